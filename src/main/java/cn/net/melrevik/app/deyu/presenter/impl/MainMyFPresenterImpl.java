/*
 * Backs the MainMyFAction profile screen. It reads the stored user and refreshes it from the
 * server's user detail. It also uploads a new profile photo through AppGenUtil.uploadFiles and
 * passes the returned file addresses to the view. putPhotoInfo sends a photo value to modifyPhoto
 * and resets the view when that request completes or fails. The network calls report on the main
 * thread, and each view call is guarded against the view being gone.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.MainMyFAction;
import cn.net.melrevik.app.deyu.base.AppCallback;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.MainMyFPresenter;
import cn.net.melrevik.app.deyu.utils.AppGenUtil;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.android.tolin.model.RepResultMo;
import com.android.tolin.model.RepUploadFile;
import com.android.tolin.model.RepUserInfo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.vo.UserVo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

public class MainMyFPresenterImpl extends BaseAppPresenter<MainMyFAction> implements MainMyFPresenter {
    public MainMyFPresenterImpl(MainMyFAction action) {
        super(action);
    }

    @Override
    public UserVo getUserInfo() {
        // Returns only the locally stored user; no request is made.
        return LoginUtils.getUserVo();
    }

    @Override
    public void reqUserInfo(final String userId) {
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getUserDetail()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepUserInfo>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepUserInfo> result) {
                        // Any exception while reading the response, such as a null datas, is
                        // printed, and the view is not refreshed.
                        try {
                            RepUserInfo userInfo =  result.getDatas();
                            LoginUtils.updateUser(userInfo.getUser());
                            // The user is read back from LoginUtils after updateUser. The level,
                            // which arrives beside the user rather than in it, is then set on that
                            // object.
                            UserVo user = LoginUtils.getUserVo();
                            user.setUserLevel(userInfo.getUserLevel());
                            if(getAction()!=null){
                                getAction().refreshUserInfoUI(user);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void uploadPhoto(final File uploadFiles) {
        // A null file starts no upload and leaves the view untouched.
        if(uploadFiles==null)return;
        // The loading state is shown before the upload starts; the callbacks below end it.
        if(getAction()!=null)getAction().loadingUI();
        AppGenUtil.uploadFiles(  new File[]{uploadFiles},new AppCallback<RepUploadFile,RepResultMo<RepUploadFile>>(){
            @Override
            public void handleBean(RepUploadFile result) {
                // With a view but no result, only clearCachePhoto runs and resetUI is not called.
                // handleFail, by contrast, calls both.
                if(getAction()==null||result==null){
                    if(getAction()!=null)getAction().clearCachePhoto();
                }else {
                    // On success the view gets the uploaded file addresses first and its normal
                    // state second.
                    getAction().putPhotoInfo(result.getFileAddrs());
                    getAction().resetUI();
                }
            }

            @Override
            public void handleFail(Call call, Throwable t, Response<RepResultMo<RepUploadFile>> response) {
                if(getAction()!=null){
                    getAction().clearCachePhoto();
                    getAction().resetUI();
                }
            }
        });
    }

    @Override
    public void putPhotoInfo(String photoItem) {
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .modifyPhoto(photoItem)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RepResultMo>() {
                    @Override
                    public    void  onSubscribe  (Disposable d){}

                    @Override
                    public void onNext(RepResultMo repResultMo) {}

                    @Override
                    public void onError(Throwable e) {
                        if(getAction()!=null)getAction().resetUI();
                    }
                    @Override
                    public void onComplete() {
                        // resetUI runs on completion whether or not onNext ran. So a response
                        // dropped by AppPredicateFilter still restores the view.
                        if(getAction()!=null)getAction().resetUI();
                    }
                });
    }
}
