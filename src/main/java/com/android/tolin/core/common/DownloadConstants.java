/*
 * Holds one string constant naming the download manager service.
 */
package com.android.tolin.core.common;

/**
 * @description 下载
 */

public interface DownloadConstants {
    String DOWNLOAD_SERVICE_NAME = "download_manager";
}
