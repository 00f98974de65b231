/*
 * Shows a scoring rule's name and remark, taken from the "scoreRule" argument read on attach. The
 * remark is rendered as HTML, with the raw text as a fallback if parsing throws. The confirm
 * button only closes the dialog.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.CoreDialogFragment;
import com.android.tolin.model.ScoreRuleMo;

/**
 * 小组评分项说明对话框
 */
public class StuGroupScoreRuleInfoDF extends CoreDialogFragment implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMsg;

    //前面传入的评分项
    private ScoreRuleMo scoreRuleMo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The caller must pass the rule under the "scoreRule" key.
        scoreRuleMo = getArguments().getParcelable("scoreRule");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_stu_group_scorerule_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    private void initData() {
        // Without a rule, both texts stay as the layout defines them.
        if (scoreRuleMo == null) {
            return;
        }
        // Appending "" turns the value into a String, so a null name shows as "null".
        tvTitle.setText(scoreRuleMo.getName() + "");
        try {
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Compact mode separates block-level elements with single line breaks.
                spanned = Html.fromHtml(scoreRuleMo.getRemark() + "", Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(scoreRuleMo.getRemark() + "");
            }
            tvMsg.setText(spanned);
        } catch (Exception e) {
            // Falls back to showing the remark as plain text, tags included.
            tvMsg.setText(scoreRuleMo.getRemark() + "");
        }
    }

    private void initViews(View view) {
        transparentBackground();
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        view.findViewById(R.id.tvYes).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvYes) {
            dismiss();
        }
    }
}
