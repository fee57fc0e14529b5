package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.DakaContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class DakaPresenter {

    private DakaContract.DakaView dakaView;

    public DakaPresenter(DakaContract.DakaView view){
        this.dakaView = view;
    }

    /**
     * Sends a daka for token. Unlike the other presenters, success passes the whole response
     * object to the view, not just its data, so code and message stay readable.
     */
    public void daka(String token){
        dakaView.onLoading();
        NetTask.daka(token, new ResultCallback<BaseObject<LoginResult>>() {
            @Override
            public void returnResult(BaseObject<LoginResult> object) {
                dakaView.onFinishloading();
                // Non-1 codes show the server message.
                if(object.getCode() == 1){
                    dakaView.dakaSuccessed(object);
                }else{
                    dakaView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                dakaView.onFinishloading();
                dakaView.onErrorMessage(message);
            }
        });
    }
}
