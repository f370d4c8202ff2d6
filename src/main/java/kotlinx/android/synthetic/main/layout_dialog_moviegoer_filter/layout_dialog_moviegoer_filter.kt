/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout layout_dialog_moviegoer_filter, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.layout_dialog_moviegoer_filter

import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.common.customview.CircleCheckBox

val Fragment.layout_only_diff_sex
    get() = LinearLayout::class.java.cast(view?.findViewById(R.id.layout_only_diff_sex))

val Fragment.radio_group_open_type
    get() = RadioGroup::class.java.cast(view?.findViewById(R.id.radio_group_open_type))

val Fragment.radio_group_people_num
    get() = RadioGroup::class.java.cast(view?.findViewById(R.id.radio_group_people_num))

val Fragment.checkbox_only_diff_sex
    get() = CircleCheckBox::class.java.cast(view?.findViewById(R.id.checkbox_only_diff_sex))

val Fragment.text_only_diff_sex
    get() = TextView::class.java.cast(view?.findViewById(R.id.text_only_diff_sex))

val Fragment.text_only_by_invite
    get() = TextView::class.java.cast(view?.findViewById(R.id.text_only_by_invite))

val Fragment.button_ok
    get() = TextView::class.java.cast(view?.findViewById(R.id.button_ok))
