/*
 * Full-screen dialog for editing the nickname. A caller may pass the current user through setUser
 * before the view is built, so the field is prefilled. The right toolbar button wraps the entered
 * text in a fresh User that carries only the nickname and sends it through a profile presenter
 * while the loading dialog shows. The presenter calls back restUI to hide the loading dialog,
 * dimissDialog to close, and refreshUserInfoUI to forward the new user to the parent fragment. It
 * extends CoreDialogFragment directly, so closing it triggers no account-screen refresh.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.AlertNickNameFragmentAction;
import cn.net.melrevik.app.deyu.action.PersonInfoFragmentAction;
import cn.net.melrevik.app.deyu.presenter.impl.PersonInfoFragmentPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.vo.UserVo;

@SuppressLint(value = "ParcelCreator")
public class AlertNickNameDialogFragment extends CoreDialogFragment
        implements
        AlertNickNameFragmentAction,
                   AppToolBar.OnClickListener {

    /**
     * Created in initViews and cleared in onDestroy.
     */
    private PersonInfoFragmentPresenterImpl infoFragmentPresenter;

    /**
     * Read only in initViews for the prefill, so setUser must be called before the view is created
     * to have any effect.
     */
    private User user;

    private TolinEditTextView etvNickName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_person_info_alert_nickname, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v) {
        infoFragmentPresenter = new PersonInfoFragmentPresenterImpl(this);
        AppToolBar toolBar = v.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_dialog_person_info_alert_nickname_title));
        toolBar.setRightText(getString(R.string.string_dialog_person_info_alert_nickname_commit));
        etvNickName = v.findViewById(R.id.etvNickName);
        toolBar.setItemsOnClickListener(this);

        // Without a user or a nickname, the field stays empty and the layout's own hint remains.
        if (user == null || StringUtils.isEmpty(user.getNickName()) == true) {
            return;
        }

        String nickName = "" + user.getNickName();
        // The hint is cleared because the field now holds the existing nickname.
        etvNickName.setHint("");
        etvNickName.setText(nickName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void toastHint(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT)
             .show();
    }

    @Override
    public void leftOnclick(View view) {
        dismiss();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {
        String nickName = etvNickName.getText()
                                .toString();

        // A blank entry is rejected with a hint and nothing is sent.
        if (StringUtils.isEmpty(nickName) == true) {
            toastHint(getString(R.string.string_dialog_person_info_alert_nickname_hint));
            return;
        }

        // This local shadows the field: the submitted User is new and carries only the typed
        // nickname, not the prefilled user's other data.
        User user = new User();
        user.setNickName(nickName);
        ((BaseCoreActivity) getActivity()).loadingDialog(false);
        infoFragmentPresenter.putUserInfo(user);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are released so the dialog no longer holds the user or presenter after
        // destruction.
        user = null;
        infoFragmentPresenter = null;
    }

    /**
     * Only stores the reference; the field is read later, when the view is built.
     */
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void restUI() {
        ((BaseCoreActivity) getActivity()).loadingDialogDismiss();
    }

    @Override
    public void dimissDialog() {
        dismiss();
    }

    /**
     * Passes the updated user on to the profile screen that opened this dialog, so it keeps the new
     * nickname (the next edit starts from it) without waiting for its onStart.
     */
    @Override
    public void refreshUserInfoUI(UserVo userVo) {
        // When the parent fragment does not implement PersonInfoFragmentAction, including when
        // there is no parent fragment, the update is dropped.
        if (getParentFragment() instanceof PersonInfoFragmentAction) {
            ((PersonInfoFragmentAction) getParentFragment()).refreshUserInfoUI(userVo);
        }
    }
}
