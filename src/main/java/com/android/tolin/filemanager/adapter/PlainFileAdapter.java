/*
 * Lists FileBean entries with the same row layout and view holder as FileListAdapter, but without
 * select mode. The checkbox is always hidden, and every tap or long press goes straight to the
 * FileItemListener. Each row shows a name, a type icon, and either a child count for directories
 * or a formatted size for files.
 */
package com.android.tolin.filemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.adapter.listener.FileItemListener;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.filemanager.bean.FileBean.FileType;
import com.android.tolin.filemanager.constant.FileAttrUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 普通的文件列表展示
 */

public class PlainFileAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final RecyclerView recyclerView;
    /**
     * Starts empty. setFiles swaps the reference, while addFile and clearFiles change the current
     * list in place, so a list the caller handed over changes too.
     */
    private List<FileBean> files = new ArrayList<>();
    private FileItemListener listener;


    public PlainFileAdapter(RecyclerView recyclerView, FileItemListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    public List<FileBean> getFiles() {
        return files;
    }

    /**
     * No notify call is made here, so the caller refreshes the view.
     */
    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    /**
     * Appends without notifying, so the new row appears only after a later notify call.
     */
    public void addFile(FileBean file) {
        files.add(file);
    }

    public void clearFiles() {
        files.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.file_manager_item_viewholder_file_manager_file, parent, false);
        // Reuses FileListAdapter's holder, which looks up its views by id in this same layout.
        final FileListAdapter.FileViewHolder viewHolder = new FileListAdapter.FileViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FileBean file = files.get(position);
        final FileListAdapter.FileViewHolder viewHolder = (FileListAdapter.FileViewHolder) holder;
        viewHolder.nameView.setText(file.getName());
        FileType fileType = file.getType();
        viewHolder.checkBox.setVisibility(View.GONE);
        // The arrow starts visible and is hidden below for files, which leaves it only on
        // directories.
        viewHolder.enterImageView.setVisibility(View.VISIBLE);
        if (fileType == FileType.directory) {
            viewHolder.childCountView.setVisibility(View.VISIBLE);
            // The directory count is the value from getSortOrder followed by a localized suffix.
            viewHolder.childCountView.setText(String.valueOf(file.getSortOrder()) + recyclerView.getContext().getString(R.string.file_manager_file_item_des_xiang));
            viewHolder.sizeView.setVisibility(View.GONE);
        } else {
            viewHolder.childCountView.setVisibility(View.GONE);
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setText(FileAttrUtils.formatSize(file.getSize()));
            viewHolder.enterImageView.setVisibility(View.GONE);
        }
        // Cancels any pending Glide load on this recycled ImageView, so an earlier row's thumbnail
        // cannot replace the icon set below.
        Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.iconView);
        if (fileType == FileType.directory) {
            viewHolder.iconView.setImageResource(R.drawable.file_icon_dir);
        } else if (fileType == FileType.music) {
            viewHolder.iconView.setImageResource(R.drawable.file_icon_music);
        } else if (fileType == FileType.video) {
            viewHolder.iconView.setImageResource(R.drawable.file_icon_video);
        } else if (fileType == FileType.txt) {
            viewHolder.iconView.setImageResource(R.drawable.file_icon_txt);
        } else if (fileType == FileType.zip) {
            viewHolder.iconView.setImageResource(R.drawable.file_icon_zip);
        } else if (fileType == FileType.image) {
            // Images are the only type whose icon is a thumbnail loaded from the file itself.
            Glide.with(viewHolder.itemView.getContext())
                    .load(new File(file.getPath()))
                    .into(viewHolder.iconView);
        } else if (fileType == FileType.apk) {
            viewHolder.iconView.setImageResource(R.drawable.file_icon_apk);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.file_icon_other);
        }
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no select mode, a tap is always delivered as a plain click, together
                    // with the position from bind time.
                    listener.onItemClick(file, position);
                }
            }
        });
        viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press only when a listener is set, so no click follows it.
                if (listener != null) {
                    listener.onItemLongClick(file, position);
                    return true;
                }
                return false;
            }
        });
    }
}
