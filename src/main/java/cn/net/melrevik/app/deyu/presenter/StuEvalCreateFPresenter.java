/*
 * Declares presenter calls that load evaluation labels, reset them to defaults, submit an
 * evaluation from a map in two forms, and upload images given their file paths.
 */
package cn.net.melrevik.app.deyu.presenter;

import java.util.List;
import java.util.Map;

public interface StuEvalCreateFPresenter extends AppPresenter {
    void reqEvalLabels();
    void putResetDefaultEvalLabels();
    void putCreateEval1(Map<String,String> map);
    void putCreateEval2(Map<String,String> map);

    void putImageFile(List<String> filePaths);
}
