/*
 * Loads a class board's detail and message list, deletes a message, and publishes a new one. All
 * three calls use ApiService2 with a timeout, the IO scheduler and main-thread delivery, and a
 * BaseObserver bound to this presenter. The list request filters with ClassBoradFilter instead of
 * AppPredicateFilter, and its handler treats code 700 as the empty case. Delete and publish report
 * back through the action: delete removes one item, publish clears the input and asks for a
 * reload.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.ClassBoradActivityAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.filter.ClassBoradFilter;
import cn.net.melrevik.app.deyu.presenter.ClassBoradActivityPresenter;

import com.android.tolin.model.ClassBoardMo;
import com.android.tolin.model.RepClassBorad;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassBoradAtyPresenterImpl extends BaseAppPresenter<ClassBoradActivityAction> implements ClassBoradActivityPresenter {
    public ClassBoradAtyPresenterImpl(ClassBoradActivityAction presenter) {
        super(presenter);
    }

    @Override
    public void reqClassBoradList(String param) {

        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .getRingDetail(param)
                .subscribeOn(Schedulers.io())
                .filter(new ClassBoradFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepClassBorad>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepClassBorad> data) {

                        int code = data.getCode();

                        // Example: code 700 switches the screen to its no-message state and
                        // returns before getDatas() is read. Any other code that reaches this
                        // handler binds the detail first and then refreshes the list.
                        if (700 == code) {
                            getAction().toogleNoMsgUI();
                            return;
                        }
                        getAction().bindBroadMsgData(data.getDatas().getDetail());
                        getAction().notifyBoradListUI(data.getDatas().getMsgList());
                    }
                });


    }

    @Override
    public void deleteBorad(String param, final ClassBoardMo mo, final int position) {

        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .deleteLeaveMsg(param)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo data) {

                        // Removal uses the mo and position captured when the delete began.
                        getAction().removeBorad(mo, position);
                    }
                });


    }

    @Override
    public void sendBorad(String classId, String title, String content) {

        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .publishLeaveMsg(classId, title, content)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo) {
                        // The input is cleared, then the action is asked to reload, so the list is
                        // refreshed by the action rather than changed here.
                        getAction().clearContentTxt();
                        getAction().reloadData();


                    }
                });

    }
}
