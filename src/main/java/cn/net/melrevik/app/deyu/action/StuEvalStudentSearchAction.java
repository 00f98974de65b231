/*
 * Student search callbacks, inheriting both bindData forms from StuEvalSingleSearchAction.
 */
package cn.net.melrevik.app.deyu.action;

public interface StuEvalStudentSearchAction<T> extends StuEvalSingleSearchAction {

}
