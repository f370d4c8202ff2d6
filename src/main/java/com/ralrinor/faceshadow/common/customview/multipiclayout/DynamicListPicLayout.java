/*
 * Shows up to six images from a list of URLs, using one of six grid templates chosen by how many
 * images there are. The two-argument constructor reads a count from XML and inflates an empty
 * preview template for it. setPics later replaces whatever child is present with a freshly
 * inflated template, rewrites each URL through CdnUrls, passes it to ImageLoader and attaches one
 * click handler per tile. Clicks go to the shared itemClickListener field along with the tile's
 * list position, and that field is read at click time, so the listener can be set before or after
 * setPics. Lists of six or more use the six-tile template, with a "+N" text computed from the
 * count capped at nine.
 */
package com.ralrinor.faceshadow.common.customview.multipiclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

import shadow.transform.ImageLoader;
import app.share.CdnUrls;
import app.util.DensityUtils;

import java.util.List;

public class DynamicListPicLayout extends LinearLayout {
    /**
     * Read from index 0 of the familybookview attributes by the two-argument constructor, with a
     * default of 1. It stays 0 when either other constructor is used, and setPics never reads it.
     */
    public int picCount;
    /**
     * Stored so that setPics, which runs after construction, can inflate templates and load images
     * with the same context.
     */
    public Context context;
    /**
     * Receiver of tile clicks. It may be null, in which case every tile click is ignored. The
     * field is public, so it can also be assigned directly rather than through
     * setItemClickListener.
     */
    public OnPicClickListener itemClickListener;

    public DynamicListPicLayout(Context context) {
        // Only the context is stored. No template is inflated and no orientation is set, so the
        // layout stays empty until setPics adds a template.
        super(context);
        this.context = context;
    }

