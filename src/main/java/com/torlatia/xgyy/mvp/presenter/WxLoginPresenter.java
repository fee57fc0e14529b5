/*
 * Logs in with a WeChat open id through NetTask.loginWX and forwards the outcome to a view. The
 * view sees onLoading before the call. Each result path calls onFinishloading first, then either
 * loginByWXSuccessed with the LoginResult or onErrorMessage.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.WxLoginContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class WxLoginPresenter {
    private WxLoginContract.WxLoginView wxLoginView;

    public WxLoginPresenter(WxLoginContract.WxLoginView view) {
        this.wxLoginView = view;
    }

    public void loginByWx(String wxOpenId) {
        wxLoginView.onLoading();
        NetTask.loginWX(wxOpenId, new ResultCallback<BaseObject<LoginResult>>() {
            @Override
            public void returnResult(BaseObject<LoginResult> object) {
                wxLoginView.onFinishloading();
                // Only code 1 hands the LoginResult to the view; other codes surface msg, and data
                // is not read.
                if (object.getCode() == 1) {
                    wxLoginView.loginByWXSuccessed(object.getData());
                } else {
                    wxLoginView.onErrorMessage(object.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                wxLoginView.onFinishloading();
                wxLoginView.onErrorMessage(message);
            }
        });
    }
}
