/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout activity_authenticate, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.activity_authenticate

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralrinor.faceshadow.R

val Activity.fill_view
    get() = View::class.java.cast(findViewById(R.id.fill_view))

val Activity.image_back
    get() = ImageView::class.java.cast(findViewById(R.id.image_back))

val Activity.edit_text_pass_word
    get() = EditText::class.java.cast(findViewById(R.id.edit_text_pass_word))

val Activity.image_fork
    get() = ImageView::class.java.cast(findViewById(R.id.image_fork))

val Activity.button_next_step
    get() = TextView::class.java.cast(findViewById(R.id.button_next_step))
