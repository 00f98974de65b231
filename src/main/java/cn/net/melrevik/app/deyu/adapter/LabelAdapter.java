/*
 * Builds the views for a flow layout of evaluation labels: one inflated LabelView per item, with
 * its delete button hidden, the comment as text and the item as tag. All labels share the single
 * click listener given at construction. notifyDataChanged refreshes through the base class and
 * then calls the optional notify listener, and destroy drops the list and both listeners.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;

import cn.net.melrevik.app.deyu.view.LabelView;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.model.EvalLabelMo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 现在的标签集合
 */
public class LabelAdapter extends TagAdapter<EvalLabelMo> {


    private List<EvalLabelMo> data;
    private LabelView.OnLabelClickListener labelClickListener;

    private OnNotifyListener notifyListener;

    public LabelAdapter(List<EvalLabelMo> data, LabelView.OnLabelClickListener labelClickListener) {
        super(data);
        // The same list given to the base class is kept, so getData returns what the layout shows
        // until destroy sets it to null.
        this.data = data;
        this.labelClickListener = labelClickListener;
    }

    public void destroy() {
        labelClickListener = null;
        data = null;
        notifyListener = null;
    }

    @Override
    public View getView(FlowLayout parent, int position, EvalLabelMo mo) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_label_adapter, parent, false);
        LabelView ltvItem = inflate.findViewById(R.id.ltvItem);
        ltvItem.setTag(mo);
        // A null comment is shown as the text "null".
        ltvItem.setText("" + (mo).getComment());
        ltvItem.setShowDeleteButton(false);

        ltvItem.setOnLabelClickListener(labelClickListener);

        return inflate;
    }


    public List<EvalLabelMo> getData() {
        return data;
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // Runs only after the base class has handled the change.
        if (notifyListener!=null) {
            notifyListener.onNotityListener();
        }
    }


    public void setOnNotifyListener(OnNotifyListener listener) {
        this.notifyListener = listener;
    }

    public interface OnNotifyListener{
        void onNotityListener();
    }
}
