/*
 * Shows one class circle post with its message thread and lets the user post messages, reply to
 * them and delete them. The post arrives in circleMo, which the ARouter injector fills from the
 * intent. onCreate binds the post header and, if the post has a ring key, asks the presenter for
 * its message list. The presenter answers through the action callbacks: notifyBoradListUI diffs
 * the new list into the adapter and refreshes the count, toogleNoMsgUI swaps in a placeholder, and
 * resetUI clears the reply target and dismisses the loading dialog. The message box's tag holds
 * the message being replied to and is read when sending.
 */
package cn.net.melrevik.app.deyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.melrevik.app.deyu.action.ClassBoradActivityAction;
import cn.net.melrevik.app.deyu.adapter.ClassBoradAdapter;
import cn.net.melrevik.app.deyu.adapter.diff.ClassBoradAdapterDiff;
import cn.net.melrevik.app.deyu.base.BaseRouterActivity;
import cn.net.melrevik.app.deyu.presenter.ClassBoradActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.ClassBoradAtyPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.app.deyu.view.nine_grid_group.ImgNineGridLayout;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.frame.utils.InputKeyBoardUtils;
import com.android.tolin.frame.utils.InputUtil;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.ClassBoardMo;
import com.android.tolin.model.ClassCircleMo;
import com.android.tolin.view.TolinEditTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：班级留言详情Activity
 */
@Route(path = "/users/class_circle_msg_info_aty")
public class ClassBoradActivity extends BaseRouterActivity implements View.OnClickListener, View.OnFocusChangeListener, ClassBoradActivityAction, ClassBoradAdapter.OnClassBoradListener, AppToolBar.OnClickListener, ImgNineGridLayout.OnItemClickListener {

    //数据定义区
    @Autowired(name = "classCircleMo")
    public ClassCircleMo circleMo;
    private ClassBoradActivityPresenter presenter;


    /**
     * Formats post times as year/month/day hour:minute in the device's default time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Holds the last text taken from the message box; it is set on send and on focus loss, and
     * cleared by clearContentTxt.
     */
    private CharSequence contextTxt;

    //UI定义区
    private TextView tvTitle;
    private ImgNineGridLayout ivImgs;
    private AppCompatImageView ivPlace;
    private RelativeLayout rlBottom;
    private NestedScrollView nsvPar;
    private RecyclerView rvRecycler;
    private TolinEditTextView etMsg;
    private TextView tvDate;
    private TextView tvContent;
    private TextView tvMsgTitle;
    private AppCompatImageView ivPhoto;
    private ClassBoradAdapter adapter;


    @Override
    public List<View> autoClearEditTextFoucs() {
        List<View> views = new ArrayList<>();
        views.add(etMsg);
        return views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputUtil.assistActivity(findViewById(android.R.id.content));
        setContentView(R.layout.activity_class_msg_desc);
        // initViews must come before initData and bindBroadMsgData, because both use the presenter
        // and the views that it assigns.
        initViews();
        initData();
        // The header is bound even when initData skipped the request, so a post without a ring key
        // still shows its header.
        bindBroadMsgData(circleMo);
    }

    //初始化数据
    private void initData() {
        // No request is made without a post or its ring key, and the message list then stays
        // empty.
        if (circleMo == null || StringUtils.isEmpty(circleMo.getClassRingKey())) return;
        presenter.reqClassBoradList(circleMo.getClassRingKey());
    }

