/*
 * Lets the user type a custom score for a mark and returns it through a callback. The mark (a
 * MarkVo) and any earlier custom score arrive as arguments read in onAttach. onViewCreated first
 * finds the views and prefills the score field, then shows the mark's name and image. Pressing OK
 * closes the keyboard, rejects an empty field, passes the text to OnScopeListener and dismisses;
 * the close icon only dismisses.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.net.melrevik.app.deyu.view.NumTextWatcher;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.frame.filter.EditNumInputFilter;
import com.android.tolin.frame.utils.InputKeyBoardUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.vo.MarkVo;

/**
 * 自定义积分对话框
 */
public class CustomEvalScopeDF extends CoreDialogFragment implements View.OnClickListener {

    private MarkVo markVo;
    /**
     * Earlier value from the "customScope" argument; when non-empty it is prefilled instead of the
     * mark's own score.
     */
    private String customScope;//自定义分数
    private OnScopeListener onScopeListener;

    //views
    private AppCompatImageView ivIcon;
    private TextView tvTitle;
    private TolinEditTextView etScope;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments=getArguments();
        if(arguments!=null){
            markVo=arguments.getParcelable("markVo");
            customScope=arguments.getString("customScope");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.markVo=null;
        this.onScopeListener=null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_custom_evalscope,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    private void initData() {
        // Without a mark, the title and icon keep their layout defaults.
        if(markVo==null) return;

        String title=""+markVo.getMarkMo().getName();
        tvTitle.setText(title);

        String imgeUrl=""+markVo.getMarkMo().getImg();
        ImageLoader.loadUrlCropped(getContext(),ivIcon,imgeUrl
                , R.drawable.selector_bg_default_cricle_placeholder);

    }

    private void initViews(View view) {
        transparentBackground();
        ivIcon = view.findViewById(R.id.ivIcon);
        tvTitle = view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.tvOK).setOnClickListener(this);
        view.findViewById(R.id.ivCancel).setOnClickListener(this);

        etScope=view.findViewById(R.id.etScope);
        // The filter is built with 999.99 and 2 and is used together with a NumTextWatcher on the
        // same field.
        InputFilter[] filters = {new EditNumInputFilter(999.99, 2, true)};
        etScope.addTextChangedListener(new NumTextWatcher(etScope));

        etScope.setFilters(filters);
        // Falls back to the string form of the mark's score, so a markVo is needed whenever no
        // custom score was given.
        etScope.setText(StringUtils.isNotEmpty(customScope)?customScope:markVo.getMarkMo().getScore()+"");
        // Puts the cursor after the prefilled text, so typing continues from its end.
        etScope.setSelection(etScope.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivCancel:
                dismiss();
                break;
            case R.id.tvOK:
                // Closes the keyboard on every OK tap, including one that then fails the empty
                // check.
                InputKeyBoardUtils.closeKeybord(etScope.getContext(),etScope);
                // An empty field shows a toast and returns without dismissing, so the user can
                // enter a value and tap OK again.
                if(StringUtils.isEmpty(etScope.getText().toString())){
                    Toast.makeText(getContext(), "分数不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(onScopeListener!=null){
                    // The score is passed on as the raw field text; any parsing is left to the
                    // listener.
                    onScopeListener.OnScope(etScope.getText().toString());
                }

                dismiss();
                break;
            default:break;
        }
    }

    /**
     * 分数确认回调
     * */
    public interface OnScopeListener {
        /**
         * Receives the confirmed text; it is called at most once per OK tap, just before the
         * dialog is dismissed.
         */
        void OnScope(String scope);
    }

    public void setOnScopeListener(OnScopeListener onScopeListener) {
        this.onScopeListener = onScopeListener;
    }
}
