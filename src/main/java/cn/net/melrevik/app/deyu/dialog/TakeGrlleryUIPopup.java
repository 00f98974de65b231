/*
 * Bottom popup offering camera, gallery and cancel. Each button calls the matching listener method
 * when a listener is set, then closes the popup. show dims the background, makes the popup
 * focusable and places it at the bottom-left with a bottom-to-top animation, offset by the anchor
 * view's screen position.
 */
package cn.net.melrevik.app.deyu.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.frame.BaseTolinPopupWindow;

/**
 * 拍照半透明弹出框
 */
public class TakeGrlleryUIPopup extends BaseTolinPopupWindow implements View.OnClickListener {

    //按钮点击监听器
    private OnItemClickListener itemClickListener;

    public TakeGrlleryUIPopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public TakeGrlleryUIPopup(View contentView) {
        super(contentView);
        // Wiring the buttons here also fixes this popup to full width and wrap-content height.
        initView(contentView);
    }

    private void initView(View view) {
        //默认宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //默认高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvCamera = view.findViewById(R.id.tvCamera);
        TextView tvGallery = view.findViewById(R.id.tvGallery);
        TextView tvReject = view.findViewById(R.id.tvReject);
        tvCamera.setOnClickListener(this);
        tvGallery.setOnClickListener(this);
        tvReject.setOnClickListener(this);
    }


    public void show(AppCompatActivity activity, View currView) {
        this.setBackAlphaFloat(0.5f);
        // A focusable popup takes input focus, so the back key goes to it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.style_form_bottom_to_top_popupwindow);
        int[] parentViewLocation = new int[2];
        // Fills [x, y] with the anchor's screen position; only y is used, so an anchor at y 300
        // gives a y offset of -300.
        currView.getLocationOnScreen(parentViewLocation);
        //显示具体的位置，并设置相应的动画
        this.showAtLocation(activity, currView, Gravity.BOTTOM | Gravity.LEFT, 0, -parentViewLocation[1]);
    }

    public interface OnItemClickListener {
        /**
         * 拍照
         */
        void onCamera();

        /**
         * 相册
         */
        void onGallery();

        /**
         * 取消
         */
        void onCancel();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvCamera) {
            //拍照
            if (itemClickListener != null) {
                itemClickListener.onCamera();
            }
        } else if (viewId == R.id.tvGallery) {
            //相册
            if (itemClickListener != null) {
                itemClickListener.onGallery();
            }
        } else if (viewId == R.id.tvReject) {
            //取消
            if (itemClickListener != null) {
                itemClickListener.onCancel();
            }

        }
        // Runs after every click whether or not a listener is set, so each button closes the
        // popup.
        this.dismiss();
    }

    /**
     * May be left unset; taps then only dismiss the popup.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
