/*
 * Marker for flower list views; ClassFlowerFAction extends it with data binding.
 */
package cn.net.melrevik.app.deyu.action;

public interface FlowerFAction extends IListAction {

}
