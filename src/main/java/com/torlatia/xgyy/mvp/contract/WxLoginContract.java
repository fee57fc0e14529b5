/*
 * loginByWXSuccessed passes a LoginResult; errors and loading use BaseView.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.BaseView;

public interface WxLoginContract {

    interface WxLoginView  extends BaseView{
        void loginByWXSuccessed(LoginResult result);
    }
}
