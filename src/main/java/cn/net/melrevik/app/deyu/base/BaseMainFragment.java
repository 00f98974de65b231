package cn.net.melrevik.app.deyu.base;

/**
 * 基础Fragment
 */
public interface BaseMainFragment {

    /**
     * 页面刷新请求
     */
    void refreshFragmentData();
}
