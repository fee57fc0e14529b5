/*
 * Loads and shows a comment list for the user whose login JSON is stored under "SP_USER_INFO".
 * onViewCreated reads that JSON, builds a bearer header and asks CommentListPresenter for the
 * list, and the presenter answers through the CommentListView callbacks below. A swipe on the
 * refresh view repeats the same request with the same header. Success either shows an empty
 * placeholder or fills the adapter and shows a count of entries whose status is 0. The success,
 * finish and error callbacks all stop the refresh spinner, while onLoading does nothing.
 */
package com.torlatia.xgyy.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.adapter.CommentListAdapter;
import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.CommentListContract;
import com.torlatia.xgyy.mvp.presenter.CommentListPresenter;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.List;

public class DashboardFragment extends Fragment implements CommentListContract.CommentListView {

    private DashboardViewModel dashboardViewModel;
    /**
     * Parsed once from the stored login JSON in onViewCreated and only read for its token
     * afterwards.
     */
    private LoginResult loginResult;
    /**
     * Built once in onViewCreated and reused unchanged by every pull-to-refresh request.
     */
    private String headerToken;
    private CommentListPresenter commentListPresenter;
    @BindView(R.id.comment_list)
    RecyclerView comment_list;
    @BindView(R.id.statusBarView2)
    View statusBarView2;
    private CommentListAdapter commentListAdapter;
    @BindView(R.id.unread_layout)
    RelativeLayout unread_layout;
    @BindView(R.id.unread_num)
    TextView unread_num;
    @BindView(R.id.comment_refresh_view)
    SwipeRefreshLayout comment_refresh_view;
    @BindView(R.id.data_view)
    NestedScrollView data_view;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;


    /**
     * Inflates the layout and mirrors the view model's text into R.id.text_dashboard, observing
     * with the view's lifecycle owner so updates stop when this view is destroyed.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        dashboardViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @BindView field is touched, since those fields stay null until bound
        // here.
        ButterKnife.bind(this, view);
        // The spacer view is sized to the status bar height that MyFunc.getStatusBarHeight returns
        // for the host activity.
        statusBarView2.getLayoutParams().height =  MyFunc.getStatusBarHeight(getActivity());
        commentListAdapter = new CommentListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        comment_list.setLayoutManager(linearLayoutManager);
        comment_list.setAdapter(commentListAdapter);
        String loginJson = SPUtils.getInstance(getActivity()).getString("SP_USER_INFO");
        // The stored login supplies the token used in the header below.
        loginResult = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {}.getType());
        comment_refresh_view.setColorSchemeResources(R.color.main_color, R.color.main_color);
        // The listener is registered before headerToken and the presenter are assigned; that order
        // holds only because it fires on a user swipe after this method has returned.
        comment_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                commentListPresenter.getCommentList(headerToken);
            }
        });
        // For a stored token "abc" the header becomes "bearer abc".
        headerToken = "bearer " + loginResult.getToken();
        commentListPresenter = new CommentListPresenter(this);
        commentListPresenter.getCommentList(headerToken);
    }

    /**
     * A null or empty list shows the placeholder and hides the list without touching the adapter,
     * so any earlier entries stay in the adapter behind the hidden view.
     */
    @Override
    public void getCommentListSuccessed(List<CommentEntity> commentEntities) {
        comment_refresh_view.setRefreshing(false);
        if(commentEntities==null||commentEntities.size()==0){
            no_data_view.setVisibility(View.VISIBLE);
            data_view.setVisibility(View.GONE);
        }else{
            no_data_view.setVisibility(View.GONE);
            data_view.setVisibility(View.VISIBLE);
            commentListAdapter.setCommentEntities(commentEntities);
            // For statuses 0, 1, 0 the count is 2, so the badge layout is shown with "2"; if no
            // entry has status 0 the layout is hidden.
            if(getUnReadCount(commentEntities)==0){
                unread_layout.setVisibility(View.GONE);
            }else{
                unread_layout.setVisibility(View.VISIBLE);
                unread_num.setText(String.valueOf(getUnReadCount(commentEntities)));
            }
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishloading() {
        comment_refresh_view.setRefreshing(false);
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        comment_refresh_view.setRefreshing(false);
    }

    /**
     * Counts entries whose status is 0; an empty list gives 0, and the list must be non-null,
     * which the caller checks before calling.
     */
    private int getUnReadCount(List<CommentEntity> commentEntities){
        int unReadCount = 0;
        for(CommentEntity commentEntity:commentEntities){
            if(commentEntity.getStatus()==0){
                unReadCount++;
            }
        }
        return unReadCount;
    }
}
