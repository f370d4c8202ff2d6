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
import com.ralrinor.faceshadow.home.near.SimpleUser;
import com.ralrinor.faceshadow.home.near.nearpeople.NearlyPeopleListData;
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.user.info.UserBaseInfo;
import com.ralrinor.faceshadow.user.login.LoginData;

import f.a.h_2;

import i.d0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import l.x.b_2;
import l.x.c_2;
import l.x.d;
import l.x.e_2;
import l.x.l_2;
import l.x.q;
import l.x.r;
import l.x.t;
import l.x.u;

public interface FaceShadowApi {


    /**
     * 补充用户信息
     */
    @d
    @l_2("/ly-web/api/user/improveInfo")
    h_2<HttpResult<UserBaseInfo>> improveInfo(@b_2("userId") String userId, @b_2("isFirst") String isFirst, @b_2("isSkip") String isSkip,
                                              @b_2("photoFlag") String photoFlag, @b_2("bgImg") String userBgImg);

    /**
     * Overload of improveInfo on the same path. It keeps userId, isFirst and isSkip as fixed
     * fields and takes everything else from addInfos, instead of the photoFlag and bgImg pair of
     * the first form. Callers pick a form by argument types, so a change to the server fields for
     * this path has to be made in both forms.
     */
    @d
    @l_2("/ly-web/api/user/improveInfo")
    h_2<HttpResult<UserBaseInfo>> improveInfo(@b_2("userId") String userId, @b_2("isFirst") String isFirst, @b_2("isSkip") String isSkip,
                                              @c_2 HashMap<String, String> addInfos);


    /**
     * 获取IM凭证
     */
    @l_2("/ly-web/api/im/getIMToken")
    h_2<HttpResult<String>> getIMToken(@q("userId") String userId);


    /**
     * 登录
     */
    @d
    @l_2("/ly-web/api/user/login")
    h_2<HttpResult<LoginData>> login(@q("userId") String userId, @q("type") String type, @q("loginChannel") String loginChannel,
                                     @q("loginDevice") String loginDevice, @q("appVersion") String appVersion, @q("systemVersion") String systemVersion,
                                     @c_2 HashMap<String, String> user);


    /**
     * 注册
     */
    @d
    @l_2("/ly-web/api/user/register")
    h_2<HttpResult<Boolean>> register(@b_2("phone") String phone, @b_2("password") String password, @b_2("registerChannel") String registerChannel,
                                      @b_2("code") String code, @b_2("deviceCid") String deviceCid, @c_2 HashMap<String, String> user);


    /**
     * 刷新动态
     */
    @d
    @l_2("/ly-web/api/async/refreshDynamic")
    h_2<HttpResult> refreshDynamicReadCount(@b_2("userId") String userId, @b_2("dynamicId") String dynamicId);


    /**
     * 校验设备在线
     */
    @d
    @l_2("/ly-web/api/async/verifyDevice")
    h_2<HttpResult> checkUserOnline(@b_2("userId") String userId);


    /**
     * 检查更新
     */
    @e_2("/ly-web/api/user/checkAppVersion")
    h_2<HttpResult<HashMap<String, String>>> checkAppVersion(@q("platform") String platform, @q("version") String version);

    /**
     * 检查app 是否需要更新
     */
    @e_2("/version/api/checkAppVersion")
    h_2<HttpResult<HashMap<String, String>>> checkAppVersion2(@q("platform") String platform, @q("version") String version);


    /**
     * 朋友发动态
     */
    @e_2("/ly-web/api/dynamic/myDynamics")
    h_2<HttpResult<DynamicHallData>> getMyDynamics(@q("userId") String userId, @q("toUserId") String friendUserId, @q("limit") String limit
            , @q("dynamicType") String dynamicType, @r HashMap<String, String> options);

