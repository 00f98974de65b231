/*
 * A screen for writing one evaluation of the selected students or groups. The evaluation can hold
 * text up to 280 characters, up to five picked images and tag labels whose comments are appended
 * to the text, and it can optionally use a mark item whose score the user may override.
 * onViewCreated builds the views and the presenter, then asks the presenter for labels, which come
 * back through bindEvalLabels. Saving runs rightOnclick, which validates the input, then either
 * uploads the images through the presenter or calls imgUploadSuccess(null) directly.
 * imgUploadSuccess builds the request parameters and picks one of two presenter create calls, and
 * createEvalSuccess then leaves the screen or plays an animation.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.net.melrevik.app.deyu.action.StuEvalCreateFAction;
import cn.net.melrevik.app.deyu.activity.FeedbackActivity;
import cn.net.melrevik.app.deyu.activity.StuEvalAty;
import cn.net.melrevik.app.deyu.adapter.LabelAdapter;
import cn.net.melrevik.app.deyu.base.BaseEvalStudentFragment;
import cn.net.melrevik.app.deyu.dialog.AniEvalDF;
import cn.net.melrevik.app.deyu.dialog.AppDialogFragment;
import cn.net.melrevik.app.deyu.dialog.CustomEvalScopeDF;
import cn.net.melrevik.app.deyu.dialog.LabelEditDF;
import cn.net.melrevik.app.deyu.presenter.StuEvalCreateFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.StuEvalCreateEvalFPImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.app.deyu.view.LabelView;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.manager.ActivitysLifecycleManager;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.frame.utils.ToastDebugUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.EvalLabelMo;
import com.android.tolin.model.MarkMo;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.view.ZzImageBox;
import com.android.tolin.vo.MarkVo;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@SuppressLint("ParcelCreator")
public class StuEvalCreateFragment extends BaseEvalStudentFragment implements TextWatcher, View.OnClickListener, StuEvalCreateFAction,
        LabelAdapter.OnNotifyListener, CustomEvalScopeDF.OnScopeListener, AppToolBar.OnClickListener, LabelView.OnLabelClickListener<EvalLabelMo> {


    /**
     * Maximum number of images: it both blocks onAddClick and is passed to the selector as its
     * selection limit.
     */
    private final int count = 5;
    /**
     * Character cap shown in the counter and enforced by updateEvalTxt when label comments are
     * appended.
     */
    private final int maxTextLength = 280;
    private StuEvalCreateFPresenter presenter;
    private AppToolBar toolBar;
    /**
     * The label view currently highlighted, so that picking another label can clear the old
     * highlight.
     */
    private View lastSelectLabelView;
    private TolinEditTextView etvEval;
    private TextView tvTextLenght;
    private ZzImageBox imageBox;
    private TagFlowLayout tflLabels;
    private ArrayList<EvalLabelMo> labelMos;
    private LabelAdapter labelAdapter;
    /**
     * Image paths returned by the selector, replaced as a whole on each result and sent to the
     * presenter for upload on save.
     */
    private List<String> imgs = new ArrayList<>(0);
    /**
     * Read from the arguments in onAttach; null means a free evaluation (isNewEval), non-null
     * means an evaluation against a mark item, which changes the layout, the back check and the
     * create call.
     */
    private MarkVo markVo;
    private String evaluateType;
    private RelativeLayout rlAlertScope, rlPla;
    private TextView tvName;
    private TextView tvScope;
    /**
     * Score picked in CustomEvalScopeDF; it stays null until the user picks one, and is sent as
     * "score" only when non-empty.
     */
    private String customScope;
    private AppCompatImageView ivIcon;
    private TextView tvEditLabel;

    public StuEvalCreateFragment() {

    }

    /**
     * Undoes the save state: re-enables the toolbar save text disabled by rightOnclick and hides
     * the loading dialog.
     */
    @Override
    public void resetUI() {
        toolBar.getRightTxt().setEnabled(true);
        loadingDialogDismiss();
    }

    /**
     * The arguments are read here, before onViewCreated, so that initView can already branch on
     * markVo.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            markVo = bundle.getParcelable("markVo");
            evaluateType = bundle.getString("evaluateType");
        }
    }

    /**
     * Releases the label adapter and drops the mark model reference held by markVo.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (labelAdapter != null) {
            labelAdapter.destroy();
            labelAdapter = null;
        }
        if (markVo != null) {
            markVo.setMarkMo(null);
            markVo = null;
        }
    }

    /**
     * Redraws the image box each time the screen returns, for example after the image selector
     * closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }

    /**
     * Request code 1003 matches the selector launched in onAddClick; an empty or missing result
     * keeps the previous selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    // 获取返回的图片列表
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (ListUtils.isEmpty(paths)) return;
                    imgs.clear();
                    imgs.addAll(paths);
                    notifyImgsUI();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_eval, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Shows the loading dialog, then requests the labels; presenter must already exist, so this
     * runs after initView.
     */
    private void initData() {
        loadingDialog(false);
        presenter.reqEvalLabels();
    }

    private void initView(View view) {
        // The presenter is created first because later steps (initData, clicks, save) all call it.
        presenter = new StuEvalCreateEvalFPImpl(this);
        toolBar = view.findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        // The title is a fixed string followed by the name text returned by presenStuNameForTitle.
        StringBuffer sb = new StringBuffer(getString(R.string.string_fragment_create_neweval_title_text)).append(presenStuNameForTitle());
        toolBar.setCenterText(sb.toString());
        toolBar.setRightText(getString(R.string.string_fragment_create_indicator_title_save_text));
        toolBar.setItemsOnClickListener(this);
        etvEval = view.findViewById(R.id.etvEval);
        etvEval.addTextChangedListener(this);
        tvTextLenght = view.findViewById(R.id.tvTextLenght);
        // Starts the counter at "0/280个字" before any text is typed.
        updateMaxTextLength(0);
        imageBox = view.findViewById(R.id.zibAdImgs);
        imageBox.setOnlineImageLoader(new ZzImageBox.OnlineImageLoader() {
            @Override
            public void onLoadImage(ImageView view, String url) {
                ImageLoader.loadUrl(view.getContext(), view, url, null);
            }
        });
        imageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int rootPosition, String url, String originalUrl, int positionInRoot, ImageView rootView) {
                ActivityJumpUtil.jumpImgPreviewAtyUI(imgs, rootPosition, true);
            }

            @Override
            public void onDeleteClick(int rootPosition, String url, String originalUrl, int positionInRoot) {
                imageBox.removeImage(rootPosition);
            }

            @Override
            public void onAddClick() {
                // At five images a toast is shown instead of opening the selector; otherwise the
                // current paths are passed as default_list so the selector returns the full new
                // selection.
                if (imgs.size() >= count) {
                    android.widget.Toast.makeText(getContext(), R.string.string_feedback_aty_max_imgs_toast_tx, android.widget.Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                    // 是否显示摄像头
                    intent.putExtra("show_camera", true);
                    // 最大可选择的数量
                    intent.putExtra("max_select_count", count);
                    // 用于显示已经选中的图片
                    intent.putStringArrayListExtra("default_list", (ArrayList) imgs);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, 1003);
                }
            }
        });
        rlAlertScope = view.findViewById(R.id.rlAlertScope);
        rlAlertScope.setOnClickListener(this);
        // Without a mark item the score row is hidden; with one it shows the name, the signed
        // score and the icon, for example a plus-type mark with score 3 shows "+3".
        if (markVo == null) {
            rlAlertScope.setVisibility(View.GONE);
        } else {
            MarkMo markMo = markVo.getMarkMo();
            rlAlertScope.setVisibility(View.VISIBLE);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);
            tvScope = view.findViewById(R.id.tvScope);
            tvName.setText(markMo.getName());
            String s = markVo.isMarkType() ? "+" : "-";
            tvScope.setText(s + markMo.getScore());
            // Concatenating with an empty string makes this a String even when getImg returns
            // null, in which case it becomes the text "null".
            String img = markMo.getImg() + "";
            ImageLoader.loadUrlCropped(getContext(), ivIcon, img, R.drawable.selector_bg_default_cricle_placeholder);
        }
        tflLabels = view.findViewById(R.id.tflLabels);
        labelMos = new ArrayList<>(0);
        tvEditLabel = view.findViewById(R.id.tvEditLabel);
        tvEditLabel.setOnClickListener(this);
        // Label editing stays disabled until bindEvalLabels delivers the label list.
        tvEditLabel.setEnabled(false);
        rlPla = view.findViewById(R.id.rlPla);
        view.findViewById(R.id.tvAddLabel).setOnClickListener(this);
        view.findViewById(R.id.tvRestDefault).setOnClickListener(this);
        // Until labels arrive, the flow layout is shown and the no-label placeholder is hidden.
        rlPla.setVisibility(View.GONE);
        tflLabels.setVisibility(View.VISIBLE);
    }

    /**
     * For example, a length of 12 shows "12/280个字".
     */
    private void updateMaxTextLength(int length) {
        tvTextLenght.setText(length + "/" + maxTextLength + "个字");
    }

    /**
     * Appends etc to the input, cut to the room left under the cap. For example, with 275
     * characters present and a 10-character etc, only its first 5 characters are appended and the
     * result is true. At 280 or more characters it shows a toast and returns false, and a null etc
     * returns false.
     */
    private boolean updateEvalTxt(String etc) {
        if (etc == null) return false;
        etc.split("，");
        if (maxTextLength > etvEval.length()) {
            if ((maxTextLength - etvEval.length()) < etc.length()) {
                String substring = etc.substring(0, (maxTextLength - etvEval.length()));
                updateEtvEvalText(substring);
            } else {
                updateEtvEvalText(etc);
            }
            return true;
        } else {
            Toast.makeText(getContext(), "已超过最大字符数", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Appends to the current text and moves the cursor to the end; setText fires onTextChanged, so
     * the counter updates too.
     */
    private void updateEtvEvalText(String text) {
        StringBuffer sb = new StringBuffer(etvEval.getText())
                .append(text);
        etvEval.setText(sb);
        etvEval.setSelection(etvEval.getText().length());
    }

    /**
     * The back button asks for confirmation whenever text or images are present. For a mark
     * evaluation it also asks when a custom score was picked that differs from the mark's own
     * score; otherwise it leaves at once.
     */
    @Override
    public void leftOnclick(View v) {
        if (isNewEval()) {
            if (checkEvalInputContent()) {
                dialogHint();
            } else {
                finshAty();
            }
        } else {
            if (checkEvalInputContent()) {
                dialogHint();
            } else {
                if (customScope == null || customScope.equals(markVo.getMarkMo().getScore())) {
                    finshAty();
                } else {
                    dialogHint();
                }
            }
        }
    }

    /**
     * Confirm dialog: the positive button leaves the screen, and the cancel button only closes the
     * dialog so the user stays.
     */
    private void dialogHint() {
        String msg = getString(R.string.string_dialog_fragment_create_new_eval_msg_txt2);
        final AppDialogFragment dialogFragment = new AppDialogFragment.Builder()
                .setMsg(msg)
                .setPositiveTxt(getString(R.string.string_fragment_new_eval_exit1))
                .setCancelTxt(getString(R.string.string_fragment_new_eval_yes))
                .build();
        dialogFragment.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                finshAty();
            }
        });
        dialogFragment.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    /**
     * Pops this fragment from the parent activity; any exception is printed and swallowed, so the
     * user simply stays on the screen.
     */
    private void finshAty() {
        try {
            getParentActivity().popupFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNewEval() {
        return markVo == null ? true : false;
    }

    /**
     * The save text is disabled first to block repeat taps. It is re-enabled and the save aborted
     * when the parent's group or student list, chosen by isGroupEval, is empty. For a free
     * evaluation it is re-enabled again before the content check, so only mark evaluations keep it
     * disabled until resetUI.
     */
    @Override
    public void rightOnclick(View v) {
        v.setEnabled(false);
        if (getParentActivity().isGroupEval()) {
            if (ListUtils.isEmpty(getParentActivity().getEvalVo().getGroupMoList())) {
                v.setEnabled(true);
                return;
            }
        } else {
            if (ListUtils.isEmpty(getParentActivity().getEvalVo().getStudentMoList())) {
                v.setEnabled(true);
                return;
            }
        }
        if (markVo == null) {
            v.setEnabled(true);
            if (!checkEvalInputContent()) {
                Toast.makeText(getContext(), "评价内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        loadingDialog(false);
        // With no images the upload step is skipped and the request is built straight away with no
        // image string.
        if (ListUtils.isEmpty(imgs)) {
            imgUploadSuccess(null);
        } else {
            presenter.putImageFile(imgs);
        }
    }

    /**
     * Content counts as present when at least one image is picked or the text is non-empty, so
     * images alone pass.
     */
    private boolean checkEvalInputContent() {
        if (!ListUtils.isEmpty(imgs)) return true;
        if (etvEval.getText() == null || etvEval.getText().length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * The scope dialog receives the mark and the current custom score, the label editor works on
     * the live adapter, and reset asks the presenter to restore the default labels.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlAlertScope) { //加减分
            CustomEvalScopeDF scopeDF = new CustomEvalScopeDF();
            Bundle bundle = new Bundle();
            bundle.putParcelable("markVo", markVo);
            bundle.putString("customScope", customScope);
            scopeDF.setArguments(bundle);
            scopeDF.setOnScopeListener(this);
            scopeDF.show(getFragmentManager(), scopeDF.getClass().getSimpleName());
        } else if (id == R.id.tvEditLabel || id == R.id.tvAddLabel) { //编辑标签 / 添加标签
            LabelEditDF labelEditDF = new LabelEditDF();
            labelEditDF.setLabelList(labelAdapter);
            labelEditDF.show(getFragmentManager(), labelEditDF.getClass().getSimpleName());
        } else if (id == R.id.tvRestDefault) { //恢复默认
            loadingDialog(false);
            presenter.putResetDefaultEvalLabels();
        }
    }

    @Override
    public void onDeleteButtonListener(View rootView, EvalLabelMo evalLabelMoLabelView) {
        ToastDebugUtils.makeText(getContext(), "labelview删除-->" + rootView.getTag(), Toast.LENGTH_SHORT);
    }

    /**
     * Tapping an already highlighted label does nothing. Otherwise its comment is appended, with a
     * "，" separator when text already exists, for example "好" plus "认真" gives "好，认真". The
     * highlight moves only when updateEvalTxt accepted the text.
     */
    @Override
    public void onClickListener(View rootView, EvalLabelMo evalLabelMoLabelView) {
        if (rootView.isSelected()) return;
        String text = "";
        if (etvEval.length() > 0) text = text + "，";
        boolean flag = updateEvalTxt(text + evalLabelMoLabelView.getComment());
        if (flag) {
            if (lastSelectLabelView != null) lastSelectLabelView.setSelected(false);
            //更改选中标签
            rootView.setSelected(true);
            lastSelectLabelView = rootView;
        }
    }

    @Override
    public void onLongClickListener(View rootView, EvalLabelMo evalLabelMoLabelView) {
        ToastDebugUtils.makeText(getContext(), "labelview长按-->" + evalLabelMoLabelView, Toast.LENGTH_SHORT);
    }

    /**
     * Rebuilds the image box from imgs; each entry is marked non-local and non-deletable.
     */
    @Override
    public void notifyImgsUI() {
        List<ZzImageBox.ImageData> imgsUrl = new ArrayList<>(0);
        for (String item : imgs) {
            ZzImageBox.ImageData imagUrls = new ZzImageBox.ImageData();
            imagUrls.setUrl(item);
            imagUrls.setLocal(false);//网络图片,不需要删除按钮
            imagUrls.setDeletable(false);
            imgsUrl.add(imagUrls);
        }
        imageBox.setDatas(imgsUrl);
    }

    /**
     * The work is posted to the main handler, so that callers on other threads can safely trigger
     * the view update.
     */
    @Override
    public void refreshUI() {
        HandlerHelper.getMainHandler(FeedbackActivity.class).post(new Runnable() {
            @Override
            public void run() {
                notifyImgsUI();
                imageBox.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows either the no-label placeholder or the label flow layout, never both.
     */
    @Override
    public void toogleDefaultNoLabelUI(boolean isNoLabel) {
        if (isNoLabel) { //没有标签
            rlPla.setVisibility(View.VISIBLE);
            tflLabels.setVisibility(View.GONE);
        } else { //有标签
            rlPla.setVisibility(View.GONE);
            tflLabels.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any previous adapter with a new one that reports label taps and data changes back
     * to this fragment. Editing is enabled whether or not labels exist, and an empty list shows
     * the placeholder.
     */
    @Override
    public void bindEvalLabels(List<EvalLabelMo> labelMos) {
        if (labelAdapter != null) {
            labelAdapter.destroy();
            labelAdapter = null;
        }
        if (ListUtils.isEmpty(labelMos)) {
            tvEditLabel.setEnabled(true);
            toogleDefaultNoLabelUI(true);
        } else {
            tvEditLabel.setEnabled(true);
            toogleDefaultNoLabelUI(false);
        }
        labelAdapter = new LabelAdapter(labelMos, this);
        labelAdapter.setOnNotifyListener(this);
        tflLabels.setAdapter(labelAdapter);
        labelAdapter.notifyDataChanged();
    }

    @Override
    public void updateScope(String score) {

    }

    /**
     * Request parameters are the student or group ids plus imgs, commentStr and score, each added
     * only when non-empty. A free evaluation goes to putCreateEval2; a mark evaluation adds
     * evaluateType ("1" for plus-type, "2" otherwise) and pointerId, and goes to putCreateEval1.
     */
    @Override
    public void imgUploadSuccess(String imgsStr) {
        String commentStr = null;
        if (etvEval.getText() != null) commentStr = etvEval.getText().toString();
        HashMap<String, String> params = new HashMap<>(0);
        params.putAll(formatStudentIdsOrGroupIds());
        if (!StringUtils.isEmpty(imgsStr)) params.put("imgs", imgsStr);
        if (!StringUtils.isEmpty(commentStr)) params.put("commentStr", commentStr);
        if (!StringUtils.isEmpty(customScope)) params.put("score", customScope);
        if (markVo == null) {
            presenter.putCreateEval2(params);
        } else {
            params.put("evaluateType", markVo.isMarkType() ? "1" : "2");
            params.put("pointerId", markVo.getMarkMo().getPointerId());
            presenter.putCreateEval1(params);
        }
    }

    /**
     * A free evaluation shows a toast, finishes the activity whose hash code the eval data holds
     * (only when the parent is StuEvalAty), then finishes the parent. A mark evaluation instead
     * shows a non-cancelable animation dialog, type 1 for plus and 2 for minus.
     */
    @Override
    public void createEvalSuccess() {
        if (markVo == null) {
            Toast.makeText(getContext(), "评价成功", Toast.LENGTH_SHORT).show();
            if (getParentActivity() instanceof StuEvalAty) {
                Integer finshAtyHashCode = getParentActivity().getEvalVo().getFinshAtyHashCode();
                if (finshAtyHashCode != null) {
                    ActivitysLifecycleManager.finishActivity(finshAtyHashCode);
                }
            }
            getParentActivity().finish();
        } else {
            AniEvalDF animationEvalScopeDF = new AniEvalDF();
            animationEvalScopeDF.setAnimType(markVo.isMarkType() ? 1 : 2);
            animationEvalScopeDF.setCancelable(false);
            animationEvalScopeDF.show(getChildFragmentManager(), animationEvalScopeDF.getClass().getSimpleName());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The counter is refreshed on every change with the full text length, whether typed or
     * appended from labels.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            updateMaxTextLength(etvEval.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void centerOnclick(View v) {

    }

    /**
     * Empty scores are ignored; otherwise the signed value is shown and stored, which the save
     * request and the back-button check then use.
     */
    @Override
    public void OnScope(String scope) {
        if (StringUtils.isNotEmpty(scope)) {
            String s = markVo.isMarkType() ? "+" : "-";
            tvScope.setText(s + scope);
            customScope = scope;
        }
    }

    /**
     * Called by the adapter after its data changes, for example after editing, so the placeholder
     * tracks whether any labels remain.
     */
    @Override
    public void onNotityListener() {
        if (ListUtils.isEmpty(labelAdapter.getData())) {
            toogleDefaultNoLabelUI(true);
        } else {
            toogleDefaultNoLabelUI(false);
        }
    }


}
