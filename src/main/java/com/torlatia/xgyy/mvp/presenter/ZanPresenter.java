/*
 * Sends a like flag for a teacher's comment on a lesson item through NetTask.zanComment and
 * reports to a view. The view is put into loading first. Each callback path clears loading before
 * signalling success or an error message.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.EmptyResult;
import com.torlatia.xgyy.mvp.contract.ZanCommentContract;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class ZanPresenter {
    private ZanCommentContract.ZanView zanView;

    public ZanPresenter(ZanCommentContract.ZanView view) {
        this.zanView = view;
    }

    public void zanComment(String token, String teacherNo, String lessNo, String itemNo, int zan) {
        zanView.onLoading();
        // The zan int goes through unchanged, with the identifiers in the order token, teacherNo,
        // lessNo, itemNo.
        NetTask.zanComment(token, teacherNo, lessNo, itemNo, zan, new ResultCallback<EmptyResult>() {
            @Override
            public void returnResult(EmptyResult result) {
                zanView.onFinishloading();
                if (result.getCode() == 1) {
                    zanView.zanCommentSuccessed();
                } else {
                    zanView.onErrorMessage(result.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                zanView.onFinishloading();
                zanView.onErrorMessage(message);
            }
        });
    }
}
