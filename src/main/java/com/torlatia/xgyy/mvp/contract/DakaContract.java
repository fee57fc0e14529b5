/*
 * dakaSuccessed receives the whole BaseObject wrapper around a LoginResult, not the unwrapped
 * LoginResult alone.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.BaseView;
import com.torlatia.xgyy.network.BaseObject;

public interface DakaContract {
    interface DakaView extends  BaseView{
        void dakaSuccessed(BaseObject<LoginResult> result);
    }
}
