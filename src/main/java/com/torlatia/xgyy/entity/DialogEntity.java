/*
 * Holds one line of a lesson item's dialog, placed by lessNo, itemNo and serial, with role,
 * chinese and english text and teacher recordings. studentRecord is the only field that can be
 * changed after creation, through its setter.
 */
package com.torlatia.xgyy.entity;

public class DialogEntity {
    private String id;
    private String lessNo;
    private String itemNo;
    private String serial;
    private String role;
    private String chinese;
    private String english;
    private String teacherRecord;
    private String teacherRecord2;
    private String time;
    private String studentRecord;

    public String getStudentRecord() {
        return studentRecord;
    }

    /**
     * Overwrites any earlier value without a check, so passing null clears it.
     */
    public void setStudentRecord(String studentRecord) {
        this.studentRecord = studentRecord;
    }

    public String getId() {
        return id;
    }

    public String getLessNo() {
        return lessNo;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getSerial() {
        return serial;
    }

    public String getRole() {
        return role;
    }

    public String getChinese() {
        return chinese;
    }

    public String getEnglish() {
        return english;
    }

    public String getTeacherRecord() {
        return teacherRecord;
    }

    public String getTeacherRecord2() {
        return teacherRecord2;
    }

    public String getTime() {
        return time;
    }
}
