/*
 * Order confirmation screen for the commodity held by the parent ShoppingActivity. It shows the
 * item's name, unit price and image, a quantity the user changes with minus and plus buttons, the
 * running totals, and an address block with three states: the address shown, a prompt to set one,
 * or a retry row. On view creation it wires the views, asks the presenter for the delivery
 * address, fills in the commodity and draws the totals. onResume redisplays the address stored in
 * the parent activity, so an address chosen on another UI shows up on return. Submitting needs an
 * address key and a confirmation. It then shows a loading dialog and sends the item key, count and
 * address key to the presenter, which replies through goToOrderList or resetUI.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.action.ConfirmOrderFragmentAction;
import cn.net.melrevik.app.deyu.activity.ShoppingActivity;
import cn.net.melrevik.app.deyu.base.BaseShoppingFragment;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.presenter.ConfirmOrderFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.ConfirmOrderFPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.Image;
import com.android.tolin.model.UserExpreAddressMo;
import com.android.tolin.router.navigation.RouterNavigator;

import java.util.List;

@SuppressLint("ParcelCreator")
public class ConfirmOrderFragment extends BaseShoppingFragment<ShoppingActivity>
        implements View.OnClickListener, ConfirmOrderFragmentAction, AppToolBar.OnClickListener {

    private LinearLayout llSetAddr;

    private LinearLayout llAddrInfo;

    private LinearLayout llRefresh;

    private TextView tvCount;

    private TextView tvName;

    private TextView tvPhone;

    private TextView tvAdress;

    private TextView tvPrice;

    private TextView tvAllPrice;

    private TextView tvAllInfo;

    private TextView tvNum;

    private ImageView ivIcon;

    private TextView tvCName;

    /**
     * 商品数量(默认1)
     */
    private int buyCount = 1;

    private ConfirmOrderFPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_confirm_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView creates the presenter and finds the views, and initData and refreshDataUI both
        // use them, so this order must hold.
        initView(view);

        initData();

        refreshDataUI();

    }

    @Override
    public void onResume() {
        super.onResume();

        // 页面重新可见时刷新收货地址
        refreshAddressUI();
    }

    private void refreshAddressUI() {

        // When the activity holds no address, the block keeps whatever state switchAddrUI last
        // set, for example the retry row.
        UserExpreAddressMo mo = getParentActivity().getExpreAddressMo();

        if (null != mo) {
            showAddressUI(mo);
        }

    }

    private void initData() {

        // The address request is made even if the commodity turns out to be null below. Its reply
        // arrives through showAddressUI, showSetAddressUI or showRefreshAddressUI.
        presenter.getExpressAddress();

        CommodityMo commod = getParentActivity().getCommodityMo();
        // With no commodity, the name, price and icon stay as laid out.
        if (null == commod) {
            return;
        }

        try {
            String name = commod.getItemName() + "";
            String price = commod.getPrice() + "";

            tvCName.setText(name);
            tvPrice.setText(price + getString(R.string.string_text_price));

            List<Image> imgUrls = commod.getImgUrls();
            if (!ListUtils.isEmpty(imgUrls)) {
                Image image = imgUrls.get(0);
                String url = image.getUrl() + "";

                ImageLoader.loadUrl(this, ivIcon, url, R.drawable.bg_image_placler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView(View view) {
        presenter = new ConfirmOrderFPresenterImpl(this);

        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_confirm_order_toolbar_title));

        toolBar.setItemsOnClickListener(this);

        tvName = view.findViewById(R.id.tvName);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvAdress = view.findViewById(R.id.tvAdress);
        tvCName = view.findViewById(R.id.tvCName);
        tvPrice = view.findViewById(R.id.tvPrice);
        tvNum = view.findViewById(R.id.tvNum);

        ivIcon = view.findViewById(R.id.ivIcon);

        View tvCommit = view.findViewById(R.id.tvCommit);
        tvCommit.setOnClickListener(this);
        tvCount = view.findViewById(R.id.tvCount);

        tvAllInfo = view.findViewById(R.id.tvAllInfo);
        tvAllPrice = view.findViewById(R.id.tvAllPrice);

        llAddrInfo = view.findViewById(R.id.llAddrInfo);
        llSetAddr = view.findViewById(R.id.llSetAddr);
        llRefresh = view.findViewById(R.id.llRefresh);

        view.findViewById(R.id.rbMinus).setOnClickListener(this);
        view.findViewById(R.id.rbAdd).setOnClickListener(this);
        RadioGroup rbbtns = view.findViewById(R.id.rGroup);

        llAddrInfo.setOnClickListener(this);
        llSetAddr.setOnClickListener(this);

        llRefresh.setOnClickListener(this);

        // The block starts in the address-shown state, with empty text until an address arrives.
        switchAddrUI(0);
    }

    @Override
    public void leftOnclick(View view) {

        // Going back needs confirmation. Only the positive button dismisses the dialog and calls
        // goBack, and cancel just closes it.
        AppDialogFragment.Builder builder = new AppDialogFragment.Builder();
        builder.setMsg("返回后该订单将不予保存，是否继续？");
        builder.setCancelTxt("取消");
        builder.setPositiveTxt("确定");

        AppDialogFragment dialogFragment = builder.build();

        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                getParentActivity().goBack();
            }
        });

        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

        // The hash code gives each dialog instance its own fragment tag.
        dialogFragment.show(getChildFragmentManager(), dialogFragment.hashCode() + "");

    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommit:
                // 提交订单
                dialogCommit();
                break;
            case R.id.rbMinus:
                // 减商品
                minusCommond();
                break;
            case R.id.rbAdd:
                // 加商品
                addCommond();
                break;
            case R.id.llAddrInfo:
                // Tapping an existing address and tapping the set-address prompt both open the
                // activity's UI at index 2.
                getParentActivity().switchUI(2);
                break;
            case R.id.llRefresh:
                // The retry row simply repeats the address request, and the reply picks the next
                // block state.
                presenter.getExpressAddress();
                break;
            case R.id.llSetAddr:

                getParentActivity().switchUI(2);
                break;
        }
    }

    private void dialogCommit() {

        // An order needs a stored address with a non-empty key. Otherwise only a toast appears and
        // no dialog opens.
        if (null == getParentActivity().getExpreAddressMo() || StringUtils.isEmpty(getParentActivity().getExpreAddressMo().getAddrKey())) {

            Toast.makeText(getContext(), "请填写收货地址", Toast.LENGTH_SHORT).show();

            return;
        }

        AppDialogFragment.Builder builder = new AppDialogFragment.Builder();
        builder.setMsg("兑换后将扣除相应成就值，是否继续？");
        builder.setCancelTxt("取消");
        builder.setPositiveTxt("继续");

        AppDialogFragment dialogFragment = builder.build();

        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before commitOrder runs, and commitOrder then shows its
                // own loading dialog.
                dialogFragment.dismiss();
                // 提交订单
                commitOrder();
            }
        });

        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

        dialogFragment.show(getChildFragmentManager(), dialogFragment.hashCode() + "");
    }

    private void commitOrder() {

        try {
            CommodityMo commMo = getParentActivity().getCommodityMo();
            // The address is read again at confirm time, so the key that is sent is whatever the
            // activity holds when the user presses continue.
            String addressKey = getParentActivity().getExpreAddressMo().getAddrKey();

            // The loading dialog stays up until resetUI dismisses it or goToOrderList finishes the
            // activity. An exception in this block is caught after this point, leaving the dialog
            // shown.
            getParentActivity().loadingDialog(false);

            // All three values are sent as strings. A null item key is sent as the text "null",
            // and the count goes as buyCount, for example "3".
            presenter.putCommodOrder(commMo.getItemKey() + "", buyCount + "", addressKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * <p>
     * 切换收货地址UI
     */
    private void switchAddrUI(int index) {

        // Index 0 shows the address details, 1 shows the set-address prompt and 2 shows the retry
        // row. Hidden details use INVISIBLE so they keep their space, while the other two rows use
        // GONE. Any other index leaves the visibility unchanged.
        if (index == 0) {
            llAddrInfo.setVisibility(View.VISIBLE);
            llSetAddr.setVisibility(View.GONE);
            llRefresh.setVisibility(View.GONE);

        } else if (index == 1) {
            llAddrInfo.setVisibility(View.INVISIBLE);
            llSetAddr.setVisibility(View.VISIBLE);
            llRefresh.setVisibility(View.GONE);

        } else if (index == 2) {
            llAddrInfo.setVisibility(View.INVISIBLE);
            llSetAddr.setVisibility(View.GONE);
            llRefresh.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 收货地址
     */
    @Override
    public void showAddressUI(UserExpreAddressMo mo) {

        try {
            // The address is stored in the activity before the text is set, so dialogCommit and
            // commitOrder see it even if the text setting below throws.
            getParentActivity().setExpreAddressMo(mo);

            switchAddrUI(0);

            String receiverName = mo.getReceiveUser() + "";
            String phone = mo.getPhone() + "";
            String addr = mo.getDetailAddr() + "";
            // The first "* " (asterisk and space, escaped for the regex) is removed wherever it
            // occurs, so "* Room 5" becomes "Room 5".
            addr = addr.replaceFirst("\\* ", "");

            tvName.setText(getString(R.string.string_order_express_user_name_txt) + receiverName);
            tvPhone.setText(phone);
            tvAdress.setText(getString(R.string.string_order_user_express_adress_txt) + addr);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showRefreshAddressUI() {
        switchAddrUI(2);
    }

    @Override
    public void showSetAddressUI() {
        switchAddrUI(1);
    }

    /**
     * <p>
     * 减商品
     */
    @Override
    public void minusCommond() {
        // The count never drops below 1. Pressing minus at 1 returns without redrawing.
        if (buyCount <= 1) {

            return;
        }

        buyCount--;

        refreshDataUI();
    }

    @Override
    public void addCommond() {
        // There is no upper limit here. Each press adds one and redraws the totals.
        buyCount++;

        refreshDataUI();
    }

    @Override
    public void refreshDataUI() {

        try {
            // The quantity labels are set before the price parsing, so they update even when
            // parsing fails and the totals keep their previous text.
            tvNum.setText("x" + buyCount);
            tvCount.setText(buyCount + "");

            // The price must parse as an int. A value such as "12.5" or null throws and is caught.
            // The total is an int product: buyCount 3 at price 20 gives payPrice 60.
            int price = Integer.valueOf(getParentActivity().commodityMo.getPrice());
            int payPrice = buyCount * price;

            String text = "共1件商品" + "  " + "共计：" + payPrice + getString(R.string.string_text_price);
            SpannableString styledText = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_commond_order_price_text));

            // Index 10 is the length of the fixed prefix: the 5 characters before the spaces, 2
            // spaces and the 3-character 共计：. The color therefore starts at the amount. Changing
            // the prefix requires changing this offset.
            styledText.setSpan(span, 10, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvAllInfo.setText(styledText);

            String text2 = "共计：" + payPrice + getString(R.string.string_text_price);
            SpannableString styledText2 = new SpannableString(text2);
            ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_commond_order_price_text));

            // Offset 3 skips the 3-character 共计： so that only the amount and the unit suffix are
            // colored.
            styledText2.setSpan(span2, 3, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvAllPrice.setText(styledText2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goToOrderList() {

        // After the toast, the order history route opens and this activity is finished, so back
        // does not return to the confirmation screen.
        Toast.makeText(getContext(), getString(R.string.string_order_success_toast_txt), Toast.LENGTH_SHORT).show();

        // 跳转到商品订单列表
        RouterNavigator.navigate("/users/acc_store_his_aty");

        getParentActivity().finish();
    }

    @Override
    public void resetUI() {
        // The only thing resetUI does is dismiss the loading dialog opened by commitOrder. The
        // quantity and address stay as they are for another try.
        getParentActivity().loadingDialogDismiss();
    }

}
