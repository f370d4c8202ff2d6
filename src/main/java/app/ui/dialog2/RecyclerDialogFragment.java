/*
 * A dialog fragment that shows a vertical RecyclerView fed by a VideoQueueAdapter, with subclasses
 * giving the layout, window size and animation. The order follows the fragment lifecycle: onCreate
 * sets the style and onCreateView inflates the subclass layout. onViewCreated then binds
 * recycler_view and builds a fresh adapter. onStart sizes the window and docks it to the bottom,
 * or to the right edge in landscape. onDestroyView hands cleanup to releaseResources. getAdapter
 * returns null until onViewCreated has run.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.DimensionUtils;
import app.ui.adapter.video.VideoQueueAdapter;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;


public abstract class RecyclerDialogFragment extends DialogFragment {

    public RecyclerView recyclerView;
    public VideoQueueAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The passed inflater is only checked for null; inflation uses the fragment's own
        // getLayoutInflater, and attachToRoot is false so the dialog adds the view itself.
        return this.getLayoutInflater().inflate(this.getLayoutId(), container, false);
    }


    /**
     * The layout must contain a RecyclerView with id recycler_view, which bindRecyclerView looks
     * up.
     */
    public abstract int getLayoutId();

    public abstract int getAnimationStyle();

    /**
     * Both size values go straight into the window layout params, so they are pixels or a constant
     * such as MATCH_PARENT or WRAP_CONTENT.
     */
    public abstract int getDialogHeight();

    public abstract int getDialogWidth();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // With no dialog, for example when the fragment is hosted as a plain fragment, onStart
        // throws a NullPointerException here.
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog!!");
            Window window = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = this.getDialogWidth();
            layoutParams.height = this.getDialogHeight();
            DimensionUtils dimensionUtils = DimensionUtils.instance;
            FaceShadowApplication application = FaceShadowApplication.getApplication();
            Intrinsics.checkExpressionValueIsNotNull(application, "FaceShadowApplication.getApplication()");
            // landscape: dock to the right edge, otherwise to the bottom
            layoutParams.gravity = !dimensionUtils.isLandscape(application) ? Gravity.BOTTOM : Gravity.RIGHT;
            // The flags are assigned, not combined, so in landscape every earlier window flag is
            // replaced by in-screen layout plus fullscreen.
            dimensionUtils = DimensionUtils.instance;
            FaceShadowApplication application1 = FaceShadowApplication.getApplication();
            Intrinsics.checkExpressionValueIsNotNull(application1, "FaceShadowApplication.getApplication()");
            if (dimensionUtils.isLandscape(application1)) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            window.setAttributes(layoutParams);
            // The animation style is applied after the attributes, so the subclass's enter and
            // exit animations take effect on this window.
            window.setWindowAnimations(this.getAnimationStyle());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.bindRecyclerView(view);
    }

    /**
     * If the layout lacks recycler_view, the null check throws and the cast is never reached.
     */
    public final void bindRecyclerView(View view) {
        View found = view.findViewById(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(found, "findViewById(id)");
        this.recyclerView = (RecyclerView)found;
        this.setupRecyclerView();
    }

    /**
     * Each null branch throws an UninitializedPropertyAccessException. When recyclerView is set,
     * it gets a vertical non-reversed LinearLayoutManager, fixed size and a new adapter.
     */
    public final void setupRecyclerView() {
        RecyclerView recycler;
        if (this.recyclerView != null) {
            Context context = this.getContext();
            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recycler = this.recyclerView;
            if (recycler != null) {
                recycler.setLayoutManager(manager);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        if (this.recyclerView != null) {
            if (recycler != null) {
                recycler.setHasFixedSize(true);
                // A new adapter is built every time the view is created, so a reference held from
                // getAdapter goes stale after the view is recreated.
                this.adapter = new VideoQueueAdapter(this.isReverseLayout());
                RecyclerView target = this.recyclerView;
                if (target != null) {
                    target.setAdapter(this.adapter);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
    }

    /**
     * Only the adapter receives this flag; the LinearLayoutManager above always lays out top to
     * bottom.
     */
    public boolean isReverseLayout() {
        return false;
    }

    public final VideoQueueAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, while recyclerView and adapter still hold the old view
        // and adapter.
        this.releaseResources();
    }

    public abstract void releaseResources();

}
