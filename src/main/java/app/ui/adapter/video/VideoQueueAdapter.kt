/*
 * Shows a queue of videos as rows with a cover, a duration, the sharer's name and a title. The
 * title depends on whether playback is on and whether the row is first. When the adapter is
 * selectable, tapping a row toggles it in selectedVideos and numbers it in tap order, and
 * unchecking a row renumbers the rows after it. The title width is measured once from a laid-out
 * row and then reused to ellipsize every title. Callers set isPlaying and the listener from
 * outside, and click events are reported after the selection state has been updated.
 */
package app.ui.adapter.video

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.share.CdnUrls
import app.share.DimensionUtils
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.TypedListAdapter
import app.util.DateUtils
import app.util.DensityUtils
import app.util.LabelBuilder
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.customview.ExTextView
import shadow.transform.ImageLoader
import androidx.core.content.ContextCompat

class VideoQueueAdapter(private val selectable: Boolean) : TypedListAdapter() {
    private var isPlaying: Boolean = false
    /**
     * Order follows tap order, and each entry's checkedIndex is its 1-based place here;
     * addSelectedVideo appends without setting isChecked or checkedIndex.
     */
    private val selectedVideos = ArrayList<VideoHallInfo>()
    private var listener: VideoQueueListener? = null
    /**
     * A value of 0 means not measured yet; bind fills it in from the first laid-out name view.
     */
    private var textWidth = 0

    override fun onCreateViewTypeHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
        val itemView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_video_queue, parent, false)
        return VideoQueueViewHolder(itemView)
    }

    fun addSelectedVideo(video: VideoHallInfo) {
        selectedVideos.add(video)
    }

    /**
     * This property and getCheckedVideoList both return the live list, so callers see later
     * toggles.
     */
    val selectedVideoList: ArrayList<VideoHallInfo>
        get() = selectedVideos

    fun getCheckedVideoList(): ArrayList<VideoHallInfo> {
        return selectedVideos
    }

    fun setPlaying(play: Boolean) {
        this.isPlaying = play
    }

    fun setListener(listener: VideoQueueListener) {
        this.listener = listener
    }

    fun isSelectable(): Boolean {
        return selectable
    }

    fun isPlaying(): Boolean {
        return isPlaying
    }

    fun setTextWidth(textWidth: Int) {
        this.textWidth = textWidth
    }


    fun getTextWidth(): Int {
        return textWidth
    }

    fun getListener(): VideoQueueListener? {
        return listener
    }

    inner class VideoQueueViewHolder(private val itemContainer: View) :
        BaseViewHolder<VideoHallInfo>(itemContainer) {

        private val coverImage: ImageView = itemContainer.findViewById(R.id.imageView_video_bg)
        private val durationText: TextView = itemContainer.findViewById(R.id.text_video_length)
        val nameText: ExTextView = itemContainer.findViewById(R.id.textView_video_name)
        private val shareNameText: TextView = itemContainer.findViewById(R.id.textView_share_name)
        val checkIndexText: TextView = itemContainer.findViewById(R.id.text_check_index)

        override fun bind(item: VideoHallInfo?, position: Int) {
            val application = FaceShadowApplication.getApplication()
            if (DimensionUtils.instance.isLandscape(application)) {
                shareNameText.setTextColor(
                    ContextCompat.getColor(
                        FaceShadowApplication.getApplication(),
                        R.color.white_a60
                    )
                )
            }

            // Videos of kind 1 use the bare title; all other kinds get a label built from title,
            // subtitle, episode and episode title.
            val videoName = if (item != null && item.videoKind == 1) {
                item.title
            } else {
                LabelBuilder.buildEpisodeLabel(
                    item?.title,
                    item?.subtitle,
                    item?.episode!!,
                    item?.episodeTitle
                )
            }.toString()


            // While playing, row 0 is treated as the current video; an item with both videoKind
            // and id set to -1 marks a missing resource and gets a fixed message.
            if (isPlaying() && position == 0) {
                if (item.videoKind == -1 && item.id == -1L) {
                    nameText.setContent("视频资源不存在")
                } else {
                    nameText.setTextColor(Color.parseColor("#19a3ff"))
                    nameText.setEllipsizedText("正在放映：$videoName", getTextWidth())
                }
            } else {
                nameText.setTextColor(
                    Color.parseColor(
                        if (DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())) "#ffffff" else "#000000"
                    )
                )
                if (isPlaying()) {
                    nameText.setEllipsizedText(videoName, getTextWidth())
                } else {
                    // Outside playback, a non-kind-1 episode 3 with no episode title shows "第3集 ".
                    val name =
                        if (item.videoKind == 1) item.title else "第" + item.episode + "集 " + (if (item.episodeTitle == null) "" else item.episodeTitle)
                    nameText.setEllipsizedText(
                        name, getTextWidth()
                    )
                }
            }

            if (getTextWidth() <= 0) {
                // The width is read in a posted runnable because measuredWidth is only valid after
                // layout; later binds reuse the stored value.
                nameText.post { setTextWidth(nameText.measuredWidth) }
            }

            if (isSelectable()) {
                // Only selectable adapters show the check number, which is taken from the item's
                // stored checkedIndex.
                checkIndexText.visibility = if (item.isChecked!!) View.VISIBLE else View.GONE
                checkIndexText.text = item.checkedIndex.toString()
            }
            ImageLoader.instance.loadRoundedImage(
                itemView.context,
                CdnUrls.getQuality30Url(item.coverPic),
                coverImage,
                DensityUtils.dpToPx(5f),
                R.mipmap.icon_dynamic_pic_place_holder
            )
            durationText.text = DateUtils.formatDuration(item.duration!! * 1000L)
            shareNameText.text = item.nickName + " 分享"

            itemContainer.setOnClickListener {
                if (isSelectable()) {
                    if (!item.isChecked!!) {
                        item.isChecked = true
                        // The new entry gets the next number; with two already selected it becomes
                        // 3.
                        item.checkedIndex = selectedVideos.size + 1
                        selectedVideos.add(item)
                    } else {
                        item.isChecked = false
                        selectedVideos.remove(item)
                        val deleteIndex = item.checkedIndex
                        // Example: A=1, B=2 and C=3 are selected; unchecking B gives deleteIndex
                        // 2, so C drops to 2, and the full refresh rebinds every row to show the
                        // new numbers. The pass is skipped when deleteIndex equals the row count.
                        if (deleteIndex != items.size) {
                            for (video in selectedVideos) {
                                if (deleteIndex < video.checkedIndex) {
                                    video.checkedIndex--
                                }
                            }
                            notifyDataSetChanged()
                        }
                    }
                    checkIndexText.visibility = if (item.isChecked!!) View.VISIBLE else View.GONE
                    // After a check, the list size equals the new item's index; after an uncheck,
                    // the view is hidden, so the text is not seen.
                    checkIndexText.text = selectedVideos.size.toString()
                }
                // The listener gets the holder's current position, after the selection list has
                // already changed.
                listener?.onItemClick(adapterPosition)
            }

            itemView.setOnLongClickListener {
                listener?.onItemLongClick(adapterPosition)
                // Returning true consumes the long press, so no click is also delivered.
                true
            }
        }
    }

    interface VideoQueueListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }
}
