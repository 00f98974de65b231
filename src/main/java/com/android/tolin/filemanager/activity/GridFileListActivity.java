/*
 * Lists every file of one media category chosen elsewhere. The category arrives as a serialized
 * GridMimeBean under the "item" extra; its name becomes the page title and its types drive a
 * storage query. The query runs on an IO thread, wraps each existing file in an unchecked
 * FileBean, and hands the list to a FileListFragment on the main thread. Deleting files from the
 * fragment starts a fresh query instead of editing the shown list.
 */
package com.android.tolin.filemanager.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.android.tolin.filemanager.FileManagerBaseActivity;
import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.filemanager.bean.GridMimeBean;
import com.android.tolin.filemanager.constant.FileAttrUtils;
import com.android.tolin.filemanager.fragment.FileListFragment;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridFileListActivity extends FileManagerBaseActivity {

    private GridMimeBean gridMime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_activity_file_list);
        // initAction must run before initView, since initView starts loadFiles, which reads
        // gridMime.
        initAction();
        initView();
    }

    private void initAction() {
        gridMime = (GridMimeBean) getIntent().getSerializableExtra("item");
        TextView title = findViewById(R.id.tvNavTitle);
        // Concatenating with an empty string turns a null grid name into the text "null" instead
        // of throwing.
        title.setText(gridMime.getGridName() + "");
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        FileListFragment fragment = new FileListFragment();
        fragment.setShowStoreTitle(false);
        //文件点击事件
        fragment.setItemClickHandler(new FileListFragment.FileItemClickHandler(fragment) {
            @Override
            public void onItemClick(FileBean model, int pos) {
                super.onItemClick(model, pos);
            }

            @Override
            public void onItemChecked(FileBean model, int pos) {
                super.onItemChecked(model, pos);
            }

            @Override
            public void onItemUnchecked(FileBean model, int pos) {
                super.onItemUnchecked(model, pos);
            }
        });
        //删除文件数据源回调
        fragment.setFileOperationListener(new FileListFragment.FileOperationListener() {
            @Override
            public void onFilesRemoved(List<FileBean> removefiles, List<FileBean> source) {
                // Both lists passed in are ignored; the whole category is queried again so the
                // list matches what is left on storage.
                loadFiles(fragment);
            }

            @Override
            public void onFileDeleted(File file, boolean isDelete) {
            }
        });
        // The transaction is committed before loading starts, and the query result reaches the
        // fragment only later, through a main-thread callback.
        fragmentManager.replace(R.id.rlContent, fragment);
        fragmentManager.commit();
        loadFiles(fragment);
    }

    /**
     * Builds the list off the main thread: subscribeOn puts the storage scan on the IO scheduler
     * and observeOn moves delivery to the main thread, where showFiles can touch the fragment's
     * views. Each call starts its own subscription, so a reload after deletion runs a new scan.
     */
    private void loadFiles(FileListFragment fragment) {
        Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<FileBean>> emitter) throws Exception {
                if (gridMime == null) emitter.onComplete();
                List<File> resultFiles = StorageUtils.getSpecificTypeOfFile(getApplication(),
                        gridMime.getTypes());
                List<FileBean> files = new ArrayList<>();
                for (File file : resultFiles) {
                    // Entries that are null or no longer exist on disk are dropped; each kept file
                    // starts unchecked so it is outside any selection.
                    if (file != null && file.exists()) {
                        FileBean bean = new FileBean();
                        bean.setPath(file.getPath());
                        bean.setName(FileUtils.getFileName(file.getPath()));
                        bean.setType(FileAttrUtils.getFileType(file));
                        bean.setSize(FileUtils.getFileSize(file.getPath()));
                        bean.setChecked(false);
                        files.add(bean);
                    }
                }
                emitter.onNext(files);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileBean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull List<FileBean> fileBeans) throws Exception {
                        fragment.showFiles(getParentActivity(), fileBeans);
                    }
                });
    }
}
