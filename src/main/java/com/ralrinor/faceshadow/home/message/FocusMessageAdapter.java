/*
 * Adapter for the focus-message list. It builds a FocusMessageViewHolder for view type 10 and
 * hands every other view type to NoMoreViewFactory. Each holder binds one OperatRecordInfo: it
 * picks a background from the row's position, loads the avatar and a thumbnail, and shows or hides
 * its text and image views according to the record's type and dynamicType. buildMessage turns a
 * record into a one-line sentence whose names are bold, clickable spans. All clicks go to the one
 * OnMessageClickListener given to setListener, and hasMore, set through setHasMore, changes how
 * the last row is drawn.
 */
package com.ralrinor.faceshadow.home.message;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;

import app.DebouncedClickListener;
import app.NoMoreViewFactory;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.ui.adapter.BaseViewHolder;
import shadow.transform.ImageLoader;
import shadow.transform.RoundedCornersTransform;
import app.share.CdnUrls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class FocusMessageAdapter extends NoMoreViewFactory {
  public static int focusViewType = 10;
  /**
   * Taken from the parent on every onCreateViewTypeHolder call. bind and buildMessage use it for
   * image loading and span colours, so a holder must have been created before either of them runs.
   */
  public Context context;

  @Override
  public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    if (viewType == focusViewType) {
      View root =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_focus_message, parent, false);
      return new FocusMessageViewHolder(root);
    }
    return super.onCreateViewTypeHolder(parent, viewType);
  }

  public class FocusMessageViewHolder extends BaseViewHolder<OperatRecordInfo> {

    @BindView(R.id.layout_item)
    public LinearLayout mLayoutItem;
    @BindView(R.id.image_user_icon)
    public ImageView mImageUserIcon;
    @BindView(R.id.text_dynamic_tile)
    public TextView mTextDynamicTile;
    @BindView(R.id.text_dynamic_description)
    public TextView mTextDynamicDescription;
    @BindView(R.id.text_time)
    public TextView mTextTime;
    @BindView(R.id.image_dynamic)
    public ImageView mImageDynamic;
    @BindView(R.id.image_video_icon)
    public ImageView mIconVideo;
    @BindView(R.id.text_dynamic_as_pic)
    public TextView mTextDynamicAsPic;
    @BindView(R.id.layout_text)
    public LinearLayout mTextLayout;

    public FocusMessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(OperatRecordInfo info, int pos) {
      // Rows get rounded backgrounds. A one-item list uses a single background. Otherwise the
      // first row gets the top-right one. The last row gets the bottom-left one plus 12 dp of
      // bottom padding, but only while hasMore is true. All other rows are plain white.
      int size = getItems().size();

      // Padding is reset before the background is chosen because a recycled holder may still carry
      // the 12 dp bottom padding from an earlier last-row bind.
      mLayoutItem.setPadding(0, 0, 0, 0);

      if (size == 1) {
        mLayoutItem.setBackgroundResource(R.mipmap.icon_left_bottom_right_top);
      }
      else {
        if (pos == 0) {
          mLayoutItem.setBackgroundResource(R.mipmap.icon_right_top_radius);
        }
        else if (pos == getItemCount() - 1 && hasMore) {
          mLayoutItem.setBackgroundResource(R.mipmap.icon_left_bottom_radius);
          mLayoutItem.setPadding(0, 0, 0, DensityUtils.dpToPx(12.0F));
        }
        else {
          mLayoutItem
              .setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
        }
      }
      ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(info.getHeadImg()), mImageUserIcon, DensityUtils.dpToPx(25.0F), R
          .mipmap.icon_dynamic_pic_place_holder);
      // listener is read when the click happens, so a listener set after binding still receives
      // the click.
      mImageUserIcon.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          if (listener != null) {
            listener.onUserClick(info.getUserId());
          }
        }
      });

      // Type 8 records always show the fixed "just now" text instead of a relative time built from
      // createTime.
      if (info.getType() == 8) {
        mTextTime.setText("刚刚");
      }
      else {
        mTextTime.setText(DateUtils.formatRelativeTime(info.getCreateTime()));
      }

      int dynamicType = info.getDynamicType();
      String dynamicContent = info.getDynamicContent();
      String message = info.getMessage();
      final Integer type = info.getType();

      // Without LinkMovementMethod, the ClickableSpans that buildMessage puts on the names would
      // not receive taps.
      mTextDynamicTile.setMovementMethod(LinkMovementMethod.getInstance());
      mTextDynamicTile.setText(buildMessage(info));

      // The video badge is hidden first on every bind. Only dynamicType 3, 5 and 6 turn it back on
      // below.
      mIconVideo.setVisibility(View.GONE);

      // Types other than 1 and 8 show a preview of the dynamic, and tapping the row opens it.
      // Types 1 and 8 show a single image, and tapping the row opens a user.
      if (type != 1 && type != 8) {

        // For a text dynamic, message is shown twice: in the box that stands in for a picture and
        // in the description line.
        if (dynamicType == 1) {
          mImageDynamic.setVisibility(View.GONE);
          mTextDynamicAsPic.setVisibility(View.VISIBLE);
          mTextDynamicAsPic.setText(message);
          mTextDynamicDescription.setVisibility(View.VISIBLE);
          mTextDynamicDescription.setText(message);
        }
        else if (dynamicType == 2 || dynamicType == 3) {

          mImageDynamic.setVisibility(View.VISIBLE);
          mTextDynamicAsPic.setVisibility(View.GONE);

          ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(dynamicContent), mImageDynamic, DensityUtils.dpToPx(5.0F), R
              .mipmap.icon_dynamic_pic_place_holder);
          mTextDynamicDescription.setText(message);
          if (TextUtils.isEmpty(message)) {
            mTextDynamicDescription.setVisibility(View.GONE);
          }
          else {
            mTextDynamicDescription.setVisibility(View.VISIBLE);
          }

          if (dynamicType == 3) {
            mIconVideo.setVisibility(View.VISIBLE);
          }
        }
        else if (dynamicType == 4) {
          // Type 4 shows only the thumbnail, with no description text.
          mImageDynamic.setVisibility(View.VISIBLE);
          mTextDynamicAsPic.setVisibility(View.GONE);

          mTextDynamicDescription.setVisibility(View.GONE);
          ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(dynamicContent), mImageDynamic, DensityUtils.dpToPx(5.0F), R
              .mipmap.icon_dynamic_pic_place_holder);
        }
        else if (dynamicType == 5 || dynamicType == 6) {
          // Types 5 and 6 show the thumbnail with the video badge. The description appears only
          // when message is non-empty.
          mImageDynamic.setVisibility(View.VISIBLE);
          mTextDynamicAsPic.setVisibility(View.GONE);

          ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(dynamicContent), mImageDynamic, DensityUtils.dpToPx(5.0F), R
              .mipmap.icon_dynamic_pic_place_holder);
          if (TextUtils.isEmpty(message)) {
            mTextDynamicDescription.setVisibility(View.GONE);
          }
          else {
            mTextDynamicDescription.setVisibility(View.VISIBLE);
            mTextDynamicDescription.setText(message);
          }
          mIconVideo.setVisibility(View.VISIBLE);
        }

        // The whole row opens the dynamic by its dynamicId and passes the full record along.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onDynamicClick(info.getDynamicId(), info);
            }
          }
        });
      }
      else {
        mTextDynamicDescription.setVisibility(View.GONE);
        mTextDynamicAsPic.setVisibility(View.GONE);
        mImageDynamic.setVisibility(View.VISIBLE);
        // A follow record (type 1) shows the followed user's head image. A birthday record (type
        // 8) shows the bundled birthday icon with 10 dp corners, loaded through Glide.
        if (type == 1) {
          ImageLoader.instance.loadRoundedImage(context, CdnUrls.getResize30Url(info.getbHeadImg()), mImageDynamic, DensityUtils
              .dpToPx(5.0F), R.mipmap.icon_dynamic_pic_place_holder);
        }
        else {
          RequestOptions options = new RequestOptions()
              .optionalTransform(new RoundedCornersTransform(DensityUtils.dpToPx(10.0F)));
          RequestBuilder<Drawable> request = Glide.with(context)
              .load(R.mipmap.icon_birthday);
          request.apply(options);
          request.into(mImageDynamic);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              // A follow row opens the followed user (toUserId). A birthday row opens the user
              // whose birthday it is (userId).
              listener.onUserClick(type == 1 ? info.getToUserId() : info.getUserId());
            }
          }
        });
      }
    }
  }

  /**
   * Builds the row sentence from the record's nickName, bNickName, type and dynamicType. It then
   * makes nickName a bold black span that opens userId. When bNickName is present, that name
   * becomes a span that opens toUserId. Type 7 picks its verb from dynamicType, and type 8 builds
   * a birthday sentence relative to today.
   */
  public final SpannableStringBuilder buildMessage(final OperatRecordInfo info) {
    StringBuilder builder = new StringBuilder();
    int type = info.getType();
    int dynamicType = info.getDynamicType();
    final String nickName = info.getNickName();
    final String bNickName = info.getbNickName();

    switch (type) {
      case 1:
        builder.append(nickName)
            .append(" 关注了 ")
            .append(bNickName);
        break;
      case 2:
        builder.append(nickName)
            .append(" 赞了 ")
            .append(bNickName)
            .append(" 的动态");
        break;
      case 3:
        builder.append(nickName)
            .append(" 赞了 ")
            .append(bNickName)
            .append(" 的视频");
        break;
      case 4:
        builder.append(nickName)
            .append(" 赞了 ")
            .append(bNickName)
            .append(" 的评论");
        break;
      case 5:
        builder.append(nickName)
            .append(" 分享了 ")
            .append(bNickName)
            .append(" 的动态");
        break;
      case 6:
        builder.append(nickName)
            .append(" 分享了 ")
            .append(bNickName)
            .append(" 的视频");
        break;
      case 7:
        builder.append(nickName);
        if (dynamicType == 4) {
          builder.append(" 更换了头像");
        }
        else if (dynamicType == 5) {
          builder.append(" 分享了放映厅视频");
        }
        else if (dynamicType == 6) {
          builder.append(" 开了个包厢");
        }
        else {
          builder.append(" 发布了新动态");
        }
        break;
      case 8:
        // createTime is parsed as epoch milliseconds. Its month and day are placed in the current
        // year, and num becomes that day's day-of-year minus today's.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        Date date = new Date(Long.parseLong(info.getCreateTime()));
        Integer birthdayMonth = Integer.valueOf(monthFormat.format(date));
        Integer birthdayDay = Integer.valueOf(dayFormat.format(date));

        Calendar now = new GregorianCalendar();
        int year = now.get(Calendar.YEAR);
        Calendar birthday = new GregorianCalendar();
        birthday.set(year, birthdayMonth - 1, birthdayDay);
        int num = birthday.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        // A gap of more than 7 days is read as a birthday across the year boundary. Example: today
        // is Jan 3 (day 3) and the birthday is Dec 30 (day 364 in a 365-day year). num is 361, so
        // the birthday moves to last year and num becomes 365 - 361 = 4, giving "4 days ago".
        if (Math.abs(num) > 7) {
          birthday.set(num > 0 ? year - 1 : year + 1, birthdayMonth - 1, birthdayDay);
          Calendar lastDay = new GregorianCalendar();
          lastDay.set(year, 11, 31);
          num = lastDay.get(Calendar.DAY_OF_YEAR) - Math.abs(num);
        }
        // Results by case: num 0 means today; a birthday still ahead shows the days until it; a
        // gap of 1 means yesterday; anything else shows the days since.
        if (num == 0) {
          builder.append("今天是 ")
              .append(nickName)
              .append("  的生日");
        }
        else if (birthday.after(now)) {
          builder.append(nickName)
              .append(" 还有" + num + "天过生日了");
        }
        else if (Math.abs(num) == 1) {
          builder.append(nickName)
              .append("  昨天过生日了");
        }
        else {
          builder.append(nickName)
              .append("  " + Math.abs(num) + "天前过生日了");
        }
      default:
        break;
    }

    String text = builder.toString();
    SpannableStringBuilder style = new SpannableStringBuilder(text);
    // The first span covers the first occurrence of nickName. In the "today" birthday sentence the
    // name is not at the start, and indexOf still finds it.
    style.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        if (listener != null) {
          listener.onUserClick(info.getUserId());
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(context.getResources().getColor(R.color.black));
        ds.setTypeface(Typeface.DEFAULT_BOLD);
      }
    }, text.indexOf(nickName), text.indexOf(nickName) + nickName.length(), Spannable
        .SPAN_EXCLUSIVE_EXCLUSIVE);

    // The second name is only clickable when the message has one
    if (!TextUtils.isEmpty(bNickName)) {
      // The search starts after the first name, so when both names are equal the second span lands
      // on the second occurrence. If nothing is found there, it falls back to the first
      // occurrence.
      int bStart = text.indexOf(bNickName, text.indexOf(nickName) + nickName.length());
      if (bStart < 0) {
        bStart = text.indexOf(bNickName);
      }
      style.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          if (listener != null) {
            listener.onUserClick(info.getToUserId());
          }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
          ds.setColor(context.getResources().getColor(R.color.black));
          ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
      }, bStart, bStart + bNickName.length(), Spannable
          .SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return style;
  }

  /**
   * onDynamicClick receives the record's dynamicId together with the record itself. onUserClick
   * receives a user id.
   */
  public interface OnMessageClickListener {
    void onDynamicClick(long videoId, OperatRecordInfo info);

    void onUserClick(String uid);
  }

  public OnMessageClickListener listener;
  /**
   * bind reads this only for the last row, and changing it does not redraw rows that are already
   * bound.
   */
  public boolean hasMore = false;

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setListener(OnMessageClickListener listener) {
    this.listener = listener;
  }
}
