/*
 * Requests the banner list of one type over the network and relays the outcome to a
 * BannerContract.BannerView. getBannerList hands NetTask a callback: a reply with code 1 delivers
 * its data list, and any other code or a transport error ends in onErrorMessage. No loading
 * indicator is shown or hidden here.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.BannerEntity;
import com.torlatia.xgyy.mvp.contract.BannerContract;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class BannerPresenter {

    private BannerContract.BannerView bannerView;



    public BannerPresenter(BannerContract.BannerView view){
        this.bannerView = view;
    }


    public void getBannerList(int type){
        NetTask.getBannerList(type, new ResultCallback<BaseListObject<BannerEntity>>() {
            @Override
            public void returnResult(BaseListObject<BannerEntity> object) {
                // Only code 1 counts as success; a reply with code 0 shows getMsg instead.
                if(object.getCode() == 1){
                    bannerView.getBannerSuccessed(object.getData());
                }else{
                    bannerView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                bannerView.onErrorMessage(message);

            }
        });

    }
}
