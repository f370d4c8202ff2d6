/*
 * Holds process-wide state for the app and starts its services. On every start it sets up toasts.
 * Once the user agreement is accepted, and only in the main process, it does the rest: it tracks
 * activity lifecycles, starts the Rong IM client with its custom message types and receive
 * listener, and then opens the greenDAO database, share SDK, FFmpeg binary and OSS client on a
 * background thread. The static fields filled here (instance, daoSession, database, oss,
 * currentActivity) are read elsewhere. mActivityCount, kept by the lifecycle callbacks, decides
 * whether an incoming private message raises a notification or a beep. Each resumed activity other
 * than LaunchActivity schedules a check for an invitation code on the clipboard, and the video
 * cache is built lazily on first request.
 */
package com.ralrinor.faceshadow;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.danikula.videocache.HttpProxyCacheServer;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.igexin.sdk.PushManager;
import com.ralrinor.faceshadow.IM.bean.BoxRoomOwnerHeartMessage;
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage;
import com.ralrinor.faceshadow.IM.bean.CustomNotificationMessage;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.IM.bean.GoldAwardNotification;
import com.ralrinor.faceshadow.IM.bean.VideoHallEmojiMessage;
import com.ralrinor.faceshadow.IM.bean.VideoHallInfoMessage;
import com.ralrinor.faceshadow.IM.bean.VideoHallNotifyMessage;
import com.ralrinor.faceshadow.getui.FaceIntentService;
import com.ralrinor.faceshadow.getui.FacePushService;
import com.mapbox.mapboxsdk.Mapbox;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

