/*
 * loginSuccessed passes a LoginResult; errors and loading use BaseView's callbacks.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.BaseView;

public interface LoginContract {


    interface LoginView  extends BaseView{

        void loginSuccessed(LoginResult result);


    }
}
