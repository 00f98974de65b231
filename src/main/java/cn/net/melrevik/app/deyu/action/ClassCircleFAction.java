package cn.net.melrevik.app.deyu.action;

import com.android.tolin.model.ClassCircleMo;
import com.android.tolin.model.ClassMo;
import com.android.tolin.model.ClassPage;
import com.android.tolin.model.PageMo;
import com.android.tolin.model.RepClass;

/**
 * Class circle list contract; the type parameters T and E are declared but the methods below take
 * concrete ClassPage and ClassCircleMo types.
 */
public interface ClassCircleFAction<T extends PageMo<? extends ClassCircleMo>, E extends ClassCircleMo>
        extends IListAction{
    /**
     * create class msg ui
     *
     * @param isCreate
     * @param repClass
     */
    void createClassUI(boolean isCreate, RepClass repClass);

    /**
     * toogle no content list ui
     *
     * @param pageMo
     */
    void toogleCreateMsgUI(ClassPage<PageMo<ClassCircleMo>> pageMo);

    /**
     * notify item remove
     *
     * @param classCircleMo
     */
    void notifyRemoveAdapter(ClassCircleMo classCircleMo, int position);

    /**
     * set classdata
     *
     * @param pageMo
     */
    void setDatas(ClassPage<PageMo<ClassCircleMo>> pageMo);

    /**
     * 班级切換
     *
     * @param classMo
     */
    void toogleClass(ClassMo classMo);
}
