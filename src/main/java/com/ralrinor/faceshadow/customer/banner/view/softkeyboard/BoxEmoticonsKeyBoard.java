/*
 * Builds a chat input bar: an edit text with a soft keyboard that trades places with function
 * panels held by funcLayout, each under an int key. The keys are -1 for the emoticon pager, 3 for
 * the gif grid, 5 for the add-more menu and 6 for a horizontal album picker. The constructor must
 * run in order: inflateKeyboardLayout fills this view, initEditText finds funcLayout, and init
 * then registers the panels in it. The shared video player is paused and MuteEvent(false) is
 * posted when panels are shown or closed, when the keyboard pops and on send. User actions go to
 * listeners the host sets.
 */
package com.ralrinor.faceshadow.customer.banner.view.softkeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.SystemGifInfo;
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.share.ClickThrottle;
import app.util.log.Logger;
import media.event.MuteEvent;
import app.anim.VideoScrollListener;

import app.boxroom.AlbumSelection;
import app.media.scan.AlbumScanner;
import app.media.scan.MediaConfig;
import app.face.shadow.ui.banner.video.player.VideoPlayerHolder;
import app.ui.adapter.GifAdapter;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;


import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;
import androidx.viewpager.widget.PagerAdapter;
import org.greenrobot.eventbus.EventBus;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 表情输入面板
 */
public class BoxEmoticonsKeyBoard extends AutoHeightLayout implements View.OnClickListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {

    public Button imageButton, emoticonButton;

    public LinearLayout selectPictureLayout, takePhotoLayout, selectLocationLayout;

    public ImageView smileImageView, addMoreImageView;
    public EmoticonsFuncView emoticonsFuncView;
    public EmoticonsIndicatorView emoticonsIndicatorView;
    public EmoticonsToolBarView emoticonsToolBarView;

    public FuncLayout funcLayout;

    public EmoticonsEditText chatEditText;

    /**
     * When true, the next back key event is swallowed once and the flag is cleared. onBackKeyClick
     * from the edit text also clears it.
     */
    public boolean consumeBackKey = false;

    public int lastCursorLine = 0;

    public GifAdapter gifAdapter = null;
    /**
     * Backing list handed to GifAdapter. setGifData replaces its contents in place, so the adapter
     * keeps seeing the same list object.
     */
    public List<SystemGifInfo.InfoBean> gifList = new ArrayList<>();
    public GifAdapter.OnGifClickListener emoticonClickListener;  // 表情点击事件

    public OnRefreshLoadMoreListener refreshLoadMoreListener;  // 表情列表加载更多事件
    public ItemClickListener itemClickListener;                // 图片三个按钮点击事件
    public EditTextChangeListener editTextChangeListener;

    public RecyclerView gifRecyclerView;

    public SmartRefreshLayout refreshLayout = null;

    /**
     * Gates OnSoftPop. While false, a keyboard pop is ignored entirely, including the superclass
     * handling.
     */
    public boolean changeable = true;

    /**
     * onClick checks this throttle before dispatching, so repeated taps it rejects do nothing.
     */
    public ClickThrottle clickFilter = new ClickThrottle();

    public LayoutInflater inflater;

    public RecyclerView picRecyclerView;
    public PicPickAdapter picAdapter;
    public TextWatcher textWatcher;
    public TextView sendTextView;
    public ViewGroup emotionControlView;
    public int picFuncHeight, addMoreFuncHeight;

    public BoxEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflateKeyboardLayout();

