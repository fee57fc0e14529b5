/*
 * Plain Serializable bean with getters and setters for the five fields that WxLoginParam's
 * constructor takes, so it can travel as an Intent extra.
 */
package com.torlatia.xgyy.entity;

import java.io.Serializable;

/**
 * The WeChat user's openid and profile, handed from WXEntryActivity to the login screens in an
 * Intent.
 */
public class WxUserInfo implements Serializable {

    /**
     * A fixed value means the serialized form does not depend on a computed class hash; changing
     * it makes previously serialized instances fail to read back.
     */
    private static final long serialVersionUID = 1L;

    private String openId;
    private String nickName;
    private String headimgurl;
    private String province;
    private String city;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
