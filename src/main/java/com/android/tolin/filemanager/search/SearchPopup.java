/*
 * Popup that searches for entries whose names contain the typed text and lists the matches. It
 * searches the SD card path when StorageUtils reports it enabled, and then the root directory
 * path. Each text change disposes any running search and clears the adapter. Empty input resets
 * the hints; otherwise search walks both trees recursively on an io thread and emits one combined
 * list. The shared observer stores its Disposable so the next keystroke can cancel. It then diffs
 * results into the adapter and switches between the empty view and a count hint. Taps on results
 * go to the SearchListener together with this popup.
 */
package com.android.tolin.filemanager.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.adapter.FileListAdapter;
import com.android.tolin.filemanager.adapter.listener.FileItemListener;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.filemanager.constant.FileAttrUtils;
import com.android.tolin.filemanager.diff.FileDiffCallback;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StorageUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.view.TolinFontSearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the search view's TextWatcher in initView, so typing drives onTextChanged.
 */
public class SearchPopup extends PopupWindow implements TextWatcher {

    private View emptyView;
    private SearchListener listener;
    /**
     * Subscription of the latest search. It is set in the observer's onSubscribe and disposed
     * before another search starts.
     */
    private Disposable disposable;
    private FileListAdapter adapter;
    private TextView searchingHint;
    private TextView searchHint;
    /**
     * One observer reused for every search.
     */
    private Observer<List<FileBean>> observer;

    public SearchPopup(Context context, SearchListener listener) {
        super(context);
        this.listener = listener;
        // initObserver runs first so that observer exists before initView attaches the text
        // watcher that can start a search.
        initObserver(context);
        initView(context);
    }

    /**
     * These constructors are private and leave listener, adapter and views unset. Only the
     * Context/SearchListener constructor yields a usable popup.
     */
    private SearchPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SearchPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SearchPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private SearchPopup() {
    }

    private SearchPopup(View contentView) {
        super(contentView);
    }

    private SearchPopup(int width, int height) {
        super(width, height);
    }

