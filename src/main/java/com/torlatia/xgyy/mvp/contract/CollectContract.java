/*
 * collectSuccessed carries no data, so the view gets only the signal.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.mvp.BaseView;

public interface CollectContract {
    interface CollectView  extends BaseView{
        void collectSuccessed();
    }
}
