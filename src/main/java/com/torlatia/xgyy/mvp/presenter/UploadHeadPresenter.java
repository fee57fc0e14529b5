/*
 * Sends a caller-built OkHttp multipart part through NetTask.uploadHead and gives the returned
 * FileEntity to a HeadContract.HeadView. The view sees onLoading before the request, then
 * onFinishloading before either uploadHeadSuccessed or onErrorMessage.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.FileEntity;
import com.torlatia.xgyy.mvp.contract.HeadContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

import okhttp3.MultipartBody;

public class UploadHeadPresenter {

    private HeadContract.HeadView headView;


    public UploadHeadPresenter(HeadContract.HeadView view){
        this.headView = view;
    }

    /**
     * Uploads a multipart part that the caller builds, for token. On code 1 the view
     * receives the returned FileEntity.
     */
    public void uploadHeadView(String token, MultipartBody.Part body){
        headView.onLoading();
        NetTask.uploadHead(token, body, new ResultCallback<BaseObject<FileEntity>>() {
            @Override
            public void returnResult(BaseObject<FileEntity> object) {
                headView.onFinishloading();
                if(object.getCode() == 1){
                    headView.uploadHeadSuccessed(object.getData());
                }else{
                    headView.onErrorMessage(object.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                // Errors also close the indicator first, so after a failed upload the view leaves
                // its loading state before the message appears.
                headView.onFinishloading();
                headView.onErrorMessage(message);

            }
        });
    }
}
