/*
 * Holds the picture address, picture name and target url of one carousel item. It must stay
 * Serializable because serializing a ClazzModel also writes its pics list.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 轮播图
 */
public class BannerModel implements Serializable {

    private String picUrl;
    private String picName;
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
