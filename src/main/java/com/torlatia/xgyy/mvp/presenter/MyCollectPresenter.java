package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.mvp.contract.MyCollectContract;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class MyCollectPresenter {

    private MyCollectContract.MyCollectView classView;




    public MyCollectPresenter(MyCollectContract.MyCollectView view){
        this.classView = view;
    }

    /**
     * Loads the collected items for a course and user through getMyCollectList and reports them
     * with getMyCollectSuccessed. Elements are typed as CommentEntity.
     */
    public void getMyClassList(String courseId, String userId){
        classView.onLoading();
        NetTask.getMyCollectList(courseId, userId, new ResultCallback<BaseListObject<CommentEntity>>() {
            @Override
            public void returnResult(BaseListObject<CommentEntity> object) {
                classView.onFinishloading();
                // Code 1 is success; any other code shows its message after loading is hidden.
                if(object.getCode() == 1){
                    classView.getMyCollectSuccessed(object.getData());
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
