/*
 * Shows FileBean entries as RecyclerView rows. Each row has a name, a type icon, and either a
 * child count for directories or a formatted size for files. A select mode is switched by
 * setSelectMode and reported to an optional SelectionListener. In that mode the enter arrow gives
 * way to a checkbox that mirrors each bean's checked flag. Taps and long presses go to the
 * FileItemListener given at construction. The list is swapped with setFiles and emptied with
 * clearFiles.
 */
package com.android.tolin.filemanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.adapter.listener.FileItemListener;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.filemanager.bean.FileBean.FileType;
import com.android.tolin.filemanager.constant.FileAttrUtils;
import com.android.tolin.view.TolinFontCheckBox;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final FileItemListener itemListener;
    private final RecyclerView recyclerView;
    /**
     * Optional, and told about every setSelectMode call, even when the mode does not change.
     */
    private SelectionListener selectionListener;
    private boolean selectMode;
    /**
     * Starts as an empty list so getItemCount works before setFiles. After setFiles, the adapter
     * and the caller share the same list object.
     */
    private List<FileBean> files = new ArrayList<>();

    public FileListAdapter(RecyclerView recyclerView, FileItemListener itemListener) {
        this.recyclerView = recyclerView;
        this.itemListener = itemListener;
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<FileBean> getFiles() {
        return files;
    }

    /**
     * Only swaps the reference. No notify call is made, so the caller must notify the adapter
     * before the rows change.
     */
    public void setFiles(List<FileBean> files) {
        this.files = files;
    }

    /**
     * Changes the flag and tells the listener, but rows already on screen keep their old look
     * until they are rebound. A notify call is needed to show or hide the checkboxes.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectionListener != null) {
            selectionListener.onSelectModeChanged(selectMode);
        }
    }

    /**
     * Clears in place, which also empties the list the caller passed to setFiles.
     */
    public void clearFiles() {
        files.clear();
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = inflater.inflate(R.layout.file_manager_item_viewholder_file_manager_file, parent, false);
        final FileViewHolder viewHolder = new FileViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FileBean file = files.get(position);
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.nameView.setText(file.getName());
        FileType fileType = file.getType();
        // Leaving select mode clears the checked flag only on beans whose rows get bound. A bean
        // that is never bound again keeps its old flag.
        if (selectMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.enterImageView.setVisibility(View.GONE);
            viewHolder.checkBox.setChecked(file.isChecked());
        } else {
            file.setChecked(false);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.enterImageView.setVisibility(View.VISIBLE);
        }
        if (fileType == FileType.directory) {
            viewHolder.childCountView.setVisibility(View.VISIBLE);
            // For directories, the value from getSortOrder is shown as the count, followed by a
            // localized suffix string.
            viewHolder.childCountView.setText(String.valueOf(file.getSortOrder()) + recyclerView.getContext().getString(R.string.file_manager_file_item_des_xiang));
            viewHolder.sizeView.setVisibility(View.GONE);
        } else {
            viewHolder.childCountView.setVisibility(View.GONE);
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setText(FileAttrUtils.formatSize(file.getSize()));
            // The arrow is hidden for every non-directory row, so it shows only on directories
            // outside select mode.
            viewHolder.enterImageView.setVisibility(View.GONE);
        }

        // Cancels any Glide load still pending on this recycled ImageView, so an earlier row's
        // thumbnail cannot replace the icon set below.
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
        // The listener keeps this bean and the position it had at bind time. Both are replaced
        // when the row is rebound.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // in select mode a tap is handled like a long press
                    if (selectMode) {
                        itemListener.onItemLongClick(file, position);
                    } else {
                        itemListener.onItemClick(file, position);
                    }
                }
            }
        });
        viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it. With no listener
                // it returns false.
                if (itemListener != null) {
                    itemListener.onItemLongClick(file, position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Public and static so PlainFileAdapter can reuse it with the same row layout.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public final TolinFontCheckBox checkBox;
        public final RelativeLayout itemLayout;
        public final TextView nameView;
        public final TextView sizeView;
        public final ImageView iconView;
        public final TextView childCountView;
        public final ImageView enterImageView;

        public FileViewHolder(View view) {
            super(view);
            this.checkBox = view.findViewById(R.id.cbSelect);
            this.itemLayout = view.findViewById(R.id.rlItemPar);
            this.iconView = view.findViewById(R.id.fileIcon);
            this.nameView = view.findViewById(R.id.fileName);
            this.childCountView = view.findViewById(R.id.fileChildCount);
            this.sizeView = view.findViewById(R.id.fileSize);
            this.enterImageView = view.findViewById(R.id.dir_enter_image);
        }
    }

    /**
     * Receives the new mode on each setSelectMode call.
     */
    public interface SelectionListener {
        void onSelectModeChanged(boolean selectMode);
    }
}