    private SearchPopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    private SearchPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Cancels the running walk. Its emitter then reports disposed, and searchFiles stops
        // descending.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
        keyword = arg0;
        // On empty text no search runs, and the hints go back to the state set in initView.
        if (StringUtils.isEmpty(arg0)) {
            adapter.clearFiles();
            searchingHint.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchHint.setVisibility(View.VISIBLE);
        } else {
            // Matches from the previous keyword are cleared before the new search starts.
            adapter.clearFiles();
            search(arg0);
        }
    }

    /**
     * Last text seen by onTextChanged; updateHint quotes it in the result count.
     */
    private CharSequence keyword;

    private void initObserver(final Context context) {
        observer = new Observer<List<FileBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Kept so onTextChanged and search can dispose this subscription when newer text
                // arrives.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull List<FileBean> fileBeans) {
                updateResults(fileBeans);
            }

            public void updateResults(@NonNull List<FileBean> fileBeans) {
                // The search result is copied into a fresh list before it is handed to the
                // adapter.
                List<FileBean> newFileBeans = new ArrayList<>();
                newFileBeans.addAll(fileBeans);
                // The old side is the adapter's current files and the new side is the copy.
                // DiffUtil matches entries by name and path.
                FileDiffCallback callback = new FileDiffCallback(adapter.getFiles(), newFileBeans);
                // The true argument asks DiffUtil to detect moves as well as inserts and removals.
                DiffUtil.calculateDiff(callback, true)
                        .dispatchUpdatesTo(adapter);
                adapter.setFiles(newFileBeans);
                // With no matches the empty view replaces the searching hint. Otherwise the hint
                // shows the count, for example 3 results for the quoted keyword.
                if (adapter.getItemCount() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    searchingHint.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    updateHint(adapter.getItemCount());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void initView(final Context context) {
        // Inflated without a parent because the view becomes the popup's content through
        // setContentView at the end.
        View rootView = LayoutInflater.from(context).inflate(R.layout.file_manager_popup_layout_search_file_list, null, false);
        emptyView = rootView.findViewById(R.id.empty_rel);
        searchingHint = rootView.findViewById(R.id.tvSearchingHint);
        // Initial state: the searching hint is hidden and the prompt hint is shown, matching the
        // empty-text branch of onTextChanged.
        searchingHint.setVisibility(View.GONE);
        searchHint = rootView.findViewById(R.id.tvSearchHint);
        searchHint.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.finsh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPopup.this.dismiss();
            }
        });
        TolinFontSearchView searchView = rootView.findViewById(R.id.searchView);
        RecyclerView recyclerView = ((RecyclerView) rootView.findViewById(R.id.rvSerachList));
        searchView.setTextWatcher(this);
        // Item callbacks are forwarded with this popup so the caller can dismiss it. A null
        // listener makes taps do nothing.
        adapter = new FileListAdapter(recyclerView, new FileItemListener() {
            @Override
            public void onItemClick(FileBean file, int position) {
                if (listener != null)
                    listener.onFileClick(file, position, SearchPopup.this);
            }

            @Override
            public void onItemLongClick(FileBean file, int position) {
                if (listener != null)
                    listener.onFileLongClick(file, position, SearchPopup.this);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        setContentView(rootView);
    }

    private void search(CharSequence arg0) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // -1 is updateHint's marker for the loading text.
        updateHint(-1);
        Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FileBean>> emitter) throws Exception {
                boolean isSdCardExists = StorageUtils.isSDCardEnable();
                List<File> files = new ArrayList<>();
                // The SD card tree is walked first and then the root directory tree, and matches
                // are appended in that order.
                if (isSdCardExists) {
                    files.add(new File(StorageUtils.getSDCardPath()));
                }
                files.add(new File(StorageUtils.getRootDirectoryPath()));
                List<FileBean> searchResults = new ArrayList<>();
                for (File file : files) {
                    // Passing the emitter lets each recursive call check for disposal before
                    // listing a directory.
                    List<FileBean> temps = searchFiles(file, arg0, emitter);
                    if (!ListUtils.isEmpty(temps)) {
                        searchResults.addAll(temps);
                    }
                }
                // A single list is emitted only after both trees are fully walked, so no match
                // appears until the search finishes.
                emitter.onNext(searchResults);
                emitter.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Depth-first walk. Each child whose name contains the text is added, and each child directory
     * is then searched, so a matching directory precedes its own matches. Returns null once the
     * emitter is disposed; callers check ListUtils.isEmpty before addAll.
     */
    private List<FileBean> searchFiles(File file, CharSequence name, ObservableEmitter<List<FileBean>> emitter) {
        if (emitter == null || emitter.isDisposed()) {
            if (emitter != null)
                emitter.onComplete();
            return null;
        }
        List<FileBean> searchResults = new ArrayList<>();
        File[] arrs = file.listFiles();
        // Unreadable directories yield no listing.
        if (arrs == null) {
            return searchResults;
        }
        int count = arrs.length;
        for (int i = 0; i < count; i++) {
            File f = arrs[i];
            // String.contains is case-sensitive, so "Log" does not match "log.txt".
            boolean isFound = f.getName().contains(name);
            if (isFound) {
                FileBean fileBean = new FileBean();
                fileBean.setName(f.getName());
                fileBean.setPath(f.getPath());
                fileBean.setSize(FileUtils.getFileSize(f.getPath()));
                fileBean.setType(FileAttrUtils.getFileType(f));
                fileBean.setSortOrder(FileAttrUtils.getSortOrder(f));
                searchResults.add(fileBean);
            }
            // Directories are descended whether or not their own name matched.
            if (f.isDirectory()) {
                List<FileBean> temps = searchFiles(f, name, emitter);
                if (!ListUtils.isEmpty(temps)) {
                    searchResults.addAll(temps);
                }
            }
        }
        return searchResults;
    }

    /**
     * Swaps the prompt hint for the status line. A count of -1 shows the loading text. Any other
     * count fills the count template: the text "-1" becomes the quoted keyword, then "-2" becomes
     * the number. For example, keyword abc with count 5 puts "abc" (in quotes) and 5 into those
     * two places.
     */
    private void updateHint(int count) {
        searchHint.setVisibility(View.GONE);
        searchingHint.setVisibility(View.VISIBLE);
        if (count == -1) {
            searchingHint.setText(searchingHint.getContext().getString(R.string.file_manager_search_file_loading));
        } else {
            String result = searchingHint.getContext().getString(R.string.file_manager_search_file_count_hint)
                    .replace(Integer.valueOf(-1).toString(), "\"" + keyword + "\"")
                    .replace(Integer.valueOf(-2).toString(), count + "");
            searchingHint.setText(result);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Callers implement onFileClick and onFileLongClick, which also receive the popup. The
     * inherited FileItemListener methods are left empty, and SearchPopup calls the two abstract
     * ones instead.
     */
    public static abstract class SearchListener implements FileItemListener {

        @Override
        public void onItemClick(FileBean file, int position) {

        }

        public abstract void onFileClick(FileBean file, int position, PopupWindow popupWindow);

        public abstract void onFileLongClick(FileBean file, int position, PopupWindow popupWindow);

        @Override
        public void onItemLongClick(FileBean file, int position) {

        }
    }
}
