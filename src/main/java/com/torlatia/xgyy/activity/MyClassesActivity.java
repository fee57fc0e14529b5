/*
 * Lists the signed-in user's classes in a vertical list loaded once when the screen is created. It
 * parses the stored SP_USER_INFO JSON for the token, asks MyClassPresenter for the list with a
 * bearer prefix, and passes whatever arrives in getMyClassListSuccessed straight to the adapter.
 * There is no refresh or paging, and the loading and error callbacks do nothing.
 */
package com.torlatia.xgyy.activity;

import android.os.Bundle;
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
import com.torlatia.xgyy.mvp.contract.MyClassListContract;
import com.torlatia.xgyy.mvp.presenter.MyClassPresenter;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.List;

public class MyClassesActivity extends BaseActivity implements MyClassListContract.MyClassView {

    @BindView(R.id.statusBarView2)
    View statusBarView2;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.data_list_view)
    RecyclerView data_list_view;
    private LoginResult loginResult;
    private MyClassListAdapter myClassListAdapter;
    private MyClassPresenter classPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_classes);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // Gives the spacer the status bar height so the title sits below the immersive status bar.
        statusBarView2.getLayoutParams().height = MyFunc.getStatusBarHeight(this);
        icon_back.setVisibility(View.VISIBLE);
        title_text.setText(R.string.my_case);
        String loginJsonString = SPUtils.getInstance(this).getString("SP_USER_INFO");
        Gson gson = new Gson();
        loginResult = gson.fromJson(loginJsonString, new TypeToken<LoginResult>() {
        }.getType());
        myClassListAdapter = new MyClassListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        data_list_view.setLayoutManager(linearLayoutManager);
        data_list_view.setAdapter(myClassListAdapter);
        classPresenter = new MyClassPresenter(this);
        // Uses the same bearer prefix as MoreClassActivity, with the token from the stored
        // LoginResult.
        classPresenter.getMyClassList("bearer " + loginResult.getToken());
    }

    @Override
    public void onLoading() {

    }

    @OnClick(R.id.icon_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.icon_back) {
            finish();
        }
    }

    @Override
    public void onFinishloading() {

    }

    @Override
    public void onErrorMessage(String msg) {

    }

    /**
     * Replaces the adapter's data with the received list each time this is called.
     */
    @Override
    public void getMyClassListSuccessed(List<CommentEntity> commentInfos) {
        myClassListAdapter.setCommentEntities(commentInfos);
    }
}
