/*
 * bindMobileSuccessed hands the view a LoginResult; errors and loading go through BaseView.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.BaseView;

public interface BindMobileContract {

    interface BindMobileView  extends BaseView{

        void bindMobileSuccessed(LoginResult result);

    }
}
