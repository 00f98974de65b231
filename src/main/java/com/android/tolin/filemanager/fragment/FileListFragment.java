/*
 * Shows a storage browser: a vertical file list under a horizontal breadcrumb of directories, a
 * toolbar overlay for multi-select and all-select, and a bottom bar with create-folder and delete.
 * Directory reads and bulk selection changes run on an RxJava io thread and come back to the main
 * thread. There, submitFiles diffs the new list against the adapter's current one before replacing
 * it. The breadcrumb adapter's last entry is the directory on screen, so create-folder and delete
 * both reload from it. The setters for the store header, the bottom bar and the item click handler
 * must be called before the view is created, because initViews reads them once. Selected beans
 * live in a shared copy-on-write list that both threads touch.
 */
package com.android.tolin.filemanager.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.filemanager.FileAction;
import com.android.tolin.filemanager.FileManagerBaseActivity;
import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.activity.FileManagerMainActivity;
import com.android.tolin.filemanager.activity.GridFileListActivity;
import com.android.tolin.filemanager.activity.ManagerSearchFileActivity;
import com.android.tolin.filemanager.adapter.FileListAdapter;
import com.android.tolin.filemanager.adapter.TitleAdapter;
import com.android.tolin.filemanager.adapter.listener.FileItemListener;
import com.android.tolin.filemanager.bean.FileBean;
import com.android.tolin.filemanager.constant.FileAttrUtils;
import com.android.tolin.filemanager.diff.FileDiffCallback;
import com.android.tolin.filemanager.view.FileManagerBaseFontTextView;
import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.BaseTolinFragment;
import com.android.tolin.frame.model.PermissionBean;
import com.android.tolin.frame.permission.PermissionListener;
import com.android.tolin.frame.utils.FileUtils;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.ScreenUtils;
import com.android.tolin.frame.utils.StorageUtils;
import com.android.tolin.frame.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 文件列表主类
 */
@SuppressLint("ParcelCreator")
public class FileListFragment extends BaseTolinFragment implements FileListAdapter.SelectionListener {

    private RecyclerView fileRecyclerView;
    private LinearLayout emptyLayout;
    private LinearLayout titleLayout;
    private CheckBox selectCheckBox;
    private TextView store0Text;
    private TextView store1Text;
    /**
     * Null until toggleSelect builds the toolbar overlay, then replaced by the title view of each
     * new overlay; submitFiles writes the selected count into it only when it is non-null.
     */
    public TextView titleText;
    private RecyclerView titleRecyclerView;
    /**
     * Breadcrumb adapter whose items run from the storage root to the open directory; getLastFile
     * is taken as the current directory by create-folder and delete.
     */
    private TitleAdapter titleAdapter;
    /**
     * Holds the list on screen; submitFiles reads its current list as the old side of each diff.
     */
    private FileListAdapter fileAdapter;
    /**
     * Select-mode overlay shown over the toolbar; null until the first long press in a supported
     * activity, and dismissing it ends select mode and clears the selection.
     */
    private PopupWindow toolbarPopup;
    /*选中的文件*/
    private CopyOnWriteArrayList<FileBean> selectedFiles;
    /**
     * Set only when the host activity is a FileManagerBaseActivity; with any other host it stays
     * null.
     */
    private FileManagerBaseActivity baseActivity;
    /*底部View*/
    private RelativeLayout bottomLayout;
    /*文件项点击的监听操作*/
    private FileItemClickHandler itemClickHandler;
    /*布局解析器*/
    private LayoutInflater inflater;
    /*文件操作*/
    private FileAction fileAction;
    /*文件操作监听*/
    private FileOperationListener operationListener;
    /**
     * Tags the storage permission request built in andPermission.
     */
    private final int requestCode = 100;
    /**
     * Read once in initViews; when false the store switcher and breadcrumb header stay hidden and
     * no directory is loaded there.
     */
    private boolean showStoreTitle = true;
    /**
     * Read by initViews and again by onSelectModeChanged; when true the bottom bar stays visible
     * outside select mode, without the delete action.
     */
    private boolean showBottom = false;
    /**
     * Store switcher popup; a new instance is made each time the checkbox turns on, and
     * dismissStorePopup clears the field.
     */
    PopupWindow storePopup = null;