    /**
     * 动态首页
     */
    @e_2("/ly-web/api/dynamic/dynamicHall")
    h_2<HttpResult<DynamicHallData>> dynamicHall(@q("userId") String userId, @q("type") String type, @q("limit") String limit
            , @r HashMap<String, String> options);


    /**
     * 是否有未阅读的内容
     */
    @e_2("/ly-web/api/dynamic/getUnreadDynamicCorner")
    h_2<HttpResult<Long>> getUnreadDynamicCorner(@q("userId") String userId);


    /**
     * 删除评论
     */
    @d
    @l_2("/ly-web/api/dynamic/delComment")
    h_2<HttpResult> delComment(@b_2("userId") String userId, @b_2("dynamicId") String dynamicId, @b_2("commentId") String commentId);


    /**
     * 删除动态
     */
    @d
    @l_2("/ly-web/api/dynamic/delDynamic")
    h_2<HttpResult> delDynamic(@b_2("userId") String userId, @b_2("dynamicId") String dynamicId);


    /**
     * 点赞(动态或评论)
     */
    @d
    @l_2("/ly-web/api/dynamic/dynamicLeaveMsg")
    h_2<HttpResult> likeThisDynamicOrComment(@b_2("userId") String userId, @b_2("type") String type, @b_2("dynamicId") String dynamicId, @b_2("toUserId") String toUserId
            , @b_2("commentType") String commentType, @b_2("commentId") String commentId, @c_2 HashMap<String, String> options);

    /**
     * 动态或评论留言
     */
    @d
    @l_2("/ly-web/api/dynamic/dynamicLeaveMsg")
    h_2<HttpResult<DynamicCommentInfo>> dynamicLeaveMsg_Common(@b_2("userId") String userId, @b_2("type") String type, @b_2("dynamicId") String dynamicId, @b_2("toUserId") String toUserId
            , @b_2("commentType") String commentType, @b_2("commentId") String commentId, @b_2("content") String content, @c_2 HashMap<String, String> options);


    /**
     * 发布动态
     */
    @d
    @l_2("/ly-web/api/dynamic/publishDynamic")
    h_2<HttpResult> publishDynamic(@b_2("userId") String userId, @b_2("dynamicType") String dynamicType, @b_2("type") String type,
                                   @c_2 HashMap<String, String> options);


    /**
     * 我关注的人
     */
    @e_2("/ly-web/api/user/queryFriends")
    h_2<HttpResult<HttpListInfoResult<UserFriendsInfo>>> getUserFriends(@q("userId") String userId, @q("toUserId") String toUserId
            , @q("type") String type
            , @q("limit") String limit, @r HashMap<String, String> options);

    /**
     * 关注或取关 潮言大厅
     */
    @d
    @l_2("/ly-web/api/videohall/follow")
    h_2<HttpResult<Boolean>> focusScreenHall(@b_2("userId") String userId, @b_2("followUserId") String followUserId
            , @b_2("status") int status);


    /**
     * 关注或取关某人
     */
    @l_2("/ly-web/api/user/addFollow")
    h_2<HttpResult> addFollow(@q("userId") String userId, @q("followUserId") String followUserId, @q("status") String status);


    /**
     * 评论和点赞列表
     */
    @e_2("/ly-web/api/user/getInteractiveNotification")
    h_2<HttpResult<OperateRecordListInfos>> getInteractiveNotification(@q("userId") String userId, @q("limit") String limit, @r HashMap<String, String> options);


    /**
     * 获取公告和 推荐用户信息
     */
    @e_2("/ly-web/api/homepage/getPeopleNearby")
    h_2<HttpResult<NearlyPeopleListData>> getPeopleNearby(@q("userId") String userId, @q("sortType") String sortType
            , @q("limit") String limit, @r HashMap<String, String> options);

    /**
     * 地图上的用户数据
     */
    @e_2("/ly-web/api/homepage/getPeopleNearbyOnMap")
    h_2<HttpResult<ArrayList<SimpleUser>>> getPeopleNearbyOnMap(@q("userId") String userId, @q("lat") String lat, @q("lon") String lon
            , @q("limit") String limit);


