/*
 * Full-screen dialog that shows one parent's name, phone, photo and bound student, read from a
 * SysVeriMo that must be set before the view is built. onViewCreated wires the toolbar and views,
 * then renders the stored record through refreshUI. refreshUI enables the call button only when
 * the phone text is non-empty and keeps that number in the button's tag. A tap on the button reads
 * the tag back and opens a confirmation dialog, and only its positive choice places the call. The
 * toolbar's left item closes this dialog, and resetUI closes the host activity's loading dialog.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.app.deyu.action.ParentFragmentAction;
import cn.net.melrevik.app.deyu.presenter.ParentFragmentPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.ParentFragmentPresenterImpl;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.utils.ExceptionHelper;
import com.android.tolin.frame.utils.PhoneUtil;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.SysVeriMo;

/**
 * 家长基本信息对话框
 */

@SuppressLint("ParcelCreator")
public class ParentInfoDialogFragment extends CoreDialogFragment implements View.OnClickListener, ParentFragmentAction, AppToolBar.OnClickListener {


    /**
     * Built in initView with this fragment as its ParentFragmentAction, so the presenter reports
     * back through resetUI and refreshUI.
     */
    private ParentFragmentPresenter parentFragmentPresenter;
    private TextView tvName;
    private TextView tvInfo;
    private ImageView ivIcon;
    private TextView tvPhone;
    private TextView tvCallPhone;
    /**
     * Record rendered once in onViewCreated; setVerificationMo has to run before the view is
     * created, or refreshUI receives whatever is here at that moment.
     */
    public SysVeriMo verificationMo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenNoTitleStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View conentView = inflater.inflate(R.layout.fragment_parent_info, container, false);
        return conentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // Runs after initView because refreshUI writes into the views that initView looks up.
        refreshUI(verificationMo);
    }

    private void initView(View view) {
        parentFragmentPresenter = new ParentFragmentPresenterImpl(ParentInfoDialogFragment.this);

        AppToolBar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setCenterText(getString(R.string.string_fragment_parent_info_toolbar_title));
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setItemsOnClickListener(ParentInfoDialogFragment.this);

        tvName = view.findViewById(R.id.tvName);
        tvInfo = view.findViewById(R.id.tvInfo);
        ivIcon = view.findViewById(R.id.ivIcon);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvCallPhone = view.findViewById(R.id.tvCallPhone);

        tvCallPhone.setOnClickListener(ParentInfoDialogFragment.this);
        // Stays disabled until refreshUI finds a phone number, so onClick never reads a missing
        // tag from an unrendered record.
        tvCallPhone.setEnabled(false);
    }

    // 关闭加载框
    @Override
    public void resetUI() {
        // Closes the loading dialog on the host activity, not anything inside this fragment.
        getParentActivity().loadingDialogDismiss();
    }

    // 刷新页面
    @Override
    public void refreshUI(SysVeriMo mo) {
        try {
            // Appending "" turns the value into a String before the emptiness check and before it
            // is shown.
            String phoneNum = mo.getParentPhone() + "";
            if (StringUtils.isEmpty(phoneNum)) {
                tvCallPhone.setEnabled(false);
            } else {
                tvCallPhone.setEnabled(true);
                // The tag carries the number to onClick, which reads it with getTag().toString()
                // instead of reading the text view.
                tvCallPhone.setTag(phoneNum);
            }
            tvPhone.setText(phoneNum);
            String pName = mo.getParentName() + "";
            tvName.setText(pName);
            String bindTxt = getString(R.string.string_parent_fragment_info_bind_txt);
            // The student line is the bind text resource with the student name appended, e.g. the
            // prefix followed directly by the name with no separator.
            String makeUp = bindTxt + mo.getStuName();
            tvInfo.setText(makeUp);
            String icon = mo.getPhoto() + "";
            ImageLoader.loadUrl(ParentInfoDialogFragment.this, ivIcon, icon, R.drawable.zhanweitouxiang);
        } catch (Exception e) {
            // Any failure while filling the views, including a null record, is handed to
            // ExceptionHelper rather than thrown from this callback.
            ExceptionHelper.childThreadThrowException(e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvCallPhone:
                String phoneNum = v.getTag().toString();
                callUI(phoneNum);
                break;

        }
    }

    private void callUI(final String phoneNum) {
        final AppDialogFragment.Builder builder = new AppDialogFragment.Builder();
        // The prompt embeds the number, so the user confirms exactly what will be dialled.
        String msg = "确定拨打电话：" + phoneNum + " 吗?";
        builder.setMsg(msg);
        builder.setCancelTxt("取消");
        builder.setPositiveTxt("确定");
        final AppDialogFragment dialogFragment = builder.build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickV) {
                // The call is placed first and the confirmation is dismissed afterwards; cancel
                // only dismisses.
                PhoneUtil.callPhone(getContext(), phoneNum);
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        // The hash code of the new dialog is used as its tag, so each confirmation gets its own
        // tag in the child fragment manager.
        dialogFragment.show(getChildFragmentManager(), dialogFragment.hashCode() + "");
    }


    public void setVerificationMo(SysVeriMo verificationMo) {
        this.verificationMo = verificationMo;
    }

    private void initData() {

    }

    @Override
    public void leftOnclick(View view) {
        // The left toolbar item closes only this dialog, leaving the host activity open.
        dismiss();
    }

    @Override
    public void centerOnclick(View view) {

    }

    @Override
    public void rightOnclick(View view) {

    }
}
