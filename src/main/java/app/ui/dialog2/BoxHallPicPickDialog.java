/*
 * Bottom-anchored picker that shows album entries in a three-column grid and reports camera, album
 * and send taps to a PicPickListener. onViewCreated binds the views and sets the send button from
 * the pending list in AlbumSelection. It then builds the grid through initRecyclerView and fills
 * it, scanning the device first when no albums are stored. After that, the adapter's selection
 * count drives the send button's label and state. onStart sizes and animates the window, so
 * setRightEnter must be called before the dialog starts; onDismiss drops the listener, so later
 * taps reach nobody.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.PicPickAdapter;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.boxroom.AlbumSelection;
import app.media.scan.AlbumScanner;
import app.media.scan.MediaConfig;
import app.ui.adapter.HallPicPickAdapter;
import app.util.DensityUtils;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 盒子大厅多媒体选择
 */
public final class BoxHallPicPickDialog extends DialogFragment {
    /**
     * Returns the adapter that initRecyclerView creates; calling it before then throws, since the
     * field is only set there.
     */
    public final PicPickAdapter getAdapter() {
        PicPickAdapter pickAdapter = this.adapter;
        if (pickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boxHallPicPickAdapter");
        }

        return pickAdapter;
    }

    /**
     * Bound in onViewCreated; every accessor and step that reads recyclerView or sendButton throws
     * if it runs before that.
     */
    public RecyclerView recyclerView;
    public TextView sendButton;
    /**
     * Taken from AlbumSelection's pending list at construction; only its size is read, to set the
     * send button before any selection in the grid.
     */
    public List<AlbumData> pickedList;
    public PicPickAdapter adapter;

    public final TextView getSendButton() {
        TextView button = this.sendButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mButtonSend");
        }

