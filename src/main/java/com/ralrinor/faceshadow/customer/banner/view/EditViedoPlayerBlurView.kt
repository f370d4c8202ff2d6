/*
 * Shows a blurred, circle-cropped snapshot of part of a thumbnail image, with optional
 * rounded-corner clipping and a tint mask drawn on top. Each layout pass calls captureAndBlur,
 * which draws the region of the image under this view into a scaled bitmap through captureView,
 * blurs it with blurBitmap on the shared RenderScript context, then crops it with toCircle; onDraw
 * paints the stored result. The RenderScript context is created in the constructors, destroyed on
 * detach and rebuilt on the next attach, so blurring only works while the view is attached.
 */
package com.ralrinor.faceshadow.customer.banner.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralrinor.faceshadow.R
import kotlin.math.roundToInt

class EditViedoPlayerBlurView : View {
    /**
     * 圆角
     */
    var cornerRadius = 0f

    /**
     * 遮罩
     */
    var maskColor : Int = 0

    /**
     * 高斯模糊半径
     */
    var blurRadius = 0f

    constructor(context: Context?) : super(context) {
        initRenderScript()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initRenderScript()
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initRenderScript()
        readAttributes(context, attrs)
    }

    /**
     * Shared between onDraw and the mask step; onDraw resets it after drawing the mask, so
     * antialiasing and alpha are set again on every draw.
     */
    var paint: Paint? = null
    var renderScript: RenderScript? = null
    var blurScript: ScriptIntrinsicBlur? = null
    /**
     * Final circle-cropped blur drawn by onDraw; null means onDraw draws only the mask.
     */
    private var blurredBitmap: Bitmap? = null

    var mScreenImage: ImageView? = null
    /**
     * Factor applied to the captured region's size; 0.8 turns a 200x100 region into a 160x80
     * bitmap, which is cheaper to blur and is stretched back to the view size on draw.
     */
    private var captureScale: Float = 0.8f
    /**
     * Paint alpha from 0 to 255 for the bitmap, set through the Int overload of setAlpha.
     */
    private var alpha = 255

    /**
     * Copies the input, binds both bitmaps as RenderScript allocations, runs the intrinsic blur
     * from input to output and copies the result back into the output bitmap.
     */
    fun blurBitmap(image: Bitmap, radius: Float): Bitmap {
        var outputBitmap = Bitmap.createBitmap(image)
        val outputImage = Allocation.createFromBitmap(renderScript, image)
        val outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap)

        blurScript!!.setRadius(radius) // [0-25]
        blurScript!!.setInput(outputImage)
        blurScript!!.forEach(outputAllocation)
        outputAllocation.copyTo(outputBitmap)

