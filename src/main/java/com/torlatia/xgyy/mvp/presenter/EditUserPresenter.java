/*
 * Submits profile changes held in a UserParam and reports to an EditUserContract.EditUserView
 * whether the server accepted them. Requests pass straight to NetTask.editUser, and the view sees
 * onLoading, then onFinishloading, then either editUserSuccessed or onErrorMessage.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.EmptyResult;
import com.torlatia.xgyy.entity.UserParam;
import com.torlatia.xgyy.mvp.contract.EditUserContract;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class EditUserPresenter {

    private EditUserContract.EditUserView editUserView;



    public EditUserPresenter(EditUserContract.EditUserView view){
        this.editUserView = view;
    }


    /**
     * Saves the fields in param for token. The reply has no payload, so success is a bare
     * signal.
     */
    public void editUser(String token, UserParam param){
        editUserView.onLoading();
        NetTask.editUser(token, param, new ResultCallback<EmptyResult>() {
            @Override
            public void returnResult(EmptyResult result) {
                editUserView.onFinishloading();
                // An EmptyResult exposes only a code and a message, so the check on code 1 is all
                // that separates acceptance from refusal.
                if(result.getCode() == 1){
                    editUserView.editUserSuccessed();
                }else{
                    editUserView.onErrorMessage(result.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                editUserView.onFinishloading();
                editUserView.onErrorMessage(message);
            }
        });
    }
}
