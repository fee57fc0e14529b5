/*
 * Requests user data for a token and reports the outcome to a view. The view is told loading has
 * started, then NetTask.getUserInfo runs the request. Both callback paths end loading before
 * anything else, then pass on either the LoginResult data or an error message.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.UserInfoContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class UserInfoPresenter {
    private UserInfoContract.UserInfoView userInfoView;

    public UserInfoPresenter(UserInfoContract.UserInfoView view) {
        this.userInfoView = view;
    }

    public void getUserInfo(String token) {
        userInfoView.onLoading();
        NetTask.getUserInfo(token, new ResultCallback<BaseObject<LoginResult>>() {
            @Override
            public void returnResult(BaseObject<LoginResult> object) {
                userInfoView.onFinishloading();
                // A code of exactly 1 is the only success; any other code sends the server's msg
                // to onErrorMessage.
                if (object.getCode() == 1) {
                    userInfoView.getUserSuccessed(object.getData());
                } else {
                    userInfoView.onErrorMessage(object.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                userInfoView.onFinishloading();
                userInfoView.onErrorMessage(message);
            }
        });
    }
}
