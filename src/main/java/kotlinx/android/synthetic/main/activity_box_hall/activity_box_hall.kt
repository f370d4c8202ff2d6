/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout activity_box_hall, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.activity_box_hall

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.player
    get() = EmptyControlVideo::class.java.cast(findViewById(R.id.player))

val Activity.refreshLayout
    get() = SmartRefreshLayout::class.java.cast(findViewById(R.id.refreshLayout))

val Activity.rv_chat_list
    get() = RecyclerView::class.java.cast(findViewById(R.id.rv_chat_list))
