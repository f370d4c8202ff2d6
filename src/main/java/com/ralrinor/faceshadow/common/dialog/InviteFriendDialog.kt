/*
 * Shows a dialog pinned to the bottom that lists AppConfig share items in a wrapping Flexbox grid
 * and reports the tapped position to a SelectionListener. onViewCreated picks the background and
 * cell spacing by orientation and binds the adapter. onActivityCreated then calls configureWindow,
 * once the dialog window exists. The listener's dismiss is called from the overridden dismiss and
 * from the dialog's cancel callback. dismissOnSelect decides whether a tap closes the dialog and
 * whether the window takes focus or closes on outside touches.
 */
package com.ralrinor.faceshadow.common.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrinor.faceshadow.R
import app.util.DensityUtils
import app.config.AppConfig
import app.databinding.ImageItemBinding
import app.ui.adapter.video.AdapterHelper
import app.share.DimensionUtils

class InviteFriendDialog() : DialogFragment() {

    /**
     * These values are kept only on this instance. When the system recreates the fragment it uses
     * the no-argument constructor, so they go back to -1 and true.
     */
    constructor(animationStyle: Int, dismissOnSelect: Boolean) : this() {
        this.animationStyle = animationStyle
        this.dismissOnSelect = dismissOnSelect
    }

    private var darkTheme = false
    private var listener: SelectionListener? = null
    private var itemSpacing = 0
    private var dismissOnSelect: Boolean = true

    private var adapter = AdapterHelper.create()
    /**
     * -1 means no style was given, and configureWindow then uses the default dialog animation.
     */
    private var animationStyle = -1

    /**
     * Notifies the listener after the fragment is dismissed, both for the cancel button and for
     * item taps.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.dismiss()
    }

    fun configureWindow() {
        val window = dialog?.window
        if (animationStyle == -1) {
            animationStyle = R.style.dialog_animation_style
        }
        window?.setWindowAnimations(animationStyle)
        window?.let {
            val params = it.attributes
            params.dimAmount = 0F
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (!dismissOnSelect) {
                // Replaces the whole flags value, so the window takes no input focus and stays
                // open for repeated picks.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            }
            it.attributes = params
            setCancelable(true)
        }
        if (!dismissOnSelect) {
            dialog?.setCanceledOnTouchOutside(false)
        }
        // A cancel from back or an outside touch does not go through the overridden dismiss, so
        // the listener is notified here too.
        dialog?.setOnCancelListener {
            listener?.dismiss()
        }
    }

    fun setListener(listener: SelectionListener): InviteFriendDialog {
        this.listener = listener
        return this
    }

    /**
     * Horizontal spacing per cell, fitting five cells per row or, if too narrow, four.
     */
    fun computeItemSize(): Int {
        val screenW = DensityUtils.getScreenWidth(context)
        val margin = DensityUtils.dpToPx(20F)
        val itemWidth = DensityUtils.dpToPx(52F)
        val spaceW = screenW - margin - 5 * itemWidth
        // At 1080 px wide and 3 px per dp: margin 60, item 156, spaceW = 1080 - 60 - 780 = 240,
        // which is above 10 * 15 = 150, so each side gets 24 px. At 600 px and 2 px per dp, spaceW
        // is 40, under 100, so the result is (600 - 40 - 416) / 8 = 18 px.
        return if (spaceW > 10 * DensityUtils.dpToPx(5F)) {
            (spaceW / 10F).toInt()
        } else {
            ((screenW - margin - 4 * itemWidth) / 8F).toInt()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleNoBg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invite_friend_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Landscape selects the dark variant: the cancel button is hidden, the background is a
        // gradient and cells get fixed 10 dp side offsets.
        darkTheme = DimensionUtils.instance.isLandscape(view.context)
        itemSpacing = computeItemSize()
        if (darkTheme) {
            view.findViewById<TextView>(R.id.cancel).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundResource(R.drawable.shape_gradient_black_a90_to_black)
        } else {
            view.findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundResource(R.drawable.shape_function_direct_top_radius_10_bg_a95)
            view.findViewById<TextView>(R.id.cancel).visibility = View.VISIBLE
        }
        // Vertical scrolling is off, so all wrapped rows are laid out in full inside the dialog.
        val flexboxLayoutManager = object : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view.findViewById<RecyclerView>(R.id.rvList).apply {
            this.layoutManager = flexboxLayoutManager
            this.adapter = this@InviteFriendDialog.adapter
        }
        view.findViewById<RecyclerView>(R.id.rvList).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                parent.getChildAdapterPosition(view)
                if (darkTheme) {
                    outRect.left = DimensionUtils.instance.dpToPxInt(context, 10)
                    outRect.right = DimensionUtils.instance.dpToPxInt(context, 10)
                } else {
                    outRect.bottom = DimensionUtils.instance.dpToPxInt(context, 20)
                    outRect.right = itemSpacing
                    outRect.left = itemSpacing

                }
            }
        })
        // Each share item becomes one cell. Only ImageItemBinding cells get the item and the click
        // handler.
        AdapterHelper.setup(adapter) {
            add(R.layout.item_invite_cell_layout, null,
                { viewDataBinding, position, item ->
                    if (viewDataBinding is ImageItemBinding) {
                        viewDataBinding.item = item
                        viewDataBinding.root.setOnClickListener {
                            // Reports the adapter position. With dismissOnSelect false the dialog
                            // stays open for further picks.
                            listener?.onItemSelected(position)
                            if (dismissOnSelect) {
                                dismiss()
                            }
                        }

                    }

                }, items = *AppConfig.INSTANCE.getShareItems().toTypedArray())
        }
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface SelectionListener {
        fun onItemSelected(item: Int)
        fun dismiss()
    }
}
