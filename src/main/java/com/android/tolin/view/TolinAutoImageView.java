/*
 * An ImageView that loads its URL with Glide only while loading is enabled, and otherwise shows a
 * fallback resource or drawable. Loading starts disabled. Network-state callbacks, registered only
 * while attached, enable it on state 1 always and on state 0 only when autoDisplay is set. Each
 * enable re-runs refreshImage. Click and long-click hooks can load on demand regardless of that
 * flag.
 */
package com.android.tolin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.receiver.NetConnectBroadcastReceiver;
import com.android.tolin.frame.utils.NetConnectUtils;
import com.android.tolin.frame.utils.NetStateHelper;
import com.android.tolin.frame.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * <pre>
 *     desc  : Glide 加载图片的 ImageView, 感知网络的变换，自动加载图片；
 *
 * </pre>
 */
public class TolinAutoImageView extends AppCompatImageView implements NetConnectBroadcastReceiver.OnNetChangeListener {

    /**
     * Starts from NetConnectUtils.isWifiConnected at construction and decides whether a state 0
     * callback enables loading.
     */
    private boolean autoDisplay;//自动显示（直接加载图片）
    /**
     * Gate checked by refreshImage; only setAutoDisplay and onNetStateChange change it.
     */
    private boolean loadEnabled = false;

    private Context context;

    private String imageSrc;
    private int imageResId;
    private Drawable imageDrawable;

    public TolinAutoImageView(Context context) {
        super(context);
        initFromContext(context);
    }

    public TolinAutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromContext(context);
    }

    public TolinAutoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromContext(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering on attach and removing on detach limit callbacks to the time the view is in
        // a window.
        registerNetListener();
        super.onAttachedToWindow();
    }

    /**
     * 注册网络监听
     */
    private void registerNetListener() {
        NetStateHelper.addNetOnChangeListener(getContext(), this);
    }

    /**
     * 移除网络监听
     */
    private void unregisterNetListener() {
        NetStateHelper.removeOnChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterNetListener();
        super.onDetachedFromWindow();
    }

    private void initFromContext(Context context) {
        this.context = context.getApplicationContext();
        //获取全局的 BaseTolinApplication
        BaseTolinApplication _application = (BaseTolinApplication) context.getApplicationContext();
        autoDisplay = NetConnectUtils.isWifiConnected(context);
    }

    public void setOnClickDisplay() {
        // Loads on click without checking loadEnabled.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWithGlide();
            }
        });
    }

    public void setOnLongClickDisplay() {
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                loadWithGlide();
                return true;
            }
        });
    }

    public void setAutoDisplay(boolean autoDisplay) {
        this.autoDisplay = autoDisplay;
        // Also sets loadEnabled. With true, the next setImageSrc loads at once; with false,
        // loading stays blocked until a network callback enables it.
        this.loadEnabled = autoDisplay;
    }

    public void setImageSrc(String url) {
        imageSrc = url;
        refreshImage();
    }

    // set defaultDrawable
    public void setImageSrc(String url, int defaultResId) {
        imageSrc = url;
        imageResId = defaultResId;
        refreshImage();
    }

    // set defaultDrawable
    public void setImageSrc(String url, Drawable defaultDrawable) {
        imageSrc = url;
        imageDrawable = defaultDrawable;
        refreshImage();
    }

    private void refreshImage() {
        try {
            if (loadEnabled && !StringUtils.isEmpty(imageSrc)) {
                loadWithGlide();
            } else { //不能加载时 ; 设置默认图片
                // An id of 0 counts as unset; when both fallbacks are set, the resource id wins.
                if (imageResId > 0) {
                    setImageResource(imageResId);
                } else if (imageDrawable != null) {
                    setImageDrawable(imageDrawable);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 使用 Glide 加载图片
     */
    private void loadWithGlide() {
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(imageSrc);
            RequestOptions requestOptions = new RequestOptions();
            // The placeholder shown while Glide loads uses the same priority as the fallback in
            // refreshImage.
            if (imageResId > 0) {
                requestOptions.placeholder(imageResId);
            } else if (imageDrawable != null) {
                requestOptions.placeholder(imageDrawable);
            }
            requestBuilder.apply(requestOptions);
            requestBuilder.into(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNetStateChange(int state, boolean isAvailable) {
        // States other than 1 and 0 leave loadEnabled unchanged. With autoDisplay false, state 0
        // disables loading and keeps whatever image is showing.
        switch (state) {
            case 1:
                loadEnabled = true;
                refreshImage();
                break;
            case 0:
                if (autoDisplay) {//如果设置了自动加载，则加载图片
                    loadEnabled = true;
                    refreshImage();
                } else {
                    loadEnabled = false;
                }
                break;
        }
    }
}
