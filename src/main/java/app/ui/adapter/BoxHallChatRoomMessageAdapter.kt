/*
 * Renders a RecyclerView list of chat-room messages from a mutable list the caller owns, with an
 * optional footer row after the last message. getItemViewType chooses a row type, mostly from the
 * content class; for text it also uses JSON parsed from the content's extra field.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it as a sent
 * (right-hand) or received (left-hand) row. Avatar, name and location-card clicks and resend taps
 * go to the registered ChatItemListener. Taps on pictures, GIFs and videos open a
 * ChatMediaPreviewDialog over the same list. initVideoPlayer wires each inline player to
 * showMediaDialog, which later hands playback back to that player.
 */
package app.ui.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.IM.bean.VideoHallEmojiMessage
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.adapters.easyadapter.ExpandTextView
import com.ralrinor.faceshadow.adapters.easyadapter.FoldTextView
import com.ralrinor.faceshadow.bean.ChatTimeInfo
import com.ralrinor.faceshadow.common.customview.LineProgressView
import com.ralrinor.faceshadow.common.customview.RoundImageView
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo
import com.ralrinor.faceshadow.home.message.ProgressMessage

import app.ResourceIds
import app.ui.dialog2.ChatMediaPreviewDialog
import app.util.DateUtils
import app.util.DensityUtils
import app.util.JsonUtils
import shadow.transform.ImageLoader
import app.user.UserSession
import app.share.CdnUrls
import app.share.ClickThrottle
import app.util.log.Logger

import io.rong.imlib.location.message.LocationMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.InformationNotificationMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage

import kotlin.math.abs
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

/**
 * The adapter keeps the list reference it is given, so rows added through addSystemMessage appear
 * in the caller's list. Every position used in binding indexes that same list, and the whole list
 * is passed to the preview dialog.
 */
