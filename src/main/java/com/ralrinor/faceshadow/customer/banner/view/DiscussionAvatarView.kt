/*
 * Lays out avatar images in one row, each child overlapping the previous one by a share of its
 * width. loadAvatars turns a URL list into CenterImage children. It reuses views from a map keyed
 * by an encrypted URL-plus-index string and stores new ones there, so repeated loads, and other
 * instances given the same map through restoreCache, can skip reloading images. onMeasure gives
 * each child a fixed square size from itemSize and sums the overlapped widths. onLayout places the
 * children with the same arithmetic. restoreCache and the three-dots setter affect only later
 * loadAvatars calls.
 */
package com.ralrinor.faceshadow.customer.banner.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ralrinor.faceshadow.R
import app.util.Encryptor
import shadow.transform.Action
import shadow.transform.ImageLoader
import com.ralrinor.faceshadow.utils.BitmapConverter
import app.share.DimensionUtils
import app.share.CdnUrls
import app.util.log.Logger

/**
 * Row of overlapping avatar images.
 */
class DiscussionAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * item 大小
     */
    private var itemSize = 0

    /**
     * item 重叠距离
     */
    private var spacingRatio = 0f
    private var context: Context? = null
    private var inflater: LayoutInflater? = null

    /**
     * 从前面还是从后面开始布局摆放,相对于LTR，RTL
     */
    private var stackFromStart = false
    /**
     * When true, only the first created child gets the click listener and a true last argument to
     * the loader.
     */
    private var firstClickable = false
    /**
     * Caps the number of children outside three-dots style and the number of children counted in
     * the measured width.
     */
    private var maxCount = 0

    /**
     * Removes surplus children from the front when stacking from start, else from the end. With 8
     * children and maxCount 6, two are removed. Raising the cap adds nothing back.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
        val childCount = childCount
        if (childCount > this.maxCount) {
            for (i in 0 until childCount - this.maxCount) {
                if (stackFromStart) {
                    removeViewAt(0)
                } else {
                    removeViewAt(this.childCount - 1)
                }
            }
        }

    }

    /**
     * 头像的偏移量
     */
    private val startOffset = 0

    private var clickListener: Action? = null

    private var roundAvatar = false


    private var borderColor = -0x1

    /**
     * Maps an encrypted key to an inflated avatar view. Entries are cast to View on read, so only
     * views may be stored here.
     */
    var mMemoryCache: MutableMap<String, Any?>? = mutableMapOf()

    /**
     * Added to the index in cache keys, so one URL at one position gets separate entries per type.
     * Type 100 at index 2 keys on the URL followed by 102.
     */
    var cacheType: Int = 0
    var lastDataList = mutableListOf<String>()

    private var threeDotsThreshold: Int = 2

    private var isThreeDotsStyle = false

    /**
     * Placed after every property initializer, so the values read from attributes are not
     * overwritten by them.
     */
    init {
        initAttributes(context,attrs)
    }

    /**
     * Detaches cached views that are still children of this view so they can be added again. Views
     * held by another parent are left alone. Nothing happens when no list was loaded before.
     */
    fun clearOldViews() {
        if (lastDataList.size>0){
            val cache = mMemoryCache
            if (cache != null) {
                for (item in cache) {
                    val imageView = item.value as View
                    if (imageView.parent != null) {
                        if (imageView.parent == this) {
                            val viewParent: ViewGroup = imageView.parent as ViewGroup
                            viewParent.removeView(imageView)
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns a cached view ready to add. It is detached first if this view holds it, and null is
     * returned if another parent holds it, so one view never sits in two parents.
     */
    fun getCachedView(itemUrl: String, i: Int): View? {
        val keyStr = Encryptor.getInstance().encrypt("$itemUrl$i".toByteArray(Charsets.UTF_8))
        val cache = mMemoryCache
        if (cache != null && cache.containsKey(keyStr)) {
            val imageView = cache[keyStr] as View
            Logger.log("DiscussionAvatarView---getImageViewByCache-parent-->${imageView.parent} keyStr--->${keyStr}")
            if (imageView.parent != null) {
                if (imageView.parent == this) {
                    val viewParent: ViewGroup = imageView.parent as ViewGroup
                    viewParent.removeView(imageView)
                } else {
                    return null

                }

            }
            return imageView
        }
        return null
    }

    /**
     * Must run before loadAvatars so that lookups and stores use this map and type.
     */
    fun restoreCache(memoryCache: MutableMap<String, Any?>?, type: Int) {
        cacheType = type
        this.mMemoryCache = memoryCache
    }

    fun loadAvatars(
        list: List<String>?,
        clickListener: Action? = null
    ) {
        clearOldViews()
        lastDataList.clear()
        // Returns before removeAllViews, so a null or empty list removes only the children that
        // are held in the cache.
        if (list.isNullOrEmpty()) return
        Logger.log("DiscussionAvatarView---initDatas$this")
        lastDataList.addAll(list)
        var imageViewList = mutableListOf<String>()
        list.let {
            for (item in it) {
                val url = CdnUrls.toSyncCacheUrl(item)
                imageViewList.add(url)
            }
        }
        removeAllViews()
        this.clickListener = clickListener
        val listSize = imageViewList.size
        // In three-dots style the threshold replaces maxCount. The count is set to the list size
        // when the list is shorter than maxCount, e.g. maxCount 6 with 3 URLs gives 3, and it
        // never exceeds the list size.
        var itemCount = if (isThreeDotsStyle) {
            threeDotsThreshold
        } else {
            maxCount
        }
        if (listSize < maxCount) itemCount = listSize
        if (listSize < itemCount) itemCount = listSize
        val list = mutableListOf<View>()
        for (i in 0 until itemCount) {
            // A fresh view is inflated on every pass, even when a cached view is used instead.
            // Cached views skip the click listener and the cache store.
            val imageView =
                inflater!!.inflate(R.layout.avatar, this, false) as CenterImage
            var img = imageViewList[i]
            if (stackFromStart) {
                val imageView2 = getCachedView(img, cacheType + i)
                if (imageView2 != null) {
                    list.add(imageView2 as CenterImage)
                    continue
                }

                ImageLoader.instance.loadCenterImageAuto(
                    context,
                    imageViewList[i],
                    imageView,
                    roundAvatar,
                    borderColor,
                    firstClickable && i == 0
                )
            } else {
                // In three-dots style only the first child gets the dots bitmap and masking, and
                // only when firstClickable is set and the list reaches threeDotsThreshold.
                // Otherwise every fresh child starts with the dots bitmap.
                if (isThreeDotsStyle) {
                    if (firstClickable && (i == 0 && listSize >= threeDotsThreshold)) {
                        val bitmap = BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.icon_three_dots_white
                        )
                        imageView.centerImgBitmap = bitmap
                        imageView.setMasking(ContextCompat.getColor(getContext()!!, R.color.black_a60))
                    }
                } else {
                    val drawable = ContextCompat.getDrawable(
                        getContext()!!,
                        R.mipmap.icon_three_dots_white
                    )!!
                    imageView.centerImgBitmap = BitmapConverter.toBitmap(drawable)
                }
                // URLs are taken from the end. With 5 URLs and 3 children, indices 0, 1 and 2 take
                // the fifth, fourth and third URL. onLayout reverses positions in this mode, so
                // they show left to right as third, fourth, fifth.
                img = imageViewList[listSize - i - 1]
                val imageView2 = getCachedView(img, cacheType + i)
                if (imageView2 != null) {
                    list.add(imageView2 as CenterImage)
                    continue
                }
                if (isThreeDotsStyle) {
                    ImageLoader.instance.loadCenterImageAuto(
                        context,
                        imageViewList[listSize - i - 1],
                        imageView, roundAvatar, borderColor,
                        firstClickable && (i == 0 && listSize >= threeDotsThreshold)
                    )
                } else {
                    ImageLoader.instance.loadCenterImageAuto(
                        context,
                        imageViewList[listSize - i - 1],
                        imageView, roundAvatar, borderColor,
                        firstClickable && (i == 0 && itemCount != 1)
                    )
                }

            }
            if (i == 0 && firstClickable) {
                // Reads the field at click time, so the listener from the latest loadAvatars call
                // is used.
                imageView.setOnClickListener { this.clickListener?.execute() }
            }
            list.add(imageView)

            putCachedView(img, imageView, cacheType + i)
        }

        // addView throws when a child still has a parent. That view is logged and skipped so the
        // loop continues.
        for (item in list) {
            try {
                addView(item)
            } catch (e: Exception) {
                Logger.log("$e")
                e.printStackTrace()
            }
        }
    }


    /**
     * Attributes are read by index. The defaults are 13 dp for itemSize, 0.5 overlap, maxCount 6,
     * stack from start, round avatars and not clickable.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        this.context = context
        inflater = LayoutInflater.from(context)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DiscussionAvatarView)
        if (ta != null) {
            val size =
                ta.getInteger(8, 13)
            spacingRatio =
                ta.getFloat(7, 0.5f)
            maxCount = ta.getInteger(6, 6)
            stackFromStart =
                ta.getBoolean(2, true)
            ta.getBoolean(4, true)
            roundAvatar = ta.getBoolean(5, true)
            borderColor = ta.getColor(
                1,
                -0x1
            )
            firstClickable =
                ta.getBoolean(3, false)
            itemSize = DimensionUtils.instance.dpToPxInt(context, size)
            ta.recycle()
        }

    }


    fun putCachedView(itemUrl: String, view: View, i: Int) {
        val keyStr = Encryptor.getInstance().encrypt("$itemUrl$i".toByteArray(Charsets.UTF_8))
        if (mMemoryCache != null) {
            mMemoryCache!![keyStr] = view
        }
    }

    /**
     * Each child after the first starts spacingRatio of its width to the right of the previous
     * start. At 78 px and 0.5, three children span 0-78, 39-117 and 78-156. Positions follow index
     * order when stacking from start and reverse order otherwise, while drawing always follows
     * index order.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var left: Int = -startOffset
        var right: Int = -startOffset

        for (i in 0 until count) {
            // 根据是否从左开始改变子view绘制顺序
            val child: View = if (stackFromStart) getChildAt(i) else getChildAt(count - i - 1)
            val width = child.measuredWidth
            val height = child.measuredHeight
            right = when (i) {
                0 -> {
                    right + width
                }
                else -> {
                    (right + width * spacingRatio).toInt()
                }
            }
            child.layout(left, 0, right, height)
            left = (left + width * spacingRatio).toInt()
        }

    }

    /**
     * Forces every child to a square twice itemSize wide, so the default 13 dp gives 26 dp. Only
     * the first maxCount children add to the width, using the overlap rule from onLayout, and the
     * height is the tallest child. Any mode other than EXACTLY uses these totals and ignores the
     * size in the spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //需要重新设置大小，使得重叠绘制的子view可以显示完全。
        val maxHeight = 0
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val count = childCount
        var realWidth = 0
        var height = maxHeight

        for (i in 0 until count) {
            val child = getChildAt(i)
            val childLP = child.layoutParams
            childLP.width = itemSize * 2
            childLP.height = childLP.width
            child.layoutParams = childLP
            this.measureChild(
                child, widthMeasureSpec, heightMeasureSpec
            )

            val width = child.measuredWidth
            val height2 = child.measuredHeight
            if (i < maxCount) {
                realWidth = when (i) {
                    0 -> {
                        realWidth + width
                    }
                    else -> {
                        (realWidth + width * spacingRatio).toInt()
                    }
                }
            }
            height = maxOf(height, height2)
        }
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else realWidth,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height
        )
    }

    /**
     * Turns on three-dots style with number as the child cap. Nothing turns it off again.
     */
    fun setThreeDotsStyleNumberByCinemaFansHeadPicGroup(number: Int) {
        threeDotsThreshold = number
        isThreeDotsStyle = true
    }

}
