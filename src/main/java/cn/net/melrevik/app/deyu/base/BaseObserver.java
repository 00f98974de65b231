/*
 * Observer base that hands each item to onNextHandler and calls the presenter's resetUI when the
 * stream ends, whether by completion or by error.
 */
package cn.net.melrevik.app.deyu.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<E> implements Observer<E> {

    protected BaseAppPresenter presenter;

    public BaseObserver(BaseAppPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(E t) {
        // Exceptions thrown by the handler are printed and swallowed, so they never reach onError
        // and the stream continues.
        try{
            onNextHandler(t);
        }catch(Exception  e){
            e.printStackTrace();
        }

    }

    /**
     * 数据补货回调方法
     * @param t 回调结果对象
     */
    public abstract void onNextHandler(E t);

    @Override
    public void onError(Throwable e) {
        // resetUI runs on error as well, so a failed request still clears the loading states.
        try {
            presenter.resetUI();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onComplete() {
        try {
            presenter.resetUI();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
