/*
 * Shows a playlist of videos in a dialog. The full order of the playlist is kept as a
 * comma-separated id string, linkIds, while only the loaded entries sit in the videos list and the
 * recycler adapter. Pages of at most VideoLinkHelper's max link count ids are fetched through
 * BoxRoomController.fetchPlayList on pull-to-refresh or load-more, using the linkIds of a shared
 * BoxChatManager that this class also rewrites. Ids that come back without a video are pruned from
 * that manager and reported to the PlaylistListener. A click on an item reorders both the list and
 * the id string and passes the selection to the listener, and an optional LiveData can replace the
 * list from outside. Both "" and "-1" mean an empty playlist, and each change to videos is
 * followed by clearing the adapter and adding the whole list again.
 */
package app.ui.dialog2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ResourceIds;
import app.boxroom.BoxChatManager;
import app.share.BoxRoomController;
import app.share.DimensionUtils;
import app.share.VideoLinkHelper;
import app.ui.adapter.TypedListAdapter;
import app.ui.adapter.video.VideoQueueAdapter;
import app.util.DensityUtils;
import app.util.JsonUtils;
import app.util.LogUtils;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Built with Companion.newInstance and configured through setters that return this, so calls can
 * be chained. Every view is reached through getCachedView using ids from ResourceIds.
 */
public final class VideoPlaylistDialog extends RecyclerDialogFragment {
    /**
     * Holds the newInstance factory; it has no state of its own.
     */
    public static final Companion companion = new Companion();
    /**
     * Gates onItemClick: while false, taps on the list do nothing. It defaults to false until
     * setClickable(true) is called.
     */
    public boolean clickable;
    /**
     * Source of the shared id list, the video cache map and the box info. It is filled from the
     * BoxChatManager singleton in onCreate when not already set and an instance exists. Every
     * access checks it for null.
     */
    public BoxChatManager boxManager;
    public PlaylistListener listener;
    /**
     * Observed with this fragment as lifecycle owner from setPlaylistLiveData; onDismiss removes
     * those observers again.
     */
    public MutableLiveData<List<VideoHallInfo>> playlistLiveData;
    /**
     * Maps a view id to the view found for it. It is created lazily in getCachedView and emptied
     * in releaseResources.
     */
    public HashMap viewCache;
    /**
     * Pixels subtracted from the dialog height in portrait only.
     */
    public int bottomOffset;
    /**
     * Comma-separated video ids in play order, with the current video first. The count label shows
     * how many parts a split on "," yields. Splitting "" or "-1" still yields one part, which is
     * why those two values are checked separately before showing 0.
     */
    public String linkIds = "";
    /**
     * Sent with every fetchPlayList request, and -1 until setPlaylistId is called.
     */
    public long playlistId = -1;

    /**
     * Entries already fetched, in display order; this list, not linkIds, is what the adapter
     * shows. It may be shorter than linkIds when only a page is loaded. Code that reads
     * getVideos() without a null check relies on it never being set to null.
     */
    public List<VideoHallInfo> videos = new ArrayList<>();

    /**
     * Read from inside the network callbacks, where the manager may still be null.
     */
    public final BoxChatManager getBoxManager() {
        return this.boxManager;
    }

    /**
     * Enables or disables selection by tap; see onItemClick.
     */
    public final VideoPlaylistDialog setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /**
     * Sets the id string before the view is created, so onViewCreated can show its count. Pass ""
     * or "-1" for an empty playlist.
     */
    public final VideoPlaylistDialog setLinkIds(String ids) {
        this.linkIds = ids;
        return this;
    }

