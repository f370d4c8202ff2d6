/*
 * Builds a vertical emoji keyboard by inflating R.layout.emojicons into itself and wiring a pager
 * of five emoji grids to five tab views, plus a backspace key that repeats while held. init runs
 * from the constructors and must come before populate or setupData, which build the grid pages and
 * give them to the pager. setNeedEmptyLine has to be called before populating, because the flag is
 * read only then. Page changes, from swipes or tab taps, go through onPageSelected, which moves
 * the selected state from one tab to the next. The static helpers put an emoji into an EditText at
 * its selection or send it a delete key.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrinor.faceshadow.R;
import com.rockerhieu.emojicon.emoji.Emojicon;

import com.rockerhieu.emojicon.emoji.Cars;
import com.rockerhieu.emojicon.emoji.Nature;
import com.rockerhieu.emojicon.emoji.Objects;
import com.rockerhieu.emojicon.emoji.People;
import com.rockerhieu.emojicon.emoji.Punctuation;

import java.util.Arrays;
import java.util.List;

public class EmojiContainer extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Called by the backspace key's repeat listener; it stays null until populate runs, and
     * presses before then do nothing.
     */
    public OnEmojiconBackspaceClickedListener backspaceListener;

    /**
     * Five tab views in the same order as the pager pages, so a tab's array index is also its page
     * index.
     */
    public View[] tabViews;


    public ViewPager emojiPager;


    /**
     * Index of the highlighted tab; -1 means none yet, so the first onPageSelected call has
     * nothing to clear.
     */
    public int selectedTab = -1;

    /**
     * Read only inside populate: when true, the first page uses People.DATA_WITH_EMPTY_LINE
     * instead of People.DATA.
     */
    public boolean needEmptyLine = false;

    public EmojiContainer(Context context) {
        this(context, null);
    }

    public EmojiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot set to true, the inflated children are added straight to this layout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.emojicons, this, true);
        emojiPager = findViewById(R.id.emojis_pager);
        emojiPager.addOnPageChangeListener(this);

        View backspace = findViewById(R.id.emojis_backspace);
        // The first press fires at once; after 1000 ms of holding, the listener fires again every
        // 50 ms until the finger lifts.
        backspace.setOnTouchListener(new RepeatTouchListener(1000, 50, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onEmojiconBackspaceClicked(v);
                }
            }
        }));

        tabViews = new View[5];
        tabViews[0] = findViewById(R.id.emojis_tab_1_people);
        tabViews[1] = findViewById(R.id.emojis_tab_2_nature);
        tabViews[2] = findViewById(R.id.emojis_tab_3_objects);
        tabViews[3] = findViewById(R.id.emojis_tab_4_cars);
        tabViews[4] = findViewById(R.id.emojis_tab_5_punctuation);
        for (int i = 0; i < tabViews.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own index
            // rather than the changing loop variable.
            final int tabIndex = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojiPager.setCurrentItem(tabIndex);
                }
            });
        }
    }

    /**
     * Creates one grid per category, all sharing the same emoji click listener, and sets a new
     * adapter that replaces any earlier pages. The page order matches tabViews: people, nature,
     * objects, cars, punctuation.
     */
    public void populate(OnEmojiconBackspaceClickedListener backspaceClickedListener, OnEmojiconClickedListener emojiconClickedListener) {
        backspaceListener = backspaceClickedListener;
        EmojiconGridView people = new EmojiconGridView(getContext());
        people.setEmojicons(People.DATA, false, emojiconClickedListener);
        EmojiconGridView nature = new EmojiconGridView(getContext());
        nature.setEmojicons(Nature.DATA, false, emojiconClickedListener);
        EmojiconGridView object = new EmojiconGridView(getContext());
        object.setEmojicons(Objects.DATA, false, emojiconClickedListener);
        EmojiconGridView car = new EmojiconGridView(getContext());
        car.setEmojicons(Cars.DATA, false, emojiconClickedListener);
        EmojiconGridView punction = new EmojiconGridView(getContext());
        punction.setEmojicons(Punctuation.DATA, false, emojiconClickedListener);


        EmojiPagerAdapter adapter = null;
        // Example: with needEmptyLine true, page 0 shows People.DATA_WITH_EMPTY_LINE; pages 1 to 4
        // are the same in both branches.
        if (needEmptyLine) {
            EmojiconGridView peopleLess = new EmojiconGridView(getContext());
            peopleLess.setEmojicons(People.DATA_WITH_EMPTY_LINE, false, emojiconClickedListener);
            adapter = new EmojiPagerAdapter(Arrays.asList(peopleLess, nature, object, car, punction));
        } else {
            adapter = new EmojiPagerAdapter(Arrays.asList(people, nature, object, car, punction));
        }
        emojiPager.setAdapter(adapter);
    }

    /**
     * Takes effect only on the next populate or setupData call; the argument is stored as
     * needEmptyLine unchanged.
     */
    public void setNeedEmptyLine(boolean isRemove) {
        needEmptyLine = isRemove;
    }

    /**
     * The context must implement both listener interfaces, checked in this order; if either is
     * missing, an IllegalAccessError is thrown before any page is built.
     */
    public void setupData(Context context) {
        if (!(context instanceof OnEmojiconBackspaceClickedListener)) {
            throw new IllegalAccessError("Activity must implement OnEmojiconBackspaceClickedListener");
        }
        OnEmojiconBackspaceClickedListener backspaceClickedListener = (OnEmojiconBackspaceClickedListener) context;
        if (!(context instanceof OnEmojiconClickedListener)) {
            throw new IllegalAccessError("Activity must implement OnEmojiconClickedListener");
        }
        OnEmojiconClickedListener emojiconClickedListener = (OnEmojiconClickedListener) context;

        populate(backspaceClickedListener, emojiconClickedListener);
    }

    /**
     * Returns without change for a null field, a null emoji, or an emoji whose text is a single
     * space, so blank grid cells insert nothing.
     */
    public static void inputEmojicon(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null || emojicon.getEmoji().equals(" ")) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection start means the field has no cursor, so the emoji is added at the
        // end of the text.
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // Math.min and Math.max order the range when the selection was made backward; for
            // example, start 7 and end 3 replace characters 3 to 7, and start equal to end is a
            // plain insert at the cursor.
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(),
                    0, emojicon.getEmoji().length());
        }
    }

    public static void sendBackspace(EditText editText) {
        // Builds a DEL key-down event with zero times, flagged as coming from the soft keyboard,
        // so the field deletes as if the key were pressed; no matching up event is sent.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Selecting the page that is already current returns early, and pages outside 0 to 4 are
     * ignored, which keeps tabViews[page] in range.
     */
    public void onPageSelected(int page) {
        if (selectedTab == page) {
            return;
        }

        if (page == 0 || page == 1 || page == 2 || page == 3 || page == 4) {
            // The bounds check skips clearing on the first call, while selectedTab is still -1.
            if (selectedTab >= 0 && selectedTab < tabViews.length) {
                tabViews[selectedTab].setSelected(false);
            }
            tabViews[page].setSelected(true);
            selectedTab = page;
        }
    }

    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Pager adapter over a fixed list of views built in advance; each page's key object is the
     * view itself.
     */
    public static class EmojiPagerAdapter extends PagerAdapter {
        public List<EmojiconGridView> views;

        public EmojiPagerAdapter(List<EmojiconGridView> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the view at index 0 and returns that same view, so isViewFromObject can match
            // pages by identity.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Calls the click listener once on press, again after initialDelay ms, and then every
     * repeatInterval ms while the finger stays down.
     */
    public static class RepeatTouchListener implements View.OnTouchListener {
        public Handler handler = new Handler();

        public int initialDelay;
        public final int repeatInterval;
        public final View.OnClickListener clickListener;

        /**
         * Also serves as the token for posted callbacks, so
         * removeCallbacksAndMessages(touchedView) cancels only the repeats tied to this press.
         */
        public View touchedView;
        // 需要在runnable中获取到点击的view，所以用touchedView成员变量保存

        public Runnable repeatRunnable = new Runnable() {
            public void run() {
                // Stops a run that arrives after release has already cleared touchedView.
                if (touchedView == null) {
                    return;
                }
                // Clears any pending repeat before posting the next one, so at most one is queued
                // for the press at a time.
                handler.removeCallbacksAndMessages(touchedView);
                // The next repeat is scheduled before the click runs, with touchedView as its
                // token, repeatInterval ms from now.
                handler.postAtTime(this, touchedView, SystemClock.uptimeMillis() + repeatInterval);
                clickListener.onClick(touchedView);
            }
        };

        public RepeatTouchListener(int initialDelay, int repeatInterval, View.OnClickListener clickListener) {
            // A null listener, or a negative delay or interval, throws IllegalArgumentException;
            // zero is allowed.
            if (clickListener == null)
                throw new IllegalArgumentException("null runnable");
            if (initialDelay < 0 || repeatInterval < 0)
                throw new IllegalArgumentException("negative interval");

            this.initialDelay = initialDelay;
            this.repeatInterval = repeatInterval;
            this.clickListener = clickListener;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    touchedView = v;
                    // Drops any repeat left from an earlier press, then schedules the first repeat
                    // initialDelay ms from now.
                    handler.removeCallbacks(repeatRunnable);
                    handler.postAtTime(repeatRunnable, touchedView, SystemClock.uptimeMillis() + initialDelay);
                    clickListener.onClick(v);
                    // Returning true claims the gesture, so the later UP or CANCEL events reach
                    // this listener.
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Repeating stops on release, cancel or an outside touch; other actions, such
                    // as MOVE, fall through and return false.
                    handler.removeCallbacksAndMessages(touchedView);
                    touchedView = null;
                    return true;
            }
            return false;
        }
    }
}
