/*
 * zanCommentSuccessed carries no data; errors and loading use BaseView.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.mvp.BaseView;

public interface ZanCommentContract{

    interface  ZanView extends BaseView{
        void zanCommentSuccessed();
    }
}
