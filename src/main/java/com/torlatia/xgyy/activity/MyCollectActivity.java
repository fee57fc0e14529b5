/*
 * Shows the signed-in user's collection list. It reads the saved login from SP_USER_INFO and asks
 * MyCollectPresenter for the list with a bearer token. The CommentEntity results go to a
 * MyClassListAdapter in a vertical RecyclerView. The presenter reports back through the
 * MyCollectView callbacks; only getMyCollectSuccessed acts, and the error and loading callbacks do
 * nothing. The back icon is the only click handled, and it closes the screen.
 */
package com.torlatia.xgyy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.adapter.MyClassListAdapter;
import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.MyCollectContract;
import com.torlatia.xgyy.mvp.presenter.MyCollectPresenter;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.List;

public class MyCollectActivity extends BaseActivity implements MyCollectContract.MyCollectView {

    @BindView(R.id.statusBarView2)
    View statusBarView2;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.data_list_view)
    RecyclerView data_list_view;
    /**
     * Created in onCreate before the presenter, so it exists by the time getMyCollectSuccessed
     * passes it data.
     */
    private MyClassListAdapter myClassListAdapter;
    private LoginResult loginResult;
    private MyCollectPresenter myCollectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classes);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // Sizes the placeholder view to the status bar height, so the layout leaves room for the
        // status bar once ImmersionBar has been initialised.
        statusBarView2.getLayoutParams().height = MyFunc.getStatusBarHeight(this);
        //返回按钮显示
        icon_back.setVisibility(View.VISIBLE);
        title_text.setText(R.string.my_collection);

        String loginJson = SPUtils.getInstance(this).getString("SP_USER_INFO");
        Log.v("TIME", "loginJson loaded");
        // Assumes a login was saved earlier: the token is read from this result with no null check
        // when the request is sent.
        loginResult = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {
        }.getType());

        myClassListAdapter = new MyClassListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        data_list_view.setLayoutManager(linearLayoutManager);//设置RecyclerView的布局管理器为线性布局管理器（LinearLayoutManager对象）
        data_list_view.setAdapter(myClassListAdapter);//将适配器的对象传入RecyclerView中

        myCollectPresenter = new MyCollectPresenter(this);

        // The request starts as soon as the screen is built; the header is the literal prefix
        // "bearer " followed by the saved token.
        myCollectPresenter.getMyCollectList("bearer " + loginResult.getToken(),"1");
    }


    @OnClick(R.id.icon_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }

    @Override
    public void onErrorMessage(String message) {

    }

    @Override
    public void getMyCollectSuccessed(List<CommentEntity> commentEntities) {
        myClassListAdapter.setCommentEntities(commentEntities);
    }

    @Override
    public void onFinishloading() {

    }

    @Override
    public void onLoading() {

    }
}
