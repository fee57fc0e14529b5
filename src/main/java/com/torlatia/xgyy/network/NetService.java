/*
 * Retrofit interface declaring the app's HTTP endpoints, with each path resolved against the
 * Retrofit base URL. Every method returns an RxJava Observable of a wrapper: BaseObject for one
 * item, BaseListObject for lists, and EmptyResult where only the status matters. Calls that need a
 * session pass it in a "token" header. Parameters travel as form fields, query parameters, a
 * converter-serialized body or multipart parts, depending on each method's annotations.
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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NetService {
    @FormUrlEncoded
    @POST("slide/getSlideImgList")
    Observable<BaseListObject<BannerEntity>> getBannerList(@Field("type") int type);

    @FormUrlEncoded
    @POST("less/getlesslist")
    Observable<BaseListObject<CourseEntity>> getCourseList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Header("token") String token);

    @FormUrlEncoded
    @POST("user/loginByPhone")
    Observable<BaseObject<LoginResult>> loginByCode(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/wxLogin")
    Observable<BaseObject<LoginResult>> loginByWx(@Field("wxOpenId") String wxOpenId);

    @POST("user/wx/bindPhone")
    Observable<BaseObject<LoginResult>> bindMobile(@Query("phone") String phone, @Query("code") String code, @Body WxLoginParam wxLoginParam);

    /**
     * Has no body parameter, so Retrofit sends this POST with an empty body and only the token
     * header.
     */
    @POST("user/getuserbyopenid")
    Observable<BaseObject<LoginResult>> getUserInfo(@Header("token") String token);

    /**
     * Despite the method name, this posts to userless/zanUserItem with the item and lesson numbers
     * as form fields.
     */
    @FormUrlEncoded
    @POST("userless/zanUserItem")
    Observable<EmptyResult> collectCourse(@Header("token") String token, @Field("itemNo") String itemNo, @Field("lessNo") String lessNo);

    @FormUrlEncoded
    @POST("user/sendSms")
    Observable<EmptyResult> getVerifyCode(@Field("phone") String phone);

    @POST("user/updateUserInfo")
    Observable<EmptyResult> editUser(@Header("token") String token, @Body UserParam user);

    /**
     * The caller builds the single MultipartBody.Part, including its form name and media type,
     * before calling.
     */
    @POST("file/upload")
    @Multipart
    Observable<BaseObject<FileEntity>> uploadRecord(@Header("token") String token, @Part MultipartBody.Part body);

    /**
     * Same path as getMyClassList; this variant adds a form field zan, sent as a String here but
     * as an int in zanComment.
     */
    @FormUrlEncoded
    @POST("less/getuseritemlist")
    Observable<BaseListObject<CommentEntity>> getMyColletList(@Header("token") String token, @Field("zan") String zan);

    /**
     * Same path with no form fields, so only the token header is sent.
     */
    @POST("less/getuseritemlist")
    Observable<BaseListObject<CommentEntity>> getMyClassList(@Header("token") String token);

    @FormUrlEncoded
    @POST("less/getitemdialogbyno")
    Observable<BaseListObject<DialogEntity>> getDialogList(@Field("lessNo") String lessNo, @Field("itemNo") String itemNo);

    /**
     * Uses a third_party path ending in .do and names its field user_phone rather than phone.
     */
    @FormUrlEncoded
    @POST("third_party/get_bind_code.do")
    Observable<EmptyResult> getVerifyThirdCode(@Field("user_phone") String user_phone);

    @POST("user/daka")
    Observable<BaseObject<LoginResult>> daka(@Header("token") String token);

    @POST("share/getShareContent")
    Observable<BaseObject<ShareEntity>> getShareEntity(@Header("token") String token);

    @POST("share/addShareLog")
    Observable<EmptyResult> addShare(@Header("token") String token);

    @POST("reviews/getSReviewsList")
    Observable<BaseListObject<CommentEntity>> getCommentList(@Header("token") String token);

    @FormUrlEncoded
    @POST("less/getlessbyno")
    Observable<BaseObject<ClassEntity>> getClasses(@Header("token") String token, @Field("lessNo") String lessNo);

    @FormUrlEncoded
    @POST("reviews/getTSRDialogList")
    Observable<BaseObject<CommentDetail>> getCommentDetail(@Header("token") String token, @Field("lessNo") String lessNo, @Field("itemNo") String itemNo);

    /**
     * cooperator is sent as a query parameter, while the RecordData list is serialized by the
     * converter as the request body.
     */
    @POST("less/subUserLessDialogMp3")
    Observable<BaseObject<UploadSuccessEntity>> upLoadDialog(@Header("token") String token, @Query("cooperator") String cooperator, @Body List<RecordData> list);

    /**
     * Form fields are matched by name, so itemNo being declared before lessNo only changes their
     * order in the body.
     */
    @FormUrlEncoded
    @POST("teacher/zanTeacherItem")
    Observable<EmptyResult> zanComment(@Header("token") String token, @Field("teacherNo") String teacherNo, @Field("itemNo") String itemNo, @Field("lessNo") String lessNo, @Field("zan") int zan);

    /**
     * Same multipart shape as uploadRecord but posts to file/uploadToOss.
     */
    @POST("file/uploadToOss")
    @Multipart
    Observable<BaseObject<FileEntity>> uploadHead(@Header("token") String token, @Part MultipartBody.Part body);
}
