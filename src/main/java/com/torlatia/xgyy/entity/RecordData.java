package com.torlatia.xgyy.entity;

/**
 * One line of a finished dialogue as it is sent to the server: the text, the line's place in the
 * lesson and where its recording is (audioUrl for the tutorial's voice, serverId for an uploaded
 * recording of the user).
 */
public class RecordData {

    private String chinese;
    private String english;
    private String itemNo;
    private String lessNo;
    private String role;
    private String openid;
    private String serial;
    private String audioUrl;
    private String serverId;

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setLessNo(String lessNo) {
        this.lessNo = lessNo;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