class BoxHallChatRoomMessageAdapter(
    private val activity: Activity,
    private val messages: MutableList<Message>
) :
    RecyclerView.Adapter<BoxHallChatRoomMessageAdapter.MessageViewHolder>() {

    // text messages without chat info and unsupported contents fall back to the unknown view
    private val ITEM_TYPE_UNKNOWN = 15
    /**
     * View type ids. Each id must differ from the others and from footerViewType, because
     * onCreateViewHolder tells them apart only by equality.
     */
    private val ITEM_TYPE_TEXT = 291
    private val ITEM_TYPE_NOTICE = 13
    private val ITEM_TYPE_IMAGE = 16
    private val ITEM_TYPE_LOCATION = 11
    private val ITEM_TYPE_VIDEO = 17

    /**
     * Both GIF content classes share this one type and layout. Emoji messages get their own type,
     * but onBindViewHolder writes nothing into their rows.
     */
    private val ITEM_TYPE_ALL_GIFT = 19
    private val ITEM_TYPE_TEXT_EMOJI = 20
    /**
     * Receives avatar, name and card clicks and resend taps. It stays null until setItemListener
     * is called, and every use checks for null first.
     */
    private var itemListener: ChatItemListener? = null
    /**
     * Created lazily in bindTimeView. The parsing itself goes through the static
     * JsonUtils.parseObject.
     */
    private var gsonUtil: JsonUtils? = null
    /**
     * Read once at construction. Location rows compare it with the sender id in the content to
     * decide whether to draw the right-hand side.
     */
    private val currentUserId: String
    /**
     * One throttle shared by every inline video player, so repeated taps on a player are filtered
     * before a preview opens.
     */
    private val clickGuard: ClickThrottle
    /**
     * Measured once in init and used as the base for every media box size. For example, a 1080 px
     * screen gives GIFs a 360 px square.
     */
    private val screenWidth: Int
    /**
     * Passed as the position argument to onContentClick for avatar and name clicks. Location cards
     * pass the holder's adapter position instead.
     */
    private var clickPosition = -13
    /**
     * Applied to every Glide load of GIF and image bubbles, so loading and failed loads show the
     * same placeholder.
     */
    private val requestOptions: RequestOptions
    /**
     * Stored by setViewMode and forwarded to the preview dialog as its height offset.
     */
    private var viewMode = 0
    /**
     * While true, getItemCount reports one extra row past the last message, and that row is the
     * footer.
     */
    private var showFooter = true
    /**
     * Read during video binding. When it equals 3, each player bound in that pass is paused right
     * after setup.
     */
    private var videoState = 1
    /**
     * Set by the fullscreen callbacks in initVideoPlayer: the player's key on entering fullscreen,
     * and the text "null" on leaving it.
     */
    private var videoKey: String? = null

    /**
     * Fills the fields that depend on the session and the activity before any row can be bound.
     */
    init {
        currentUserId = UserSession.getUserId()
        clickGuard = ClickThrottle()
        screenWidth = DensityUtils.getScreenWidth(activity)

        // The same mipmap serves as both the placeholder and the error image.
        val placeholder = R.mipmap.icon_dynamic_pic_place_holder
        requestOptions = RequestOptions().placeholder(placeholder).error(placeholder)
    }

    /**
     * Appends a local notice row. getItemViewType maps InformationNotificationMessage to the
     * notice type, so the notice layout draws it. The message is built with an empty target id and
     * the group conversation type.
     */
    fun addSystemMessage(msg: String) {
        val content: MessageContent = InformationNotificationMessage.obtain(msg)
        // The content carries a UserInfo with id "-1" and no name or portrait, so it is not tied
        // to a real sender.
        content.userInfo = UserInfo("-1", null, null)
        val message =
            Message.obtain("", Conversation.ConversationType.GROUP, content)
        messages.add(message)
        // The footer always sits after the messages, so index messages.size - 1 is also the new
        // row's adapter position. For example, with 4 messages the new one lands at position 4 and
        // the footer moves to 5.
        notifyItemInserted(messages.size - 1)
    }

    /**
     * Shows a timestamp only when the extra JSON parses into a ChatTimeInfo whose cmd reports
     * needShowTime. The view is hidden first because holders are recycled, and a view that showed
     * a time for an earlier message would otherwise keep it. The text is DateUtils.formatDateTime
     * of sentTime. onBindViewHolder has already replaced a zero or negative sentTime with the
     * current time.
     */
    fun bindTimeView(extra: String?, timeView: TextView, sentTime: Long) {
        timeView.visibility = View.GONE
        // Empty or null extra returns here, leaving the time hidden.
        if (TextUtils.isEmpty(extra)) return

        if (gsonUtil == null) {
            gsonUtil = JsonUtils()
        }

        // A failed parse gives a null result, which fails the check below and keeps the view
        // hidden.
        val timeInfo = JsonUtils.parseObject(
            extra,
            ChatTimeInfo::class.java
        )
        // Both cmd and its flag must be present before the time is shown.
        if (timeInfo != null && timeInfo.cmd != null && timeInfo.cmd.needShowTime()) {
            timeView.visibility = View.VISIBLE
            timeView.text = DateUtils.formatDateTime(sentTime)
        }
    }


    /**
     * Restores inline playback after the preview picks a video. cloneParams receives the preview's
     * player as its first argument and currentFullVideo as the target. currentFullVideo then
     * becomes the video manager's listener and the last listener is cleared. Its texture view is
     * re-added, it is made visible and its progress timer restarts. A null currentFullVideo makes
     * the whole call do nothing.
     */
    fun resetVideoPlayer(
        currentFullVideo: MultiSampleVideo?,
        gsyVideoPlayer: MultiSampleVideo
    ) {
        currentFullVideo?.let {
            currentFullVideo.cloneParams(gsyVideoPlayer, currentFullVideo)
            currentFullVideo.gsyVideoManager?.setListener(currentFullVideo)
            currentFullVideo.gsyVideoManager?.setLastListener(null)
            currentFullVideo.addTextureView()
            currentFullVideo.visibility = View.VISIBLE
            currentFullVideo.startProgressTimer()
        }

    }

    /**
     * Example: 5 messages with the footer on give 6 rows, and position 5 is the footer. With the
     * footer off the count is 5.
     */
    override fun getItemCount(): Int {
        val count = messages.size
        return if (showFooter) count + 1 else count
    }

    /**
     * The footer check runs first, so the last position never indexes messages, which has one
     * fewer entry. Row types only need the content class, with one exception: text content needs
     * its extra to parse.
     */
    override fun getItemViewType(position: Int): Int {
        if (showFooter && position + 1 == itemCount) {
            return footerViewType
        }

        // Because the footer is handled above, position is always less than messages.size here.
        val message = messages[position]
        val content = message.content

        // A text message gets the text type only if its extra parses into ChatTimeInfo with a
        // non-null info; every other text message becomes unknown. This is the rule that lets
        // onBindViewHolder read timeInfo.info for text holders without checks. The extra is parsed
        // here and parsed again during binding.
        if (content is TextMessage) {
            val extra = content.extra
            if (TextUtils.isEmpty(extra)) {
                return ITEM_TYPE_UNKNOWN
            } else {
                val timeInfo = JsonUtils.parseObject(
                    extra,
                    ChatTimeInfo::class.java
                )

                // A null parse result falls through to the unknown type below.
                if (timeInfo != null) {
                    if (timeInfo.info == null) {
                        return ITEM_TYPE_UNKNOWN
                    } else {
                        // Every non-null info returns the text type, whatever its contentType.
                        // contentType only changes styling during binding.
                        if (timeInfo.info.contentType == 1) {
                            return ITEM_TYPE_TEXT
                        }
                        if (timeInfo.info.contentType == 3) {
                            return ITEM_TYPE_TEXT
                        }
                        return ITEM_TYPE_TEXT
                    }
                }
                return ITEM_TYPE_UNKNOWN
            }
        } else if (content is LocationMessage) {
            return ITEM_TYPE_LOCATION
        } else if (content is SightMessage) {
            return ITEM_TYPE_VIDEO
        } else if (content is CustomGifMessage) {
            return ITEM_TYPE_ALL_GIFT
        } else if (content is GIFMessage) {
            return ITEM_TYPE_ALL_GIFT
        } else if (content is InformationNotificationMessage) {
            return ITEM_TYPE_NOTICE
        } else if (content is ImageMessage) {
            return ITEM_TYPE_IMAGE
        } else if (content is VideoHallEmojiMessage) {
            return ITEM_TYPE_TEXT_EMOJI
        } else {
            // Any content class not listed, including custom ones, gets the unknown layout, which
            // onBindViewHolder leaves as inflated.
            return ITEM_TYPE_UNKNOWN
        }
    }

    /**
     * Exposes the shared throttle. The player callbacks in initVideoPlayer reach it through this
     * method, so all rows filter taps with one instance.
     */
    fun getClickGuard(): ClickThrottle {
        return clickGuard
    }

    /**
     * Sets a click listener that forwards the content and position captured at bind time. Setting
     * it replaces the listener a recycled view had for its previous message. itemListener is read
     * when the click happens, so a listener registered after binding still receives it.
     */
    fun bindItemClick(
        target: View,
        position: Int,
        content: MessageContent?
    ) {
        target.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemListener?.onContentClick(content, position)
            }
        })
    }

    /**
     * Binding uses holder.adapterPosition rather than the position argument, and stops when that
     * index is outside messages. Direction picks the side: sent rows use sentTime and received
     * rows use receivedTime. Each branch shows one side's container and hides the other, because
     * recycled views keep the visibility left by their previous message.
     */
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // Unknown and footer rows have static layouts, so nothing is bound into them.
        if (holder is UnknownViewHolder) {
            return
        }

        if (holder is FooterViewHolder) {
            return
        }

        val pos = holder.adapterPosition
        // Stops when the list has shrunk below the holder's position since layout, so
        // messages[pos] is never read out of range.
        if (messages.size <= pos) return

        val message = messages[pos]
        val isSent = message.messageDirection == Message.MessageDirection.SEND
        val content = message.content
        // For example, a received message with receivedTime 0 shows the current clock time if its
        // timestamp is displayed.
        var sentTime = if (isSent) message.sentTime else message.receivedTime
        if (sentTime <= 0) sentTime = System.currentTimeMillis()

        if (holder is TextViewHolder) {
            // The cast and the !! rely on getItemViewType giving the text type only to TextMessage
            // content whose extra parsed with a non-null info.
            val textContent = content as TextMessage
            val timeInfo = JsonUtils.parseObject(
                textContent.extra,
                ChatTimeInfo::class.java
            ) as ChatTimeInfo?
            val contentType = timeInfo!!.info.contentType
            // emojiCount sets the font size tier for big-emoji text, on both the sent and the
            // received side.
            val emojiCount = timeInfo.info.emojiCount

            if (isSent) {
                val layout_right_chat_text =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_chat_text)
                layout_right_chat_text.visibility = View.VISIBLE
                val layout_left_chat_text =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_chat_text)
                layout_left_chat_text.visibility = View.GONE
                // Sent text with contentType 1 is drawn without a bubble and with 1dp padding. Six
                // emoji or fewer get 33sp and more get 22sp. Any other contentType gets the bubble
                // drawable, 14sp and 12dp by 8dp padding. Both branches set background, size and
                // padding, so a recycled view never keeps the other style.
                if (contentType == 1) {
                    holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text)
                        .setBackgroundResource(0)
                    if (emojiCount <= 6) {
                        holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text).textSize =
                            33f
                    } else {
                        holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text).textSize =
                            22f
                    }
                    holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text)
                        .setPadding(
                            DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f),
                            DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f)
                        )
                } else {
                    holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text)
                        .setBackgroundResource(R.drawable.shape_box_hall_text_message_self)
                    holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text).textSize =
                        14f
                    holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text)
                        .setPadding(
                            DensityUtils.dpToPx(12f), DensityUtils.dpToPx(8f),
                            DensityUtils.dpToPx(12f), DensityUtils.dpToPx(8f)
                        )
                }

                // The sent side always uses the plain TextView. It never switches to the fold or
                // expand views used by received rows.
                holder.itemView.findViewById<TextView>(ResourceIds.tv_content_right_chat_text)
                    .setText(textContent.getContent())
                // Sent text avatars load the portrait stored in the message content, not the
                // session head image. The image is drawn as a circle with a 1dp coloured border.
                ImageLoader.instance.loadCircleImageWithPlaceholder(
                    holder.itemView.context,
                    CdnUrls.toSyncCacheUrl(textContent.userInfo!!.portraitUri?.toString()),
                    holder.itemView.findViewById(ResourceIds.img_user_right),
                    true,
                    DensityUtils.dpToPx(1f).toFloat(),
                    Color.parseColor("#FF2979FF"),
                    R.mipmap.icon_place_login
                )

                // The avatar is looked up inside the right-hand layout, so the click goes to the
                // view that is visible for sent rows.
                val targetRight =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_chat_text)
                        .findViewById<ImageView>(ResourceIds.img_user_right)
                bindItemClick(targetRight,clickPosition, content)

            } else {
                // A null userInfo leaves the name text null.
                holder.itemView.findViewById<TextView>(ResourceIds.nickname).setText(
                    textContent.userInfo?.name)
                val layout_right_chat_text =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_chat_text)
                layout_right_chat_text.visibility = View.GONE
                val layout_left_chat_text =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_chat_text)
                layout_left_chat_text.visibility = View.VISIBLE
                // Received big-emoji text goes into the FoldTextView, sized by emojiCount. Up to 6
                // gives 33sp and 7 to 16 gives 22sp, both without background and with 1dp padding.
                // Above 16 gives 14sp with the message bubble. Example: emojiCount 10 takes the
                // 22sp tier.
                if (contentType == 1) {
                    val text_fold =
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                    text_fold.visibility = View.VISIBLE
                    val content_tag =
                        holder.itemView.findViewById<ExpandTextView>(ResourceIds.content)
                    content_tag.visibility = View.GONE

                    holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<ExpandTextView>(ResourceIds.content).visibility =
                        View.GONE
                    if (emojiCount <= 6) {
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                            .setBackgroundResource(0)
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold).setPadding(
                            DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f),
                            DensityUtils.dpToPx(1f)
                        )
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                            .setTextAndSize(
                                textContent.getContent(),
                                33f, true
                            )
                    } else if (emojiCount <= 16) {
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                            .setBackgroundResource(0)
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold).setPadding(
                            DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f), DensityUtils.dpToPx(1f),
                            DensityUtils.dpToPx(1f)
                        )

                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                            .setTextAndSize(
                                textContent.getContent(),
                                22f, true
                            )
                    } else {
                        // Long emoji text falls back to normal bubble styling, so it is measured
                        // below to choose the bottom padding.
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                            .setTextAndSize(
                                textContent.getContent(),
                                14f, false
                            )
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                            .setBackgroundResource(R.drawable.shape_video_msg_bg)
                        // The paint comes from the FoldTextView's inner text view, so the
                        // measurement uses the same font size that setTextAndSize just applied.
                        val textPaint =
                            holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold).textViewContent
                                .paint
                        // Lays the text out off-screen at the screen width minus 147dp, adding 6
                        // px of extra line spacing, only to count lines. Example: a 1080 px screen
                        // at density 3 gives 1080 - 441 = 639 px.
                        val staticLayout = StaticLayout(
                            textContent.getContent(),
                            textPaint, screenWidth - DensityUtils.dpToPx(147f),
                            Layout.Alignment.ALIGN_NORMAL, 1f, 6f, false
                        )

                        var padding_bottom = DensityUtils.dpToPx(1f)
                        // Four lines or fewer get 8dp bottom padding, and longer text gets 1dp.
                        // For example, a three-line message gets the 8dp value.
                        if (staticLayout.lineCount <= 4) {
                            padding_bottom = DensityUtils.dpToPx(8f)
                        }
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold).setPadding(
                            DensityUtils.dpToPx(12f), DensityUtils.dpToPx(8f), DensityUtils.dpToPx(
                                12f
                            ), padding_bottom
                        )
                    }
                } else if (contentType == 2) {
                    val text_fold =
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                    text_fold.visibility = View.GONE
                    val content_tag =
                        holder.itemView.findViewById<ExpandTextView>(ResourceIds.content)
                    content_tag.visibility = View.VISIBLE

                    holder.itemView.findViewById<ExpandTextView>(ResourceIds.content)
                        .setText(textContent.getContent())
                } else {
                    val text_fold =
                        holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                    text_fold.visibility = View.VISIBLE
                    val content_tag =
                        holder.itemView.findViewById<ExpandTextView>(ResourceIds.content)
                    content_tag.visibility = View.GONE

                    holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold).setPadding(
                        DensityUtils.dpToPx(
                            12f
                        ), DensityUtils.dpToPx(8f), DensityUtils.dpToPx(12f), DensityUtils.dpToPx(8f)
                    )

                    holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                        .setTextAndSize(textContent.getContent(), 14f, false)
                    holder.itemView.findViewById<FoldTextView>(ResourceIds.text_fold)
                        .setBackgroundResource(R.drawable.shape_video_msg_bg)
                }

                // Received avatars pass an empty string when the sender has no portrait. They are
                // drawn as a circle with a 1dp white border.
                ImageLoader.instance.loadCircleImageWithPlaceholder(
                    holder.itemView.context,
                    CdnUrls.toSyncCacheUrl(textContent.userInfo?.portraitUri?.toString() ?: ""),
                    holder.itemView.findViewById(ResourceIds.icon_user),
                    true,
                    DensityUtils.dpToPx(1f).toFloat(),
                    Color.parseColor("#FFFFFFFF"),
                    R.mipmap.icon_place_login
                )

                // The avatar and the name in the left layout both report the same content and
                // clickPosition.
                val targetRight =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_chat_text)
                        .findViewById<ImageView>(ResourceIds.icon_user)
                bindItemClick(targetRight,clickPosition, content)
                val targetName =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_chat_text)
                        .findViewById<TextView>(ResourceIds.nickname)
                bindItemClick(targetName,clickPosition, content)
            }
            // Runs for both sides after the side-specific binding. It reads the same extra that
            // getItemViewType parsed.
            bindTimeView(
                textContent.extra,
                holder.itemView.findViewById<TextView>(R.id.text_time),
                sentTime
            )
        } else if (holder is NoticeViewHolder) {
            // Notice rows show the notification text, also accept plain text content, and show an
            // empty string for anything else.
            val infoContent = if (content is InformationNotificationMessage) {
                content.message
            } else if (content is TextMessage) {
                content.getContent()
            } else {
                ""
            }

            holder.itemView.findViewById<TextView>(ResourceIds.text_info).text =
                infoContent
        } else if (holder is LocationViewHolder) {
            // Any other content bound into a location holder is skipped, time view included.
            if (content is LocationMessage) {
                val locationContent = content

                // city stays empty unless extra parses with a non-null info, in which case it
                // takes locationMsgSubtitle.
                var city = ""
                val extra = locationContent.extra
                if (extra != null) {
                    val extraTimeInfo = JsonUtils.parseObject(
                        extra,
                        ChatTimeInfo::class.java
                    )
                    if (extraTimeInfo != null) {
                        if (extraTimeInfo.info != null) {
                            city = extraTimeInfo.info.locationMsgSubtitle
                        }
                    }
                }

                // The side is chosen by comparing the sender id in the content with the session
                // user id, not by message direction. Content without userInfo is drawn as
                // received.
                var isRight = false

                if (locationContent.userInfo != null) {
                    if (currentUserId == locationContent.userInfo.userId) {
                        isRight = true
                    }
                }

                if (isRight) {
                    Logger.log("test---LocationMessageViewHolder")
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root).visibility =
                        View.GONE
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_root).visibility =
                        View.VISIBLE

                    // The map snapshot comes from the content's image URI, drawn with 4dp corners.
                    ImageLoader.instance.loadRoundedImage(
                        holder.itemView.context,
                        CdnUrls.toSyncCacheUrl(locationContent.imgUri.toString()),
                        holder.itemView.findViewById(ResourceIds.image_location_right),
                        DensityUtils.dpToPx(4f),
                        R.mipmap.icon_dynamic_pic_place_holder
                    )

                    // The POI text and the subtitle parsed from extra fill the two text lines of
                    // the right-hand card.
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_root)
                        .findViewById<TextView>(ResourceIds.text_province_right).text =
                        locationContent.poi
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_root).findViewById<TextView>(
                        ResourceIds.text_location_city_right
                    ).text = city

                    // The whole location card reports holder.adapterPosition at bind time. The
                    // avatar below reports clickPosition.
                    val target =
                        holder.itemView.findViewById<LinearLayout>(ResourceIds.layout_location_right)
                    bindItemClick(target, holder.adapterPosition, content)

                    // The self avatar comes from the session head image, resized through CdnUrls,
                    // as a circle with a 1dp border.
                    ImageLoader.instance.loadCircleImageWithPlaceholder(
                        holder.itemView.context,
                        CdnUrls.getResize30Url(
                            UserSession.getHeadImg()
                        ),
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_root)
                            .findViewById(ResourceIds.box_location_image_user_icon_right),
                        true,
                        DensityUtils.dpToPx(
                            1f
                        ).toFloat(),
                        Color.parseColor("#FF2979FF"),
                        R.mipmap.icon_place_login
                    )

                    val targetRight =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_root)
                            .findViewById<ImageView>(ResourceIds.box_location_image_user_icon_right)
                    bindItemClick(targetRight,clickPosition, content)
                } else {
                    // The received card mirrors the sent one: the same snapshot loading and text
                    // fields, in the left-hand views.
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_right_root).visibility =
                        View.GONE
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root).visibility =
                        View.VISIBLE
                    ImageLoader.instance.loadRoundedImage(
                        holder.itemView.context,
                        CdnUrls.toSyncCacheUrl(locationContent.imgUri.toString()),
                        holder.itemView.findViewById(ResourceIds.image_location_left),
                        DensityUtils.dpToPx(4f),
                        R.mipmap.icon_dynamic_pic_place_holder
                    )

                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root)
                        .findViewById<TextView>(ResourceIds.text_province_left).text =
                        locationContent.poi

                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root)
                        .findViewById<TextView>(ResourceIds.text_location_city_left).text = city

                    val target =
                        holder.itemView.findViewById<LinearLayout>(ResourceIds.layout_location_left)
                    bindItemClick(target, holder.adapterPosition, content)

                    // Received location avatars are rounded with 18dp corners and use a different
                    // placeholder from the sent side.
                    ImageLoader.instance.loadRoundedImage(
                        holder.itemView.context,
                        CdnUrls.getResize30Url(
                            locationContent.userInfo?.portraitUri?.toString()
                        ),
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root)
                            .findViewById(ResourceIds.box_location_image_user_icon_left),
                        DensityUtils.dpToPx(
                            18f
                        ),
                        R.mipmap.icon_chat_single_top
                    )

                    // Without userInfo a fixed placeholder name is shown, so a recycled row never
                    // keeps an earlier sender's name.
                    if (locationContent.userInfo != null) {
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root)
                            .findViewById<TextView>(ResourceIds.box_text_name_left).text =
                            locationContent.userInfo.name
                    } else {
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root)
                            .findViewById<TextView>(ResourceIds.box_text_name_left).text = "未知"
                    }

                    // The left avatar and the name both report clickPosition, like the other
                    // message types.
                    val targetRight =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root)
                            .findViewById<ImageView>(ResourceIds.box_location_image_user_icon_left)
                    bindItemClick(targetRight,clickPosition, content)

                    val targetName =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_left_root)
                            .findViewById<TextView>(ResourceIds.box_text_name_left)
                    bindItemClick(targetName,clickPosition, content)


                }
                // Only reached for LocationMessage content, and it reads that content's own extra.
                bindTimeView(
                    locationContent.extra,
                    holder.itemView.findViewById<TextView>(R.id.text_time),
                    sentTime
                )
            }
        } else if (holder is GifViewHolder) {
            // Chooses the GIF source. A custom GIF uses its path. A platform GIF uses its media
            // URL, then its remote URI. If both are null the source stays empty.
            if (content is CustomGifMessage || content is GIFMessage) {
                var gifActivateId = ""
                if (content is CustomGifMessage) {
                    gifActivateId = content.path
                } else if (content is GIFMessage) {
                    if (content.getMediaUrl() != null) {
                        gifActivateId = content.getMediaUrl().toString()
                    } else if (content.remoteUri != null) {
                        gifActivateId = content.remoteUri.toString()
                    }
                }


                // The side follows message direction, unlike location rows.
                if (isSent) {
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_left).visibility =
                        View.GONE
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_right).visibility =
                        View.VISIBLE

                    val imageView =
                        holder.itemView.findViewById<RoundImageView>(ResourceIds.image_right)
                    val ivLayoutParams = imageView.layoutParams
                    // The GIF box is a square one third of the screen wide, for example 360x360 on
                    // a 1080 px screen. The sizes are set on the view's existing layout params.
                    ivLayoutParams.width = screenWidth / 3
                    ivLayoutParams.height = ivLayoutParams.width

                    // The source goes through CdnUrls.toSyncCacheUrl before Glide loads it with
                    // the shared placeholder options.
                    Glide.with(holder.itemView.context)
                        .load(CdnUrls.toSyncCacheUrl(gifActivateId))
                        .apply(requestOptions)
                        .into(holder.itemView.findViewById<RoundImageView>(ResourceIds.image_right))

                    // The sent GIF avatar uses the session head image with 20dp corners.
                    ImageLoader.instance.loadRoundedImage(
                        holder.itemView.context,
                        CdnUrls.getResize30Url(
                            UserSession.getHeadImg()
                        ),
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_right)
                            .findViewById(ResourceIds.box_image_user_icon_right),
                        DensityUtils.dpToPx(
                            20f
                        ),
                        R.mipmap.icon_chat_single_top
                    )

                    // Tapping the GIF opens the preview without an inline player or callback, so
                    // the preview listener's player handling has nothing to act on.
                    holder.itemView.findViewById<RoundImageView>(ResourceIds.image_right)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                showMediaDialog(null, message, null)
                            }
                        })

                    val targetId =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_right)
                            .findViewById<ImageView>(ResourceIds.box_image_user_icon_right)
                    bindItemClick(targetId,clickPosition, content)

                    // The failed icon shows only for SentStatus.FAILED and is hidden otherwise,
                    // which also resets recycled rows.
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_right)
                        .findViewById<ImageView>(R.id.image_send_failed_right)
                        .visibility =
                        if (message.sentStatus == Message.SentStatus.FAILED) View.VISIBLE else View.GONE
                    // pos is captured at bind time, so the resend callback reports the position
                    // the row had when it was bound.
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_right)
                        .findViewById<ImageView>(R.id.image_send_failed_right)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                Logger.log("test" + message)
                                if (itemListener != null) itemListener!!.onResendClick(
                                    message,
                                    pos
                                )
                            }
                        })
                } else {
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_left).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_right).visibility =
                        View.GONE

                    val imageView =
                        holder.itemView.findViewById<RoundImageView>(ResourceIds.image_left)
                    val ivLayoutParams = imageView.layoutParams
                    // Received GIFs use the same one-third square as sent ones.
                    ivLayoutParams.width = screenWidth / 3
                    ivLayoutParams.height = ivLayoutParams.width

                    Glide.with(holder.itemView.context)
                        .load(CdnUrls.toSyncCacheUrl(gifActivateId))
                        .apply(requestOptions)
                        .into(holder.itemView.findViewById<RoundImageView>(ResourceIds.image_left))
                    holder.itemView.findViewById<RoundImageView>(ResourceIds.image_left)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                showMediaDialog(null, message, null)
                            }
                        })

                    // Reads sender info from whichever GIF class the content is. The outer content
                    // check guarantees the cast.
                    val gifUserInfo: UserInfo? = if (content is CustomGifMessage) {
                        content.userInfo
                    } else {
                        (content as GIFMessage).userInfo
                    }

                    // Received GIF avatars use 36dp corners, while the sent side uses 20dp.
                    ImageLoader.instance.loadRoundedImage(
                        holder.itemView.context,
                        CdnUrls.getResize30Url(gifUserInfo?.portraitUri?.toString()),
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_left)
                            .findViewById(ResourceIds.box_image_user_icon_left),
                        DensityUtils.dpToPx(
                            36f
                        ),
                        R.mipmap.icon_chat_single_top
                    )
                    // Without userInfo a fixed placeholder name is shown.
                    if (gifUserInfo != null) {
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_left)
                            .findViewById<TextView>(ResourceIds.box_gif_text_name_left).text =
                            gifUserInfo.name
                    } else {
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_left)
                            .findViewById<TextView>(ResourceIds.box_gif_text_name_left).text = "未知"
                    }

                    val targetId =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_left)
                            .findViewById<ImageView>(ResourceIds.box_image_user_icon_left)
                    bindItemClick(targetId,clickPosition, content)

                    val targetName =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_layout_left)
                            .findViewById<TextView>(ResourceIds.box_gif_text_name_left)
                    bindItemClick(targetName,clickPosition, content)

                }

                // Both GIF classes carry their own extra, read here for the timestamp. It starts
                // as an empty string, which keeps the time hidden.
                var extra: String? = ""
                if (content is CustomGifMessage) {
                    extra = content.extra
                } else if (content is GIFMessage) {
                    extra = content.extra
                }
                bindTimeView(
                    extra,
                    holder.itemView.findViewById<TextView>(R.id.text_time),
                    sentTime
                )
            }
        } else if (holder is VideoViewHolder) {
            if (content is SightMessage) {
                val sight = content
                val extra = sight.extra
                // Sizes the video box from the width and height in extra. By default it is a
                // square a third of the screen wide.
                var videoWidth = screenWidth / 3

                var videoHeight = screenWidth / 3
                // A ratio within 0.1 of 1 gives a square 12/25 of the screen wide. A wider ratio
                // gives 12/25 by 4/15, and anything else gives 1/3 by 8/15. Example on 1080 px:
                // 1920x1080 (ratio 1.78) gives 518x288, and 720x1280 gives 360x576. Missing sizes
                // give 0/0, which is NaN; NaN fails both comparisons and takes the last branch.
                if (!TextUtils.isEmpty(extra)) {
                    val timeInfo = JsonUtils.parseObject(
                        extra,
                        ChatTimeInfo::class.java
                    )
                    val width = (if (timeInfo?.info != null) timeInfo.info.width else 0).toFloat()
                    val height = (if (timeInfo?.info != null) timeInfo.info.height else 0).toFloat()
                    val aspectRatio = width / height
                    if (abs((aspectRatio - 1).toDouble()) < 0.1) {
                        videoWidth = screenWidth * 12 / 25
                        videoHeight = videoWidth
                    } else if (aspectRatio > 1) {
                        //横图
                        videoWidth = screenWidth * 12 / 25
                        videoHeight = screenWidth * 4 / 15
                    } else {
                        videoWidth = screenWidth / 3
                        videoHeight = screenWidth * 8 / 15
                    }
                }


                if (isSent) {
                    // Sent video shows the right-hand layout and its player, and hides the left
                    // layout and its player.
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                        .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player_left).visibility =
                        View.GONE
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left).visibility =
                        View.GONE


                    // The sent video avatar uses the portrait in the content, with 20dp corners.
                    ImageLoader.instance.loadRoundedImage(
                        holder.itemView.context,
                        CdnUrls.getResize30Url(
                            sight.userInfo.portraitUri.toString()
                        ),
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                            .findViewById(ResourceIds.box_video_image_user_icon_right),
                        DensityUtils.dpToPx(
                            20f
                        ),
                        R.mipmap.icon_chat_single_top
                    )

                    // The right container is 35dp wider than the video, and the progress bar 30dp
                    // narrower. Example: a 360 px video at density 3 gives a 465 px container and
                    // a 270 px bar.
                    var videoLayoutParams =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                            .findViewById<RelativeLayout>(ResourceIds.layout_video_container).layoutParams
                    videoLayoutParams.width = videoWidth + DensityUtils.dpToPx(35f)
                    videoLayoutParams.height = videoHeight

                    videoLayoutParams =
                        holder.itemView.findViewById<LineProgressView>(ResourceIds.box_video_line_progress).layoutParams
                    videoLayoutParams.width = videoWidth - DensityUtils.dpToPx(30f)


                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                        .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player_left).visibility =
                        View.GONE

                    val videoView: MultiSampleVideo
                    // Picks the player source. A media URL comes first, with the cover from the
                    // thumb URI or else the local path. Without a URL, the local path is used for
                    // both source and cover. With neither, the source is empty and the duration
                    // blank. Every path ends in initVideoPlayer, so the player gets this adapter's
                    // callbacks.
                    if (sight.getMediaUrl() != null) {
                        videoView =
                            holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                                .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player)
                        videoView.visibility = View.VISIBLE

                        // Tags the player with the adapter name, and with an item tag that appends
                        // the message id, so each row's player carries a distinct tag.
                        videoView.setPlayTag("BoxHallChatRoomMessageAdapter")

                        // duration is multiplied by 1000 before formatting, so it is treated as
                        // seconds. For example, 75 becomes 75000 ms.
                        videoView.findViewById<TextView>(R.id.total).text =
                            CommonUtil.stringForTime(sight.duration * 1000).toString()

                        videoView.setUp(
                            sight.getMediaUrl()?.toString(),
                            false,
                            null,
                            null,
                            ""
                        )

                        videoView.setPlayItemTag("BoxHallChatRoomMessageAdapter" + message.messageId)

                        if (sight.thumbUri != null && "" != sight.thumbUri.toString()) {
                            videoView.loadCover(
                                sight.thumbUri.toString(),
                                R.mipmap.icon_dynamic_pic_place_holder
                            )
                            BitmapFactory.decodeFile(sight.thumbUri.toString())
                            Logger.log("123")
                        } else {
                            BitmapFactory.decodeFile(sight.localPath.toString())
                            Logger.log("123")

                            videoView.loadCover(
                                sight.localPath.toString(),
                                R.mipmap.icon_dynamic_pic_place_holder
                            )
                        }
                        // The cast needs the row's context to be an AppCompatActivity.
                        initVideoPlayer(videoView, holder.itemView.context as AppCompatActivity, message)
                    } else {
                        videoView =
                            holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                                .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player)
                        // Without a media URL, a non-empty local path is used for the cover, the
                        // source and the duration.
                        if (sight.localPath != null && "" != sight.localPath.toString()) {
                            videoView.loadCover(
                                sight.localPath.toString(),
                                R.mipmap.icon_dynamic_pic_place_holder
                            )

                            videoView.setUp(sight.localPath.toString(), false, null, null, "")

                            videoView.findViewById<TextView>(R.id.total).text =
                                CommonUtil.stringForTime(sight.duration * 1000).toString()

                        } else {
                            // With no source at all, the player is set up empty and the duration
                            // cleared, so a recycled row shows no earlier duration.
                            videoView.setUp("", false, null, null, "")
                            videoView.findViewById<TextView>(R.id.total).text = ""
                        }
                        initVideoPlayer(videoView, holder.itemView.context as AppCompatActivity, message)
                    }

                    // The failed icon and the resend callback work as in GIF rows, reporting pos
                    // captured at bind time.
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                        .findViewById<ImageView>(
                            ResourceIds.box_video_image_send_failed_right
                        ).visibility =
                        if (message.sentStatus == Message.SentStatus.FAILED) View.VISIBLE else View.GONE
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                        .findViewById<ImageView>(
                            ResourceIds.box_video_image_send_failed_right
                        )
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                Logger.log("test" + message)
                                if (itemListener != null) itemListener!!.onResendClick(
                                    message,
                                    pos
                                )
                            }
                        })

                    // The progress bar only changes for ProgressMessage rows. Above 99 hides it,
                    // so 100 hides the bar and 99 shows it at 99.
                    if (message is ProgressMessage) {
                        if (message.progress > 99) {
                            holder.itemView.findViewById<LineProgressView>(ResourceIds.box_video_line_progress).visibility =
                                View.GONE
                        } else {
                            holder.itemView.findViewById<LineProgressView>(ResourceIds.box_video_line_progress).visibility =
                                View.VISIBLE

                            holder.itemView.findViewById<LineProgressView>(ResourceIds.box_video_line_progress)
                                .setProgress(message.progress)
                        }
                    }

                    // The thumbnail view follows the same order, thumb URI then local path, with
                    // 10dp corners.
                    if (sight.thumbUri != null && "" != sight.thumbUri
                            .toString()
                    ) {
                        ImageLoader.instance.loadRoundedImage(
                            holder.itemView.context,
                            CdnUrls.toSyncCacheUrl(sight.thumbUri.toString()),
                            holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                                .findViewById(ResourceIds.box_video_image_right),
                            DensityUtils.dpToPx(
                                10f
                            ),
                            R.mipmap.icon_dynamic_pic_place_holder
                        )
                    } else {
                        ImageLoader.instance.loadRoundedImage(
                            holder.itemView.context,
                            CdnUrls.toSyncCacheUrl(
                                sight.getLocalPath().toString()
                            ),
                            holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                                .findViewById(ResourceIds.box_video_image_right),
                            DensityUtils.dpToPx(
                                10f
                            ),
                            R.mipmap.icon_dynamic_pic_place_holder
                        )
                    }

                    // With videoState 3, the player just bound is paused.
                    if (videoState == 3) {
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                            .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player)
                            .onVideoPause()
                    }

                    // The avatar reports clickPosition; there is no name view on the sent side.
                    val targetId =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                            .findViewById<ImageView>(ResourceIds.box_video_image_user_icon_right)
                    bindItemClick(targetId,clickPosition, content)
                } else {
                    // The run block lets return@run skip only the avatar and name when userInfo is
                    // null. The player setup after the block still runs.
                    run {
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                            .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player).visibility =
                            View.GONE
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right).visibility =
                            View.GONE

                        // The left container takes the plain video size, without the 35dp added on
                        // the right.
                        val videoLayoutParams =
                            holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                                .findViewById<RelativeLayout>(ResourceIds.layout_box_chat_video_container_left).layoutParams
                        videoLayoutParams.width = videoWidth
                        videoLayoutParams.height = videoHeight

                        if (sight.userInfo == null) {
                            return@run
                        }
                        ImageLoader.instance.loadRoundedImage(
                            holder.itemView.context,
                            CdnUrls.getResize30Url(
                                sight.userInfo.portraitUri.toString()
                            ),
                            holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                                .findViewById(ResourceIds.box_video_image_user_icon_left),
                            DensityUtils.dpToPx(
                                18f
                            ),
                            R.mipmap.icon_chat_single_top
                        )

                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                            .findViewById<TextView>(ResourceIds.box_video_text_name_left).text =
                            sight.userInfo.name

                        // These visibility calls run only when userInfo is present. The lines at
                        // the top of this block have already hidden the right-hand player.
                        holder.itemView.findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player_left).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_right)
                            .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player).visibility =
                            View.GONE
                    }

                    // Received video is wired only when a media URL exists. The player is reset
                    // first, so a recycled player drops its previous state before setUp.
                    if (sight.getMediaUrl() != null) {
                        val item =
                            holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                                .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player_left)
                        item.onVideoReset()
                        item.visibility = View.VISIBLE

                        item.setPlayTag("BoxHallChatRoomMessageAdapter")

                        item.setPlayItemTag("BoxHallChatRoomMessageAdapter" + message.messageId)

                        item.findViewById<TextView>(R.id.total).text =
                            CommonUtil.stringForTime(sight.duration * 1000).toString()

                        item.setUp(
                            sight.getMediaUrl()?.toString(),
                            false,
                            null,
                            null,
                            ""
                        )

                        // The cover uses the thumb URI when it is non-empty, and the local path
                        // otherwise.
                        if (sight.thumbUri != null && "" != sight.thumbUri
                                .toString()
                        ) {
                            item.loadCover(
                                sight.thumbUri.toString(),
                                R.mipmap.icon_dynamic_pic_place_holder
                            )
                        } else {
                            item.loadCover(
                                sight.localPath.toString(),
                                R.mipmap.icon_dynamic_pic_place_holder
                            )
                        }

                        initVideoPlayer(item, holder.itemView.context as AppCompatActivity, message)
                    }

                    // As on the sent side, videoState 3 pauses the freshly bound left player.
                    if (videoState == 3) {
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                            .findViewById<MultiSampleVideo>(ResourceIds.box_chat_video_item_player_left)
                            .onVideoPause()
                    }

                    // The left avatar and the name both report clickPosition.
                    val targetId =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                            .findViewById<ImageView>(ResourceIds.box_video_image_user_icon_left)
                    bindItemClick(targetId,clickPosition, content)

                    val targetName =
                        holder.itemView.findViewById<RelativeLayout>(ResourceIds.box_video_layout_left)
                            .findViewById<TextView>(ResourceIds.box_video_text_name_left)
                    bindItemClick(targetName,clickPosition, content)
                }
                // Reads the sight content's own extra, for both sides.
                bindTimeView(
                    sight.extra,
                    holder.itemView.findViewById<TextView>(R.id.text_time),
                    sentTime
                )
            }
        } else if (holder is ImageViewHolder) {
            // The cast relies on getItemViewType giving the image type only to ImageMessage
            // content.
            val imageContent = content as ImageMessage
            val extra = imageContent.extra
            var imageWidth = screenWidth / 3
            var imageHeight = screenWidth / 3
            // Uses the same sizing rules as the video rows: 1/3 square by default, then square,
            // wide or tall boxes chosen by the ratio in extra.
            if (!TextUtils.isEmpty(extra)) {
                val timeInfo = JsonUtils.parseObject(
                    extra,
                    ChatTimeInfo::class.java
                )
                val width = (if (timeInfo?.info != null) timeInfo.info.width else 0).toFloat()
                val height = (if (timeInfo?.info != null) timeInfo.info.height else 0).toFloat()
                val aspectRatio = width / height
                if (abs((aspectRatio - 1).toDouble()) < 0.1) {
                    imageWidth = screenWidth * 12 / 25
                    imageHeight = imageWidth
                } else if (aspectRatio > 1) {
                    //横图
                    imageWidth = screenWidth * 12 / 25
                    imageHeight = screenWidth * 4 / 15
                } else {
                    imageWidth = screenWidth / 3
                    imageHeight = screenWidth * 8 / 15
                }
            }

            // Image rows choose their side by message direction.
            if (isSent) {
                holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_left).visibility =
                    View.GONE
                holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_right).visibility =
                    View.VISIBLE
                // The sent image avatar uses the session head image with 20dp corners.
                ImageLoader.instance.loadRoundedImage(
                    holder.itemView.context,
                    CdnUrls.getResize30Url(
                        UserSession.getHeadImg()
                    ),
                    holder.itemView.findViewById(ResourceIds.image_item_image_message_user_icon_right),
                    DensityUtils.dpToPx(
                        20f
                    ),
                    R.mipmap.icon_chat_single_top
                )

                // Like video, the right container is 35dp wider than the image, while the left
                // side sizes the image view itself.
                val layoutContainerRight =
                    holder.itemView.findViewById<FrameLayout>(ResourceIds.layout_image_container_right)
                val ivLayoutParams = layoutContainerRight.layoutParams
                ivLayoutParams.width = imageWidth + DensityUtils.dpToPx(35f)
                ivLayoutParams.height = imageHeight

                // Sent images prefer the local file and fall back to the media URL. Received
                // images always load the media URL.
                val uri: Uri? = if (imageContent.localPath != null) {
                    imageContent.localPath
                } else {
                    imageContent.mediaUrl
                }

                val requestBuilder: RequestBuilder<Drawable> =
                    Glide.with(holder.itemView.context)
                        .load(uri)
                requestBuilder.apply(requestOptions)
                requestBuilder.into(
                    holder.itemView.findViewById<RoundImageView>(ResourceIds.image_item_image_message_right)
                )

                // Tapping the picture opens the preview with no inline player.
                holder.itemView.findViewById<RoundImageView>(ResourceIds.image_item_image_message_right)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showMediaDialog(null, message, null)
                        }
                    })

                val targetId =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_right)
                        .findViewById<ImageView>(ResourceIds.image_item_image_message_user_icon_right)
                bindItemClick(targetId,clickPosition, content)

                // The failed icon and the resend callback work as in GIF and video rows.
                holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_right)
                    .findViewById<ImageView>(
                        ResourceIds.image_item_image_message_send_failed_right
                    )
                    .visibility =
                    if (message.sentStatus == Message.SentStatus.FAILED) View.VISIBLE else View.GONE
                holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_right)
                    .findViewById<ImageView>(
                        ResourceIds.image_item_image_message_send_failed_right
                    )
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            Logger.log("test" + message)
                            if (itemListener != null) itemListener!!.onResendClick(
                                message,
                                pos
                            )
                        }
                    })
            } else {
                holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_left).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_right).visibility =
                    View.GONE
                // A missing userInfo leaves the name null, not a placeholder.
                holder.itemView.findViewById<TextView>(ResourceIds.text_item_image_message_name_left).text =
                    if (imageContent.getUserInfo() != null) imageContent.getUserInfo().name else null

                // The portrait is resized only when present; otherwise an empty string is passed.
                ImageLoader.instance.loadRoundedImage(
                    holder.itemView.context,
                    imageContent.userInfo?.portraitUri?.let { CdnUrls.getResize30Url(it.toString()) } ?: "",
                    holder.itemView.findViewById(ResourceIds.image_item_image_message_user_icon_left),
                    DensityUtils.dpToPx(
                        20f
                    ),
                    R.mipmap.icon_chat_single_top
                )

                val imageView =
                    holder.itemView.findViewById<RoundImageView>(ResourceIds.image_item_image_message_left)
                val ivLayoutParams = imageView.layoutParams
                ivLayoutParams.width = imageWidth
                ivLayoutParams.height = imageHeight
                val requestBuilder: RequestBuilder<Drawable> =
                    Glide.with(holder.itemView.context)
                        .load(imageContent.getMediaUrl())
                requestBuilder.apply(requestOptions)
                requestBuilder.into(
                    holder.itemView.findViewById<RoundImageView>(ResourceIds.image_item_image_message_left)
                )
                holder.itemView.findViewById<RoundImageView>(ResourceIds.image_item_image_message_left)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showMediaDialog(null, message, null)
                        }
                    })

                val targetId =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_left)
                        .findViewById<ImageView>(ResourceIds.image_item_image_message_user_icon_left)
                bindItemClick(targetId,clickPosition, content)

                val targetName =
                    holder.itemView.findViewById<RelativeLayout>(ResourceIds.layout_item_image_message_left)
                        .findViewById<TextView>(ResourceIds.text_item_image_message_name_left)
                bindItemClick(targetName,clickPosition, content)

            }

            // Applies to both sides, using the same rule as video: above 99 hides the bar.
            if (message is ProgressMessage) {
                if (message.progress > 99) {
                    holder.itemView.findViewById<LineProgressView>(ResourceIds.image_message_item_line_progress_view).visibility =
                        View.GONE
                } else {
                    holder.itemView.findViewById<LineProgressView>(ResourceIds.image_message_item_line_progress_view).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LineProgressView>(ResourceIds.image_message_item_line_progress_view)
                        .setProgress(message.progress)
                }
            }

            // Reads the image content's own extra for the timestamp.
            bindTimeView(
                imageContent.extra,
                holder.itemView.findViewById<TextView>(R.id.text_time),
                sentTime
            )
        } else if (holder is EmojiTextViewHolder) {
            // emoji text items are not bound here
        }
    }

    /**
     * Maps each view type id to one layout and holder class. Any id not listed, including the
     * unknown type, gets the unknown layout. The footer id is the companion value, compared like
     * the private ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: MessageViewHolder
        if (viewType == ITEM_TYPE_TEXT) {
            val view = layoutInflater.inflate(R.layout.item_boxhall_chat_text, parent, false)
            viewHolder = TextViewHolder(view)
        } else if (viewType == ITEM_TYPE_NOTICE) {
            val view = layoutInflater.inflate(R.layout.item_box_chat_system_notice_info, parent, false)
            viewHolder = NoticeViewHolder(view)
        } else if (viewType == ITEM_TYPE_LOCATION) {
            val view = layoutInflater.inflate(R.layout.item_boxhall_chat_location, parent, false)
            viewHolder = LocationViewHolder(view)
            // This early return hands back the same holder the final return would.
            return viewHolder
        } else if (viewType == ITEM_TYPE_IMAGE) {
            val view = layoutInflater.inflate(R.layout.box_hall_item_chat_image, parent, false)
            viewHolder = ImageViewHolder(view)
            return viewHolder
        } else if (viewType == ITEM_TYPE_VIDEO) {
            val view = layoutInflater.inflate(R.layout.item_box_hall_chat_video, parent, false)
            viewHolder = VideoViewHolder(view)
            return viewHolder
        } else if (viewType == footerViewType) {
            val view = layoutInflater.inflate(R.layout.item_chat_foot_empty_view, parent, false)
            viewHolder = FooterViewHolder(view)
        } else if (viewType == ITEM_TYPE_ALL_GIFT) {
            val view = layoutInflater.inflate(R.layout.item_box_chat_gif_image, parent, false)
            viewHolder = GifViewHolder(view)
        } else if (viewType == ITEM_TYPE_TEXT_EMOJI) {
            val view = layoutInflater.inflate(R.layout.item_boxhall_chat_emoji_text, parent, false)
            viewHolder = EmojiTextViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.item_unknown_message_info, parent, false)
            viewHolder = UnknownViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Only the flag changes; no notify call is made. The new count takes effect when the caller
     * refreshes the list.
     */
    fun setShowFooter(mShowFooter: Boolean) {
        showFooter = mShowFooter
    }

    /**
     * Replaces any previous listener. Click listeners already bound read this field when clicked,
     * so they see the new one.
     */
    fun setItemListener(itemListener: ChatItemListener?) {
        this.itemListener = itemListener
    }

    /**
     * Common base that lets one adapter type hold every row holder. The subclasses add no members
     * and differ only by class, which onBindViewHolder tests with is checks.
     */
    open class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TextViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class NoticeViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class UnknownViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class FooterViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class ImageViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class VideoViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class LocationViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class GifViewHolder(itemView: View) : MessageViewHolder(itemView)

    inner class EmojiTextViewHolder(itemView: View) : MessageViewHolder(itemView)

    /**
     * Stored for showMediaDialog, which passes it to the preview as a height offset.
     */
    fun setViewMode(structMessageViewMode: Int) {
        this.viewMode = structMessageViewMode
    }

    /**
     * Attaches two listeners to an inline player: a GSYSampleCallBack for fullscreen changes and
     * blank-area taps, and a VideoListener for thumbnail taps. Both tap paths pass the shared
     * click throttle, remove any views from the player's texture container and open
     * showMediaDialog. They pass this player, this message and this callback, so the dialog can
     * give the same callback back later.
     */
    fun initVideoPlayer(
        gsyVideoPlayer: MultiSampleVideo,
        mActivity: AppCompatActivity,
        currentMessage: Message
    ) {
        // Declared before it is assigned so the object's own onClickBlank, and the VideoListener
        // below, can pass this same callback to showMediaDialog.
        var videoAllCallBack: GSYSampleCallBack? = null
        videoAllCallBack = object : GSYSampleCallBack() {
            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                super.onEnterFullscreen(url, *objects)
                Logger.log("BoxHallChatRoomMessageAdapter---onEnterFullscreen--url:$url")
                // The first extra argument is cast to a string and shown as the fullscreen title.
                // The player's key is stored in videoKey.
                gsyVideoPlayer.currentPlayer.titleTextView.text = objects[0] as String?
                videoKey = gsyVideoPlayer.getKey()
            }

            // Leaving fullscreen stores the literal text "null" in videoKey, not a null reference.
            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)

                videoKey = "null"

                Logger.log("BoxHallChatRoomMessageAdapter---onQuitFullscreen--url:$url")
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
                super.onClickBlank(url, *objects)

                Logger.log("BoxHallChatRoomMessageAdapter---onClickBlank--box_chat_videdoClickViewo_item_player")
                // Repeated clicks on the same player are filtered by the shared ClickThrottle
                // before the preview opens.
                if (!getClickGuard().isClickAllowed(gsyVideoPlayer)) return

                // Any views still in the texture container are removed before the preview opens.
                if (gsyVideoPlayer.textureViewContainer.childCount > 0) {
                    gsyVideoPlayer
                        .textureViewContainer.removeAllViews()
                }

                showMediaDialog(gsyVideoPlayer, currentMessage, videoAllCallBack)
            }
        }

        // Must be set before any tap arrives, because the tap paths above depend on it.
        gsyVideoPlayer.setVideoAllCallBack(videoAllCallBack)

        gsyVideoPlayer.setVideoListener(object : MultiSampleVideo.VideoListener {
            override fun onAutoComplete() {
            }

            // A thumbnail tap follows the same path as a blank-area tap: throttle, clear the
            // texture container, then open the preview.
            override fun onThumbClick() {
                Logger.log("BoxHallChatRoomMessageAdapter---doClickView--box_chat_video_item_player")
                if (!getClickGuard().isClickAllowed(gsyVideoPlayer)) return

                if (gsyVideoPlayer.textureViewContainer.childCount > 0) {
                    gsyVideoPlayer
                        .textureViewContainer.removeAllViews()
                }
                showMediaDialog(gsyVideoPlayer, currentMessage, videoAllCallBack)
            }

            override fun onStateChanged(state: Boolean, type: Int) {
            }

            override fun onUiVisibilityChanged(visible: Boolean) {
                Logger.log("BoxHallChatRoomMessageAdapter---controlUiDismiss")
            }
        })
    }

    /**
     * Builds a new preview dialog from the whole message list, the host activity, the view-mode
     * offset, the inline player (null for images and GIFs) and the tapped message. It then shows
     * the dialog on the activity's support fragment manager. The listener decides what happens to
     * the inline player when the preview reports a video: a player with sight content sends state
     * back through resetVideoPlayer, and no player pauses and resets the inline one.
     */
    fun showMediaDialog(
        gsyVideoPlayer: MultiSampleVideo?,
        currentMessage: Message,
        videoAllCallBack: GSYSampleCallBack?
    ) {
        val preview = ChatMediaPreviewDialog.newInstance()

        preview.setMessageList(messages)
        preview.attachActivity(activity as AppCompatActivity)
        preview.setHeightOffset(viewMode)
        preview.setInitialVideo(gsyVideoPlayer)
        preview.setMessage(currentMessage)
        preview.setListener(object : ChatMediaPreviewDialog.PreviewListener {
            override fun onVideoSelected(player: MultiSampleVideo?) {
                // The inline callback is set again both before and after resetVideoPlayer. The
                // preview's own player loses its callback, so its events no longer reach this
                // adapter.
                gsyVideoPlayer?.setVideoAllCallBack(videoAllCallBack)


                if (currentMessage.getContent() is SightMessage && player != null) {
                    val sightMessage = currentMessage.getContent() as SightMessage
                    // The inline player is the target and the preview's player the source,
                    // matching the parameter order of resetVideoPlayer.
                    resetVideoPlayer(gsyVideoPlayer, player)
                    player.setVideoAllCallBack(null)

                    gsyVideoPlayer?.setVideoAllCallBack(videoAllCallBack)

                    // Only in state PAUSE is the cover forced visible and reloaded, from the thumb URI
                    // if present, else from the local path.
                    if (gsyVideoPlayer != null && gsyVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE
                    ) {
                        // Only in the pause state is the cover forced visible and reloaded.
                        if (gsyVideoPlayer.getThumbImageViewLayout().visibility != View.VISIBLE) {
                            gsyVideoPlayer
                                .getThumbImageViewLayout().visibility = View.VISIBLE
                            gsyVideoPlayer.coverImage.visibility = View.VISIBLE
                        }

                        // The cover reloads from the thumb URI when it is non-empty, and from the
                        // local path otherwise.
                        if (sightMessage.thumbUri != null && "" != sightMessage.thumbUri.toString()) {
                            gsyVideoPlayer.loadCover(
                                sightMessage.thumbUri.toString(),
                                R.mipmap.icon_dynamic_pic_place_holder
                            )
                        } else {
                            gsyVideoPlayer.loadCover(
                                sightMessage.localPath.toString(),
                                R.mipmap.icon_dynamic_pic_place_holder
                            )
                        }
                    }
                } else if (player == null) {
                    // With no preview player, the inline player is paused and reset, its texture
                    // is re-added, and it is made visible with the progress timer running.
                    gsyVideoPlayer?.onVideoPause()
                    gsyVideoPlayer?.onVideoReset()
                    gsyVideoPlayer?.addTextureView()
                    gsyVideoPlayer?.visibility = View.VISIBLE
                    gsyVideoPlayer?.startProgressTimer()

                    // the cover is already shown
                    if (gsyVideoPlayer?.getThumbImageViewLayout()?.visibility == View.VISIBLE) {
                        return
                    }
                    // Reached only when the thumbnail layout was not already visible. The cover
                    // image is shown along with it.
                    gsyVideoPlayer
                        ?.getThumbImageViewLayout()?.visibility = View.VISIBLE
                    gsyVideoPlayer?.coverImage?.visibility = View.VISIBLE
                }
            }

        })
        // Shown with an empty tag on the activity's support fragment manager.
        preview.show((activity as AppCompatActivity).getSupportFragmentManager(), "")
    }

    /**
     * onResendClick has an empty default body, so implementers only have to provide
     * onContentClick.
     */
    interface ChatItemListener {
        fun onResendClick(message: Message, position: Int) {}
        fun onContentClick(content: MessageContent?, position: Int)
    }

    companion object {
        @JvmField
        var footerViewType = 2457
    }
}
