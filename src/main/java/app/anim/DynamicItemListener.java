/*
 * Turns the adapter's row actions into navigation, video hand-off, sharing and menu dialogs for
 * the fragment it holds. Each handler reads the row by position from the fragment's adapter and
 * uses the fragment's activityRef, type, recyclerView and tab index. Likes go straight to the
 * fragment, and the more menu is passed to DynamicMoreListener, which in turn calls the fragment's
 * report, unfollow and delete methods.
 */
package app.anim;

import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.screenhall.ScreenHallActivity;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.common.DynamicPicPreviewActivity;
import com.ralrinor.faceshadow.dynamic.DynamicVideoFullScreenActivity;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.dynamic.VideoDynamicDetailActivity;
import com.ralrinor.faceshadow.home.dynamic.DynamicChildContentAdapter;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;

import app.user.UserSession;
import app.share.BoxRoomController;
import app.share.ShareHelper;
import app.navigation.VideoNavigator;
import app.ui.dialog2.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemListener implements DynamicChildContentAdapter.DynamicActionListener {
    public final DynamicContentFragment fragment;

    public DynamicItemListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeadClick(DynamicInfo dynamicInfo) {
        // Dynamic type "5" opens ScreenHallActivity with the author's id inside a bundle under
        // "activity_bundle"; other types open the author's home page.
        if (dynamicInfo.getDynamicType().equals("5"))
        {
            Bundle bundle = new Bundle();
            bundle.putString("toUserId", dynamicInfo.getUserId());
            Intent intent = new Intent(fragment.getActivity(), ScreenHallActivity.class);
            intent.putExtra("activity_bundle", bundle);
            fragment.startActivity(intent);
        } else {
            UserHomePageActivity.start(fragment.getActivity(), dynamicInfo.getUserId());
        }
    }

    @Override
    public void onOpenRoomClick(DynamicInfo dynamicInfo) {
        // Builds a one-entry video list from the dynamic; the cover is the first photo, so the
        // photo list must not be empty.
        VideoHallInfo videoHallInfo = new VideoHallInfo();
        videoHallInfo.setId(dynamicInfo.getVId());
        videoHallInfo.setTitle(dynamicInfo.getTitle());
        videoHallInfo.setCoverPic(dynamicInfo.getPhotos().get(0));
        videoHallInfo.setVideoKind(dynamicInfo.getVideoKind());
        videoHallInfo.setNickName(dynamicInfo.getNickName());
        videoHallInfo.setDuration(dynamicInfo.getDuration());

        ArrayList<VideoHallInfo> videoList = new ArrayList<>();
        videoList.add(videoHallInfo);

        VideoNavigator.instance.openMovieRoom(fragment.getActivity(), videoList, 2, 0, R.anim.anim_from_bottom_enter);
    }

    @Override
    public void onVideoShare(int vidStartStamp, int position) {
        // The share from the player uses RepostCountListener, which bumps this row's share count
        // when sharing starts.
        ShareHelper.shareDynamicToChannel((DynamicInfo) fragment.adapter.getItem(position), fragment.activityRef.get(), new RepostCountListener(this, position), vidStartStamp);
    }

    @Override
    public void onVideoFullScreen(int position) {
        // The row is cast to a video holder and must be on screen.
        DynamicChildContentAdapter.VideoDynamicHolder viewHolder = (DynamicChildContentAdapter.VideoDynamicHolder)
                fragment.recyclerView.findViewHolderForAdapterPosition(position);
        // The texture view leaves the inline player before the full-screen screen starts, which
        // receives the current play state; the inline player is then reset to normal.
        viewHolder.mVideoplayer.textureViewContainer.removeView(JZMediaManager.textureView);
        DynamicVideoFullScreenActivity.launchDetail(fragment.getActivity(), (DynamicInfo) fragment.adapter.getItem(position), viewHolder.mVideoplayer.currentState, 1, position, fragment.type, fragment.getTabIndex());
        viewHolder.mVideoplayer.onStateNormal();
    }

    @Override
    public void onPhotoClick(DynamicInfo dynamicInfo, int photoPosition, int dynamicPosition) {
        DynamicPicPreviewActivity.start(fragment.getActivity(), dynamicInfo, photoPosition, fragment.type, false, dynamicPosition, fragment.getTabIndex());
    }

    @Override
    public void onItemClick(final int position) {
        // Ignores clicks once the activity is gone or the position is past the end, and skips rows
        // that are not DynamicInfo, such as the end item or the placeholder.
        if (fragment.activityRef == null || fragment.activityRef.get() == null || fragment.adapter.getItemCount() <= position) {
            return;
        }
        Object o = fragment.adapter.getItem(position);
        if (!(o instanceof DynamicInfo)) return;
        DynamicInfo dynamic = (DynamicInfo) fragment.adapter.getItem(position);
        String dynamicType = dynamic.getDynamicType();

        // Type "3" is a video: it starts playing if idle, its texture view is detached, and its
        // state is passed to the video detail screen before the inline player is reset.
        if (dynamicType.equals("3")) {
            DynamicChildContentAdapter.VideoDynamicHolder vh = (DynamicChildContentAdapter.VideoDynamicHolder)
                    fragment.recyclerView.findViewHolderForAdapterPosition(position);
            if (vh.mVideoplayer.currentState == Jzvd.CURRENT_STATE_NORMAL) {
                vh.mVideoplayer.startVideo();
            }
            vh.mVideoplayer.textureViewContainer.removeView(JZMediaManager.textureView);
            VideoDynamicDetailActivity.start(fragment.activityRef.get(), dynamic.getId(), fragment.type, position, fragment.getTabIndex(), dynamic, vh.mVideoplayer.currentState, 1);
            vh.mVideoplayer.onStateNormal();
        } else if (dynamicType.equals("5")) {
            // Type "5" rows do nothing on click; their head click is handled above.
            return;
        } else if (dynamicType.equals("6")) {
            // Type "6" joins a box room, with the box id narrowed to int.
            int boxId = (int) dynamic.getBoxId();
            BoxRoomController.INSTANCE.joinBoxRoom(boxId, fragment.getContext());

        } else     //image and text
        {
            ImageTextDynamicDetailActivity.launch(
                    fragment.activityRef.get(), dynamic.getId(), fragment.type, position, fragment.getTabIndex()
            );
        }
    }


    @Override
    public void onLikeChanged(int position, boolean isLike) {
        fragment.likeDynamic(position, isLike);
    }

    @Override
    public void onShareClick(int position) {
        if (fragment.activityRef == null || fragment.activityRef.get() == null) {
            return;
        }
        // The share dialog uses ShareCountListener to raise this row's share count when sharing
        // starts.
        ShareHelper.showDynamicShareDialog((DynamicInfo) fragment.adapter.getItem(position), fragment.activityRef.get(), new ShareCountListener(this, position));
    }

    /**
     * Builds the more menu: the user's own dynamic offers only "删除". Other dynamics offer "举报",
     * plus "停止关注" on the followed tab when the author is followed.
     */
    @Override
    public void onMoreClick(int position) {
        if (fragment.activityRef == null || fragment.activityRef.get() == null) {
            return;
        }
        DynamicInfo dynamicInfo = (DynamicInfo) fragment.adapter.getItem(position);
        List<String> items = new ArrayList<>();
        String userId = UserSession.getUserId();

        if (userId.equals(dynamicInfo.getUserId())) {
            items.add("删除");
        } else {
            items.add("举报");
            if (dynamicInfo.getIsFollow() && fragment.type.equals("2")) {
                items.add("停止关注");
            }
        }

        // These labels are matched by text in DynamicMoreListener, so the two places must use
        // identical strings.
        String[] itemNames = new String[items.size()];
        items.toArray(itemNames);

        ListDialog listDialog = new ListDialog(fragment.activityRef.get(), itemNames);
        listDialog.show();
        listDialog.setItemListener(new DynamicMoreListener(this, itemNames, dynamicInfo, position));
    }

}
