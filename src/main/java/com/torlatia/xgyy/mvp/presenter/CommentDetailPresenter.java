/*
 * Retrieves the comment detail for a single lesson and relays it to a
 * CommentDetailContract.CommentDetailView. The presenter keeps no state beyond the view reference,
 * so overlapping calls each produce their own loading, finish and result calls on that same view.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.CommentDetail;
import com.torlatia.xgyy.mvp.contract.CommentDetailContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class CommentDetailPresenter {

    private CommentDetailContract.CommentDetailView commentDetailView;




    public CommentDetailPresenter(CommentDetailContract.CommentDetailView view){
        this.commentDetailView = view;
    }

    /**
     * Fetches the comment detail for lesson itemNo of course lessNo, sending token. Loading is shown here
     * and hidden on both callback paths before the view hears the outcome.
     */
    public void getCommentDetail(String token, String lessNo, String itemNo){
        commentDetailView.onLoading();
        NetTask.getCommentDetail(token,lessNo, itemNo, new ResultCallback<BaseObject<CommentDetail>>() {
            @Override
            public void returnResult(BaseObject<CommentDetail> object) {
                commentDetailView.onFinishloading();
                // Code 1 delivers the CommentDetail payload; any other code, for example 0, sends
                // the server's message to onErrorMessage instead of the data.
                if(object.getCode() == 1){
                    commentDetailView.getCommentDetailSuccessed(object.getData());
                }else{
                    commentDetailView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                commentDetailView.onFinishloading();
                commentDetailView.onErrorMessage(message);
            }
        });

    }
}
