/*
 * Uploads a batch of RecordData entries, tagged with a cooperator, and returns the server's
 * UploadSuccessEntity to an UploadDialogContract.UploadDialogView. One request carries the whole
 * list, so a single success or error answers for all entries. Loading is shown before the call and
 * hidden on both outcomes.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.RecordData;
import com.torlatia.xgyy.entity.UploadSuccessEntity;
import com.torlatia.xgyy.mvp.contract.UploadDialogContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

import java.util.List;

public class UploadDialogPresenter {

    private UploadDialogContract.UploadDialogView uploadDialogView;




    public UploadDialogPresenter(UploadDialogContract.UploadDialogView view){
        this.uploadDialogView = view;
    }

    /**
     * Uploads the recorded data for token and cooperator in one request, passing the list as given.
     */
    public void uploadDialogs(String token, String cooperator, List<RecordData> data){
        uploadDialogView.onLoading();
        NetTask.uploadDialog(token, cooperator, data, new ResultCallback<BaseObject<UploadSuccessEntity>>() {
            @Override
            public void returnResult(BaseObject<UploadSuccessEntity> object) {
                uploadDialogView.onFinishloading();
                // Code 1 hands over the UploadSuccessEntity; any other code shows getMsg, and the
                // view gets no partial result for the list.
                if(object.getCode() == 1){
                    uploadDialogView.uploadDialogSuccessed(object.getData());
                }else{
                    uploadDialogView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                uploadDialogView.onFinishloading();
                uploadDialogView.onErrorMessage(message);

            }
        });
    }


}
