/*
 * Drives the home screen: a banner carousel, a three-column course grid and counters read from the
 * login JSON stored under "SP_USER_INFO". Loading is a chain: the banner request runs first, its
 * success starts the course request, and pull-to-refresh restarts the chain from the banner. A
 * separate user-info request merges fresh fields into the stored login, saves it and redraws the
 * counters through refreshUserInfo. The daka button saves the login, shows the server message and
 * then repeats the user-info request. Errors are shown as toasts and stop the spinner.
 */
package com.torlatia.xgyy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.activity.LoginActivity;
import com.torlatia.xgyy.activity.MoreClassActivity;
import com.torlatia.xgyy.adapter.BannerAdatpter;
import com.torlatia.xgyy.adapter.CourseAdapter;
import com.torlatia.xgyy.entity.BannerEntity;
import com.torlatia.xgyy.entity.CourseEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.BannerContract;
import com.torlatia.xgyy.mvp.contract.CourseContract;
import com.torlatia.xgyy.mvp.contract.DakaContract;
import com.torlatia.xgyy.mvp.contract.UserInfoContract;
import com.torlatia.xgyy.mvp.presenter.BannerPresenter;
import com.torlatia.xgyy.mvp.presenter.CoursePresenter;
import com.torlatia.xgyy.mvp.presenter.DakaPresenter;
import com.torlatia.xgyy.mvp.presenter.UserInfoPresenter;
import com.torlatia.xgyy.network.BaseObject;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.utils.SharepreferUtil;
import com.torlatia.xgyy.utils.StringUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class HomeFragment extends Fragment implements BannerContract.BannerView, CourseContract.CourseView, DakaContract.DakaView, UserInfoContract.UserInfoView {
    private static final String TAG = "HomeFragment";
    @BindView(R.id.banner_view)
    BannerViewPager banner_view;
    @BindView(R.id.home_refresh_view)
    SwipeRefreshLayout home_refresh_view;
    @BindView(R.id.course_list)
    RecyclerView course_list;
    private HomeViewModel homeViewModel;
    private CourseAdapter courseAdapter;
    /**
     * Holds "bearer " plus the stored token, set by refreshUserInfo and passed to course requests;
     * it is rebuilt each time user info is reloaded.
     */
    private String token;
    private BannerPresenter bannerPresenter;
    private CoursePresenter coursePresenter;
    private DakaPresenter dakaPresenter;
    /**
     * Replaced by a fresh parse of storage on every refreshUserInfo call, and updated field by
     * field in getUserSuccessed before being saved back.
     */
    private LoginResult loginResult;
    @BindView(R.id.ka_num)
    TextView ka_num;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.dabai_num)
    TextView dabai_num;
    private UserInfoPresenter userInfoPresenter;

    /**
     * Inflates the layout and mirrors the view model's text into R.id.text_home for as long as the
     * view lives.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        final TextView textView = root.findViewById(R.id.text_home);
        homeViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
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
        ButterKnife.bind(this,view);
        // Needs banner_view, so it must follow the bind call above.
        setupViewPager();
        home_refresh_view.setColorSchemeResources(R.color.main_color, R.color.main_color);
        home_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads only the banners; the courses follow from getBannerSuccessed.
                getBannerList();
            }
        });
        courseAdapter = new CourseAdapter(getActivity());
        // Three columns, laid out vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3,RecyclerView.VERTICAL,false);
        gridLayoutManager.setOrientation(gridLayoutManager.VERTICAL);
        course_list.setLayoutManager(gridLayoutManager);
        course_list.setAdapter(courseAdapter);
        // The spinner starts here; a course list or a failure turns it off.
        home_refresh_view.setRefreshing(true);
        // Must run before the getUserInfo call below because it is what assigns loginResult, and
        // it also sets the token that getCourseList later reads.
        refreshUserInfo();
        // Starts the banner-then-courses chain that will eventually switch off the spinner set
        // just above.
        getBannerList();
        userInfoPresenter =new UserInfoPresenter(this);
        userInfoPresenter.getUserInfo("bearer " + loginResult.getToken());
    }

    /**
     * One handler serves both buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.daka_btn, R.id.view_more_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.daka_btn:
                daka();
                break;
            case R.id.view_more_course:
                Intent intent = new Intent(getActivity(), MoreClassActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Creates a new presenter on each call, including each swipe, and passes 1 to it unchanged.
     */
    private void getBannerList(){
       bannerPresenter = new BannerPresenter(this);
       bannerPresenter.getBannerList(1);
    }

    /**
     * Reads this.token, so refreshUserInfo must already have run; here it is reached only from
     * getBannerSuccessed.
     */
    private void getCourseList(){
        coursePresenter = new CoursePresenter(this);
        coursePresenter.getCourseList(1,12,this.token);
    }

    /**
     * Builds its header from loginResult's token in the same "bearer " form as this.token.
     */
    private void daka(){
        dakaPresenter = new DakaPresenter(this);
        dakaPresenter.daka( "bearer " + loginResult.getToken());
    }

    /**
     * Configures the carousel to auto-play with an 800 scroll duration and a 3000 interval, and
     * ties it to the fragment's lifecycle. The indicator uses dp_4 gaps and slider widths of dp_4
     * and dp_10, and create() must come last so that all these settings apply.
     */
    private void setupViewPager() {
        banner_view.setAutoPlay(true)
                .setScrollDuration(800)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorStyle(4)
                .setIndicatorSliderGap(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setInterval(3000)
                .setAdapter(new BannerAdatpter())
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }
                })
                .create();
    }

    /**
     * The spinner is handled by the success and failure callbacks instead, so nothing happens
     * here.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishloading() {

    }

    /**
     * Loading courses only after banners succeed keeps the spinner on until the course request
     * succeeds or any request fails.
     */
    @Override
    public void getBannerSuccessed(List<BannerEntity> bannerEntities) {
        banner_view.refreshData(bannerEntities);
        getCourseList();
    }

    /**
     * Every presenter error is shown as a toast and stops the spinner. The two matched phrases mark a rejected token:
     * the stored login is overwritten and the login screen opens.
     */
    @Override
    public void onErrorMessage(String errorMessage) {
        // A failed banner request ends the refresh too, since the courses then never load.
        home_refresh_view.setRefreshing(false);
        Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_LONG).show();
        if(errorMessage.contains("ken过期")||errorMessage.contains("失效token")){
            SharepreferUtil.saveString(getActivity(),"SP_USER_INFO","");
            startActivity(new Intent(getActivity(),LoginActivity.class));
        }
    }

    @Override
    public void getCourseFailed(String errorMessage) {
        home_refresh_view.setRefreshing(false);
        Toast.makeText(getActivity(),errorMessage,Toast.LENGTH_LONG).show();
    }

    @Override
    public void getCourseListSusscessed(List<CourseEntity> courseEntities) {
        // courseEntities must be non-null here, since its size is logged before anything else.
        Log.v(TAG,"courseEntitiesSize====" + courseEntities.size());
        home_refresh_view.setRefreshing(false);
        courseAdapter.setCourseEntities(courseEntities);
    }

    @Override
    public void dakaSuccessed(BaseObject<LoginResult> result) {
        String json = new Gson().toJson(loginResult);
        // Writes the in-memory login back unchanged before the refetch.
        SPUtils.getInstance(getActivity()).put("SP_USER_INFO", json);
        Toast.makeText(getActivity(),result.getMsg(),Toast.LENGTH_LONG).show();
        // Its success goes through getUserSuccessed, which saves and redraws the counters.
        userInfoPresenter.getUserInfo("bearer " + loginResult.getToken());
    }

    /**
     * Re-reads the login from storage rather than trusting the in-memory copy, then rebuilds the
     * token and redraws ka_num, dabai_num and time.
     */
    private void refreshUserInfo(){
        String loginJson = SPUtils.getInstance(getActivity()).getString("SP_USER_INFO");
        loginResult = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {}.getType());
        this.token = "bearer " + loginResult.getToken();
        this.ka_num.setText(loginResult.getKaNum());
        // The jibai count is inserted through the format_jibai string resource.
        this.dabai_num.setText(String.format(getString(R.string.format_jibai),loginResult.getJiBaiNum()));
        // An empty KaTime leaves whatever time text was there before; otherwise a KaTime value T
        // is shown as T followed by a space and StringUtils.getDayofWeek(T).
        if(!TextUtils.isEmpty(loginResult.getKaTime())){
            this.time.setText(loginResult.getKaTime() +" "+ StringUtils.getDayofWeek(loginResult.getKaTime()));
        }
        Log.v("TIME", "TIME====" + loginResult.getTime());
        Log.v("TIME", "KATIME====" + loginResult.getKaTime());
    }

    @Override
    public void getUserSuccessed(LoginResult info) {
        loginResult.setNickname(info.getNickname());
        loginResult.setHeadimgurl(info.getHeadimgurl());
        loginResult.setWorks(info.getWorks());
        loginResult.setCollect(info.getCollect());
        loginResult.setJiBaiNum(info.getJiBaiNum());
        loginResult.setOpenid(info.getOpenid());
        loginResult.setPhone(info.getPhone());
        loginResult.setReviewNum(info.getReviewNum());
        loginResult.setKaNum(info.getKaNum());
        loginResult.setKaTime(info.getKaTime());
        loginResult.setAccount(info.getAccount());
        String json = new Gson().toJson(loginResult);
        SharepreferUtil.saveString(getActivity(),"SP_USER_INFO",json);
        // Reloads what was just saved, so the redrawn counters match storage.
        refreshUserInfo();
    }
}
