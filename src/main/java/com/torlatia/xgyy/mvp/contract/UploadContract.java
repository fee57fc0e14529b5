/*
 * uploadSuccessed passes a FileEntity, the same type HeadContract uses.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.FileEntity;
import com.torlatia.xgyy.mvp.BaseView;

public interface UploadContract {

    interface UploadRecordView  extends BaseView{
        void uploadSuccessed(FileEntity entity);
    }
}
