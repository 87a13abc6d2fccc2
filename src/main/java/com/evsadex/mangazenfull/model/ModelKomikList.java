/*
 * Holds one manga's id, name, cover URL, genre, view count and rating as strings. Only the id,
 * name and image have getters. AdapterKomikList shows the name and cover, filters on the name, and
 * passes the id on as CAT_ID.
 */
package com.evsadex.mangazenfull.model;

/**
 * One manga of a list query, as ActivityMangaList parses it and AdapterKomikList shows it.
 */
public class ModelKomikList {

    private String mangaId, mangaName, mangaImage, mangaGenre, mangaView, mangaRate;

    public String getMangaId() {
        return mangaId;
    }

    public void setMangaId(String mangaId) {
        this.mangaId = mangaId;
    }

    public String getMangaName() {
        return mangaName;
    }

    public void setMangaName(String mangaName) {
        this.mangaName = mangaName;
    }

    public String getMangaImage() {
        return mangaImage;
    }

    public void setMangaImage(String mangaImage) {
        this.mangaImage = mangaImage;
    }

    public void setMangaGenre(String mangaGenre) {
        this.mangaGenre = mangaGenre;
    }

    public void setMangaView(String mangaView) {
        this.mangaView = mangaView;
    }

    public void setMangaRate(String mangaRate) {
        this.mangaRate = mangaRate;
    }
}
