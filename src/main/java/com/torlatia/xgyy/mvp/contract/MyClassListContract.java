/*
 * getMyClassListSuccessed passes a CommentEntity list, the same element type the comment and
 * collect lists use.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.mvp.BaseView;

import java.util.List;

public interface MyClassListContract {

    interface MyClassView  extends BaseView{

        void getMyClassListSuccessed(List<CommentEntity> result);

    }
}
