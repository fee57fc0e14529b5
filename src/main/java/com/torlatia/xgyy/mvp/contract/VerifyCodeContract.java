/*
 * Reports success with no data, or failure with a message through getVerifyCodeFailed.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.mvp.BaseView;

public interface VerifyCodeContract {


    interface VerifyCodeView extends BaseView {
        void getVerifyCodeSuccessed();

        void getVerifyCodeFailed(String message);
    }
}
