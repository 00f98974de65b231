package com.android.tolin.frame.web.i;

public interface IRTC {
    /***
     * 网络状态
     */
    public int NETWORKSTATETYPE = 1;

    /***
     * 处理方式
     */
    public int getType();

}
