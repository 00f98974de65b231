/*
 * "My" profile tab that shows the user's name, address, level and points, and lets the user
 * replace the profile photo. initViews and initData run from onViewCreated, and onStart reloads
 * again. Each load shows the presenter's current user info and then requests fresh info by user
 * id. Tapping the photo opens a camera/gallery popup, whose result returns through
 * onActivityResult. The chosen image is compressed on an IO thread into a uniquely named JPEG in
 * the cache directory, then uploaded by the presenter. photoFile is shared state: while it exists
 * it is shown instead of the server photo, until clearCachePhoto drops it.
 */
package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.net.melrevik.app.deyu.action.MainMyFAction;
import cn.net.melrevik.app.deyu.base.BaseMainFragment;
import cn.net.melrevik.app.deyu.dialog.IntegralInfoDialogFragment;
import cn.net.melrevik.app.deyu.dialog.TakeGrlleryUIPopup;
import cn.net.melrevik.app.deyu.presenter.MainMyFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.MainMyFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.GalleryUtil;
import cn.net.melrevik.app.deyu.utils.ImageUtil;
import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreFragment;
import com.android.tolin.core.view.OnSwipeListener;
import com.android.tolin.core.view.smoothlayout.PlaceSmoothLayout;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.model.UserLevel;
import com.android.tolin.router.navigation.RouterNavigator;
import com.android.tolin.sqlite.domain.User;
import com.android.tolin.view.progressbar.ProgressBarCornerRadius;
import com.android.tolin.vo.UserVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

