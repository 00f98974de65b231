/*
 * Fills in the image and click hooks of NineGridLayout. Each cell's URL is loaded into its
 * RatioImageView through ImageLoader, and taps are passed on to a listener the caller registers.
 */
package cn.net.melrevik.app.deyu.view.nine_grid_group;

import android.content.Context;
import android.util.AttributeSet;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.glide.loader.ImageLoader;

import java.util.List;

public class ImgNineGridLayout extends NineGridLayout {
	protected static final int MAX_W_H_RATIO = 3;
	private OnItemClickListener onImageClickListener;

	public ImgNineGridLayout(Context context) {
		super(context);
	}

	public ImgNineGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads the lone image without a placeholder and returns true. parentWidth is ignored, so
	 * sizing is left to the view and the base layout.
	 */
	@Override
	protected boolean displayOneImage(RatioImageView imageView, String imgUrl, int parentWidth) {
		ImageLoader.loadUrl(getContext(), imageView, imgUrl, null);
		return true;
	}

	/**
	 * Unlike the single-image case, grid cells pass a placeholder drawable resource to the loader.
	 */
	@Override
	protected void displayImage(RatioImageView imageView, String imgUrl) {
		ImageLoader.loadUrl(getContext(), imageView, imgUrl, R.drawable.bg_layer_img_nine_grid_img_placeholder);
	}

	/**
	 * A tap is dropped quietly when no listener is set. Otherwise the index, URL and full list go
	 * through unchanged.
	 */
	@Override
	protected void onClickImage(int i, String url, List<String> urlList) {
		if (onImageClickListener != null) {
			onImageClickListener.onClickImageListener(i, url, urlList);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onImageClickListener = listener;
	}

	public interface OnItemClickListener {
		void onClickImageListener(int i, String url, List<String> urlList);
	}
}
