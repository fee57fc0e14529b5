/*
 * getDialogListSuccessed passes a DialogEntity list, whose studentRecord is the one field a caller
 * can set.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.mvp.BaseView;

import java.util.List;

public interface DialogListContract {
    interface DialogView  extends BaseView{
        void getDialogListSuccessed(List<DialogEntity> result);
    }
}
