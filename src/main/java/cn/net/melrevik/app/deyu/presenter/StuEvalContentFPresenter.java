/*
 * Declares two argument-free presenter requests, one for a class tree and one for a group class
 * tree.
 */
package cn.net.melrevik.app.deyu.presenter;

public interface StuEvalContentFPresenter extends AppPresenter {
    void reqClassTree();

    void reqGroupClassTree();
}
