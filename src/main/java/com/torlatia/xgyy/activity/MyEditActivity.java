/*
 * Builds the profile edit flow from several steps that share state. Tapping the head asks for
 * camera and storage permissions, and PickPictureDialog then offers camera or gallery through
 * PictureSelector. onActivityResult picks the final file path, previews it in a circle and uploads
 * it at once through UploadHeadPresenter, whose success stores the server path. Submitting builds
 * a UserParam from that path, the nickname text and the picked birthday, and sends it with
 * EditUserPresenter. On success the stored login JSON is rewritten and the screen closes;
 * headerToken, imageHeadUrl and birthDay carry state between these steps.
 */
package com.torlatia.xgyy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.FileEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.UserParam;
import com.torlatia.xgyy.mvp.contract.EditUserContract;
import com.torlatia.xgyy.mvp.contract.HeadContract;
import com.torlatia.xgyy.mvp.presenter.EditUserPresenter;
import com.torlatia.xgyy.mvp.presenter.UploadHeadPresenter;
import com.torlatia.xgyy.utils.DateUtil;
import com.torlatia.xgyy.utils.GlideCacheEngine;
import com.torlatia.xgyy.utils.GlideEngine;
import com.torlatia.xgyy.utils.GlideUtils;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.utils.SharepreferUtil;
import com.torlatia.xgyy.views.PickPictureDialog;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Edits the user's avatar, nickname and birthday. The avatar is uploaded first, and its server path
 * is sent along with the nickname and the chosen birthday on submit.
 */
