/*
 * Shows PicPath items as a grid of square rounded images and reports taps. The constructor adds
 * the list as items of view type 0 and computes one item width; each bound holder sizes its
 * ImageView to that width and loads either the item's URI or a resized CDN URL of its path, with a
 * placeholder image. Taps go to the optional listener with position and item.
 */
package e.p.a.photoedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.mine.PicPath;

import shadow.transform.ImageLoader;
import app.share.CdnUrls;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.TypedListAdapter;
import app.util.DensityUtils;

import java.util.List;

public class PicGridAdapter extends TypedListAdapter {

    public Context context;
    public int itemWidth = 0;

    public void setListener(OnPicClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; taps are then ignored.
     */
    public OnPicClickListener listener;


    public PicGridAdapter(Context context, List<PicPath> list) {
        this.context = context;
        // onCreateViewTypeHolder ignores the view type, so every item uses PicViewHolder.
        addItems(list, 0);
        // Three square items per row, 50dp of total horizontal spacing
        itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(this.context, 50.0F)) / 3;
    }


    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_user_info_phots, parent, false);
        return new PicViewHolder(itemView);
    }


    public class PicViewHolder extends BaseViewHolder<PicPath> {
        public final ImageView imageView;

        public PicViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);
        }

        @Override
        public void bind(PicPath item, int position) {
            // The cast requires the ImageView's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth;
            // A URI item is loaded as given, while a path item goes through
            // CdnUrls.getResize30Url; both use a 5dp corner radius.
            if (item.isUseUri()) {
                ImageLoader.instance.loadRoundedImage(itemView.getContext(), item.getPicUri().toString(), imageView, DensityUtils.dpToPx(5.0F), R.mipmap.icon_user_info_edit_pic_place_holder);
            } else {
                ImageLoader.instance.loadRoundedImage(itemView.getContext(), CdnUrls.getResize30Url(item.getPicPath()), imageView, DensityUtils.dpToPx(5.0F), R.mipmap.icon_user_info_edit_pic_place_holder);
            }
            // A new listener is set on each bind, capturing that bind's position and item, so a
            // recycled holder reports its latest binding.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPicClick(position, item);
                    }
                }
            });
        }


    }

    public interface OnPicClickListener {

        void onPicClick(int index, PicPath picPath);
    }


}
