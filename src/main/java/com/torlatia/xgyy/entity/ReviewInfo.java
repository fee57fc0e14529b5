/*
 * Read-only review of one lesson item for a user, by openid, from a teacher, by teacherNo, with an
 * int score, status and zan plus text and audio fields. All int fields stay 0 when never assigned,
 * and String fields stay null.
 */
package com.torlatia.xgyy.entity;

public class ReviewInfo {
    private int id;
    private String lessNo;
    private String itemNo;
    private String openid;
    private String teacherNo;
    private int score;
    private int status;
    private int zan;
    private String pushStatus;//推送的状态
    private String reviewTxt;//文字
    private String reviewWav;
    private String serverId;
    private String time;
    /**
     * lessDTO is held as a String, as in CommentEntity, not as a typed object.
     */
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

    public String getTeacherNo() {
        return teacherNo;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getZan() {
        return zan;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public String getReviewTxt() {
        return reviewTxt;
    }

    public String getReviewWav() {
        return reviewWav;
    }

    public String getServerId() {
        return serverId;
    }

    public String getTime() {
        return time;
    }

    public String getLessDTO() {
        return lessDTO;
    }
}
