/*
 * Shows a list of images as a four-column RecyclerView grid whose cells are built in code. The
 * datas list is the single store; every method that changes it, or changes maxCount or addable,
 * calls notifyDataSetChanged, and the adapter reads all three to count its cells and place the add
 * cell right after the images. Binding fills image cells from each item's source, through the
 * loader when one is set and as a file path otherwise. Clicks on an image, its delete corner or
 * the add cell are passed to the click listener with the cell's position at click time.
 */
package com.android.tolin.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked images with an "add" cell after them (while fewer than the maximum are shown)
 * and an optional delete corner on each image. Images are drawn by the
 * {@link OnlineImageLoader}; without one a local path is shown directly. Taps go to the
 * {@link OnImageClickListener}.
 */
public class ZzImageBox extends RecyclerView {

    /** Draws one image (url or local path) into an ImageView. */
    public interface OnlineImageLoader {
        void onLoadImage(ImageView imageView, String url);
    }

    public interface OnImageClickListener {
        /**
         * @param position  index of the image
         * @param url       the image's url (or its path when it has no url)
         * @param path      the image's local path (may be null)
         * @param imgId     same as position
         * @param imageView the cell's image view
         */
        void onImageClick(int position, String url, String path, int imgId, ImageView imageView);

        void onDeleteClick(int position, String url, String path, int imgId);

        void onAddClick();
    }

    /** One image of the box. */
    public static class ImageItem {
        private String imageUrl;
        private String path;
        private boolean deletable = true;
        private boolean selectable;
        private boolean checked;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isDeletable() {
            return deletable;
        }

        public void setDeletable(boolean deletable) {
            this.deletable = deletable;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /** The url, or the local path when there is no url. */
        public String getSource() {
            // When both are set the url wins, e.g. a url and a path give the url.
            return imageUrl != null ? imageUrl : path;
        }
    }

    /** An image given by url, marked local or online. */
    public static class ImageData extends ImageItem {
        private boolean local;

        public String getUrl() {
            return getImageUrl();
        }

        public void setUrl(String url) {
            setImageUrl(url);
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }
    }

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    /**
     * getDatas returns this list itself, so edits made through it show only after a later call
     * here refreshes the adapter.
     */
    private final List<ImageItem> datas = new ArrayList<>();
    private final BoxAdapter adapter = new BoxAdapter();
    private OnlineImageLoader onlineImageLoader;
    private OnImageClickListener onImageClickListener;
    /**
     * Decides only whether the add cell shows; setDatas and addImage do not cap the list.
     */
    private int maxCount = 9;
    private boolean addable = true;

    public ZzImageBox(@NonNull Context context) {
        this(context, null);
    }

    public ZzImageBox(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzImageBox(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Four columns; nested scrolling is turned off for this grid.
        setLayoutManager(new GridLayoutManager(context, 4));
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    public void setOnlineImageLoader(OnlineImageLoader onlineImageLoader) {
        this.onlineImageLoader = onlineImageLoader;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // A full refresh, as the add cell can appear or vanish with the new limit.
        adapter.notifyDataSetChanged();
    }

    /** Whether the "add" cell is shown (while fewer than the maximum images are shown). */
    public void setAddable(boolean addable) {
        this.addable = addable;
        adapter.notifyDataSetChanged();
    }

    public void setDatas(List<? extends ImageItem> items) {
        // A null list leaves the box empty.
        datas.clear();
        if (items != null) {
            datas.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public List<ImageItem> getDatas() {
        return datas;
    }

    public void addImage(ImageItem item) {
        datas.add(item);
        adapter.notifyDataSetChanged();
    }

    /** Removes the image at position (ignored when out of range). */
    public void removeImage(int position) {
        // Example: with 3 images, positions 0 to 2 are removed, and -1 or 3 do nothing.
        if (position < 0 || position >= datas.size()) {
            return;
        }
        datas.remove(position);
        adapter.notifyDataSetChanged();
    }

    /** Same as {@link #removeImage(int)}. */
    public void removeAt(int position) {
        removeImage(position);
    }

    private int dp(int value) {
        // Converts dp to pixels by display density and truncates, e.g. dp(76) at density 2 gives
        // 152 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BoxAdapter extends RecyclerView.Adapter<CellHolder> {

        @Override
        public int getItemCount() {
            // Example: 3 images, maxCount 9 and addable give 4 cells with the add cell at 3; 9
            // images give 9 cells and no add cell; addable false never adds one.
            return datas.size() + (addable && datas.size() < maxCount ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Position datas.size() is the add cell, which exists only when getItemCount counted
            // it.
            return position < datas.size() ? TYPE_IMAGE : TYPE_ADD;
        }

        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One holder kind serves both cell types, so binding sets every view property each
            // time, as a recycled holder may have shown the other type.
            return new CellHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull final CellHolder holder, int position) {
            if (getItemViewType(position) == TYPE_ADD) {
                // The add icon is centred unscaled and the delete corner hidden, undoing what an
                // image binding set.
                holder.image.setScaleType(ImageView.ScaleType.CENTER);
                holder.image.setImageResource(android.R.drawable.ic_input_add);
                holder.delete.setVisibility(GONE);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            onImageClickListener.onAddClick();
                        }
                    }
                });
                return;
            }
            final ImageItem item = datas.get(position);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clears the recycled cell's old picture, which would otherwise stay when the source
            // is null or the loader draws later.
            holder.image.setImageDrawable(null);
            String source = item.getSource();
            if (onlineImageLoader != null) {
                // The loader receives the source even when it is null.
                onlineImageLoader.onLoadImage(holder.image, source);
            } else if (source != null) {
                // Without a loader the source is taken as a local file path; a url here would
                // become a file Uri.
                holder.image.setImageURI(Uri.fromFile(new File(source)));
            }
            holder.delete.setVisibility(item.isDeletable() ? VISIBLE : GONE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens rather than at binding, since
                    // removals shift later images; NO_POSITION, while the adapter is being
                    // refreshed, is skipped.
                    int pos = holder.getAdapterPosition();
                    if (onImageClickListener != null && pos != NO_POSITION) {
                        // The url argument is getSource(), so it is the path when the item has no
                        // url; imgId repeats pos.
                        onImageClickListener.onImageClick(pos, item.getSource(), item.getPath(), pos, holder.image);
                    }
                }
            });
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onImageClickListener != null && pos != NO_POSITION) {
                        onImageClickListener.onDeleteClick(pos, item.getSource(), item.getPath(), pos);
                    }
                }
            });
        }
    }

    private class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        CellHolder(Context context) {
            // Each cell is a FrameLayout made in code, with no layout resource.
            super(new FrameLayout(context));
            FrameLayout cell = (FrameLayout) itemView;
            // A fixed 76 dp square, inset 4 dp on each side.
            int size = dp(76);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setPadding(dp(4), dp(4), dp(4), dp(4));
            image = new ImageView(context);
            image.setBackgroundColor(Color.parseColor("#fff2f2f2"));
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            delete = new ImageView(context);
            delete.setImageResource(android.R.drawable.ic_delete);
            // Added after the image so it is drawn on top, a 20 dp icon in the top-right corner.
            cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT));
        }
    }
}
