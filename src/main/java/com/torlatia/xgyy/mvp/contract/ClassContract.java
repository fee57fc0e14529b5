/*
 * getClassListSuccessed hands the view a single ClassEntity; errors and loading go through
 * BaseView.
 */
package com.torlatia.xgyy.mvp.contract;

import com.torlatia.xgyy.entity.ClassEntity;
import com.torlatia.xgyy.mvp.BaseView;

public interface ClassContract {
    interface ClassView extends BaseView{
        void getClassListSuccessed(ClassEntity entity);
    }
}
