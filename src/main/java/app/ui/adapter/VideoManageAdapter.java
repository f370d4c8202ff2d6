/*
 * Binds rows for a user's uploaded videos in a list. onCreateViewTypeHolder creates an
 * UploadingViewHolder for view type 11 and passes every other type to the superclass.
 * VideoViewHolder fills the shared text fields and wires the row and option clicks.
 * UploadingViewHolder adds the cover image and a progress label driven by the video's upload
 * state. Every click handler reads the adapter's listener at click time, so the listener can be
 * set before or after rows are bound, and clicks are dropped while it is null.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.config.User;

import app.ResourceIds;
import app.share.CdnUrls;
import app.user.UserSession;
import shadow.transform.ImageLoader;
import app.util.DateUtils;
import app.util.DensityUtils;

import java.io.File;
import java.util.List;

/**
 * Lists the user's uploaded videos together with their upload state.
 */
public final class VideoManageAdapter extends EmptyViewAdapter {

    /**
     * Receives row, option and continue-upload clicks. It is public, is also reachable through
     * getListener and setListener, and may stay null.
     */
    public OnItemActionListener listener;

    /**
     * Only view type 11 is handled here: it inflates the upload row layout without attaching it to
     * the parent. The superclass decides how any other type is built.
     */
    @Override
    public BaseViewHolder<?> onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        //noinspection SwitchStatementWithTooFewBranches
        switch (viewType) {
            case 11:
                View view = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.item_video_manger, parent, false);
                return new UploadingViewHolder(view);
            default:
                return super.onCreateViewTypeHolder(parent, viewType);
        }
    }

    public final OnItemActionListener getListener() {
        return listener;
    }

    public final void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Base row holder whose bind writes the name, the count or duration, the description and the
     * creation time, then wires the row and option clicks; UploadingViewHolder calls it first and
     * adds its own fields.
     */
    public class VideoViewHolder extends BaseViewHolder<UploadVideoInfo> {
        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(final UploadVideoInfo data, final int position) {
            Integer videoKind = data == null ? null : data.getVideoKind();
            // A null or non-1 kind is treated as a series, so the name may carry a subtitle and
            // the second field shows the amount. Kind 1 shows the plain title and a formatted
            // duration.
            if (videoKind == null || videoKind != 1) {
                TextView textView = itemView.findViewById(ResourceIds.tv_name);
                textView.setText(String.valueOf(data == null ? null : data.getTitle()));
                if (!TextUtils.isEmpty(data == null ? null : data.getSubtitle())) {
                    TextView textView1 = itemView.findViewById(ResourceIds.tv_name);
                    // With a non-empty subtitle the name is rebuilt around it; for title "A" and
                    // subtitle "2" the text becomes "A 第2季".
                    textView1.setText((data == null ? null : data.getTitle()) + " 第" + (data == null ? null : data.getSubtitle()) + '季');
                }
                TextView textView2 = itemView.findViewById(ResourceIds.tv_video_duration);
                textView2.setText((data == null ? null : data.getAmount()) + " 视频");
            } else {
                TextView textView3 = itemView.findViewById(ResourceIds.tv_name);
                textView3.setText(data == null ? null : data.getTitle());
                TextView textView4 = itemView.findViewById(ResourceIds.tv_video_duration);
                // The stored duration is multiplied by 1000 before formatting, so 90 becomes
                // 90000; a null duration formats as 0.
                textView4.setText(DateUtils.formatDuration((data == null ? null : data.getDuration()) == null ? 0L : (data == null ? null : data.getDuration()).longValue() * 1000));
            }
            TextView textView5 = itemView.findViewById(ResourceIds.tv_desc);
            // Both parts go through string concatenation, so a null release date or type appears
            // as the text null.
            textView5.setText((data == null ? null : data.getReleaseDate()) + " " + (data == null ? null : data.getVideoType()));
            TextView textView6 = itemView.findViewById(ResourceIds.tv_share_or_build_time);
            // A null creation time is replaced with 0 before formatting.
            textView6.setText("创建时间 " + DateUtils.formatDate((data == null ? null : data.getCreateTime()) == null ? 0L : data == null ? null : data.getCreateTime()));
            // Row clicks are forwarded only for kinds other than 1, with the adapter position read
            // at click time rather than the bind-time position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Integer kind = data == null ? null : data.getVideoKind();
                    if (kind == null || kind != 1) {
                        OnItemActionListener listener = getListener();
                        if (listener != null) {
                            listener.onItemClick(data, getAdapterPosition());
                        }
                    }
                }
            });
            ((ImageView) itemView.findViewById(ResourceIds.iv_option)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // No options while the video is in state 1 or 3
                    if ((data != null && data.getUploadState() == 1) || data != null && data.getUploadState() == 3) return;
                    // Option clicks in any other state, including a null data item, reach the
                    // listener with the click-time adapter position.
                    OnItemActionListener listener = getListener();
                    if (listener != null) {
                        listener.onOptionClick(data, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Row holder for view type 11 that extends the base binding with the cover image and an upload
     * progress label.
     */
    public final class UploadingViewHolder extends VideoViewHolder {
        public UploadingViewHolder(View it) {
            super(it);
        }

        @Override
        public void bind(final UploadVideoInfo data, final int position) {
            super.bind(data, position);
            // A non-null cover path selects the local file, and a null path selects the remote
            // cover. If the path is set but the file is gone, the placeholder is shown.
            if ((data == null ? null : data.getCoverPath()) != null) {
                // A local cover is only shown while its file still exists
                if (new File(data == null ? null : data.getCoverPath()).exists()) {
                    ImageLoader imageLoader = ImageLoader.instance;
                    Context context = itemView.getContext();
                    // A local cover is loaded through its file URI with 8dp rounded corners and
                    // the same placeholder used for remote covers.
                    String parse = Uri.fromFile(new File(data == null ? null : data.getCoverPath())).toString();
                    ImageView imageView6 = itemView.findViewById(ResourceIds.img);
                    imageLoader.loadRoundedImage(context, parse, imageView6, DensityUtils.dpToPx(8.0F), R.mipmap.icon_dynamic_pic_place_holder);
                } else {
                    ((ImageView) itemView.findViewById(ResourceIds.img)).setImageResource(R.mipmap.icon_dynamic_pic_place_holder);
                }
            } else {
                ImageLoader imageLoader = ImageLoader.instance;
                Context context = itemView.getContext();
                // Remote covers are requested through the quality-60 URL built from the cover
                // picture value, again with 8dp corners.
                String quality60Url = CdnUrls.getQuality60Url(data == null ? null : data.getCoverPic());
                ImageView imageView5 = itemView.findViewById(ResourceIds.img);
                imageLoader.loadRoundedImage(context, quality60Url, imageView5, DensityUtils.dpToPx(8.0F), R.mipmap.icon_dynamic_pic_place_holder);
            }
            TextView textView7 = itemView.findViewById(ResourceIds.text_progress);
            // State 2 hides the progress label, and every other state, including null, shows it;
            // state 5 may hide it again below.
            textView7.setVisibility(data != null && data.getUploadState() == 2 ? TextView.GONE : TextView.VISIBLE);
            // A recycled row may still carry a continue-upload handler from an earlier state 5
            // binding, so that handler is removed. Setting a click listener, even null, makes an
            // Android view clickable, which is why setClickable(false) follows.
            textView7.setOnClickListener(null);
            textView7.setClickable(false);

            // Progress text for each upload state
            Integer uploadState = data == null ? null : data.getUploadState();
            if (uploadState != null && uploadState == 1) {
                TextView textView8 = itemView.findViewById(ResourceIds.text_progress);
                textView8.setText("审核中...");
            } else if (uploadState != null && uploadState == 3) {
                Long totalLength = data == null ? null : data.getTotalLength();
                Long current = data == null ? null : data.getCurrentLength();
                // A percentage needs both lengths; without them the progress text shows no
                // percentage.
                if (current == null || totalLength == null) {
                    textView7.setText("正在上传...");
                    return;
                }
                // Integer division truncates the percentage: 250 of 1000 gives 25 and shows 25%,
                // while 333 of 1000 gives 33.
                long progress = 100 * current / totalLength;
                TextView textView9 = itemView.findViewById(ResourceIds.text_progress);
                textView9.setText("正在上传..." + progress + '%');
            } else if (uploadState != null && uploadState == 4) {
                TextView textView10 = itemView.findViewById(ResourceIds.text_progress);
                textView10.setText("等待上传...0%");
            } else if (uploadState != null && uploadState == 5) {
                User user = UserSession.getUser();
                // The continue action is offered only when the current user's hall kind is 1;
                // otherwise the label is hidden for this row.
                if (user.getVideoHallKind() != 1) {
                    TextView textView12 = itemView.findViewById(ResourceIds.text_progress);
                    textView12.setVisibility(TextView.GONE);
                } else {
                    TextView textView11 = itemView.findViewById(ResourceIds.text_progress);
                    textView11.setText("继续上传");
                    TextView text_progress = itemView.findViewById(ResourceIds.text_progress);
                    // This handler keeps the data and the position captured at bind time, not the
                    // click-time adapter position.
                    text_progress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The state is set to 4 on the item first, so a later bind shows the
                            // waiting text with 0%. The label is then changed directly without
                            // rebinding.
                            data.setUploadState(4);
                            OnItemActionListener listener = getListener();
                            if (listener != null) {
                                listener.onUploadClick(data, position);
                            }
                            TextView textView5 = itemView.findViewById(ResourceIds.text_progress);
                            textView5.setText("等待上传...");
                        }
                    });
                }
            }
        }

        /**
         * Partial refresh path: after the superclass call it redraws only the progress label, and
         * only when payloads are present. It never touches the cover and never clears a label
         * handler or visibility left by an earlier bind.
         */
        @Override
        public void bindWithPayloads(final UploadVideoInfo data, final int position, List payloads) {
            super.bindWithPayloads(data, position, payloads);
            // A null payload list throws here, after the superclass has already run; an empty list
            // changes nothing further.
            if (payloads == null) throw new NullPointerException();
            if (payloads.size() > 0) {
                Integer uploadState = data == null ? null : data.getUploadState();
                if (uploadState != null && uploadState == 1) {
                    TextView textView10 = itemView.findViewById(ResourceIds.text_progress);
                    textView10.setText("审核中...");
                } else if (uploadState != null && uploadState == 3) {
                    Long totalLength = data == null ? null : data.getTotalLength();
                    Long current = data == null ? null : data.getCurrentLength();
                    // Unlike bind, missing lengths leave the label's previous text as it was.
                    if (current == null || totalLength == null) {
                        return;
                    }
                    // This is the same truncating percentage as in bind, so 50 of 200 shows 25%.
                    long progress = 100 * current / totalLength;
                    TextView textView7 = itemView.findViewById(ResourceIds.text_progress);
                    textView7.setText("正在上传..." + progress + '%');
                } else if (uploadState != null && uploadState == 4) {
                    TextView textView9 = itemView.findViewById(ResourceIds.text_progress);
                    textView9.setText("等待上传...0%");
                } else if (uploadState != null && uploadState == 5) {
                    User user = UserSession.getUser();
                    // The same hall-kind check as in bind decides between hiding the label and
                    // offering the continue action.
                    if (user.getVideoHallKind() != 1) {
                        TextView textView = itemView.findViewById(ResourceIds.text_progress);
                        textView.setVisibility(TextView.GONE);
                    } else {
                        TextView textView8 = itemView.findViewById(ResourceIds.text_progress);
                        textView8.setText("继续上传");
                        TextView text_progress = itemView.findViewById(ResourceIds.text_progress);
                        text_progress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                data.setUploadState(4);
                                OnItemActionListener listener = getListener();
                                if (listener != null) {
                                    listener.onUploadClick(data, position);
                                }
                                TextView textView5 = itemView.findViewById(ResourceIds.text_progress);
                                textView5.setText("等待上传...");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Callbacks for the three row actions, each receiving the item and a position. Row and option
     * clicks pass the click-time adapter position, while continue-upload passes the bind-time
     * position.
     */
    public interface OnItemActionListener {
        void onItemClick(UploadVideoInfo data, int position);

        void onOptionClick(UploadVideoInfo data, int position);

        void onUploadClick(UploadVideoInfo data, int position);
    }
}
