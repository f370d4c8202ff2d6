/*
 * Shows a non-cancelable filter dialog whose two radio groups and checkbox edit a
 * MoviegoerFilterBean passed in through newInstance. onCreate reads the bean from the arguments.
 * onViewCreated draws it with bindFilterToViews, then attaches listeners that write each radio
 * change back into the bean and redraw. The OK button hands that bean to the FilterListener and
 * dismisses, and dismiss drops the listener reference.
 */
package app.ui.dialog2

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import app.util.DensityUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.MoviegoerFilterBean
import kotlinx.android.synthetic.main.layout_dialog_moviegoer_filter.*

class MoviegoerFilterDialog : DialogFragment() {
    private var listener: FilterListener? = null
    // Replaced in onCreate by the bean from the arguments; every handler mutates this one
    // instance, and OK delivers it.
    private var filterBean: MoviegoerFilterBean? = MoviegoerFilterBean()

    interface FilterListener {
        fun onFilterConfirmed(bean: MoviegoerFilterBean)
    }

    override fun dismiss() {
        super.dismiss()
        // Cleared after dismissing so the dialog holds no reference to its caller.
        listener = null
    }

    fun getListener(): FilterListener? {
        return listener
    }

    fun setListener(l: FilterListener?) {
        listener = l
    }

    private fun bindFilterToViews(){
        //open type: 0 represent true, 1 represent false；people num: 1 represent true, 0 represent false
        val typeRb0 = if (filterBean?.isOpenScreeningRoom!!) 0 else 1
        // Example: an open, single-person bean gives typeRb0 = 0 and countRb0 = 0. The first child
        // of each group is checked and bold, the invite text is hidden and the diff-sex row is
        // shown.
        val typeRb1 = if (typeRb0 == 0) 1 else 0
        (radio_group_open_type.getChildAt(typeRb0) as RadioButton).also {
            it.isChecked = true
            it.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        (radio_group_open_type.getChildAt(typeRb1) as RadioButton).also {
            it.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        val countRb0 = if (filterBean?.isMultiPlayerRoom!!) 1 else 0
        val countRb1 = if (countRb0 == 0) 1 else 0
        (radio_group_people_num.getChildAt(countRb0) as RadioButton).also {
            it.isChecked = true
            it.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        (radio_group_people_num.getChildAt(countRb1) as RadioButton).also {
            it.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }

        //同性异性按钮
        checkbox_only_diff_sex.setChecked(filterBean?.isOnlyDiffSex!!)

        //仅邀请adapter item   typeRb0 == 1(private)  可见
        text_only_by_invite.visibility = if (filterBean?.isOpenScreeningRoom!!) View.GONE else View.VISIBLE

        //只看异性adapter item   typeRb0 == 0(public) && countRb0 == 0(单人)  可见
        layout_only_diff_sex.visibility = if (filterBean?.isOpenScreeningRoom!! && countRb0 == 0) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bean must already be in the arguments under TITLE, as newInstance stores it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
        //获取参数
        filterBean = arguments?.getSerializable(TITLE) as MoviegoerFilterBean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_dialog_moviegoer_filter, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.let {
            val attributes = it.attributes
            // Width is the screen width minus 60dp; y puts the top-anchored dialog 105dp (45dp +
            // 60dp) down.
            attributes.width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(60f)
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.TOP
            attributes.dimAmount = 0.2f//背景阴影 0表示 完全透明，1表示全黑
            attributes.x = 0
            attributes.y = DensityUtils.dpToPx(45f) + DensityUtils.dpToPx(60f)
            it.attributes = attributes
        }
        // Back presses and outside touches no longer close it, leaving the OK button as the
        // in-dialog way out.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindFilterToViews runs before the listeners are attached, so checking the initial
        // buttons writes nothing back.
        super.onViewCreated(view, savedInstanceState)
        //数据
        bindFilterToViews()
        //单选框
        radio_group_open_type.setOnCheckedChangeListener { radioGroup, i ->
            filterBean?.isOpenScreeningRoom = i == R.id.radio_public
            // The checkbox is saved first because bindFilterToViews resets it from the bean, which
            // would drop an unconfirmed toggle.
            filterBean?.isOnlyDiffSex = checkbox_only_diff_sex.isChecked
            bindFilterToViews()
        }
        radio_group_people_num.setOnCheckedChangeListener { radioGroup, i ->
            filterBean?.isMultiPlayerRoom = i == R.id.radio_many
            filterBean?.isOnlyDiffSex = checkbox_only_diff_sex.isChecked
            bindFilterToViews()
        }
        button_ok.setOnClickListener {
            // The checkbox state is also copied into the bean on confirm.
            filterBean?.isOnlyDiffSex = checkbox_only_diff_sex.isChecked
            // The listener receives this dialog's filterBean itself.
            filterBean?.let { bean -> getListener()?.onFilterConfirmed(bean) }
            dismiss()
        }
        // Tapping the label toggles the checkbox through its own click handling.
        text_only_diff_sex.setOnClickListener { checkbox_only_diff_sex.performClick() }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onCreate.
         */
        private var TITLE = "checkedFilter"
        fun getTITLE() = TITLE

        fun newInstance(checkMoviegoerFilterBean: MoviegoerFilterBean): MoviegoerFilterDialog {
            val args = Bundle()
            args.putSerializable(getTITLE(), checkMoviegoerFilterBean)
            val fragment = MoviegoerFilterDialog()
            fragment.setArguments(args)
            return fragment
        }
    }
}
