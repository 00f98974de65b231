/*
 * Lists classes as checkable text items and keeps a multi-choice selection of them. The adapter
 * creates one selection list and hands it to every holder. Clicks in a holder add or remove
 * classes in that same list, which binding reads and getSelectList returns.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.ClassMo;

import java.util.ArrayList;
import java.util.List;

public class SeeAuthAdapter extends BaseRecyclerAdapter<ClassMo, SeeAuthAdapter.ItemHolder> {

    private List<ClassMo> selectList = new ArrayList<>(0);
    @NonNull
    @Override
    public SeeAuthAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_class, parent, false);
        return new SeeAuthAdapter.ItemHolder(view,selectList);
    }

    /**
     * Returns the live list shared with the holders, not a copy, so it reflects later clicks.
     */
    public List<ClassMo> getSelectList() {
        return selectList;
    }

    @Override
    public void onBindViewHolder(@NonNull SeeAuthAdapter.ItemHolder holder, int position) {
        try {
            ClassMo mo = datas.get(position);
            holder.ctvTxt.setTag(mo);

            // Concatenating with "" turns a null name into the text "null" instead of failing.
            String name = mo.getName() + "";
            holder.ctvTxt.setText(name);

            // Check state is taken from the shared list on every bind, so a recycled row shows the
            // right state whatever it showed before.
            if(selectList.contains(mo)){
                holder.ctvTxt.setChecked(true);
            }else{
                holder.ctvTxt.setChecked(false);
            }
        } catch (Exception e) {}
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener {

        private final List<ClassMo> selectList;
        private final AppCompatCheckedTextView ctvTxt;

        public ItemHolder(View view,List<ClassMo> selectList) {
            super(view);
            ctvTxt = view.findViewById(R.id.ctvTxt);
            // This initial check is overwritten when onBindViewHolder sets the state from the
            // list.
            ctvTxt.setChecked(true);
            ctvTxt.setOnClickListener(this);
            this.selectList = selectList;
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.ctvTxt){
                boolean checked = ctvTxt.isChecked();
                // Toggles first, then reads the new state to decide whether the tagged class joins
                // or leaves the list; remove relies on ClassMo equality.
                ctvTxt.setChecked(!checked);
                if(ctvTxt.isChecked()){
                    selectList.add((ClassMo) ctvTxt.getTag());
                }else{
                    selectList.remove(ctvTxt.getTag());
                }
            }
        }
    }
}
