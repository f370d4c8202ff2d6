/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout activity_video_list_pick, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.activity_video_list_pick

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.root_layout
    get() = View::class.java.cast(findViewById(R.id.root_layout))

val Activity.content_layout
    get() = View::class.java.cast(findViewById(R.id.content_layout))

val Activity.image_back
    get() = ImageView::class.java.cast(findViewById(R.id.image_back))

val Activity.text_video_name
    get() = TextView::class.java.cast(findViewById(R.id.text_video_name))

val Activity.refreshLayout
    get() = SmartRefreshLayout::class.java.cast(findViewById(R.id.refreshLayout))

val Activity.recycler_view
    get() = RecyclerView::class.java.cast(findViewById(R.id.recycler_view))

val Activity.button_submit
    get() = TextView::class.java.cast(findViewById(R.id.button_submit))
