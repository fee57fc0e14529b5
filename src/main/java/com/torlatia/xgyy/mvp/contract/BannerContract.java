/*
 * Gives the banner view a callback taking a BannerEntity list, plus BaseView's error and loading
 * calls.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.BannerEntity;
import com.torlatia.xgyy.mvp.BaseView;

import java.util.List;

public interface BannerContract {


    interface BannerView extends BaseView{
        void getBannerSuccessed(List<BannerEntity> result);
    }

}
