/*
 * Wraps each server call of the NetService interface in a static method that starts the request
 * and reports back through a ResultCallback. Every method takes the shared service from
 * NetworkingUtils.getApiInstance(), calls one endpoint with the caller's arguments, runs the
 * subscription on the RxJava io scheduler and delivers events on the Android main thread. Each
 * emitted response object goes to returnResult unchanged, and any error goes to returnError as its
 * message text only. No state is kept between calls. Because no Disposable is stored, a request
 * cannot be cancelled from this class once it has started.
 */
package com.torlatia.xgyy.network;

import com.torlatia.xgyy.entity.BannerEntity;
import com.torlatia.xgyy.entity.ClassEntity;
import com.torlatia.xgyy.entity.CommentDetail;
import com.torlatia.xgyy.entity.CommentEntity;
import com.torlatia.xgyy.entity.CourseEntity;
import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.entity.EmptyResult;
import com.torlatia.xgyy.entity.FileEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.RecordData;
import com.torlatia.xgyy.entity.ShareEntity;
import com.torlatia.xgyy.entity.UploadSuccessEntity;
import com.torlatia.xgyy.entity.UserParam;
import com.torlatia.xgyy.entity.WxLoginParam;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

/**
* 网络请求类.
*/
public class NetTask {

/**
* 获取轮播图.
*/
public static void getBannerList(int bannerType, final ResultCallback<BaseListObject<BannerEntity>> result) {
// getApiInstance builds the service on first use and then returns the same instance, so every
// method here shares it. subscribeOn applies to the subscription wherever it sits in the chain, so
// the network call still runs on an io thread even though subscribeOn is written after observeOn.
// observeOn moves onNext and onError to the Android main thread, so callbacks may update views
// directly.
NetworkingUtils.getApiInstance().getBannerList(bannerType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<BaseListObject<BannerEntity>>() {
                // The Disposable is dropped, so the subscription lives until the server answers or
                // the call fails. result is then called even if its owner no longer needs it.
                @Override
        public void onSubscribe(Disposable d) {}

                @Override
        public void onNext(BaseListObject<BannerEntity> bannerEntityBaseObject) {
            // The response wrapper is passed on without any inspection. Any check of its contents,
            // such as a status carried inside the body, is left to the callback.
            result.returnResult(bannerEntityBaseObject);
        }

                @Override
        public void onError(Throwable e) {
            // Only the message string reaches the caller, so the exception type and stack trace
            // are lost. Throwable.getMessage() returns null for an exception built without a
            // message, so returnError can receive null.
            result.returnError(e.getMessage());
        }

                // Nothing happens on completion. If the source completes without emitting
                // anything, neither returnResult nor returnError is ever called.
                @Override
        public void onComplete() {}
    });
}
    /**
     * Fetches page pageNum of pageSize courses for token. Threading and error handling follow
     * getBannerList.
     */
    public static void getCourseList(int pageNum, int pageSize, String token, final ResultCallback<BaseListObject<CourseEntity>> result) {
        // pageNum, pageSize and token go to the service untouched. No zero, negative or offset
        // handling happens here, so the server's paging rules decide what a given pair returns.
        NetworkingUtils.getApiInstance().getCourseList(pageNum, pageSize, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseListObject<CourseEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseListObject<CourseEntity> courseEntityBaseListObject) {
                        result.returnResult(courseEntityBaseListObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Calls the getVerifyCode endpoint with phone exactly as given, with no format or empty check
     * here. The EmptyResult reply only tells the callback that the call finished without an error.
     */
    public static void getVerifyCode(String phone, final ResultCallback<EmptyResult> result) {
        NetworkingUtils.getApiInstance().getVerifyCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        // The callback receives the EmptyResult object itself, which is of no use
                        // beyond marking success.
                        result.returnResult(emptyResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends the phone and code pair as given. The reply type BaseObject<LoginResult> is shared
     * with loginWX, bindMobile, daka and getUserInfo, so one callback type can serve all five of
     * these calls.
     */
    public static void loginByCode(String phone, String code, final ResultCallback<BaseObject<LoginResult>> result) {
        NetworkingUtils.getApiInstance().loginByCode(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<LoginResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<LoginResult> loginResultBaseObject) {
                        result.returnResult(loginResultBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Requests the classes of course lessNo for token. lessNo is forwarded exactly as given, with no
     * trimming or empty check here.
     */
    public static void getClasses(String token, String lessNo, final ResultCallback<BaseObject<ClassEntity>> result) {
        NetworkingUtils.getApiInstance().getClasses(token, lessNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<ClassEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<ClassEntity> classEntityBaseObject) {
                        result.returnResult(classEntityBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Requests the dialog list of lesson itemNo in course lessNo.
     */
    public static void getDialogList(String lessNo,String itemNo, final ResultCallback<BaseListObject<DialogEntity>> result) {
        // Unlike the calls that take token, this request sends only the two numbers, so it does
        // not depend on a logged-in state held here.
        NetworkingUtils.getApiInstance().getDialogList(lessNo,itemNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseListObject<DialogEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseListObject<DialogEntity> dialogEntityBaseListObject) {
                        result.returnResult(dialogEntityBaseListObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends only token. The reply is read as the same LoginResult wrapper that the login calls
     * return.
     */
    public static void daka(String token, final ResultCallback<BaseObject<LoginResult>> result){
        NetworkingUtils.getApiInstance().daka(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<LoginResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<LoginResult> loginResultBaseObject) {
                        result.returnResult(loginResultBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * The audio part must already be built by the caller as a MultipartBody.Part with its own
     * headers and body. This method only forwards it together with token and adds nothing to it.
     */
    public static void uploadRecord(String token, MultipartBody.Part audioFile, final ResultCallback<BaseObject<FileEntity>> result){
        NetworkingUtils.getApiInstance().uploadRecord(token, audioFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<FileEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<FileEntity> fileEntityBaseObject) {
                        result.returnResult(fileEntityBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload is reported the same way as every other error, by
                        // message only. The caller therefore cannot tell a network failure from a
                        // server rejection by the exception type.
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends the whole data list for cooperator in one request. There is no check for an empty list
     * here.
     */
    public static void uploadDialog(String token, String cooperator, List<RecordData> data, final ResultCallback<BaseObject<UploadSuccessEntity>> result) {
        // The list reference goes straight to the service call, and the request body is built from
        // it later on an io thread. The list should stay unchanged until the callback fires.
        NetworkingUtils.getApiInstance().upLoadDialog(token, cooperator, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<UploadSuccessEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<UploadSuccessEntity> uploadSuccessEntityBaseObject) {
                        result.returnResult(uploadSuccessEntityBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Same flow and the same FileEntity reply type as uploadRecord, but through the separate
     * uploadHead endpoint. The image part is built by the caller.
     */
    public static void uploadHead(String token, MultipartBody.Part headIcon, final ResultCallback<BaseObject<FileEntity>> result){
        NetworkingUtils.getApiInstance().uploadHead(token, headIcon)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<FileEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<FileEntity> fileEntityBaseObject) {
                        result.returnResult(fileEntityBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * userParam is handed to the service object as it is. How it is encoded into the request is
     * decided by the NetService declaration and the Retrofit setup, not here.
     */
    public static void editUser(String token, UserParam userParam, final ResultCallback<EmptyResult> result){
        NetworkingUtils.getApiInstance().editUser(token, userParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        result.returnResult(emptyResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * The reply uses the same BaseListObject<CommentEntity> type as getMyclassList and
     * getMyCollectList, so the same list-handling code can take any of the three.
     */
    public static void getCommentList(String token, final ResultCallback<BaseListObject<CommentEntity>> result){
        NetworkingUtils.getApiInstance().getCommentList(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseListObject<CommentEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseListObject<CommentEntity> commentEntityBaseListObject) {
                        result.returnResult(commentEntityBaseListObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Only token is sent. The single ShareEntity in the reply reaches the callback still inside
     * its BaseObject wrapper.
     */
    public static void getShareEntity(String token, final ResultCallback<BaseObject<ShareEntity>> result){
        NetworkingUtils.getApiInstance().getShareEntity(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<ShareEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<ShareEntity> baseObject) {
                        result.returnResult(baseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * User data for token comes back in the LoginResult wrapper, the same type the login calls
     * return.
     */
    public static void getUserInfo(String token, final ResultCallback<BaseObject<LoginResult>> result){
        NetworkingUtils.getApiInstance().getUserInfo(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<LoginResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<LoginResult> loginResultBaseObject) {
                        result.returnResult(loginResultBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Requests that lesson itemNo of course lessNo be collected for token. The reply carries no
     * data.
     */
    public static void collectCourse(String token, String lessNo, String itemNo, final ResultCallback<EmptyResult> result){
        // The service receives itemNo before lessNo, the reverse of this method's parameter order.
        // Callers use the order declared here, and the swap happens only on this line.
        NetworkingUtils.getApiInstance().collectCourse(token, itemNo, lessNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        result.returnResult(emptyResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Requests comment detail for lesson itemNo of course lessNo.
     */
    public static void getCommentDetail(String token, String lessNo, String itemNo, final ResultCallback<BaseObject<CommentDetail>> result){
        // Here the arguments keep this method's own order, token, lessNo, itemNo, unlike
        // collectCourse and zanComment, which swap the two numbers when calling the service.
        NetworkingUtils.getApiInstance().getCommentDetail(token, lessNo, itemNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<CommentDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<CommentDetail> commentDetailBaseObject) {
                        result.returnResult(commentDetailBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * zan is forwarded as an int with no range check here. The reply carries no data.
     */
    public static void zanComment(String token, String teacherNo, String lessNo, String itemNo, int zan, final ResultCallback<EmptyResult> result){
        // The service receives token, teacherNo, itemNo, lessNo, zan, so itemNo and lessNo are
        // swapped relative to this method's parameters, as in collectCourse.
        NetworkingUtils.getApiInstance().zanComment(token, teacherNo, itemNo, lessNo, zan)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        result.returnResult(emptyResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Calls the service method getMyClassList. The list elements are CommentEntity rather than the
     * ClassEntity returned by getClasses.
     */
    public static void getMyclassList(String token, final ResultCallback<BaseListObject<CommentEntity>> result){
        NetworkingUtils.getApiInstance().getMyClassList(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseListObject<CommentEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseListObject<CommentEntity> commentEntityBaseListObject) {
                        result.returnResult(commentEntityBaseListObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Requests the collected items marked zan for token.
     */
    public static void getMyCollectList(String token, String zan, final ResultCallback<BaseListObject<CommentEntity>> result){
        // zan is a String here and is forwarded as given, while zanComment takes its zan as an
        // int.
        NetworkingUtils.getApiInstance().getMyColletList(token, zan)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseListObject<CommentEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseListObject<CommentEntity> commentEntityBaseListObject) {
                        result.returnResult(commentEntityBaseListObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends only token. The empty reply tells the callback only that the call finished without
     * error.
     */
    public static void addShare(String token, final ResultCallback<EmptyResult> result){
        NetworkingUtils.getApiInstance().addShare(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        result.returnResult(emptyResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Logs in with wxOpenId alone, without a phone number. The reply has the same shape as
     * loginByCode.
     */
    public static void loginWX(String wxOpenId, final ResultCallback<BaseObject<LoginResult>> result){
        // wxOpenId is sent with no null or empty check here.
        NetworkingUtils.getApiInstance().loginByWx(wxOpenId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<LoginResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<LoginResult> loginResultBaseObject) {
                        result.returnResult(loginResultBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * phone, code and wxLoginParam go out in a single call. A successful reply carries the same
     * LoginResult wrapper as the login calls, so the caller can treat it as a completed login.
     */
    public static void bindMobile(String phone, String code, WxLoginParam wxLoginParam, final ResultCallback<BaseObject<LoginResult>> result){
        NetworkingUtils.getApiInstance().bindMobile(phone, code, wxLoginParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseObject<LoginResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(BaseObject<LoginResult> loginResultBaseObject) {
                        result.returnResult(loginResultBaseObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Same shape as getVerifyCode but against the separate getVerifyThirdCode endpoint, with phone
     * forwarded unchecked and an EmptyResult reply.
     */
    public static void getVerifyThirdCode(String phone, final ResultCallback<EmptyResult> result) {
        NetworkingUtils.getApiInstance().getVerifyThirdCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<EmptyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(EmptyResult emptyResult) {
                        result.returnResult(emptyResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        result.returnError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

}
