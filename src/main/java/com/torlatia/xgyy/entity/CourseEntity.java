/*
 * Read-only lesson summary in which id, level and readNum are ints that stay 0 when never
 * assigned, while lessItems and teacher are plain Strings.
 */
package com.torlatia.xgyy.entity;

public class CourseEntity {
    private int id;
    private String lessNo;
    private String lessTitle;
    private String lessImg;
    private String lessDesc;
    private String teacherNo;
    /**
     * Typed int here but String in ClassEntity, so converting one record into the other needs
     * parsing.
     */
    private int level;
    private int readNum;
    private String time;
    private String lessItems;
    private String teacher;

    public int getId() {
        return id;
    }

    public String getLessNo() {
        return lessNo;
    }

    public String getLessTitle() {
        return lessTitle;
    }

    public String getLessImg() {
        return lessImg;
    }

    public String getLessDesc() {
        return lessDesc;
    }

    public String getTeacherNo() {
        return teacherNo;
    }

    public int getLevel() {
        return level;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getTime() {
        return time;
    }

    public String getLessItems() {
        return lessItems;
    }

    public String getTeacher() {
        return teacher;
    }
}
