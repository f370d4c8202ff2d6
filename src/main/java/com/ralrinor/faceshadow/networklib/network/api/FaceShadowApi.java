/*
 * Declares the HTTP calls the app makes to its backend as a Retrofit service interface: each
 * method names a request path and maps its arguments onto URL query parameters (@Query,
 * @QueryMap), form body fields (@Field, @FieldMap) or a header. Almost every call returns an
 * RxJava Observable of HttpResult, so callers unwrap one common envelope whose data type varies
 * per call, such as a Boolean, a bean or an HttpListInfoResult page. Many methods end in a HashMap
 * of options that are added as extra fields or query parameters alongside the fixed ones. Some
 * POST calls, such as login, alterPassword, resetPassword and both sendCode overloads, put part of
 * their data in the URL query and part in the form body. Some paths are shared: dynamicLeaveMsg
 * serves likeThisDynamicOrComment and dynamicLeaveMsg_Common, and getEpisodesList serves
 * getEpisodesList and getVideoList, differing only in the parsed element type.
 */
package com.ralrinor.faceshadow.networklib.network.api;

import com.ralrinor.faceshadow.bean.AccountIncomeInfos;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.bean.BoxInfo;
import com.ralrinor.faceshadow.bean.BoxInfoListBean;
import com.ralrinor.faceshadow.bean.IndividualTagsInfos;
import com.ralrinor.faceshadow.bean.InviteFriendsInfo;
import com.ralrinor.faceshadow.bean.NearbyUserInfos;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.bean.ScreenHallBasicInfo;
import com.ralrinor.faceshadow.bean.ShareBoxCommandInfo;
import com.ralrinor.faceshadow.bean.SickPersonsListBean;
import com.ralrinor.faceshadow.bean.SystemGifInfo;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.bean.UserAssignmentHall;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.bean.UserFriendsInfo;
import com.ralrinor.faceshadow.bean.UserSearhBean;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.dynamic.DynamicCommentDetailsData;
import com.ralrinor.faceshadow.dynamic.DynamicCommentInfo;
import com.ralrinor.faceshadow.dynamic.DynamicCommentsData;
import com.ralrinor.faceshadow.home.dynamic.DynamicHallData;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.home.message.OperateRecordListInfos;
import app.chat.ui.model.NearbyUser;
import com.ralrinor.faceshadow.home.near.nearpeople.NearlyPeopleListData;
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.user.info.UserBaseInfo;
import com.ralrinor.faceshadow.user.login.LoginData;



