/*
 * RecyclerView adapter for a purchase history list. Each order row shows the order code, a
 * shipping line, and the name, quantity, cost and creation date of the order's first item, each
 * after a localized label string. The row's container holds the OrderMo as its tag, and a tap on
 * it passes that order and the adapter position to the item click listener.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.adapter.BaseRecyclerAdapter;
import com.android.tolin.frame.adapter.BaseViewHolder;
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.model.OrderItemMo;
import com.android.tolin.model.OrderMo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuyHisAdapter extends BaseRecyclerAdapter<OrderMo, BuyHisAdapter.ItemHolder> {

    /**
     * Renders year, month and day with Chinese unit characters between them and no time of day;
     * one formatter per adapter is reused for every row.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");


    @NonNull
    @Override
    public BuyHisAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewholder_commod_bug_his, parent, false);
        return new ItemHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyHisAdapter.ItemHolder holder, int position) {
        try {
            OrderMo mo = datas.get(position);
            List<OrderItemMo> orderItemList = mo.getItemList();
            // Only the first order item is shown; an empty or null item list throws here, before
            // any text is set.
            OrderItemMo itemMo = orderItemList.get(0);

            // Tagging the container before the text steps means a click still reports the right
            // order even if a later step throws.
            holder.llPar.setTag(mo);

            String orderId = ""+mo.getOrderCode();
            String expressCode = ""+itemMo.getExpressCode();
            String expressType = ""+itemMo.getStatus();
            String expressTypeTxt = ""+itemMo.getStatusText();
            String itemName = ""+itemMo.getItemName();
            String itemNum = ""+itemMo.getItemNum();
            // A quantity of 3 becomes "X3", which is appended after the localized quantity label.
            itemNum = "X"+itemNum;
            String itemCost = ""+itemMo.getCost();
            // Unlike the fields above, the date is not prefixed with "", so a null date reaches
            // parseLong as null and throws.
            String date = mo.getCreateDate();

            String preOrderInfoTxt = holder.tvOrderId.getContext().getString(R.string.string_item_viewholder_order_id_txt);
            holder.tvOrderId.setText(preOrderInfoTxt + orderId);
            String preExpressInfoTxt = holder.tvExpressId.getContext().getString(R.string.string_item_viewholder_express_id_txt);
            // Status "0" shows the status text after the express label; any other status,
            // including a null one read as "null", shows the express code.
            if("0".equals(expressType)) {
                holder.tvExpressId.setText(preExpressInfoTxt + expressTypeTxt);
            }else {
                holder.tvExpressId.setText(preExpressInfoTxt + expressCode);
            }

            holder.tvCName.setText(itemName);

            String preNumTxt = holder.tvNum.getContext().getString(R.string.string_item_viewholder_commod_buy_num_txt);
            holder.tvNum.setText(preNumTxt + itemNum);

            String prePriceTxt = holder.tvPrice.getContext().getString(R.string.string_item_viewholder_commod_buy_price_txt);
            holder.tvPrice.setText(prePriceTxt + itemCost);

            // The creation date is epoch milliseconds, formatted in the device's default time
            // zone.
            date = simpleDateFormat.format(new Date(Long.parseLong(date)));
            String preDateTxt = holder.tvDate.getContext().getString(R.string.string_item_viewholder_commod_buy_date_txt);
            holder.tvDate.setText(preDateTxt + date);

        }catch (Exception e){
            // items that cannot be bound are left as they are
        }
    }

    public static class ItemHolder extends BaseViewHolder implements View.OnClickListener{

        private BuyHisAdapter adapter;
        private LinearLayout llPar;
        private TextView tvOrderId,tvExpressId,tvCName,tvNum,tvPrice,tvDate;

        public ItemHolder(View itemView, BuyHisAdapter adapter) {
            super(itemView);
            this.adapter = adapter;

            llPar = itemView.findViewById(R.id.llPar);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvExpressId = itemView.findViewById(R.id.tvExpressId);
            tvCName = itemView.findViewById(R.id.tvCName);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDate = itemView.findViewById(R.id.tvDate);
            llPar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag comes from onBindViewHolder; it is null only if that bind threw before
            // reaching the tag step.
            OrderMo mo = (OrderMo) llPar.getTag();
            try{
                if(v.getId() == R.id.llPar){
                    if(null != itemClickListener){
                        itemClickListener.onItemClickListener(this,mo,getAdapterPosition());
                    }
                }
            }catch (Exception r){
                ExceptionHelper.childThreadThrowException(r);
            }
        }
    }
}
