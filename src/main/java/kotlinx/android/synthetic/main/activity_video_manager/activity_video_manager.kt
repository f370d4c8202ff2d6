/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout activity_video_manager, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.activity_video_manager

import android.app.Activity
import com.ralrinor.faceshadow.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.refreshLayout
    get() = SmartRefreshLayout::class.java.cast(findViewById(R.id.refreshLayout))
