/*
 * Search result callback that binds items of type T either as a plain list or a page.
 */
package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.IData;
import com.android.tolin.model.PageMo;

import java.util.List;

public interface StuEvalSingleSearchAction<T extends IData> extends IAppAction {
    void bindData(List<T> data);

    void bindData(PageMo<T> data);
}
