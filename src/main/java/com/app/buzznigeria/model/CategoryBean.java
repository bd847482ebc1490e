/*
 * Holds a category's id, link and name. Each field starts as an empty string, so the getters
 * return empty strings rather than null until a setter runs.
 */
package com.app.buzznigeria.model;

/**
 * A category of the site.
 */
public class CategoryBean {
    private String id = "";
    private String link = "";
    private String name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
