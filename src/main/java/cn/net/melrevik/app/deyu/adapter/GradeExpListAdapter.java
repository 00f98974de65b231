/*
 * Feeds an ExpandableListView with grades as groups and each grade's classes as children, keeping
 * one class selected across the whole list and at most one group expanded. The selection is stored
 * as a group and child position pair that every child bind compares against, so the highlight
 * survives view recycling. The clicked TextView is also remembered so the old highlight can be
 * cleared directly. Class clicks reach the registered listener with grade, class and both
 * positions.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.model.ClassMo2;
import com.android.tolin.model.GradeMo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GradeExpListAdapter<T extends GradeMo,C> extends BaseExpandableListAdapter {


    private List<T> groups = new ArrayList<>(0);
    /**
     * The TextView currently highlighted; reassigned on bind and on click so the next click can
     * deselect it.
     */
    private View lastClickChild;
    /**
     * Starts at {0,0}, so the first class of the first grade shows selected before any click.
     */
    private int[] selectGroupAndChild = {0,0};
    private OnItemClickListener onItemClickListener;
    /**
     * Weak so the adapter does not keep the list view alive; once it is collected, expanding a
     * group no longer collapses the previous one.
     */
    private WeakReference<ExpandableListView> expandableListViewWeakReference;
    /**
     * Starts at 0, so the first expansion of any other group tries to collapse group 0.
     */
    private int lastExpandedGroupPosition;

    public GradeExpListAdapter(ExpandableListView expandableListView){
        expandableListViewWeakReference = new WeakReference<>(expandableListView);
    }

    /**
     * Afterwards groups is null: getGroupCount and getGroup throw NullPointerException, while
     * getChildrenCount and getChild catch it and return 0 or null.
     */
    public void destroy(){
        onItemClickListener = null;
        groups = null;
    }

    public List<T> getGroups(){
        return groups;
    }

    /**
     * Replaces the reference without notifying; the stored selection positions are kept and may
     * now point at a different class.
     */
    public void setGroups(List<T> groups){
        this.groups = groups;
    }

    @Override
    public int getGroupCount(){
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition){
        int result = 0;
        // A grade with a null class list, or a position past the end, yields 0 children instead of
        // failing.
        try{
            List<?> dcs = groups.get(groupPosition).getClassList();
            result = dcs.size();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition){
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition){
        Object result = null;
        try{
            result = groups.get(groupPosition).getClassList().get(childPosition);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public long getGroupId(int groupPosition){
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition){
        return getCombinedChildId(groupPosition,childPosition);
    }

    @Override
    public boolean hasStableIds(){
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
        GroupHolder groupHolder = null;
        View rootView = null;
        if (convertView != null){
            rootView = convertView;
            groupHolder = (GroupHolder)rootView.getTag();
        }else {
            rootView = View.inflate(parent.getContext(),R.layout.item_viewholder_grade_group,null);
            groupHolder = new GroupHolder();
            groupHolder.tvGradeName = rootView.findViewById(R.id.tvGradeName);
            rootView.setTag(groupHolder);
        }

        try {
            String gradeName = groups.get(groupPosition).getGradeName();
            groupHolder.tvGradeName.setText(gradeName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
        final ChildHolder childHolder;
        View rootView = null;

        if (convertView != null){
            rootView = convertView;
            childHolder = (ChildHolder)rootView.getTag();
        }else {
            rootView = View.inflate(parent.getContext(), R.layout.item_viewholder_grade_class,null);
            childHolder = new ChildHolder();
            childHolder.tvClassName = rootView.findViewById(R.id.tvClassName);
            rootView.setTag(childHolder);
        }

        try {
            final GradeMo mo = groups.get(groupPosition);
            final ClassMo2 child = (ClassMo2)mo.getClassList().get(childPosition);


            // Set on every bind because the view may have been recycled from another child; the
            // listener captures this bind's grade and positions.
            childHolder.tvClassName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already highlighted class does nothing, so the listener is not
                    // told twice about the same choice.
                    if (v.isSelected() && lastClickChild == v) return;
                    v.setSelected(true);
                    if (lastClickChild != null && lastClickChild != v){
                        lastClickChild.setSelected(false);
                    }
                    selectGroupAndChild[0] = groupPosition;
                    selectGroupAndChild[1] = childPosition;
                    lastClickChild = v;
                    try{
                        if (onItemClickListener != null){
                            onItemClickListener.onClickChildItem(mo,mo.getClassList().get(childPosition),groupPosition,childPosition);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // Rebinding the selected positions also reclaims lastClickChild, so after scrolling
            // the next click clears the view actually showing the highlight.
            if (selectGroupAndChild[0] == groupPosition && selectGroupAndChild[1] == childPosition){
                childHolder.tvClassName.setSelected(true);
                lastClickChild = childHolder.tvClassName;
            }else {
                childHolder.tvClassName.setSelected(false);
            }
            childHolder.tvClassName.setText(child.getClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition){
        // Returning false turns off the list's own child selection; clicks are handled only by the
        // TextView listener above.
        return false;
    }


    @Override
    public void onGroupCollapsed(int groupPosition){
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition){
        super.onGroupExpanded(groupPosition);
        // For example, with group 1 open, expanding group 3 collapses 1 and records 3; expanding
        // the recorded group again collapses nothing.
        if (groupPosition!=lastExpandedGroupPosition){
            if (expandableListViewWeakReference.get() != null){
                expandableListViewWeakReference.get().collapseGroup(lastExpandedGroupPosition);
            }
        }
        lastExpandedGroupPosition = groupPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    private static class GroupHolder{
        private TextView tvGradeName;
    }

    private static class ChildHolder{
        private TextView tvClassName;
    }


    public interface OnItemClickListener<G,C>{

        void onClickChildItem(G group, C child, int groupPosition, int childPosition);
    }
}
