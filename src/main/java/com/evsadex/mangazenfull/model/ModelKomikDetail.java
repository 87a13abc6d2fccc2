/*
 * Holds one chapter's manga id, chapter id, name and image URL as strings, which
 * ActivityChapterList fills from the API reply. The manga id has only a setter; AdapterKomikDetail
 * reads the other three.
 */
package com.evsadex.mangazenfull.model;

/**
 * One chapter of a manga, as the chapter grids show it.
 */
public class ModelKomikDetail {

    private String mangId, chapterId, chapterName, chapterImage;

    public void setMangId(String mangId) {
        this.mangId = mangId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterImage() {
        return chapterImage;
    }

    public void setChapterImage(String chapterImage) {
        this.chapterImage = chapterImage;
    }
}
