/*
 * Shows a course header and the course's list of classes. onCreate reads the course id from the
 * intent and the stored login JSON from SPUtils, builds a bearer header from its token, and asks
 * ClassPresenter for the class list. getClassListSuccessed fills the header views and hands the
 * items and the cooperator to ClassListAdapter. The back icon closes the screen.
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
import com.torlatia.xgyy.adapter.ClassListAdapter;
import com.torlatia.xgyy.entity.ClassEntity;
import com.torlatia.xgyy.entity.Classes;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.ClassContract;
import com.torlatia.xgyy.mvp.presenter.ClassPresenter;
import com.torlatia.xgyy.utils.GlideUtils;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.List;

public class ClassListActivity extends BaseActivity implements ClassContract.ClassView {
	@BindView(R.id.class_list_view)
	RecyclerView class_list_view;

	@BindView(R.id.course_image)
	ImageView course_image;

	@BindView(R.id.class_name)
	TextView class_name;

	@BindView(R.id.level)
	TextView level;

	@BindView(R.id.learn_num)
	TextView learn_num;

	@BindView(R.id.cooperator)
	TextView cooperator;

	@BindView(R.id.top_view)
	View top_view;


	/**
	 * Intent key for the course id passed to getClassList.
	 */
	public static final String EXTRA_COURSE_ID = "com.torlatia.xgyy.activity.ClassListActivity.EXTRA_COURSE_ID";
	public static final String EXTRA_COURSE_COOPERATOR = "com.torlatia.xgyy.activity.ClassListActivity.EXTRA_COURSE_COOPERATOR";


	private ClassListAdapter classListAdapter;

	private ClassPresenter classPresenter;

	private String courseId;
	private String headerToken;
	private String mCooperator;

	private List<Classes> classesList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_class_list);
		ButterKnife.bind(this);
		ImmersionBar.with(this).init();
		top_view.getLayoutParams().height = MyFunc.getStatusBarHeight(this);
		classPresenter = new ClassPresenter(this);

		courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
		// Expects SP_USER_INFO to hold the LoginResult JSON written at login, as
		// BindMobileActivity.bindMobileSuccessed does.
		String userInfo = SPUtils.getInstance(this).getString("SP_USER_INFO");
		Gson gson = new Gson();
		LoginResult loginResult = gson.fromJson(userInfo, new TypeToken<LoginResult>() {
		}.getType());
		// Header value for the request; for example, token abc gives "bearer abc".
		headerToken = "bearer " + loginResult.getToken();

		classListAdapter = new ClassListAdapter(this);
		// A vertical linear list; the adapter is attached empty and filled when the presenter
		// answers.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		class_list_view.setLayoutManager(layoutManager);
		class_list_view.setAdapter(classListAdapter);

		// Issued after the adapter is attached, because getClassListSuccessed writes into it.
		classPresenter.getClassList(headerToken, courseId);
	}

	@Override
	public void getClassListSuccessed(ClassEntity classEntity) {
		GlideUtils.LoadRadius(ClassListActivity.this, classEntity.getLessImg(), course_image);
		class_name.setText(classEntity.getLessTitle());
		// Each label is built by String.format from a resource pattern and the matching entity
		// value.
		level.setText(String.format(getString(R.string.format_level), classEntity.getLevel()));
		learn_num.setText(String.format(getString(R.string.format_learn_num), classEntity.getReadNum()));
		cooperator.setText(String.format(getString(R.string.format_coorperater), classEntity.getCooperator()));

		mCooperator = classEntity.getCooperator();

		// The adapter receives the items and the cooperator separately, and classesList keeps the
		// same list reference.
		classListAdapter.setClassesList(classEntity.getLessItems());
		classListAdapter.setCooperateor(mCooperator);
		classesList = classEntity.getLessItems();

	}

	/**
	 * The error and loading callbacks are empty, so this screen shows no spinner or message while
	 * the request runs.
	 */
	@Override
	public void onErrorMessage(String msg) {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onFinishloading() {

	}

	@OnClick({
			R.id.icon_back
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.icon_back:
				// Closes only this screen and returns no result to the caller.
				ClassListActivity.this.finish();
				break;


		}
	}
}
