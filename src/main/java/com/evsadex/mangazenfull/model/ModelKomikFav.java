/*
 * Carries the six columns of one favourites row as strings, which KomikDatabaseHelper.getRows sets
 * one by one. ModelKomikHistory extends this class, so the same mapping serves the history table.
 */
package com.evsadex.mangazenfull.model;

/**
 * One stored row of the favourites table recentkomik.
 */
public class ModelKomikFav {

    /**
     * tanggal is the column getRows sorts on in descending order.
     */
    private String id, name, image, genre, deskription, tanggal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDeskription() {
        return deskription;
    }

    public void setDeskription(String deskription) {
        this.deskription = deskription;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
