/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout fragment_multi_movie, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.fragment_multi_movie

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.refreshLayout
    get() = SmartRefreshLayout::class.java.cast(view?.findViewById(R.id.refreshLayout))

val Fragment.rvList
    get() = RecyclerView::class.java.cast(view?.findViewById(R.id.rvList))
