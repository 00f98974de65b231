/*
 * Shows a three-column grid of file categories, plus a button that opens SelectFileActivity to
 * pick a file. Each MIME_TABLE row is paired by index with BACK_COLORS and ICONS. The row becomes
 * a GridMimeBean holding the string-array resource that matches its key. The beans are built on an
 * io thread and handed to GridAdapter on the main thread. A pick returned under request code 100
 * with RESULT_OK is shown in a toast.
 */
package com.android.tolin.filemanager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tolin.filemanager.FileAction;
import com.android.tolin.filemanager.R;
import com.android.tolin.filemanager.adapter.GridAdapter;
import com.android.tolin.filemanager.activity.SelectFileActivity;
import com.android.tolin.filemanager.bean.GridMimeBean;
import com.android.tolin.filemanager.constant.FileConstants;
import com.android.tolin.frame.BaseTolinFragment;
import com.android.tolin.frame.model.PermissionBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class FileMimeGridFragment extends BaseTolinFragment {
    /**
     * Each row holds a display label and a key. The key selects a string-array resource in
     * subscribe, and the row index also picks the color and icon, so all three tables must keep
     * the same length and order.
     */
    private static final String[][] MIME_TABLE = {
            {"文档", "document"},
            {"视频", "video"},
            {"图片", "image"},
            {"音乐", "music"},
            {"安装包", "setup"},
            {"压缩包", "zip"}};
    /**
     * ARGB hex strings for Color.parseColor; the leading ff gives full opacity.
     */
    private static final String[] BACK_COLORS = {
            "#ff6FA6F7",
            "#ff91A0B0",
            "#ff81C48F",
            "#ffEE7070",
            "#ffedaa58",
            "#ff48c7f5"};
    /**
     * Entity-escaped code points passed unchanged to GridMimeBean.setIcon, one per MIME_TABLE row.
     */
    private static final String[] ICONS = {
            "&#xe60e;",
            "&#xe6bf;",
            "&#xe708;",
            "&#xe60b;",
            "&#xe6fa;",
            "&#xe7d8;"};

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_manager_fragment_file_mime_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code sent by the bt1 click. The extra is read only for an OK
        // result; other results fall through to super.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String str = data.getStringExtra(FileConstants.SELECT_FILE_PATH);
            Toast.makeText(getContext(), "str=" + str, Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews(View view) {
        view.findViewById(R.id.bt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SelectFileActivity.class);
                intent.setAction(FileAction.SELECT.name());
                // The pick comes back to onActivityResult under request code 100.
                startActivityForResult(intent, 100);
            }
        });
        recyclerView = view.findViewById(R.id.rvMineList);
        // The span count of 3 is reused for the spacing decoration, so column count and spacing
        // stay in step.
        GridLayoutManager manager=new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        final GridAdapter adapter = new GridAdapter((AppCompatActivity) getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridAdapter.GridSpacingItemDecoration(manager.getSpanCount(), 40,true));
        // Category beans are built in subscribe on Schedulers.io. They are delivered on the main
        // thread, where touching the adapter is allowed.
        Observable.create(new ObservableOnSubscribe<List<GridMimeBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GridMimeBean>> emitter) throws Exception {
                List<GridMimeBean> gridMimeBeans = new ArrayList<>();
                for (int i = 0; i < MIME_TABLE.length; i++) {
                    GridMimeBean data = new GridMimeBean();
                    data.setGridName(MIME_TABLE[i][0]);
                    String type = MIME_TABLE[i][1];
                    // Stays null for a key that no branch matches, and that null is then passed to
                    // setTypes.
                    String[] types=null;
                    if ("document".equals(type)) {
                        types=getResources().getStringArray(R.array.document);
                    } else if ("video".equals(type)) {
                        types=getResources().getStringArray(R.array.video);
                    } else if ("image".equals(type)) {
                        types=getResources().getStringArray(R.array.image);
                    } else if ("music".equals(type)) {
                        types=getResources().getStringArray(R.array.music);
                    } else if ("setup".equals(type)) {
                        types=getResources().getStringArray(R.array.setup);
                    }else if ("zip".equals(type)) {
                        types=getResources().getStringArray(R.array.zip);
                    }
                    data.setTypes(types);
                    // Index i ties this row to the same positions in ICONS and BACK_COLORS; a
                    // shorter table would throw ArrayIndexOutOfBoundsException.
                    data.setIcon(ICONS[i]);
                    data.setBackColor(Color.parseColor(BACK_COLORS[i]));
                    gridMimeBeans.add(data);
                }
                // One list is emitted and then the stream completes, so the grid is filled exactly
                // once.
                emitter.onNext(gridMimeBeans);
                emitter.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    // The raw Consumer receives Object, so the list is cast back before the
                    // adapter is updated.
                    @Override
                    public void accept(@NonNull Object gridMimeBeans) throws Exception {
                        updateAdapter((List<GridMimeBean>) gridMimeBeans);
                    }

                    public void updateAdapter(@NonNull List<GridMimeBean> gridMimeBeans) throws Exception {
                        adapter.setItems(gridMimeBeans);
                        // Makes the RecyclerView rebind every cell to the new items.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Supplies no PermissionBean for this fragment.
     */
    @Override
    public PermissionBean andPermission() {
        return null;
    }
}