public class MyEditActivity extends BaseActivity implements HeadContract.HeadView, EditUserContract.EditUserView {
    private static final String TAG = "MyEditActivity";
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.birth_day)
    TextView birth_day;
    @BindView(R.id.user_head)
    ImageView user_head;
    @BindView(R.id.nick_name_edit)
    EditText nick_name_edit;
    /**
     * Parsed once in onCreate and updated in editUserSuccessed before being saved back.
     */
    private LoginResult loginResult;
    private UploadHeadPresenter uploadHeadPresenter;
    /**
     * Built once in onCreate as "bearer " plus the saved token, and sent with both the upload and
     * the edit request.
     */
    private String headerToken;
    /**
     * Created lazily by showGoSettingDialog and kept for later denials.
     */
    private AlertDialog settingDialog;
    /**
     * Holds the multipart part of the last chosen image; it is rebuilt on every successful pick.
     */
    private MultipartBody.Part imgPart;
    private EditUserPresenter editUserPresenter;
    private String imageHeadUrl;
    /**
     * Stays null until a date is picked on this screen, so a submit without using the picker sends
     * a null birthday.
     */
    private String birthDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        //返回按钮显示
        icon_back.setVisibility(View.VISIBLE);
        statusBarView.getLayoutParams().height = MyFunc.getStatusBarHeight(this);

        String loginJson = SPUtils.getInstance(this).getString("SP_USER_INFO");
        // Expects a saved login under SP_USER_INFO; its token, head address and nickname are read
        // straight away.
        loginResult = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {
        }.getType());

        headerToken = "bearer " + loginResult.getToken();
        // Shows the saved avatar in a circle until a new image is picked.
        GlideUtils.loadCircleImage(this, loginResult.getHeadimgurl(), user_head);
        nick_name_edit.setText(loginResult.getNickname());
        // Seeds the head address with the saved one, so a submit without a new upload keeps the
        // current avatar.
        imageHeadUrl = loginResult.getHeadimgurl();
        uploadHeadPresenter = new UploadHeadPresenter(this);
    }


    @OnClick({R.id.caladar, R.id.modify_head, R.id.submit_edit_btn, R.id.user_head, R.id.icon_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_head:
            case R.id.user_head:
                requestPermission();
                break;
            case R.id.caladar:
                // A new picker is built on each tap. The chosen date is shown as yyyy-MM-dd and
                // kept in birthDay, which submitEdit sends.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The text view is set first and birthDay is then read back from it, so
                        // both hold the same yyyy-MM-dd string.
                        birth_day.setText(DateUtil.dateToString(date, "yyyy-MM-dd"));
                        birthDay = birth_day.getText().toString();
                    }
                })
                        .build();
                pvTime.show();
                break;
            case R.id.submit_edit_btn:
                submitEdit();
                break;
            case R.id.icon_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery flows in getHead both use CHOOSE_REQUEST, so this one branch
        // handles either; a cancelled pick changes nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // obtainMultipleResult reads the picked media list out of the result intent.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path;
            // Only the first item is used; maxSelectNum(1) and single selection mode limit the
            // pick to one image.
            LocalMedia media = selectList.get(0);
            // Path choice, traced: cut but not compressed gives the crop path; any compressed
            // result gives the compress path, because the second test reduces to isCompressed;
            // neither gives the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                // 有Android Q目标地址时优先使用该地址
                path = media.getAndroidQToPath();
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }
            File file = new File(path);
            // The whole file is sent as a form-data part named "file", with the file's own name as
            // the part's filename.
            RequestBody imgRequestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //上传的文件
            imgPart = MultipartBody.Part.createFormData("file", file.getName(), imgRequestFile);
            // A fresh presenter handles each upload; its result comes back through
            // uploadHeadSuccessed.
            UploadHeadPresenter uploadHeadPresenter = new UploadHeadPresenter(this);
            uploadHeadPresenter.uploadHeadView(headerToken, imgPart);
            // The local image is shown right away, before the upload finishes; the default head
            // covers a failed load.
            Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .placeholder(R.mipmap.default_head)
                    .fallback(R.mipmap.default_head)
                    .error(R.mipmap.default_head)).into(user_head);
        }
    }


    @Override
    public void onErrorMessage(String message) {
        // One method serves both view contracts, so errors from the upload and from the edit
        // request both show here as a toast.
        showToast(message);
    }

    @Override
    public void uploadHeadSuccessed(FileEntity fileEntity) {
        // This field holds the saved head until an upload succeeds. submitEdit and editUserSuccessed
        // both use whatever value it holds at that moment.
        imageHeadUrl = fileEntity.getFilePath();
    }

    /**
     * Sends the current imageHeadUrl, birthDay and nickname text together; each submit makes a new
     * EditUserPresenter.
     */
    private void submitEdit() {
        editUserPresenter = new EditUserPresenter(this);
        UserParam userParam = new UserParam();
        userParam.setHeadimgurl(imageHeadUrl);
        userParam.setBirthday(birthDay);
        userParam.setNickname(nick_name_edit.getText().toString());
        editUserPresenter.editUser(headerToken, userParam);
    }

    @Override
    public void editUserSuccessed() {
        showToast("修改成功");
        // Only the head address and nickname are written back to the saved login, and the JSON
        // replaces the whole SP_USER_INFO entry.
        loginResult.setHeadimgurl(imageHeadUrl);
        loginResult.setNickname(nick_name_edit.getText().toString());
        SharepreferUtil.saveString(this, "SP_USER_INFO", new Gson().toJson(loginResult));
        finish();
    }


    private void requestPermission() {
        // Camera, read storage and write storage are asked for together; the picture dialog opens
        // only when all are granted.
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When only some are granted, a long toast explains that the album and
                        // camera permissions are needed, and no dialog opens.
                        if (all) {
                            getHead();
                        } else {
                            Toast.makeText(MyEditActivity.this, "上传头像需要相册和相机权限！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial that is not permanent does nothing, so the user can simply tap
                        // again.
                        if (never) {
                            // 被永久拒绝时提示去应用权限设置页面手动授权
                            showGoSettingDialog(permissions);
                        }
                    }
                });
    }

    private void showGoSettingDialog(List<String> permissions) {
        // The dialog is built once and reused, so its settings button keeps the permission list
        // from the first permanent denial.
        if (settingDialog == null) {
            settingDialog = new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.icon_logo)
                    .setTitle("提示")
                    .setMessage("因为学习课程需要相册、录音等权限，如没有权限请去设置页面进行手动设置权限允许！")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the user to the app's permission settings for the denied list.
                            XXPermissions.startPermissionActivity(MyEditActivity.this, permissions);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        // Keeps the dialog from being shown a second time while it is already on screen.
        if (!settingDialog.isShowing()) {
            settingDialog.show();
        }
    }

    /**
     * 获取头像标题弹窗响应函数
     */
    private void getHead() {
        // A new dialog is made on each call; its callbacks start PictureSelector for a result that
        // onActivityResult receives.
        final PickPictureDialog pickPictureDialog = new PickPictureDialog(this);
        pickPictureDialog.setOnPickPictureclickLitener(new PickPictureDialog.OnPickPictureclickLitener() {
            @Override
            public void takePhoto() {
                // Camera flow: a square crop with a free-style frame, crop output at quality 90,
                // then compression at quality 60.
                PictureSelector.create(MyEditActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                        .maxSelectNum(1)
                        .closeAndroidQChangeWH(true)
                        //视频在Android Q版本上使用默认宽高，相册视频如果在Android Q版本上出现没有尺寸的问题可再切换成true即可
                        .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                        .selectionMode(PictureConfig.SINGLE)
                        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//图片缓存引擎
                        .isPreviewImage(false)//是否需要预览
                        .isPreviewVideo(false)//是否预览视频 mode or 多选有效
                        .isCamera(false)//照相
                        .isEnableCrop(true)//裁剪
                        .isCompress(true)//压缩
                        .compressQuality(60)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)
                        .isGif(false)//是否显示gif图
                        .freeStyleCropEnabled(true)//裁切框是否可拖拽
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .isOpenClickSound(false)
                        .cutOutQuality(90)
                        .minimumCompressSize(100)//小于多少kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }

            @Override
            public void selectPic() {
                // Gallery flow with the same crop and compression settings as the camera;
                // isSingleDirectReturn returns as soon as the single image is chosen.
                PictureSelector.create(MyEditActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine())//图片加载引擎
                        .maxSelectNum(1)
                        .closeAndroidQChangeWH(true)
                        //视频在Android Q版本上使用默认宽高，相册视频如果在Android Q版本上出现没有尺寸的问题可再切换成true即可
                        .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())//图片缓存策略
                        .isPreviewImage(false)//是否需要预览
                        .isPreviewVideo(false)//是否预览视频 mode or 多选有效
                        .isCamera(false)//照相
                        .isEnableCrop(true)//裁剪
                        .isCompress(true)//压缩
                        .compressQuality(60)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)
                        .isGif(false)//是否显示gif图
                        .freeStyleCropEnabled(true)//裁切框是否可拖拽
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .isOpenClickSound(false)
                        .cutOutQuality(90)
                        .minimumCompressSize(100)//小于多少kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void cancel() {

            }
        });
        pickPictureDialog.show();
    }

    @Override
    public void onFinishloading() {

    }

    @Override
    public void onLoading() {

    }
}
