/*
 * uploadDialogSuccessed passes an UploadSuccessEntity holding the showWords and totalScore
 * Strings.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.UploadSuccessEntity;
import com.torlatia.xgyy.mvp.BaseView;

public interface UploadDialogContract {

    interface UploadDialogView  extends BaseView{
        void uploadDialogSuccessed(UploadSuccessEntity result);
    }
}