    /**
     * 获取个人详情
     */
    @e_2("/ly-web/api/user/getUserDetails")
    h_2<HttpResult<UserDetailsInfo>> getUserDetailsInfo(@q("userId") String userId, @q("toUserId") String toUserId, @r HashMap<String, String> options);


    /**
     * 上传位置信息
     */
    @d
    @l_2("/ly-web/api/async/updateLocation")
    h_2<HttpResult> updateLocation(@b_2("userId") String userId, @c_2 HashMap<String, String> options);


    /**
     * 查询可以分享的好友
     */
    @e_2("/ly-web/api/user/queryShareFriends")
    h_2<HttpResult<HttpListInfoResult<UserFriendsInfo>>> getCanSharedFriends(@q("userId") String userId
            , @q("limit") String limit, @r HashMap<String, String> options);


    /**
     * 上传通讯录(手机号)
     */
    @d
    @l_2("/ly-web/api/user/uploadAddressBook")
    h_2<HttpResult<Boolean>> uploadContacts(@b_2("userId") String userId, @b_2("phones") String phones);


    /**
     * 发动态时点击分析-查询好友
     */
    @e_2("/ly-web/api/user/search")
    h_2<HttpResult<UserSearhBean>> userSearch(@q("userId") String userId, @q("keyWord") String keyWord, @q("mark") String mark
            , @q("limit") String limit, @r HashMap<String, String> options);


    /**
     * 个人主页-主页设置
     */
    @d
    @l_2("/ly-web/api/user/privacySettings")
    h_2<HttpResult<Boolean>> privacySettings(@b_2("userId") String userId, @c_2 HashMap<String, String> options);


    /**
     * 获取个人主页-主页设置
     */
    @e_2("/ly-web/api/user/queryPrivacySettings")
    h_2<HttpResult<PrivacySettingInfo>> queryPrivacySettings(@q("userId") String userId);


    /**
     * 个人设置-举报
     */
    @d
    @l_2("/ly-web/api/user/informAgainst")
    h_2<HttpResult> informAgainst(@b_2("userId") String userId, @b_2("type") String type, @b_2("informType") String informType, @c_2 HashMap<String, String> options);


    /**
     * 个人主页-反馈
     */
    @d
    @l_2("/ly-web/api/user/feedback")
    h_2<HttpResult<Boolean>> feedback(@b_2("userId") String userId, @b_2("description") String description);


    /**
     * 获取黑名单列表
     */
    @e_2("/ly-web/api/user/queryBlackList")
    h_2<HttpResult<SickPersonsListBean>> querySickPersonList(@q("userId") String userId, @q("limit") String limit, @r HashMap<String, String> options);


    /**
     * 拉黑和取消拉黑
     */
    @d
    @l_2("/ly-web/api/user/changeBlackList")
    h_2<HttpResult> changeBlackList(@b_2("userId") String userId, @b_2("blackUserId") String blcakUserId, @b_2("type") Integer type);


    /**
     * 个人主页-修改密码
     */
    @d
    @l_2("/ly-web/api/user/alterPassword")
    h_2<HttpResult> alterPassword(@q("userId") String userId, @b_2("oldPassword") String oldPassword
            , @b_2("newPassword") String newPassword, @b_2("affirmPassword") String affirmPassword);


    /**
     * 重置密码
     */
    @d
    @l_2("/ly-web/api/user/resetPassword")
    h_2<HttpResult> resetPassword(@q("userId") String userId, @b_2("password") String password, @q("code") String code);


    /**
     * 更新手机号
     */
    @l_2("/ly-web/api/user/changePhone")
    h_2<HttpResult> changePhone(@q("userId") String userId, @q("phone") String phone, @q("code") String code);


