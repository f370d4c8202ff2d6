/*
 * Shows a panel of function menu items laid out as a grid and reports which one the user taps.
 * onViewCreated detects the orientation, styles the root, title and close button to match, then
 * fills a four-column RecyclerView with AppConfig.INSTANCE.functionMenus through an AdapterHelper
 * builder. onActivityCreated runs after onViewCreated, so applyWindowLayout reads the landscape
 * flag that onViewCreated set. In landscape the window is a full-height side panel at the right.
 * In portrait it is a screen-wide sheet at the bottom. A tap on an item passes its position to the
 * registered listener and dismisses the dialog.
 */
package app.ui.dialog2

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.databinding.TagBarBaseBinding
import app.databinding.TagItemBaseBinding
import app.share.DimensionUtils
import app.ui.adapter.video.AdapterBuilder
import app.ui.adapter.video.AdapterHelper
import app.util.DensityUtils
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R

/**
 * 描述：功能面板
 */
class FunctionDirectDialog : DialogFragment() {
    /**
     * Kept only in this field, so a dialog with no listener still dismisses on tap but reports
     * nothing.
     */
    private var listener: FunctionDirectListener? = null
    /**
     * Written in onViewCreated and again on every item bind, then read by applyWindowLayout to
     * choose the window animation, gravity and size.
     */
    private var landscape: Boolean = false