    @Override
    protected void initViews() {
        presenter = new ClassBoradAtyPresenterImpl(this);
        AppToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_class_msg_desc_toolbar_title));
        toolBar.setItemsOnClickListener(this);
        nsvPar = findViewById(R.id.nsvPar);
        rlBottom = findViewById(R.id.rlBottom);
        // Both panels are made visible and the placeholder is hidden here; toogleNoMsgUI reverses
        // this when there are no messages.
        nsvPar.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.VISIBLE);
        ivPlace = findViewById(R.id.ivPlace);
        ivPlace.setVisibility(View.INVISIBLE);
        ivPhoto = findViewById(R.id.ivPhoto);
        //视图信息初始化
        tvTitle = findViewById(R.id.tvTitle);
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
        ivImgs = findViewById(R.id.ivImgs);
        findViewById(R.id.tvSend).setOnClickListener(this);
        tvMsgTitle = findViewById(R.id.tvMsgTitle);
        etMsg = findViewById(R.id.etMsg);
        etMsg.setOnFocusChangeListener(this);
        resetEdittextDefaultHint();
        rvRecycler = findViewById(R.id.rvRecycler);
        rvRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ClassBoradAdapter();
        rvRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void leftOnclick(View v) {
        finish();
    }

    @Override
    public void centerOnclick(View v) {
    }

    @Override
    public void rightOnclick(View v) {
    }

    //绑定班级留言数据
    @Override
    public void bindBroadMsgData(ClassCircleMo classCircleMo) {
        // A null post leaves the header as it was.
        if (classCircleMo == null) return;
        try {
            this.circleMo = classCircleMo;
            // Concatenating with "" turns null fields into the text "null" instead of throwing.
            String realName = classCircleMo.getRealName() + "";
            String timLong = classCircleMo.getTime() + "";
            String content = classCircleMo.getContent() + "";
            String headurl = classCircleMo.getSendUserFk() + "";
            String headPic = classCircleMo.getPhoto() + "";
            List<String> imgs = classCircleMo.getImgs();

            //初始化视图信息
            tvTitle.setText(realName);
            tvContent.setText(content);
            // The time passes through a string and back to a number. For example, a null time
            // becomes "null", parseLong throws, and the catch below swallows it: the title and
            // content stay set, but the images and avatar are skipped.
            tvDate.setText(simpleDateFormat.format(new Date(Long.parseLong(timLong))));
            ivImgs.setUrlList(imgs);
            ivImgs.setOnItemClickListener(this);
            //加载头像
            ImageLoader.loadUrlCropped(ivPhoto.getContext(), ivPhoto, headPic, R.drawable.selector_bg_class_photo_placler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绑定留言消息总数
    @Override
    public void bindBroadMsgCount(int count) {
        // For 12 messages this builds title1 + " (12" + title2 + ")".
        tvMsgTitle.setText(getString(R.string.string_activity_class_msg_desc_item_title1) + " (" + count + getString(R.string.string_activity_class_msg_desc_item_title2) + ")");
    }

    @Override
    public void notifyBoradListUI(List<ClassBoardMo> classBoardMos) {
        //优化过的recyclerView的更新机制
        DiffUtil.calculateDiff(new ClassBoradAdapterDiff(adapter.getDatas(), classBoardMos), true).dispatchUpdatesTo(adapter);
        adapter.setDatas(classBoardMos);
        // The shown count is the adapter's item count after the update.
        refreshMsgCount();
    }

    @Override
    public void removeBorad(ClassBoardMo classBoardMo, int position) {
        // Works on a copy so the diff still sees the old list; remove(Object) drops the first
        // element equal to classBoardMo.
        List<ClassBoardMo> classBoardMos = new ArrayList<>(adapter.getDatas());
        classBoardMos.remove(classBoardMo);
        notifyBoradListUI(classBoardMos);
    }

    //刷新消息个数
    private void refreshMsgCount() {
        bindBroadMsgCount(adapter.getItemCount());
    }

    @Override
    public void reloadData() {
        initData();
    }

    @Override
    public void clearContentTxt() {
        contextTxt = null;
    }

    @Override
    public void toogleNoMsgUI() {
        // Shows the placeholder and hides the scroll area and the input bar; apart from initViews,
        // nothing in this class shows them again.
        ivPlace.setVisibility(View.VISIBLE);
        nsvPar.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSend://发送留言
                sendClassBorad();
                break;
        }
    }

    //发送留言到后台
    private void sendClassBorad() {
        // The text is captured before resetEdittextDefaultHint clears the box.
        contextTxt = etMsg.getText().toString();
        resetEdittextDefaultHint();
        // Empty text or a missing post sends nothing and shows no dialog, but the box has already
        // been cleared by this point.
        if (contextTxt == null || StringUtils.isEmpty(contextTxt.toString()) || circleMo == null)
            return;//校验留言内容是否为空
        final String contentStr = contextTxt.toString();
        // A ClassBoardMo tag, set by clickReOtherText, makes this a reply to that message's
        // author; any other tag, or no tag, sends a message with a null user id.
        final Object tag = etMsg.getTag();
        String classCirId = circleMo.getClassRingKey();
        String leaveMsgUserId = tag != null && tag instanceof ClassBoardMo ? ((ClassBoardMo) tag).getLeaveMsgUserId() : null;
        // resetUI dismisses this dialog and also clears the reply tag.
        loadingDialog(false);//开启dialog
        presenter.sendBorad(classCirId, contentStr, leaveMsgUserId);
    }


    @Override
    public void resetUI() {
        // Clearing the tag ends reply mode, so the next send is not addressed to a message author.
        etMsg.setTag(null);
        loadingDialogDismiss();
    }

    @Override
    public void deleteItem(ClassBoradAdapter.ViewHolder viewHolder, ClassBoardMo classBoardMo, int position) {
        loadingDialog(false);
        presenter.deleteBorad(classBoardMo.getClassRingMsgKey(), classBoardMo, position);
    }

    @Override
    public void clickReOtherText(ClassBoardMo classBoardMo, String holderName) {
        // Tapping your own message cancels reply mode instead of replying to yourself; the
        // message's user id is compared with LoginUtils.getUserId().
        if (classBoardMo.getLeaveMsgUserId().equals(LoginUtils.getUserId())) {
            //恢复到初始化状态
            resetEdittextDefaultHint();
            etMsg.setTag(null);
        } else {
            // The hint is "给" + holderName + "留言:" followed by the default hint text.
            String hint = "给" + holderName + "留言:" + getString(R.string.string_hint_aty_class_msg_desc_et);
            etMsg.setHint(hint);
            etMsg.setTag(classBoardMo);
        }
        // In both branches the keyboard opens and focus is forced onto the message box.
        InputKeyBoardUtils.openKeybord(getApplicationContext(), etMsg);
        etMsg.setFocusable(true);
        etMsg.setFocusableInTouchMode(true);
        etMsg.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On losing focus, the typed text is saved in contextTxt and the box is reset to its
        // default hint and empty text; the reply tag is kept.
        if (!hasFocus) {
            contextTxt = etMsg.getText();
            resetEdittextDefaultHint();
        }
    }

    private void resetEdittextDefaultHint() {
        etMsg.setHint(getString(R.string.string_hint_aty_class_msg_desc_et));
        etMsg.setText("");
    }

    @Override
    public void onClickImageListener(int position, String url, List<String> urlList) {
        // Opens the preview on the post's own image list at the tapped index; the url and urlList
        // arguments are not read.
        ActivityJumpUtil.jumpImgPreviewAtyUI(circleMo.getImgs(), position, false);
    }

    @Override
    public void onItemClickListener(Object o, Object extra, int position) {

    }
}
