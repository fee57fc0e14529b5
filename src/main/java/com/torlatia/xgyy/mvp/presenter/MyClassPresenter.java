/*
 * Loads the classes belonging to the token's user and passes them to a
 * MyClassListContract.MyClassView. The list elements are typed as CommentEntity.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.mvp.contract.MyClassListContract;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class MyClassPresenter {

    private MyClassListContract.MyClassView classView;




    public MyClassPresenter(MyClassListContract.MyClassView view){
        this.classView = view;
    }

    /**
     * Loading opens here and closes on both callback paths before getMyClassListSuccessed or
     * onErrorMessage is called.
     */
    public void getMyClassList(String token){
        classView.onLoading();
        NetTask.getMyclassList(token, new ResultCallback<BaseListObject<CommentEntity>>() {
            @Override
            public void returnResult(BaseListObject<CommentEntity> object) {
                classView.onFinishloading();
                // Only code 1 delivers the list; other codes show getMsg.
                if(object.getCode() == 1){
                    classView.getMyClassListSuccessed(object.getData());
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