    /**
     * 发送验证码
     */
    @d
    @l_2("/ly-web/api/sms/sendVerificationCode")
    h_2<HttpResult> sendCode(@q("phone") String phone, @q("type") String type
            , @q("region") String region, @q("securityCode") String securityCode
            , @c_2 HashMap<String, String> options);


    /**
     * 获取验证码
     */
    @d
    @l_2("/ly-web/api/user/getSecurityCode")
    h_2<HttpResult<String>> getSecurityCode(@b_2("phone") String phone);


    /**
     * 获取验证码(自己判断)
     */
    @d
    @l_2("/ly-web/api/sms/sendVerifyCode")
    h_2<HttpResult> sendCode(@q("phone") String phone, @q("type") String type
            , @q("region") String region, @c_2 HashMap<String, String> options);


    /**
     * 查询访客
     */
    @e_2("/ly-web/api/user/queryVisitor")
    h_2<HttpResult<NearbyUserInfos>> queryVisitor(@q("userId") String userId, @q("type") String type
            , @q("limit") String limit, @r HashMap<String, String> options);


    /**
     * 视频首页推荐(尬聊大厅)
     */
    @d
    @l_2("/ly-web/api/videohall/hall")
    h_2<HttpResult<BoxInfoListBean<BoxInfo>>> getScreenDataByType(@b_2("userId") String userId
            , @b_2("type") int type, @b_2("limit") int limit
            , @c_2 HashMap<String, String> options);


    /**
     * 视频首页推荐(电影大厅)
     */
    @d
    @l_2("/ly-web/api/videohall/homeVideo")
    h_2<HttpResult<HttpListInfoResult<VideoHallInfo>>> fetchScreenTypeData(@b_2("userId") String userId
            , @b_2("toUserId") String toUserId, @b_2("type") int type
            , @b_2("limit") int limit
            , @c_2 HashMap<String, String> options);


    /**
     * 视频首页推荐(分类搜索大厅)
     */
    @d
    @l_2("/ly-web/api/videohall/selectHall")
    h_2<HttpResult<HttpListInfoResult<VideoHallInfo>>> getAllMovieResource(@b_2("userId") String userId
            , @b_2("type") Integer type, @b_2("limit") String limit
            , @c_2 HashMap<String, String> options);


    /**
     * 获取大厅基础信息
     */
    @d
    @l_2("/ly-web/api/videohall/hallBaseDetails")
    h_2<HttpResult<ScreenHallBasicInfo>> getScreenHallBasicInfo(@b_2("userId") String userId, @b_2("toUserId") String toUserId);

    /**
     * 获取电影基础信息
     */
    @d
    @l_2("/ly-web/api/videohall/getBoxInfo")
    h_2<HttpResult<ShareBoxCommandInfo>> getBoxInfo(@b_2("userId") String userId
            , @b_2("boxId") long boxId, @b_2("visitorNickName") String visitorNickName
            , @b_2("vId") long vId);


    /**
     * 开启分享大厅
     */
    @d
    @l_2("/ly-web/api/videohall/openBox")
    h_2<HttpResult<BoxBaseInfo>> openMovieBox(@b_2("userId") String userId
            , @b_2("boxType") Integer boxType, @b_2("boxKind") Integer boxKind, @b_2("maxUser") Integer maxUser
            , @b_2("onlyOppositeSex") Integer onlyOppositeSex, @b_2("coverPic") String coverPic
            , @b_2("linkIds") String linkIds, @c_2 HashMap<String, String> options);


    /**
     * 获取指定影片的同步列表
     */
    @d
    @l_2("/ly-web/api/videohall/getPlayList")
    h_2<HttpResult<ArrayList<VideoHallInfo>>> fetchPlayList(@b_2("userId") String userId
            , @b_2("boxId") long boxId, @b_2("linkIds") String linkIds);


    /**
     * 同步到指定影片列表
     */
    @d
    @l_2("/ly-web/api/videohall/syncEpisode")
    h_2<HttpResult<Boolean>> syncVideo(@b_2("userId") String userId, @b_2("boxId") long boxId
            , @b_2("linkIds") String linkIds);


