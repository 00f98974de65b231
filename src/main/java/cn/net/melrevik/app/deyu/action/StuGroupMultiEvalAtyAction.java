/*
 * Empty view contract that only inherits IAppAction and adds no callbacks.
 */
package cn.net.melrevik.app.deyu.action;

public interface StuGroupMultiEvalAtyAction extends IAppAction {
}