    @Override
    public PermissionBean andPermission() {
        // Requests external storage write access; the success callback is empty, and a denial only
        // shows an explanatory dialog.
        PermissionBean bean = new PermissionBean();
        bean.setRequestCode(requestCode);
        bean.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        bean.setPermissionListener(new PermissionListener() {
            @Override
            public void onSucceed(int request, List<String> grantedPermissions) {

            }

            @Override
            public void onFailed(int request, List<String> deniedPermissions) {
                showPermissionDeniedDialog();
            }
        });
        return bean;
    }

    /**
     * 抛出需要权限的对话框
     */
    private void showPermissionDeniedDialog() {
        // Only informs the user: the positive button has an empty handler, so pressing it just
        // closes the dialog and nothing here asks again.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.plugin_filemanager_permission_title_error))
                .setMessage(R.string.plugin_filemanager_permission_msg_error)
                .setPositiveButton(R.string.plugin_filemanager_permission_positivebutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    @Override
    public void onAttach(Context context) {
        // The FileAction is taken from the host before the view exists; with any other host both
        // fields remain null.
        if (context instanceof FileManagerBaseActivity) {
            baseActivity = (FileManagerBaseActivity) context;
            fileAction = baseActivity.getFileAction();
        }
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for later inflation of the store popup, the toolbar overlay and the new-folder
        // popup, all of which happen after onCreateView.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.file_manager_fragment_file_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the shared observer that the toolbar overlay later subscribes to its dismiss and
        // all-select streams, then binds the views.
        initObserver();
        initViews(view);
    }

    /**
     * Takes effect only if called before onViewCreated, since initViews reads the flag once.
     */
    public void setShowStoreTitle(boolean showStoreTitle) {
        this.showStoreTitle = showStoreTitle;
    }

    /**
     * Set it before the view is created to control the initial bottom bar; onSelectModeChanged
     * also reads it each time select mode changes.
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    private void initObserver() {
        // Shared subscriber for the select-mode streams; each emitted list goes through
        // submitFiles, and onError and onComplete do nothing.
        observer = new Observer<List<FileBean>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull List<FileBean> files) {
                submitFiles(files);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * 重置，用于搜索
     *
     * @param searchActivity ManagerSearchFileActivity
     */
    public void resetForSearch(ManagerSearchFileActivity searchActivity) {
        // Empties the list and hides the empty placeholder, so neither old rows nor the
        // placeholder show while a new search runs.
        fileAdapter.clearFiles();
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 刷新，用于搜索
     *
     * @param files 文件集合
     */
    public void showFiles(Context context, List<FileBean> files) {
        // Hides the breadcrumb header; the placeholder is shown only for a null or empty list, and
        // the list is then diffed in through submitFiles.
        titleLayout.setVisibility(View.GONE);
        if (ListUtils.isEmpty(files)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        submitFiles(files);
    }

    private void refreshFiles(List<FileBean> files) {
        // Same placeholder rule as showFiles but leaves the breadcrumb header alone; loadDirectory
        // delivers its results here.
        if (ListUtils.isEmpty(files)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        submitFiles(files);
    }

    /**
     * 加载指定路径的目录
     *
     * @param path
     */
    private void loadDirectory(String path) {
        // An empty path leaves the list and placeholder as they are.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Scans on an io thread and delivers on the main thread. A path that is not a directory,
        // or whose listing returns null, still emits an empty list, which then shows the empty
        // placeholder.
        Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<FileBean>> e) throws Exception {
                /*扫描传递进来的文件夹*/
                File dataFile = new File(path);
                /*文件集合*/
                List<FileBean> fileBeans = new ArrayList<>();
                if (dataFile.isDirectory()) {
                    /*筛选的文件集合*/
                    File[] files = dataFile.listFiles();
                    if (files != null) {
                        List<File> fileList = new ArrayList<>();
                        /*把文件集合中的文件转换成list集合*/
                        Collections.addAll(fileList, files);
                        /*对list集合进行排序*/
                        Collections.sort(fileList, FileAttrUtils.FILE_COMPARATOR);

                        /* 循环取出文件夹里面的对象*/
                        for (File f : fileList) {
                            // Hidden entries are dropped after sorting, so the remaining beans
                            // keep the comparator's order.
                            if (f.isHidden()) {
                                continue;
                            }
                            /*构建文件Bean*/
                            FileBean fileBean = new FileBean();
                            fileBean.setName(f.getName());
                            fileBean.setPath(f.getAbsolutePath());
                            fileBean.setType(FileAttrUtils.getFileType(f));
                            fileBean.setSortOrder(FileAttrUtils.getSortOrder(f));
                            fileBean.setSize(f.length());
                            fileBeans.add(fileBean);
                        }
                    }
                }
                /*将数据抛给观察者*/
                e.onNext(fileBeans);
                // Completes after a single emission; the subscriber only handles the value.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程接收
                .subscribe(new Consumer<List<FileBean>>() {
                    @Override
                    public void accept(@NonNull List<FileBean> fileBeans) throws Exception {
                        /*显示列表*/
                        refreshFiles(fileBeans);
                    }
                });
    }

    /**
     * 文件观察者
     */
    private Observer<List<FileBean>> observer;


    /**
     * 提交列表
     *
     * @param files
     */
    private void submitFiles(@NonNull final List<FileBean> files) {
        // A null list is dropped without touching the adapter or the title.
        if (files == null) {
            return;
        }
        // Posted to the main handler so the title and adapter change on the UI thread; the
        // selected count is read inside the runnable, so it reflects the selection when the
        // runnable runs.
        HandlerHelper.mainHandlerPost(getParentActivity(), new BaseRunnable() {
            @Override
            public void run() {
                // titleText is null before the first overlay exists, so the count is only written
                // once select mode has started.
                if (titleText != null) {
                    int selectSize = selectedFiles.size();
                    // Every '0' character in the resource string is replaced by the count; e.g.
                    // with three files selected each 0 in the hint becomes 3.
                    String titleHint = getString(R.string.file_manager_string_select_file_hint_title).replace("0", "" + selectSize);
                    titleText.setText(titleHint);
                }
                // The diff takes the adapter's current list as the old side, so it must run before
                // setFiles replaces it; detectMoves is true, so reordered items are dispatched as
                // moves.
                DiffUtil.calculateDiff(new FileDiffCallback(fileAdapter.getFiles(), files), true).dispatchUpdatesTo(fileAdapter);
                fileAdapter.setFiles(files);
            }
        });
    }

    /**
     * 初始化布局
     *
     * @param view
     */
    private void initViews(View view) {
        /*标题布局*/
        titleLayout = view.findViewById(R.id.llTitle);
        /*设置标题布局隐藏*/
        titleLayout.setVisibility(View.GONE);
        // Created here, so submitFiles and selection calls depend on initViews having run.
        selectedFiles = new CopyOnWriteArrayList<>();
        /*标题选择布局*/
        RelativeLayout selectStoreLayout = view.findViewById(R.id.rlSelectStore);
        /*存储切换框*/
        selectCheckBox = view.findViewById(R.id.cbSelect);
        /*点击标题选择布局时切换选择框*/
        selectStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole header row toggles the checkbox; the checkbox listener then opens or
                // closes the store popup.
                selectCheckBox.setChecked(!selectCheckBox.isChecked());
            }
        });


        // 获取PopupWindow布局
        final View popupView = inflater.inflate(R.layout.file_manager_popup_layout_select_store, null);
        /*显示存储0的View*/
        store0Text = (TextView) popupView.findViewById(R.id.tvStore0);
        /*显示存储1的View*/
        store1Text = (TextView) popupView.findViewById(R.id.tvStore1);


        // 选择框选中时显示存储弹窗，取消时关闭
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each check builds a new PopupWindow around the same inflated view; its dismiss
                // listener flips the checkbox back, so the box follows the popup's visibility.
                if (b) {
                    storePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    storePopup.setFocusable(true);
                    storePopup.setOutsideTouchable(true);
                    storePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
                    storePopup.update();
                    storePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            selectCheckBox.setChecked(!selectCheckBox.isChecked());
                        }
                    });
                    // Shown under the checkbox at full width.
                    storePopup.showAsDropDown(selectCheckBox);
                } else {
                    // Unchecking closes the popup if it is still open.
                    dismissStorePopup();
                }
            }
        });
        /*文件标题列表*/
        titleRecyclerView = view.findViewById(R.id.rvFileTitle);
        // Horizontal breadcrumb of directory titles.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(linearLayoutManager);
        titleAdapter = new TitleAdapter(titleRecyclerView, new TitleAdapter.TitleClickListener() {
            @Override
            public void onTitleClick(FileBean fileBean, int position) {
                // Any select-mode overlay is closed first, which also clears the selection through
                // its dismiss listener.
                dismissToolbarPopup();
                /*加载点击位置对应的目录*/
                loadDirectory(fileBean.getPath());
                /*把点击位置后面的标题都移除*/
                int i = titleAdapter.getItemCount() - position - 1;
                for (int p = 0; p < i; p++) {
                    titleAdapter.removeLastFile();
                }
            }
        });
        titleRecyclerView.setAdapter(titleAdapter);
        /*空布局*/
        emptyLayout = view.findViewById(R.id.empty_rel);
        /*文件列表*/
        fileRecyclerView = view.findViewById(R.id.rvFileList);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        fileRecyclerView.setLayoutManager(linearLayoutManager2);
        // The handler is captured at this point; one set later through setItemClickHandler does
        // not reach the adapter, and with none set the adapter receives null.
        fileAdapter = new FileListAdapter(fileRecyclerView, itemClickHandler);
        // The adapter calls back onSelectModeChanged, which rebuilds or hides the bottom bar.
        fileAdapter.setSelectionListener(this);
        fileRecyclerView.setAdapter(fileAdapter);

        // Without the store header nothing is loaded here; the list stays empty until showFiles or
        // navigateTo is called.
        if (showStoreTitle) {
            initStoreButtons();
        }
        /*底部布局*/
        bottomLayout = view.findViewById(R.id.rlBottom);
        // An always-visible bar starts without the delete action; delete appears once
        // onSelectModeChanged reports select mode.
        if (showBottom) {
            bottomLayout.setVisibility(View.VISIBLE);
            showBottomActions(false);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 存储更改事件面板
     */
    private void initStoreButtons() {
        /*显示布局*/
        titleLayout.setVisibility(View.VISIBLE);
        // When the SD card is available it opens first; otherwise the SD entry is hidden and
        // internal storage opens.
        if (!StorageUtils.isSDCardEnable()) {
            /*隐藏外部存储*/
            store1Text.setVisibility(View.GONE);
            showInternalStorage();
        } else {
            showSdCardStorage();
        }
        /*切换到内部存储*/
        store0Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both popups are closed before switching; closing the toolbar overlay also clears
                // the selection.
                dismissToolbarPopup();
                dismissStorePopup();
                showInternalStorage();
            }
        });
        /*切换到外部存储*/
        store1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissToolbarPopup();
                dismissStorePopup();
                showSdCardStorage();
            }
        });
    }

    /**
     * 取消操作工具栏
     */
    private void dismissToolbarPopup() {
        // Dismissing runs the overlay's listener, which leaves select mode and unchecks every
        // selected bean.
        if (toolbarPopup != null && toolbarPopup.isShowing()) {
            toolbarPopup.dismiss();
        }
    }

    /**
     * 取消切换按钮
     */
    private void dismissStorePopup() {
        // The field is nulled and the box unchecked, so the next check builds a new popup.
        if (storePopup != null && storePopup.isShowing()) {
            storePopup.dismiss();
            storePopup = null;
            selectCheckBox.setChecked(false);
        }
    }

    /**
     * 显示内部存储
     */
    private void showInternalStorage() {
        // Resets the breadcrumb to a single root entry, then lists that root.
        titleAdapter.clearAllItems();
        /*内存路径*/
        String path = StorageUtils.getRootDirectoryPath();
        String title = getString(R.string.plugin_filemanager_store0);
        addStoreTitle(title, path);
        loadDirectory(path);
    }

    /**
     * 显示外部存储
     */
    private void showSdCardStorage() {
        // Same sequence as showInternalStorage, using the SD card path and title.
        titleAdapter.clearAllItems();
        /*SdCard路径*/
        String path = StorageUtils.getSDCardPath();
        /*SdCard标题*/
        String title = getString(R.string.plugin_filemanager_store1);
        addStoreTitle(title, path);
        loadDirectory(path);
    }

    /**
     * Rebuilds the breadcrumb for an absolute path and opens it. The candidate roots are internal
     * storage and, if the SD card is available, the card; internal storage is tried first.
     */
    public void navigateTo(FileBean fileBean) {
        String path = fileBean.getPath();
        if (StringUtils.isEmpty(path)) {
            return;
        }
        List<FileBean> storeList = new ArrayList<>();
        String storePath = StorageUtils.getRootDirectoryPath();
        FileBean store = new FileBean();
        store.setPath(storePath);
        store.setType(FileBean.FileType.directory);
        store.setName(getString(R.string.plugin_filemanager_store0));
        store.setSortOrder(FileAttrUtils.getSortOrder(new File(storePath)));
        store.setSize(new File(storePath).length());
        storeList.add(store);
        if (StorageUtils.isSDCardEnable()) {
            storePath = StorageUtils.getSDCardPath();
            store = new FileBean();
            store.setPath(storePath);
            store.setType(FileBean.FileType.directory);
            store.setName(getString(R.string.plugin_filemanager_store1));
            store.setSortOrder(FileAttrUtils.getSortOrder(new File(storePath)));
            store.setSize(new File(storePath).length());
            storeList.add(store);
        }
        // A leading slash gives an empty first element, so index 1 is the first real segment:
        // "/r/a/b" splits into "", "r", "a", "b" and prefixPath is "r". The path needs at least
        // one slash for index 1 to exist.
        String[] pathAry = path.split("/");
        String prefixPath = pathAry[1];
        for (FileBean store1 : storeList) {
            // Matching uses a substring of the root path, not a whole segment, and the first
            // matching root wins; if none matches, the breadcrumb and list stay unchanged.
            if (store1.getPath().contains(prefixPath)) {
                titleAdapter.clearFiles();
                addTitle(store1);
                String tt = "";
                /*遍历把路径中的目录都加到标题中去*/
                for (String title : pathAry) {
                    if (StringUtils.isEmpty(title)) {
                        continue;
                    }
                    // tt grows by one segment per pass, and any tt that is a prefix of the root
                    // path, the root itself included, is skipped. With root "/r/a" and path
                    // "/r/a/b/c", "/r" and "/r/a" are skipped while "/r/a/b" and "/r/a/b/c" are
                    // added.
                    tt += "/" + title;
                    if (store1.getPath().startsWith(tt)) continue; // the store title already stands for its root
                    FileBean fileBeantt = new FileBean();
                    fileBeantt.setPath(tt);
                    fileBeantt.setType(FileBean.FileType.directory);
                    fileBeantt.setName(title);
                    fileBeantt.setSortOrder(FileAttrUtils.getSortOrder(new File(tt)));
                    fileBeantt.setSize(new File(tt).length());
                    addTitle(fileBeantt);
                }
                // The breadcrumb is complete before the load, so its last entry is the directory
                // being opened.
                loadDirectory(path);
                return;
            }
        }
    }

    /**
     * 标题加载
     *
     * @param title 标题
     * @param path  路径
     */
    private void addStoreTitle(String title, String path) {
        /*构造标题对象*/
        FileBean titleBean = new FileBean();
        titleBean.setType(FileBean.FileType.directory);
        titleBean.setName(title);
        titleBean.setPath(path);
        titleBean.setSortOrder(FileAttrUtils.getSortOrder(new File(path)));
        titleBean.setSize(new File(path).length());
        // Appends and scrolls so the newest entry, the current directory, is visible;
        // openDirectory reuses this for each subdirectory entered.
        titleAdapter.addFile(titleBean);
        titleRecyclerView.scrollToPosition(titleAdapter.getItemCount() - 1);
    }

    /**
     * Same append-and-scroll as addStoreTitle, for a bean already built by the caller.
     */
    private void addTitle(FileBean file) {
        titleAdapter.addFile(file);
        titleRecyclerView.scrollToPosition(titleAdapter.getItemCount() - 1);
    }

    /**
     * 点击显示底部文件操作栏
     */
    private void toggleSelect(FileBean fileBean) {
        // Selection works only in these three hosts; in any other activity the call changes
        // nothing, not even the bean's checked flag.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity instanceof FileManagerMainActivity
                || activity instanceof GridFileListActivity
                || activity instanceof ManagerSearchFileActivity) {
            /*显示加载选中部分*/
            fileAdapter.setSelectMode(true);
            // The flag is flipped first and selectedFiles is then made to match it.
            fileBean.setChecked(!fileBean.isChecked());
            if (fileBean.isChecked()) {
                selectedFiles.add(fileBean);
            } else {
                selectedFiles.remove(fileBean);
            }
            // 操作Pop为空或者没有在显示的时候加载操作Pop
            if (toolbarPopup == null || !toolbarPopup.isShowing()) {
                // The cast requires the host to be a FileManagerBaseActivity, or it throws
                // ClassCastException.
                Toolbar toolbar = ((FileManagerBaseActivity) activity).getToolbar();
                View toolbarLayout = inflater.inflate(R.layout.file_manager_include_layout_nav_file_list_toolbar_content, null, false);
                TextView cancelTextView = (TextView) toolbarLayout.findViewById(R.id.tvCancel);
                TextView allSelectTextView = (TextView) toolbarLayout.findViewById(R.id.tvAllSelect);
                // titleText now points at this overlay's title, which submitFiles fills with the
                // count.
                titleText = (TextView) toolbarLayout.findViewById(R.id.tvTitle);
                toolbarPopup = new PopupWindow(toolbarLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //不获取焦点
                toolbarPopup.setFocusable(false);
                toolbarPopup.setOutsideTouchable(true);
                //使setOutsideTouchable的设置在此刷新，使其生效.
                toolbarPopup.update();
                //加载进场以及出场动画
                toolbarPopup.setAnimationStyle(R.style.file_manager_popwindow_anim_style1);

                // The overlay is placed just below the status bar, over the toolbar.
                int sbHeight = ScreenUtils.getStatusBarHeight(getContext());
                // Dismissal by cancel or dismissToolbarPopup ends select mode. On an io thread it
                // then unchecks every selected bean, empties selectedFiles and resubmits the
                // adapter's list, so the rows redraw unchecked.
                toolbarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //取消批量删除的展示
                        fileAdapter.setSelectMode(false);
                        // 把结果抛给观察者
                        Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<FileBean>> e) throws Exception {
                                /*取消所有选中项*/
                                for (FileBean bean : selectedFiles) {
                                    // Null entries are skipped.
                                    if (bean == null) {
                                        continue;
                                    }
                                    bean.setChecked(false);
                                }
                                selectedFiles.clear();
                                /*数据刷新*/
                                e.onNext(fileAdapter.getFiles());
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程接收
                                .subscribe(observer);
                    }
                });

                toolbarPopup.showAtLocation(toolbar, Gravity.NO_GRAVITY, 0, sbHeight + 0);
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissToolbarPopup();
                    }
                });
                allSelectTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 把结果抛给观察者
                        Observable.create(new ObservableOnSubscribe<List<FileBean>>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<FileBean>> e) throws Exception {
                                /*全部都全选*/
                                for (FileBean bean : fileAdapter.getFiles()) {
                                    if (bean == null) {
                                        continue;
                                    }
                                    bean.setChecked(true);
                                }
                                // removeAll before addAll keeps each bean once: with A selected
                                // and the list A, B, C, removeAll empties the selection and addAll
                                // gives A, B, C rather than A, A, B, C.
                                selectedFiles.removeAll(fileAdapter.getFiles());
                                selectedFiles.addAll(fileAdapter.getFiles());
                                /*数据刷新*/
                                e.onNext(fileAdapter.getFiles());
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()) // 指定主线程接收
                                .subscribe(observer);
                    }
                });
            }
            // Runs on every toggle, even with the overlay already open, so the count and the
            // checked rows refresh.
            submitFiles(fileAdapter.getFiles());
        }
    }

    /**
     * 显示底部操作项
     */
    private void showBottomActions(boolean showDeleteAction) {
        /*新建文件夹操作*/
        View newItemLayout = bottomLayout.findViewById(R.id.inCreateDir);
        // The icon view takes its glyph text from a string resource through setTTFText.
        FileManagerBaseFontTextView newFontTextView = (FileManagerBaseFontTextView) newItemLayout.findViewById(R.id.ftvIcon);
        TextView newTextView = (TextView) newItemLayout.findViewById(R.id.tvActionName);
        newFontTextView.setTTFText(getString(R.string.tolin_lib_create_folder1));
        newTextView.setText(getString(R.string.file_manager_search_file_create_folder));

        //删除操作
        View deleteItemLayout = bottomLayout.findViewById(R.id.inDelete);
        FileManagerBaseFontTextView deleteFontTextView = (FileManagerBaseFontTextView) deleteItemLayout.findViewById(R.id.ftvIcon);
        TextView deleteTextView = (TextView) deleteItemLayout.findViewById(R.id.tvActionName);
        deleteFontTextView.setTTFText(getString(R.string.tolin_lib_delete1));
        deleteTextView.setText(getString(R.string.file_manager_search_file_delete));

        //根据Activity进行是否创建文件夹的操作
        Activity atv = getActivity();
        // Create-folder is offered only in FileManagerMainActivity.
        if (atv instanceof FileManagerMainActivity) {
            newItemLayout.setVisibility(View.VISIBLE);
        } else {
            newItemLayout.setVisibility(View.GONE);
        }

        // 根据是否选中的对象进行删除操作的展示
        if (showDeleteAction) {
            deleteItemLayout.setVisibility(View.VISIBLE);
        } else {
            deleteItemLayout.setVisibility(View.GONE);
        }

        //新建文件夹操作
        newItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*获取布局*/
                View popupView = inflater.inflate(R.layout.file_manager_popup_layout_new_folder, null);
                // A new popup is inflated on each tap; it is focusable so the name field can take
                // keyboard input, and it is shown at the bottom of the window.
                final PopupWindow newFolderPopup = new PopupWindow(popupView);
                newFolderPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                newFolderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                /*设置获取PopupWindow焦点*/
                newFolderPopup.setFocusable(true);
                newFolderPopup.setOutsideTouchable(true);
                newFolderPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(v.getContext(), android.R.color.transparent)));
                newFolderPopup.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);

                /*取消按钮*/
                TextView tvCancel = (TextView) popupView.findViewById(R.id.tvCancel);
                /*文件名称*/
                EditText tvFolderName = (EditText) popupView.findViewById(R.id.etNewFolderName);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newFolderPopup.dismiss();
                    }
                });

                /*提交新建文件夹操作*/
                TextView tvCommit = (TextView) popupView.findViewById(R.id.tvCommit);
                tvCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*关闭弹窗*/
                        newFolderPopup.dismiss();
                        /*文件夹名称*/
                        final String folderName = tvFolderName.getText().toString();
                        // An empty name only closes the popup.
                        if (StringUtils.isEmpty(folderName)) {
                            return;
                        }
                        /*取得最后一个文件的路径*/
                        FileBean fileBean = titleAdapter.getLastFile();
                        // The target is the last breadcrumb entry, i.e. the directory on screen;
                        // with no entry nothing is created.
                        if (fileBean == null) {
                            return;
                        }
                        // The current directory is reloaded only when makeDirs reports success, so
                        // the new folder appears.
                        if (FileUtils.makeDirs(fileBean.getPath() + "/" + folderName + "/")) {
                            loadDirectory(fileBean.getPath());
                        }
                    }
                });
            }
        });

        /**
         * 删除文件操作
         */
        deleteItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no file is selected.
                if (ListUtils.isEmpty(selectedFiles)) {
                    return;
                }
                // Filled on the io thread and read on the main thread after the single emission.
                final List<FileBean> successList = new ArrayList<>();
                final List<FileBean> failList = new ArrayList<>();
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Integer> e) throws Exception {
                        // Iterates a snapshot of the copy-on-write list, so removing successful
                        // beans inside the loop does not disturb the iteration; failed beans stay
                        // selected.
                        for (final FileBean fileBean : selectedFiles) {
                            if (fileBean == null) {
                                continue;
                            }
                            try {
                                // If this throws, the exception is printed and the bean goes into
                                // neither list, so on its own it does not change the result to -1.
                                if (!FileUtils.removeAnyone(new File(fileBean.getPath()))) {
                                    failList.add(fileBean);
                                    continue;
                                }
                                selectedFiles.remove(fileBean);
                                successList.add(fileBean);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        // 200 means no recorded failure, -1 at least one.
                        if (ListUtils.isEmpty(failList)) {
                            e.onNext(200);
                        } else {
                            e.onNext(-1);
                        }
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer code) throws Exception {
                        if (code == 200) {
                            // 成功提示
                            Toast.makeText(getContext(), getContext().getString(R.string.file_manager_delete_ok), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getContext().getString(R.string.file_manager_delete_error), Toast.LENGTH_SHORT).show();
                        }
                        // The listener receives copies of both lists.
                        if (operationListener != null) {
                            operationListener.onFilesRemoved(new ArrayList<>(successList), new ArrayList<>(failList));
                        }
                        /*取得最后一个文件的路径*/
                        FileBean fileBean = titleAdapter.getLastFile();
                        if (fileBean == null) {
                            return;
                        }
                        loadDirectory(fileBean.getPath());
                    }
                });
            }
        });
    }

    /**
     * This listener receives the success and failure lists after each bulk delete.
     */
    public void setFileOperationListener(FileOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Must be set before onViewCreated, because initViews hands the value held at that moment to
     * the adapter.
     */
    public void setItemClickHandler(FileItemClickHandler itemClickHandler) {
        this.itemClickHandler = itemClickHandler;
    }

    @Override
    public void onSelectModeChanged(boolean isSelectMode) {
        // Entering select mode rebuilds the bottom bar with the delete action; leaving it hides
        // the bar, or keeps create-folder when the bar is always shown (the manager's phone tab).
        if (isSelectMode || showBottom) {
            bottomLayout.setVisibility(View.VISIBLE);
            showBottomActions(isSelectMode);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /* 所有文件操作监听*/
    public interface FileOperationListener {

        void onFileDeleted(File file, boolean isDeleted);

        /**
         * Receives the removed and failed beans after a bulk delete, as new lists separate from
         * the fragment's own.
         */
        void onFilesRemoved(List<FileBean> removed, List<FileBean> failed);
    }

    /**
     * 文件项的点击动作
     */
    public abstract static class FileItemClickHandler implements FileItemListener {

        /**
         * Used to reach the fragment's private loading and selection methods, which a nested class
         * may call.
         */
        private final FileListFragment fragment;

        public FileItemClickHandler(FileListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(FileBean file, int position) {
            // Directories open in place; every other type goes to openFile.
            if (file.getType() == FileBean.FileType.directory) {
                openDirectory(file, position);
            } else {
                openFile(file, position);
            }
        }

        /**
         * Lists the directory and appends it as a new breadcrumb entry, which becomes the current
         * directory for create-folder and delete.
         */
        public void openDirectory(FileBean file, int position) {
            /*加载目录*/
            fragment.loadDirectory(file.getPath());
            /*把目录加到标题中*/
            fragment.addStoreTitle(file.getName(), file.getPath());
        }

        public void openFile(FileBean file, int position) {
            // Dispatches by type to a FileAttrUtils opener, with openOtherFile for any type not
            // listed.
            FileBean.FileType fileType = file.getType();
            if (fileType == FileBean.FileType.apk) {
                FileAttrUtils.openApk(fragment.getActivity(), new File(file.getPath()));
            } else if (fileType == FileBean.FileType.image) {
                FileAttrUtils.openImage(fragment.getActivity(), new File(file.getPath()));
            } else if (fileType == FileBean.FileType.txt) {
                FileAttrUtils.openText(fragment.getActivity(), new File(file.getPath()));
            } else if (fileType == FileBean.FileType.music) {
                FileAttrUtils.openMusic(fragment.getActivity(), new File(file.getPath()));
            } else if (fileType == FileBean.FileType.video) {
                FileAttrUtils.openVideo(fragment.getActivity(), new File(file.getPath()));
            } else {
                FileAttrUtils.openOtherFile(fragment.getActivity(), new File(file.getPath()));
            }
        }

        @Override
        public void onItemLongClick(FileBean file, int position) {
            // The hooks run only when the checked flag actually changed; outside the three
            // supported hosts toggleSelect leaves it untouched, so no hook runs.
            boolean wasChecked = file.isChecked();
            fragment.toggleSelect(file);
            if (file.isChecked() != wasChecked) {
                if (file.isChecked()) onItemChecked(file, position);
                else onItemUnchecked(file, position);
            }
        }

        /* Called after a long press or a tap in select mode selects or unselects a file. */
        public void onItemChecked(FileBean file, int position) {
        }

        /**
         * Default no-op; a subclass can override it to react when a file is unselected.
         */
        public void onItemUnchecked(FileBean file, int position) {
        }
    }
}
