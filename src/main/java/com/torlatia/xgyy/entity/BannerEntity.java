package com.torlatia.xgyy.entity;

/**
 * One home banner: the image shown and the page its tap opens.
 */
public class BannerEntity {

    private String imgurl;
    private String slideurl;

    public String getImgurl() {
        return imgurl;
    }

    public String getSlideurl() {
        return slideurl;
    }
}
