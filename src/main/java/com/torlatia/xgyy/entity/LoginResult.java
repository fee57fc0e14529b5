/*
 * Holds the signed-in user's token, profile and counts, parsed by Gson from the JSON saved under
 * SP_USER_INFO. Gson binds fields by their exact names, so renaming one changes the JSON key it
 * reads. token and time have getters but no setters, so here they only get values from parsed
 * JSON; the other fields can be changed and saved again.
 */
package com.torlatia.xgyy.entity;

/**
 * The signed-in user as the server returns it; stored as JSON under SP_USER_INFO. The counts are
 * strings, as the views show them as text.
 */
public class LoginResult {

    /**
     * Stays null when the parsed JSON has no token key, since no setter writes it.
     */
    private String token;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String phone;
    private String account;
    private String works;
    private String collect;
    /**
     * Every count field is a string as received: no parsing happens here, so an absent key leaves
     * it null rather than zero.
     */
    private String reviewNum;
    private String kaNum;
    private String kaTime;
    private String jiBaiNum;
    /**
     * Like token, this field is read only.
     */
    private String time;

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWorks() {
        return works;
    }

    public void setWorks(String works) {
        this.works = works;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public String getKaNum() {
        return kaNum;
    }

    public void setKaNum(String kaNum) {
        this.kaNum = kaNum;
    }

    public String getKaTime() {
        return kaTime;
    }

    public void setKaTime(String kaTime) {
        this.kaTime = kaTime;
    }

    public String getJiBaiNum() {
        return jiBaiNum;
    }

    public void setJiBaiNum(String jiBaiNum) {
        this.jiBaiNum = jiBaiNum;
    }

    public String getTime() {
        return time;
    }
}
