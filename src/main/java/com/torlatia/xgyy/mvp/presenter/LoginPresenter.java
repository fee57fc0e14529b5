/*
 * Logs a user in with a mobile number and verification code, and hands the LoginResult to a
 * LoginContract.LoginView. loginByCode shows loading and calls NetTask; both callbacks hide
 * loading before reporting, and only code 1 counts as success.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.LoginContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class LoginPresenter {

    private LoginContract.LoginView loginView;




    public LoginPresenter(LoginContract.LoginView view){
        this.loginView = view;
    }


    /**
     * Both arguments go to NetTask unchanged; a rejected code comes back as a non-1 reply, and its
     * message is shown.
     */
    public void loginByCode(String mobile, String code){
        loginView.onLoading();
        NetTask.loginByCode(mobile, code, new ResultCallback<BaseObject<LoginResult>>() {
            @Override
            public void returnResult(BaseObject<LoginResult> object) {
                loginView.onFinishloading();
                if(object.getCode() == 1){
                    loginView.loginSuccessed(object.getData());
                }else{
                    loginView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                loginView.onFinishloading();
                loginView.onErrorMessage(message);
            }
        });

    }
}
