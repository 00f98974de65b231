/*
 * Concrete mark adapter whose ordinary rows use the minus-marks layout. The type and the create
 * flag pass to the base unchanged, so the sign shown still follows the given type.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.net.melrevik.deyu.mobile.R;

public class MinusMarkAdapter extends MarkAdapter {

    public MinusMarkAdapter(int adapterType,boolean isCreateMarkFlag) {
        super(adapterType, isCreateMarkFlag);
    }

    @Override
    public MarkAdapter.ViewHolder onCreateMarkViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_minusmarks, parent, false);
        // The layout needs an llPar view, since the holder's constructor sets listeners on it.
        return new ViewHolder(inflate);
    }


}
