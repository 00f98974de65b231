/*
 * Searches device storage for file names that contain the typed text and shows the hits in a
 * FileListFragment. Each text change cancels the running search through the shared
 * searchDisposable. Empty text resets the fragment and restores the idle hint; any other text
 * makes search scan the SD card root, when enabled, and the storage root recursively on an IO
 * thread. Results come back on the main thread, where they are copied into searchResults, counted
 * in the hint and shown. searchResults is then the source for dropping deleted files from the
 * shown list without searching again.
 */
package com.android.tolin.filemanager.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.android.tolin.filemanager.FileManagerBaseActivity;
import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.filemanager.constant.FileAttrUtils;
import com.android.tolin.filemanager.fragment.FileListFragment;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StorageUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.view.TolinFontSearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 文件搜索
 */
public class ManagerSearchFileActivity extends FileManagerBaseActivity implements TextWatcher {

    private FileListFragment fileListFragment;
    private TextView searchHint;
    private TextView searchingHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_activity_manager_search_file);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        //搜索进度提示
        searchingHint = findViewById(R.id.tvSearchingHint);
        // Only one of the two hints is visible at a time: the idle prompt at start, then the
        // progress or count line once a search begins.
        searchingHint.setVisibility(View.GONE);
        //搜索提示
        searchHint = findViewById(R.id.tvSearchHint);
        searchHint.setVisibility(View.VISIBLE);
        //FileListFragment
        fileListFragment = new FileListFragment();
        fileListFragment.setShowStoreTitle(false);
        // The fragment's hash code serves as its tag in switchFragment.
        switchFragment(fileListFragment, "" + fileListFragment.hashCode(),
                R.id.rlContent);
        //搜索框
        TolinFontSearchView searchView = findViewById(R.id.searchView);
        searchView.setTextWatcher(this);
        fileListFragment.setItemClickHandler(new FileListFragment.FileItemClickHandler(fileListFragment) {
            @Override
            public void onItemClick(FileBean model, int pos) {
                // Opening a result hides the progress or count line before the fragment's default
                // handling runs; the long-press override below does the same.
                searchingHint.setVisibility(View.GONE);
                super.onItemClick(model, pos);
            }

            @Override
            public void onItemLongClick(FileBean model, int pos) {
                searchingHint.setVisibility(View.GONE);
                super.onItemLongClick(model, pos);
            }
        });
        //文件删除事件
        fileListFragment.setFileOperationListener(new FileListFragment.FileOperationListener() {
            @Override
            public void onFilesRemoved(List<FileBean> removefiles, List<FileBean> source) {
                //当文件被删除,从搜索结果中移除
                searchResults.removeAll(removefiles);
                // A fresh copy goes to the fragment, so searchResults stays a separate list that
                // later removals can keep editing.
                List<FileBean> results = new ArrayList<>(searchResults);
                fileListFragment.showFiles(getParentActivity(), results);
            }

            @Override
            public void onFileDeleted(File file, boolean isDelete) {
            }
        });

    }

    /**
     * 打开全屏显示
     *
     * @return
     */
    @Override
    public boolean openStatusBarScreenFull() {
        return true;
    }

    /**
     * Handle of the running search, set in onSubscribe; disposing it stops searchFiles from
     * descending further and ends the stream.
     */
    private Disposable searchDisposable;

    //文件搜索结果
    private List<FileBean> searchResults;

    /**
     * 搜索
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Cancels the previous scan first, so an older, slower search cannot replace the list
        // shown for the new text.
        if (searchDisposable != null && !searchDisposable.isDisposed())
            searchDisposable.dispose();
        // Kept so the count hint can quote the text that produced the results.
        this.keyword = s;
        // Clearing the box resets the fragment and shows the idle prompt instead of scanning for
        // every name.
        if (StringUtils.isEmpty(s)) {
            fileListFragment.resetForSearch(this);
            searchingHint.setVisibility(View.GONE);
            searchHint.setVisibility(View.VISIBLE);
            return;
        }
        search(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A count of -1 means a scan is under way and shows the loading text. Any other count fills
     * the count template: each "-1" in it becomes the keyword in quotes and each "-2" the number,
     * so keyword doc with 3 hits puts "doc" in quotes and 3 into those two places.
     */
    private void updateHint(int count) {
        searchHint.setVisibility(View.GONE);
        searchingHint.setVisibility(View.VISIBLE);
        if (count == -1) {//正在进行
            searchingHint.setText(searchingHint.getContext().
                    getString(R.string.file_manager_search_file_loading));
            return;
        }
        String sample = searchingHint.getContext().getString(R.string.file_manager_search_file_count_hint);
        String s = sample.replace("-1", "\"" + keyword + "\"");
        s = s.replace("-2", "" + count);
        searchingHint.setText(s);
    }

    private CharSequence keyword;

    /**
     * @desc 根据关键字查找文件
     */
    private void search(final CharSequence kwd) {
        if (searchDisposable != null && !searchDisposable.isDisposed())
            searchDisposable.dispose();
        // The hint switches to loading before the scan is created, so the user sees progress even
        // on a long walk.
        updateHint(-1);
        Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<FileBean>> emitter) throws Exception {
                //设置查询范围
                boolean sdCard = StorageUtils.isSDCardEnable();
                // The SD card root, when available, is searched before the storage root; each
                // zone's results are appended in that order and emitted as one list in a single
                // onNext.
                List<File> searchZones = new ArrayList<>();
                if (sdCard) {
                    String sdrootPath = StorageUtils.getSDCardPath();
                    File sdroot = new File(sdrootPath);
                    searchZones.add(sdroot);
                }
                String rootPath = StorageUtils.getRootDirectoryPath();
                searchZones.add(new File(rootPath));
                List<FileBean> resultFiles = new ArrayList<>();
                for (File file : searchZones) {
                    // The emitter is passed down so the recursion can notice disposal; a zone that
                    // yields nothing adds nothing.
                    List<FileBean> result = searchFiles(file, kwd, emitter);
                    if (!ListUtils.isEmpty(result))
                        resultFiles.addAll(result);
                }
                emitter.onNext(resultFiles);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Stored at subscription so the next text change can cancel this scan
                        // before it completes.
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<FileBean> fileBeans) {
                        // The count in the hint is the size of the whole result list, covering
                        // both zones.
                        int files = fileBeans != null ? fileBeans.size() : 0;
                        //搜索结果
                        searchResults = new ArrayList<>(fileBeans);
                        //更新提示
                        updateHint(files);
                        //更新列表
                        fileListFragment.showFiles(getParentActivity(), fileBeans);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 递归查找名称包含关键字的文件
     */
    private List<FileBean> searchFiles(File f, final CharSequence kwd, ObservableEmitter<List<FileBean>> emitter) {
        // Depth-first walk: each entry whose name contains kwd, matched case-sensitively, is
        // added, and every directory is descended into whether or not its own name matched, so a
        // matching folder is listed before its matching children. Disposal is checked on entry to
        // each call; once disposed, the emitter is completed and null is returned, so remaining
        // subdirectories add nothing.
        if (emitter != null && !emitter.isDisposed()) {
            List<FileBean> result = new ArrayList<>();
            File[] files = f.listFiles();
            // 无法读取的目录返回 null
            if (files == null) return result;
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                if (fileName.contains(kwd)) {
                    FileBean model = new FileBean();
                    model.setName(fileName);
                    model.setPath(file.getPath());
                    model.setSize(FileUtils.getFileSize(file.getPath()));
                    model.setType(FileAttrUtils.getFileType(file));
                    model.setSortOrder(FileAttrUtils.getSortOrder(file));
                    result.add(model);
                }
                if (file.isDirectory()) {
                    List<FileBean> fileBeans = searchFiles(file, kwd, emitter);
                    if (!ListUtils.isEmpty(fileBeans)) result.addAll(fileBeans);
                }
            }
            return result;
        } else if (emitter != null) emitter.onComplete();
        return null;
    }


}
