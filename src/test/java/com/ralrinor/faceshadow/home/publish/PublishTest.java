package com.ralrinor.faceshadow.home.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.LocalHostIsAName;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.common.DynamicPicPreviewActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.event.dynamic.DynamicPublish;
import com.ralrinor.faceshadow.home.FragmentHome;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.dynamic.DynamicChildContentAdapter;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.service.UploadVideoService;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.anim.DynamicContentFragment;
import app.camera.BaseMediaAlbumFragment;
import app.ui.adapter.FragmentTabAdapter;
import app.user.UserSession;
import app.util.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picking media from the album, composing a post and handing it on to be published. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalHostIsAName.class)
public class PublishTest {
    private TestMediaStore media;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        DynamicsSession.logInNewUser();
        media = TestMediaStore.install();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        DynamicsSession.stopApp();
    }

    /** The album fragment of a screen, once its media store scan has been shown. */
    public static BaseMediaAlbumFragment albumOf(FragmentActivity screen) throws InterruptedException {
        BaseMediaAlbumFragment album = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMediaAlbumFragment) {
                album = (BaseMediaAlbumFragment) fragment;
            }
        }
        album.getLoadThread().join(10000);
        DynamicsSession.idle();
        return album;
    }

    private static List<String> listed(BaseMediaAlbumFragment album) {
        List<String> names = new ArrayList<>();
        for (Object item : album.getAdapter().getAlbumList()) {
            names.add(((AlbumData) item).displayName);
        }
        return names;
    }

    /** Taps the selection badge of the grid cell at position. */
    public static void pick(BaseMediaAlbumFragment album, int position) {
        cell(album, position).mTextIndex.performClick();
    }

    private static AlbumAdapter.AlbumItemViewHolder cell(BaseMediaAlbumFragment album, int position) {
        RecyclerView grid = album.getRecyclerView();
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 4000);
        return (AlbumAdapter.AlbumItemViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_clear)).getText().toString();
    }

    private static AlbumActivity openAlbum(int maxPickCount, BaseMediaAlbumFragment.MediaType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class);
        intent.putExtra("maxPickCount", maxPickCount);
        intent.putExtra("requestCode", 10010);
        intent.putExtra("loadMediaType", type);
        intent.putExtra("needPreview", true);
        intent.putExtra("needBigPreview", true);
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    /** The publish button's screen, with the upload service it binds handed over as the system would. */
    private static VideoRecordActivity openRecord() {
        android.os.IBinder upload = Robolectric.setupService(UploadVideoService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), UploadVideoService.class), upload);
        return Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
    }

    @Test
    public void albumTabHandsThePickedPicturesToThePublishScreen() throws Exception {
        String a = media.addPicture("a.jpg");
        media.addPicture("b.jpg");
        String c = media.addPicture("c.jpg");
        VideoRecordActivity record = openRecord();
        BaseMediaAlbumFragment album = albumOf(record);
        assertEquals(List.of("c.jpg", "b.jpg", "a.jpg"), listed(album));

        pick(album, 0);
        pick(album, 2);
        record.findViewById(R.id.text_submit).performClick();
        DynamicsSession.idle();

        Intent compose = shadowOf(record).getNextStartedActivity();
        assertEquals(DynamicPublishActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("2", compose.getStringExtra("type"));
        ArrayList<AlbumData> pictures = compose.getParcelableArrayListExtra("picList");
        assertEquals(c, pictures.get(0).path);
        assertEquals(a, pictures.get(1).path);
        assertTrue(record.isFinishing());
    }

    /** Opens the publish button's camera tab and holds its shutter down for the given time. */
    private static VideoRecordActivity pressShutter(long millis) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        VideoRecordActivity record = openRecord();
        albumOf(record);
        record.findViewById(R.id.text_view_camera).performClick();
        DynamicsSession.idle();

        android.view.View shutter = record.cameraFragment.cameraView.getChildAt(1);
        long now = android.os.SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        DynamicsSession.idleFor(millis);
        shutter.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + millis, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        DynamicsSession.idle();
        return record;
    }

    @Test
    public void cameraTabTakesAPictureForThePublishScreen() throws Exception {
        VideoRecordActivity record = pressShutter(100);

        Intent compose = shadowOf(record).getNextStartedActivity();
        assertEquals(DynamicPublishActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("2", compose.getStringExtra("type"));
        assertTrue(new java.io.File(compose.getStringExtra("picPath")).length() > 0);
    }

    @Test
    public void cameraTabRecordsAVideoForThePublishScreen() throws Exception {
        VideoRecordActivity record = pressShutter(3000);

        Intent compose = shadowOf(record).getNextStartedActivity();
        assertEquals(DynamicPublishActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("3", compose.getStringExtra("type"));
        // Held 3 s, recording from the long press at 0.5 s.
        assertEquals(2500, TestMediaStore.decodable(compose.getStringExtra("videoPath")), 200);
    }

    @Test
    public void albumKeepsToItsLimitAndAVideoGoesAlone() throws Exception {
        media.addVideo("clip.mp4", 1000000, 10000);
        media.addPicture("p1.jpg");
        media.addPicture("p2.jpg");
        media.addPicture("p3.jpg");
        AlbumActivity screen = openAlbum(2, BaseMediaAlbumFragment.MediaType.PIC_AND_VIDEO);
        BaseMediaAlbumFragment album = albumOf(screen);
        assertEquals(List.of("p3.jpg", "p2.jpg", "p1.jpg", "clip.mp4"), listed(album));

        pick(album, 0);
        pick(album, 3);
        assertEquals("选择了照片后，不能再选视频", lastToast());
        pick(album, 1);
        pick(album, 2);
        assertEquals("最大可选数量为2", lastToast());
        assertEquals(2, album.getAdapter().getSelectedItems().size());

        pick(album, 0);
        pick(album, 1);
        pick(album, 3);
        assertEquals(1, album.getAdapter().getSelectedItems().size());
        assertEquals("clip.mp4", album.getAdapter().getSelectedItems().get(0).displayName);
        pick(album, 2);
        assertEquals("只能选择一个视频", lastToast());
    }

    @Test
    public void theBigPreviewPicksThePictureShownForTheAlbum() throws Exception {
        String a = media.addPicture("a.jpg");
        media.addPicture("b.jpg");
        AlbumActivity screen = openAlbum(9, BaseMediaAlbumFragment.MediaType.PIC);
        BaseMediaAlbumFragment album = albumOf(screen);
        cell(album, 1).itemView.performClick();
        DynamicsSession.idle();
        screen.findViewById(R.id.image_preview).performClick();

        Intent previewIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.text_index_bottom).performClick();
        DynamicsSession.idle();
        preview.findViewById(R.id.text_submit).performClick();
        shadowOf(screen).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertTrue(screen.isFinishing());
        ArrayList<AlbumData> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("picList");
        assertEquals(List.of(a), List.of(picked.get(0).path));
        assertEquals(1, picked.size());
    }

    /** Opens the big preview of the album on the picture last tapped in the grid. */
    private static ActivityController<AlbumPreviewActivity> openPreview(AlbumActivity screen) {
        screen.findViewById(R.id.image_preview).performClick();
        Intent previewIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AlbumPreviewActivity.class, previewIntent).setup();
    }

    @Test
    public void theBigPreviewStillPicksAfterTheScreenIsTurned() throws Exception {
        media.addPicture("a.jpg");
        String b = media.addPicture("b.jpg");
        AlbumActivity screen = openAlbum(9, BaseMediaAlbumFragment.MediaType.PIC);
        albumOf(screen);

        AlbumPreviewActivity turned = openPreview(screen).recreate().get(); // the screen is turned, say
        turned.findViewById(R.id.text_index_bottom).performClick();
        DynamicsSession.idle();
        turned.findViewById(R.id.text_submit).performClick();

        ArrayList<AlbumData> picked = shadowOf(turned).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(List.of(b), List.of(picked.get(0).path));
    }

    @Test
    public void uncheckingInTheBigPreviewRenumbersThePicksAfterIt() throws Exception {
        media.addPicture("a.jpg");
        media.addPicture("b.jpg");
        media.addPicture("c.jpg");
        AlbumActivity screen = openAlbum(9, BaseMediaAlbumFragment.MediaType.PIC);
        BaseMediaAlbumFragment album = albumOf(screen);
        pick(album, 1);
        pick(album, 2);
        pick(album, 0);
        cell(album, 2).itemView.performClick();
        DynamicsSession.idle();

        AlbumPreviewActivity preview = openPreview(screen).get();
        TextView badge = preview.findViewById(R.id.text_index_bottom);
        badge.performClick(); // unchecks the second pick
        List<String> numbers = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(page);
            numbers.add(badge.getText().toString());
        }
        assertEquals(List.of("2", "1", ""), numbers);
    }

    @Test
    public void aThumbnailInTheBigPreviewShowsItsPicture() throws Exception {
        for (int i = 0; i < 40; i++) {
            media.addPicture("p" + i + ".jpg");
        }
        AlbumActivity screen = openAlbum(9, BaseMediaAlbumFragment.MediaType.PIC);
        albumOf(screen);
        AlbumPreviewActivity preview = openPreview(screen).get();
        androidx.viewpager.widget.ViewPager pager = preview.findViewById(R.id.view_pager);
        pager.setCurrentItem(39); // a picture the grid has not shown
        preview.findViewById(R.id.text_index_bottom).performClick();
        pager.setCurrentItem(0);

        RecyclerView strip = preview.findViewById(R.id.recycler_view);
        strip.measure(0, 0);
        strip.layout(0, 0, 480, 200);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(39, pager.getCurrentItem());
    }

    @Test
    public void theComposedVideoPlaysInItsPreview() {
        String clip = media.addVideo("clip.mp4", 1000000, 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("videoPath", clip);
        DynamicPublishActivity compose = Robolectric.buildActivity(DynamicPublishActivity.class, intent).setup().get();
        compose.mRecyclerView.measure(0, 0);
        compose.mRecyclerView.layout(0, 0, 480, 2000);
        ((PublishDynamicAdapter.VideoDynamicViewHolder) compose.mRecyclerView.findViewHolderForAdapterPosition(0)).mLayoutImage.performClick();

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(compose).getNextStartedActivity()).setup().get();
        assertEquals(clip, preview.mVideoPlayer.jzDataSource.getCurrentUrl().toString());
        assertEquals(cn.jzvd.Jzvd.CURRENT_STATE_PLAYING, preview.mVideoPlayer.currentState);
        // A local file has nothing to save.
        assertEquals(android.view.View.INVISIBLE, preview.mImageMore.getVisibility());
    }

    @Test
    public void theAlbumDialogHandsBackThePickedPicture() throws Exception {
        String a = media.addPicture("a.jpg");
        media.addPicture("b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDialogActivity.class);
        intent.putExtra("requestCode", 1008);
        intent.putExtra("loadMediaType", BaseMediaAlbumFragment.MediaType.PIC);
        AlbumDialogActivity dialog = Robolectric.buildActivity(AlbumDialogActivity.class, intent).setup().get();
        pick(albumOf(dialog), 1);
        dialog.findViewById(R.id.text_submit).performClick();

        assertEquals(1008, shadowOf(dialog).getResultCode());
        assertEquals(a, ((AlbumData) shadowOf(dialog).getResultIntent().getParcelableExtra("mediaPath")).path);
    }

    @Test
    public void aRefusedPermissionShowsItsTipAndOffersTheAppSettings() {
        DynamicPublishActivity caller = Robolectric.buildActivity(DynamicPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class).putExtra("type", "1")).setup().get();
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionsActivity.startPermissionRequest(caller, "需要存储权限", 10325, permission);
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(List.of(permission), List.of(shadowOf(screen).getLastRequestedPermission().requestedPermissions));

        screen.onRequestPermissionsResult(0, new String[]{permission}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("需要存储权限", ((TextView) screen.noPermissionDialog.findViewById(R.id.tv_content)).getText().toString());
        screen.noPermissionDialog.findViewById(R.id.btn_setting).performClick();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }

    @Test
    public void aLoneVideoPassesTheCodecProbeUnlessItIsHevc() throws Exception {
        media.addClip("h264.mp4", "libx264", 2);
        media.addClip("hevc.mp4", "libx265", 2);
        AlbumActivity screen = openAlbum(9, BaseMediaAlbumFragment.MediaType.PIC_AND_VIDEO);
        BaseMediaAlbumFragment album = albumOf(screen);
        assertEquals(List.of("hevc.mp4", "h264.mp4"), listed(album));
        pick(album, 0);

        screen.findViewById(R.id.text_submit).performClick();
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            DynamicsSession.idle();
        }
        assertEquals("暂不支持该视频格式上传，选择其他视频吧", lastToast());

        pick(album, 0);
        pick(album, 1);
        screen.findViewById(R.id.text_submit).performClick();
        for (long end = System.currentTimeMillis() + 10000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            DynamicsSession.idle();
        }
        assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void albumListsOnlyTheMediaTypeAskedForAndSkipsVideosTooLongOrTooHeavy() throws Exception {
        media.addPicture("photo.jpg");
        media.addVideo("short.mp4", 1000000, 10000);
        media.addVideo("long.mp4", 1000000, 120000);
        media.addVideo("heavy.mp4", 10000000, 10000);

        assertEquals(List.of("photo.jpg"), listed(albumOf(openAlbum(9, BaseMediaAlbumFragment.MediaType.PIC))));
        assertEquals(List.of("short.mp4"), listed(albumOf(openAlbum(1, BaseMediaAlbumFragment.MediaType.VIDEO))));
        assertEquals(List.of("short.mp4", "photo.jpg"),
                listed(albumOf(openAlbum(9, BaseMediaAlbumFragment.MediaType.PIC_AND_VIDEO))));
    }

    /** The first view in the tree that takes taps. */
    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<DynamicInfo> myPosts() {
        String me = UserSession.getUserId();
        return Network.getFaceShadowApi().getMyDynamics(me, me, "20", "1", new HashMap<>()).blockingFirst().getData().getInfos();
    }

    @Test
    public void aComposedPostIsUploadedPublishedByHomeAndItsPictureSavedFromThePreviewAndARefusedOneGoesBackToTheEditor() throws Exception {
        String a = media.addPicture("a.jpg");
        String b = media.addPicture("b.jpg");
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        ArrayList<AlbumData> picked = new ArrayList<>();
        picked.add(new AlbumData(b, "b.jpg", 2, 1, 2048, 2, "", 0, ""));
        picked.add(new AlbumData(a, "a.jpg", 1, 1, 2048, 1, "", 0, ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("picPath", "list");
        intent.putParcelableArrayListExtra("picList", picked);
        DynamicPublishActivity compose = Robolectric.buildActivity(DynamicPublishActivity.class, intent).setup().get();
        DynamicsSession.idle();

        compose.mEditTextContent.setText("周末去爬山");
        compose.findViewById(R.id.layout_permission).performClick();
        Intent privacyIntent = shadowOf(compose).getNextStartedActivityForResult().intent;
        DynamicPrivacyActivity privacy = Robolectric.buildActivity(DynamicPrivacyActivity.class, privacyIntent).setup().get();
        privacy.findViewById(R.id.text_only_self).performClick();
        DynamicsSession.idle();
        privacy.findViewById(R.id.text_submit).performClick();
        shadowOf(compose).receiveResult(privacyIntent, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
        DynamicsSession.idle();
        assertEquals("仅自己可见", compose.mTextPermission.getText().toString());

        compose.findViewById(R.id.text_publish).performClick();
        assertTrue(compose.isFinishing());
        long deadline = System.currentTimeMillis() + 30000;
        while (myPosts().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            DynamicsSession.idle();
        }

        DynamicInfo post = myPosts().get(0);
        assertEquals("周末去爬山", post.getMessage());
        assertEquals("2", post.getDynamicType());
        assertEquals(2, post.getPhotos().size());
        // The home screen's 新鲜 feed, refreshed, lists it.
        DynamicsSession.idle();
        FragmentHome main = (FragmentHome) home.get().fragments[HomeActivity.TAB_HOME];
        DynamicContentFragment fresh = (DynamicContentFragment) ((FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(FragmentHome.PAGE_FRESH);
        assertEquals(post.getId(), ((DynamicInfo) fresh.adapter.getItem(0)).getId());

        // A tap on its first picture shows it in the preview, which saves it from the media host.
        fresh.recyclerView.measure(0, 0);
        fresh.recyclerView.layout(0, 0, 480, 4000);
        ViewGroup pictures = ((DynamicChildContentAdapter.ImageDynamicHolder) fresh.recyclerView.findViewHolderForAdapterPosition(0)).mMultipiclayout;
        firstClickable(pictures).performClick();
        DynamicPicPreviewActivity preview = Robolectric.buildActivity(DynamicPicPreviewActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        for (long end = System.currentTimeMillis() + 10000; preview.adapter.getCaption(0).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            DynamicsSession.idle();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.getDangerousPermissions(preview));
        preview.findViewById(R.id.image_more).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.the_list);
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 2000);
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_value).performClick(); // 保存图片
        DynamicsSession.idle();
        assertEquals("图片保存成功", lastToast());

        DynamicPublish refused = new DynamicPublish();
        refused.setAddress("一起去赌博");
        refused.setRemark("1");
        refused.setType("1");
        EventBus.getDefault().post(refused);
        DynamicsSession.idle();
        Intent editor = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DynamicPublishActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("一起去赌博", ((DynamicPublish) editor.getParcelableExtra("illegalDynamic")).getAddress());
    }

    @Test
    public void deletingOneOfNinePicturesStillPublishesAPicturePostWithTheOtherEight() throws Exception {
        for (int i = 1; i <= 9; i++) {
            media.addPicture("p" + i + ".jpg");
        }
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        VideoRecordActivity record = openRecord();
        BaseMediaAlbumFragment album = albumOf(record);
        for (int i = 0; i < 9; i++) {
            pick(album, i);
        }
        record.findViewById(R.id.text_submit).performClick();
        DynamicsSession.idle();
        DynamicPublishActivity compose = Robolectric.buildActivity(DynamicPublishActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        compose.mRecyclerView.measure(0, 0);
        compose.mRecyclerView.layout(0, 0, 480, 2000);
        ((PublishDynamicAdapter.PicDynamicViewHolder) compose.mRecyclerView.findViewHolderForAdapterPosition(0)).mBtnDel.performClick();
        compose.mEditTextContent.setText("八张风景照");
        compose.findViewById(R.id.text_publish).performClick();

        assertTrue(VideoHallAccounts.await(() -> !myPosts().isEmpty()));
        DynamicInfo post = myPosts().get(0);
        assertEquals("八张风景照", post.getMessage());
        assertEquals("2", post.getDynamicType());
        assertEquals(8, post.getPhotos().size());
    }

    @Test
    public void aComposedVideoPostIsUploadedWithItsCoverAndPublishedByHome() throws Exception {
        String clip = media.addVideo("clip.mp4", 1000000, 10000);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // Robolectric answers getFrameAtTime() with the frame stored at time 1.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip, 1,
                android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888));
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        DynamicPublishActivity compose = Robolectric.buildActivity(DynamicPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class).putExtra("type", "3").putExtra("videoPath", clip)).setup().get();
        compose.mEditTextContent.setText("海边的日落");
        compose.findViewById(R.id.text_publish).performClick();
        for (long end = System.currentTimeMillis() + 30000; myPosts().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            DynamicsSession.idle();
        }

        DynamicInfo post = myPosts().get(0);
        assertEquals("海边的日落", post.getMessage());
        assertEquals("3", post.getDynamicType());
        assertEquals(1, post.getPhotos().size());
        assertTrue(post.getThumbnailImg().startsWith("/"));
        assertEquals(720, post.getVideoWidth());
        assertEquals("发布成功", lastToast());
    }
}
