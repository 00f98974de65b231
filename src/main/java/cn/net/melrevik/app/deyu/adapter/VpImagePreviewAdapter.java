/*
 * Pages through a list of image addresses, one zoomable PhotoView per page, each loaded through
 * ImageLoader. Each page view is added to the pager when created, serves as its own key and is
 * removed when destroyed.
 */
package cn.net.melrevik.app.deyu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.glide.loader.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 图片预览的适配器
 */
public class VpImagePreviewAdapter extends PagerAdapter {

    private List<String> files;

    public VpImagePreviewAdapter(List<String> files) {
        this.files = files;
    }

    /**
     * Only swaps the list; the pager shows the new one after it is notified of the change.
     */
    public void setFiles(List<String> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewholder_vp_img_preview, null, false);
        container.addView(inflate);
        PhotoView photoView = inflate.findViewById(R.id.photo_view);
        final String file = files.get(position);
        // The null argument means no placeholder is given while the image loads.
        ImageLoader.loadUrl(inflate.getContext(), photoView, file, null);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on each data change,
        // so a replaced list never leaves old images on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
