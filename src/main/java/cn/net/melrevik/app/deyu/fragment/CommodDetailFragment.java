/*
 * Shows the detail page of the commodity held by the parent ShoppingActivity: its name, its price
 * with a unit suffix, its explanation, the first main image and the first detail image.
 * onViewCreated first wires the toolbar and views, then initData reads the commodity once from the
 * activity and fills them, with no presenter calls. The buy button asks the activity to switch to
 * UI index 1. The toolbar's left item goes back, and its right item, which is hidden, opens a
 * route.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.net.melrevik.app.deyu.action.CommodDetailFragmentAction;
import cn.net.melrevik.app.deyu.activity.ShoppingActivity;
import cn.net.melrevik.app.deyu.base.BaseShoppingFragment;
import cn.net.melrevik.app.deyu.presenter.CommodDetailFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.CommodDetailFragmentPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.glide.target.ImageViewBitmapTarget;
import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.Image;
import com.android.tolin.router.navigation.RouterNavigator;
import com.bumptech.glide.Glide;

import java.util.List;

@SuppressLint("ParcelCreator")
public class CommodDetailFragment extends BaseShoppingFragment<ShoppingActivity>
        implements View.OnClickListener, CommodDetailFragmentAction, AppToolBar.OnClickListener {

    private AppCompatImageView ivImage;

    private AppCompatImageView ivInfo;

    private TextView tvName;

    private TextView tvExpress;

    private TextView tvInfo;

    private TextView tvPrice;

    private CommodDetailFragmentPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_commod_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        initData();

    }

    private void initData() {

        try {
            // A null commodity leaves every view as the layout defines it.
            CommodityMo commod = getParentActivity().getCommodityMo();
            if (null == commod) {
                return;
            }

            // Appending "" makes a null field display as the text "null" instead of throwing.
            String name = commod.getItemName() + "";
            String price = commod.getPrice() + "";
            String explain = commod.getExplain() + "";

            tvName.setText(name);
            // The unit string resource is appended directly after the price, for example "30" plus
            // the unit text.
            tvPrice.setText(price + getString(R.string.string_text_price));
            tvInfo.setText(explain);

            List<Image> imgUrls = commod.getImgUrls();
            if (!ListUtils.isEmpty(imgUrls)) {
                Image image = imgUrls.get(0);
                String url = image.getUrl() + "";
                // Only the first image of the list is shown, and the placeholder drawable covers
                // the view while it loads.
                ImageLoader.loadUrl(this, ivImage, url, R.drawable.bg_image_placler);
            }

            // 获取详情图片
            List<Image> detailImgs = commod.getDetailImgs();
            if (!ListUtils.isEmpty(detailImgs)) {
                Image image = detailImgs.get(0);
                String url = image.getUrl() + "";

                // The detail image is decoded as a Bitmap through Glide into an
                // ImageViewBitmapTarget that wraps ivInfo, instead of going through ImageLoader,
                // so how it is sized and placed is up to that target.
                ImageViewBitmapTarget bitmapTarget = new ImageViewBitmapTarget(ivInfo);
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .into(bitmapTarget);
            }

        } catch (Exception e) {
            // Any exception stops filling at that point. Views set before it keep their text, and
            // later ones stay at their layout defaults.
            return;
        }

    }

    private void initViews(View view) {
        presenter = new CommodDetailFragmentPresenterImpl(this);

        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_acc_store_toolbar_title));

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.wodeduihuan);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic size
        // is applied here first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        toolBar.getRightTxt().setCompoundDrawables(null, null, drawable, null);
        // INVISIBLE keeps the item's layout space while hiding it. Android does not deliver
        // touches to invisible views, so rightOnclick cannot be reached by tapping while it stays
        // hidden.
        toolBar.getRightTxt().setVisibility(View.INVISIBLE);
        toolBar.setItemsOnClickListener(this);

        ivImage = view.findViewById(R.id.ivImage);
        ivInfo = view.findViewById(R.id.ivInfo);

        tvName = view.findViewById(R.id.tvName);
        tvExpress = view.findViewById(R.id.tvExpress);
        tvInfo = view.findViewById(R.id.tvInfo);
        tvPrice = view.findViewById(R.id.tvPrice);

        View tvBuy = view.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(this);
    }

    @Override
    public void leftOnclick(View view) {
        getParentActivity().goBack();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        // The target screen is resolved from this route path by the router.
        RouterNavigator.navigate("/users/acc_store_his_aty");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvBuy:

                // Buying does not send a request here. The parent activity switches to its UI at
                // index 1.
                getParentActivity().switchUI(1);

                break;
        }

    }
}
