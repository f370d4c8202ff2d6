/*
 * Lets the user pick photos or a video from an album, or switch to a camera, then hands the choice
 * to DynamicPublishActivity. Both screens are fragments in one container. switchFragment shows one
 * and hides the other, while the tab colours and container margin follow the active one. Album
 * picks arrive through onMediaSelected or through onActivityResult with request code 10011, and
 * both lead to goToPublish. The upload service is bound in onCreate and stays bound until finish
 * runs.
 */
package com.ralrinor.faceshadow.home.publish;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.service.UploadVideoService;

import app.camera.BaseMediaAlbumFragment;
import app.camera.CameraFragment;
import app.camera.CameraStartThread;
import app.camera.MediaAlbumFragment;
import app.util.DensityUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.permission.PermissionRequester;

import java.util.ArrayList;

public class VideoRecordActivity extends AppCompatActivity implements BaseMediaAlbumFragment.OnMediaSelectedListener {

    @BindView(R.id.layout_container)
    public FrameLayout mContanierLayout;
    @BindView(R.id.text_view_text)
    public TextView mTextViewText;
    @BindView(R.id.text_view_album)
    public TextView mTextViewAlbum;
    @BindView(R.id.text_view_camera)
    public TextView mTextViewCamera;
    @BindView(R.id.layout_bottom)
    public LinearLayout mLayoutBottom;
    @BindView(R.id.fill_bottom_view)
    public View mFillBottomView;

    /**
     * Created lazily on the first granted camera request, so it is null until then. switchFragment
     * accepts a null fragment to hide.
     */
    public CameraFragment cameraFragment;
    public MediaAlbumFragment albumFragment;

    /**
     * Kept so finish can pass the same connection to unbindService.
     */
    public UploadServiceConnection uploadConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_record);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        // The 10011 given here is the request code that onActivityResult checks.
        albumFragment = MediaAlbumFragment.Companion.newInstance(9, 10011, BaseMediaAlbumFragment.MediaType.PIC_AND_VIDEO, BaseMediaAlbumFragment.VideoFilterType.FOR_SORT_VIDEO,true);
        // The album shows first. The camera fragment is still null here, so nothing is hidden.
        switchFragment(albumFragment, cameraFragment);
        setBottomMargin(40);
        uploadConnection = new UploadServiceConnection();
        bindService(new Intent(FaceShadowApplication.getAppContext(), UploadVideoService.class), uploadConnection, Context.BIND_ABOVE_CLIENT);

    }


    /**
     * Takes the margin in dp. A value of 40 keeps space for the tab bar in album mode, and 0 lets
     * the camera container reach under the transparent bar.
     */
    public final void setBottomMargin(int bottomMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContanierLayout.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(this, bottomMargin);
        mContanierLayout.setLayoutParams(layoutParams);
        mContanierLayout.requestLayout();
    }

    /**
     * Only label and bar colours change here. The caller switches the fragments.
     */
    public final void setTabSelected(boolean isCameraSelected) {
      if (isCameraSelected) {
            mTextViewCamera.setTextColor(getResources().getColor(R.color.white));
            mTextViewAlbum.setTextColor(getResources().getColor(R.color.gray_908F));
            mLayoutBottom.setBackgroundColor(getResources().getColor(R.color.transparent));
      } else {
            mTextViewCamera.setTextColor(getResources().getColor(R.color.gray_908F));
            mTextViewAlbum.setTextColor(getResources().getColor(R.color.black_10));
            mLayoutBottom.setBackgroundColor(getResources().getColor(R.color.white));
      }
    }

    public final void openCamera() {
        // The camera is shown only when both camera and audio permissions are granted. A refusal
        // leaves the album in place and shows a toast.
        new PermissionRequester(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {

                        if (granted) {
                            // The same fragment is reused on later switches, so it is added to the
                            // container only once.
                            if (cameraFragment == null) {
                                cameraFragment = new CameraFragment();
                            }
                            mFillBottomView.setVisibility(View.GONE);
                            switchFragment(cameraFragment, albumFragment);
                            setBottomMargin(0);
                            Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                            // Pause any video that is still playing before the camera opens
                            if (currentJzvd != null && currentJzvd.currentState == Jzvd.CURRENT_STATE_PLAYING) {
                                Jzvd.goOnPlayOnPause();
                            }

                            setTabSelected(true);
                            // Starts after the switch has been queued, on a new thread given this
                            // activity.
                            new CameraStartThread(VideoRecordActivity.this).start();
                        }else{
                            ToastUtils.show("拒绝权限后无法使用该功能");
                        }


                });
    }

    public final void goToPublish(ArrayList<AlbumData> mediaItems) {

        // An empty list only shows a toast and stays on this screen.
        if (mediaItems.size() <= 0) {
            ToastUtils.show("暂无选择内容");
            return;
        }

        Intent intent = new Intent(VideoRecordActivity.this, DynamicPublishActivity.class);
        // Only the first item decides the type. Media type 3 sends its path as a video with type
        // "3". Anything else sends the whole list as pictures with type "2".
        if (mediaItems.get(0).mediaType == 3) {
            intent.putExtra("type", "3");
            intent.putExtra("videoPath", mediaItems.get(0).path);
        } else {
            intent.putExtra("type", "2");
            intent.putExtra("picPath", "list");
            intent.putParcelableArrayListExtra("picList", mediaItems);
        }
        startActivity(intent);
        // Closing here also unbinds the upload service through finish.
        finish();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the album's request code paired with result code 20002 is handled. A null intent or
        // an empty list is ignored.
        if (requestCode == 10011 && resultCode == 20002) {
            if (data == null) {
                return;
            }
            ArrayList<AlbumData> mediaItems = data.getParcelableArrayListExtra("data");
            if (mediaItems != null && mediaItems.size() > 0) {
                goToPublish(mediaItems);
            }
        }
    }

    /**
     * Adds the fragment on first use, then shows it and hides the other when that one is attached.
     * Committing queues the transaction rather than running it at once.
     */
    public final void switchFragment(Fragment showFragment, Fragment hideFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!showFragment.isAdded()) {
            transaction.add(R.id.layout_container, showFragment);
            transaction.show(showFragment);
            if (hideFragment != null && hideFragment.isAdded()) {
                transaction.hide(hideFragment);
            }
        } else {

            transaction.show(showFragment);
            if (hideFragment != null && hideFragment.isAdded()) {
                transaction.hide(hideFragment);
            }
        }
        transaction.commit();

    }

    @Override
    public void finish() {
        // A custom exit animation replaces the default transition, and the service binding made in
        // onCreate ends here.
        super.finish();
        overridePendingTransition(0, R.anim.anim_to_bottom_exit);
        unbindService(uploadConnection);
    }

    @Override
    public void onMediaSelected(ArrayList<AlbumData> mediaItems) {
        goToPublish(mediaItems);
    }

    @OnClick({R.id.text_view_text, R.id.text_view_album, R.id.text_view_camera})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.text_view_album) {
            setBottomMargin(40);
            switchFragment(albumFragment, cameraFragment);
            setTabSelected(false);
        } else if (id == R.id.text_view_camera) {
            openCamera();
        } else if (id == R.id.text_view_text) {
            // The text tab opens the publish screen with type "1" and no media.
            Intent intent = new Intent(VideoRecordActivity.this, DynamicPublishActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Connection passed to both bindService and unbindService. Nothing from the binder is stored
     * by its callbacks.
     */
    public class UploadServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            String s = "onServiceConnected: " + service.hashCode() + "  name:   " + name;

            boolean b = service instanceof UploadVideoService.LocalBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


}