    /**
     * The listener receives selections and notices about removed links; it may be left null.
     */
    public final VideoPlaylistDialog setListener(PlaylistListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Subscribes to the live data and fills the adapter at once from its current value. Later
     * non-empty values replace the videos list and rotate linkIds so that the first received video
     * is current. Passing null once the adapter exists throws NullPointerException, because the
     * immediate fill requires a live data object.
     */
    public final VideoPlaylistDialog setPlaylistLiveData(MutableLiveData<List<VideoHallInfo>> videoHallPlayListLiveData) {
        this.playlistLiveData = videoHallPlayListLiveData;
        if (videoHallPlayListLiveData != null) {
            videoHallPlayListLiveData.observe(this, new Observer<List<VideoHallInfo>>() {
                @Override
                public void onChanged(List<VideoHallInfo> value) {
                    LogUtils.d("VideoPlaylistDialog---setLiveData--value:" + JsonUtils.toJson(value));
                    // Empty or null emissions are ignored, so the list is never cleared through
                    // the live data.
                    if (value == null || value.size() == 0) {
                        return;
                    }
                    if (getVideos() == null) {
                        setVideos(new ArrayList<>());
                    } else {
                        List<VideoHallInfo> videos = getVideos();
                        if (videos != null) {
                            videos.clear();
                        }
                    }

                    if (value.size() > 0) {
                        List<VideoHallInfo> videos2 = getVideos();
                        if (videos2 != null) {
                            videos2.addAll(value);
                        }
                        // rotateLinkIdsToCurrent receives the old string and the first video's id,
                        // and its result becomes the new order used for the count and for later
                        // paging.
                        VideoPlaylistDialog.this.linkIds = BoxRoomController.INSTANCE.rotateLinkIdsToCurrent(VideoPlaylistDialog.this.linkIds, String.valueOf(getVideos().get(0).getId()));
                        TextView textView = (TextView) VideoPlaylistDialog.this.getCachedView(ResourceIds.text_playlist_count);
                        // For example, "12,40,7" splits into three parts and the label shows 3.
                        textView.setText(String.valueOf(StringsKt.split(VideoPlaylistDialog.this.linkIds, new String[]{","}, false, 0).size()));
                    } else {
                        VideoPlaylistDialog.this.linkIds = "-1";
                        TextView textView = (TextView) VideoPlaylistDialog.this.getCachedView(ResourceIds.text_playlist_count);
                        textView.setText("0");
                    }
                    // The adapter is rebuilt from scratch rather than patched, so its order always
                    // matches videos.
                    TypedListAdapter adapter = VideoPlaylistDialog.this.getAdapter();
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                    TypedListAdapter adapter2 = VideoPlaylistDialog.this.getAdapter();
                    if (adapter2 != null) {
                        adapter2.addItems(getVideos(), 0);
                    }
                    VideoPlaylistDialog.this.refreshLoadMoreState();
                }
            });
        }
        // This initial fill runs even before any emission, using the value the live data holds
        // right now.
        TypedListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.clearItems();
        }
        TypedListAdapter adapter2 = getAdapter();
        if (adapter2 != null) {
            LiveData liveData = this.playlistLiveData;

            if (liveData != null) {
                adapter2.addItems((List) liveData.getValue(), 0);
            } else {
                throw new NullPointerException();
            }
        }
        refreshLoadMoreState();
        return this;
    }

    public final void setVideos(List<VideoHallInfo> list) {
        this.videos = list;
    }

