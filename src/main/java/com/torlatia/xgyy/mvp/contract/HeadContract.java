/*
 * uploadHeadSuccessed passes a FileEntity, whose only value is its file path.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.FileEntity;
import com.torlatia.xgyy.mvp.BaseView;

public interface HeadContract {

    interface HeadView  extends  BaseView{
        void uploadHeadSuccessed(FileEntity entity);
    }
}
