package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.videoStoreroom.OpenMovieRoomActivity;
import com.ralrinor.faceshadow.activities.videoStoreroom.VideoListPickActivity;
import com.ralrinor.faceshadow.bean.VideoHallInfo;

import app.util.JsonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Stateless helper. Every navigation method here shares the throttle timestamp below.
 */
public final class VideoNavigator {
    public static final VideoNavigator instance = new VideoNavigator();

    /**
     * Both throttled starts share this timestamp, so any navigation, plain or for result, blocks
     * every other one for 500 ms.
     */
    public static long lastNavigateTime = 0;

    // Ignores a navigation that follows the previous one within 500 ms.
    public static void startActivityThrottled(Context context, Intent intent) {
        if (!(System.currentTimeMillis() - lastNavigateTime < 500)) {
            lastNavigateTime = System.currentTimeMillis();
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same 500 ms gate as startActivityThrottled. i is the request code and is passed
     * through unchanged.
     */
    public final void startActivityForResultThrottled(Activity activity, Intent intent, int i) {
        if (!(System.currentTimeMillis() - lastNavigateTime < 500)) {
            lastNavigateTime = System.currentTimeMillis();
            activity.startActivityForResult(intent, i);
        }
    }

    /**
     * i sets queueType; i3 and i2 are the enter and exit animations. The transition is applied
     * even when the throttle dropped the start.
     */
    public static void openMovieRoom(Activity activity, ArrayList<VideoHallInfo> arrayList, int i, int i2, int i3) {
        Intrinsics.checkParameterIsNotNull(activity, "context");
        Intent intent = new Intent(activity, OpenMovieRoomActivity.class);
        intent.putExtra("playList", JsonUtils.toJson2(arrayList));
        intent.putExtra("queueType", i);
        startActivityThrottled(activity, intent);
        activity.overridePendingTransition(i3, i2);
    }

    /**
     * Each set bit in i4 selects a default: 4 gives queueType 1, 8 gives exit animation 0, 16
     * gives enter from bottom. For example, i4 = 24 keeps the given queueType and defaults both
     * animations.
     */
    public static void openMovieRoomDefault(VideoNavigator videoNavigator, Activity activity, ArrayList arrayList, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 4) != 0) {
            i = 1;
        }
        if ((i4 & 8) != 0) {
            i2 = 0;
        }
        if ((i4 & 16) != 0) {
            i3 = R.anim.anim_from_bottom_enter;
        }
        videoNavigator.openMovieRoom(activity, arrayList, i, i2, i3);
    }

    public static void openVideoListPicker(Context context, VideoHallInfo videoHallInfo, int i, ArrayList<VideoHallInfo> arrayList) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(videoHallInfo, "videoHallInfo");
        Intent intent = new Intent(context, VideoListPickActivity.class);
        intent.putExtra("videoHallInfo", videoHallInfo);
        intent.putExtra("pickType", i);
        // checkedList is added only when a list is given, so the picker sees no extra rather than
        // an empty one.
        if (arrayList != null) {
            intent.putExtra("checkedList", JsonUtils.toJson2(arrayList));
        }
        startActivityThrottled(context, intent);
    }

    /**
     * Bit 4 of i2 defaults pickType to 1. Bit 8 drops the checked list.
     */
    public static void openVideoListPickerDefault(VideoNavigator videoNavigator, Context context, VideoHallInfo videoHallInfo, int i, ArrayList arrayList, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            i = 1;
        }
        if ((i2 & 8) != 0) {
            arrayList = null;
        }
        videoNavigator.openVideoListPicker(context, videoHallInfo, i, arrayList);
    }

    /**
     * i is the request code and i2 the pickType. A null list leaves its extra out.
     */
    public final void openVideoListPickerForResult(Activity activity, VideoHallInfo videoHallInfo, int i, int i2, ArrayList<VideoHallInfo> arrayList, ArrayList<VideoHallInfo> arrayList2) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(videoHallInfo, "videoHallInfo");
        Intent intent = new Intent(activity, VideoListPickActivity.class);
        intent.putExtra("videoHallInfo", videoHallInfo);
        intent.putExtra("pickType", i2);
        if (arrayList != null) {
            intent.putExtra("checkedList", JsonUtils.toJson2(arrayList));
        }
        if (arrayList2 != null) {
            intent.putExtra("sourceList", JsonUtils.toJson2(arrayList2));
        }
        startActivityForResultThrottled(activity, intent, i);
    }

    /**
     * Bits 16 and 32 of i3 drop the checked and source lists. The request code and pickType have
     * no default.
     */
    public static void openVideoListPickerForResultDefault(VideoNavigator videoNavigator, Activity activity, VideoHallInfo videoHallInfo, int i, int i2, ArrayList arrayList, ArrayList arrayList2, int i3, Object obj) {
        if ((i3 & 16) != 0) {
            arrayList = null;
        }
        if ((i3 & 32) != 0) {
            arrayList2 = null;
        }
        videoNavigator.openVideoListPickerForResult(activity, videoHallInfo, i, i2, arrayList, arrayList2);
    }
}
