/*
 * Shows GIF thumbnails from a list of InfoBean entries, loading each bean's path through Glide
 * after converting it with CdnUrls.toSyncCacheUrl. The same placeholder drawable shows while
 * loading and on error. A tap reports the item's index and bean to an optional OnGifClickListener,
 * and a null list counts as empty.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.SystemGifInfo;

import java.util.List;

import app.share.CdnUrls;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> {

    private Context context;
    private List<SystemGifInfo.InfoBean> gifs;

    public void setListener(OnGifClickListener listener) {
        this.listener = listener;
    }

    private OnGifClickListener listener;

    public GifAdapter(Context context, List<SystemGifInfo.InfoBean> gifs) {
        this.context = context;
        this.gifs = gifs;
    }

    @Override
    public void onBindViewHolder(@NonNull GifHolder holder, final int position) {
        if (holder != null) {
            // Both the lookup and the click report use the holder's adapter position, captured
            // once at bind time.
            final int index = holder.getAdapterPosition();
            final SystemGifInfo.InfoBean bean = gifs.get(index);
            String path = bean.getPath();
            //占位
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_dynamic_pic_place_holder)
                    .error(R.mipmap.icon_dynamic_pic_place_holder);
            //使用传递过来的路径加载图片
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(CdnUrls.toSyncCacheUrl(path));
            // Applies the placeholder and error image to this request; both use the same drawable.
            requestBuilder.apply(options);
            // Both callbacks return false, so Glide itself still sets the loaded drawable or the
            // error image on the view.
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(@Nullable Drawable resource, @Nullable Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });

            // into starts the load and cancels any earlier request on this ImageView, so a
            // recycled holder drops its previous image load.
            requestBuilder.into(holder.imageView);

            //处理点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGifClick(index, bean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public GifHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the layout root's own layout params are dropped, so RecyclerView
        // gives the row default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.item_emoticon_imag, null, false);
        return new GifHolder(view);
    }

    @Override
    public int getItemCount() {
        return gifs == null ? 0 : gifs.size();
    }

    public static class GifHolder extends RecyclerView.ViewHolder {
        private ImageView imageView = null;

        public GifHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    public interface OnGifClickListener {
        void onGifClick(int position, SystemGifInfo.InfoBean bean);
    }
}
