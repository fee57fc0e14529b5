/*
 * Handles two share requests against one ShareContract.ShareView: getShareEntity fetches share
 * data, and addShare records that a share took place. The calls are independent and share only the
 * view, so each one makes its own onLoading and onFinishloading calls on the same indicator. Both
 * need code 1 for success, and both route refusals and transport errors to onErrorMessage.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.EmptyResult;
import com.torlatia.xgyy.entity.ShareEntity;
import com.torlatia.xgyy.mvp.contract.ShareContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class ShareEntityPresenter {

    private ShareContract.ShareView shareView;

    public ShareEntityPresenter(ShareContract.ShareView view){
        this.shareView = view;
    }


    /**
     * Fetches share data for token; code 1 passes it to the view, and other codes show the
     * message.
     */
    public void getShareEntity(String token){
        shareView.onLoading();
        NetTask.getShareEntity(token, new ResultCallback<BaseObject<ShareEntity>>() {
            @Override
            public void returnResult(BaseObject<ShareEntity> object) {
                shareView.onFinishloading();
                // The ShareEntity payload reaches the view only on code 1; a reply with code 0
                // shows its message instead.
                if(object.getCode() == 1){
                    shareView.getShareEntitySuccessed(object.getData());
                }else{
                    shareView.onErrorMessage(object.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                shareView.onFinishloading();
                shareView.onErrorMessage(message);

            }
        });
    }

    /**
     * Records a share for token. The reply has no payload, so success calls shareSuccessed
     * without arguments; other codes show the message.
     */
    public void addShare(String token){
        shareView.onLoading();
        NetTask.addShare(token, new ResultCallback<EmptyResult>() {
            @Override
            public void returnResult(EmptyResult result) {
                shareView.onFinishloading();
                // EmptyResult carries no data, so the code alone decides between shareSuccessed
                // and the message.
                if(result.getCode() == 1){
                    shareView.shareSuccessed();
                }else{
                    shareView.onErrorMessage(result.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                shareView.onFinishloading();
                shareView.onErrorMessage(message);
            }
        });
    }


}
