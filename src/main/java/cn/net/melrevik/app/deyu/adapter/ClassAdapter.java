/*
 * Adapter for a list of classes in which the row equal to currMo is shown selected, and a tap
 * reports that row's ClassMo and position to the item click listener. A new selection appears only
 * when rows are next bound, because setCurrMo does not refresh rows itself.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.ClassMo;

public class ClassAdapter extends BaseRecyclerAdapter<ClassMo, ClassAdapter.ViewHolder> {


    public ClassMo currMo;

    public void setCurrMo(ClassMo currMo) {
        this.currMo = currMo;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing on detach means a reattached list shows no selected row until setCurrMo is
        // called again.
        this.currMo = null;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_class_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            ClassMo mo = datas.get(position);
            // Matching goes through ClassMo.equals; the selected state is set on both branches
            // because recycled views keep the state of their previous row.
            if(mo.equals(currMo))holder.tvName.setSelected(true);
            else holder.tvName.setSelected(false);

            String name = "" + mo.getName();
            // The model is kept on the view so onClick can report it without reaching into the
            // adapter's list.
            holder.tvName.setTag(mo);
            holder.tvName.setText(name);
        }catch (Exception e){

        }
    }


    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener{

        private final TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tvName){
                if(null != itemClickListener){
                    ClassMo mo = (ClassMo) tvName.getTag();
                    itemClickListener.onItemClickListener(this, mo, getAdapterPosition());
                }
            }
        }
    }
}
