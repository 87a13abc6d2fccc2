/*
 * Holds the fields of one episode as plain strings: the episode's title and video URL, plus the
 * id, image, name, status and description of the anime category it belongs to. Each field has a
 * getter and a setter with no checks, so unset fields stay null.
 */
package com.evsadex.mangazenfull.model;

/**
 * One episode with the category it belongs to, as ActivityEpisode parses, searches and shows it.
 */
public class ModelEpisode {

    /**
     * The category fields are carried on each episode, so an episode row can show its anime's name
     * and cover without another lookup.
     */
    private String cat_id, video_title, video_url, category_image, category_name, anime_status, category_description;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getAnime_status() {
        return anime_status;
    }

    public void setAnime_status(String anime_status) {
        this.anime_status = anime_status;
    }

    public String getCategory_description() {
        return category_description;
    }

    public void setCategory_description(String category_description) {
        this.category_description = category_description;
    }
}
