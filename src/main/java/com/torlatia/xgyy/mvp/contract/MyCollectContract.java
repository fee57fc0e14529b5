/*
 * getMyCollectSuccessed passes a CommentEntity list, as MyClassListContract does; errors use
 * BaseView.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.mvp.BaseView;

import java.util.List;

public interface MyCollectContract {

    interface MyCollectView extends BaseView{
        void getMyCollectSuccessed(List<CommentEntity> result);
    }
}
