/*
 * Read-only teacher profile keyed by teacherNo, with name, description, image, hots and status,
 * plus the linked user as a LoginResult. id and status are ints that stay 0 when never assigned.
 */
package com.torlatia.xgyy.entity;

public class TeacherInfo {
    private int id;
    private String teacherNo;
    private String teacherName;
    private String teacherDesc;
    private String teacherImg;
    private String hots;
    private int status;
    private String time;
    /**
     * A typed object, unlike the String-held DTO fields in CommentEntity and ReviewInfo.
     */
    private LoginResult userInfoDTO;

    public int getId() {
        return id;
    }

    public String getTeacherNo() {
        return teacherNo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public String getHots() {
        return hots;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public LoginResult getUserInfoDTO() {
        return userInfoDTO;
    }
}
