package com.norsabex.android.msky.app.entity;

import java.io.Serializable;

/**
 * A tab or category: its id and the name shown as the page title.
 */
public class BaseEntity implements Serializable {

    private String id;
    private String name;

    public BaseEntity() {
    }

    public BaseEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
