/*
 * Presenter contract that lists and submits parent complaints for a student, keyed by parent role.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.ParentComplaintMo;

public interface BaseParentAllegeFPresenter extends AppPresenter {

    void getDataList(String studentId, int parentRole, int types);

    void commitComplaint(ParentComplaintMo model, int parentRole, String studentId);
}
