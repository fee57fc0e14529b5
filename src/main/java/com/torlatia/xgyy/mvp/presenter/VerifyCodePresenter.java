/*
 * Asks the server to send a verification code to a phone number and reports the result to a view.
 * onLoading is called first, then NetTask.getVerifyCode runs. Each callback ends loading before it
 * signals success or passes on an error message.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.EmptyResult;
import com.torlatia.xgyy.mvp.contract.VerifyCodeContract;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class VerifyCodePresenter {
    private VerifyCodeContract.VerifyCodeView verifyCodeView;

    public VerifyCodePresenter(VerifyCodeContract.VerifyCodeView view) {
        this.verifyCodeView = view;
    }

    public void getVerifyCode(String phone) {
        verifyCodeView.onLoading();
        NetTask.getVerifyCode(phone, new ResultCallback<EmptyResult>() {
            @Override
            public void returnResult(EmptyResult result) {
                verifyCodeView.onFinishloading();
                // Success carries no data; only code 1 counts, and any other code shows the
                // server's msg.
                if (result.getCode() == 1) {
                    verifyCodeView.getVerifyCodeSuccessed();
                } else {
                    verifyCodeView.onErrorMessage(result.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                verifyCodeView.onFinishloading();
                verifyCodeView.onErrorMessage(message);
            }
        });
    }
}
