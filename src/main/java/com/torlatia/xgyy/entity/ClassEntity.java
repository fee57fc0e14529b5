/*
 * Read-only holder for one lesson record whose fields, including level and readNum, are all kept
 * as String, and whose lessItems holds its Classes entries. It declares no setters and no
 * constructor, so its fields can be assigned only inside the class or by reflection.
 */
package com.torlatia.xgyy.entity;

import java.util.List;

public class ClassEntity {
    private String cooperator;
    private String id;
    private String lessNo;
    private String lessTitle;
    private String lessImg;
    private String lessDesc;
    private String teacherNo;
    private String level;
    private String readNum;
    private String time;
    /**
     * Typed list of Classes, whereas CourseEntity keeps its lessItems as a plain String.
     */
    private List<Classes> lessItems;

    public String getCooperator() {
        return cooperator;
    }

    public String getId() {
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

    public String getLevel() {
        return level;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getTime() {
        return time;
    }

    public List<Classes> getLessItems() {
        return lessItems;
    }
}
