/*
 * Sends a collect request for one lesson and tells a CollectContract.CollectView whether it
 * worked. Only code 1 leads to collectSuccessed. Other codes forward the server message, and
 * transport failures forward the error text, each after the loading indicator is closed.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.EmptyResult;
import com.torlatia.xgyy.mvp.contract.CollectContract;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class CollectPresenter {

    private CollectContract.CollectView collectView;


    public CollectPresenter(CollectContract.CollectView view){
        this.collectView = view;
    }

    /**
     * Marks lesson itemNo of course lessNo as collected for token. The reply carries no data, so
     * success is signalled without a payload.
     */
    public void collect(String token, String lessNo, String itemNo){
        collectView.onLoading();
        NetTask.collectCourse(token, lessNo, itemNo, new ResultCallback<EmptyResult>() {
            @Override
            public void returnResult(EmptyResult result) {
                collectView.onFinishloading();
                if(result.getCode() == 1){
                    collectView.collectSuccessed();
                }else{
                    collectView.onErrorMessage(result.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                // A transport failure also closes the indicator first, so the view does not stay
                // in its loading state.
                collectView.onFinishloading();
                collectView.onErrorMessage(message);
            }
        });

    }
}
