/*
 * Shows a teacher's review of one lesson item and lets the learner vote on it, replay its audio or
 * redo the item. onCreate reads the saved login JSON, builds the bearer header and asks
 * CommentDetailPresenter for the detail. getCommentDetailSuccessed then fills the text, the
 * duration and the like/dislike state. Like and dislike taps send 1 or -1 through ZanPresenter,
 * and its success callback fetches the detail again, so the selection is redrawn from the server
 * reply. The voice row plays the review audio with an animated icon, and redo opens DialogActivity
 * and closes this screen.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.CommentDetail;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.CommentDetailContract;
import com.torlatia.xgyy.mvp.contract.ZanCommentContract;
import com.torlatia.xgyy.mvp.presenter.CommentDetailPresenter;
import com.torlatia.xgyy.mvp.presenter.ZanPresenter;
import com.torlatia.xgyy.utils.MediaManager;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;

public class CommentDetailActivity extends BaseActivity implements CommentDetailContract.CommentDetailView,
    ZanCommentContract.ZanView {
  /**
   * Intent extra keys under which the caller passes the lesson and item numbers that onCreate
   * reads.
   */
  public static final String EXTRA_LESS_NO = "com.torlatia.xgyy.activity.CommentDetailActivity,EXTRA_LESS_NO";
  public static final String EXTRA_ITEM_NO = "com.torlatia.xgyy.activity.CommentDetailActivity,EXTRA_ITEM_NO";
  @BindView(R.id.statusBarView)
  View statusBarView;
  @BindView(R.id.icon_back)
  ImageView icon_back;
  @BindView(R.id.ratting)
  RatingBar ratting;
  @BindView(R.id.teacher_name)
  TextView teacher_name;
  @BindView(R.id.yuyin_dianping_second)
  TextView yuyin_dianping_second;
  @BindView(R.id.dianping_content)
  TextView dianping_content;
  @BindView(R.id.like_layout)
  LinearLayout like_layout;
  @BindView(R.id.dislike_layout)
  LinearLayout dislike_layout;
  @BindView(R.id.dianpin_voice)
  ImageView dianpin_voice;
  private CommentDetailPresenter commentDetailPresenter;
  private String lessNo, itemNo;
  private CommentDetail mCommentDetail;
  private ZanPresenter zanPresenter;
  private LoginResult loginResult;
  private KProgressHUD playDialog;
  private String headerToken;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_detail);
    ButterKnife.bind(this);
    // ImmersionBar requests dark status-bar icons, and statusBarView is a spacer resized to the
    // status bar height so the header sits below it.
    ImmersionBar.with(this)
        .statusBarDarkFont(true, 0.2f)
        .init();
    //头部状态条
    icon_back.setVisibility(View.VISIBLE);
    statusBarView.getLayoutParams().height = MyFunc.getStatusBarHeight(this);


    // The login result saved under SP_USER_INFO is parsed here. Its token becomes the "bearer
    // <token>" header sent with every presenter call from this screen.
    String loginJson = SPUtils.getInstance(this).getString("SP_USER_INFO");
    loginResult = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {
    }.getType());
    playDialog = createPlayDialog();
    headerToken = "bearer " + loginResult.getToken();
    lessNo = getIntent().getStringExtra(EXTRA_LESS_NO);
    itemNo = getIntent().getStringExtra(EXTRA_ITEM_NO);
    commentDetailPresenter = new CommentDetailPresenter(this);
    // mCommentDetail is filled only when getCommentDetailSuccessed runs, and the click cases below
    // that read it do nothing until then.
    commentDetailPresenter.getCommentDetail(headerToken, lessNo, itemNo);
    zanPresenter = new ZanPresenter(this);
    // Static voice icon, shown until playVoice swaps in the animation.
    dianpin_voice.setBackgroundResource(R.mipmap.leftyuyin3);

  }

  @OnClick({R.id.icon_back, R.id.do_again, R.id.like_layout, R.id.dislike_layout, R.id.yuyin_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.icon_back:
        finish();
        break;
      case R.id.like_layout:
        // Votes and playback wait for the detail; until it arrives these taps do nothing.
        if (mCommentDetail == null) break;
        // 1 marks a like and the dislike case sends -1. These are the same codes that zanState
        // reads back from the reply.
        zanPresenter.zanComment(headerToken,  mCommentDetail.getTeachInfo().getTeacherNo(),lessNo, itemNo, 1);
        break;
      case R.id.dislike_layout:
        if (mCommentDetail == null) break;
        zanPresenter.zanComment(headerToken, mCommentDetail.getTeachInfo().getTeacherNo(),lessNo, itemNo, -1);
        break;
      case R.id.yuyin_layout:
        if (mCommentDetail == null) break;
        if (!TextUtils.isEmpty(mCommentDetail.getReviewInfo().getReviewWav()))
          playVoice(mCommentDetail.getReviewInfo().getReviewWav());
        break;
      case R.id.do_again:
        // Redo reopens the dialog screen for the same lesson and item with the has-learned flag
        // set, which makes its collect button visible, and then closes this screen.
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra(DialogActivity.EXTRA_LESSNO, lessNo);
        intent.putExtra(DialogActivity.EXTRA_ITEMNO, itemNo);
        intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED,true);
        startActivity(intent);
        finish();
        break;
    }
  }

  @Override
  public void getCommentDetailSuccessed(CommentDetail commentDetail) {
    mCommentDetail = commentDetail;
    // Duration stays 0 when there is no audio; otherwise MediaManager measures it from the audio
    // path. A value of 12 is shown as "12m''".
    int duration=0;
    if(!TextUtils.isEmpty(commentDetail.getReviewInfo().getReviewWav())){
       duration = MediaManager.getDurition(commentDetail.getReviewInfo().getReviewWav());
    }
    yuyin_dianping_second.setText(duration + "m''");
    if (!TextUtils.isEmpty(commentDetail.getReviewInfo().getReviewTxt()))
      dianping_content.setText(commentDetail.getReviewInfo().getReviewTxt());
    else
      dianping_content.setText("暂无点评");
    teacher_name.setText(commentDetail.getTeachInfo().getTeacherName() + "老师");
    zanState(commentDetail.getReviewInfo().getZan());

  }

  /**
   * Swaps the voice icon to the animation drawable and starts it, then plays the audio at path.
   * The completion listener restores the static icon, and replacing the background is what ends
   * the animation. The cast relies on left_play_anim being an animation drawable.
   */
  private void playVoice(String  path){
    dianpin_voice.setBackgroundResource(R.drawable.left_play_anim);
    AnimationDrawable animationDrawable=(AnimationDrawable)dianpin_voice.getBackground();
    animationDrawable.start();
    MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        dianpin_voice.setBackgroundResource(R.mipmap.leftyuyin3);
      }
    });
  }



  /**
   * Maps the vote state to the two buttons' selected flags: 0 clears both, 1 selects only like,
   * and -1 selects only dislike. Any other value leaves the buttons as they were.
   */
  private void  zanState(int state){
    if(state==0){
      like_layout.setSelected(false);
      dislike_layout.setSelected(false);
    }else if(state==1){
      like_layout.setSelected(true);
      dislike_layout.setSelected(false);
    }else if(state==-1){
      like_layout.setSelected(false);
      dislike_layout.setSelected(true);
    }
  }

  @Override
  public void zanCommentSuccessed() {
    commentDetailPresenter.getCommentDetail(headerToken, lessNo, itemNo);
  }

  @Override
  public void onLoading() {
  }

  @Override
  public void onFinishloading() {
  }

  /**
   * Error messages reaching this screen are dropped, so it keeps whatever it last showed.
   */
  @Override
  public void onErrorMessage(String errorMsg) {
  }

  /**
   * 显示第一个加载框
   */
  public void showplayDialog() {
    // Reuses one HUD and creates it if it is missing. It is shown only when not already showing,
    // so repeated calls still display it once.
    if (null == playDialog) {
      playDialog = createPlayDialog();
    }
    if (!playDialog.isShowing()) {
      playDialog.show();
    }
  }

  /**
   * 创建Loading框
   */
  private KProgressHUD createPlayDialog() {
    // Indeterminate spinner with the playback label. The user can cancel it, and the screen behind
    // it is dimmed by half.
    return KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("正在播放评语").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
  }

  /**
   * Dialog销毁
   */
  public void hidePlayDialog() {
    if (null == playDialog) return;
    if (playDialog.isShowing()) {
      playDialog.dismiss();
    }
  }
}
