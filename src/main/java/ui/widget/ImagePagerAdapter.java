/*
 * Pages a ViewPager through images given as file paths or URLs, or through drawable resource ids
 * when no paths are given. A local file is shown straight away with its rotation read from the
 * file. A remote path is downloaded through Glide to a cached file, with a spinner until the
 * download ends, and the cached path is then shown and saved as that page's caption. Long-press
 * reports the page's caption, and a tap reports an image click, to the listener.
 */
package ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;


import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralrinor.faceshadow.R;


import app.share.CdnUrls;
import app.util.DensityUtils;
import app.util.FileUtils3;
import app.util.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImagePagerAdapter extends PagerAdapter {

    public ArrayList<String> paths;
    public ArrayList<String> captions;
    public ArrayList<Integer> resIds = new ArrayList<>();
    public ImageActionListener listener;
    public WeakReference<Context> contextRef;
    public int screenWidth;

    public ImagePagerAdapter(ArrayList<String> paths, ArrayList<Integer> resIds, Context context) {
        // Paths win: resource ids are used only when paths is null or empty, and then paths and
        // captions stay null.
        if(paths != null && paths.size() > 0) {
            this.paths = new ArrayList<>();
            this.paths.addAll(paths);
            captions = new ArrayList<>();
            // Each path starts with an empty caption; only downloaded images later get their cache
            // path.
            for (int i = 0; i < paths.size(); ++i) captions.add(i, "");
        }
        else {
            this.resIds.clear();
            this.resIds.addAll(resIds);
        }
        contextRef = new WeakReference<>(context);
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count follows the same choice as the constructor, between paths and resource ids.
        ArrayList dataList = (paths != null && paths.size() > 0) ? paths : resIds;
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object returned by instantiateItem is the page view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        Context context = contextRef.get();
        // If the context has been collected, no page is made.
        if (context == null) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_pager_image_new, null, false);
        final SubsamplingScaleImageView imageView = view.findViewById(cn.jzvd.R.id.image);
        if(paths == null) {
            imageView.setImage(ImageSource.resource(resIds.get(position)));
        }
        else {
            String path = paths.get(position);
            imageView.setMinimumScaleType(3);

            // 可处理本地路径和远程路径
            imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
            if (FileUtils3.isFileExists(path)) {
                // The rotation read from the file is passed in as the view's starting state, so
                // the image shows upright.
                int angle = ImageUtils.getImageRotation(path);
                imageView.setImage(ImageSource.uri(path), new ImageViewState(0, new PointF(0, 0), angle));
                scaleToScreen(imageView, path);
            } else {
                // 当前为网络图片，加载显示loading
                final ProgressBar progressBar = new ProgressBar(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(params);
                ((FrameLayout) view).addView(progressBar);
                RequestBuilder<File> requestBuilder = Glide.with(context).downloadOnly();
                // Downloads to a file on disk, because the view decodes from a file URI and not
                // from a Bitmap.
                requestBuilder.load(CdnUrls.toSyncCacheUrl(path));
                requestBuilder.listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object o, Target<File> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        String cachePath = file.getAbsoluteFile().getPath();
                        scaleToScreen(imageView, cachePath);
                        // From now on the page's caption is the local cached file, which
                        // long-press passes to onCaptionRequested.
                        captions.set(position, cachePath);
                        int angle = ImageUtils.getImageRotation(cachePath);
                        imageView.setImage(ImageSource.uri(cachePath), new ImageViewState(0, new PointF(0, 0), angle));
                        // Returning false leaves Glide's default handling in place.
                        return false;
                    }
                });
                // preload() calls the listener back on the main thread, where it touches the page's views.
                requestBuilder.preload();
            }
        }

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    if (paths == null) listener.onCaptionRequested(position, "");
                    else listener.onCaptionRequested(position, captions.get(position));
                }
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onImageClick();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public String getCaption(int position) {
        // Returns null in resource mode, where captions is null, and for out-of-range positions.
        if (captions != null && position >= 0 && position < captions.size()) {
            return captions.get(position);
        }
        return null;
    }

    // Scales relative to the screen width: max zoom 5x, never smaller than the screen width
    public final void scaleToScreen(SubsamplingScaleImageView imageView, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the image size, without decoding the pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int srcWidth = opts.outWidth;
        // Example: a 1080 px screen and a 540 px image give scale 2, so max zoom is 10 and min is
        // 2. A 2160 px image gives 0.5, so max is 2.5 and the min scale is left unchanged.
        float scale = (float) screenWidth / (float) srcWidth;
        imageView.setMaxScale(5.0f * scale);
        if (scale > 1) imageView.setMinScale(scale);
    }

    public interface ImageActionListener {
        public void onImageClick();
        public void onCaptionRequested(int position, String image);
    }
}
