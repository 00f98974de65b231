/*
 * Shows a list of title labels, one per FileBean, used like a stack. addFile pushes a label,
 * removeLastFile pops one and getLastFile reads the newest. Each change sends a matching
 * fine-grained notify call, so only the affected rows update. Tapping a label reports its bean and
 * position to the TitleClickListener.
 */
package com.android.tolin.filemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.frame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final TitleClickListener listener;
    private RecyclerView recyclerView;
    private List<FileBean> files = new ArrayList<>();

    public TitleAdapter(RecyclerView recyclerView, TitleClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    public List<FileBean> getFiles() {
        return files;
    }

    /**
     * Swaps the reference without a notify call.
     */
    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    /**
     * The new item is reported as inserted at the end.
     */
    public void addFile(FileBean fileBean) {
        files.add(fileBean);
        notifyItemInserted(files.size() - 1);
    }

    /**
     * Refreshes every row. clearAllItems, by contrast, reports a range removal.
     */
    public void clearFiles() {
        files.clear();
        notifyDataSetChanged();
    }

    public void removeLastFile() {
        if (files == null) return;
        // Needs at least one item: on an empty list lastIndex is -1 and files.remove throws.
        int lastIndex = getItemCount() - 1;
        files.remove(lastIndex);
        notifyItemRemoved(lastIndex);
    }

    public void clearAllItems() {
        if (files == null) return;
        // The count is read before clearing. For example, 4 items give lastIndex 3, and rows 0 to
        // 3 are reported as removed.
        int lastIndex = getItemCount() - 1;
        files.clear();
        notifyItemRangeRemoved(0, lastIndex + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.file_manager_item_viewholder_file_manager_file_title, parent, false);
        TitleViewHolder viewHolder = new TitleViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final FileBean file = files.get(position);
        final TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.titleView.setText(file.getName());

        // The position is the one from bind time. Because items are only added or removed at the
        // end, the earlier rows keep valid positions.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(file, position);
                }
            }
        });
    }

    public FileBean getLastFile() {
        // Returns null when there are no items instead of throwing.
        if (ListUtils.isEmpty(files)) {
            return null;
        }
        return files.get(files.size() - 1);
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final LinearLayout container;

        public TitleViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.llPar);
            this.titleView = view.findViewById(R.id.tvTitle);
        }
    }

    public interface TitleClickListener {
        void onTitleClick(FileBean fileBean, int position);
    }

}
