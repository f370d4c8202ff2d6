/*
 * Drives a picker grid for album media in which the user selects up to nine pictures or videos and
 * sees the order of each pick. onCreateViewTypeHolder inflates either a square picture cell or a
 * video cell with an inline player. Each holder's bind draws the item, its duration or GIF label
 * and its checked cover from the AlbumData. Taps toggle membership in selectedItems, give a new
 * pick the next 1-based index, and shift later indices down when a pick is removed, then report
 * the new count to the SelectionListener. pauseVideos and playVideos set videoState and rebind
 * every cell so that video cells apply it.
 */
package com.ralrinor.faceshadow.customer.banner.view.softkeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.TypedListAdapter;
import app.boxroom.AlbumSelection;
import shadow.transform.ImageLoader;
import app.util.DensityUtils;
import app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PicPickAdapter extends TypedListAdapter {

    /**
     * View type codes tested in onCreateViewTypeHolder; for any other type that method returns
     * null.
     */
    public static int TYPE_PIC = 1;
    public static int TYPE_VIDEO = 2;
    /**
     * Width and height in pixels given to every cell's layout params, so each cell is a square
     * with this side.
     */
    public int itemSize;
    /**
     * The one tag passed to setPlayTag on every video cell's player.
     */
    public static String PLAY_TAG = "PIC_PICK_PLAY_TAG";
    public SelectionListener listener;
    /**
     * Checked albums in the order they were picked; an item's checked index is its 1-based place
     * in this list.
     */
    public List<AlbumData> selectedItems;
    // 3 pauses the bound videos, 1 lets them play
    public int videoState = 1;

    public PicPickAdapter(Context context, int itemSize) {
        // Keeps the very list returned by AlbumSelection.getPendingAlbums(), so selections made
        // here change that list, and any entries already in it count toward the nine-item limit.
        selectedItems = AlbumSelection.getPendingAlbums();
        this.itemSize = itemSize;
    }

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int type) {
        if (type == TYPE_PIC) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_box_hall_pic_pick, parent, false);
            return new AlbumItemViewHolder(itemView, true);
        } else if (type == TYPE_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_box_hall_video_pick, parent, false);
            return new AlbumVideoItemViewHolder(itemView);
        }
        return null;
    }

    /**
     * Only empties the list; the checked flags and indices on the AlbumData items are left as they
     * are, and no refresh is requested.
     */
    public void clearSelection() {
        selectedItems.clear();
    }

    public void pauseVideos() {
        videoState = 3;
        // The full rebind makes every video cell run bind again, and bind calls onVideoPause while
        // the state is 3; with state 1 that pause call is simply skipped.
        notifyDataSetChanged();
    }

    public void playVideos() {
        videoState = 1;
        notifyDataSetChanged();
    }

    public List<AlbumData> getSelectedAlbums() {
        return selectedItems;
    }

    public class AlbumItemViewHolder extends BaseViewHolder<AlbumData> {
        @BindView(R.id.image) public ImageView mImage;
        @BindView(R.id.text_index) public TextView mTextIndex;
        @BindView(R.id.text_video_length) public TextView mTextVideoLength;
        @BindView(R.id.view_cover) public View mViewCover;
        @BindView(R.id.view_cover_video_length) public View mVideoLengthCover;
        public boolean rounded;

        public AlbumItemViewHolder(View itemView, boolean rounded) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // AbsListView layout params fix the cell to itemSize by itemSize pixels, whatever size
            // the inflated layout declares.
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            this.rounded = rounded;
        }

        @Override
        public void bind(AlbumData album, int position) {
            // Rounded loading uses 8dp corners and a placeholder image; onCreateViewTypeHolder
            // always passes true for picture cells.
            if (rounded) {
                ImageLoader.instance.loadRoundedImage(itemView.getContext(), album.path, mImage,
                        DensityUtils.dpToPx(8F), R.mipmap.icon_dynamic_pic_place_holder);
            } else {
                ImageLoader.instance.loadImage(itemView.getContext(), album.path, mImage);
            }

            // Media type 3 is handled as video and gets a duration label; other items get a GIF
            // badge when ".gif" appears anywhere in the path, and no label otherwise.
            if (album.mediaType == 3) {
                mTextVideoLength.setVisibility(View.VISIBLE);
                mVideoLengthCover.setVisibility(View.VISIBLE);
                mTextVideoLength.setText(formatDuration(album.duration));
            } else {
                if (album.path.contains(".gif")) {
                    mTextVideoLength.setVisibility(View.VISIBLE);
                    mVideoLengthCover.setVisibility(View.VISIBLE);
                    mTextVideoLength.setText("GIF");
                } else {
                    mTextVideoLength.setVisibility(View.GONE);
                    mVideoLengthCover.setVisibility(View.GONE);
                }
            }

            // Records the adapter position on the album so that a later deselect in another cell
            // can call notifyItemChanged for this item.
            album.setPosition(position);
            if (album.isChecked()) {
                mViewCover.setVisibility(View.VISIBLE);
                mTextIndex.setVisibility(View.VISIBLE);
                mTextIndex.setText("" + album.getCheckedIndex());
            } else {
                mViewCover.setVisibility(View.INVISIBLE);
                mTextIndex.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    boolean checked = album.isChecked();
                    // The limit blocks only new picks: with nine selected, tapping an unchecked
                    // item shows a toast and returns, while tapping a checked one still deselects
                    // it.
                    boolean canNotChoice = selectedItems.size() >= 9 && !checked;
                    if (canNotChoice) {
                        ToastUtils.show("一次最多可选9个媒体文件");
                        return;
                    }
                    album.setChecked(!checked);
                    if (checked) {
                        mViewCover.setVisibility(View.INVISIBLE);
                        selectedItems.remove(album);
                        // The index is read after the removal but before it is reset to 0, so
                        // selectedItems.size() below is already the reduced count.
                        int index = album.getCheckedIndex();
                        album.setCheckedIndex(0);
                        mTextIndex.setVisibility(View.INVISIBLE);

                        // Skips renumbering when the removed item was the last pick. For example,
                        // with picks numbered 1, 2 and 3, removing 3 leaves size 2, and index 3
                        // equals 2 + 1, so nothing moves; removing 2 instead makes the loop turn
                        // the old 3 into 2.
                        if (index != selectedItems.size() + 1) {
                            for (int i = 0; i < selectedItems.size(); i++) {
                                AlbumData data = selectedItems.get(i);
                                int checkedIndex = data.getCheckedIndex();
                                if (checkedIndex > index) {
                                    data.setCheckedIndex(checkedIndex - 1);
                                    // Payload 1 requests a partial update of that cell, and
                                    // AlbumVideoItemViewHolder.bindWithPayloads answers it by
                                    // redrawing the cover and the number.
                                    notifyItemChanged(data.getPosition(), 1);
                                }
                            }
                            // A full refresh follows so that every cell, picture cells included,
                            // shows its new number.
                            notifyDataSetChanged();
                        }
                    } else {
                        mViewCover.setVisibility(View.VISIBLE);
                        selectedItems.add(album);
                        // A new pick goes to the end of the list, so its 1-based index equals the
                        // new list size.
                        album.setCheckedIndex(selectedItems.size());
                        mTextIndex.setVisibility(View.VISIBLE);
                        mTextIndex.setText("" + selectedItems.size());
                    }
                    // The listener is optional; it gets the count after each add or remove, but
                    // not after a blocked tap.
                    if (listener != null) {
                        listener.onSelectedCountChanged(selectedItems.size());
                    }
                }
            });
        }
    }

    public class AlbumVideoItemViewHolder extends BaseViewHolder<AlbumData> {
        @BindView(R.id.video_player) public MultiSampleVideo videoPlyer;
        @BindView(R.id.text_index) public TextView mTextIndex;
        @BindView(R.id.text_video_length) public TextView mTextVideoLength;
        @BindView(R.id.view_cover) public View mViewCover;
        @BindView(R.id.view_cover_video_length) public View mVideoLengthCover;

        public AlbumVideoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }

        @Override
        public void bind(AlbumData album, int position) {
            if (album.mediaType == 3) {
                mTextVideoLength.setVisibility(View.VISIBLE);
                mVideoLengthCover.setVisibility(View.VISIBLE);
                mTextVideoLength.setText(formatDuration(album.duration));
                videoPlyer.setPlayTag(PLAY_TAG);
                videoPlyer.setUp("file:///" + album.path, false, "");
                videoPlyer.loadCover(album.path, R.mipmap.icon_dynamic_pic_place_holder);
            }
            // Recorded for the same renumbering used by the picture cell.
            album.setPosition(position);

            if (album.isChecked()) {
                mViewCover.setVisibility(View.VISIBLE);
                mTextIndex.setVisibility(View.VISIBLE);
                mTextIndex.setText("" + album.getCheckedIndex());
            } else {
                mViewCover.setVisibility(View.INVISIBLE);
                mTextIndex.setVisibility(View.INVISIBLE);
            }

            // After pauseVideos, every rebound video cell pauses its player; playVideos does not
            // start playback here.
            if (album.mediaType == 3 && videoState == 3) {
                videoPlyer.onVideoPause();
            }

            videoPlyer.setVideoListener(new MultiSampleVideo.VideoListener() {
                @Override public void onStateChanged(boolean playing, int state) {
                }

                // A tap on the player thumbnail is routed into the same selection toggle as a
                // visible-UI event.
                @Override public void onThumbClick() {
                    onUiVisibilityChanged(true);
                }

                @Override public void onUiVisibilityChanged(boolean visible) {
                    // Only a change to visible toggles the selection; hiding the player UI does
                    // nothing.
                    if (!visible) return;
                    boolean checked = album.isChecked();
                    boolean canNotChoice = selectedItems.size() >= 9 && !checked;
                    if (canNotChoice) {
                        ToastUtils.show("一次最多可选9个媒体文件");
                        return;
                    }
                    album.setChecked(!checked);
                    if (checked) {
                        mViewCover.setVisibility(View.INVISIBLE);
                        selectedItems.remove(album);
                        int index = album.getCheckedIndex();
                        album.setCheckedIndex(0);
                        mTextIndex.setVisibility(View.INVISIBLE);

                        // Same renumbering as in the click handler, but this path relies only on
                        // the per-item notifyItemChanged calls.
                        if (index != selectedItems.size() + 1) {
                            for (int i = 0; i < selectedItems.size(); i++) {
                                AlbumData data = selectedItems.get(i);
                                int checkedIndex = data.getCheckedIndex();
                                if (checkedIndex > index) {
                                    data.setCheckedIndex(checkedIndex - 1);
                                    notifyItemChanged(data.getPosition(), 1);
                                }
                            }
                        }
                    } else {
                        mViewCover.setVisibility(View.VISIBLE);
                        selectedItems.add(album);
                        album.setCheckedIndex(selectedItems.size());
                        mTextIndex.setVisibility(View.VISIBLE);
                        mTextIndex.setText("" + selectedItems.size());
                    }
                    if (listener != null) {
                        listener.onSelectedCountChanged(selectedItems.size());
                    }
                }

                @Override public void onAutoComplete() {
                }
            });

            // The cell itself carries the same toggle, so a tap outside the player also selects or
            // deselects the item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    boolean checked = album.isChecked();
                    boolean canNotChoice = selectedItems.size() >= 9 && !checked;
                    if (canNotChoice) {
                        ToastUtils.show("一次最多可选9个媒体文件");
                        return;
                    }
                    album.setChecked(!checked);
                    if (checked) {
                        mViewCover.setVisibility(View.INVISIBLE);
                        selectedItems.remove(album);
                        int index = album.getCheckedIndex();
                        album.setCheckedIndex(0);
                        mTextIndex.setVisibility(View.INVISIBLE);

                        if (index != selectedItems.size() + 1) {
                            for (int i = 0; i < selectedItems.size(); i++) {
                                AlbumData data = selectedItems.get(i);
                                int checkedIndex = data.getCheckedIndex();
                                if (checkedIndex > index) {
                                    data.setCheckedIndex(checkedIndex - 1);
                                    notifyItemChanged(data.getPosition(), 1);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    } else {
                        mViewCover.setVisibility(View.VISIBLE);
                        selectedItems.add(album);
                        album.setCheckedIndex(selectedItems.size());
                        mTextIndex.setVisibility(View.VISIBLE);
                        mTextIndex.setText("" + selectedItems.size());
                    }
                    if (listener != null) {
                        listener.onSelectedCountChanged(selectedItems.size());
                    }
                }
            });
        }

        /**
         * Updates sent with a payload, such as payload 1 from the renumbering loops, redraw the
         * cover and index from the album's current checked state after the base class has run.
         */
        @Override public void bindWithPayloads(AlbumData album, int position, List payloads) {
            super.bindWithPayloads(album, position, payloads);
            if (payloads.size() > 0) {
                if (album.isChecked()) {
                    mViewCover.setVisibility(View.VISIBLE);
                    mTextIndex.setVisibility(View.VISIBLE);
                    mTextIndex.setText("" + album.getCheckedIndex());
                } else {
                    mViewCover.setVisibility(View.INVISIBLE);
                    mTextIndex.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Formats a millisecond duration. From one hour up it uses HH:mm:ss, otherwise mm:ss. For
     * example, 75000 gives "01:15" and 3725000 gives "01:02:05".
     */
    public String formatDuration(long duration) {
        SimpleDateFormat sdf;
        // The test is greater or equal on whole seconds (integer division).
        if (duration / 1000 >= 3600) {
            sdf = new SimpleDateFormat("HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("mm:ss");
        }
        // Formatting in GMT makes the Date read as time elapsed since the epoch; in a local zone
        // with an offset such as +05:30, the shown minutes and hours would shift.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(new Date(duration));
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selection size after each successful toggle in either holder type.
     */
    public interface SelectionListener {
        void onSelectedCountChanged(int count);
    }
}
