/*
 * Holds one anime category's name, status, id, cover URL, genres, total views, description and
 * rating as strings, with a getter and a setter each. AdapterLatest reads the name, status and
 * cover, and the tests read the names to check list order.
 */
package com.evsadex.mangazenfull.model;

/**
 * One anime category of a list query, as ActivityLatest parses, searches and shows it.
 */
public class ModelLatest {

    /**
     * Numeric-looking values such as totalViews and rating stay strings, so any sorting or
     * arithmetic on them must parse them first.
     */
    private String categoryName, animeStatus, categoryId, categoryImageUrl, genreList, totalViews, description, rating;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAnimeStatus() {
        return animeStatus;
    }

    public void setAnimeStatus(String animeStatus) {
        this.animeStatus = animeStatus;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public String getGenreList() {
        return genreList;
    }

    public void setGenreList(String genreList) {
        this.genreList = genreList;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
