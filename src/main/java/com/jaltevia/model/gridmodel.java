package com.jaltevia.model;

/**
 * A saved file of the Downloads tab.
 */
public class gridmodel {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
