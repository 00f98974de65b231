/*
 * Shows the name and address of the user that the presenter returns, and opens a nickname-editing
 * dialog. initViews creates the presenter and finds the text views. Each onStart then calls the
 * presenter's getUserInfo synchronously and passes the result to refreshUserInfoUI, which keeps
 * the User for the dialog and fills the labels. restUI dismisses the host activity's loading
 * dialog.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.PersonInfoFragmentAction;
import cn.net.melrevik.app.deyu.activity.PersonInfoActivity;
import cn.net.melrevik.app.deyu.dialog.AlertNickNameDialogFragment;
import cn.net.melrevik.app.deyu.presenter.PersonInfoFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.PersonInfoFragmentPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.vo.UserVo;

/**
 * Description: 个人资料界面
 */
@SuppressLint("ParcelCreator")
public class PersonInfoFragment extends BaseCoreFragment implements View.OnClickListener,PersonInfoFragmentAction {

    private TextView tvName2;
    private TextView tvSchool;
    /**
     * Holds the last User passed to refreshUserInfoUI, null included; the nickname dialog receives
     * it as is.
     */
    private User user;
    private PersonInfoFragmentPresenter infoFragmentPresenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_infos,container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, not only the first one, so values changed while the fragment was
        // stopped appear when it returns.
        this.refreshUserInfo();
    }

    private void refreshUserInfo(){
        this.initData();
    }

    private void initData(){
        // Needs the presenter from initViews; onViewCreated runs before onStart, so it is already
        // set.
        UserVo userInfo = this.infoFragmentPresenter.getUserInfo();
        this.refreshUserInfoUI(userInfo);
    }


    private void initViews(View view) {
        this.infoFragmentPresenter=new PersonInfoFragmentPresenterImpl(this);

        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_person_infos_ui_toolbar_title));
        view.findViewById(R.id.tvAlisName).setOnClickListener(this);
        this.tvName2=view.findViewById(R.id.tvName2);
        this.tvSchool=view.findViewById(R.id.tvSchool);
    }

    @Override
    public PersonInfoActivity getParentActivity() {
        // Only valid while hosted by PersonInfoActivity; any other host makes this cast throw
        // ClassCastException.
        return (PersonInfoActivity)super.getParentActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAlisName:
                AlertNickNameDialogFragment nickNameDF = new AlertNickNameDialogFragment();
                // The dialog receives null if no user has been loaded yet or the presenter
                // returned none.
                nickNameDF.setUser(this.user);
                nickNameDF.show(this.getChildFragmentManager(),nickNameDF.getClass().getSimpleName());
                break;
        }
    }


    @Override
    public void refreshUserInfoUI(UserVo userVo) {
        // userVo itself must not be null; a null User is still stored, and the labels keep their
        // old text.
        User user = userVo.getUser();
        this.user=user;
        if(user==null){
            return;
        }
        // Appending "" turns a null name or address into the text "null" instead of throwing.
        this.tvName2.setText(user.getUserName() + "");
        this.tvSchool.setText(user.getAddr()+"");
    }

    @Override
    public void restUI() {
        this.getParentActivity().loadingDialogDismiss();
    }
}