    /**
     * Does nothing when there is no dialog or window. In landscape it is a right-aligned panel,
     * full height and 360 dp wide. Otherwise it is bottom-aligned, as wide as the screen and only
     * as tall as its content.
     */
    private fun applyWindowLayout() {
        val window = dialog?.window
        window?.setWindowAnimations(if (landscape) R.style.dialog_animation_right_style else R.style.dialog_animation_style)
        window?.let {
            val attributes = window.attributes
            attributes.gravity = if (!landscape) Gravity.BOTTOM else Gravity.RIGHT
            if (landscape) {
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.width = DimensionUtils.instance.dpToPxInt(window.context, 360)
                // Plain assignment replaces every flag the window already had with just these two.
                attributes.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN
            } else {
                // The width comes from the application context, not from the window's context.
                attributes.width = DensityUtils.getScreenWidth(FaceShadowApplication.getAppContext())
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            window.attributes = attributes
            // Allows the dialog to be cancelled as well as closed through the close button or an
            // item tap.
            isCancelable = true
        }
    }


    /**
     * Returns this so the call can be chained with creation and showing. It must run before an
     * item is tapped for the tap to be reported.
     */
    fun setListener(listener: FunctionDirectListener): FunctionDirectDialog {
        this.listener = listener
        return this
    }

    /**
     * In the fragment lifecycle this follows onViewCreated, so the landscape flag is already set
     * when the window is sized.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyWindowLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleNoBg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_function_direct_portrait, container, false)
    }

    /**
     * One adapter per dialog instance. Its item binding is registered in onViewCreated.
     */
    private var adapter: AdapterBuilder? = AdapterHelper.create()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched before the branch because both branches set its left margin: zero in landscape
        // and 9.5 dp in portrait.
        val params = requireView().findViewById<RecyclerView>(R.id.rvFunctions).layoutParams as ConstraintLayout.LayoutParams
        // Read from the view's context. The same check decides the item layout, the background and
        // the visibility of the close button.
        landscape = DimensionUtils.instance.isLandscape(view.context)
        if (landscape) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_root)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_bottom_function_direct_bg))
            requireView().findViewById<TextView>(R.id.tv_title)
                .setPadding(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(15f), 0, 0)
            requireView().findViewById<TextView>(R.id.tv_title).layoutParams as ConstraintLayout.LayoutParams
            requireView().findViewById<ImageView>(R.id.close).visibility = View.GONE
            params.leftMargin = 0
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_root)
                .setBackgroundResource(R.drawable.shape_function_direct_top_radius_10_bg_a95)
            requireView().findViewById<TextView>(R.id.tv_title)
                .setPadding(DensityUtils.dpToPx(12f), DensityUtils.dpToPx(16f), 0, 0)
            params.leftMargin = DensityUtils.dpToPx(9.5f)
            requireView().findViewById<ImageView>(R.id.close).visibility = View.VISIBLE
        }

        // Four columns, so items fill rows of four. For example, ten menu items give rows of 4, 4
        // and 2.
        val layoutManager = GridLayoutManager(view.context, 4)
        requireView().findViewById<RecyclerView>(R.id.rvFunctions).let {
            it.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.rvFunctions).let {
            it.adapter = adapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvFunctions).let {
            // Adds the same offsets to every cell: 16 dp above and 6.5 dp on each side. This puts
            // twice the side offset between two neighbouring cells.
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = DimensionUtils.instance.dpToPxInt(context, 16)
                    // The float result is truncated by toInt(), and right copies it so both sides
                    // match exactly.
                    outRect.left = DimensionUtils.instance.dpToPx(context, 6.5f).toInt()
                    outRect.right = outRect.left
                }
            })
        }

        // Chooses the item layout once per view creation. Landscape binds
        // item_function_layout_land and expects TagBarBaseBinding. A binding of any other type
        // gets no data and no click handler.
        if (landscape) {
            AdapterHelper.setup(adapter) {
                this.add<AppConfig.ShareItem>(
                    R.layout.item_function_layout_land,
                    null,
                    { binding, position, any ->
                        if (binding is TagBarBaseBinding) {
                            binding.setTagData(any)
                            // Orientation is checked again at each bind, which updates the
                            // dialog-wide flag. The item background is transparent in landscape
                            // and a rounded drawable otherwise.
                            landscape = DimensionUtils.instance.isLandscape(view.context)
                            if (landscape) {
                                binding.root
                                    .findViewById<ConstraintLayout>(R.id.cl_bg_gray)
                                    .setBackgroundColor(
                                        ContextCompat.getColor(
                                            FaceShadowApplication.getAppContext(),
                                            R.color.transparent
                                        )
                                    )
                            } else {
                                binding.root
                                    .findViewById<ConstraintLayout>(R.id.cl_bg_gray)
                                    .setBackgroundResource(R.drawable.shape_function_direct_item_10_bg)
                            }
                            // The position given by the bind callback goes to the listener before
                            // dismissal.
                            binding.root.setOnClickListener {
                                listener?.onPositionSelected(position)
                                dismiss()
                            }
                        }
                    },
                    *AppConfig.INSTANCE.functionMenus.toTypedArray()
                )
            }
        } else {
            // The portrait branch mirrors the landscape one, using item_function_layout and
            // TagItemBaseBinding.
            AdapterHelper.setup(adapter) {
                this.add<AppConfig.ShareItem>(
                    R.layout.item_function_layout,
                    null,
                    { binding, position, any ->
                        if (binding is TagItemBaseBinding) {
                            binding.setTagData(any)
                            landscape = DimensionUtils.instance.isLandscape(view.context)
                            if (landscape) {
                                binding.root
                                    .findViewById<ConstraintLayout>(R.id.cl_bg_gray)
                                    .setBackgroundColor(
                                        ContextCompat.getColor(
                                            FaceShadowApplication.getAppContext(),
                                            R.color.transparent
                                        )
                                    )
                            } else {
                                binding.root
                                    .findViewById<ConstraintLayout>(R.id.cl_bg_gray)
                                    .setBackgroundResource(R.drawable.shape_function_direct_item_10_bg)
                            }
                            binding.root.setOnClickListener {
                                listener?.onPositionSelected(position)
                                dismiss()
                            }
                        }
                    },
                    *AppConfig.INSTANCE.functionMenus.toTypedArray()
                )
            }
        }
        // Closes without notifying the listener. In landscape this button is hidden.
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives the position of the tapped item. It is called at most once per dialog, because the
     * tap also dismisses it.
     */
    interface FunctionDirectListener {
        fun onPositionSelected(position: Int)
    }

}
