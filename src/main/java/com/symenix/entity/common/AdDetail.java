/*
 * One entry holding an image string, a web_url string, and a clickAble flag that reads false
 * unless filled in.
 */
package com.symenix.entity.common;

public class AdDetail {
    private String image;
    private String web_url;
    private boolean clickAble;

    public String getImage() {
        return image;
    }

    public String getWeb_url() {
        return web_url;
    }

    public boolean isClickAble() {
        return clickAble;
    }
}
