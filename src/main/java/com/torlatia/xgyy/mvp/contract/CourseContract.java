/*
 * The course view gets a CourseEntity list on success, and a message through getCourseFailed
 * besides BaseView's onErrorMessage.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.CourseEntity;
import com.torlatia.xgyy.mvp.BaseView;

import java.util.List;

public interface CourseContract {

    interface CourseView  extends BaseView{
        void getCourseListSusscessed(List<CourseEntity> result);
        void getCourseFailed(String msg);
    }
}
