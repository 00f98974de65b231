/*
 * Reuses the single-evaluation search callbacks unchanged and declares no members of its own.
 */
package cn.net.melrevik.app.deyu.action;

public interface StuGroupSearchAction extends StuEvalSingleSearchAction {
}