    public final VideoPlaylistDialog setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        return this;
    }

    /**
     * Portrait dialogs slide in from the bottom; landscape dialogs use the right-side animation.
     */
    @Override
    public int getAnimationStyle() {
        return !DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication()) ? R.style.anim_bottom_enter_bottom_exit : R.style.dialog_animation_right_style;
    }

    @Override
    public int getDialogHeight() {
        int screenHeight = DensityUtils.getScreenHeight(getContext());
        int contentHeight = DensityUtils.getContentHeight(getContext());
        int navigationBarHeight = DensityUtils.getNavigationBarHeight(getContext());
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        // the content already fills the screen, with or without the navigation bar
        boolean fillsScreen = contentHeight == screenHeight || contentHeight + navigationBarHeight == screenHeight;
        // otherwise the status bar makes up the difference, with or without the navigation bar
        boolean hasStatusBar = !fillsScreen && (contentHeight + statusBarHeight == screenHeight || contentHeight + statusBarHeight + navigationBarHeight == screenHeight);
        // Worked example: with a screen height of 2400, a content height of 2300 and a status bar
        // of 100, fillsScreen is false and 2300 + 100 equals 2400, so the height excluding the
        // status bar is 2300. If the content were 2400, fillsScreen would be true and the full
        // 2400 would be kept. In portrait, bottomOffset is then subtracted; in landscape, the
        // content height is returned as is.
        int heightExcludeStatusBar = hasStatusBar ? screenHeight - statusBarHeight : screenHeight;
        return !DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication()) ? heightExcludeStatusBar - bottomOffset : DensityUtils.getContentHeight(getContext());
    }

    @Override
    public int getDialogWidth() {
        // Landscape uses two fifths of the screen width, dividing before multiplying. For example,
        // a width of 2342 gives 2342 / 5 = 468, then 468 * 2 = 936.
        return !DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication()) ? DensityUtils.getScreenWidth(getContext()) : DensityUtils.getScreenWidth(getContext()) / 5 * 2;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A manager supplied earlier is kept; the singleton is used only when none was set and one
        // exists, otherwise the field stays null.
        if (boxManager == null && BoxChatManager.COMPANION.hasInstance()) {
            boxManager = BoxChatManager.COMPANION.getInstance();
        }
    }

    /**
     * Stops the live data updates from reaching this dialog once it is dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LiveData liveData = this.playlistLiveData;

        if (liveData != null) {
            liveData.removeObservers(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups cast and use the views directly, so the layout must contain each id. They
        // work only after the fragment view exists, which super.onViewCreated has by now.
        TextView textView = (TextView) getCachedView(ResourceIds.tv_land_add);
        textView.setVisibility(View.GONE);
        TextView textView2 = (TextView) getCachedView(ResourceIds.tv_portrait_add);
        textView2.setVisibility(View.GONE);
        View findViewById = getCachedView(ResourceIds.view_bottom);
        findViewById.setVisibility(View.GONE);
        // Landscape shows white text on a translucent gray panel; portrait uses a white background
        // with rounded top corners.
        if (DimensionUtils.instance.isLandscape(view.getContext())) {
            ((TextView) getCachedView(ResourceIds.text_title)).setTextColor(ContextCompat.getColor(view.getContext(), com.just.agentweb.R.color.white));
            ((TextView) getCachedView(ResourceIds.text_playlist_count)).setTextColor(ContextCompat.getColor(view.getContext(), com.just.agentweb.R.color.white));
            ((LinearLayout) getCachedView(ResourceIds.rl_root)).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray_per_60));
        } else {
            ((LinearLayout) getCachedView(ResourceIds.rl_root)).setBackgroundResource(R.drawable.shape_white_top_radius_15_bg);
        }
        Logger.log("==ids长度===" + StringsKt.split(this.linkIds, new String[]{","}, false, 0).size());
        // Both empty markers show 0, because splitting them would report one element.
        if ("".equals(this.linkIds) || "-1".equals(this.linkIds)) {
            TextView textView3 = (TextView) getCachedView(ResourceIds.text_playlist_count);
            textView3.setText("0");
        } else {
            TextView textView4 = (TextView) getCachedView(ResourceIds.text_playlist_count);
            textView4.setText(String.valueOf(StringsKt.split(this.linkIds, new String[]{","}, false, 0).size()));
        }
        // Must run after the count label is set. It fills the adapter from videos and installs the
        // click, refresh and load-more listeners.
        setupAdapter();
        DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication());
    }


    /**
     * Marks the playlist empty everywhere it is stored: the dialog's linkIds, the manager's
     * linkIds and the box info all become "-1". Clears the loaded videos and the adapter, and
     * shows a count of 0.
     */
    public final void resetPlaylist() {
        this.linkIds = "-1";
        BoxChatManager boxChatManager = this.boxManager;
        if (boxChatManager != null) {
            boxChatManager.linkIds = "-1";
        }
        BoxChatManager boxChatManager2 = this.boxManager;
        if (boxChatManager2 != null) {
            BoxBaseInfo boxInfo = boxChatManager2.getBoxInfo();
            if (boxInfo != null) {
                boxInfo.setLinkIds(this.linkIds);
            }
        }
        List<VideoHallInfo> list = this.videos;
        if (list != null) {
            list.clear();
        }
        TypedListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.clearItems();
        }
        TypedListAdapter adapter2 = getAdapter();
        if (adapter2 != null) {
            adapter2.addItems(this.videos, 0);
        }
        TextView textView = (TextView) getCachedView(ResourceIds.text_playlist_count);
        textView.setText("0");
        // With linkIds at "-1" the split has one part, so load-more stays off unless the max link
        // count is below 1.
        refreshLoadMoreState();
    }

    /**
     * Requests one page of videos for the ids held by the manager, not those held by the dialog.
     * fromRefresh true replaces the list with the first page; false appends the next page after
     * the last loaded video. Nothing is requested while the manager's ids are "" or "-1"; in that
     * case load-more is switched off at the end of the method.
     */
    public final void loadVideos(final boolean fromRefresh) {
        BoxChatManager boxChatManager = this.boxManager;
        String str = "";
        String managerLinkIds;
        if (boxChatManager == null || (managerLinkIds = boxChatManager.linkIds) == null) {
            managerLinkIds = str;
        }

        List<String> idList = StringsKt.split(managerLinkIds, new String[]{","}, false, 0);
        if (!idList.isEmpty()) {
            BoxChatManager boxChatManager2 = this.boxManager;
            if (!str.equals(boxChatManager2 != null ? boxChatManager2.linkIds : null)) {
                BoxChatManager boxChatManager3 = this.boxManager;
                if (!"-1".equals(boxChatManager3 != null ? boxChatManager3.linkIds : null)) {
                    BoxChatManager boxChatManager4 = this.boxManager;
                    String currentIds = boxChatManager4 != null ? boxChatManager4.linkIds : null;
                    if (currentIds != null) {
                        String pageIds = currentIds;
                        idList.size();
                        // Paging applies only when the ids outnumber the page size. Otherwise a
                        // refresh sends the whole string, and a load-more returns early because
                        // everything already fits on one page.
                        if (idList.size() > VideoLinkHelper.instance.getMaxLinkCount()) {
                            if (fromRefresh) {
                                // a refresh requests only the first page of ids
                                VideoLinkHelper.instance.getMaxLinkCount();
                                // For example, with a page size of 20 and 45 ids, this sends the
                                // first 20 joined by commas. Load-more is enabled here only when
                                // the dialog's own linkIds also has more than 20 parts.
                                pageIds = TextUtils.join(",", idList.subList(0, VideoLinkHelper.instance.getMaxLinkCount()));
                                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
                                if (smartRefreshLayout != null) {
                                    smartRefreshLayout.setEnableLoadMore(StringsKt.split(this.linkIds, new String[]{","}, false, 0).size() > VideoLinkHelper.instance.getMaxLinkCount());
                                }
                            } else {
                                // loading more requests the ids after the last loaded video
                                List<VideoHallInfo> list = this.videos;
                                // Load more needs at least one loaded video, so with an empty
                                // list nothing is requested.
                                if (list == null || list.isEmpty()) {
                                    return;
                                }
                                // The last loaded video marks how far paging has reached.
                                String lastVideoId = String.valueOf(list.get(list.size() - 1).getId());

                                // removeLinkId receives the dialog's linkIds and that id, and its
                                // result lists the ids still to fetch. An empty or null result
                                // means the end has been reached, so load-more is turned off
                                // without a request.
                                List<String> remainingIds = VideoLinkHelper.instance.removeLinkId(this.linkIds, lastVideoId);
                                if (remainingIds == null || remainingIds.size() <= 0) {
                                    SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
                                    if (smartRefreshLayout2 != null) {
                                        smartRefreshLayout2.setEnableLoadMore(false);
                                        return;
                                    }
                                    return;
                                }
                                // The remaining ids are capped at one page; whatever is left stays
                                // available for the next load-more, which is kept enabled.
                                if (remainingIds.size() > VideoLinkHelper.instance.getMaxLinkCount()) {
                                    pageIds = TextUtils.join(",", remainingIds.subList(0, VideoLinkHelper.instance.getMaxLinkCount()));
                                } else {
                                    pageIds = TextUtils.join(",", remainingIds);
                                }
                                SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
                                if (smartRefreshLayout3 != null) {
                                    smartRefreshLayout3.setEnableLoadMore(true);
                                }
                            }
                        } else if (!fromRefresh) {
                            return;
                        }
                        // Captured as finals for the callback: the sent ids are needed for
                        // pruning, and their count tells whether some ids returned nothing.
                        final String requestIds = pageIds;
                        final int requestCount = StringsKt.split(requestIds, new String[]{","}, false, 0).size();
                        // The request is asynchronous. The refresh and load-more listeners finish
                        // their indicators right after this call returns, before the response
                        // arrives.
                        BoxRoomController.INSTANCE.fetchPlayList(this.playlistId, requestIds, new ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
                            @Override
                            public void onSuccess(HttpResult<ArrayList<VideoHallInfo>> response) {
                                // An empty page passes the empty result and the sent ids to
                                // removeLinks, then calls syncLinkIds, then copies the manager's
                                // ids back, using "-1" when they are empty.
                                if (response.getData() == null || response.getData().size() <= 0) {
                                    // none of the requested ids is valid any more
                                    BoxChatManager boxManager = VideoPlaylistDialog.this.getBoxManager();
                                    if (boxManager != null) {
                                        boxManager.removeLinks(response.getData(), requestIds);
                                    }
                                    BoxChatManager boxManager2 = VideoPlaylistDialog.this.getBoxManager();
                                    if (boxManager2 != null) {
                                        boxManager2.syncLinkIds();
                                    }
                                    BoxChatManager boxManager3 = VideoPlaylistDialog.this.getBoxManager();
                                    String managerIds;
                                    if (boxManager3 == null || (managerIds = boxManager3.linkIds) == null) {
                                        managerIds = "";
                                    }
                                    VideoPlaylistDialog.this.linkIds = managerIds;
                                    if (VideoPlaylistDialog.this.linkIds == null || "".equals(VideoPlaylistDialog.this.linkIds)) {
                                        VideoPlaylistDialog.this.linkIds = "-1";
                                    }
                                    // The listener is told before any retry or reset, so it sees
                                    // the pruned id list.
                                    PlaylistListener listener = VideoPlaylistDialog.this.getListener();
                                    if (listener != null) {
                                        listener.onInvalidLinksRemoved();
                                    }
                                    BoxChatManager boxManager4 = VideoPlaylistDialog.this.getBoxManager();
                                    if (!"".equals(boxManager4 != null ? boxManager4.linkIds : null)) {
                                        BoxChatManager boxManager5 = VideoPlaylistDialog.this.getBoxManager();
                                        if (!"-1".equals(boxManager5 != null ? boxManager5.linkIds : null)) {
                                            BoxChatManager boxManager6 = VideoPlaylistDialog.this.getBoxManager();
                                            List leftIds = null;
                                            if (boxManager6 != null) {
                                                String leftLinkIds = boxManager6.linkIds;
                                                if (leftLinkIds != null) {
                                                    List splitIds = StringsKt.split(leftLinkIds, new String[]{","}, false, 0);
                                                    if (splitIds != null) {
                                                        leftIds = CollectionsKt.toMutableList(splitIds);
                                                    }
                                                }
                                            }
                                            // While the manager still holds ids, the same kind of
                                            // load is tried again against the updated list. This
                                            // retry repeats for as long as each response stays
                                            // empty and ids remain.
                                            if ((leftIds != null ? leftIds.size() : 0) > 0) {
                                                VideoPlaylistDialog.this.loadVideos(fromRefresh);
                                                return;
                                            }
                                            // No ids are left, so the whole playlist is cleared.
                                            VideoPlaylistDialog.this.resetPlaylist();
                                            return;
                                        }
                                    }
                                    VideoPlaylistDialog.this.resetPlaylist();
                                    return;
                                } else {
                                    Collection<VideoHallInfo> collection = response.getData();
                                    if (!(collection == null || collection.isEmpty())) {
                                        // A refresh discards the earlier pages; a load-more
                                        // appends to them.
                                        if (fromRefresh) {
                                            VideoPlaylistDialog.this.getVideos().clear();
                                        }
                                        Iterable<VideoHallInfo> iterable = response.getData();
                                        for (VideoHallInfo videoHallInfo : iterable) {

                                            // Each returned video is also stored in the manager's
                                            // map under its id, so other code that uses the
                                            // manager can look it up.
                                            BoxChatManager boxManager7 = VideoPlaylistDialog.this.getBoxManager();
                                            if (boxManager7 != null) {
                                                Map<Long, VideoHallInfo> map = boxManager7.videoHallMap;
                                                if (map != null) {
                                                    map.put(videoHallInfo.getId(), videoHallInfo);
                                                }
                                            }
                                        }
                                        // The whole response is appended in server order, after
                                        // the cache loop.
                                        VideoPlaylistDialog.this.getVideos().addAll(collection);
                                        TypedListAdapter adapter = VideoPlaylistDialog.this.getAdapter();
                                        if (adapter != null) {
                                            adapter.clearItems();
                                        }
                                        TypedListAdapter adapter2 = VideoPlaylistDialog.this.getAdapter();
                                        if (adapter2 != null) {
                                            adapter2.addItems(VideoPlaylistDialog.this.getVideos(), 0);
                                        }
                                        VideoPlaylistDialog.this.refreshLoadMoreState();
                                        // some of the requested ids came back without a video
                                        if (requestCount != response.getData().size()) {
                                            // For example, sending "3,7,9" and receiving two
                                            // videos gives requestCount 3 against a size of 2. The
                                            // sent ids and the returned videos go to removeLinks,
                                            // the manager is synced and its ids are copied into
                                            // linkIds when not null, and the count label and
                                            // load-more state are refreshed.
                                            BoxChatManager boxManager8 = VideoPlaylistDialog.this.getBoxManager();
                                            if (boxManager8 != null) {
                                                boxManager8.removeLinks(response.getData(), requestIds);
                                                boxManager8.syncLinkIds();
                                                if (boxManager8.linkIds != null) {
                                                    VideoPlaylistDialog.this.linkIds = boxManager8.linkIds;
                                                }
                                                TextView countView = (TextView) VideoPlaylistDialog.this.getCachedView(ResourceIds.text_playlist_count);
                                                if (countView != null) {
                                                    countView.setText(String.valueOf(StringsKt.split(VideoPlaylistDialog.this.linkIds, new String[]{","}, false, 0).size()));
                                                }
                                                VideoPlaylistDialog.this.refreshLoadMoreState();
                                            }
                                            PlaylistListener listener2 = VideoPlaylistDialog.this.getListener();
                                            if (listener2 != null) {
                                                listener2.onInvalidLinksRemoved();
                                            }
                                        }
                                    }
                                }
                            }

                            // Failures are ignored: the list, ids and indicators stay as they
                            // were.
                            @Override
                            public void onFailed() {
                            }
                        });
                        return;
                    }
                    throw new NullPointerException();
                }
            }
        }
        // Reached only when the manager's ids are "" or "-1", so there is nothing to page through.
        SmartRefreshLayout smartRefreshLayout4 = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
        if (smartRefreshLayout4 != null) {
            smartRefreshLayout4.setEnableLoadMore(false);
        }
    }

    /**
     * Ends whichever indicator the gesture started: the refresh header when fromRefresh is true,
     * otherwise the load-more footer. It does nothing before the layout is found.
     */
    public final void finishRefreshOrLoad(boolean fromRefresh) {
        if (fromRefresh) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                return;
            }
            return;
        }
        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.finishLoadMore();
        }
    }

    public final PlaylistListener getListener() {
        return this.listener;
    }

    public final List<VideoHallInfo> getVideos() {
        return this.videos;
    }

    /**
     * Loads the current videos into the adapter, then wires item clicks and the refresh and
     * load-more gestures. It relies on getAdapter returning an object usable both as
     * VideoQueueAdapter and as TypedListAdapter.
     */
    public final void setupAdapter() {
        VideoQueueAdapter adapter = getAdapter();
        if (adapter != null) {
            // setPlaying(true) is passed to the adapter before any items are added.
            adapter.setPlaying(true);
        }

        TypedListAdapter adapter2 = getAdapter();
        if (adapter2 != null) {
            adapter2.clearItems();
        }

        TypedListAdapter adapter3 = getAdapter();
        if (adapter3 != null) {
            adapter3.addItems(this.videos, 0);
        }
        RecyclerView.Adapter adapter4 = getAdapter();
        if (adapter4 != null) {
            adapter4.notifyDataSetChanged();
        }
        VideoQueueAdapter adapter5 = getAdapter();
        if (adapter5 != null) {
            // Only clicks are handled; long clicks are accepted and ignored.
            adapter5.setListener(new VideoQueueAdapter.VideoQueueListener() {
                @Override
                public void onItemLongClick(int position) {
                }

                @Override
                public void onItemClick(int position) {
                    // Taps act only while clickable is set and the position lies inside videos.
                    if (VideoPlaylistDialog.this.clickable) {
                        if (VideoPlaylistDialog.this.getVideos() != null) {
                            if (position >= 0) {
                                List<VideoHallInfo> videos = VideoPlaylistDialog.this.getVideos();
                                if (videos == null) {
                                    throw new NullPointerException();
                                } else if (videos.size() > position) {
                                    List<VideoHallInfo> videos2 = VideoPlaylistDialog.this.getVideos();
                                    if (videos2 == null) {
                                        throw new NullPointerException();
                                    }
                                    VideoHallInfo videoHallInfo = videos2.get(position);
                                    int id = (int) videoHallInfo.getId();
                                    // The new id order is computed up front from the old linkIds
                                    // and the selected id. It is stored only after the list has
                                    // been rearranged, and then handed to the listener.
                                    String reorderLinkIds = VideoLinkHelper.instance.reorderLinkIds(VideoPlaylistDialog.this.linkIds, String.valueOf(id));

                                    Collection<String> playlistIds = new ArrayList<>(VideoPlaylistDialog.this.getVideos().size());
                                    for (VideoHallInfo videoHallInfo2 : VideoPlaylistDialog.this.getVideos()) {
                                        playlistIds.add(String.valueOf(videoHallInfo2.getId()));
                                    }
                                    Logger.log("onClickItem--playlistIds:" + playlistIds);
                                    Logger.log("onClickItem--mLinkIds:" + VideoPlaylistDialog.this.linkIds);
                                    List linkIdList = CollectionsKt.toMutableList(StringsKt.split(VideoPlaylistDialog.this.linkIds, new String[]{","}, false, 0));
                                    // A single-id playlist or a tap on the first row needs no
                                    // reordering, so the listener gets the unchanged linkIds.
                                    if (linkIdList.size() <= 1 || position == 0) {
                                        PlaylistListener listener = VideoPlaylistDialog.this.getListener();
                                        if (listener != null) {
                                            listener.onVideoSelected(videoHallInfo, VideoPlaylistDialog.this.linkIds);
                                            return;
                                        }
                                        return;
                                    }
                                    if (linkIdList.size() <= VideoLinkHelper.instance.getMaxLinkCount()) {
                                        // every video is loaded: swap the selected one with the first
                                        VideoHallInfo videoHallInfo3 = (VideoHallInfo) VideoPlaylistDialog.this.getVideos().get(0);
                                        // Worked example: from [A, B, C, D], tapping C removes C
                                        // and then A, leaving [B, D]. Appending A and inserting C
                                        // at the front gives [C, B, D, A]. The previous first item
                                        // therefore moves to the end instead of taking C's place.
                                        VideoPlaylistDialog.this.getVideos().remove(videoHallInfo);
                                        VideoPlaylistDialog.this.getVideos().remove(videoHallInfo3);
                                        VideoPlaylistDialog.this.getVideos().add(videoHallInfo3);
                                        VideoPlaylistDialog.this.getVideos().add(0, videoHallInfo);
                                    } else {
                                        // only a page is loaded: the next video after the last one may have to be requested
                                        long id2 = VideoPlaylistDialog.this.getVideos().get(VideoPlaylistDialog.this.getVideos().size() - 1).getId();
                                        // getNextLinkId receives the last loaded id and linkIds,
                                        // and its result is the id the moved first item is
                                        // compared against. Ids are compared here as int values.
                                        int nextLinkId = VideoLinkHelper.instance.getNextLinkId(String.valueOf(id2), VideoPlaylistDialog.this.linkIds);
                                        Logger.log("onClickItem--20-more-slectedId:" + id + "--lastVideoId:" + id2 + "--reqVideoId:" + nextLinkId + "--oldIds:" + VideoPlaylistDialog.this.linkIds);
                                        VideoHallInfo videoHallInfo4 = (VideoHallInfo) VideoPlaylistDialog.this.getVideos().get(0);
                                        VideoHallInfo videoHallInfo5 = null;

                                        // The scan keeps the last loaded entry whose id matches
                                        // that next id, or null if none does.
                                        for (VideoHallInfo videoHallInfo6 : VideoPlaylistDialog.this.getVideos()) {
                                            if (String.valueOf(videoHallInfo6.getId()).equals(String.valueOf(nextLinkId))) {
                                                videoHallInfo5 = videoHallInfo6;
                                            }
                                        }
                                        if (videoHallInfo5 == null && ((int) videoHallInfo4.getId()) == nextLinkId) {
                                            videoHallInfo5 = videoHallInfo4;
                                        }
                                        // The selected video moves to the front and the previous
                                        // first item is taken out.
                                        VideoPlaylistDialog.this.getVideos().remove(videoHallInfo);
                                        VideoPlaylistDialog.this.getVideos().add(0, videoHallInfo);
                                        VideoPlaylistDialog.this.getVideos().remove(videoHallInfo4);
                                        // When the old first item is not the next id, it goes to
                                        // the end and the next video is appended after it. If that
                                        // video was not loaded, requestVideoById fetches it and
                                        // appends it later, asynchronously.
                                        if (((int) videoHallInfo4.getId()) != nextLinkId) {
                                            VideoPlaylistDialog.this.getVideos().add(videoHallInfo4);
                                            if (videoHallInfo5 == null) {
                                                Logger.log("onClickItem--20-more-requestNextOneVideoInfoById->" + nextLinkId);
                                                VideoPlaylistDialog.this.requestVideoById(String.valueOf(nextLinkId));
                                            } else {
                                                List<VideoHallInfo> videos3 = VideoPlaylistDialog.this.getVideos();
                                                if (videoHallInfo5 != null) {
                                                    videos3.add(videoHallInfo5);
                                                } else {
                                                    throw new NullPointerException();
                                                }
                                            }
                                        } else {
                                            VideoPlaylistDialog.this.getVideos().add(videoHallInfo4);
                                        }
                                    }
                                    // The adapter is rebuilt from scratch and redrawn so that the
                                    // rows follow the new order.
                                    TypedListAdapter adapter = VideoPlaylistDialog.this.getAdapter();
                                    if (adapter != null) {
                                        adapter.clearItems();
                                    }
                                    TypedListAdapter adapter2 = VideoPlaylistDialog.this.getAdapter();
                                    if (adapter2 != null) {
                                        adapter2.addItems(VideoPlaylistDialog.this.getVideos(), 0);
                                    }
                                    RecyclerView.Adapter adapter3 = VideoPlaylistDialog.this.getAdapter();
                                    if (adapter3 != null) {
                                        adapter3.notifyDataSetChanged();
                                    }
                                    // The dialog stores the reordered string before notifying, so
                                    // the listener and later paging see the same order.
                                    VideoPlaylistDialog.this.linkIds = reorderLinkIds;
                                    PlaylistListener listener2 = VideoPlaylistDialog.this.getListener();
                                    if (listener2 != null) {
                                        listener2.onVideoSelected(videoHallInfo, VideoPlaylistDialog.this.linkIds);
                                    }
                                    Logger.log("onClickItem--新的ids:===" + VideoPlaylistDialog.this.linkIds);
                                }
                            }
                        }
                    }
                }
            });
        }
        Collection collection = this.videos;
        // With videos loaded, load-more is enabled while fewer videos are held than ids exist. For
        // example, 20 loaded videos out of 45 ids turns it on.
        if (!(collection == null || collection.isEmpty())) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
            if (smartRefreshLayout != null) {
                List<VideoHallInfo> list = this.videos;

                if (list != null) {
                    smartRefreshLayout.setEnableLoadMore(list.size() < StringsKt.split(this.linkIds, new String[]{","}, false, 0).size());
                } else {
                    throw new NullPointerException();
                }
            }
        }
        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
        if (smartRefreshLayout2 != null) {
            // A pull-to-refresh reloads the first page and stops the indicator straight away.
            smartRefreshLayout2.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout it) {
                    VideoPlaylistDialog.this.loadVideos(true);
                    VideoPlaylistDialog.this.finishRefreshOrLoad(true);
                }
            });
        }
        SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
        if (smartRefreshLayout3 != null) {
            // Load-more requests the next page and closes the footer straight away.
            smartRefreshLayout3.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(RefreshLayout it) {
                    VideoPlaylistDialog.this.loadVideos(false);
                    VideoPlaylistDialog.this.finishRefreshOrLoad(false);
                }
            });
        }
    }


    /**
     * Load-more is enabled only when linkIds holds more parts than one page. For example, with a
     * page size of 20, 21 ids turn it on and 20 turn it off. The adapter is also told to redraw.
     */
    public final void refreshLoadMoreState() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) getCachedView(ResourceIds.refreshLayout);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(StringsKt.split(this.linkIds, new String[]{","}, false, 0).size() > VideoLinkHelper.instance.getMaxLinkCount());
        }
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the given ids and appends only the first returned video to the end of the list.
     * Every returned video is added to the manager's map.
     */
    public final void requestVideoById(final String ids) {
        BoxRoomController.INSTANCE.fetchPlayList(playlistId, ids, new ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
            @Override
            public void onSuccess(HttpResult<ArrayList<VideoHallInfo>> response) {
                // An empty result prunes the ids and copies the manager's linkIds before
                // syncLinkIds runs. The playlist is reset only when that copy is "" or "-1"; any
                // other value leaves the list as it is.
                if (response.getData() == null || response.getData().size() <= 0) {
                    BoxChatManager boxManager = VideoPlaylistDialog.this.getBoxManager();
                    if (boxManager != null) {
                        boxManager.removeLinks(response.getData(), ids);
                    }
                    BoxChatManager boxManager2 = VideoPlaylistDialog.this.getBoxManager();
                    String managerIds;
                    if (boxManager2 == null || (managerIds = boxManager2.linkIds) == null) {
                        managerIds = "";
                    }
                    VideoPlaylistDialog.this.linkIds = managerIds;
                    BoxChatManager boxManager3 = VideoPlaylistDialog.this.getBoxManager();
                    if (boxManager3 != null) {
                        boxManager3.syncLinkIds();
                    }
                    PlaylistListener listener = VideoPlaylistDialog.this.getListener();
                    if (listener != null) {
                        listener.onInvalidLinksRemoved();
                    }
                    if (!"".equals(VideoPlaylistDialog.this.linkIds)) {
                        if (!"-1".equals(VideoPlaylistDialog.this.linkIds)) {
                            return;
                        }
                    }
                    VideoPlaylistDialog.this.resetPlaylist();
                    return;
                }
                ArrayList<VideoHallInfo> data2 = response.getData();
                boolean isEmpty = true;
                if (data2 != null) {
                    if (!data2.isEmpty()) {
                        isEmpty = false;
                    }
                }
                if (!isEmpty) {
                    // Only one video is appended because onItemClick asks for a single next id.
                    VideoPlaylistDialog.this.getVideos().add(data2.get(0));
                    TypedListAdapter adapter = VideoPlaylistDialog.this.getAdapter();
                    if (adapter != null) {
                        adapter.clearItems();
                    }
                    TypedListAdapter adapter2 = VideoPlaylistDialog.this.getAdapter();
                    if (adapter2 != null) {
                        adapter2.addItems(VideoPlaylistDialog.this.getVideos(), 0);
                    }
                    RecyclerView.Adapter adapter3 = VideoPlaylistDialog.this.getAdapter();
                    if (adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                    }
                    Iterable<VideoHallInfo> iterable = response.getData();
                    for (VideoHallInfo it : iterable) {
                        BoxChatManager boxManager = VideoPlaylistDialog.this.getBoxManager();
                        if (boxManager != null) {
                            Map<Long, VideoHallInfo> map = boxManager.videoHallMap;
                            if (map != null) {
                                map.put(it.getId(), it);
                            }
                        }
                    }
                }
            }

            // Failures leave the list as it was; the item shown as next is simply not appended.
            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Must be called before any load, since every fetch in this class sends this id.
     */
    public final VideoPlaylistDialog setPlaylistId(long playlistId) {
        this.playlistId = playlistId;
        return this;
    }

    /**
     * Drops the cached views so that a recreated view is looked up again instead of reusing
     * destroyed ones.
     */
    @Override
    public void releaseResources() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_video_playlist;
    }

    /**
     * Looks up a view once and serves it from the cache afterwards. Returns null while the
     * fragment has no view, so callers that cast and use the result directly must run after
     * onViewCreated. A lookup that finds nothing stores null, and the next call searches again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cachedView);
        }
        return cachedView;
    }

    /**
     * Clears the view cache whenever the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }


    /**
     * Callbacks to the owner of the dialog.
     */
    public interface PlaylistListener {
        /**
         * Called after ids that produced no video have been removed from the manager, once per
         * pruning step.
         */
        void onInvalidLinksRemoved();

        /**
         * Receives the tapped video and the id string after any reordering; after a tap on the
         * first row the string is unchanged.
         */
        void onVideoSelected(VideoHallInfo video, String linkIds);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns a dialog with an empty argument bundle; every setting is applied afterwards
         * through the chained setters.
         */
        public final VideoPlaylistDialog newInstance() {
            VideoPlaylistDialog playlistDialog = new VideoPlaylistDialog();
            playlistDialog.setArguments(new Bundle());
            return playlistDialog;
        }
    }
}
