/*
 * Declares image actions: choosing one or several images, camera capture, and compressing or
 * cropping a file by id and path.
 */
package com.android.tolin.plugin.image;

public interface ImagePicker {


    void selectImage();

    void selectImages();

    void takePhoto();

    void openCamera();

    void compreImage(String fcId,String filePath,String callback);

    void cropImage(String fcId,String filePath);

    void cropImage(String fcId,String filePath,String imageSize);

}
