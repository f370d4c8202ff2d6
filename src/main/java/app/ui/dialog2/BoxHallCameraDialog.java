/*
 * Hosts a camera view in a bottom-anchored dialog that cannot be cancelled, and relays the
 * camera's callbacks to an optional CameraCaptureListener. onCreate sets the style and
 * onCreateView inflates the layout. onViewCreated configures the camera view: the video directory,
 * the login hint, an album thumbnail, the callbacks and a delayed centre focus. onStart sizes the
 * window and picks the entry animation, while onResume and onPause forward the fragment lifecycle
 * to the camera view. Every child view is reached through findView, whose id cache is cleared in
 * onDestroyView.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.cjt2325.cameralibrary.BoxHallCameraView;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.ResourceIds;
import app.media.scan.AlbumScanner;
import shadow.transform.ImageLoader;
import app.util.DensityUtils;
import app.util.StorageDirs;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import com.cjt2325.cameralibrary.listener.BoxHallCameraListener;

public final class BoxHallCameraDialog extends DialogFragment {
    /**
     * Read in onStart to choose between the right-entry and bottom-entry animations, so it must be
     * set before the dialog starts.
     */
    public boolean useRightAnimation;
    public HashMap viewCache;
    /**
     * Read by each camera callback when it fires, so a listener set after view creation still
     * receives events. While it is null, events are dropped.
     */
    public CameraCaptureListener listener;

    public interface CameraCaptureListener {
        void onCaptureStart();
        void onQuit();
        void onError(String path);
        void onCaptureSuccess(String path);
    }

    /**
     * Description: 设置是否使用从右侧进入的动画
     */
    public final void setUseRightAnimation(boolean useRightAnimation) {
        this.useRightAnimation = useRightAnimation;
    }

    public final void setListener(CameraCaptureListener listener) {
        this.listener = listener;
    }

    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtils.getScreenWidth(getContext());
        // Height is computed rather than wrapped, so the dialog covers nearly the whole screen
        // from the bottom edge.
        layoutParams.height = computeHeight();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // Back presses and outside taps do not close the dialog. The camera's quit event is only
        // forwarded to the listener.
        setCancelable(false);
        // These attributes and the animation are reapplied on every start, which overwrites a
        // style set earlier by applyWindowAnimation.
        if (useRightAnimation) {
            window.setWindowAnimations(R.style.anim_right_enter_bottom_exit);
        } else {
            window.setWindowAnimations(R.style.anim_bottom_enter_bottom_exit);
        }
    }

    /**
     * Description: 应用动画效果（从右侧滑入，从右侧滑出）
     */
    public final void applyWindowAnimation() {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // Does nothing while there is no dialog or window, and the next onStart replaces this
        // style again.
        if (window != null) {
            window.setWindowAnimations(R.style.anim_right_enter_right_exit);
        }
    }

    /**
     * Description: 计算弹窗高度
     */
    public final int computeHeight() {

        int screenHeight = DensityUtils.getScreenHeight(getContext());
        int topInset = DensityUtils.getStatusBarHeight(getContext());
        int bottomInset = DensityUtils.getNavigationBarHeight(getContext());
        int navBarHeight = DensityUtils.getNavigationBarHeight(getContext());

        // bottomInset and navBarHeight read the same value. With a screen of 2400, a status bar of
        // 80 and a navigation bar of 120, no sum equals 2400, so navBarVisible is false and the
        // full 2400 is used.
        boolean navBarVisible = topInset != screenHeight
                && topInset + bottomInset != screenHeight
                && (topInset + navBarHeight == screenHeight
                || topInset + navBarHeight + bottomInset == screenHeight);

        // A third of the status bar height is always taken off, e.g. 2400 - 80 / 3 = 2400 - 26 =
        // 2374 after integer division.
        return (navBarVisible ? screenHeight - navBarHeight : screenHeight) - (DensityUtils.getStatusBarHeight(getContext()) / 3);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置视频保存路径
        ((BoxHallCameraView) findView(ResourceIds.camera_view)).setSaveVideoPath(StorageDirs.getVideoDir(getContext()));
        // Only signed-out users get the hint on the camera view.
        if (!UserSession.isLoggedIn())
            ((BoxHallCameraView) findView(ResourceIds.camera_view)).showHint();
        //获取ImageView用来显示文件
        ImageView imageAlbum = ((BoxHallCameraView) findView(ResourceIds.camera_view)).getImageAlbum();
        // 读取相册数据，取第一项作为缩略图
        AlbumScanner albumScanner = new AlbumScanner();
        // Albums are scanned here during view creation, and only the first entry's path is used
        // for the thumbnail. An empty list leaves the album image untouched.
        ArrayList<AlbumData> albumData = albumScanner.scanAlbums(getContext());
        Context context = getContext();
        // Without a context, setup stops here with a NullPointerException, before the thumbnail,
        // the callbacks and the focus task are set.
        if (context == null) {
            throw new NullPointerException();
        }

        if (!albumData.isEmpty()) {
            // The corner radius is 10dp converted to pixels.
            ImageLoader.instance.loadRoundedImage(context, albumData.get(0).path, imageAlbum,
                    DensityUtils.dpToPx(10f), 0);
        }
        // 将相机回调转发给监听器
        ((BoxHallCameraView) findView(ResourceIds.camera_view)).setJCameraListener(new BoxHallCameraListener() {
            @Override
            public void onVideoSaved(String url, Bitmap firstFrame) {
                // Each callback reads the listener field at call time and ignores the event when
                // none is set.
                CameraCaptureListener listener = BoxHallCameraDialog.this.listener;
                if (listener != null)
                    listener.onCaptureSuccess(url);
            }

            @Override
            public void onPictureSaved(String path) {
                CameraCaptureListener listener = BoxHallCameraDialog.this.listener;
                if (listener != null)
                    listener.onError(path);
            }

            @Override
            public void onAlbumClick() {
                CameraCaptureListener listener = BoxHallCameraDialog.this.listener;
                if (listener != null)
                    listener.onCaptureStart();
            }

            @Override
            public void onQuit() {
                CameraCaptureListener listener = BoxHallCameraDialog.this.listener;
                if (listener != null)
                    listener.onQuit();
            }

        });
        // 延时后传入相机视图的中心坐标
        ((BoxHallCameraView) findView(ResourceIds.camera_view)).postDelayed(new Runnable() {
            public final void run() {
                BoxHallCameraView cameraView = (BoxHallCameraView) findView(ResourceIds.camera_view);
                // The task runs a second after setup. If the view was destroyed meanwhile,
                // findView returns null and the task stops.
                if (cameraView == null) {
                    return;
                }
                BoxHallCameraView measuredView = (BoxHallCameraView) findView(ResourceIds.camera_view);
                // Focus goes to the measured centre, e.g. a view of 1080 by 2340 is focused at
                // (540, 1170). Unmeasured views report 0, and the delay gives layout time to
                // measure first.
                float centerX = (float) measuredView.getMeasuredWidth() / (float) 2;
                measuredView = (BoxHallCameraView) findView(ResourceIds.camera_view);
                cameraView.focusAt(centerX, (float) measuredView.getMeasuredHeight() / (float) 2);
            }
        }, 1000L);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置DialogFragment样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dialog_boxhall_camera, container, false);
    }

    public void onResume() {
        // Forwards resume to the camera view. This call and the pause call below assume the view
        // exists, which holds between onViewCreated and onDestroyView.
        super.onResume();
        ((BoxHallCameraView) findView(ResourceIds.camera_view)).onResume();
    }

    public void onPause() {
        super.onPause();
        ((BoxHallCameraView) findView(ResourceIds.camera_view)).onPause();
    }

    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // 按id缓存查找到的子View
    public View findView(int id) {
        // Returns null without a root view. A stored null for a missing id reads as a miss, so
        // that id is searched again next time.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // After clearing, later lookups find no root view and return null, which is what the
        // delayed focus task checks for.
        clearViewCache();
    }
}
