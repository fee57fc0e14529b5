/*
 * editUserSuccessed carries no data; errors and loading use BaseView.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.mvp.BaseView;

public interface EditUserContract {

    interface EditUserView extends BaseView{
        void editUserSuccessed();
    }
}
