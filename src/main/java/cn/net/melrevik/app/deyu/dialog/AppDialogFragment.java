/*
 * Shows a two-button confirmation dialog whose texts come from a Builder and whose clicks go to
 * caller-supplied listeners. Builder.build creates the fragment and attaches itself to it. Once
 * the view exists, initViews wires both buttons to this fragment, and refreData copies the
 * builder's message and button texts into the views. onClick routes each button to its listener,
 * and onDestroy drops both listeners.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;

/**
 * 退出登录确认对话框
 */
public class AppDialogFragment extends CoreDialogFragment implements View.OnClickListener {

    //views
    private TextView tvMsg,tvPositive,tvCancel;

    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;
    /**
     * Source of every shown text; it is null when the fragment was created without Builder.build
     * or setBuilder.
     */
    private Builder builder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_login_out,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        tvMsg=view.findViewById(R.id.msg);

        tvPositive=view.findViewById(R.id.tvYes);
        tvCancel=view.findViewById(R.id.tvReject);

        tvPositive.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        transparentBackground();
        // Runs after the views are found, since it writes into them.
        refreData();
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    private void refreData() {

        // Without a builder the layout's own texts stay in place.
        if(builder==null){
            return;
        }
        tvMsg.setText(builder.getMsg());

        // The empty-string concatenation turns the value into a String, so a null button text is
        // shown as the word null.
        tvPositive.setText(""+builder.getPositiveTxt());
        tvCancel.setText(""+ builder.getCancelTxt());
    }

    /**
     * These setters change only the builder, which must already be set. The views are filled from
     * the builder once, in initViews, so calls made after the view exists don't change what is
     * shown.
     */
    public void setTitleTxt(String title){
        this.builder.setTitle(title);
    }

    public void setMessage(String msg){
        this.builder.setMsg(msg);
    }

    public void setPositiveButtonTxt(String positiveTxt){
        this.builder.setPositiveTxt(positiveTxt);
    }

    public void setCancelButtonTxt(String cancelTxt){
        this.builder.setCancelTxt(cancelTxt);
    }


    public void setPositiveClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }


    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cancelClickListener=null;
        this.okClickListener=null;
    }

    @Override
    public void onClick(View view) {
        // Neither branch dismisses the dialog, so a listener that wants it closed must dismiss it
        // itself. A button with no listener does nothing.
        switch (view.getId()){
            case R.id.tvReject:
                if(cancelClickListener!=null){
                    cancelClickListener.onClick(view);
                }
                break;
            case R.id.tvYes:
                if(okClickListener!=null){
                    okClickListener.onClick(view);
                }
                break;
            default:break;
        }
    }

    public static class Builder {

        /**
         * Defaults used for any value the caller doesn't set. The title is stored here, but
         * refreData shows only the message and the two button labels.
         */
        private String title="标题";
        private String msg="This is tvMsg !";
        private String positiveTxt="确定";
        private String cancelTxt="取消";

        public String getTitle() {
            return title;
        }

        /**
         * Each setter returns the builder so calls can be chained, e.g. new
         * Builder().setMsg(m).setPositiveTxt(p).build().
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public String getPositiveTxt() {
            return positiveTxt;
        }

        public Builder setPositiveTxt(String positiveTxt) {
            this.positiveTxt = positiveTxt;
            return this;
        }

        public String getCancelTxt() {
            return cancelTxt;
        }

        public Builder setCancelTxt(String cancelTxt) {
            this.cancelTxt = cancelTxt;
            return this;
        }

        /**
         * Each call makes a new fragment holding this same builder, so a later change to the
         * builder reaches every dialog built from it whose view is not yet created.
         */
        public AppDialogFragment build(){
            AppDialogFragment dialog=new AppDialogFragment();
            dialog.setBuilder(this);
            return dialog;
        }
    }
}
