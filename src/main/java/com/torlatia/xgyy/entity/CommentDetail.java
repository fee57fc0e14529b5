/*
 * Pairs a ReviewInfo with a TeacherInfo, read through getReviewInfo and getTeachInfo; neither has
 * a setter.
 */
package com.torlatia.xgyy.entity;

public class CommentDetail {
    private ReviewInfo reviewInfo;
    private TeacherInfo teachInfo;

    public ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    public TeacherInfo getTeachInfo() {
        return teachInfo;
    }
}
