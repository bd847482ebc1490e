/*
 * Plain holder of one post's values, all of them strings. Being Serializable, it can go whole into
 * an Intent extra. A setter given null replaces the empty default with null.
 */
package com.app.buzznigeria.model;

import java.io.Serializable;

/**
 * A post of the site; passed between screens in extras as "News". Every field starts empty.
 */
public class NewsBean implements Serializable {
    private String id = "";
    /**
     * The raw date as set, for example 2017-03-05T10:20:00 in the tests, which the screens show as
     * 05 Mar 2017; nothing here parses it.
     */
    private String date = "";
    private String title = "";
    /**
     * The post's HTML body, which may hold protocol-relative src addresses such as the tests'
     * iframes.
     */
    private String content = "";
    private String link = "";
    /**
     * The category's id, while the category field below holds the name shown as the article
     * header.
     */
    private String category_id = "";
    private String author_id = "";
    private String featured_media_id = "";
    private String image_path = "";
    private String author = "";
    private String category = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getFeatured_media_id() {
        return featured_media_id;
    }

    public void setFeatured_media_id(String featured_media_id) {
        this.featured_media_id = featured_media_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
