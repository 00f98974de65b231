package com.android.tolin.model;

/**
 * 存入數據庫的接口
 */
public interface IDb extends IData {
}