    /**
     * 进入大厅
     */
    @d
    @l_2("/ly-web/api/videohall/joinBox")
    h_2<HttpResult<BoxBaseInfo>> enterBoxRoom(@b_2("userId") String userId, @b_2("boxId") long boxId);


    /**
     * 邀请好友
     */
    @d
    @l_2("/ly-web/api/videohall/inviteFriend")
    h_2<HttpResult<Boolean>> inviteFriend(@b_2("userId") String userId, @b_2("boxId") long boxId, @b_2("toUserId") String toUserId);


    /**
     * 获取GIF列表
     */
    @d
    @l_2("/ly-web/api/videohall/getGIFList")
    h_2<HttpResult<SystemGifInfo>> getGIFList(@b_2("userId") String userId, @b_2("limit") String limit, @c_2 HashMap<String, String> options);


    /**
     * 获取在线用户
     */
    @d
    @l_2("/ly-web/api/videohall/getBoxAudiences")
    h_2<HttpResult<HttpListInfoResult<UserFriendsInfo>>> queryOnlineAudiences(@b_2("userId") String userId, @b_2("boxId") long boxId, @b_2("startRow") int startRow, @b_2("endRow") int endRow);

    /**
     * 退出大厅
     */
    @d
    @l_2("/ly-web/api/videohall/quitBox")
    h_2<HttpResult<Boolean>> exitBoxRoom(@b_2("userId") String userId, @b_2("boxId") long boxId, @b_2("progress") long progress);


    /**
     * 修改电影大厅信息
     */
    @d
    @l_2("/ly-web/api/videohall/modify")
    h_2<HttpResult<Boolean>> modifyScreenInfo(@b_2("userId") String userId, @c_2 HashMap<String, String> options);


    /**
     * 获取电影大厅Banner
     */
    @d
    @l_2("/ly-web/api/videohall/getBanners")
    h_2<HttpResult<Map<String, BoxBaseInfo>>> getMainBannerInfo(@b_2("userId") String userId);

    /**
     * 完成每日有礼任务
     */
    @d
    @l_2("/ly-web/api/taskCenter/shareTask")
    h_2<HttpResult<Boolean>> shareTask(@b_2("userId") String userId, @b_2("type") String type);

    /**
     * 获取草头佣金
     */
    @d
    @l_2("/ly-web/api/taskCenter/getMyIncome")
    h_2<HttpResult<HashMap<String, String>>> getInviteIncome(@b_2("userId") String userId);


    /**
     * 查询邀请好友列表
     */
    @d
    @l_2("/ly-web/api/taskCenter/queryMyInviteFriends")
    h_2<HttpResult<HttpListInfoResult<InviteFriendsInfo>>> queryMyInviteFriend(@b_2("userId") String userId
            , @b_2("limit") String limit, @c_2 HashMap<String, String> options);


    /**
     * 获取收入记录
     */
    @d
    @l_2("/ly-web/api/taskCenter/incomeRecord")
    h_2<HttpResult<AccountIncomeInfos>> getIncomeRecord(@b_2("userId") String userId
            , @b_2("type") String type, @b_2("limit") String limit, @c_2 HashMap<String, String> options);


    /**
     * 查询用户余额信息
     */
    @d
    @l_2("/ly-web/api/getBalance")
    h_2<HttpResult<Float>> queryUserBalance(@b_2("userId") String userId);


    /**
     * 添加影片
     */
    @d
    @l_2("/ly-web/api/videohall/addVideo")
    h_2<HttpResult<UploadVideoInfo>> addVideo(@b_2("userId") String userId, @c_2 HashMap<String, Object> options);


    /**
     * 修改影片信息
     */
    @d
    @l_2("/ly-web/api/videohall/modifyVideo")
    h_2<HttpResult<Boolean>> modifyVideoInfo(@b_2("userId") String userId, @c_2 HashMap<String, String> options);


