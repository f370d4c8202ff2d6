package app.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import shadow.transform.ImageLoader;
import app.share.DimensionUtils;
import app.share.CdnUrls;
import app.util.JsonUtils;
import app.share.ClickThrottle;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Banner view factory and binder. Holders for data items are cached by position and type, so
 * rebinding the same slot reuses its views.
 */
public final  class BannerImageLoader implements ImageLoaderInterface<BannerImageLoader.BannerViewHolder> {
    public BannerImageLoader.ImageClickListener mImagesListener;
    public Map<String, Object> itemsView=new LinkedHashMap<String, Object>();
    public ClickThrottle checkUtils= new ClickThrottle();
    /**
     * Keys have the form "position:type". For example, position 2 with mType 5 gives "2:5".
     * Nothing here removes entries, so the map holds one holder for each distinct pair seen.
     */
    public Map<String,BannerViewHolder>views=new LinkedHashMap();

    public final void setOnClickImagesListener(@Nullable BannerImageLoader.ImageClickListener listener) {
        this.mImagesListener = listener;
    }

    @NotNull
    public final Map<String, Object> getItemsView() {
        return this.itemsView;
    }

    public final void setItemsView(@NotNull Map<String, Object> itemsView) {
        Intrinsics.checkParameterIsNotNull(itemsView, "<set-?>");
        this.itemsView = itemsView;
    }

    @NotNull
    public final Map<String,BannerViewHolder> getViews() {
        return this.views;
    }

    public final void setViews(@NotNull Map<String,BannerViewHolder> views) {
        Intrinsics.checkParameterIsNotNull(views, "<set-?>");
        this.views = views;
    }

