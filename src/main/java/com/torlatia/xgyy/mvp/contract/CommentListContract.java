/*
 * getCommentListSuccessed passes a CommentEntity list; errors and loading use BaseView's
 * callbacks.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.mvp.BaseView;

import java.util.List;

public interface CommentListContract {


    interface CommentListView extends BaseView{
        void getCommentListSuccessed(List<CommentEntity> result);
    }
}
