/*
 * Shows a row of square, rounded photo thumbnails sized so three fit across the screen, and opens
 * a preview of the whole set on tap. The constructor computes the item size from the screen width
 * and a 26 dp spacing. onBindViewHolder sets each thumbnail's size and margins, loads a resized
 * version of its URL, and on click builds a reduced-quality URL list and launches
 * PreviewPicActivity at the tapped position with the source tag.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.PreviewPicActivity;

import shadow.transform.ImageLoader;
import app.share.CdnUrls;
import app.util.DensityUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter {
    private ArrayList<String> photoUrls;
    private final int itemSize;
    private final int screenWidth;
    private final int spacing;
    private Activity activity;
    private String sourceTag;

    public PhotoGridAdapter(ArrayList<String> photoUrls, Activity activity) {
        this.photoUrls = photoUrls;
        this.activity = activity;
        screenWidth = DensityUtils.getScreenWidth(activity);
        DensityUtils.dpToPx(activity, 10);
        DensityUtils.dpToPx(activity, 20);
        // For example, on a 1080 px screen where 26 dp is 78 px, itemSize is (1080 - 78 * 4) / 3 =
        // 256 px.
        spacing = DensityUtils.dpToPx(activity, 26);
        // 每行3张图，两边边距与图间间距合计4个spacing
        itemSize = (screenWidth - spacing * 4) / 3;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Defers to the default, so every row has one type and onBindViewHolder only receives
     * PhotoHolder instances.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoHolder) {
            String url = photoUrls.get(position);
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // The cast requires the photo view's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams pLayoutParams = (LinearLayout.LayoutParams)
                    photoHolder.photoView.getLayoutParams();
            pLayoutParams.width = itemSize;
            pLayoutParams.height = itemSize;
            // Outer edges get a full spacing and inner sides half, so neighbours sit one spacing
            // apart, e.g. with 78 px the first item gets 78 left and 39 right. A list with one
            // item takes the position-0 branch.
            if (position == 0) {
                pLayoutParams.setMargins(spacing, 0, spacing / 2, 0);
            } else if (position == (photoUrls.size() - 1)) {
                pLayoutParams.setMargins(spacing / 2, 0, spacing, 0);
            } else {
                pLayoutParams.setMargins(spacing / 2, 0, spacing / 2, 0);
            }

            // Thumbnails use the resized URL, 5 dp rounded corners and the shared placeholder.
            ImageLoader.instance.loadRoundedImage(activity,
                    CdnUrls.getResize30Url(url),
                    photoHolder.photoView,
                    DensityUtils.dpToPx(5), R.mipmap.icon_dynamic_pic_place_holder);

            photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> listUrl = new ArrayList<>();
                    for (int i = 0; i < photoUrls.size(); i++) {
                        String url = photoUrls.get(i);
                        // The preview appends a quality parameter to each original URL rather than
                        // the resized one, e.g. a.jpg becomes
                        // a.jpg?x-oss-process=image/quality,q_60.
                        url += "?x-oss-process=image/quality,q_60";
                        listUrl.add(url);
                    }
                    // The position captured at bind time makes the preview open on the tapped
                    // image.
                    PreviewPicActivity.launch(activity, listUrl, position, sourceTag);
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the layout root's own layout params are dropped, and the row gets
        // RecyclerView's defaults.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_phontos, null, false);
        return new PhotoHolder(inflate);
    }


    public class PhotoHolder extends RecyclerView.ViewHolder {


        private ImageView photoView;
        private LinearLayout container;

        public PhotoHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.imageView);
            container = itemView.findViewById(R.id.layout);
        }
    }
}