    @Override
    @NotNull
    public BannerImageLoader.BannerViewHolder createImageViewHolder(Context context, @NotNull Object path, int position) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        if (path instanceof BoxBaseInfo) {
            BoxBaseInfo boxData=(BoxBaseInfo)path;

            // An mType of -1 bypasses the cache and always gets a new holder. Items that are not
            // BoxBaseInfo are handled the same way.
            if (boxData.mType != -1) {
                if (views.get(""+position+":"+ boxData.mType) == null) {
                    BannerImageLoader.BannerViewHolder holder = new BannerImageLoader.BannerViewHolder(this.createView(context));
                    holder.setLabel("type->" + boxData.mType + ":v->" + position);
                    views.put(""+position+":"+ boxData.mType,holder);
                    return holder;
                } else {
                    // The same key was found non-null just above, so this lookup returns the
                    // cached holder.
                    Object cached = this.views.get(""+position+":"+ boxData.mType);
                    if (cached == null) {
                        Intrinsics.throwNpe();
                    }

                    return (BannerImageLoader.BannerViewHolder) cached;
                }

            } else {
                return new BannerImageLoader.BannerViewHolder(this.createView(context));
            }
        } else {
            return new BannerImageLoader.BannerViewHolder(this.createView(context));
        }
    }

    public final View createView(Context context) {

        // The view is inflated with no parent and not attached, so the banner sets the layout
        // parameters when it adds the view.
        View view= LayoutInflater.from(context).inflate(R.layout.item_banner,null,false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…item_banner, null, false)");
        return view;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void displayImage(@NotNull final Context context,@NotNull Object itemData,@NotNull final BannerImageLoader.BannerViewHolder holder) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(itemData, "itemData");
        Intrinsics.checkParameterIsNotNull(holder, "itemHoler");
        if (itemData instanceof BoxBaseInfo) {
            // The avatar strip and the viewer count are hidden together when the item has no head
            // images.
            holder.getAvatarView().setVisibility( ((BoxBaseInfo)itemData).getHeadImgs().isEmpty() ? View.GONE : View.VISIBLE);
            holder.getOnlineCountView().setVisibility(((BoxBaseInfo)itemData).getHeadImgs().isEmpty() ?  View.GONE: View.VISIBLE);

            // The avatar view's cached state is restored from the shared itemsView map before the
            // comparison below runs.
            holder.getAvatarView().restoreCache(itemsView,291);
            // Avatars reload only when the view has none, or when the view's list serialises to
            // different JSON than the new list. Rebinding the same data therefore does not start
            // the loads again.
            if(holder.getAvatarView().getLastDataList().size()<=0 || !Intrinsics.areEqual(JsonUtils.toJson(holder.getAvatarView().getLastDataList()),JsonUtils.toJson(((BoxBaseInfo) itemData).getHeadImgs())) ){
                holder.getAvatarView().loadAvatars(((BoxBaseInfo) itemData).getHeadImgs(), null);
            }
            holder.getMovieNameView().setText(((BoxBaseInfo) itemData).getTitle());
            holder.getOnlineCountView().setText(((BoxBaseInfo) itemData).getViewsNumber() + "人正在看");
            holder.getHostNameView().setText(((BoxBaseInfo) itemData).getNickName());
            // When the cover URL is empty, no load is issued and the cover view keeps the image it
            // already shows.
            if (!TextUtils.isEmpty(((BoxBaseInfo) itemData).getCoverPic())) {
                ImageLoader.instance.loadRoundedImage(context, CdnUrls.toSyncCacheUrl(((BoxBaseInfo) itemData).getCoverPic()), holder.getCoverView(), DimensionUtils.instance.dpToPxInt(context, 10), R.mipmap.icon_dynamic_pic_place_holder);
            }
            ImageLoader.instance.loadCircleImage(context, CdnUrls.toSyncCacheUrl(((BoxBaseInfo) itemData).getHeadImg()), holder.getUserIconView(), true, DimensionUtils.instance.dpToPxInt(context, 1), ContextCompat.getColor(context, com.just.agentweb.R.color.white));
            // The listener field is read when the click happens, so a listener set after binding
            // still applies. A click goes through only when checkUtils.isClickAllowed accepts the
            // holder's root view.
            holder.getCoverView().setOnClickListener( new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if(checkUtils.isClickAllowed(holder.itemView)) {
                        BannerImageLoader.ImageClickListener listener = mImagesListener;
                        if (listener != null) {
                            listener.onImageClick((BoxBaseInfo) itemData);
                        }
                    }
                }
            });
        }
    }

    /**
     * All subviews are looked up once, in the constructor. The inflated layout must contain every
     * id used here.
     */
    public static final class BannerViewHolder extends Banner.ViewHolder {
        public DiscussionAvatarView avatarView;
        @NotNull
        public TextView onlineCountView;

        @NotNull
        public TextView movieNameView;


        @NotNull
        public TextView hostNameView;

        @NotNull
        public ImageView coverView;

        @NotNull
        public ImageView userIconView;

        public BannerViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");

            View found = view.findViewById(R.id.avatarView);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById<Discus…tarView>(R.id.avatarView)");
            this.setAvatarView((DiscussionAvatarView) found);
            found = view.findViewById(R.id.count_online);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById<TextView>(R.id.count_online)");
            this.onlineCountView = (TextView) found;
            found = view.findViewById(R.id.movie_name);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById<TextView>(R.id.movie_name)");
            this.movieNameView = (TextView) found;
            found = view.findViewById(R.id.host_name);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById<TextView>(R.id.host_name)");
            this.hostNameView = (TextView) found;
            found = view.findViewById(R.id.img);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById<ImageView>(R.id.img)");
            this.coverView = (ImageView) found;
            found = view.findViewById(R.id.icon_user);
            Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById<ImageView>(R.id.icon_user)");
            this.userIconView = (ImageView) found;


        }

        public DiscussionAvatarView getAvatarView() {
            return this.avatarView;
        }

        @NotNull
        public final TextView getOnlineCountView() {
            return this.onlineCountView;
        }


        @NotNull
        public final TextView getHostNameView() {
            return this.hostNameView;
        }

        @NotNull
        public final ImageView getUserIconView() {
            return this.userIconView;
        }



        @NotNull
        public final ImageView getCoverView() {
            return this.coverView;
        }



        @NotNull
        public final TextView getMovieNameView() {
            return this.movieNameView;
        }



        public void setAvatarView(@NotNull DiscussionAvatarView avatarView) {
            Intrinsics.checkParameterIsNotNull(avatarView, "<set-?>");
            this.avatarView = avatarView;
        }

        /**
         * Returns this same holder so the call can be chained.
         */
        @NotNull
        public final BannerViewHolder setLabel(@NotNull String str) {
            Intrinsics.checkParameterIsNotNull(str, "str");

            return this;
        }


    }

    public interface ImageClickListener {
        void onImageClick(@NotNull BoxBaseInfo info);
    }
}