        return button;
    }

    /**
     * Cleared in onDismiss, so each click handler checks it for null before calling.
     */
    public PicPickListener listener;
    /**
     * Read in onStart to choose the entry animation, so it must be set before the dialog starts.
     */
    public boolean rightEnter;
    public HashMap _$_findViewCache;

    /**
     * A soft navigation bar is assumed when neither the status bar alone nor status bar plus
     * content fills the screen, but status bar plus navigation bar, with or without content, does.
     * The bar's height is then taken off, followed by a third of the status bar height, because
     * the division binds before the subtraction. Example: screen 2340, status 80, content 2180,
     * navigation 80: 80+2180=2260 is not 2340, but 80+80+2180=2340, so the bar counts;
     * 2340-80=2260, then 2260-80/3=2260-26=2234.
     */
    public final int computeHeight() {
        int screenHeight = DensityUtils.getScreenHeight(this.getContext());
        int statusBarHeight = DensityUtils.getStatusBarHeight(this.getContext());
        int contentHeight = DensityUtils.getContentHeight(this.getContext());
        int navigationBarHeight = DensityUtils.getNavigationBarHeight(this.getContext());
        boolean haveSoftNavigationBar = false;
        if (statusBarHeight != screenHeight && statusBarHeight + contentHeight != screenHeight) {
            int barsHeight = statusBarHeight + navigationBarHeight;
            if (barsHeight == screenHeight || barsHeight + contentHeight == screenHeight) {
                haveSoftNavigationBar = true;
            }
        } else {
            haveSoftNavigationBar = false;
        }

        int abortHeight = haveSoftNavigationBar ? screenHeight - navigationBarHeight : screenHeight;
        return abortHeight - DensityUtils.getStatusBarHeight(this.getContext()) / 3;
    }

    /**
     * Must run after onViewCreated has bound recyclerView and sendButton. It sets up a
     * three-column grid with spacing, creates the adapter and wires the adapter's count callback
     * to the send button.
     */
    public final void initRecyclerView() {
        RecyclerView list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }

        if (list != null) {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
            list.setLayoutManager(layoutManager);
        }

        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }

        if (list != null) {
            list.addItemDecoration(new SpacingDecoration());
        }

        // Cell width leaves room for the two 1.5dp gaps that SpacingDecoration puts in each row;
        // on a 1080px screen where 3dp is 9px, (1080-9)/3=357px per cell.
        int itemSize = (DensityUtils.getScreenWidth(this.getContext()) - DensityUtils.dpToPx(3.0F)) / 3;
        PicPickAdapter createdAdapter = new HallPicPickAdapter(this.getContext(), itemSize);
        this.adapter = createdAdapter;
        list = this.recyclerView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        }

        PicPickAdapter pickAdapter = this.adapter;
        if (pickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boxHallPicPickAdapter");
        }

        list.setAdapter(pickAdapter);
        pickAdapter = this.adapter;
        if (pickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boxHallPicPickAdapter");
        }

        // Keeps the send button in step with the selection: hidden and disabled at zero, otherwise
        // shown, enabled and labelled with the count, e.g. 发送(2).
        pickAdapter.setListener(new PicPickAdapter.SelectionListener() {
            @Override
            public final void onSelectedCountChanged(int count) {
                BoxHallPicPickDialog.this.getSendButton().setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                BoxHallPicPickDialog.this.getSendButton().setEnabled(count > 0);
                BoxHallPicPickDialog.this.getSendButton().setText("发送(" + count + ')');
            }
        });
    }

    public void setListener(PicPickListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public final void setRightEnter(boolean rightEnter) {
        this.rightEnter = rightEnter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title style with the app dialog theme; it is set in onCreate so it applies before the
        // dialog is built.
        this.setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View content = inflater.inflate(R.layout.layout_dialog_box_hall_pic_pick_fragment, container, false);
        return content;
    }

    /**
     * Lets the panel leave to the right, so the dismiss that follows slides it out. Has no effect
     * until the dialog and its window exist.
     */
    public final void hidePanel() {
        Dialog dialog = this.getDialog();
        Window window = null;
        if (dialog != null) {
            window = dialog.getWindow();
        }

        if (window != null) {
            window.setWindowAnimations(R.style.anim_right_enter_right_exit);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        super.onDismiss(dialog);
        // Drops the listener so no callback reaches the host once the dialog is gone.
        this.listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // The window must exist here; if it is missing, a NullPointerException is thrown rather
        // than the layout being skipped.
        if (window == null) {
            Intrinsics.throwNpe();
        }

        // Full screen width, height from computeHeight, pinned to the bottom of the screen.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DensityUtils.getScreenWidth(this.getContext());
        attributes.height = this.computeHeight();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // Not cancelable, so back presses and outside touches don't close it; the host has to
        // dismiss it.
        this.setCancelable(false);
        // The entry animation depends on rightEnter; hidePanel can later swap in an exit to the
        // right.
        if (this.rightEnter) {
            window.setWindowAnimations(R.style.anim_right_enter_bottom_exit);
        } else {
            window.setWindowAnimations(R.style.anim_bottom_enter_bottom_exit);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initRecyclerView runs, because the adapter's count callback
        // writes to sendButton.
        View found = view.findViewById(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.recycler_view)");
        this.recyclerView = (RecyclerView) found;
        found = view.findViewById(R.id.button_send);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.button_send)");
        this.sendButton = (TextView) found;
        ImageView forkTv = view.findViewById(R.id.image_fork);
        ImageView cameraTv = view.findViewById(R.id.image_camera);
        // The initial label and state come from the pending list size: 0 hides and disables the
        // button, 3 shows it as 发送(3). The adapter callback takes over once the selection changes.
        int size = this.pickedList.size();
        TextView button;
        if (size > 0) {
            button = this.sendButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mButtonSend");
            }

            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }

            button = this.sendButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mButtonSend");
            }

            if (button != null) {
                button.setEnabled(true);
            }
        } else {
            button = this.sendButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mButtonSend");
            }

            if (button != null) {
                button.setVisibility(View.GONE);
            }


            button = this.sendButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mButtonSend");
            }

            if (button != null) {
                button.setEnabled(false);
            }
        }

        button = this.sendButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mButtonSend");
        }

        if (button != null) {
            button.setText("发送(" + size + ')');
        }


        // The fork image asks the host to open the album and the camera image below asks for the
        // camera; both go through the listener and do nothing after dismissal.
        forkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PicPickListener pickListener = BoxHallPicPickDialog.this.listener;
                if (pickListener != null) {
                    pickListener.onAlbumClick();
                }

            }
        });
        button = this.sendButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mButtonSend");
        }

        // Hands the adapter's current selection to the host; the dialog does not dismiss itself
        // here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PicPickListener pickListener = BoxHallPicPickDialog.this.listener;
                if (pickListener != null) {
                    List<AlbumData> checkedList = BoxHallPicPickDialog.this.getAdapter().getSelectedAlbums();
                    Intrinsics.checkExpressionValueIsNotNull(checkedList, "boxHallPicPickAdapter.checkedList");
                    pickListener.onPicked(checkedList);
                }

            }
        });
        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PicPickListener pickListener = BoxHallPicPickDialog.this.listener;
                if (pickListener != null) {
                    pickListener.onCameraClick();
                }

            }
        });
        // Creates the adapter, which the fill step below requires.
        this.initRecyclerView();
        List<AlbumData> albums = AlbumSelection.getSelectedAlbums();
        // With no stored albums: reset the media settings, cap video at 2 * 60 * 1000 = 120000 ms,
        // scan with the current context, store the result and read it back.
        if (albums.isEmpty()) {
            // reset
            MediaConfig.reset();
            MediaConfig.reset();
            // limit
            MediaConfig.limitVideoSize = true;
            MediaConfig.maxVideoDuration = 2 * 60 * 1000L;// 2 Minutes

            AlbumSelection.replaceAlbums((new AlbumScanner()).scanAlbums(this.getContext()));
            albums = AlbumSelection.getSelectedAlbums();
        }

        PicPickAdapter pickAdapter = this.adapter;
        if (pickAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boxHallPicPickAdapter");
        }

        pickAdapter.addItems(albums, PicPickAdapter.TYPE_PIC);
    }

    /**
     * Empties the view cache when one exists; called from onDestroyView.
     */
    public void clearCachedViews() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    public BoxHallPicPickDialog() {
        // Reads the pending list at construction; the check throws if it is null.
        List<AlbumData> picked = AlbumSelection.getPendingAlbums();
        Intrinsics.checkExpressionValueIsNotNull(picked, "BoxHallMediaPickDataHelper.getPickedList()");
        this.pickedList = picked;
    }

    /**
     * Host callbacks for a camera tap, an album (fork image) tap and, on send, the selected items.
     */
    public interface PicPickListener {
        void onCameraClick();

        void onAlbumClick();

        void onPicked(List<AlbumData> list);
    }

    /**
     * Gives each cell 1.5dp of space on the right and bottom, with no right gap for the third
     * column (position % 3 == 2). Each row therefore has two horizontal gaps, totalling the 3dp
     * that initRecyclerView subtracts.
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkParameterIsNotNull(outRect, "outRect");
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            Intrinsics.checkParameterIsNotNull(state, "state");
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = DensityUtils.dpToPx(1.5F);
            outRect.bottom = DensityUtils.dpToPx(1.5F);
            if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.right = 0;
            }

        }
    }
}
