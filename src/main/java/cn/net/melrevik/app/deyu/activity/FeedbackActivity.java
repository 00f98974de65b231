/*
 * Collects a feedback text and up to five chosen pictures and submits them in two steps. Picking
 * goes through MultiImageSelectorActivity with request code 1003, whose result replaces imgs and
 * rebuilds the image box from it. On send, the text is checked, a loading dialog is shown and the
 * picked paths go to the presenter as files. The presenter then calls uploadImageSuccessUI, which
 * sends the text with the uploaded file addresses. feedbackInfoSuccess closes the dialog, shows a
 * toast and finishes the screen on success. imgs is the one list that the image box, the preview
 * screen and the upload all read.
 */
package cn.net.melrevik.app.deyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.net.melrevik.app.deyu.action.FeedbackActivityAction;
import cn.net.melrevik.app.deyu.presenter.FeedbackActivityPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.FeedbackActivityPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tolin.core.base.BaseCoreActivity;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.RepUploadFile;
import com.android.tolin.view.ZzImageBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * <p>Description 意见反馈</p>
 */
@Route(path = "/users/feedback_aty")
public class FeedbackActivity extends BaseCoreActivity implements FeedbackActivityAction {
    private FeedbackActivityPresenter presenter;
    private EditText etFeedTxt;
    private ZzImageBox imageBox;
    /**
     * Local paths of the chosen pictures in display order. It is only cleared and refilled, never
     * reassigned, so it stays an ArrayList for the cast made when the selector is launched.
     */
    private List<String> imgs = new ArrayList<>(0);
    /**
     * Upper limit on pictures; it blocks the add button and is also passed as the selector's
     * maximum.
     */
    private final int count = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_ui);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                // A missing or empty selection returns early and keeps the earlier pictures;
                // otherwise the selection replaces imgs entirely.
                ArrayList<String> datas = data.getStringArrayListExtra("select_result");
                if (ListUtils.isEmpty(datas)) {
                    return;
                }
                imgs.clear();
                imgs.addAll(datas);
                notifyImgsUI();
            }
            return;
        }
        // Request codes other than 1003 go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        presenter = new FeedbackActivityPresenterImpl(this);
        AppToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
        toolBar.setCenterText(getString(R.string.string_activity_feedback_ui_toolbar_title));
        toolBar.setRightText(getString(R.string.string_activity_feedback_ui_toolbar_right_send));
        toolBar.getRightTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交意见反馈
                sendFeedback();
            }
        });
        etFeedTxt = findViewById(R.id.etFeedTxt);
        etFeedTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the text field the parent may not take over the gesture, so
                // a long text scrolls inside the field rather than the surrounding layout. On
                // ACTION_UP the parent gets it back. Returning false lets the field handle the
                // event as usual.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        imageBox = findViewById(R.id.zibAdImgs);
        imageBox.setOnlineImageLoader(new ZzImageBox.OnlineImageLoader() {
            @Override
            public void onLoadImage(ImageView imageView, String url) {
                ImageLoader.loadUrl(imageView.getContext(), imageView, url, null);
            }
        });
        imageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String name, String desc, int deleteImagid, ImageView imageView) {
                //图片预览界面
                ActivityJumpUtil.jumpImgPreviewAtyUI(imgs, position, true);
            }

            @Override
            public void onDeleteClick(int position, String name, String desc, int deleteImgid) {
                //删除图片: also from imgs, which the box is rebuilt from and which is uploaded
                if (position >= 0 && position < imgs.size()) {
                    imgs.remove(position);
                }
                imageBox.removeAt(position);
            }

            @Override
            public void onAddClick() {
                // With 5 pictures already chosen, a toast is shown and the selector is not opened.
                if (imgs.size() >= count) {
                    Toast.makeText(getApplicationContext(), R.string.string_feedback_aty_max_imgs_toast_tx,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getApplication(), MultiImageSelectorActivity.class);
                    // whether show camera
                    intent.putExtra("show_camera", true);
                    // max select image amount
                    intent.putExtra("max_select_count", count);
                    // select paths
                    intent.putStringArrayListExtra("default_list", (ArrayList<String>) imgs);
                    // select count mode---multi mode
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, 1003);
                }
            }
        });

    }

    @Override
    public void notifyImgsUI() {
        // Rebuilds every box item from imgs, each built as neither deletable nor selectable.
        List<ZzImageBox.ImageItem> data = new ArrayList<>(0);
        for (String url : imgs) {
            ZzImageBox.ImageItem imageItem = new ZzImageBox.ImageItem();
            imageItem.setImageUrl(url);
            imageItem.setDeletable(false);
            imageItem.setSelectable(false);
            data.add(imageItem);
        }
        imageBox.setDatas(data);
    }

    @Override
    public void refreshUI() {
        // Posted to the main-thread handler so the box is rebuilt and its adapter refreshed on the
        // UI thread. This happens each time the screen resumes, for example after coming back from
        // the preview screen.
        HandlerHelper.getMainHandler(FeedbackActivity.class).post(new Runnable() {
            @Override
            public void run() {
                notifyImgsUI();
                imageBox.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void feedbackInfoSuccess(boolean success) {
        loadingDialogDismiss();
        String msg = getString(R.string.string_feedback_activity_commit_success_toast);
        // The dialog is dismissed in both cases. Only success closes the screen, so after a
        // failure the text and pictures stay for another try.
        if (!success) {
            msg = getString(R.string.string_feedback_activity_commit_error_toast);
        }
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        if (success) {
            finish();
        }
    }

    @Override
    public void uploadImageSuccessUI(@NonNull RepUploadFile repUploadFile) {
        //发送ui信息,上传文件之后，走到这
        String feedTxt = etFeedTxt.getText().toString();
        // Shadows the imgs field. It holds the uploaded file addresses from the response, or null
        // when there is no response, and is then sent to the presenter with the text.
        String imgs = null;
        if (repUploadFile != null) {
            imgs = repUploadFile.getFileAddrs();
        }
        //提交意见反馈
        presenter.putFeedInfos(feedTxt, imgs);
    }

    @Override
    public void resetUI() {
        loadingDialogDismiss();
    }

    private void sendFeedback() {
        // Blank text stops the send before any dialog or upload; pictures are optional.
        if (StringUtils.isEmpty(etFeedTxt.getText().toString())) {
            Toast.makeText(getApplicationContext(), R.string.string_feedback_activity_feedback_content_null_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog(false);
        //上传图片
        List<File> files = new ArrayList<>(0);
        // Each picked path becomes a File; with no pictures the list is empty but is still passed
        // on.
        for (int i = 0; i < imgs.size(); i++) {
            String s = imgs.get(i);
            files.add(new File(s));
        }
        //提交意见反馈图片
        presenter.putUploadFiles(files);
    }
}
