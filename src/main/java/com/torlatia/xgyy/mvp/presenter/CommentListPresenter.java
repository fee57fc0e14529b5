/*
 * Loads a user's comment list, keyed only by token, and forwards it to a
 * CommentListContract.CommentListView. The reply is a BaseListObject, so success hands the view a
 * list of CommentEntity; a non-1 code and a transport error both reach onErrorMessage.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.mvp.contract.CommentListContract;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class CommentListPresenter {

    private CommentListContract.CommentListView commentListView;




    public CommentListPresenter(CommentListContract.CommentListView view){
        this.commentListView = view;
    }

    /**
     * Loads the comments for token. onLoading here is paired with onFinishloading on each
     * callback path, which runs before success or error reaches the view.
     */
    public void getCommentList(String token){
        commentListView.onLoading();
        NetTask.getCommentList(token, new ResultCallback<BaseListObject<CommentEntity>>() {
            @Override
            public void returnResult(BaseListObject<CommentEntity> object) {
                commentListView.onFinishloading();
                // The code is checked after the indicator is hidden, so the view updates its
                // loading state before it receives either the list or the message.
                if(object.getCode() == 1){
                    commentListView.getCommentListSuccessed(object.getData());
                }else{
                    commentListView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                commentListView.onFinishloading();
                commentListView.onErrorMessage(message);
            }
        });

    }
}
