/*
 * Builds and binds movie cards for view type 873: the adapter inflates the card layout and hands
 * each new holder its parameter map and click throttle, and the holder fills avatars, viewer
 * count, title, cover, host icon and host name from a BoxInfo. A click on the card joins that
 * item's box room through BoxRoomController. Other view types are passed to the parent factory's
 * holder creation. All holders made by one adapter share the same map and throttle instances, so
 * avatar cache entries and click limiting are common to the whole list.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.BoxInfo;
import com.ralrinor.faceshadow.common.customview.ExTextView;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;

import app.FaceIconNoMoreFactory;
import app.ResourceIds;
import app.util.DensityUtils;
import app.util.JsonUtils;
import shadow.transform.ImageLoader;
import app.share.BoxRoomController;
import app.share.ClickThrottle;
import app.share.CdnUrls;

import app.util.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class MovieFrameAdapter extends FaceIconNoMoreFactory {

    /**
     * Static accessor whose getViewType returns the movie view type, for callers that need the
     * type without an adapter instance.
     */
    public static final ViewTypes Companion = new ViewTypes();
    public static final int VIEW_TYPE_MOVIE = 873;
    /**
     * Passed by reference to every MovieViewHolder, which hands it to the avatar view's
     * restoreCache; holders keep this same instance, so entries added later are visible to them.
     */
    public Map<String, Object> extraParams = new LinkedHashMap();
    /**
     * Shared by every card holder this adapter creates.
     */
    public final ClickThrottle clickHandler;

    public MovieFrameAdapter() {
        this.clickHandler = new ClickThrottle();
        Logger.info("MultiMovieFrameAdapter-------->Init");
    }

    public static final class ViewTypes {
        public ViewTypes() {
        }

        public final int getViewType() {
            return MovieFrameAdapter.getMovieViewType();
        }
    }

    public static final class MovieViewHolder extends BaseViewHolder<BoxInfo> {
        public ClickThrottle clickHandler;
        public Context context;
        public Map<String, Object> itemsMap;

        /**
         * Stores the adapter's map and throttle references as given and takes the context from the
         * inflated view.
         */
        public MovieViewHolder(View view, Map<String, Object> map, ClickThrottle clickThrottle) {
            super(view);
            this.itemsMap = map;
            this.context = view.getContext();
            this.clickHandler = clickThrottle;
        }

        @Override
        public void bind(final BoxInfo info, int position) {
            // A null item leaves the recycled view showing whatever it last bound, including its
            // previous click listener.
            if (null != info) {
                DiscussionAvatarView discussionAvatarView = itemView.findViewById(ResourceIds.avatarView);
                // Avatars and the viewer count are hidden when the item has no head
                // images, and shown otherwise.
                discussionAvatarView.setVisibility(info.getHeadImgs().isEmpty() ? View.GONE : View.VISIBLE);

                TextView textView = itemView.findViewById(ResourceIds.count_online);
                textView.setVisibility(info.getHeadImgs().isEmpty() ? View.GONE : View.VISIBLE);

                ((DiscussionAvatarView) itemView.findViewById(ResourceIds.avatarView)).restoreCache(itemsMap, (int) info.getId() + position + 1591);
                // The cache key adds the item id, the position and a fixed offset, e.g. id 7 at
                // position 2 gives 1600; if the restored view already holds avatars, old and new
                // lists are compared as JSON so an unchanged list is not reloaded, otherwise the
                // avatars are always loaded.
                if (((DiscussionAvatarView) itemView.findViewById(ResourceIds.avatarView)).getLastDataList().size() > 0) {
                    // reload the avatars only when the shown list differs from the new one
                    if (!Objects.equals(JsonUtils.toJson(((DiscussionAvatarView) itemView.findViewById(ResourceIds.avatarView)).getLastDataList()), JsonUtils.toJson(info.getHeadImgs()))) {
                        ((DiscussionAvatarView) itemView.findViewById(ResourceIds.avatarView)).loadAvatars(info.getHeadImgs(), null);
                    }
                } else {
                    ((DiscussionAvatarView) itemView.findViewById(ResourceIds.avatarView)).loadAvatars(info.getHeadImgs(), null);
                }

                TextView textView2 = itemView.findViewById(ResourceIds.count_online);
                // The viewer count is shown as the number followed by a fixed suffix.
                textView2.setText(info.getViewsNumber() + "人正在看");

                ExTextView exTextView = itemView.findViewById(ResourceIds.movie_name);
                exTextView.setText(info.getTitle());

                // Images load only when a context is present; both URLs pass through
                // CdnUrls.toSyncCacheUrl first, the cover gets 10dp rounded corners and a
                // placeholder, and the host icon is drawn as a circle with a 1dp opaque white
                // border.
                if (context != null) {
                    ImageLoader imageLoader = ImageLoader.instance;
                    String checkUrl = CdnUrls.toSyncCacheUrl(info.getCoverPic());
                    ImageView imageView = itemView.findViewById(ResourceIds.img);
                    imageLoader.loadRoundedImage(context, checkUrl, imageView, DensityUtils.dpToPx(10.0f), R.mipmap.test_pic3);

                    ImageLoader imageLoader2 = ImageLoader.instance;
                    String checkUrl2 = CdnUrls.toSyncCacheUrl(info.getMHeadImge());
                    ImageView imageView1 = itemView.findViewById(ResourceIds.icon_user);
                    imageLoader2.loadCircleImageWithPlaceholder(context, checkUrl2, imageView1, true, DensityUtils.dpToPx(1.0f), Color.parseColor("#FFFFFFFF"), R.mipmap.icon_place_login);
                }

                TextView textView1 = itemView.findViewById(ResourceIds.host_name);
                textView1.setText(info.getNickName());
                ConstraintLayout constraintLayout = itemView.findViewById(ResourceIds.rootParent);
                // Each bind sets a new listener capturing the current info, so a recycled card
                // joins the room of the item it now shows.
                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ClickThrottle throttle = getClickHandler();
                        // The throttle is checked first; a rejected click returns without joining,
                        // and a missing throttle or context throws NullPointerException.
                        Boolean isClickAllowed = throttle != null ? throttle.isClickAllowed(view) : null;
                        if (isClickAllowed == null) {
                            throw new NullPointerException();
                        }
                        if (!isClickAllowed) {
                            return;
                        }
                        Context clickContext = getContext();
                        if (clickContext == null) {
                            throw new NullPointerException();
                        }
                        BoxRoomController.INSTANCE.joinBoxRoom(info.getId(), clickContext);
                    }
                });
            }
        }

        public final ClickThrottle getClickHandler() {
            return this.clickHandler;
        }

        public final Context getContext() {
            return this.context;
        }
    }

    @Override
    public BaseViewHolder<?> onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
        // Only the movie type is handled here; any other type falls through to the parent factory.
        if (viewType == VIEW_TYPE_MOVIE) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie_common, viewGroup, false);
            return new MovieViewHolder(inflate, this.extraParams, this.clickHandler);
        }
        return super.onCreateViewTypeHolder(viewGroup, viewType);
    }

    /**
     * Same value as VIEW_TYPE_MOVIE, exposed as a method for ViewTypes.
     */
    public static final int getMovieViewType() {
        return VIEW_TYPE_MOVIE;
    }
}
