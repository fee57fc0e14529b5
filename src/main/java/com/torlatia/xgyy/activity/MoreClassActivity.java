/*
 * Shows a three-column, paged course grid loaded with the token from the stored login. onCreate
 * parses SP_USER_INFO into a LoginResult, builds the bearer token once and requests page 1;
 * pull-to-refresh on the SwipeRecyclerView resets page to 1 and load-more increments it. The
 * presenter answers through getCourseListSusscessed or getCourseFailed, both of which read the
 * shared page field to decide between replacing and appending and to undo a failed increment.
 */
package com.torlatia.xgyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.adapter.CourseAdapter;
import com.torlatia.xgyy.entity.CourseEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.CourseContract;
import com.torlatia.xgyy.mvp.presenter.CoursePresenter;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.views.SwipeRecyclerView;

import java.util.List;

public class MoreClassActivity extends BaseActivity implements CourseContract.CourseView {

    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.title_text)
    TextView title_text;
    private LoginResult loginResult;
    @BindView(R.id.data_list)
    SwipeRecyclerView course_list;
    private CourseAdapter courseAdapter;
    private CoursePresenter coursePresenter;
    private String token;
    /**
     * Pages count from 1; page is shared by the load listener and both presenter callbacks.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_more);
        ButterKnife.bind(this);
        icon_back.setVisibility(View.VISIBLE);
        title_text.setText(R.string.more_class);
        String loginJsonString = SPUtils.getInstance(MoreClassActivity.this).getString("SP_USER_INFO");
        Gson gson = new Gson();
        loginResult = gson.fromJson(loginJsonString, new TypeToken<LoginResult>() {
        }.getType());
        //初始化适配器
        courseAdapter = new CourseAdapter(MoreClassActivity.this);
        //获取布局管理器 3列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MoreClassActivity.this, 3, RecyclerView.VERTICAL, false);
        //纵向排列
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //绑定布局管理器
        course_list.getRecyclerView().setLayoutManager(gridLayoutManager);
        //绑定适配器
        course_list.setAdapter(courseAdapter);
        coursePresenter = new CoursePresenter(MoreClassActivity.this);
        // Built once and sent unchanged with every page request.
        token = "bearer " + loginResult.getToken();
        course_list.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                coursePresenter.getCourseList(page, pageSize, token);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; getCourseFailed steps it back if the
                // load fails.
                page++;
                coursePresenter.getCourseList(page, pageSize, token);
            }
        });
        coursePresenter.getCourseList(page, pageSize, token);
    }

    @Override
    public void getCourseFailed(String msg) {
        // A failed load-more is asked for again by the next one, and the indicator stops.
        if (page > 1) page--;
        course_list.complete();
    }

    /**
     * A page above 1 appends, otherwise the list is replaced. Example with pageSize 10: a first
     * page of 7 items shows the no-more footer, while 10 items leave load-more available. An empty
     * or null result shows the no-more footer for any page.
     */
    @Override
    public void getCourseListSusscessed(List<CourseEntity> courseEntities) {
        course_list.complete();
        if (courseEntities != null && courseEntities.size() > 0) {
            if (page > 1) {
                courseAdapter.addCourseList(courseEntities);
            } else {
                courseAdapter.setCourseEntities(courseEntities);
                // A first page with fewer than pageSize items is treated as the whole list.
                if (courseEntities.size() < pageSize) {
                    course_list.onNoMore("没有更多了");
                } else {
                    course_list.stopLoadingMore();
                }
            }
        } else {
            course_list.onNoMore("没有更多了");
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishloading() {

    }

    @Override
    public void onErrorMessage(String msg) {

    }

    /**
     * Only icon_back is bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.icon_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.icon_back) {
            finish();
        }
    }
}
