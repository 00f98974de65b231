/*
 * Presenter contract for deleting a list of evaluation labels and adding a new one.
 */
package cn.net.melrevik.app.deyu.presenter;

import com.android.tolin.model.EvalLabelMo;

import java.util.List;

public interface LabelEditDFPre extends AppPresenter {

   void  putDeleteLabeles(List<EvalLabelMo> moList);

   void  putNewLabeles(EvalLabelMo moList);
}