        initEditText();
        init();
        // Height of the album panel: two thirds of the screen width for the list plus 15dp. For
        // example, a 1080px-wide screen gives 720px plus 15dp in pixels.
        picFuncHeight = DensityUtils.getScreenWidth(context) * 2 / 3 + DensityUtils.dpToPx(15);
        addMoreFuncHeight = DensityUtils.dpToPx(125);
    }

    public void initFuncViews() {
        // Each panel is inflated without a parent and registered with funcLayout under its key.
        // Its children are then looked up through this view, so every panel must be added before
        // those lookups.
        View emoticonFaceView = inflater.inflate(R.layout.view_func_emoticon_face_box, null);
        funcLayout.addFuncView(-1, emoticonFaceView);
        this.emoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        this.emoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        this.emoticonsToolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        this.emoticonsFuncView.setOnIndicatorListener(this);
        this.emoticonsToolBarView.setOnToolBarItemClickListener(this);

        View emoticonImageView = inflater.inflate(R.layout.view_func_emoticon_image_face_box, null);
        funcLayout.addFuncView(3, emoticonImageView);
        this.gifRecyclerView = (RecyclerView) findViewById(R.id.gifImgList);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_gif);

        initGifList();
        emoticonButton = (Button) findViewById(R.id.btn_emoticon);
        imageButton = (Button) findViewById(R.id.btn_image);
        emotionControlView = (ViewGroup) findViewById(R.id.gv_emotion_control);
        emoticonButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);

        View addMoreView = inflater.inflate(R.layout.view_func_emoticon_image_face_add_more, null);
        funcLayout.addFuncView(5, addMoreView);

        selectPictureLayout = (LinearLayout) findViewById(R.id.ll_select_picture);
        takePhotoLayout = (LinearLayout) findViewById(R.id.ll_select_take_photo);
        selectLocationLayout = (LinearLayout) findViewById(R.id.ll_select_location);

        selectPictureLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);
        selectLocationLayout.setOnClickListener(this);

        View picPickView = inflater.inflate(R.layout.view_func_image_pick, null);
        picRecyclerView = picPickView.findViewById(R.id.recycler_view_pic);
        // The list height uses the same two-thirds width that PicPickAdapter receives at
        // construction, so items and list share one size.
        picRecyclerView.getLayoutParams().height = DensityUtils.getScreenWidth(getContext()) * 2 / 3;
        funcLayout.addFuncView(6, picPickView);
        picPickView.findViewById(R.id.image_more_pic).setOnClickListener(this);
        sendTextView = picPickView.findViewById(R.id.button_send);
        sendTextView.setOnClickListener(this);

        initPicPick();

        // Registered after all panels exist, so onFuncChange never runs against a half-built panel
        // set.
        funcLayout.setOnFuncChangeListener(this);
    }

    public void init() {
        initFuncViews();
        initEditListeners();
    }

    public void initGifList() {
        // The adapter is made only once; later calls reuse it and gifList.
        if (gifAdapter == null) {
            gifAdapter = new GifAdapter(getContext(), gifList);
        }
        gifRecyclerView.setAdapter(gifAdapter);
        gifRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_gif);

        // Both callbacks forward straight to refreshLoadMoreListener without a null check. The
        // host must call setOnRefreshLoadMoreListener before the user can pull the gif list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                String s = "onLoadMore--" + gifList.size();
                refreshLoadMoreListener.onLoadMore(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                String s = "onRefresh--" + gifList.size();
                refreshLoadMoreListener.onRefresh(refreshlayout);
            }
        });
    }

    public final void initPicPick() {
        picRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        picRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2dp gap to the right of every picker item.
                outRect.right = DensityUtils.dpToPx(2);
            }
        });
        picAdapter = new PicPickAdapter(getContext(), DensityUtils.getScreenWidth(getContext()) * 2 / 3);
        // The adapter reports the selected count. For example, 3 selected shows "发送(3)", while 0
        // hides the send button.
        picAdapter.setListener(num -> {
            sendTextView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            sendTextView.setText("发送(" + num + ")");
        });
        picRecyclerView.setAdapter(picAdapter);
        VideoScrollListener pauseOnScrollListener = new VideoScrollListener();
        picRecyclerView.addOnScrollListener(pauseOnScrollListener);
        // When a picker item holding a video_player view is attached, that player is released and
        // MuteEvent(false) is posted. Items without one are skipped. The found view is cast to
        // MultiSampleVideo, so that id must belong to such a view.
        picRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                GSYVideoView player = (MultiSampleVideo) view.findViewById(R.id.video_player);
                if (null == player) { return; }
                if (player != null) {
                    player.release();
                    EventBus.getDefault().post(new MuteEvent(false));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    public void initEditText() {
        // These views come from the layout inflated by inflateKeyboardLayout, which must run
        // first. funcLayout set here is needed by initFuncViews.
        chatEditText = (EmoticonsEditText) findViewById(R.id.et_chat);
        smileImageView = (ImageView) findViewById(R.id.image_smile);
        addMoreImageView = (ImageView) findViewById(R.id.btn_add_more);
        funcLayout = (FuncLayout) findViewById(R.id.ly_kvml);
        smileImageView.setOnClickListener(this);
        addMoreImageView.setOnClickListener(this);
        chatEditText.setOnBackKeyClickListener(this);
    }

    /**
     * This does nothing while no adapter exists. After construction one always exists, since init
     * creates it through initGifList.
     */
    public void setGifData(List<SystemGifInfo.InfoBean> data) {
        if (gifAdapter == null) {
            return;
        }
        gifList.clear();
        gifList.addAll(data);
        refreshGifList();
    }

    /**
     * Rebuilds the adapter or layout manager if either is missing. It then ends both the refresh
     * and the load-more states, whichever was running, and redraws the whole grid.
     */
    public void refreshGifList() {
        if (gifRecyclerView == null) {
            gifRecyclerView = (RecyclerView) findViewById(R.id.gifImgList);
        }
        if ((gifRecyclerView.getAdapter() == null) || gifAdapter == null) {
            gifAdapter = new GifAdapter(getContext(), gifList);
            gifRecyclerView.setAdapter(gifAdapter);
        }
        if (gifRecyclerView.getLayoutManager() == null) {
            gifRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        gifAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏FuncLayout
     */
    public void hideFuncLayout() {
        funcLayout.hideFuncView();
    }

    public void removeTextWatcher() {
        if (textWatcher != null) {
            chatEditText.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * 重置底部布局状态
     */
    public void closeFuncLayout() {
        // Resets the bottom area in steps: hide the keyboard, drop focus, hide every panel and
        // restore the emoji icon. Then it pauses the player registered under the
        // "MultiSampleVideo-22" key plus PLAY_TAG, the same key used across this class.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        chatEditText.clearFocus();
        funcLayout.hideAllFuncView();
        smileImageView.setImageResource(R.mipmap.icon_video_emoji_box);

        VideoPlayerHolder holder = VideoPlayerHolder.getInstance("MultiSampleVideo-22" + PicPickAdapter.PLAY_TAG);
        holder.pause();

        EventBus.getDefault().post(new MuteEvent(false));
    }

    public void setClickListener(GifAdapter.OnGifClickListener o) {
        this.emoticonClickListener = o;
        if (gifAdapter != null) {
            gifAdapter.setListener(o);
        }
    }

    public void showFuncLayout(int type) {
        // funcLayout decides from type, the current keyboard state and the edit text whether to
        // open or close the panel.
        funcLayout.toggleFuncView(type, isSoftKeyboardPop(), chatEditText);
        VideoPlayerHolder holder = VideoPlayerHolder.getInstance("MultiSampleVideo-22" + PicPickAdapter.PLAY_TAG);
        holder.pause();

        EventBus.getDefault().post(new MuteEvent(false));
    }

    @Override
    public void onFuncChange(int key) {
        // -1 is the emoticon panel and switches the button to the keyboard icon. 5, the add-more
        // panel, leaves the icon unchanged. Any other key, including the Integer.MIN_VALUE sent
        // from OnSoftPop, resets the icon and calls funcLayout.showFuncView().
        if (-1 == key) {
            smileImageView.setImageResource(R.mipmap.icon_soft_input);
        } else if (5 != key) {
            smileImageView.setImageResource(R.mipmap.icon_video_emoji_box);
            funcLayout.showFuncView();
        }
    }

    @Override
    public void playBy(int position, int targetIndicatorPage, PageSetEntity emoticonSetBean) {
        // Forwards pager scrolling to the indicator so its dots follow the page within the set.
        emoticonsIndicatorView.playBy(position, targetIndicatorPage, emoticonSetBean);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity emoticonSetBean) {
        // Keeps the toolbar selection in step with the page set the pager moved into, matched by
        // uuid. onToolBarItemClick handles the reverse direction.
        emoticonsToolBarView.setToolBtnSelect(emoticonSetBean.getUuid());
    }

    @Override
    public void onBackKeyClick() {
        consumeBackKey = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event action is not checked, so both the down and up events of the back key reach
        // the branch below.
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The first priority is a pending one-time swallow. Next, a visible funcLayout is
                // closed and the key is consumed. Otherwise the key goes on to the superclass.
                if (consumeBackKey) {
                    consumeBackKey = false;
                    return true;
                }
                if (funcLayout.isShown()) {
                    closeFuncLayout();
                    return true;
                }
            }
            break;

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity emoticonSetBean) {
        emoticonsFuncView.setCurrentPageSet(emoticonSetBean);
    }

    @Override
    public void OnSoftPop(int focusSize) {
        if (changeable) {
            // This marks funcLayout visible, then calls onFuncChange with Integer.MIN_VALUE to
            // reset the icon and show the function area sized for the keyboard.
            super.OnSoftPop(focusSize);
            funcLayout.setVisibility(true);
            onFuncChange(Integer.MIN_VALUE);
            VideoPlayerHolder holder = VideoPlayerHolder.getInstance("MultiSampleVideo-22" + PicPickAdapter.PLAY_TAG);
            holder.pause();

            EventBus.getDefault().post(new MuteEvent(false));
        }
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // When the keyboard closes, the whole bottom area is reset if
        // funcLayout.isOnlyShowSoftKeyboard() holds.
        // Otherwise the icon is brought back in line with the panel that is still shown.
        if (funcLayout.isOnlyShowSoftKeyboard()) {
            closeFuncLayout();
        } else {
            onFuncChange(funcLayout.getCurrentFuncKey());
        }
    }

    public int getCurrentCursorLine() {
        // This returns the 0-based line holding the selection start, or -1 when there is no
        // selection. For example, with the cursor on the second wrapped line it returns 1.
        // getLayout is null before the first layout, so this should only be called once the view
        // is laid out, as the layout listener does.
        int selectionStart = Selection.getSelectionStart(chatEditText.getText());
        Layout layout = chatEditText.getLayout();
        if (selectionStart != -1) {
            return layout.getLineForOffset(selectionStart);
        }
        return -1;
    }

    public ImageView getEmojBtn() {
        return smileImageView;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return emoticonsFuncView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return emoticonsIndicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return emoticonsToolBarView;
    }

    public EmoticonsEditText getEtChat() {
        return chatEditText;
    }

    public FuncLayout getLyKvml() {
        return funcLayout;
    }

    @Override
    public void playTo(int pos, PageSetEntity emoticonSetBean) {
        emoticonsIndicatorView.playTo(pos, emoticonSetBean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The throttle runs before any branch, so a rejected tap changes no panel and calls no
        // listener.
        if (!clickFilter.isClickAllowed(v)) {
            return;
        }
        if (id == R.id.image_smile) {
            emotionControlView.setVisibility(View.VISIBLE);
            showFuncLayout(-1);
        } else if (id == R.id.message_add_more) {
            showFuncLayout(-2);
        } else if (id == R.id.btn_image) {
            showFuncLayout(3);
            refreshGifList();
        } else if (id == R.id.btn_emoticon) {
            showFuncLayout(-1);
        } else if (id == R.id.btn_add_more) {
            // The add-more button toggles: if panel 5 is already current everything closes,
            // otherwise panel 5 opens. In both cases the height is set to addMoreFuncHeight.
            if (funcLayout.getCurrentFuncKey() == 5) {
                closeFuncLayout();
            } else {
                emotionControlView.setVisibility(View.VISIBLE);
                showFuncLayout(5);
            }
            setFuncViewHeight(addMoreFuncHeight);
        } else if (id == R.id.ll_select_picture) {
            if (itemClickListener != null) {
                // Types 1, 2 and 3 stand for picking a picture, taking a photo and choosing a
                // location. Only the picture choice switches funcLayout to picFuncHeight, the
                // taller album panel.
                itemClickListener.onTypeSelected(1);
            }
            setFuncViewHeight(picFuncHeight);
        } else if (id == R.id.ll_select_take_photo) {
            if (itemClickListener != null) {
                itemClickListener.onTypeSelected(2);
            }
        } else if (id == R.id.ll_select_location) {
            if (itemClickListener != null) {
                itemClickListener.onTypeSelected(3);
            }
        } else if (id == R.id.image_more_pic) {
            if (itemClickListener != null) {
                // Both preview and send hand over the adapter's current selection. Without an
                // itemClickListener they do nothing, and then the player is not paused either.
                itemClickListener.onPreviewPics(picAdapter.getSelectedAlbums());
            }
        } else if (id == R.id.button_send) {
            if (itemClickListener != null) {
                itemClickListener.onSend(picAdapter.getSelectedAlbums());
                VideoPlayerHolder holder = VideoPlayerHolder.getInstance("MultiSampleVideo-22" + PicPickAdapter.PLAY_TAG);
                holder.pause();

                EventBus.getDefault().post(new MuteEvent(false));
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The context is cast to Activity, so this view must be created with an Activity context.
        // Focus is refused while EmoticonsKeyboardUtils.isFullScreen reports true for it.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Same full-screen check as requestChildFocus. Returning false tells the caller this view
        // did not take focus.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int type) {
        // Passes the reported keyboard value to funcLayout, so panels can match the keyboard they
        // replace.
        funcLayout.updateHeight(type);
    }

    public void setAdapter(PageSetAdapter EmoticonsAdapter) {
        // One toolbar item is added per page set before the pager gets the adapter. A null adapter
        // skips the toolbar but is still passed to the pager.
        if (EmoticonsAdapter != null) {
            ArrayList<PageSetEntity> emoticonSetBeanList = EmoticonsAdapter.getPageSetEntityList();
            if (emoticonSetBeanList != null) {
                for (PageSetEntity bean : emoticonSetBeanList) {
                    emoticonsToolBarView.addToolItemView(bean);
                }
            }
        }
        emoticonsFuncView.setAdapter(EmoticonsAdapter);
    }

    public void setAdapter2(PagerAdapter EmoticonsAdapter) {
        // Sets a plain PagerAdapter on the pager without adding any toolbar items.
        emoticonsFuncView.setAdapter(EmoticonsAdapter);
    }

    public void setCanChange(boolean canChange) {
        changeable = canChange;
    }

    public void setEditextChange(EditTextChangeListener listener) {
        this.editTextChangeListener = listener;
    }

    public void setFuncViewHeight(int height) {
        // The cast requires funcLayout's parent to be a LinearLayout. Setting the params again
        // makes the new height take effect on the next layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) funcLayout.getLayoutParams();
        params.height = height;
        funcLayout.setLayoutParams(params);
    }

    public void setItemClick(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshLoadMoreListener = listener;
    }

    public void setFuncLayoutListener(FuncLayout.OnFuncKeyBoardListener listener) {
        // Adds a listener to funcLayout instead of replacing any earlier one.
        funcLayout.addOnKeyBoardListener(listener);
    }

    public void loadAlbum() {
        // Opens the album panel and clears the previous items, selection, scroll position and send
        // button before scanning again.
        showFuncLayout(6);
        picAdapter.clearItems();
        picRecyclerView.scrollToPosition(0);
        picAdapter.clearSelection();
        sendTextView.setVisibility(View.GONE);
        // MediaConfig is static and shared. It is reset, then videos are limited to 30 * 1000 =
        // 30000 ms, which stays in force for any later scan elsewhere.
        MediaConfig.reset();
        MediaConfig.limitVideoSize = true;
        MediaConfig.maxVideoDuration = 30 * 1000;
        AlbumScanner scanner = new AlbumScanner();
        // The scan runs synchronously inside this call, on the calling thread.
        List<AlbumData> dataList = scanner.scanAlbums(getContext());
        List<AlbumData> finalDataList = AlbumSelection.replaceAlbums(dataList);
        for (int i = 0; i < finalDataList.size(); i++) {
            final AlbumData data = finalDataList.get(i);
            // mediaType 3 is added as a video item and every other type as a picture. The adapter
            // is redrawn once after all items are added.
            if (data.mediaType != 3) {
                picAdapter.addItem(data, PicPickAdapter.TYPE_PIC);
            } else {
                picAdapter.addItem(data, PicPickAdapter.TYPE_VIDEO);
            }
        }
        picAdapter.notifyDataSetChanged();
    }

    public void stopPicLoading() {
        // Delegates to the adapter. resumePicLoading below undoes this by restarting its videos.
        picAdapter.pauseVideos();
    }

    public void resumePicLoading() {
        picAdapter.playVideos();
    }

    public interface ItemClickListener {
        /**
         * type is 1, 2 or 3, as sent by onClick for picture, photo and location.
         */
        void onTypeSelected(int type);

        void onSend(List<AlbumData> datalist);

        void onPreviewPics(List<AlbumData> datalist);
    }

    public void inflateKeyboardLayout() {
        // Inflates into this view as root, so the keyboard views become children and later
        // findViewById calls here can reach them.
        inflater.inflate(R.layout.view_keyboard_box, this);
    }

    public void initEditListeners() {

        chatEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Makes the edit text focusable on touch when it is not focused. Returning false
                // lets the normal touch handling, such as placing the cursor, continue.
                if (!chatEditText.isFocused()) {
                    chatEditText.setFocusable(true);
                    chatEditText.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        // Removing any earlier watcher first keeps repeated calls from stacking watchers on the
        // edit text.
        removeTextWatcher();


        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        chatEditText.addTextChangedListener(textWatcher);

        chatEditText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int currentLine = getCurrentCursorLine();
                if (currentLine != -1 && currentLine != lastCursorLine) {
                    if (editTextChangeListener != null) {
                        editTextChangeListener.onCursorChanged(currentLine, chatEditText.getHeight());
                    }
                }
                Logger.log("addOnLayoutChangeListener---onLayoutChange---getCurrentCursorLine:" + currentLine);
                lastCursorLine = currentLine;
            }
        });
    }

    public interface EditTextChangeListener {
        /**
         * line is the 0-based cursor line from getCurrentCursorLine, and height is the edit text's
         * current height in pixels.
         */
        void onCursorChanged(int line, int height);
    }

}
