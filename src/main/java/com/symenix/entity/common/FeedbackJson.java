/*
 * Write-only holder: callers fill id and content through setters, and no getter reads them back.
 */
package com.symenix.entity.common;

/**
 * Feedback posted as JSON.
 */
public class FeedbackJson {
    private String id;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
