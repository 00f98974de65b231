/*
 * Adapter for a region picker list whose items may be Province, City or Area objects, each shown
 * by its ssqname. Each row's container keeps its raw item as a tag. A tap wraps that item and the
 * shown text in a new CityVo and passes it, with the adapter position, to the item click listener.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.model.Area;
import com.android.tolin.model.City;
import com.android.tolin.model.Province;
import com.android.tolin.vo.CityVo;

public class CitysAdapter extends BaseRecyclerAdapter {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_express_address_select, parent, false);
        return new CitysAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The holder is cast because the raw base type hands over a plain
            // RecyclerView.ViewHolder.
            CitysAdapter.ViewHolder clickHolder = ViewHolder.class.cast(holder);
            Object tag = datas.get(position);
            clickHolder.llPar.setTag(tag);
            // An item of any other type keeps this empty text, so its row shows blank.
            String itemTxt = "";
            if (tag instanceof Province) {
                itemTxt = ((Province) tag).getSsqname();
            } else if (tag instanceof City) {
                itemTxt = ((City) tag).getSsqname();
            } else if (tag instanceof Area) {
                itemTxt = ((Area) tag).getSsqname();
            }
            clickHolder.tvTxt.setText(itemTxt);
        }catch (Exception e){

        }
    }


    public static class ViewHolder extends BaseViewHolder implements View.OnClickListener{

        private final TextView tvTxt;
        private final LinearLayout llPar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTxt =  itemView.findViewById(R.id.tvTxt);
            llPar =  itemView.findViewById(R.id.llPar);

            llPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.llPar){
                Object tag = llPar.getTag();
                // The title is read back from the row's text, so it matches what the user saw.
                String title = tvTxt.getText().toString();
                // A new CityVo is built on each tap, so listeners receive a separate object every
                // time.
                CityVo mo = new CityVo();
                mo.setTag(tag);
                mo.setTitle(title);
                if(null != itemClickListener){
                    itemClickListener.onItemClickListener(this,mo,getAdapterPosition());
                }
            }
        }
    }
}
