/*
 * Binds a mobile number and its verification code to the login described by WxLoginParam, and
 * returns the resulting LoginResult to the view. The loading indicator opens before the request
 * and closes on both callback paths before success or error is reported.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.WxLoginParam;
import com.torlatia.xgyy.mvp.contract.BindMobileContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class BindMobilePresenter {
    private BindMobileContract.BindMobileView bindMobileView;


    public BindMobilePresenter(BindMobileContract.BindMobileView view){
        this.bindMobileView = view;
    }

    public void bindMobile(String mobile, String code, WxLoginParam param){
        bindMobileView.onLoading();
        NetTask.bindMobile(mobile, code, param, new ResultCallback<BaseObject<LoginResult>>() {
            @Override
            public void returnResult(BaseObject<LoginResult> object) {
                // Closing the indicator first means the view leaves its loading state on every
                // reply, whether or not it succeeds.
                bindMobileView.onFinishloading();
                if(object.getCode() == 1){
                    bindMobileView.bindMobileSuccessed(object.getData());
                }else{
                    bindMobileView.onErrorMessage(object.getMsg());
                }
            }

            @Override
            public void returnError(String message) {
                bindMobileView.onFinishloading();
                bindMobileView.onErrorMessage(message);
            }
        });
    }
}
