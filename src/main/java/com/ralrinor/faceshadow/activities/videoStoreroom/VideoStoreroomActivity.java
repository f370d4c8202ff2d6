/*
 * Shows four StoreroomListFragment pages in a swipeable ViewPager with a TabLayout strip over it,
 * and the selected tab's label is drawn in bold. onCreate sets the layout and a light status bar,
 * fills the shared fragments list, and then wires the pager. setupViewPager must set the adapter
 * before setupTabs runs, because setupWithViewPager builds one tab per adapter page. Each tab gets
 * a custom text view whose label comes from AppConfig.getChannelTabs. All view lookups go through
 * findCachedView, which stores findViewById results in a HashMap keyed by id.
 */
package com.ralrinor.faceshadow.activities.videoStoreroom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;

import app.ResourceIds;
import app.config.AppConfig;
import app.ui.adapter.FragmentTabAdapter;
import app.util.StatusBarUtils;
import video.storeroom.StoreroomListFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VideoStoreroomActivity extends AppCompatActivity {

    /**
     * Holds the pages in tab order and is passed to the adapter as-is. Its size sets the offscreen
     * limit, the starting page and the argument to getChannelTabs.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_storeroom);
        StatusBarUtils.setLightStatusBar(this, true);
        // Must run before setupViewPager, which hands this list to the adapter and reads its size.
        initFragments();
        setupViewPager();
    }

    public final void initFragments() {
        // Clearing first means a repeated call rebuilds the four pages instead of appending to
        // them.
        this.fragments.clear();
        // Each page is built with its own first argument, 1 to 4, and the order of these calls is
        // the order of the tabs.
        this.fragments.add(StoreroomListFragment.factory.newInstance(1, ""));
        this.fragments.add(StoreroomListFragment.factory.newInstance(2, ""));
        this.fragments.add(StoreroomListFragment.factory.newInstance(3, ""));
        this.fragments.add(StoreroomListFragment.factory.newInstance(4, ""));
    }

    public final void setupViewPager() {
        ViewPager view_pager = (ViewPager) this.findCachedView(ResourceIds.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(view_pager, "view_pager");
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // The adapter is set before setupTabs, because setupWithViewPager takes its tabs from the
        // adapter's pages.
        view_pager.setAdapter(new FragmentTabAdapter(supportFragmentManager, this.fragments, 0));
        this.setupTabs();
        ViewPager view_pager2 = (ViewPager) this.findCachedView(ResourceIds.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(view_pager2, "view_pager");
        // A limit equal to the page count (4) keeps every page alive once it is created, so
        // swiping away does not destroy its view.
        view_pager2.setOffscreenPageLimit(this.fragments.size());
        ViewPager view_pager3 = (ViewPager) this.findCachedView(ResourceIds.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(view_pager3, "view_pager");
        // With four fragments this is 4 - 4 = 0, the first page. Changing the fragment count moves
        // this index: five pages would give 1.
        view_pager3.setCurrentItem(this.fragments.size() - 4);
        ((ImageView) this.findCachedView(ResourceIds.image_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The back image closes the screen.
                VideoStoreroomActivity.this.finish();
            }
        });
    }



    /**
     * Called from setupViewPager after the adapter is set. It gives each tab the
     * item_videostoreroom_tab_text layout and a label from getChannelTabs(size).get(index), so
     * that list needs at least as many entries as there are tabs. It then adds a listener that
     * toggles the selected state and bold style.
     */
    public final void setupTabs() {
        ((TabLayout) this.findCachedView(ResourceIds.tab_layout)).setupWithViewPager((ViewPager) this.findCachedView(ResourceIds.view_pager));
        TabLayout tab_layout = (TabLayout) this.findCachedView(ResourceIds.tab_layout);
        Intrinsics.checkExpressionValueIsNotNull(tab_layout, "tab_layout");
        int range = tab_layout.getTabCount();
        for (int index = 0; index < range; index++) {
            TextView textView = null;
            TabLayout.Tab tab = ((TabLayout) this.findCachedView(ResourceIds.tab_layout)).getTabAt(index);
            if (tab != null) {
                tab.setCustomView(R.layout.item_videostoreroom_tab_text);
            }

            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View found = customView.findViewById(R.id.text_tab);
                    Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(id)");
                    textView = (TextView) found;
                }
            }

            if (textView != null) {
                textView.setText(AppConfig.INSTANCE.getChannelTabs(this.fragments.size()).get(index));
            }
            // The listener is added only after this loop, so it never reports the first selection
            // of tab 0. The bold style is set here by hand to match setCurrentItem(0).
            if (index == 0){
                this.setTabTextStyle(tab, true);
            }
        }
        ((TabLayout) this.findCachedView(ResourceIds.tab_layout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected state is set on the label view only when the tab and its custom
                // view exist.
                if (tab != null) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        View found = customView.findViewById(R.id.text_tab);
                        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(id)");
                        TextView textView = (TextView) found;
                        if (textView != null) {
                            textView.setSelected(true);
                        }
                    }
                }
                // setTabTextStyle throws if the tab or its custom view is null, so this relies on
                // every tab having been given a custom view in setupTabs.
                VideoStoreroomActivity.onTabBoldChanged(VideoStoreroomActivity.this, tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        View found = customView.findViewById(R.id.text_tab);
                        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(id)");
                        TextView textView = (TextView) found;
                        if (textView != null) {
                            textView.setSelected(false);
                        }
                    }
                }
                // Returns the tab that was left to normal weight.
                VideoStoreroomActivity.onTabBoldChanged(VideoStoreroomActivity.this, tab, false);
            }

            // Selecting the current tab again changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The tab must be non-null and have a custom view; otherwise Intrinsics.throwNpe throws a
     * NullPointerException. The text_tab view's typeface is switched between BOLD and NORMAL with
     * Typeface.defaultFromStyle.
     */
    public final void setTabTextStyle(TabLayout.Tab tab, boolean isBold) {
            View view = tab != null ? tab.getCustomView() : null;
            if (view == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            TextView textView = ((TextView)view.findViewById(R.id.text_tab));
            textView.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Static helper that the anonymous listener uses to reach setTabTextStyle on the outer
     * activity.
     */
    public static final void onTabBoldChanged(VideoStoreroomActivity activity, TabLayout.Tab tab, boolean isBold) {
        activity.setTabTextStyle(tab, isBold);
    }

    /**
     * Created on first use by findCachedView. It maps Integer view ids to View objects.
     */
    public HashMap viewCache;

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A stored null looks the same as a missing entry, so an id with no view is
     * searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            // The int id is autoboxed here, so it matches the Integer.valueOf key used by get.
            this.viewCache.put(id, view);
        }
        return view;
    }


}
