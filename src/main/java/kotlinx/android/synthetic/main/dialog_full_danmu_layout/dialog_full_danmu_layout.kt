/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout dialog_full_danmu_layout, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.dialog_full_danmu_layout

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.ralrinor.faceshadow.R

val Fragment.et_danmu
    get() = EditText::class.java.cast(view?.findViewById(R.id.et_danmu))
