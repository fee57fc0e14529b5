/*
 * Fetches dialog entries for one lesson and passes them to a DialogListContract.DialogView. The
 * lesson is identified by lessNo and itemNo, and no token is sent. Success needs code 1 and
 * delivers a DialogEntity list; anything else reports a message through onErrorMessage.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.mvp.contract.DialogListContract;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class DialogListPresenter {

    private DialogListContract.DialogView dialogView;




    public DialogListPresenter(DialogListContract.DialogView view){
        this.dialogView = view;
    }

    /**
     * Loads dialog entries for lesson itemNo of course lessNo. Loading shown here is hidden on both callback
     * paths before the outcome is reported.
     */
    public void getDlialogList(String lessNo, String itemNo){
        dialogView.onLoading();
        NetTask.getDialogList(lessNo, itemNo, new ResultCallback<BaseListObject<DialogEntity>>() {
            @Override
            public void returnResult(BaseListObject<DialogEntity> object) {
                dialogView.onFinishloading();
                // Only the two lesson identifiers go to NetTask here. A code other than 1 reports
                // getMsg, not an empty list.
                if(object.getCode() == 1){
                    dialogView.getDialogListSuccessed(object.getData());
                }else{
                    dialogView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                dialogView.onFinishloading();
                dialogView.onErrorMessage(message);
            }
        });

    }
}
