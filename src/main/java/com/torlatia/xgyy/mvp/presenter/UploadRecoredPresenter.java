/*
 * Sends one multipart part through NetTask.uploadRecord and reports the returned FileEntity to an
 * UploadContract.UploadRecordView. The view sees onLoading first, then onFinishloading, then
 * uploadSuccessed for code 1, or onErrorMessage for any other code or a transport error.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.FileEntity;
import com.torlatia.xgyy.mvp.contract.UploadContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

import okhttp3.MultipartBody;

public class UploadRecoredPresenter {

    private UploadContract.UploadRecordView uploadRecordView;


    public UploadRecoredPresenter(UploadContract.UploadRecordView view){
        this.uploadRecordView = view;
    }

    /**
     * Uploads one multipart part for token, leaving the building of the part to the caller.
     * Code 1 hands the returned FileEntity to the view.
     */
    public void uploadRecord(String token, MultipartBody.Part body){
        uploadRecordView.onLoading();
        NetTask.uploadRecord(token, body, new ResultCallback<BaseObject<FileEntity>>() {
            @Override
            public void returnResult(BaseObject<FileEntity> object) {
                uploadRecordView.onFinishloading();
                // Only code 1 counts as success; a reply with code 0 shows its message, and no
                // FileEntity reaches the view.
                if(object.getCode() == 1){
                    uploadRecordView.uploadSuccessed(object.getData());
                }else{
                    uploadRecordView.onErrorMessage(object.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                // Hiding the indicator before the message keeps the view from showing loading
                // after a failed upload.
                uploadRecordView.onFinishloading();
                uploadRecordView.onErrorMessage(message);

            }
        });
    }
}
