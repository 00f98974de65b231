package cn.net.melrevik.app.deyu.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.net.melrevik.app.deyu.action.MsgDetailActivityAction;
import cn.net.melrevik.app.deyu.base.BaseMsgFragment;
import cn.net.melrevik.app.deyu.fragment.MsgClassCirFragment;
import cn.net.melrevik.app.deyu.fragment.MsgClassEvalFragment;
import cn.net.melrevik.app.deyu.fragment.MsgDormFragment;
import cn.net.melrevik.app.deyu.fragment.MsgParentAllegeFragment;
import cn.net.melrevik.app.deyu.fragment.MsgParentEvalFragment;
import cn.net.melrevik.app.deyu.fragment.MsgSysNotifyFragment;
import cn.net.melrevik.app.deyu.fragment.MsgSysVeriFragment;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;

/**
 * The messages of one type (ActivityJumpUtil.jumpMsgDetailListAtyUI): hosts the type's
 * BaseMsgFragment, which reads the extras "msgKey" (the type's classKey) and "title" (its name)
 * as its arguments.
 */
@Route(path = "/users/msg_detail_aty")
@SuppressLint("Registered")
public class MsgDetailActivity extends BaseCoreActivity implements MsgDetailActivityAction {
    /**
     * These keys serve as intent extras, as fragment arguments, and as the fragment's tag.
     */
    public static final String MSG_KEY = "msgKey";
    public static final String TITLE_KEY = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        // After a restore the FragmentManager puts the fragment back itself.
        if (savedInstanceState == null) {
            initViews();
        }
    }

    @Override
    protected void initViews() {
        String msgKey = getIntent().getStringExtra(MSG_KEY);
        BaseMsgFragment fragment = newMsgFragment(msgKey);
        // A missing or unknown type closes the screen without showing anything.
        if (fragment == null) {
            finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString(MSG_KEY, msgKey);
        // The title can be null when the extra is absent. It is passed on as it is.
        args.putString(TITLE_KEY, getIntent().getStringExtra(TITLE_KEY));
        fragment.setArguments(args);
        // Runs from onCreate before any state is saved, so a plain commit is enough.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flMsgDetail, fragment, MSG_KEY)
                .commit();
    }

    /**
     * The list of a message type (classKey of ac/message/type/list), or null for an unknown type.
     * 7, 9, 10 and 11 are the push keys (PushUtils); 8, 12 and 13 are the keys the server stand-in
     * gives the teacher evaluation, dormitory and parent message types.
     */
    public static BaseMsgFragment newMsgFragment(String msgKey) {
        // Needed because a switch on a null String throws NullPointerException.
        if (msgKey == null) {
            return null;
        }
        // Keys must match exactly: "07" or " 7" fall to default and give null.
        switch (msgKey) {
            case "7":
                return new MsgSysNotifyFragment();
            case "8":
                return new MsgClassEvalFragment();
            case "9":
                return new MsgSysVeriFragment();
            case "10":
                return new MsgParentAllegeFragment();
            case "11":
                return new MsgClassCirFragment();
            case "12":
                return new MsgDormFragment();
            case "13":
                return new MsgParentEvalFragment();
            default:
                return null;
        }
    }
}
