/*
 * Presenter contract for feedback: compressing an image file, uploading files, and sending a
 * feedback type with non-null text.
 */
package cn.net.melrevik.app.deyu.presenter;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public interface FeedbackActivityPresenter extends AppPresenter {

    File compressImage(String filePath);

    void putUploadFiles(List<File> files);

    void putFeedInfos(String feedType, @NonNull String content);
}
