/*
 * The share view has two success callbacks: one with a ShareEntity, and shareSuccessed with no
 * data.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.ShareEntity;
import com.torlatia.xgyy.mvp.BaseView;

public interface ShareContract {

    interface ShareView  extends BaseView{
        void getShareEntitySuccessed(ShareEntity result);

        void shareSuccessed();
    }
}
