/*
 * MarkAdapter variant whose only change is the row layout it inflates; each row is wrapped in
 * MarkAdapter.ViewHolder, the holder type the parent adapter works with.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.net.melrevik.deyu.mobile.R;

public class AddMarkAdapter extends MarkAdapter {

    public AddMarkAdapter(int marksMaxNum, boolean emptyState) {
        super(marksMaxNum, emptyState);
    }

    @Override
    public ViewHolder onCreateMarkViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_addmarks, parent, false);
        return new MarkAdapter.ViewHolder(itemView);
    }
}