        // The input bitmap is recycled before returning, so callers must not touch the input
        // afterwards. The RenderScript context is destroyed when the view is detached.
        image.recycle()
        return outputBitmap
    }

    /**
     * Rebuilds the RenderScript objects only when a previous detach has cleared them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (renderScript == null) {
            renderScript = RenderScript.create(context)
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        renderScript!!.destroy()
        renderScript = null
        blurScript = null
    }

    /**
     * Reads the BlurView attributes by index: 0 is the blur radius, 1 the corner radius in pixels,
     * 2 the capture scale and 3 the mask color, each falling back to the field's current value.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.BlurView)
        captureScale = attributes.getFloat(
            2,
            captureScale
        )
        cornerRadius = attributes.getDimensionPixelSize(
            1,
            cornerRadius.toInt()
        ).toFloat()
        maskColor = attributes.getColor(
            3,
            maskColor
        )
        blurRadius = attributes.getFloat(
            0,
            blurRadius
        )
        attributes.recycle()
    }


    /**
     * The matrix scales first and then translates by the scaled negative offset, so the region's
     * top-left lands on the bitmap origin; for a rect starting at (100,50) with scale 0.8,
     * (100,50) scales to (80,40) and the shift of (-80,-40) moves it to (0,0). Returns null when
     * the view is not measured yet or the scaled size rounds to zero.
     */
    fun captureView(view: View, rect: Rect, scaleFactor: Float): Bitmap? {
        val width = (0 + rect.width() * scaleFactor).roundToInt()
        val height = (0 + rect.height() * scaleFactor).roundToInt()

        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0 && width > 0 && height > 0) {
            val dx = (0 + -rect.left * scaleFactor)
            val dy = (0 + -rect.top * scaleFactor)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val matrix = Matrix()
            matrix.preScale(scaleFactor, scaleFactor)
            matrix.postTranslate(dx, dy)
            canvas.setMatrix(matrix)

            view.draw(canvas)

            return bitmap
        }

        return null
    }

    fun initRenderScript() {
        // Software layer so the view draws on a software canvas.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint()
        BitmapFactory.Options()
        renderScript = RenderScript.create(context)
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
    }


    companion object {
        /**
         * 裁剪为圆形
         */
        fun toCircle(source: Bitmap?): Bitmap {
            val output = Bitmap.createBitmap(
                source!!.getWidth(),
                source.getHeight(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            canvas.drawFilter = PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG
                        or Paint.FILTER_BITMAP_FLAG
            )

            val paint = Paint()
            paint.isDither = true
            paint.isFilterBitmap = true
            paint.isAntiAlias = true
            paint.flags = Paint.ANTI_ALIAS_FLAG
            paint.style = Paint.Style.FILL_AND_STROKE
            val rect = Rect(0, 0, source.getWidth(), source.getHeight())
            val rectF = RectF(rect)
            // 1. 畫布背景 透明
            canvas.drawARGB(0, 0, 0, 0)
            // 2. 畫圖
            paint.color = -0xbdbdbe
            canvas.drawOval(rectF, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(source, rect, rect, paint)
            return output
        }
    }

    /**
     * Uses this view's own bounds in its parent as the region to take from the thumbnail, so it
     * expects those coordinates to line up with the thumbnail's drawing coordinates.
     */
    fun captureAndBlur(left: Int, top: Int, right: Int, bottom: Int) {
        // 1.模糊显示图片
        val parent = parent as ViewGroup
        val ivStart = parent
            .findViewById<View>(R.id.iv_start)
        // The thumbnail is looked up from the root view once and cached.
        if (mScreenImage == null) {
            mScreenImage = parent
                .getRootView().findViewById(R.id.iv_thumb)
        }


        ivStart.visibility = View.GONE
        visibility = View.GONE

        val rect: Rect = Rect(left, top, right, bottom)
        blurredBitmap = captureView(
            mScreenImage!!,
            rect,
            captureScale
        )//(0,1)设置缩放比例
        // Replaces any mask color read from attributes on each capture.
        maskColor = ContextCompat.getColor(context, R.color.gray_play_a20)


        // Visibility is restored before the null check, so a failed capture still shows both views
        // again.
        ivStart.visibility = View.VISIBLE
        visibility = View.VISIBLE
        if (blurredBitmap == null) {
            return
        }
        //模糊
        blurredBitmap = blurBitmap(blurredBitmap!!, blurRadius)
        blurredBitmap = toCircle(blurredBitmap)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 0.裁剪圆角
        val path = Path()
        paint!!.isAntiAlias = true
        paint!!.alpha = alpha
        // Clipping comes before any drawing, so both the bitmap and the mask are cut to the
        // rounded rectangle.
        if (cornerRadius > 0) {
            val rect = RectF(
                0f, 0f, this.width.toFloat(),
                this.height.toFloat()
            )
            path.addRoundRect(
                rect, cornerRadius, cornerRadius,
                Path.Direction.CW
            )
            canvas.clipPath(path)
        }
        // 1.绘制图片
        if (blurredBitmap != null) {
            // A null source rect draws the whole bitmap stretched to the view's bounds, which
            // undoes the capture scale.
            canvas.drawBitmap(
                blurredBitmap!!, null,
                Rect(0, 0, this.width, this.height), paint
            )
        }
        // 2.绘制遮罩
        if (maskColor != Color.TRANSPARENT) {
            val width = width.toFloat()
            // Setting the color also replaces the paint alpha with the mask color's own alpha.
            paint?.color = maskColor
            // Uses the width for both the centre and the radius, so on a square view of width 120
            // the circle is centred at (60,60) with radius 60.
            canvas.drawCircle(width / 2, width / 2, width / 2, paint)
            paint?.reset()
        }
    }

    override fun onLayout(
        changed: Boolean, left: Int, top: Int, right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        System.currentTimeMillis()
        // Blurs only for radii strictly between 0 and 25; any other value clears the bitmap so
        // only the mask is shown.
        if (blurRadius > 0 && blurRadius < 25) {
            captureAndBlur(
                getLeft(), getTop(), getRight(),
                getBottom()
            )
        } else {
            blurredBitmap = null
        }
    }

    /**
     * Only sets the bitmap paint alpha; it does not invalidate the view.
     */
    public fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    /**
     * 设置高斯模糊半径
     *
     * @param radius 值越大越模糊
     */
    public fun setBlurRadius(radius: Int) {
        // Takes effect when onLayout next runs, since the blur is only computed there.
        blurRadius = radius.toFloat()
    }
}
