/*
 * Dialog with a text field, an OK label and a cancel icon over a transparent background. Cancel
 * always dismisses. OK calls the listener set through setPositiveClickListener, which then decides
 * whether to dismiss; when no listener is set, OK dismisses the dialog itself. The caller reads
 * the typed text through getMsg, which also stores it in the public msg field.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;

public class AllegeDialogFragment extends CoreDialogFragment implements View.OnClickListener {

    /**
     * Updated only when getMsg is called, so it can lag behind the field's current text.
     */
    public String msg;
    private EditText etText;
    private View.OnClickListener okClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_allege, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v) {
        etText = v.findViewById(R.id.etText);
        TextView tvOk = v.findViewById(R.id.tvOk);
        ImageView ivCancel = v.findViewById(R.id.ivCancel);
        tvOk.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        transparentBackground();
    }

    /**
     * Should be set before the user taps OK; onDestroy clears it.
     */
    public void setPositiveClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        okClickListener = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.tvOk: {
                if (okClickListener != null) {
                    // The dialog stays open, so the listener must dismiss it when it is done.
                    okClickListener.onClick(v);
                } else {
                    dismiss();
                }

                break;
            }

            case R.id.ivCancel: {
                dismiss();
                break;
            }
        }
    }

    public String getMsg() {
        // Needs the view to exist, because etText is only assigned in onViewCreated; called
        // earlier, it fails on the null field.
        msg = etText.getText()
                    .toString();
        return msg;
    }
}
