/*
 * Serializable holder for an image's file name, width and height in pixels. The constructor takes
 * height first, then name, then width. Each field has a plain getter and setter.
 */
package com.veltefen.CropView;

import java.io.Serializable;

public class ImageDataForCropper implements Serializable {
    private int ImgHeight;
    private String ImgName;
    private int ImgWidth;

    public ImageDataForCropper(int ImgHeight, String ImgName, int ImgWidth) {
        this.ImgHeight = ImgHeight;
        this.ImgName = ImgName;
        this.ImgWidth = ImgWidth;
    }

    public int getImgHeight() {
        return this.ImgHeight;
    }

    public void setImgHeight(int ImgHeight) {
        this.ImgHeight = ImgHeight;
    }

    public String getImgName() {
        return this.ImgName;
    }

    public void setImgName(String ImgName) {
        this.ImgName = ImgName;
    }

    public int getImgWidth() {
        return this.ImgWidth;
    }

    public void setImgWidth(int ImgWidth) {
        this.ImgWidth = ImgWidth;
    }
}
