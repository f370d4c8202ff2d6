/*
 * Stands in for the view accessors that the kotlin-android-extensions compiler plugin made for
 * layout activity_screen_hall, a plugin that is gone from Kotlin 2. Each accessor looks its view up by
 * id and, like the plugin's, has the view's platform type, so it is null where the view is not
 * there.
 */
package kotlinx.android.synthetic.main.activity_screen_hall

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Activity.imageview
    get() = ImageView::class.java.cast(findViewById(R.id.imageview))

val Activity.refreshLayout
    get() = SmartRefreshLayout::class.java.cast(findViewById(R.id.refreshLayout))

val Activity.app_bar
    get() = AppBarLayout::class.java.cast(findViewById(R.id.app_bar))

val Activity.view_fill
    get() = View::class.java.cast(findViewById(R.id.view_fill))

val Activity.avatarView
    get() = DiscussionAvatarView::class.java.cast(findViewById(R.id.avatarView))

val Activity.icon_user
    get() = ImageView::class.java.cast(findViewById(R.id.icon_user))

val Activity.tv_name
    get() = TextView::class.java.cast(findViewById(R.id.tv_name))

val Activity.icon_video
    get() = ImageView::class.java.cast(findViewById(R.id.icon_video))

val Activity.tv_video_manager
    get() = TextView::class.java.cast(findViewById(R.id.tv_video_manager))

val Activity.icon_notice
    get() = ImageView::class.java.cast(findViewById(R.id.icon_notice))

val Activity.tv_notice
    get() = TextView::class.java.cast(findViewById(R.id.tv_notice))

val Activity.red_point_view_cinema
    get() = View::class.java.cast(findViewById(R.id.red_point_view_cinema))

val Activity.ll_all_status_tab
    get() = LinearLayout::class.java.cast(findViewById(R.id.ll_all_status_tab))

val Activity.view_gap_one
    get() = View::class.java.cast(findViewById(R.id.view_gap_one))

val Activity.tabLayout
    get() = TabLayout::class.java.cast(findViewById(R.id.tabLayout))

val Activity.view_gap_two
    get() = View::class.java.cast(findViewById(R.id.view_gap_two))

val Activity.innerViewpager
    get() = ViewPager::class.java.cast(findViewById(R.id.innerViewpager))

val Activity.title_layout
    get() = RelativeLayout::class.java.cast(findViewById(R.id.title_layout))

val Activity.iv_back
    get() = ImageView::class.java.cast(findViewById(R.id.iv_back))