@SuppressLint("ParcelCreator")
public class MainMyFragment extends BaseCoreFragment implements View.OnClickListener,
        MainMyFAction, BaseMainFragment, TakeGrlleryUIPopup.OnItemClickListener , OnSwipeListener {

    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvAllPrice;
    private TextView tvLevel;
    private TextView tvAddress;
    private ProgressBarCornerRadius pbLevel;
    private PlaceSmoothLayout sList;
    private MainMyFPresenter presenter = null;
    /**
     * File the camera was asked to write to, set in onCamera and read when the camera result
     * returns.
     */
    private File temPhoto;
    /**
     * Compressed upload file; while it exists, refreshUserInfoUI and putPhotoInfo display it
     * instead of the server URL.
     */
    private File photoFile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // Request code 100 is handled as the camera result and 1000 as the gallery result;
            // anything else goes to the superclass.
            case 100:
                handleTakePic(resultCode);
                break;
            case 1000:
                handleGralleryPhoto(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void handleTakePic(int resultCode) {
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        // Compresses only when the camera actually produced the file.
        if(temPhoto != null && temPhoto.exists()){
            compressImge(temPhoto);
        }
    }

    private void handleGralleryPhoto(int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        // Only the first selected path is used; an empty or missing list ends the flow without
        // showing the loading dialog.
        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
        if(ListUtils.isEmpty(paths)){
            return;
        }
        compressImge(new File(paths.get(0)));
    }

    private void compressImge(final File sourceImg) {
        loadingUI();
        // A random UUID name means each compression writes a new cache file rather than
        // overwriting one that may still be displayed.
        String fileName = UUID.randomUUID().toString();
        photoFile = new File(getContext().getCacheDir(), fileName + ".jpeg");
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // A compression exception is printed and swallowed, and onComplete is still
                // emitted, so the upload step runs afterwards either way.
                try {
                    ImageUtil.compressImage(sourceImg,
                            photoFile,
                            true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        resetUI();
                    }

                    @Override
                    public void onComplete() {
                        // Uploads the compressed file once compression has finished.
                        presenter.uploadPhoto(photoFile);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_my,
                container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart reloads as well, so on first display getData runs twice: once from onViewCreated
        // and once here.
        reLoad();
    }

    private void initData() {
       getData();
    }

    private void reLoad() {
        initData();
    }

    private void getData() {
        // The presenter's current user info is shown immediately, then a fresh request is sent by
        // user id.
        UserVo userVo = presenter.getUserInfo();
        this.refreshUserInfoUI(userVo);
        String userId = "" + LoginUtils.getUserId();
        presenter.reqUserInfo(userId);
    }

    protected void initViews(View view) {
        presenter = new MainMyFPresenterImpl(this);
        view.findViewById(R.id.ivPhoto).setOnClickListener(this);
        view.findViewById(R.id.tvInfo).setOnClickListener(this);
        view.findViewById(R.id.tvIdManager).setOnClickListener(this);
        view.findViewById(R.id.tvAch).setOnClickListener(this);
        view.findViewById(R.id.tvAchStore).setOnClickListener(this);
        view.findViewById(R.id.tvFk).setOnClickListener(this);
        view.findViewById(R.id.tvSetting).setOnClickListener(this);
        TextView btInfo = view.findViewById(R.id.btInfo);
        btInfo.setOnClickListener(this);
        // Paint.setFlags replaces all existing flags, so anti-aliasing has to be re-enabled on the
        // next line after setting the underline.
        btInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btInfo.getPaint().setAntiAlias(true);
        ivPhoto = view.findViewById(R.id.ivPhoto);
        tvName = view.findViewById(R.id.tvName);
        tvLevel = view.findViewById(R.id.tvLevel);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvAllPrice = view.findViewById(R.id.tvAllPrice);
        sList = view.findViewById(R.id.srList);
        // Only pull-to-refresh is active; it calls refreListener, and the placeholder UI is turned
        // off.
        sList.setLoadMoreEnabled(false);
        sList.setOnSwipeListener(this);
        sList.setEnablePlaceUI(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvInfo:
                RouterNavigator.navigate("/users/person_info_aty");
                break;
            case R.id.tvIdManager:
                RouterNavigator.navigate("/users/account_manager_aty");
                break;
            case R.id.tvAch:
                RouterNavigator.navigate("/users/integral_aty");
                break;
            case R.id.tvAchStore:
                RouterNavigator.navigate("/users/acc_store_aty");
                break;
            case R.id.tvFk:
                RouterNavigator.navigate("/users/feedback_aty");
                break;
            case R.id.tvSetting:
                RouterNavigator.navigate("/users/setting_aty");
                break;
            case R.id.ivPhoto:
                alertPhotoUI();
                break;
            case R.id.btInfo:
                IntegralInfoDialogFragment infoDialogFragment = new IntegralInfoDialogFragment();
                // The dialog loads the H5 page URI that URIFactory builds for the key
                // "aboutPoint4H5".
                String urlText = URIFactory.parseH5Page("aboutPoint4H5").toString();
                infoDialogFragment.setUrl(urlText);
                String tag = infoDialogFragment.getClass().getSimpleName();
                // Shown through the child fragment manager, tagged with the dialog class's simple
                // name.
                infoDialogFragment.show(getChildFragmentManager(), tag);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshUserInfoUI(UserVo userVo) {
        if (userVo == null) {
            return;
        }

        try {
            User bmUser = userVo.getUser();
            if (bmUser == null) {
                return;
            }

            String phoneUrl = "" + bmUser.getPhotoUrl();
            // A local compressed photo takes precedence over the server photo URL while it exists.
            if(photoFile != null && photoFile.exists()){
                 phoneUrl = photoFile.getPath();
            }
            refreshPhoto(phoneUrl);

            // Uses the nickname when it is non-empty, otherwise the user name; "" + turns a null
            // into the text "null".
            String userName = "" + (android.text.TextUtils.isEmpty(bmUser.getNickName()) ? bmUser.getUserName() : bmUser.getNickName());
            tvName.setText(userName);

            String address = "" + bmUser.getAddr();
            tvAddress.setText(address);

            UserLevel userLevel = userVo.getUserLevel();
            // Without a level, the level and points views keep their previous values.
            if (userLevel == null) {
                return;
            }

            String levelN = "" + userLevel.getLevelName();
            tvLevel.setText(levelN);

            String integralNowText = bmUser.getPoint();

            tvAllPrice.setText(integralNowText + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void alertPhotoUI() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_take_camera, null);
        TakeGrlleryUIPopup popup = new TakeGrlleryUIPopup(view);
        popup.setOnItemClickListener(this);
        // The popup is anchored to the list layout, and the cast requires the host activity to be
        // an AppCompatActivity.
        popup.show((AppCompatActivity)getActivity(), this.sList);
    }

    @Override
    public void loadingUI() {
        this.getParentActivity().loadingDialog(false);
    }

    @Override
    public void refreshPhoto(String path) {
        // Passes R.drawable.touxiang to the loader as the default image.
        ImageLoader.loadUrlCropped(getContext(),
                ivPhoto,
                path,
                R.drawable.touxiang);
    }

    @Override
    public void putPhotoInfo(String photoUrl) {
        // Forwards the uploaded URL to the presenter and keeps showing the local file if it is
        // still set.
        presenter.putPhotoInfo(photoUrl);
        if(photoFile != null){
            refreshPhoto(photoFile.getPath());
        }
    }

    @Override
    public void clearCachePhoto() {
        // After this, refreshUserInfoUI falls back to the server photo URL.
        photoFile = null;
    }

    @Override
    public void refreListener() {
        // Pull-to-refresh reruns the same load as initData.
        initData();
    }

    @Override
    public void loadMoreListener() {

    }

    @Override
    public void onCamera() {
        try {
            // Stores the file the camera will write, for handleTakePic; on an exception it is
            // printed and temPhoto keeps its old value.
            temPhoto = GalleryUtil.takePic(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGallery() {
        GalleryUtil.openGallery(this);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void resetUI() {
        // Calls onRefresh on the list layout and dismisses the loading dialog opened by loadingUI.
        this.sList.onRefresh();
        this.getParentActivity().loadingDialogDismiss();
    }

    @Override
    public void refreshFragmentData() {
        reLoad();
    }
}
