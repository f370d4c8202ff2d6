/*
 * Shows a list of option items as a bottom-anchored dialog and reports which one the user picks.
 * The caller fills it with setDatas and setListener, both of which return the dialog so they can
 * be chained, before it is shown. When the view is created, the stored items are bound once into a
 * RecyclerView, with each row styled by its position. A tap on a row, or on the cancel button,
 * calls the listener and then dismisses the dialog. The window's size, gravity and dim are set
 * after the activity is created, once the dialog's window exists.
 */
package app.ui.dialog2

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig.OptionItem
import app.databinding.LineTextBinding
import app.ui.adapter.video.AdapterBuilder
import app.ui.adapter.video.AdapterHelper
import app.share.DimensionUtils
import app.util.DensityUtils
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R

class BottomSheetListDialog : DialogFragment(){

    /**
     * setDatas refills this list instead of replacing it. Later changes to the caller's list
     * therefore do not reach the dialog, and items set after the view is created are never shown.
     */
    private val datas: MutableList<OptionItem> = ArrayList()
    private var adapter: AdapterBuilder = AdapterHelper.create()

    /**
     * When this is null, taps only dismiss the dialog.
     */
    private var listener: OnSelectListener? = null

    interface OnSelectListener{
        fun onSelect(type: Int, position: Int)
    }


    /**
     * Relies on dialog being non-null, which holds once onActivityCreated runs. In landscape the
     * width is half the screen width: a 2400 px wide screen gives a 1200 px wide dialog. Otherwise
     * the dialog spans the full width.
     */
    private fun setupWindow(){
        val  window = dialog!!.window
        window?.setWindowAnimations(R.style.dialog_animation_style)
        if (window != null) {
            val params = window.attributes
            params.dimAmount = 0.5f
            params.gravity = Gravity.BOTTOM
            val context = FaceShadowApplication.getApplication()
            params.width = if (DimensionUtils.instance.isLandscape(context)) DensityUtils.getScreenWidth(FaceShadowApplication.getApplication())/2 else DensityUtils.getScreenWidth(FaceShadowApplication.getApplication())
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
            this.isCancelable = true
        }
    }

    /**
     * Must be called before the dialog's view is created, because onViewCreated reads the items
     * only once.
     */
    fun setDatas(datas: List<OptionItem>): BottomSheetListDialog {
        this.datas.clear()
        this.datas.addAll(datas)
        return this
    }

    fun setListener(listener: OnSelectListener): BottomSheetListDialog {
        this.listener = listener
        return this
    }

    /**
     * The window is set up here and not in onCreate, because the dialog and its window only exist
     * after onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_sheet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no items the list is left unconfigured, and only the cancel button is wired.
        if(datas.size > 0){
            val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvBottomList)?.setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvBottomList)?.overScrollMode =
                View.OVER_SCROLL_NEVER
            requireView().findViewById<RecyclerView>(R.id.rvBottomList)?.layoutManager = llm
            requireView().findViewById<RecyclerView>(R.id.rvBottomList)?.adapter = adapter

            AdapterHelper.setup(adapter) {
                add(
                    R.layout.item_bottom_sheet_layout,
                    null,
                    { bind: ViewDataBinding, position: Int, data: OptionItem ->
                        if (bind is LineTextBinding) {
                            // Caches the row's original text colors in its tag on first bind. A
                            // recycled row that was recolored for type 7 can then get its default
                            // colors back.
                            if (bind.textView.tag == null) bind.textView.tag = bind.textView.textColors
                            if (data.type == 7) {
                                bind.textView.setTextColor(
                                    ContextCompat.getColor(
                                        view.context,
                                        R.color.color_soap_end_color
                                    )
                                )
                            } else {
                                (bind.textView.tag as? ColorStateList)?.let { bind.textView.setTextColor(it) }
                            }
                            bind.setText(data.content)
                            // Background follows position. A single item is rounded on all sides.
                            // The first row is rounded at the top and shows a divider. The last
                            // row is rounded at the bottom and has no divider. Middle rows are
                            // plain white with a divider. For 3 items, positions 0, 1 and 2 get
                            // top, plain and bottom.
                            if (datas.size == 1) {
                                bind.textView.setBackgroundResource(R.drawable.shape_white_radius_14_bg)
                            } else if (position == 0) {
                                bind.textView.setBackgroundResource(R.drawable.shape_white_top_radius_10_bg)
                                bind.lineView.visibility = View.VISIBLE
                            } else if (position == datas.size - 1) {
                                bind.textView.setBackgroundResource(R.drawable.shape_white_bottom_radius_10_bg)
                                bind.lineView.visibility = View.GONE
                            } else {
                                val context = FaceShadowApplication.getApplication()
                                bind.textView.setBackgroundColor(
                                    context.resources.getColor(
                                        com.just.agentweb.R.color.white
                                    )
                                )
                                bind.lineView.visibility = View.VISIBLE
                            }
                            // Reports the item's type and its adapter position, then dismisses the
                            // dialog.
                            bind.textView.setOnClickListener {
                                listener?.onSelect(data.type, position)
                                dismiss()
                            }
                        }
                    },
                    *datas.toTypedArray()
                )
            }
        }
        // Cancel reports -1 for both type and position, so a listener must tell this apart from a
        // real selection. The layout must contain tv_cancel, because the lookup result is used
        // without a null check.
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            listener?.onSelect(-1,-1)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
