/*
 * When a RecyclerView stops scrolling, picks at most one visible row that holds a videoplayer view
 * and starts it if that player is idle. The visible range goes into the first, last and visible
 * fields, and nothing plays until the privacy agreement preference is accepted. A single visible
 * row is played directly. Otherwise the first fully visible player wins, and failing that the
 * player with the largest visible fraction, if that fraction is above 0.4.
 */
package app.anim;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzVideoPlayer;
import cn.jzvd.Jzvd;

import com.ralrinor.faceshadow.R;

import app.prefs.AppVersionPrefs;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 自动更新列表上面的视频播放
public class VideoAutoPlayScrollListener extends RecyclerView.OnScrollListener {

    /**
     * These are adapter positions from the last LinearLayoutManager. With any other layout manager
     * they keep their previous values.
     */
    public int first = 0;
    public int last = 0;
    public int visible = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Playback is decided only once scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止的时候自动播放视频
            autoPlayVideo(recyclerView, PlayAction.TAG_AUTO_PLAY_VIDEO);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    public final void autoPlayVideo(RecyclerView recyclerView, PlayAction action) {
        RecyclerView.LayoutManager layoutmanager = recyclerView.getLayoutManager();
        if (layoutmanager instanceof LinearLayoutManager) {
            //显示的第一个视频 ， 最后一个视频  数量
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutmanager;
            first = linearManager.findFirstVisibleItemPosition();

            last = linearManager.findLastVisibleItemPosition();
            // This is the difference, not a count: positions 5 to 7 give 2, and the loop then
            // checks three children.
            visible = last - first;
        }

        //没有同意隐私协议时什么都不做
        if (!AppVersionPrefs.isAgreementAccepted()) {
            return;
        }

        //第一个显示的和最后显示的相同，没有多个，就可以直接播放
        if (first == last && recyclerView != null && layoutmanager.findViewByPosition(first) != null
                && layoutmanager.findViewByPosition(first).findViewById(R.id.videoplayer) != null) {
            //播放视频
            playVideo(action, (JzVideoPlayer) layoutmanager.findViewByPosition(first).findViewById(R.id.videoplayer));
            return;
        }

        //同时显示多个item的情况 ， 找到完全显示的并排除上下滑动过程中的
        List<Integer> integers = new ArrayList<>();
        HashMap<Integer, Float> heights = new HashMap<>();
        for (int i = 0; i < visible + 1; i++) {
            //1.排除空指针 2.有子View 3.有子View视频播放器控件
            if (recyclerView != null && layoutmanager.getChildAt(i) != null
                    && layoutmanager.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                JzVideoPlayer videoPlay = layoutmanager.getChildAt(i).findViewById(R.id.videoplayer);
                if (videoPlay.getVisibility() == View.VISIBLE && videoPlay.isShown()) {

                    Rect rect = new Rect();
                    videoPlay.getLocalVisibleRect(rect);

                    // A player counts as fully visible only when its local visible rect spans its
                    // whole height.
                    if (rect.top == 0 && rect.bottom == videoPlay.getHeight()) {
                        integers.add(i);
                    }

                    // The height is capped at 400dp, so a taller player's fraction can go above 1.
                    int maxheight = DensityUtils.dpToPx(videoPlay.getContext(), 400F);

                    //item高度超过最大值时用最大值
                    int videoHeight = Math.min(videoPlay.getHeight(), maxheight);

                    double visibleHeight = rect.bottom - rect.top;

                    int top = rect.top;
                    if (top >= 0) {
                        if (top > videoHeight) { // 视频顶部超出了自己的高度本身
                            heights.put(i, 0f);
                        } else {
                            // For example, a 600px player whose visible rect runs from 0 to 300
                            // scores 0.5.
                            heights.put(i, (float) visibleHeight / videoHeight);
                        }
                    } else { // 隐藏在上面了。无需播放
                        heights.put(i, 0f);
                    }
                }
            }
        }
        if (integers.size() > 0) {
            playVideo(action, (JzVideoPlayer) layoutmanager.getChildAt(integers.get(0)).findViewById(R.id.videoplayer));
        } else {
            // If no entry is above 0, key 0 comes back. Its value is then null or 0, so nothing
            // plays.
            int index = getMaxValueKey(heights);
            Float aFloat = heights.get(index);
            if (aFloat != null && aFloat.floatValue() > 0.4) {
                playVideo(action, (JzVideoPlayer) layoutmanager.getChildAt(index).findViewById(R.id.videoplayer));
            }
        }
    }

    /**
     * Returns the key with the largest value. On a tie, the first one met in iteration order is
     * kept, and the result is 0 when the map is empty or all values are 0.
     */
    public int getMaxValueKey(Map<Integer, Float> map) {
        int maxK = 0;
        float maxV = 0f;
        for (Map.Entry<Integer, Float> entry : map.entrySet()) {
            int key = entry.getKey().intValue();
            float value = entry.getValue().floatValue();
            if (maxV < value) {
                maxV = value;
                maxK = key;
            }
        }
        return maxK;
    }

    /**
     * Only TAG_AUTO_PLAY_VIDEO acts; any other action does nothing.
     */
    public final void playVideo(PlayAction action, JzVideoPlayer videoPlayer) {
        switch (action) {
            case TAG_AUTO_PLAY_VIDEO:
                // A player already in another state is not restarted.
                if (videoPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL) {
                    videoPlayer.startVideo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放标识，分为暂停和播放状态
     */
    public enum PlayAction {
        /**
         * 自动播放视频
         */
        TAG_AUTO_PLAY_VIDEO,

        TAG_PAUSE_VIDEO
    }
}
