/*
 * Pairs a file path with a URL, and both are set through their setters.
 */
package com.symenix.entity.common;

public class Attach {
    private String file_path;
    private String url;

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
