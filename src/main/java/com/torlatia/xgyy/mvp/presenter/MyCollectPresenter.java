/*
 * Retrieves a user's collected items and sends them to a MyCollectContract.MyCollectView. The zan
 * argument is passed to NetTask as given. Whatever list comes back with code 1 goes to the view,
 * and every other outcome reaches onErrorMessage after the loading indicator is closed.
 */
package com.torlatia.xgyy.mvp.presenter;

import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.mvp.contract.MyCollectContract;
import com.torlatia.xgyy.network.BaseListObject;
import com.torlatia.xgyy.network.NetTask;
import com.torlatia.xgyy.network.ResultCallback;

public class MyCollectPresenter {

    private MyCollectContract.MyCollectView collectView;




    public MyCollectPresenter(MyCollectContract.MyCollectView view){
        this.collectView = view;
    }

    /**
     * Loads the items marked zan for token through getMyCollectList and reports them
     * with getMyCollectSuccessed. Elements are typed as CommentEntity.
     */
    public void getMyCollectList(String token, String zan){
        collectView.onLoading();
        NetTask.getMyCollectList(token, zan, new ResultCallback<BaseListObject<CommentEntity>>() {
            @Override
            public void returnResult(BaseListObject<CommentEntity> object) {
                collectView.onFinishloading();
                if(object.getCode() == 1){
                    collectView.getMyCollectSuccessed(object.getData());
                }else{
                    collectView.onErrorMessage(object.getMsg());
                }

            }

            @Override
            public void returnError(String message) {
                // Transport errors follow the same order as server refusals: loading is hidden
                // first, then the message text is shown.
                collectView.onFinishloading();
                collectView.onErrorMessage(message);
            }
        });

    }
}
