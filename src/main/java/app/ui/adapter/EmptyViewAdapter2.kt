/*
 * Builds the placeholder row a list shows when it has no content, with two layouts: one centred
 * and one pinned near the top. createHolder picks the layout from the view type and wraps it in
 * the matching holder, and any unknown type falls back to the centred one. Each holder's bind
 * fills an icon and optional text from an EmptyViewModel. Taps on the whole row go to the
 * adapter's clickListener, which is read when the tap happens.
 */
package app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ItemInfoBaseBinding
import app.databinding.MediaItemBaseBinding
import app.util.DensityUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.adapters.EmptyViewModel

open class EmptyViewAdapter2 : BaseListAdapter() {
    interface OnEmptyClickListener {
        fun onEmptyClick()
    }
    /**
     * Holders are inner classes, so they read this field when a tap happens rather than when the
     * row is bound; while it is null, taps do nothing.
     */
    private var clickListener: OnEmptyClickListener? = null

    /**
     * The cast to BaseHolder<Any> lets the base adapter pass any item, but each holder's bind is
     * typed to EmptyViewModel, so rows of these types must be fed that model.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseHolder<Any> {
        when (viewType) {
            CENTER_VIEW_TYPE -> {
                val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_empty_view,
                    parent,
                    false
                )
                return EmptyViewHolder(binding) as BaseHolder<Any>
            }

            NOT_CENTER_VIEW_TYPE -> {
                val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_empty_view_not_center,
                    parent,
                    false
                )
                return NotCenterViewHolder(binding) as BaseHolder<Any>
            }

            else -> {
                // Types other than the two constants get the same centred layout and holder as
                // CENTER_VIEW_TYPE.
                val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_empty_view,
                    parent,
                    false
                )
                return EmptyViewHolder(binding) as BaseHolder<Any>
            }
        }
    }
    /**
     * 内容居中的emptyView
     */
    inner class EmptyViewHolder(binding: ViewDataBinding) : BaseHolder<EmptyViewModel>(binding) {
        /**
         * Views are only filled when the inflated binding is a MediaItemBaseBinding; otherwise the
         * row stays as inflated and gets no click handler.
         */
        override fun bind(data: EmptyViewModel, position: Int) {
            if (binding is MediaItemBaseBinding) {
                (binding as MediaItemBaseBinding).iconView.setImageResource(data.emptyIcon)
                val textInfo = data.textInfo
                // With empty or null text, the label's visibility and text are left as they were,
                // so a reused holder keeps whatever state it had before.
                if (!TextUtils.isEmpty(textInfo)) {
                    (binding as MediaItemBaseBinding).labelText.visibility = View.VISIBLE
                    (binding as MediaItemBaseBinding).labelText.text = textInfo
                }
                itemView.setOnClickListener { v ->
                    clickListener?.onEmptyClick()
                }
            }
        }
    }

    /**
     * 顶部居中的emptyView
     */
    inner class NotCenterViewHolder(binding: ViewDataBinding) : BaseHolder<EmptyViewModel>(binding) {
        override fun bind(data: EmptyViewModel, position: Int) {
            if (binding is ItemInfoBaseBinding) {
                val params: LinearLayout.LayoutParams = (binding as ItemInfoBaseBinding).imageIcon.layoutParams as LinearLayout.LayoutParams
                val iconMarginTop = data.iconMarginTop
                // An iconMarginTop of 0 selects a 45 dp default; a value of 20 gives 20 dp, which
                // is then converted to pixels.
                val margin = if (iconMarginTop == 0) 45f else iconMarginTop.toFloat()
                // The icon's existing LinearLayout params are changed in place, so the icon must
                // sit in a LinearLayout for the cast above to hold.
                params.topMargin = DensityUtils.dpToPx(margin)
                (binding as ItemInfoBaseBinding).imageIcon.setImageResource(data.emptyIcon)
                val textInfo = data.textInfo
                if (!TextUtils.isEmpty(textInfo)) {
                    (binding as ItemInfoBaseBinding).textViewInfo.visibility = View.VISIBLE
                    (binding as ItemInfoBaseBinding).textViewInfo.text = textInfo
                }
                itemView.setOnClickListener { v ->
                    clickListener?.onEmptyClick()
                }
            }
        }
    }

    /**
     * The two codes only need to differ from each other and from the list's other view types;
     * notCenterType returns the same value as NOT_CENTER_VIEW_TYPE.
     */
    companion object {
        const val NOT_CENTER_VIEW_TYPE: Int = 522
        const val CENTER_VIEW_TYPE: Int = 520
        val notCenterType: Int
            get() = NOT_CENTER_VIEW_TYPE
    }
}
