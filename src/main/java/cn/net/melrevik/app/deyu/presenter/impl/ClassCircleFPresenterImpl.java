/*
 * Runs the class circle screen's requests: it loads a page of posts for a class, deletes a post,
 * and loads the class list. Each request is built on a timeout-bound ApiService2 from ApiClient
 * and runs on the RxJava io scheduler. Responses that AppPredicateFilter rejects are dropped, and
 * the rest reach a BaseObserver bound to this presenter on the Android main thread. The three
 * calls are independent and share only the action passed to the constructor.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.ClassCircleFAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.ClassCircleFragmentPresenter;

import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;
import com.android.tolin.model.ClassCircleMo;
import com.android.tolin.model.ClassPage;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepClass;
import com.android.tolin.model.RepResultMo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClassCircleFPresenterImpl extends BaseAppPresenter<ClassCircleFAction> implements ClassCircleFragmentPresenter {

    public ClassCircleFPresenterImpl(ClassCircleFAction action) {
        super(action);
    }

    @Override
    public void requestClassCircleList(String clsKey, int page, int pageSize) {
        // Requests one page of posts for the class key. Because subscribeOn comes before
        // observeOn, the network call runs off the main thread while the action is touched only on
        // it.
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getClassRingPage(clsKey, page, pageSize)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<ClassPage<PageMo<ClassCircleMo>>>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<ClassPage<PageMo<ClassCircleMo>>> repResultMo) {
                        // The same response data goes to both setDatas and toogleCreateMsgUI, so
                        // the second call gets the whole page object rather than a flag.
                        getAction().setDatas(repResultMo.getDatas());
                        getAction().toogleCreateMsgUI(repResultMo.getDatas());
                    }
                });
    }

    @Override
    public void deleteCircleMsg(ClassCircleMo circleMo, int position) {
        // The server delete is keyed by the post's class-ring key. Position is only carried
        // through so the view can remove that adapter row once the server accepts the delete. A
        // filtered-out response leaves the row in place.
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .deleteClassRing(circleMo.getClassRingKey())
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo mo) {
                        getAction().notifyRemoveAdapter(circleMo, position);
                    }
                });
    }

    @Override
    public void getClassList(final boolean isShowDialog) {
        ApiClient.createServiceWithTimeout(ApiService2.class)
                .getClasses()
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<RepClass>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<RepClass> mo) {
                        // isShowDialog is captured by the observer and handed back unchanged, so
                        // the view decides whether to show a dialog along with the class list.
                        getAction().createClassUI(isShowDialog, mo.getDatas());
                    }
                });
    }
}
