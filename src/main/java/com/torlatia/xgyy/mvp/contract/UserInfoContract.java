/*
 * getUserSuccessed passes a LoginResult, the same type the login callbacks receive.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.BaseView;

public interface UserInfoContract {

    interface UserInfoView extends BaseView{
        void getUserSuccessed(LoginResult user);
    }
}
