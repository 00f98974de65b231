/*
 * Builds labels for editing in a flow layout. Ordinary labels show a delete button, while a
 * LabelAddMo entry gets its own background and text colors and no delete button. Every label
 * carries its item as tag and shares one click listener, so that listener can tell the add entry
 * from a real label by the tag's type.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.view.LabelView;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.model.EvalLabelMo;
import com.android.tolin.model.LabelAddMo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 编辑标签
 */
public class LabelEditAdapter extends TagAdapter<EvalLabelMo> {

    private LabelView.OnLabelClickListener labelClickListener;

    /**
     * Only hands the list to the base class; outside callers must use the constructor that also
     * takes the click listener.
     */
    private LabelEditAdapter(List<EvalLabelMo> list) {
        super(list);
    }

    public LabelEditAdapter(List<EvalLabelMo> moList, LabelView.OnLabelClickListener labelClickListener) {
        this(moList);
        this.labelClickListener = labelClickListener;
    }

    public void destroy() {
        // Views created after this get a null click listener.
        labelClickListener = null;
    }

    @Override
    public View getView(FlowLayout parent, int position, EvalLabelMo mo) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_label_adapter, parent, false);
        LabelView ltvItem = inflate.findViewById(R.id.ltvItem);
        ltvItem.setTag(mo);
        ltvItem.setText("" + (mo).getComment());
        if (mo instanceof LabelAddMo) {
            ltvItem.setShowDeleteButton(false);
            // The background and colors are set on the inner text view, while ordinary labels keep
            // the layout's defaults.
            ltvItem.getTextView().setBackgroundResource(R.drawable.selector_bg_item_viewholder_label_adapter_tvtag_add);
            ltvItem.getTextView().setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.selector_textcolor_item_viewholder_label_adapter_tvtag_add));
        } else {
            ltvItem.setShowDeleteButton(true);
        }

        ltvItem.setOnLabelClickListener(labelClickListener);

        return inflate;
    }
}
