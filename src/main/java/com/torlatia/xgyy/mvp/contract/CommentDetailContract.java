/*
 * getCommentDetailSuccessed passes one CommentDetail, pairing review and teacher info, to the
 * view.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.CommentDetail;
import com.torlatia.xgyy.mvp.BaseView;

public interface CommentDetailContract {

    interface CommentDetailView  extends BaseView{
        void getCommentDetailSuccessed(CommentDetail commentDetail);
    }
}