    /**
     * 查询视频列表
     */
    @d
    @l_2("/ly-web/api/videohall/getEpisodesList")
    h_2<HttpResult<HttpListInfoResult<UploadVideoInfo>>> getEpisodesList(@b_2("userId") String userId, @b_2("vId") Long vId
            , @b_2("limit") String limit, @b_2("type") Integer type, @b_2("sortType") Integer sortType
            , @c_2 HashMap<String, String> options);


    /**
     * 视频管理/添加链接视频(身份弹窗不一样/选中状态不一样)
     */
    @d
    @l_2("/ly-web/api/videohall/videoManage")
    h_2<HttpResult<HttpListInfoResult<UploadVideoInfo>>> videoManage(@b_2("userId") String userId, @b_2("limit") String limit, @c_2 HashMap<String, String> options);


    /**
     * 连接分享
     */
    @d
    @l_2("/ly-web/api/videohall/getEpisodesList")
    h_2<HttpResult<HttpListInfoResult<VideoHallInfo>>> getVideoList(@b_2("userId") String userId, @b_2("vId") Long vId
            , @b_2("limit") String limit, @b_2("type") Integer type, @b_2("sortType") Integer sortType
            , @c_2 HashMap<String, String> options);


    /**
     * 删除影片
     */
    @d
    @l_2("/ly-web/api/videohall/delVideo")
    h_2<HttpResult<Boolean>> delVideo(@b_2("userId") String userId, @b_2("vId") long vId);


    /**
     * 删除图片
     */
    @d
    @l_2("/ly-web/api/delImgs")
    h_2<HttpResult<Boolean>> delImages(@b_2("userId") String userId, @b_2("imgs") String imgs, @b_2("source") int source);


    /**
     * 申请重点大厅
     */
    @d
    @l_2("/ly-web/api/videohall/applyMainHall")
    h_2<HttpResult<Boolean>> applyMainHall(@b_2("userId") String userId, @b_2("name") String name, @b_2("kind") String kind);


    /**
     * 添加标签(选择的省略)
     */
    @d
    @l_2("/ly-web/api/tags/addTags")
    h_2<HttpResult> addUserTag(@b_2("userId") String userId, @b_2("tagName") String tagName);


    /**
     * 获取用户标签列表
     */
    @e_2("/ly-web/api/tags/getTagsList")
    h_2<HttpResult<IndividualTagsInfos>> getUserTagsList(@q("userId") String userId);


    /**
     * 替换用户标签
     */
    @d
    @l_2("/ly-web/api/tags/checkedTags")
    h_2<HttpResult> uploadUserTags(@b_2("userId") String userId, @b_2("tagNames") String tagNames);


    /**
     * 发动态中搜索好友
     */
    @e_2("/ly-web/api/user/searchUser")
    h_2<HttpResult<HttpListInfoResult<UserFriendsInfo>>> searchUser(@q("userId") String userId, @q("keyWord") String keyWord
            , @q("limit") String limit, @r HashMap<String, String> options);


    /**
     * 获取IM用户信息
     */
    @d
    @l_2("/ly-web/api/im/getIMUserInfo")
    h_2<HttpResult<HashMap<String, String>>> getIMUserInfo(@b_2("userId") String userId, @b_2("rcUserId") String rcUserId);


    /**
     * 任务大厅
     */
    @d
    @l_2("/ly-web/api/taskCenter/hall")
    h_2<HttpResult<UserAssignmentHall>> userAssignmentHall(@b_2("userId") String userId, @b_2("deviceCid") String deviceCid);


    /**
     * 填写邀请人
     */
    @d
    @l_2("/ly-web/api/taskCenter/fillInvitationCode")
    h_2<HttpResult<Integer>> inputInviteCode(@b_2("userId") String userId, @b_2("invitationCode") String invitationCode, @b_2("deviceCid") String deviceCid);


