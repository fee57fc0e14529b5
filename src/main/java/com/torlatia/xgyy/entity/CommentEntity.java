/*
 * Read-only record tying a user, by openid, to one lesson item, by lessNo and itemNo, with a work
 * URL, status flags and counts. The numeric fields id, status and reflage are typed int and stay 0
 * when never assigned, while zan and share are Strings and stay null.
 */
package com.torlatia.xgyy.entity;

public class CommentEntity {
    private int id;
    private String lessNo;
    private String itemNo;
    private String openid;
    private int status;
    private String itemTitle;
    private String itemDesc;
    private String workUrl;
    /**
     * zan is a String here but an int in ReviewInfo, so moving a value between the two needs
     * parsing or formatting.
     */
    private String zan;
    private String share;
    private int reflage;
    private String flagTime;
    private String time;
    /**
     * These three fields are held as plain Strings, so this class gives no typed access to their
     * contents.
     */
    private String userLessItemDialogs;
    private String userInfo;
    private String lessDTO;

    public int getId() {
        return id;
    }

    public String getLessNo() {
        return lessNo;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getOpenid() {
        return openid;
    }

    public int getStatus() {
        return status;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public String getZan() {
        return zan;
    }

    public String getShare() {
        return share;
    }

    public int getReflage() {
        return reflage;
    }

    public String getFlagTime() {
        return flagTime;
    }

    public String getTime() {
        return time;
    }

    public String getUserLessItemDialogs() {
        return userLessItemDialogs;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getLessDTO() {
        return lessDTO;
    }
}
