/*
 * Starts the movie room and the video list picker, packing their inputs into Intent extras, with
 * each playlist or list serialized to a JSON string by JsonUtils. Each start goes through
 * startActivityThrottled or startActivityForResultThrottled, and both read and write the one
 * static lastNavigateTime. A start through either helper within 500 ms of the last accepted start
 * through either is therefore dropped silently. The ...Default statics replace the arguments
 * picked by mask bits with defaults, then call the real method through the VideoNavigator they are
 * given.
 */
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

public final class VideoNavigator {
    /**
     * Shared instance that callers hand to the ...Default helpers as their navigator argument.
     */
    public static final VideoNavigator instance = new VideoNavigator();

    /**
     * Time in milliseconds of the last accepted start. Starting at 0 lets the first start through,
     * because the current time is far more than 500 ms later.
     */
    public static long lastNavigateTime = 0;

    // Ignores a navigation that follows the previous one within 500 ms.
    public static void startActivityThrottled(Context context, Intent intent) {
        // Example: last start at 1000 ms, now 1400 ms gives 400 < 500, so the start is dropped; at
        // 1500 ms the gap is 500, not below 500, so it goes through.
        if (!(System.currentTimeMillis() - lastNavigateTime < 500)) {
            // Only accepted starts move the timestamp, so rapid taps that are dropped do not
            // extend the blocked window.
            lastNavigateTime = System.currentTimeMillis();
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same 500 ms gate as startActivityThrottled. requestCode is passed through
     * unchanged.
     */
    public final void startActivityForResultThrottled(Activity activity, Intent intent, int requestCode) {
        // Reads and writes the same lastNavigateTime as startActivityThrottled, so a plain start
        // also blocks a for-result start within 500 ms, and the other way round.
        if (!(System.currentTimeMillis() - lastNavigateTime < 500)) {
            lastNavigateTime = System.currentTimeMillis();
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The transition is applied even when the throttle dropped the start.
     */
    public static void openMovieRoom(Activity activity, ArrayList<VideoHallInfo> playList, int queueType, int exitAnim, int enterAnim) {
        Intrinsics.checkParameterIsNotNull(activity, "context");
        Intent intent = new Intent(activity, OpenMovieRoomActivity.class);
        // The playlist travels as a JSON string, so the movie room must parse it back rather than
        // read a list extra.
        intent.putExtra("playList", JsonUtils.toJson(playList));
        intent.putExtra("queueType", queueType);
        startActivityThrottled(activity, intent);
        // overridePendingTransition takes the enter animation first, so the arguments are swapped
        // relative to this method's own parameter order.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Each set bit in mask selects a default: 4 gives queueType 1, 8 gives exit animation 0, 16
     * gives enter from bottom. For example, mask = 24 keeps the given queueType and defaults both
     * animations.
     */
    public static void openMovieRoomDefault(VideoNavigator videoNavigator, Activity activity, ArrayList playList, int queueType, int exitAnim, int enterAnim, int mask, Object marker) {
        if ((mask & 4) != 0) {
            queueType = 1;
        }
        if ((mask & 8) != 0) {
            exitAnim = 0;
        }
        if ((mask & 16) != 0) {
            enterAnim = R.anim.anim_from_bottom_enter;
        }
        // marker is not read. With mask 28, for example, queueType becomes 1, exit 0 and enter the
        // bottom-enter animation.
        videoNavigator.openMovieRoom(activity, playList, queueType, exitAnim, enterAnim);
    }

    public static void openVideoListPicker(Context context, VideoHallInfo videoHallInfo, int pickType, ArrayList<VideoHallInfo> checkedList) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(videoHallInfo, "videoHallInfo");
        Intent intent = new Intent(context, VideoListPickActivity.class);
        intent.putExtra("videoHallInfo", videoHallInfo);
        intent.putExtra("pickType", pickType);
        // With no checked list the "checkedList" extra is absent, not an empty JSON array.
        if (checkedList != null) {
            intent.putExtra("checkedList", JsonUtils.toJson(checkedList));
        }
        startActivityThrottled(context, intent);
    }

    /**
     * Bit 4 of mask defaults pickType to 1. Bit 8 drops the checked list.
     */
    public static void openVideoListPickerDefault(VideoNavigator videoNavigator, Context context, VideoHallInfo videoHallInfo, int pickType, ArrayList checkedList, int mask, Object marker) {
        if ((mask & 4) != 0) {
            pickType = 1;
        }
        if ((mask & 8) != 0) {
            checkedList = null;
        }
        videoNavigator.openVideoListPicker(context, videoHallInfo, pickType, checkedList);
    }

    /**
     * A null list leaves its extra out.
     */
    public final void openVideoListPickerForResult(Activity activity, VideoHallInfo videoHallInfo, int requestCode, int pickType, ArrayList<VideoHallInfo> checkedList, ArrayList<VideoHallInfo> sourceList) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(videoHallInfo, "videoHallInfo");
        // Builds the same extras as openVideoListPicker, plus an optional "sourceList", but starts
        // for a result so requestCode comes back to this activity.
        Intent intent = new Intent(activity, VideoListPickActivity.class);
        intent.putExtra("videoHallInfo", videoHallInfo);
        intent.putExtra("pickType", pickType);
        if (checkedList != null) {
            intent.putExtra("checkedList", JsonUtils.toJson(checkedList));
        }
        if (sourceList != null) {
            intent.putExtra("sourceList", JsonUtils.toJson(sourceList));
        }
        // The throttle can drop this start, in which case no result for requestCode will ever
        // arrive.
        startActivityForResultThrottled(activity, intent, requestCode);
    }

    /**
     * Bits 16 and 32 of mask drop the checked and source lists. The request code and pickType have
     * no default.
     */
    public static void openVideoListPickerForResultDefault(VideoNavigator videoNavigator, Activity activity, VideoHallInfo videoHallInfo, int requestCode, int pickType, ArrayList checkedList, ArrayList sourceList, int mask, Object marker) {
        if ((mask & 16) != 0) {
            checkedList = null;
        }
        if ((mask & 32) != 0) {
            sourceList = null;
        }
        videoNavigator.openVideoListPickerForResult(activity, videoHallInfo, requestCode, pickType, checkedList, sourceList);
    }
}