    /**
     * 明星每日签到
     */
    @d
    @l_2("/ly-web/api/taskCenter/starOfTomorrow")
    h_2<HttpResult<Boolean>> getStarsAward(@b_2("userId") String userId);


    /**
     * 第一次登陆的礼物发放
     */
    @d
    @l_2("/ly-web/api/taskCenter/getNewUserWelfare")
    h_2<HttpResult<Float>> getNewUserWelfare(@b_2("userId") String userId, @b_2("deviceCid") String deviceCid);


    /**
     * 签到奖励
     */
    @d
    @l_2("/ly-web/api/taskCenter/signBoard")
    h_2<HttpResult<Integer>> getLoginAward(@b_2("userId") String userId);


    /**
     * 申请提现
     */
    @d
    @l_2("/ly-web/api/applyWithdrawal")
    h_2<HttpResult<Boolean>> applyWithdrawal(@b_2("userId") String userId, @b_2("withdrawalType") String withdrawalType, @b_2("accountName") String accountName
            , @b_2("realName") String realName, @b_2("money") String money, @b_2("deviceCid") String deviceCid);


    /**
     * 阅读内容
     */
    @d
    @l_2("/ly-web/api/taskCenter/readContent")
    h_2<HttpResult<Integer>> readContentTask(@b_2("userId") String userId, @b_2("dynamicId") String dynamicId);


    /**
     * 获取草头STS
     */
    @d
    @l_2("/ly-web/api/user/getSTSCredentials")
    h_2<HttpResult<HashMap<String, String>>> getSTSCredentials(@b_2("userId") String userId);

    /**
     * Unlike the calls above, this one has no fixed path, so the url argument alone decides where
     * the request goes. The value is sent under the RANGE header name. HTTP treats header names
     * without regard to case, so the server reads it as the standard Range header. For example,
     * "bytes=0-1023" asks for the first 1024 bytes, and "bytes=1024-" asks for everything from
     * offset 1024 on, which lets a partial download continue from where it stopped. The return
     * type is d0 rather than an HttpResult, so the caller receives the response as it comes and
     * does no HttpResult unwrapping.
     */
    @e_2
    @t
    h_2<d0> getFile(@l.x.h_2("RANGE") String range, @u String url);


    /**
     * 点赞评论列表
     */
    @e_2("/ly-web/api/dynamic/dynamicComments")
    h_2<HttpResult<DynamicCommentsData>> dynamicComments(@q("userId") String userId, @q("dynamicId") String dynamicId
            , @q("limit") String limit, @r HashMap<String, String> options);


    /**
     * 分享动态
     */
    @d
    @l_2("/ly-web/api/dynamic/shareDynamic")
    h_2<HttpResult<String>> shareDynamic(@b_2("userId") String userId, @b_2("dynamicId") String dynamicId, @b_2("channel") int channel, @b_2("shareToWhere") int shareToWhere);


    /**
     * 获取动态详情
     */
    @e_2("/ly-web/api/dynamic/dynamicDetails")
    h_2<HttpResult<DynamicInfo>> dynamicDetails(@q("userId") String userId, @q("dynamicId") String dynamicId, @r HashMap<String, String> options, @q("type") String type);


    /**
     * 获取动态评论详情
     */
    @e_2("/ly-web/api/dynamic/dynamicCommentDetails")
    h_2<HttpResult<DynamicCommentDetailsData>> dynamicCommentDetails(@q("userId") String userId, @q("dynamicId") String dynamicId, @q("commentId") String commentId, @q("limit") String limit
            , @r HashMap<String, String> options);

    /**
     * This is the only method whose return type is l.b_2 rather than h_2, and it takes no
     * arguments. Callers have to handle it apart from the other calls, and a change to the
     * h_2-based handling does not reach it.
     */
    @e_2("www.baidu.com")
    l.b_2<HttpResult> getBaiduInfo();


}
