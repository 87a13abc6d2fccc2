/*
 * Holds one page image's id, chapter id and image URL; only the image URL can be read back.
 */
package com.evsadex.mangazenfull.model;

/**
 * One page image of a chapter.
 */
public class ModelImage {

    private String imgId, chapId, imgBig;

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setChapId(String chapId) {
        this.chapId = chapId;
    }

    public String getImgBig() {
        return imgBig;
    }

    public void setImgBig(String imgBig) {
        this.imgBig = imgBig;
    }
}
