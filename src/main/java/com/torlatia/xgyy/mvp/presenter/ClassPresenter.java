/*
 * Fetches the classes of one course through NetTask and passes them to a ClassContract.ClassView.
 * The view is set at construction and must be non-null before getClassList runs, since every
 * callback path calls into it.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.ClassEntity;
import com.torlatia.xgyy.mvp.contract.ClassContract;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class ClassPresenter {

    private ClassContract.ClassView classView;



    public ClassPresenter(ClassContract.ClassView view){
        this.classView = view;
    }


    /**
     * Loads the classes of course lessNo for token. Loading is shown first, and every path
     * below hides it before reporting.
     */
    public void getClassList(String token, String lessNo){
        classView.onLoading();
        NetTask.getClasses(token, lessNo, new ResultCallback<BaseObject<ClassEntity>>() {
            @Override
            public void returnResult(BaseObject<ClassEntity> object) {
                classView.onFinishloading();
                // The reply carries a single ClassEntity rather than a list, and only code 1
                // forwards it; any other code sends getMsg to the view.
                if(object.getCode() == 1){
                    classView.getClassListSuccessed(object.getData());
                }else{
                    classView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                classView.onFinishloading();
                classView.onErrorMessage(message);

            }
        });
    }
}
