/*
 * Runs a three-step shopping flow in one container, rlContent. switchUI swaps in one of three
 * fragments with a slide animation, and goBack unwinds them. The activity holds the state the
 * steps share: the commodity passed in and the chosen delivery address, both of which outlive each
 * fragment replacement.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;

import cn.net.melrevik.app.deyu.action.ShoppingActivityAction;
import cn.net.melrevik.app.deyu.base.BaseShoppingFragment;
import cn.net.melrevik.app.deyu.fragment.CommodDetailFragment;
import cn.net.melrevik.app.deyu.fragment.ConfirmOrderFragment;
import cn.net.melrevik.app.deyu.fragment.EditExpAdressFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.common.FragmentAnimUtils;
import com.android.tolin.model.CommodityMo;
import com.android.tolin.model.UserExpreAddressMo;

/**
 * 购物车Activity
 */
@Route(path = "/users/acc_info_aty")
public class ShoppingActivity extends BaseCoreActivity implements ShoppingActivityAction {

    @Autowired(name = "commodityMo") public CommodityMo commodityMo;

    public CommodityMo getCommodityMo() {
        return commodityMo;
    }

    private UserExpreAddressMo expreAddressMo;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills commodityMo from the intent extra before initViews creates the first fragment.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.activity_commod_shopping_car);

        initViews();
    }

    @Override protected void initViews() {
        switchUI(0);
    }

    /**
     * Type codes are 0 for detail, 1 for confirm order and 2 for edit address; any other value
     * leaves the screen unchanged.
     */
    @Override public void switchUI(int fType) {
        BaseShoppingFragment<ShoppingActivity> fragment = null;
        switch (fType) {
            case 0:
                fragment = new CommodDetailFragment();
                break;
            case 1:
                fragment = new ConfirmOrderFragment();
                break;
            case 2:
                fragment = new EditExpAdressFragment();
                break;
        }

        if (fragment == null) {
            return;
        }

        // Type 0 is the root page and is not put on the back stack; types 1 and 2 are, so goBack
        // can return to the page shown before them.
        if (fType == 0) {
            FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                    .replace(R.id.rlContent, fragment, fragment.getClass()
                            .getName())
                    .commit();
        } else {
            FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                    .replace(R.id.rlContent, fragment, fragment.getClass()
                            .getName())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Pops one page while any is stacked, else closes the activity. For example, detail then
     * confirm then address gives a count of 2, so three goBack calls return to confirm, then to
     * detail, then finish.
     */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public UserExpreAddressMo getExpreAddressMo() {
        return expreAddressMo;
    }

    public void setExpreAddressMo(UserExpreAddressMo expreAddressMo) {
        this.expreAddressMo = expreAddressMo;
    }
}
