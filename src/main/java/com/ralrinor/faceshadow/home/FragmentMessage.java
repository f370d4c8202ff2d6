package com.ralrinor.faceshadow.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.near.ChatHallFragment;

import app.chat.ui.ConversationListFragment;
import app.chat.ui.FocusListFragment;
import app.chat.ui.NotificationFragment;
import app.ui.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The 消息 tab: private chats, system notices, the public chat room and the follow notices, one
 * page each. The first three pages are in the order of ChatNotifier's categories 1 to 3.
 */
public class FragmentMessage extends Fragment {

    public TabLayout mTabLayout;
    public ViewPager mViewPager;

    public static final String[] TITLES = {"聊天", "通知", "聊天大厅", "关注"};
    /**
     * A page asked for before the pager is laid out is selected once it is.
     */
    public int pendingPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.view_pager);
        List<Fragment> pages = new ArrayList<>();
        pages.add(new ConversationListFragment());
        pages.add(new NotificationFragment());
        pages.add(new ChatHallFragment());
        pages.add(new FocusListFragment());
        // Behaviour 0: the pages learn through setUserVisibleHint that they are shown.
        mViewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), pages, 0));
        mViewPager.setOffscreenPageLimit(pages.size());
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < TITLES.length; i++) {
            mTabLayout.getTabAt(i).setText(TITLES[i]);
        }
        // The first page is set once the pages' views exist: ChatHallFragment joins its room only
        // when it is shown after its view is made.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(pendingPage, false);
            }
        });
        return rootView;
    }

    /**
     * Category 1 is a private chat, 2 a system notice, 3 the chat room; 4, a notice of the hall
     * account, arrives as a private chat.
     */
    public void selectPage(int category) {
        pendingPage = category >= 1 && category <= 3 ? category - 1 : 0;
        if (mViewPager != null && mViewPager.isLaidOut()) {
            mViewPager.setCurrentItem(pendingPage, false);
        }
    }
}
