/*
 * Walks the mine tab of MainActivity and the screens it opens. Each test signs in its own
 * stub-server user through openMine, which keeps the MainActivity controller so a test can pause
 * and resume it. Helpers wrap the repeated routes: tap clicks, idles the main looper and takes the
 * next started activity; pickHead goes through the head-pick dialog and feeds a file URI back as
 * the picker's result; shareTo opens the share dialog and taps one target. The tests cover profile
 * display and lists, profile editing with upload, permission refusal and a stale token, the share
 * card with its QR code and share targets, and feedback, about, settings and logout.
 */
package com.torlatia.xgyy.ui.notifications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.activity.AboutActivity;
import com.torlatia.xgyy.activity.DialogActivity;
import com.torlatia.xgyy.activity.LoginActivity;
import com.torlatia.xgyy.activity.MyClassesActivity;
import com.torlatia.xgyy.activity.MyCollectActivity;
import com.torlatia.xgyy.activity.MyEditActivity;
import com.torlatia.xgyy.activity.SettingActivity;
import com.torlatia.xgyy.activity.ShareActivity;
import com.torlatia.xgyy.activity.WebActivity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.utils.SPUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and the screens it opens, the settings pages among them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    /**
     * Camera plus storage read and write; the edit tests grant either all three or only the two
     * storage permissions.
     */
    private static final String[] HEAD_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Toast text shown when the server rejects the token.
     */
    private static final String STALE = "失效token，请重新登录";

    /**
     * Kept so a test can drive MainActivity's lifecycle after opening it, as the pause and resume
     * in the edit test does.
     */
    private ActivityController<MainActivity> controller;

    /** Runs what the last tap posted: ButterKnife takes no tap until it has run, in later tests too. */
    /** Signs phone in and opens the main screen on the mine tab. */
    private MainActivity openMine(String phone) throws Exception {
        TestSupport.signIn(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_mine).performClick();
        // Runs the tab switch's posted work so the mine fragment's views are in place before they
        // are read.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T tap(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        idle();
        return TestSupport.next(from, next);
    }

    /** Waits for the list of a my-classes screen; its first row opens the lesson preview as learned. */
    private static void assertFirstRowOpens(Activity screen, int rows, String lessNo, String itemNo) {
        RecyclerView list = screen.findViewById(R.id.data_list_view);
        // The row count shows that this user's data has arrived; another 100 ms lets the rows lay
        // out before the first one is tapped.
        TestSupport.waitUntil("the list", () -> list.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent lesson = TestSupport.next(screen, DialogActivity.class).getIntent();
        // The three extras are joined in one string, so a mismatch shows all of them together.
        assertEquals(lessNo + " " + itemNo + " true", lesson.getStringExtra(DialogActivity.EXTRA_LESSNO) + " "
                + lesson.getStringExtra(DialogActivity.EXTRA_ITEMNO) + " "
                + lesson.getBooleanExtra(DialogActivity.EXTRA_HASE_LEARRNED, false));
    }

    /** Picks file as the new head through the pick dialog and the picker the app starts. */
    private static void pickHead(MyEditActivity edit, File file) {
        edit.findViewById(R.id.user_head).performClick();
        idle();
        // The dialog's select-picture button leads to a GET_CONTENT picker, which is checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_select_pic).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult delivers the file URI to the edit screen as the picker's answer, and that
        // starts the upload.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps one target of the share dialog; returns what it started, if anything. */
    private static Intent shareTo(ShareActivity share, int target) {
        share.findViewById(R.id.share_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        // Null when the target started nothing, as happens for WeChat when it is not installed.
        return shadowOf(share).getNextStartedActivity();
    }

    private static ShareActivity openShare(MainActivity main) {
        ShareActivity share = tap(main, R.id.mine_share, ShareActivity.class);
        // The top text contains the shared-count phrase only after the share statistics have
        // answered.
        TestSupport.waitUntil("the stats", () -> text(share, R.id.share_text_top).contains("已分享"));
        return share;
    }

    @Test
    public void mineShowsTheUserAndListsClassesAndCollection() throws Exception {
        MainActivity main = openMine("13800138000");
        assertEquals("张晓明", text(main, R.id.mine_nick_name));
        ImageView head = main.findViewById(R.id.mine_user_head);
        // The head counts as loaded once the ImageView holds a drawable other than the
        // default_head placeholder.
        TestSupport.waitUntil("the head", () -> head.getDrawable() != null
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.default_head);

        MyClassesActivity classes = tap(main, R.id.mine_classes, MyClassesActivity.class);
        assertEquals("我的课程", text(classes, R.id.title_text));
        // This user has 3 classes and the first opens L03's first item; the collection has 1 row,
        // which opens L01's first item.
        assertFirstRowOpens(classes, 3, "L03", "L03-1");
        MyCollectActivity collect = tap(main, R.id.mine_collect, MyCollectActivity.class);
        assertEquals("我的收藏", text(collect, R.id.title_text));
        assertFirstRowOpens(collect, 1, "L01", "L01-1");
    }

    @Test
    public void editProfileUploadsTheHeadAndSavesTheBirthdayAndNickname() throws Exception {
        // Granting all three permissions up front lets the head tap go straight to the pick
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HEAD_PERMISSIONS);
        MainActivity main = openMine("13700001201");
        MyEditActivity edit = tap(main, R.id.mine_edit, MyEditActivity.class);

        File file = new File(edit.getCacheDir(), "head_1201.png");
        // Any bytes do here; the test only checks later that the server returns the same bytes.
        Files.write(file.toPath(), "a head picture".getBytes("UTF-8"));
        // The upload runs at once, so its answer has landed before the form is submitted.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            pickHead(edit, file);
        } finally {
            // Cleared in finally so the trampoline scheduler does not carry into later code, even
            // if pickHead throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        idle();

        edit.findViewById(R.id.caladar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is the fifth month and appears as 05 in the
        // text.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1990-05-12", text(edit, R.id.birth_day));

        ((EditText) edit.findViewById(R.id.nick_name_edit)).setText("王小雨");
        edit.findViewById(R.id.submit_edit_btn).performClick();
        // A successful save finishes the edit screen.
        TestSupport.waitUntil("the save", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        LoginResult user = new Gson().fromJson(SPUtils.getInstance(edit).getString("SP_USER_INFO"), LoginResult.class);
        assertEquals("王小雨", user.getNickname());
        // The uploaded head now has a URL under the server's files path.
        assertTrue(user.getHeadimgurl().startsWith(TestSupport.BASE + "files/"));
        // Downloads the saved head URL and compares it byte for byte with the uploaded file.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(user.getHeadimgurl()).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), served.body().bytes());
        }

        // Pausing and resuming MainActivity makes the mine tab show the saved nickname.
        controller.pause().resume();
        assertEquals("王小雨", text(main, R.id.mine_nick_name));
        // Signing in again reads the server's copy, which confirms the nickname and head were
        // stored there too.
        LoginResult atServer = TestSupport.signIn("13700001201");
        assertEquals("王小雨", atServer.getNickname());
        assertEquals(user.getHeadimgurl(), atServer.getHeadimgurl());
        assertTrue(SPUtils.getInstance(main).getString("SP_USER_INFO").contains("\"birthday\":\"1990-05-12\""));

        // A later edit of the nickname alone keeps the head.
        MyEditActivity again = tap(main, R.id.mine_edit, MyEditActivity.class);
        ((EditText) again.findViewById(R.id.nick_name_edit)).setText("王雨");
        // This save picks no head, and the check below shows the earlier uploaded URL survives it.
        again.findViewById(R.id.submit_edit_btn).performClick();
        TestSupport.waitUntil("the second save", again::isFinishing);
        assertEquals(user.getHeadimgurl(), new Gson().fromJson(SPUtils.getInstance(main).getString("SP_USER_INFO"),
                LoginResult.class).getHeadimgurl());
    }

    @Test
    public void editProfileStopsWithoutThePermissionsAndShowsARejectedToken() throws Exception {
        // Only storage is granted, so tapping the head asks for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HEAD_PERMISSIONS[1], HEAD_PERMISSIONS[2]);
        MainActivity main = openMine("13700001202");
        MyEditActivity edit = tap(main, R.id.mine_edit, MyEditActivity.class);

        // The camera is refused for good: a toast, the settings prompt and no picker.
        edit.findViewById(R.id.modify_head).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        // Answers the app's permission request with a denial.
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("上传头像需要相册和相机权限！", ShadowToast.getTextOfLatestToast());
        // The first started intent is the permission request itself, and nothing such as a picker
        // follows it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(edit).getNextStartedActivity().getAction());
        assertNull(shadowOf(edit).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The settings prompt's positive button opens the app details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(edit).getNextStartedActivity().getAction());

        // The token has gone stale since sign-in: upload and save show the server's refusal.
        TestSupport.spoilToken();
        // The saved user taken before the failed save, to show later that it stays unchanged.
        String stale = SPUtils.getInstance(main).getString("SP_USER_INFO");
        edit = tap(main, R.id.mine_edit, MyEditActivity.class);
        // With permissions granted this time, the picker opens and the upload reaches the server,
        // which refuses it.
        shadowOf(edit).grantPermissions(HEAD_PERMISSIONS);
        File file = new File(edit.getCacheDir(), "head_1202.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        pickHead(edit, file);
        TestSupport.waitUntil("the upload refused", () -> STALE.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the save's toast is not confused with the upload's identical text.
        ShadowToast.reset();
        ((EditText) edit.findViewById(R.id.nick_name_edit)).setText("不会保存");
        edit.findViewById(R.id.submit_edit_btn).performClick();
        TestSupport.waitUntil("the save refused", () -> STALE.equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the screen open and the saved record untouched, and it sends the
        // user to LoginActivity.
        assertFalse(edit.isFinishing());
        assertEquals(stale, SPUtils.getInstance(main).getString("SP_USER_INFO"));
        TestSupport.next(edit, LoginActivity.class);
    }

    @Test
    public void shareCardShowsStatsAndQrCodeAndSharesToWeiboAndWeChat() throws Exception {
        ShareActivity share = openShare(openMine("13700001203"));
        // A fresh user starts with zero shares and zero practice.
        assertTrue(text(share, R.id.share_text_top).contains("已分享 0 次"));
        assertEquals("我已完成 0 个对话练习，击败了 0% 的同学", text(share, R.id.share_text));
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.qr_code_view)).getDrawable()).getBitmap();
        // Copies the QR bitmap's pixels into an int array for ZXing's RGBLuminanceSource, then
        // decodes the text it holds.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://www.app.example", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // Returns a successful Weibo result as the share's activity result; the share is then
        // recorded and the stats reload to one share.
        shadowOf(share).receiveResult(shareTo(share, R.id.share_weibo), Activity.RESULT_OK,
                new Intent().putExtra(WbShareHandler.EXTRA_ERR_CODE, WbShareHandler.ERR_OK));
        TestSupport.waitUntil("the stats to reload", () -> text(share, R.id.share_text_top).contains("已分享 1 次"));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());

        // WeChat takes the card when it is installed with its signature: scene 0 a chat, 1 the moments.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(share.getPackageManager()).installPackage(wechat);
        int[] targets = {R.id.share_friend, R.id.share_circle};
        // The loop index equals the expected scene: chat first, then moments.
        for (int scene = 0; scene < targets.length; scene++) {
            Intent sent = shareTo(share, targets[scene]);
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            // A missing scene extra would read -1 and fail the check.
            assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        }
    }

    @Test
    public void aWeiboShareNotDoneIsNotRecordedAndWeChatMissingTakesNothing() throws Exception {
        MainActivity main = openMine("13700001204");
        ShareActivity share = openShare(main);
        shadowOf(share).receiveResult(shareTo(share, R.id.share_weibo), Activity.RESULT_OK,
                new Intent().putExtra(WbShareHandler.EXTRA_ERR_CODE, WbShareHandler.ERR_CANCEL));
        assertEquals("取消分享！", ShadowToast.getTextOfLatestToast());
        // A cancelled result with no data is reported as a failed share.
        shadowOf(share).receiveResult(shareTo(share, R.id.share_weibo), Activity.RESULT_CANCELED, null);
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        // WeChat is not installed in this test, so the friend target starts nothing.
        assertNull(shareTo(share, R.id.share_friend));
        // Nothing was recorded: the card opened again still counts no share.
        assertTrue(text(openShare(main), R.id.share_text_top).contains("已分享 0 次"));
    }

    @Test
    public void feedbackAboutAndSettingsPagesThenLogOutReturnsToLogin() throws Exception {
        MainActivity main = openMine("13700001205");
        main.findViewById(R.id.mine_feedback).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        // The feedback dialog's confirm button closes it and copies the address to the clipboard.
        tips.findViewById(R.id.ensure_btn).performClick();
        assertFalse(tips.isShowing());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied address and a toast telling the user to go and send feedback.
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制邮箱地址，请前往反馈！", ShadowToast.getTextOfLatestToast());
        assertEquals("关于我们", text(tap(main, R.id.mine_about, AboutActivity.class), R.id.title_text));

        SettingActivity setting = tap(main, R.id.mine_setting, SettingActivity.class);
        int[] rows = {R.id.user_contact, R.id.private_contract};
        // The settings pages load from a different host than the login screen's agreement link.
        String[][] pages = {{"用户协议", "http://api.app.example/agree.html"}, {"隐私政策", "http://api.app.example/private.html"}};
        for (int i = 0; i < rows.length; i++) {
            WebActivity web = tap(setting, rows[i], WebActivity.class);
            assertEquals(pages[i][0], text(web, R.id.title_text));
            assertEquals(pages[i][1], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // Leaving the settings by the back arrow keeps the user signed in.
        setting.findViewById(R.id.icon_back).performClick();
        // Hands the settings screen's result code and data back to MainActivity, which decides
        // from them whether to log out.
        shadowOf(main).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        setting = tap(main, R.id.mine_setting, SettingActivity.class);
        // Logout clears the saved user and finishes settings; once its result is fed back,
        // MainActivity starts LoginActivity and finishes itself.
        setting.findViewById(R.id.exit_btn).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("", SPUtils.getInstance(main).getString("SP_USER_INFO"));
        shadowOf(main).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        idle();
        TestSupport.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