import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FaceShadowApi {


    /**
     * 补充用户信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/improveInfo")
    Observable<HttpResult<UserBaseInfo>> improveInfo(@Field("userId") String userId, @Field("isFirst") String isFirst, @Field("isSkip") String isSkip,
                                              @Field("photoFlag") String photoFlag, @Field("bgImg") String userBgImg);

    /**
     * This overload posts to the same improveInfo path as the one above with the same userId,
     * isFirst and isSkip fields. In place of the fixed photoFlag and bgImg fields, the caller
     * supplies any further profile fields through addInfos, and each entry is sent as its own form
     * field. Retrofit tells the two overloads apart by the type of the fourth argument, String
     * versus HashMap. If the map also holds a key such as "userId", Retrofit does not replace the
     * fixed field and sends that name twice in the body. An empty map sends only the three fixed
     * fields.
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/improveInfo")
    Observable<HttpResult<UserBaseInfo>> improveInfo(@Field("userId") String userId, @Field("isFirst") String isFirst, @Field("isSkip") String isSkip,
                                              @FieldMap HashMap<String, String> addInfos);


    /**
     * 获取IM凭证
     */
    @POST("/ly-web/api/im/getIMToken")
    Observable<HttpResult<String>> getIMToken(@Query("userId") String userId);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/login")
    Observable<HttpResult<LoginData>> login(@Query("userId") String userId, @Query("type") String type, @Query("loginChannel") String loginChannel,
                                     @Query("loginDevice") String loginDevice, @Query("appVersion") String appVersion, @Query("systemVersion") String systemVersion,
                                     @FieldMap HashMap<String, String> user);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/register")
    Observable<HttpResult<Boolean>> register(@Field("phone") String phone, @Field("password") String password, @Field("registerChannel") String registerChannel,
                                      @Field("code") String code, @Field("deviceCid") String deviceCid, @FieldMap HashMap<String, String> user);


    /**
     * 刷新动态
     */
    @FormUrlEncoded
    @POST("/ly-web/api/async/refreshDynamic")
    Observable<HttpResult> refreshDynamicReadCount(@Field("userId") String userId, @Field("dynamicId") String dynamicId);


    /**
     * 校验设备在线
     */
    @FormUrlEncoded
    @POST("/ly-web/api/async/verifyDevice")
    Observable<HttpResult> checkUserOnline(@Field("userId") String userId);


    /**
     * 检查更新
     */
    @GET("/ly-web/api/user/checkAppVersion")
    Observable<HttpResult<HashMap<String, String>>> checkAppVersion(@Query("platform") String platform, @Query("version") String version);

    /**
     * 检查app 是否需要更新
     */
    @GET("/version/api/checkAppVersion")
    Observable<HttpResult<HashMap<String, String>>> checkAppVersion2(@Query("platform") String platform, @Query("version") String version);


    /**
     * 朋友发动态
     */
    @GET("/ly-web/api/dynamic/myDynamics")
    Observable<HttpResult<DynamicHallData>> getMyDynamics(@Query("userId") String userId, @Query("toUserId") String friendUserId, @Query("limit") String limit
            , @Query("dynamicType") String dynamicType, @QueryMap HashMap<String, String> options);

    /**
     * 动态首页
     */
    @GET("/ly-web/api/dynamic/dynamicHall")
    Observable<HttpResult<DynamicHallData>> dynamicHall(@Query("userId") String userId, @Query("type") String type, @Query("limit") String limit
            , @QueryMap HashMap<String, String> options);


    /**
     * 是否有未阅读的内容
     */
    @GET("/ly-web/api/dynamic/getUnreadDynamicCorner")
    Observable<HttpResult<Long>> getUnreadDynamicCorner(@Query("userId") String userId);


    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("/ly-web/api/dynamic/delComment")
    Observable<HttpResult> delComment(@Field("userId") String userId, @Field("dynamicId") String dynamicId, @Field("commentId") String commentId);


    /**
     * 删除动态
     */
    @FormUrlEncoded
    @POST("/ly-web/api/dynamic/delDynamic")
    Observable<HttpResult> delDynamic(@Field("userId") String userId, @Field("dynamicId") String dynamicId);


    /**
     * 点赞(动态或评论)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/dynamic/dynamicLeaveMsg")
    Observable<HttpResult> likeThisDynamicOrComment(@Field("userId") String userId, @Field("type") String type, @Field("dynamicId") String dynamicId, @Field("toUserId") String toUserId
            , @Field("commentType") String commentType, @Field("commentId") String commentId, @FieldMap HashMap<String, String> options);

    /**
     * 动态或评论留言
     */
    @FormUrlEncoded
    @POST("/ly-web/api/dynamic/dynamicLeaveMsg")
    Observable<HttpResult<DynamicCommentInfo>> dynamicLeaveMsg_Common(@Field("userId") String userId, @Field("type") String type, @Field("dynamicId") String dynamicId, @Field("toUserId") String toUserId
            , @Field("commentType") String commentType, @Field("commentId") String commentId, @Field("content") String content, @FieldMap HashMap<String, String> options);


    /**
     * 发布动态
     */
    @FormUrlEncoded
    @POST("/ly-web/api/dynamic/publishDynamic")
    Observable<HttpResult> publishDynamic(@Field("userId") String userId, @Field("dynamicType") String dynamicType, @Field("type") String type,
                                   @FieldMap HashMap<String, String> options);


    /**
     * 我关注的人
     */
    @GET("/ly-web/api/user/queryFriends")
    Observable<HttpResult<HttpListInfoResult<UserFriendsInfo>>> getUserFriends(@Query("userId") String userId, @Query("toUserId") String toUserId
            , @Query("type") String type
            , @Query("limit") String limit, @QueryMap HashMap<String, String> options);

    /**
     * 关注或取关 潮言大厅
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/follow")
    Observable<HttpResult<Boolean>> focusScreenHall(@Field("userId") String userId, @Field("followUserId") String followUserId
            , @Field("status") int status);


    /**
     * 关注或取关某人
     */
    @POST("/ly-web/api/user/addFollow")
    Observable<HttpResult> addFollow(@Query("userId") String userId, @Query("followUserId") String followUserId, @Query("status") String status);


    /**
     * 评论和点赞列表
     */
    @GET("/ly-web/api/user/getInteractiveNotification")
    Observable<HttpResult<OperateRecordListInfos>> getInteractiveNotification(@Query("userId") String userId, @Query("limit") String limit, @QueryMap HashMap<String, String> options);


    /**
     * 获取公告和 推荐用户信息
     */
    @GET("/ly-web/api/homepage/getPeopleNearby")
    Observable<HttpResult<NearlyPeopleListData>> getPeopleNearby(@Query("userId") String userId, @Query("sortType") String sortType
            , @Query("limit") String limit, @QueryMap HashMap<String, String> options);

    /**
     * 地图上的用户数据
     */
    @GET("/ly-web/api/homepage/getPeopleNearbyOnMap")
    Observable<HttpResult<ArrayList<NearbyUser>>> getPeopleNearbyOnMap(@Query("userId") String userId, @Query("lat") String lat, @Query("lon") String lon
            , @Query("limit") String limit);


    /**
     * 获取个人详情
     */
    @GET("/ly-web/api/user/getUserDetails")
    Observable<HttpResult<UserDetailsInfo>> getUserDetailsInfo(@Query("userId") String userId, @Query("toUserId") String toUserId, @QueryMap HashMap<String, String> options);


    /**
     * 上传位置信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/async/updateLocation")
    Observable<HttpResult> updateLocation(@Field("userId") String userId, @FieldMap HashMap<String, String> options);


    /**
     * 查询可以分享的好友
     */
    @GET("/ly-web/api/user/queryShareFriends")
    Observable<HttpResult<HttpListInfoResult<UserFriendsInfo>>> getCanSharedFriends(@Query("userId") String userId
            , @Query("limit") String limit, @QueryMap HashMap<String, String> options);


    /**
     * 上传通讯录(手机号)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/uploadAddressBook")
    Observable<HttpResult<Boolean>> uploadContacts(@Field("userId") String userId, @Field("phones") String phones);


    /**
     * 发动态时点击分析-查询好友
     */
    @GET("/ly-web/api/user/search")
    Observable<HttpResult<UserSearhBean>> userSearch(@Query("userId") String userId, @Query("keyWord") String keyWord, @Query("mark") String mark
            , @Query("limit") String limit, @QueryMap HashMap<String, String> options);


    /**
     * 个人主页-主页设置
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/privacySettings")
    Observable<HttpResult<Boolean>> privacySettings(@Field("userId") String userId, @FieldMap HashMap<String, String> options);


    /**
     * 获取个人主页-主页设置
     */
    @GET("/ly-web/api/user/queryPrivacySettings")
    Observable<HttpResult<PrivacySettingInfo>> queryPrivacySettings(@Query("userId") String userId);


    /**
     * 个人设置-举报
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/informAgainst")
    Observable<HttpResult> informAgainst(@Field("userId") String userId, @Field("type") String type, @Field("informType") String informType, @FieldMap HashMap<String, String> options);


    /**
     * 个人主页-反馈
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/feedback")
    Observable<HttpResult<Boolean>> feedback(@Field("userId") String userId, @Field("description") String description);


    /**
     * 获取黑名单列表
     */
    @GET("/ly-web/api/user/queryBlackList")
    Observable<HttpResult<SickPersonsListBean>> querySickPersonList(@Query("userId") String userId, @Query("limit") String limit, @QueryMap HashMap<String, String> options);


    /**
     * 拉黑和取消拉黑
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/changeBlackList")
    Observable<HttpResult> changeBlackList(@Field("userId") String userId, @Field("blackUserId") String blcakUserId, @Field("type") Integer type);


    /**
     * 个人主页-修改密码
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/alterPassword")
    Observable<HttpResult> alterPassword(@Query("userId") String userId, @Field("oldPassword") String oldPassword
            , @Field("newPassword") String newPassword, @Field("affirmPassword") String affirmPassword);


    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/resetPassword")
    Observable<HttpResult> resetPassword(@Query("userId") String userId, @Field("password") String password, @Query("code") String code);


    /**
     * 更新手机号
     */
    @POST("/ly-web/api/user/changePhone")
    Observable<HttpResult> changePhone(@Query("userId") String userId, @Query("phone") String phone, @Query("code") String code);


    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/ly-web/api/sms/sendVerificationCode")
    Observable<HttpResult> sendCode(@Query("phone") String phone, @Query("type") String type
            , @Query("region") String region, @Query("securityCode") String securityCode
            , @FieldMap HashMap<String, String> options);


    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/getSecurityCode")
    Observable<HttpResult<String>> getSecurityCode(@Field("phone") String phone);


    /**
     * 获取验证码(自己判断)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/sms/sendVerifyCode")
    Observable<HttpResult> sendCode(@Query("phone") String phone, @Query("type") String type
            , @Query("region") String region, @FieldMap HashMap<String, String> options);


    /**
     * 查询访客
     */
    @GET("/ly-web/api/user/queryVisitor")
    Observable<HttpResult<NearbyUserInfos>> queryVisitor(@Query("userId") String userId, @Query("type") String type
            , @Query("limit") String limit, @QueryMap HashMap<String, String> options);


    /**
     * 视频首页推荐(尬聊大厅)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/hall")
    Observable<HttpResult<BoxInfoListBean<BoxInfo>>> getScreenDataByType(@Field("userId") String userId
            , @Field("type") int type, @Field("limit") int limit
            , @FieldMap HashMap<String, String> options);


    /**
     * 视频首页推荐(电影大厅)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/homeVideo")
    Observable<HttpResult<HttpListInfoResult<VideoHallInfo>>> fetchScreenTypeData(@Field("userId") String userId
            , @Field("toUserId") String toUserId, @Field("type") int type
            , @Field("limit") int limit
            , @FieldMap HashMap<String, String> options);


    /**
     * 视频首页推荐(分类搜索大厅)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/selectHall")
    Observable<HttpResult<HttpListInfoResult<VideoHallInfo>>> getAllMovieResource(@Field("userId") String userId
            , @Field("type") Integer type, @Field("limit") String limit
            , @FieldMap HashMap<String, String> options);


    /**
     * 获取大厅基础信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/hallBaseDetails")
    Observable<HttpResult<ScreenHallBasicInfo>> getScreenHallBasicInfo(@Field("userId") String userId, @Field("toUserId") String toUserId);

    /**
     * 获取电影基础信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/getBoxInfo")
    Observable<HttpResult<ShareBoxCommandInfo>> getBoxInfo(@Field("userId") String userId
            , @Field("boxId") long boxId, @Field("visitorNickName") String visitorNickName
            , @Field("vId") long vId);


    /**
     * 开启分享大厅
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/openBox")
    Observable<HttpResult<BoxBaseInfo>> openMovieBox(@Field("userId") String userId
            , @Field("boxType") Integer boxType, @Field("boxKind") Integer boxKind, @Field("maxUser") Integer maxUser
            , @Field("onlyOppositeSex") Integer onlyOppositeSex, @Field("coverPic") String coverPic
            , @Field("linkIds") String linkIds, @FieldMap HashMap<String, String> options);


    /**
     * 获取指定影片的同步列表
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/getPlayList")
    Observable<HttpResult<ArrayList<VideoHallInfo>>> fetchPlayList(@Field("userId") String userId
            , @Field("boxId") long boxId, @Field("linkIds") String linkIds);


    /**
     * 同步到指定影片列表
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/syncEpisode")
    Observable<HttpResult<Boolean>> syncVideo(@Field("userId") String userId, @Field("boxId") long boxId
            , @Field("linkIds") String linkIds);


    /**
     * 进入大厅
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/joinBox")
    Observable<HttpResult<BoxBaseInfo>> enterBoxRoom(@Field("userId") String userId, @Field("boxId") long boxId);


    /**
     * 邀请好友
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/inviteFriend")
    Observable<HttpResult<Boolean>> inviteFriend(@Field("userId") String userId, @Field("boxId") long boxId, @Field("toUserId") String toUserId);


    /**
     * 获取GIF列表
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/getGIFList")
    Observable<HttpResult<SystemGifInfo>> getGIFList(@Field("userId") String userId, @Field("limit") String limit, @FieldMap HashMap<String, String> options);


    /**
     * 获取在线用户
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/getBoxAudiences")
    Observable<HttpResult<HttpListInfoResult<UserFriendsInfo>>> queryOnlineAudiences(@Field("userId") String userId, @Field("boxId") long boxId, @Field("startRow") int startRow, @Field("endRow") int endRow);

    /**
     * 退出大厅
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/quitBox")
    Observable<HttpResult<Boolean>> exitBoxRoom(@Field("userId") String userId, @Field("boxId") long boxId, @Field("progress") long progress);


    /**
     * 修改电影大厅信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/modify")
    Observable<HttpResult<Boolean>> modifyScreenInfo(@Field("userId") String userId, @FieldMap HashMap<String, String> options);


    /**
     * 获取电影大厅Banner
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/getBanners")
    Observable<HttpResult<Map<String, BoxBaseInfo>>> getMainBannerInfo(@Field("userId") String userId);

    /**
     * 完成每日有礼任务
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/shareTask")
    Observable<HttpResult<Boolean>> shareTask(@Field("userId") String userId, @Field("type") String type);

    /**
     * 获取草头佣金
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/getMyIncome")
    Observable<HttpResult<HashMap<String, String>>> getInviteIncome(@Field("userId") String userId);


    /**
     * 查询邀请好友列表
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/queryMyInviteFriends")
    Observable<HttpResult<HttpListInfoResult<InviteFriendsInfo>>> queryMyInviteFriend(@Field("userId") String userId
            , @Field("limit") String limit, @FieldMap HashMap<String, String> options);


    /**
     * 获取收入记录
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/incomeRecord")
    Observable<HttpResult<AccountIncomeInfos>> getIncomeRecord(@Field("userId") String userId
            , @Field("type") String type, @Field("limit") String limit, @FieldMap HashMap<String, String> options);


    /**
     * 查询用户余额信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/getBalance")
    Observable<HttpResult<Float>> queryUserBalance(@Field("userId") String userId);


    /**
     * 添加影片
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/addVideo")
    Observable<HttpResult<UploadVideoInfo>> addVideo(@Field("userId") String userId, @FieldMap HashMap<String, Object> options);


    /**
     * 修改影片信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/modifyVideo")
    Observable<HttpResult<Boolean>> modifyVideoInfo(@Field("userId") String userId, @FieldMap HashMap<String, String> options);


    /**
     * 查询视频列表
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/getEpisodesList")
    Observable<HttpResult<HttpListInfoResult<UploadVideoInfo>>> getEpisodesList(@Field("userId") String userId, @Field("vId") Long vId
            , @Field("limit") String limit, @Field("type") Integer type, @Field("sortType") Integer sortType
            , @FieldMap HashMap<String, String> options);


    /**
     * 视频管理/添加链接视频(身份弹窗不一样/选中状态不一样)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/videoManage")
    Observable<HttpResult<HttpListInfoResult<UploadVideoInfo>>> videoManage(@Field("userId") String userId, @Field("limit") String limit, @FieldMap HashMap<String, String> options);


    /**
     * 连接分享
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/getEpisodesList")
    Observable<HttpResult<HttpListInfoResult<VideoHallInfo>>> getVideoList(@Field("userId") String userId, @Field("vId") Long vId
            , @Field("limit") String limit, @Field("type") Integer type, @Field("sortType") Integer sortType
            , @FieldMap HashMap<String, String> options);


    /**
     * 删除影片
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/delVideo")
    Observable<HttpResult<Boolean>> delVideo(@Field("userId") String userId, @Field("vId") long vId);


    /**
     * 删除图片
     */
    @FormUrlEncoded
    @POST("/ly-web/api/delImgs")
    Observable<HttpResult<Boolean>> delImages(@Field("userId") String userId, @Field("imgs") String imgs, @Field("source") int source);


    /**
     * 申请重点大厅
     */
    @FormUrlEncoded
    @POST("/ly-web/api/videohall/applyMainHall")
    Observable<HttpResult<Boolean>> applyMainHall(@Field("userId") String userId, @Field("name") String name, @Field("kind") String kind);


    /**
     * 添加标签(选择的省略)
     */
    @FormUrlEncoded
    @POST("/ly-web/api/tags/addTags")
    Observable<HttpResult> addUserTag(@Field("userId") String userId, @Field("tagName") String tagName);


    /**
     * 获取用户标签列表
     */
    @GET("/ly-web/api/tags/getTagsList")
    Observable<HttpResult<IndividualTagsInfos>> getUserTagsList(@Query("userId") String userId);


    /**
     * 替换用户标签
     */
    @FormUrlEncoded
    @POST("/ly-web/api/tags/checkedTags")
    Observable<HttpResult> uploadUserTags(@Field("userId") String userId, @Field("tagNames") String tagNames);


    /**
     * 发动态中搜索好友
     */
    @GET("/ly-web/api/user/searchUser")
    Observable<HttpResult<HttpListInfoResult<UserFriendsInfo>>> searchUser(@Query("userId") String userId, @Query("keyWord") String keyWord
            , @Query("limit") String limit, @QueryMap HashMap<String, String> options);


    /**
     * 获取IM用户信息
     */
    @FormUrlEncoded
    @POST("/ly-web/api/im/getIMUserInfo")
    Observable<HttpResult<HashMap<String, String>>> getIMUserInfo(@Field("userId") String userId, @Field("rcUserId") String rcUserId);


    /**
     * 任务大厅
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/hall")
    Observable<HttpResult<UserAssignmentHall>> userAssignmentHall(@Field("userId") String userId, @Field("deviceCid") String deviceCid);


    /**
     * 填写邀请人
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/fillInvitationCode")
    Observable<HttpResult<Integer>> inputInviteCode(@Field("userId") String userId, @Field("invitationCode") String invitationCode, @Field("deviceCid") String deviceCid);


    /**
     * 明星每日签到
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/starOfTomorrow")
    Observable<HttpResult<Boolean>> getStarsAward(@Field("userId") String userId);


    /**
     * 第一次登陆的礼物发放
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/getNewUserWelfare")
    Observable<HttpResult<Float>> getNewUserWelfare(@Field("userId") String userId, @Field("deviceCid") String deviceCid);


    /**
     * 签到奖励
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/signBoard")
    Observable<HttpResult<Integer>> getLoginAward(@Field("userId") String userId);


    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("/ly-web/api/applyWithdrawal")
    Observable<HttpResult<Boolean>> applyWithdrawal(@Field("userId") String userId, @Field("withdrawalType") String withdrawalType, @Field("accountName") String accountName
            , @Field("realName") String realName, @Field("money") String money, @Field("deviceCid") String deviceCid);


    /**
     * 阅读内容
     */
    @FormUrlEncoded
    @POST("/ly-web/api/taskCenter/readContent")
    Observable<HttpResult<Integer>> readContentTask(@Field("userId") String userId, @Field("dynamicId") String dynamicId);


    /**
     * 获取草头STS
     */
    @FormUrlEncoded
    @POST("/ly-web/api/user/getSTSCredentials")
    Observable<HttpResult<HashMap<String, String>>> getSTSCredentials(@Field("userId") String userId);

    /**
     * Unlike the calls above, this one has no fixed path, so the url argument alone decides where
     * the request goes. The value is sent under the RANGE header name. HTTP treats header names
     * without regard to case, so the server reads it as the standard Range header. For example,
     * "bytes=0-1023" asks for the first 1024 bytes, and "bytes=1024-" asks for everything from
     * offset 1024 on, which lets a partial download continue from where it stopped. The return
     * type is ResponseBody rather than an HttpResult, so the caller receives the response as it comes and
     * does no HttpResult unwrapping.
     */
    @GET
    @Streaming
    Observable<ResponseBody> getFile(@Header("RANGE") String range, @Url String url);


    /**
     * 点赞评论列表
     */
    @GET("/ly-web/api/dynamic/dynamicComments")
    Observable<HttpResult<DynamicCommentsData>> dynamicComments(@Query("userId") String userId, @Query("dynamicId") String dynamicId
            , @Query("limit") String limit, @QueryMap HashMap<String, String> options);


    /**
     * 分享动态
     */
    @FormUrlEncoded
    @POST("/ly-web/api/dynamic/shareDynamic")
    Observable<HttpResult<String>> shareDynamic(@Field("userId") String userId, @Field("dynamicId") String dynamicId, @Field("channel") int channel, @Field("shareToWhere") int shareToWhere);


    /**
     * 获取动态详情
     */
    @GET("/ly-web/api/dynamic/dynamicDetails")
    Observable<HttpResult<DynamicInfo>> dynamicDetails(@Query("userId") String userId, @Query("dynamicId") String dynamicId, @QueryMap HashMap<String, String> options, @Query("type") String type);


    /**
     * 获取动态评论详情
     */
    @GET("/ly-web/api/dynamic/dynamicCommentDetails")
    Observable<HttpResult<DynamicCommentDetailsData>> dynamicCommentDetails(@Query("userId") String userId, @Query("dynamicId") String dynamicId, @Query("commentId") String commentId, @Query("limit") String limit
            , @QueryMap HashMap<String, String> options);

    /**
     * This is the only method whose return type is Call rather than Observable, and it takes no
     * arguments. Callers have to handle it apart from the other calls, and a change to the
     * Observable-based handling does not reach it.
     */
    @GET("www.baidu.com")
    Call<HttpResult> getBaiduInfo();


}
