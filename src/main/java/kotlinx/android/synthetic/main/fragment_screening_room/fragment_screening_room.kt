/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout fragment_screening_room, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.fragment_screening_room

import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.customer.banner.view.NestedCoordinatorLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner

val Fragment.refreshLayout
    get() = SmartRefreshLayout::class.java.cast(view?.findViewById(R.id.refreshLayout))

val Fragment.ns_body
    get() = NestedCoordinatorLayout::class.java.cast(view?.findViewById(R.id.ns_body))

val Fragment.appbar2
    get() = AppBarLayout::class.java.cast(view?.findViewById(R.id.appbar2))

val Fragment.banner_group
    get() = RelativeLayout::class.java.cast(view?.findViewById(R.id.banner_group))

val Fragment.ivpAdvertise
    get() = Banner::class.java.cast(view?.findViewById(R.id.ivpAdvertise))

val Fragment.indicator
    get() = LinearLayout::class.java.cast(view?.findViewById(R.id.indicator))

val Fragment.tabLayout
    get() = TabLayout::class.java.cast(view?.findViewById(R.id.tabLayout))

val Fragment.innerViewpager
    get() = ViewPager::class.java.cast(view?.findViewById(R.id.innerViewpager))