    public DynamicListPicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Like the one-argument constructor, this one does not read the familybookview count, so
        // no preview template is added before setPics.
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public DynamicListPicLayout(Context context, AttributeSet attrs) {
        // This constructor is used when the view is inflated from XML without a style attribute.
        // It is the only one that reads the configured count and adds a preview template.
        super(context, attrs);
        this.context = context;
        // Index 0 is read with a default of 1, so a missing attribute gives the one-tile preview.
        // recycle() hands the TypedArray back to the framework and must come after the last read
        // from it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.familybookview);
        picCount = array.getInteger(0, 1);
        array.recycle();
        // the configured count is kept as is; only the layout choice is clamped to 0..9
        int count = picCount;
        // A worked example: a picCount of 12 becomes a count of 9, so the six-tile template is
        // used. A picCount of -3 is reset to 0 by the next check, so the view is hidden.
        if (count > 9) {
            count = 9;
        }
        // This tests picCount rather than count. The two are equal for any negative value, because
        // the cap above only changes values over 9.
        if (picCount < 0) {
            count = 0;
        }
        // Only this constructor makes the layout vertical. Each template, here and in setPics, is
        // added as a single child.
        setOrientation(LinearLayout.VERTICAL);
        switch (count) {
            case 0:
                // A count of 0 hides the view and adds nothing. The view stays GONE until setPics
                // makes it visible again with a non-empty list.
                setVisibility(View.GONE);
                break;
            case 1:
                // The preview templates get no images and no click handlers, so they only show the
                // grid shape until setPics replaces them.
                removeAllViewsInLayout();
                // Because the template is inflated with a null parent, the XML layout attributes
                // on its root are not applied. addView then gives it this layout's default
                // LayoutParams.
                View pic1 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_1, null);
                addView(pic1);
                break;
            case 2:
                removeAllViewsInLayout();
                // This is the same pattern as case 1 with the two-tile template. Cases 3 to 5
                // differ only in the layout resource they inflate.
                View pic2 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_2, null);
                addView(pic2);
                break;
            case 3:
                removeAllViewsInLayout();
                View pic3 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_3, null);
                addView(pic3);
                break;
            case 4:
                removeAllViewsInLayout();
                View pic4 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_4, null);
                addView(pic4);
                break;
            case 5:
                removeAllViewsInLayout();
                View pic5 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_5, null);
                addView(pic5);
                break;
            // Counts 6 to 9 reuse the six-tile template.
            case 6:
            case 7:
            case 8:
            case 9:
                removeAllViewsInLayout();
                View pic6 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_6, null);
                addView(pic6);
                break;
        }

    }

    public void setItemClickListener(OnPicClickListener listener) {
        // This replaces any earlier listener. Tiles already wired by setPics pick up the new
        // listener, because each handler reads this field when it is clicked.
        this.itemClickListener = listener;
    }

    /**
     * Rebuilds the grid from the list. A null list returns at once and leaves the current children
     * and visibility as they are. Each entry is shown at its own list position. Null or empty
     * entries leave that tile without a loaded image, but the tile is still clickable.
     */
    public void setPics(List<String> images) {
        if (images == null) {
            return;
        }
        // Only the first nine entries count toward the template choice and the "+N" label, so a
        // list of 15 is treated as 9.
        int realCount = images.size();
        if (realCount > 9) {
            realCount = 9;
        }
        if (realCount < 0) {
            realCount = 0;
        }
        // 10 dp is converted to pixels for the current screen density. The result is passed as the
        // fourth argument to every loadRoundedImage call below.
        int margin = DensityUtils.dpToPx(10.0F);
        // The view is made visible first, so a view hidden by an earlier empty list or by the
        // constructor's count of 0 shows again. Case 0 then hides it once more.
        setVisibility(View.VISIBLE);
        switch (realCount) {
            case 0:
                // An empty list hides the view but keeps the previous template as a child. A later
                // non-empty list clears it before adding its own template.
                setVisibility(View.GONE);
                break;
            case 1:
                // Clearing before each add keeps exactly one template child, so repeated setPics
                // calls replace the grid instead of stacking grids.
                removeAllViewsInLayout();
                View pic1 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_1, null);
                // Tiles are looked up by id inside the freshly inflated template. Each template
                // must define every id its case reads, because a missing id makes findViewById
                // return null.
                ImageView image1 = (ImageView) pic1.findViewById(R.id.image1);
                // TextUtils.isEmpty is true for both null and "", so such entries skip the load
                // and the tile keeps whatever the template shows.
                if (!TextUtils.isEmpty(images.get(0))) {
                    // In every case, entries at positions 0 and 1 go through getQuality60Url, and
                    // positions 2 and later go through getResize40Url.
                    String url0 = CdnUrls.getQuality60Url(images.get(0));
                    ImageLoader.instance.loadRoundedImage(context, url0, image1, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                // Each handler passes the clicked view and the tile's fixed list position, here 0.
                // The null check on the listener runs on each click, not when the handler is
                // attached.
                image1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 0);
                        }
                    }
                });
                // The template is added only after its image loads are requested and its handlers
                // are attached.
                addView(pic1);
                break;
            case 2:
                removeAllViewsInLayout();
                View pic2 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_2, null);
                // In the two-tile template, image1 shows list position 0 and image2 shows position
                // 1.
                ImageView image2_1 = (ImageView) pic2.findViewById(R.id.image1);
                ImageView image2_2 = (ImageView) pic2.findViewById(R.id.image2);
                if (!TextUtils.isEmpty(images.get(0))) {
                    String url0s = CdnUrls.getQuality60Url(images.get(0));
                    ImageLoader.instance.loadRoundedImage(context, url0s, image2_1, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                // Index 1 is safe here because realCount 2 means the list has at least two
                // entries. Every case reads only indexes below its own count.
                if (!TextUtils.isEmpty(images.get(1))) {
                    String url1s = CdnUrls.getQuality60Url(images.get(1));
                    ImageLoader.instance.loadRoundedImage(context, url1s, image2_2, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                image2_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 0);
                        }
                    }
                });
                // The second tile reports position 1, so the index the listener gets matches the
                // list entry shown on that tile.
                image2_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 1);
                        }
                    }
                });
                addView(pic2);
                break;
            case 3:
                removeAllViewsInLayout();
                View pic3 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_3, null);
                // The ids image1 to image3 map to list positions 0 to 2, in that order.
                ImageView image3_1 = (ImageView) pic3.findViewById(R.id.image1);
                ImageView image3_2 = (ImageView) pic3.findViewById(R.id.image2);
                ImageView image3_3 = (ImageView) pic3.findViewById(R.id.image3);
                if (!TextUtils.isEmpty(images.get(0))) {
                    String url0t = CdnUrls.getQuality60Url(images.get(0));
                    ImageLoader.instance.loadRoundedImage(context, url0t, image3_1, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(1))) {
                    String url1t = CdnUrls.getQuality60Url(images.get(1));
                    ImageLoader.instance.loadRoundedImage(context, url1t, image3_2, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                // The third tile is the first one loaded through getResize40Url. The four-, five-
                // and six-tile cases do the same for position 2.
                if (!TextUtils.isEmpty(images.get(2))) {
                    String url2t = CdnUrls.getResize40Url(images.get(2));
                    ImageLoader.instance.loadRoundedImage(context, url2t, image3_3, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                image3_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 0);
                        }
                    }
                });
                image3_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 1);
                        }
                    }
                });
                // The last tile of this template reports position 2. Clicks on other parts of the
                // template reach no listener from this class.
                image3_3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 2);
                        }
                    }
                });

                // There is one template child again, holding three tiles with loads requested and
                // handlers set.
                addView(pic3);
                break;
            case 4:
                removeAllViewsInLayout();
                View pic4 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_4, null);
                // The ids image1 to image4 map to list positions 0 to 3.
                ImageView image4_1 = (ImageView) pic4.findViewById(R.id.image1);
                ImageView image4_2 = (ImageView) pic4.findViewById(R.id.image2);
                ImageView image4_3 = (ImageView) pic4.findViewById(R.id.image3);
                ImageView image4_4 = (ImageView) pic4.findViewById(R.id.image4);
                if (!TextUtils.isEmpty(images.get(0))) {
                    String url0f = CdnUrls.getQuality60Url(images.get(0));
                    ImageLoader.instance.loadRoundedImage(context, url0f, image4_1, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(1))) {
                    String url1f = CdnUrls.getQuality60Url(images.get(1));
                    ImageLoader.instance.loadRoundedImage(context, url1f, image4_2, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(2))) {
                    String url2f = CdnUrls.getResize40Url(images.get(2));
                    ImageLoader.instance.loadRoundedImage(context, url2f, image4_3, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                // Position 3 also goes through getResize40Url. Index 3 exists because realCount is
                // exactly 4 in this case.
                if (!TextUtils.isEmpty(images.get(3))) {
                    String url3s = CdnUrls.getResize40Url(images.get(3));
                    ImageLoader.instance.loadRoundedImage(context, url3s, image4_4, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                // The handlers below report positions 0 to 3, in tile order from image1 to image4.
                image4_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 0);
                        }
                    }
                });
                image4_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 1);
                        }
                    }
                });
                image4_3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 2);
                        }
                    }
                });
                image4_4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 3);
                        }
                    }
                });
                // The four-tile grid replaces whatever template the layout held before this call.
                addView(pic4);
                break;
            case 5:
                removeAllViewsInLayout();
                View pic5 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_5, null);
                // The ids image1 to image5 map to list positions 0 to 4.
                ImageView image5_1 = (ImageView) pic5.findViewById(R.id.image1);
                ImageView image5_2 = (ImageView) pic5.findViewById(R.id.image2);
                ImageView image5_3 = (ImageView) pic5.findViewById(R.id.image3);
                ImageView image5_4 = (ImageView) pic5.findViewById(R.id.image4);
                ImageView image5_5 = (ImageView) pic5.findViewById(R.id.image5);
                if (!TextUtils.isEmpty(images.get(0))) {
                    String url0fi = CdnUrls.getQuality60Url(images.get(0));
                    ImageLoader.instance.loadRoundedImage(context, url0fi, image5_1, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(1))) {
                    String url1fi = CdnUrls.getQuality60Url(images.get(1));
                    ImageLoader.instance.loadRoundedImage(context, url1fi, image5_2, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(2))) {
                    String url2fi = CdnUrls.getResize40Url(images.get(2));
                    ImageLoader.instance.loadRoundedImage(context, url2fi, image5_3, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(3))) {
                    String url3fi = CdnUrls.getResize40Url(images.get(3));
                    ImageLoader.instance.loadRoundedImage(context, url3fi, image5_4, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                // Index 4 is the last entry read in this case, and it exists because realCount is
                // exactly 5.
                if (!TextUtils.isEmpty(images.get(4))) {
                    String url4fi = CdnUrls.getResize40Url(images.get(4));
                    ImageLoader.instance.loadRoundedImage(context, url4fi, image5_5, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                image5_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 0);
                        }
                    }
                });
                image5_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 1);
                        }
                    }
                });
                image5_3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 2);
                        }
                    }
                });
                image5_4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 3);
                        }
                    }
                });
                // The fifth tile reports position 4, the highest index this template can produce.
                image5_5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 4);
                        }
                    }
                });
                // The five-tile grid is added as the layout's only child.
                addView(pic5);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                // Every count from 6 to 9 lands here. Only the first six entries are loaded, and
                // entries at positions 6 to 8 have no tile of their own.
                removeAllViewsInLayout();
                View pic6 = LayoutInflater.from(context).inflate(R.layout.layout_dy_pic_6, null);
                ImageView image6_1 = (ImageView) pic6.findViewById(R.id.image1);
                ImageView image6_2 = (ImageView) pic6.findViewById(R.id.image2);
                ImageView image6_3 = (ImageView) pic6.findViewById(R.id.image3);
                ImageView image6_4 = (ImageView) pic6.findViewById(R.id.image4);
                ImageView image6_5 = (ImageView) pic6.findViewById(R.id.image5);
                ImageView image6_6 = (ImageView) pic6.findViewById(R.id.image6);
                // This is the template's text view filled below from the clamped count. It is
                // looked up alongside the six image tiles.
                TextView moreText = (TextView) pic6.findViewById(R.id.text_more_cover);
                if (!TextUtils.isEmpty(images.get(0))) {
                    String url0ig = CdnUrls.getQuality60Url(images.get(0));
                    ImageLoader.instance.loadRoundedImage(context, url0ig, image6_1, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(1))) {
                    String url1ig = CdnUrls.getQuality60Url(images.get(1));
                    ImageLoader.instance.loadRoundedImage(context, url1ig, image6_2, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(2))) {
                    String url2ig = CdnUrls.getResize40Url(images.get(2));
                    ImageLoader.instance.loadRoundedImage(context, url2ig, image6_3, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(3))) {
                    String url3ig = CdnUrls.getResize40Url(images.get(3));
                    ImageLoader.instance.loadRoundedImage(context, url3ig, image6_4, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                if (!TextUtils.isEmpty(images.get(4))) {
                    String url4ig = CdnUrls.getResize40Url(images.get(4));
                    ImageLoader.instance.loadRoundedImage(context, url4ig, image6_5, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                // Index 5 is the last entry read here, and a list of six or more always has it.
                if (!TextUtils.isEmpty(images.get(5))) {
                    String url5ig = CdnUrls.getResize40Url(images.get(5));
                    ImageLoader.instance.loadRoundedImage(context, url5ig, image6_6, margin, R.mipmap.icon_dynamic_pic_place_holder);
                }
                image6_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 0);
                        }
                    }
                });
                image6_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 1);
                        }
                    }
                });
                image6_3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 2);
                        }
                    }
                });
                image6_4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 3);
                        }
                    }
                });
                image6_5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 4);
                        }
                    }
                });
                // The sixth tile reports position 5. No click in this template reports a position
                // above 5, even for lists of up to nine.
                image6_6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onPicClick(v, 5);
                        }
                    }
                });

                // The label is realCount minus 5, with realCount capped at 9. So 6 images give
                // "+1", 9 give "+4", and 20 also give "+4". It is set for every count in this
                // case, including 6.
                moreText.setText("+" + (realCount - 5));
                // The template is added last, so the grid appears with loads requested, handlers
                // attached and the label filled.
                addView(pic6);
                break;
        }
    }
}
