/*
 * Loads parent complaints one page at a time and submits the handling of a single complaint; once
 * the server accepts it, the action removes that item. Both requests use the same chain:
 * ApiService2 with a timeout, the IO scheduler, AppPredicateFilter, the main thread, and then a
 * BaseObserver tied to this presenter.
 */
package cn.net.melrevik.app.deyu.presenter.impl;

import cn.net.melrevik.app.deyu.action.BaseParentAllegeFragmentAction;
import cn.net.melrevik.app.deyu.base.AppPredicateFilter;
import cn.net.melrevik.app.deyu.base.BaseAppPresenter;
import cn.net.melrevik.app.deyu.base.BaseObserver;
import cn.net.melrevik.app.deyu.presenter.BaseParentAllegeFPresenter;

import com.android.tolin.model.Page;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.ParentComplaintMo;
import com.android.tolin.model.RepResultMo;
import com.android.tolin.network.api.ApiService2;
import com.android.tolin.net.request.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseParentAllegeFPresenterImpl extends BaseAppPresenter<BaseParentAllegeFragmentAction> implements BaseParentAllegeFPresenter {


    public BaseParentAllegeFPresenterImpl(BaseParentAllegeFragmentAction action) {
        super(action);
    }

    @Override
    public void getDataList(String time, int page, int size) {
        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .getComplaintPage(time, page, size)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo<Page<PageMo<ParentComplaintMo>>>>(this) {
                    @Override
                    public void onNextHandler(RepResultMo<Page<PageMo<ParentComplaintMo>>> data) {

                        try {
                            // Unwraps two levels, RepResultMo and then Page, to reach the PageMo
                            // given to the action. A null at either level throws, the exception is
                            // caught, and the list stays unchanged.
                            PageMo<ParentComplaintMo> pageMo = data.getDatas().getPage();
                           getAction().setDatas(pageMo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void commitComplaint(final ParentComplaintMo mo, final int position, String remark) {

        // The key and reason come from the complaint object and the remark from the caller; all
        // three go to operateComplaint.
        String complaintKey = mo.getComplaintKey();
        String reason = mo.getReason();

        ApiClient
                .createServiceWithTimeout(ApiService2.class)
                .operateComplaint(complaintKey, remark, reason)
                .subscribeOn(Schedulers.io())
                .filter(new AppPredicateFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepResultMo>(this) {
                    @Override
                    public void onNextHandler(RepResultMo repResultMo) {
                        try {
                            // mo and position are captured as final, so the action gets the same
                            // item and index that were passed when the submit began.
                            getAction().removeItemPosition(mo, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
