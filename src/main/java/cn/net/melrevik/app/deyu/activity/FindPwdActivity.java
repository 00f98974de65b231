/*
 * Runs password recovery as three fragments swapped into rlContent: phone entry, verification code
 * and new password. onNextUI shows the given step and is called with 0 from onCreate. Step 0
 * replaces without a back-stack entry and later steps are pushed, so the back key walks back
 * through the steps. The toolbar's back button asks for confirmation once the user is past the
 * first step and otherwise closes at once. user is a single shared object reachable through
 * getFindPwdUser, and inputUserId is the userId extra injected by ARouter.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.view.View;

import cn.net.melrevik.app.deyu.action.FindPwdActivityAction;
import cn.net.melrevik.app.deyu.base.BaseFindPwdFragment;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.fragment.GetPhoneFragment;
import cn.net.melrevik.app.deyu.fragment.GetVerifFragment;
import cn.net.melrevik.app.deyu.fragment.NewPwdFragment;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.common.FragmentAnimUtils;
import com.android.tolin.sqlite.domain.User;

/**
 * <p>Description 找回密码</p>
 */
@Route(path = "/guests/find_pwd_aty")
public class FindPwdActivity extends BaseCoreActivity implements FindPwdActivityAction, AppToolBar.OnClickListener {
    @Autowired(name = "userId")
    public String inputUserId;
    /**
     * Created once per activity, so every caller of getFindPwdUser gets the same instance.
     */
    private User user = new User();

    public User getFindPwdUser() {
        return user;
    }

    public String getInputUserId() {
        return inputUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the first step is shown, so inputUserId is already filled when any
        // step can read it.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_find_pwd);
        initViews();
        // The flow always starts at step 0, the phone entry.
        onNextUI(0);
    }

    @Override
    protected void initViews() {
        AppToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_find_pwd_toolbar_title));
        toolBar.setItemsOnClickListener(this);
    }

    @Override
    public void leftOnclick(View view) {
        //再换一次密码输入时，且用户点取消，需要经过提示框提示
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // Because step 0 adds no back-stack entry, a count of 1 or more means step 1 or 2 is
        // showing. For example, on the new-password step the count is 2 and the dialog appears.
        if (backStackEntryCount >= 1) {
            AppDialogFragment.Builder builder = new AppDialogFragment.Builder();
            builder.setMsg("放弃修改密码，并返回登录页");
            builder.setCancelTxt("取消");
            builder.setPositiveTxt("确定");
            AppDialogFragment build = builder.build();
            build.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    build.dismiss();
                    finish();
                }
            });
            build.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    build.dismiss();
                }
            });
            // The hash code gives each dialog instance its own tag.
            build.show(getSupportFragmentManager(), "" + build.hashCode());
        } else {
            finish();
        }
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {

    }

    @Override
    public void onNextUI(int currStep) {
        BaseFindPwdFragment login = null;
        switch (currStep) {
            case 0:
                login = new GetPhoneFragment();
                break;
            case 1:
                login = new GetVerifFragment();
                break;
            case 2:
                login = new NewPwdFragment();
                break;
            default:
                break;
        }
        // Steps outside 0 to 2 do nothing.
        if (login == null) {
            return;
        }
        //第一步不加入回退栈
        if (currStep == 0) {
            FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                    .replace(R.id.rlContent, login, login.getClass().getName())
                    .commit();
        } else {
            FragmentAnimUtils.beginSlideTransaction(getSupportFragmentManager())
                    .replace(R.id.rlContent, login, login.getClass().getName())
                    .addToBackStack(null)
                    .commit();
        }
    }
}
