package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.CourseEntity;
import com.torlatia.xgyy.mvp.contract.CourseContract;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class CoursePresenter {

    private CourseContract.CourseView courseView;


    public CoursePresenter(CourseContract.CourseView view){
        this.courseView = view;
    }

    /**
     * Requests page of pageSize courses for token, passing page and pageSize through unchanged. No
     * loading indicator is toggled, and failures go to getCourseFailed rather than onErrorMessage.
     */
    public void getCourseList(int page, int pageSize, String token){
        NetTask.getCourseList(page, pageSize, token, new ResultCallback<BaseListObject<CourseEntity>>() {
            @Override
            public void returnResult(BaseListObject<CourseEntity> object) {
                // Code 1 alone is success, and the list goes to the view.
                if(object.getCode() == 1){
                    courseView.getCourseListSusscessed(object.getData());
                }else{
                    courseView.getCourseFailed(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                courseView.getCourseFailed(message);

            }
        });

    }
}
