/*
 * Declares one presenter request, reqSchoolMix, which takes no arguments.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface StuEvalListAtyPresenter extends AppPresenter {
    void reqSchoolMix();
}
