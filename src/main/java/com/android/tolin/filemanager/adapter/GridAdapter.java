/*
 * Shows one grid cell per GridMimeBean, with a colored font icon, the category name, the number of
 * matching files and their total size. Binding a cell starts an RxJava job on the io scheduler.
 * The job collects that category's files from storage and sums their sizes, and both results are
 * delivered on the main thread to update the same holder. Tapping a cell opens
 * GridFileListActivity with the bean as the "item" extra. A nested item decoration spreads spacing
 * evenly over a fixed number of columns.
 */
package com.android.tolin.filemanager.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.activity.GridFileListActivity;
import com.android.tolin.filemanager.bean.GridMimeBean;
import com.android.tolin.filemanager.constant.FileAttrUtils;
import com.android.tolin.filemanager.view.FileManagerBaseFontTextView;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.FontViewUtils;
import com.android.tolin.frame.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final AppCompatActivity activity;
    private final RecyclerView recyclerView;
    private List<GridMimeBean> items;

    public List<GridMimeBean> getItems() {
        return items;
    }

    /**
     * Replaces the list without a notify call.
     */
    public void setItems(List<GridMimeBean> items) {
        this.items = items;
    }

    public GridAdapter(AppCompatActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // Starts empty, so the grid has no cells until setItems and a notify call.
        items = new ArrayList<>();

        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.file_manager_item_viewholder_grid_mine, parent, false);
        final GridViewHolder viewHolder = new GridViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GridMimeBean gridMime = items.get(position);

        final GridViewHolder viewHolder = (GridViewHolder) holder;

        // mutate gives this cell's background its own drawable state. Without it, setting the
        // color could recolor other cells that share the same background.
        GradientDrawable drawable = (GradientDrawable) viewHolder.iconView.getBackground().mutate();
        drawable.setColor(gridMime.getBackColor());

         Spanned spanned = FontViewUtils.format2Str(gridMime.getIcon());

        viewHolder.iconView.setTTFText(spanned);
        // The name and the size are placeholders until the background job reports back.
        viewHolder.sizeView.setText("0");

        final String gridName = gridMime.getGridName();
        viewHolder.nameView.setText(gridName);
        // emits the matching files first, then their total size
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                // Runs on an io thread. The list is emitted before the size loop starts, so the
                // count can appear while the sizes are still being summed.
                final List<File> files = StorageUtils.getSpecificTypeOfFile(recyclerView.getContext(), gridMime.getTypes());
                emitter.onNext(files);
                long size = 0;
                for (File file : files) {
                    long temp = FileUtils.getFileSize(file.getPath());
                    // Only positive results are added, so zero or negative values from getFileSize
                    // leave the total unchanged.
                    if (temp > 0) {
                        size += temp;
                    }
                }
                emitter.onNext(size);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {

            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The two emissions are told apart by their type. For example, a list of 12 files
                // under the name Music turns the label into "Music(12)", while a Long replaces the
                // size text.
                if (o instanceof List) {
                    List<File> files = (List<File>) o;
                    String name = gridName + "(" + files.size() + ")";
                    viewHolder.nameView.setText(name);
                    // Keeps the found files on the cell view as its tag.
                    viewHolder.itemLayout.setTag(files);
                } else if (o instanceof Long) {
                    long size = (long) o;
                    viewHolder.sizeView.setText(FileAttrUtils.formatSize(size));
                }
            }
        });


        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(recyclerView.getContext(), GridFileListActivity.class);
                // Passes the bean itself as an extra, so GridMimeBean has to be Serializable or
                // Parcelable for putExtra to accept it.
                intent2.putExtra("item", gridMime);

                activity.startActivity(intent2);
            }
        });
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private final FileManagerBaseFontTextView iconView;
        private final TextView nameView;
        private final LinearLayout itemLayout;
        private final TextView sizeView;

        public GridViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.llItem);
            this.iconView = itemView.findViewById(R.id.ftvIcon);
            this.nameView = itemView.findViewById(R.id.tvGridName);
            this.sizeView = itemView.findViewById(R.id.tvSize);
        }
    }

    /**
     * Gives every column the same total horizontal offset by splitting one spacing value across
     * spanCount columns. With includeEdge, the outer edges and the first row also get spacing.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        //设置Item的偏移
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //获取当前View在adapter数组的下标

            int position = parent.getChildAdapterPosition(view);
            // Assumes each item takes one span and rows fill left to right, so the column is the
            // position modulo spanCount.
            int column = position % spanCount; // item column

            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right
            // 10, 20, 30. Every inner gap is then 10+20=30, matching the 30 at each outer edge.
            if (includeEdge) {
                //下面的公式为各种组合的比例值
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, while every row gets bottom spacing, so
                // the vertical gaps are also spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 30 give left 0, 10, 20 and right 20, 10,
                // 0. Inner gaps are 20+10=30 and the outer edges get nothing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

                // Every row after the first gets top spacing, which forms the vertical gaps. No
                // bottom offset is set.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