import app.imagecache.LogUtil;
import com.hjq.toast.ToastUtils;
import app.share.BeepAndVibrateManager;
import app.share.BoxRoomController;
import app.share.RoomCodeUtil;
import app.share.ChatNotifier;
import app.share.ProcessUtils;
import app.share.EmojiUtils;
import app.share.DeviceUtilsKt;
import app.ui.dialog2.ShareKeyDialog;
import app.util.ToastCallback;
import app.util.StorageDirs;
import app.util.GoldNotificationToast;
import app.util.LogUtils;
import app.user.UserSession;
import app.prefs.AppVersionPrefs;
import app.db.DaoSession;
import app.db.DaoMaster;
import app.db.DaoMaster.DevOpenHelper;
import app.db.NearbyUserDatabase;
import app.event.CountEvent;
import app.event.UnreadCountChangedEvent;
import share.ShareManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.SightMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FaceShadowApplication extends MultiDexApplication {

    /**
     * Set at the start of onCreate, before the agreement check; the static getters below return
     * null if called before that.
     */
    public static FaceShadowApplication instance;
    /**
     * Assigned only by initDatabase on the init thread, so it stays null before the agreement is
     * accepted, outside the main process, and briefly after onCreate returns.
     */
    public static DaoSession daoSession;
    // FragmentFind's stored first page of nearby people; set with daoSession.
    public static NearbyUserDatabase database;
    /**
     * Count of started but not yet stopped activities; nonzero is what isAppInForeground and
     * hasVisibleActivity treat as visible.
     */
    public static int mActivityCount;
    /**
     * Raised in onActivityCreated and lowered in onActivityDestroyed, so it counts activities that
     * exist, whether visible or not.
     */
    public static int mCreatedActivityCount;
    /**
     * Built by initOss on the init thread, using the credential provider UserSession returned at
     * that moment.
     */
    public static OSS oss;
    /**
     * Filled lazily by getProxy on first use and then reused.
     */
    public HttpProxyCacheServer videoCache;
    /**
     * The receive listener reads this: when it is empty, every foreground private message beeps;
     * otherwise only messages from other senders do.
     */
    public static String currentChatUserId = "";//当前聊天的userid ,没在聊天就是空

    /**
     * 当前Activity弱引用
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * Wall-clock milliseconds at which main-process initialisation began.
     */
    public static long appStartTime;
    /**
     * Kept so that a later showInviteDialog call can update the open dialog instead of stacking a
     * second one.
     */
    public ShareKeyDialog shareKeyDialog;

    public static int getActivityCount() {
        return mActivityCount;
    }

    public static int incrementActivityCount() {
        // Post-increment, so the returned value is the count before the change: the first started
        // activity gets 0 back and leaves the field at 1.
        return mActivityCount++;
    }

    public static int decrementActivityCount() {
        // Also post-decrement: it returns the count before the change.
        return mActivityCount--;
    }

    public static FaceShadowApplication getInstance() {

        return instance;
    }

    /**
     * The application as a Context, under the names its callers use; the same object as
     * getInstance().
     */
    public static FaceShadowApplication getAppContext() {
        return instance;
    }

    public static FaceShadowApplication getContext() {
        return instance;
    }

    public static FaceShadowApplication getApplication() {
        return instance;
    }

    public static String getCurrentProcessName(Context context) {
        // Linear search of the running processes for this pid; returns null when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取视频缓存
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The first call builds the cache with createVideoCache and stores it on the application,
        // so later calls from any context share one proxy server.
        FaceShadowApplication application = (FaceShadowApplication) context.getApplicationContext();
        HttpProxyCacheServer cache = application.videoCache;
        if (cache == null) {
            cache = application.createVideoCache();
            application.videoCache = cache;
        }
        return cache;
    }

    /**
     * 是否有任一界面可显示
     */
    public static boolean hasVisibleActivity() {
        return mActivityCount != 0;
    }

    /**
     * 显示一个邀请对话框，如果用户未登录，则什么也不做。
     * 若对话框已在显示，则更新其内容。
     *
     * @param shareCode 分享码。如果为{@code null}或空，则自动从剪切板读取
     */
    public void showInviteDialog(String shareCode) {
        // Only logged-in users whose improve field equals "2" get the dialog; anyone else returns
        // here with nothing shown.
        if (UserSession.isLoggedIn() && UserSession.getUser().improve.equals("2")) {
            if (shareCode == null || shareCode.trim().length() <= 0) {
                // With no code passed in (the resume path always passes null), the trimmed
                // clipboard text is used as the share text.
                shareCode = RoomCodeUtil.getClipboardText(getApplicationContext()).toString().trim();
            }
            String shareUseName = EmojiUtils.INSTANCE.extractFriendInvite(shareCode);
            // An invite whose name matches the user's own nickname is treated as the user's own
            // share and ignored.
            if (shareUseName.equals(UserSession.getNickName().trim())) return;
            if (shareUseName.trim().length() <= 0) shareUseName = "脸影好友";
            // The parsed code supplies the movie id at index 0 and the parent id at index 1; a
            // null result, fewer than two entries, or a zero in either slot means no dialog. For
            // example, {5, 0} returns here.
            long[] result = RoomCodeUtil.parseShareCode(shareCode);
            if (null == result || result.length <= 1 || result[0] == 0 || result[1] == 0)
                return;
            // When a dialog is already showing, it is refreshed only if the name or either id
            // changed, so re-reading the same clipboard on each resume leaves it untouched.
            if (shareKeyDialog != null && shareKeyDialog.getDialog() != null && shareKeyDialog.getDialog().isShowing()) {
                if (!shareUseName.equals(shareKeyDialog.getShareUseName().trim()) || result[0] != shareKeyDialog.getMovieId() || result[1] != shareKeyDialog.getParentId()) {
                    shareKeyDialog.setShareUseName(shareUseName);
                    shareKeyDialog.setMovieId(result[0]);
                    shareKeyDialog.setParentId(result[1]);
                    shareKeyDialog.refresh();
                }
            } else {
                // Bound to the activity last seen in onActivityResumed; the weak reference must
                // still hold it.
                shareKeyDialog = new ShareKeyDialog(currentActivity.get());
                shareKeyDialog.setTitle(shareUseName + " 邀请您一起看");
                shareKeyDialog.setVideoType(3);
                shareKeyDialog.setShareUseName(shareUseName);
                shareKeyDialog.setMovieId(result[0]);
                shareKeyDialog.setParentId(result[1]);
                // The field is replaced by whatever showDefault returns, so later checks and
                // listeners act on that instance.
                shareKeyDialog = shareKeyDialog.showDefault();
                shareKeyDialog.setOnCancelListener(dialogInterface -> {
                    // Cancelling, the left button and the right button all overwrite the clipboard
                    // with an empty string, so the same code is not read again on the next resume.
                    RoomCodeUtil.copyToClipboard("", getInstance());
                });
                shareKeyDialog.retry();
                shareKeyDialog.setListener(new ShareKeyDialog.ShareKeyCallback() {
                    @Override
                    public void onLeftClick() {
                        RoomCodeUtil.copyToClipboard("", getInstance());
                    }

                    @Override
                    public void onRightClick() {
                        shareKeyDialog.dismiss();
                        // Joins the room by movie id only; the parent id is used for display and
                        // comparison in the dialog.
                        BoxRoomController.INSTANCE.joinBoxRoom(result[0], currentActivity.get());
                        RoomCodeUtil.copyToClipboard("", getInstance());
                    }
                });
            }
        }
    }

    /**
     * 初始化Bugly
     */
    public void initBugly() {
        // Crash reporting is initialised off the main thread, so crashes that happen before this
        // thread runs are not reported.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String packageName = getInstance().getPackageName();
                String processName = DeviceUtilsKt.getProcessName(android.os.Process.myPid());
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getInstance());
                // Reports are uploaded from the main process, or when the process name cannot be
                // resolved.
                strategy.setUploadProcess(processName == null || processName.equals(packageName));
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
            }
        }, "initBugly").start();
        getApplicationContext();
    }

    /**
     * 初始化ffmpeg
     */
    public final void initFFmpeg() {
        // The load callbacks only log; no flag records whether the binary became usable.
        FFmpeg ffmpeg = FFmpeg.getInstance(getApplicationContext());
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    LogUtils.debug("123===", "视频loadBinary---->>>onFailure");
                }

                @Override
                public void onSuccess() {
                    LogUtils.debug("123===", "视频loadBinary---->>>onSuccess");
                }

                @Override
                public void onStart() {
                    LogUtils.debug("123===", "视频loadBinary---->>>onStart");
                }

                @Override
                public void onFinish() {
                    LogUtils.debug("123===", "视频loadBinary---->>>onFinish");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            LogUtils.debug("123===", "视频loadBinary---->>>异常");
            e.printStackTrace();
        }
    }

    /**
     * 初始化个推
     */
    public void initGeTuiPush() {
        // Push SDK setup runs on its own thread.
        new Thread(() -> {
            // 初始化个推SDK
            PushManager.getInstance().initialize(instance, FacePushService.class);
            // 注册个人推送消息处理Service
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), FaceIntentService.class);
        }, "Face_init_thread_initGeTuiPush").start();
    }

    /**
     * 初始化数据库
     */
    public final void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version
        // changes; getWritableDb creates the file if it is absent.
        Database db = new DevOpenHelper(FaceShadowApplication.this, "face_shadow.db", null)
                .getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        database = new NearbyUserDatabase(FaceShadowApplication.this);
        daoSession = daoMaster.newSession();
    }

    /**
     * 初始化第三方分享
     */
    public final void initShare() {
        ShareManager.Builder builder = new ShareManager.Builder();
        builder.withQqAppId("YOUR_QQ_APP_ID");
        builder.withWxAppId("YOUR_WX_APP_ID");
        builder.withWbAppKey("YOUR_WEIBO_APP_KEY");
        builder.useDefaultRedirectUrl();
        builder.apply();
    }

    /**
     * 初始化OSS
     */
    public final void initOss() {
        // 15-second connect and socket timeouts, up to five concurrent requests and three retries
        // after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数

        OSSCredentialProvider credentialProvider = UserSession.getCredentialProvider();
        // The endpoint is passed through Network.serverUrl before the client uses it.
        oss = new OSSClient(getInstance(), com.ralrinor.faceshadow.networklib.network.Network.serverUrl("https://oss-cn-shanghai.aliyuncs.com"), credentialProvider, conf);
        OSSLog.enableLog();
    }

    /**
     * 初始化融云，IM服务
     */
    public final void initRongIm() {
        // Runs only when the process name equals the package name, so secondary processes never
        // connect to IM.
        if (!getApplicationContext().getPackageName().equals(DeviceUtilsKt.getProcessName(android.os.Process.myPid())))
            return;
        LogUtils.info("123===", "初始化融云");
        String oss = "nav.cn.ronghub.com";
        String ftup = "up.qbox.me";
        RongIMClient.setServerInfo(oss, ftup);
        RongIMClient.init(this, "YOUR_RONG_APP_KEY", false);
        try {
            // A failure to register the custom types is logged, and the listeners below are still
            // installed.
            List<Class<? extends MessageContent>> mList = new ArrayList<>();
            mList.add(CustomNotificationMessage.class);//系统提示
            mList.add(CustomShareMessage.class);
            mList.add(SightMessage.class);
            mList.add(GoldAwardNotification.class);//领取金币
            mList.add(VideoHallInfoMessage.class);
            mList.add(VideoHallNotifyMessage.class);//影厅通知
            mList.add(BoxRoomOwnerHeartMessage.class);//影厅房主心跳包
            mList.add(CustomGifMessage.class);
            mList.add(GIFMessage.class);//GIF
            mList.add(VideoHallEmojiMessage.class);//影厅EMoji
            RongIMClient.registerMessageType(mList);
        } catch (Exception e) {
            LogUtils.e("Dev", "FaceShadowApplication  === registerMessageType -->AnnotationNotFoundException");
            e.printStackTrace();
        }
        //set receive message listener 监听后台消息，包括未登录
        BeepAndVibrateManager beepAndVibrateManager = new BeepAndVibrateManager(this);
        RongIMClient.getInstance().setOnReceiveDestructionMessageListener(new RongIMClient.OnReceiveDestructionMessageListener() {
            @Override
            public void onReceive(Message message) {
            }
        });

        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                String receivedInfo = "FaceShadowApplication  onReceived========" + message.getContent();
                String packageInfo = "FaceShadowApplication  onReceived:left:  " + left + "   hasPackage:    " +
                        hasPackage + "  offline:  " + offline;
                // Gold-award pushes show a toast with the amount and are posted as the
                // notification object. They return before any alert, message post or unread-count
                // event.
                if (message.getObjectName().equals("LY_TaskCenterAlertIdentifier")) {
                    GoldAwardNotification notification = (GoldAwardNotification) message.getContent();
                    GoldNotificationToast.showToast(notification.getContent() + "金币");
                    EventBus.getDefault().post(notification);
                    return false;
                }
                // Group and chat-room messages are posted as they are and return before the alert
                // and unread logic below; the two types differ only in the value returned to the
                // SDK.
                if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                    EventBus.getDefault().post(message);
                    return true;
                } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                    EventBus.getDefault().post(message);
                    return false;
                }

                // In the background, a private message becomes a system notification. In the
                // foreground it beeps unless it comes from the open chat: with currentChatUserId
                // "42", a message from "42" is silent and one from "7" alerts.
                if (!isAppInForeground()) {
                    ChatNotifier.onMessageReceived(getInstance(), message);
                } else {
                    if (TextUtils.isEmpty(currentChatUserId)) {
                        DeviceUtilsKt.alertUser(beepAndVibrateManager);
                    } else if (currentChatUserId != null) {
                        if (!message.getSenderUserId().equals(currentChatUserId))
                            DeviceUtilsKt.alertUser(beepAndVibrateManager);
                    }
                }
                // Every private message reaching this point is posted, followed by an event that
                // tells listeners the unread count may have changed.
                EventBus.getDefault().post(message);
                EventBus.getDefault().post(new UnreadCountChangedEvent());

                // 根据类型判断系统消息
                if (message.getObjectName().equals
                        ("LY_SystemMessageTypeIdentifier") && !offline) {
                    CustomNotificationMessage content = (CustomNotificationMessage) message.getContent();
                    if (content.extra.contains("\"type\":" + "7"))
                        EventBus.getDefault().post(new CountEvent(1));
                }
                return false;
            }
        });
    }

    public boolean isAppInForeground() {
        // The same test as hasVisibleActivity: true while any activity is started.
        return mActivityCount != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogUtil.info("FaceShadowApplication---onCreate-->");
        // Toasts are set up before the agreement check, so toasts work even before consent.
        ToastUtils.init(this);
        ToastUtils.initStyle(new ToastCallback());

        // Toasts are set up in every case. Everything below runs only once the user agreement is
        // accepted; LaunchActivity runs onCreate again right after it is.
        if (!AppVersionPrefs.isAgreementAccepted()) {
            return;
        }

        LogUtil.info("FaceShadowApplication---onCreate-->" + "test_Init_SDK");
        // Secondary processes, such as the push service, skip everything from here down.
        if (ProcessUtils.isMainProcess(this)) {// 仅在主进程中初始化
            LogUtil.info("FaceShadowApplication---onCreate-->" + "init");
            appStartTime = System.currentTimeMillis();
            String msg = "application  onCreate: " + appStartTime;
            // Callbacks are registered before IM starts, so the foreground count is tracked from
            // the first activity when the listener first reads it.
            registerActivityCallbacks();
            initRongIm();
            // These four run one after another on one thread; anything needing daoSession,
            // database or oss must cope with them being null until this finishes.
            new Thread(() -> {
                // 初始化数据库
                initDatabase();
                // 初始化第三方分享
                initShare();
                // 初始化FFmpeg
                initFFmpeg();
                // 初始化Oss
                initOss();
            }, "FaceShadowApplication_init_thread").start();

            // Mapbox is initialised on the main thread with the token from resources.
            Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
        }

        if (LeakCanary.isInAnalyzerProcess(this)) {
            //内存泄漏分析进程
            return;
        }
    }

    public final HttpProxyCacheServer createVideoCache() {
        // Caches in the app cache path, capped at 200 MiB (200 × 1024 × 1024 = 209,715,200 bytes)
        // and at 20 files.
        HttpProxyCacheServer.Builder cacheBuilder = new HttpProxyCacheServer.Builder(this);
        cacheBuilder.cacheDirectory(new File(StorageDirs.getCachePath(this)));
        cacheBuilder.maxCacheSize(200 * 1024 * 1024);
        cacheBuilder.maxCacheFilesCount(20);
        return cacheBuilder.build();
    }

    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCreatedActivityCount++;
                LogUtils.info("123===", activity.getLocalClassName() + "    ---> created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Started/stopped, not resumed/paused, drive the count, so an activity under a
                // dialog or partly covered still counts as visible.
                incrementActivityCount();
                LogUtils.e("registerActivityLifecycle===", activity.getLocalClassName() + "    ---> start   mActivityCount " + getActivityCount());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                decrementActivityCount();
                LogUtils.e("registerActivityLifecycle===", activity.getLocalClassName() + "    ---> stop   mActivityCount  " + getActivityCount());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Held weakly so that tracking the last resumed activity does not keep it from
                // being collected.
                currentActivity = new WeakReference<>(activity);
                if (!(activity instanceof LaunchActivity)) {
                    // After 800 ms on the main looper, the clipboard is checked for an invite
                    // code; LaunchActivity is skipped.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        showInviteDialog(null);
                    }, 800);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mCreatedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
