package app.video.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.activities.screenhall.VideoUploadFailedDialogActivity;
import com.ralrinor.faceshadow.LocalHostIsAName;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.oss.OssService;
import com.ralrinor.faceshadow.service.UploadVideoService;

import app.user.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The background video upload: a queue of OSS uploads, each registered as a video of the user's hall. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalHostIsAName.class)
public class VideoUploadTest {
    private UploadVideoService service;
    private final Map<String, long[]> progress = new ConcurrentHashMap<>();
    private final List<String> failed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        DynamicsSession.logInNewUser();
        Network.getFaceShadowApi().applyMainHall(UserSession.getUserId(), "放映厅" + UserSession.getUserId(), "1").blockingFirst();
        VideoUploadManager.waitingVideos.clear();
        VideoUploadManager.pendingVideos.clear();
        VideoUploadManager.runningTasks.clear();
        service = Robolectric.setupService(UploadVideoService.class);
        service.setListener(new UploadVideoService.UploadListener() {
            @Override
            public void onProgress(String objectKey, long groupId, long newGroupId) {
            }

            @Override
            public void onBytesUploaded(String objectKey, long groupId, long current, long total) {
                progress.put(objectKey, new long[]{current, total});
            }

            @Override
            public void onUploadFailed(String objectKey, long groupId) {
                synchronized (failed) {
                    failed.add(objectKey);
                }
            }
        });
    }

    @After
    public void tearDown() {
        DynamicsSession.stopApp();
    }

    private static String placeFile(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getPath();
    }

    /** A movie as VideoInfoEditActivity queues it: its own object key, file, cover and title. */
    private static UploadVideoInfo movie(String title, String filePath) throws Exception {
        UploadVideoInfo info = new UploadVideoInfo();
        info.setObjectKey(OssService.getVideoObjectKey());
        info.setTitle(title);
        info.setVideoKind(1);
        info.setVideoType("1");
        info.setReleaseDate(2020);
        info.setGroupId(0L);
        info.setFilePath(filePath);
        info.setCoverPath(placeFile(title + ".jpg", 1024));
        info.setVideoWidth(1280);
        info.setVideoHeight(720);
        info.setDuration(60000L);
        info.setSource(1);
        info.setBelongUserId(UserSession.getUserId());
        return info;
    }

    private static void waitForTheQueue() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!VideoUploadManager.waitingVideos.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            DynamicsSession.idle();
        }
        assertTrue("uploads still queued", VideoUploadManager.waitingVideos.isEmpty());
    }

    private static List<String> videoList() {
        List<String> titles = new ArrayList<>();
        for (UploadVideoInfo video : Network.getFaceShadowApi().videoManage(UserSession.getUserId(), "20", new HashMap<>())
                .blockingFirst().getData().getInfo()) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    @Test
    public void queuedVideosUploadInTurnReportTheirProgressAndLandInTheVideoList() throws Exception {
        UploadVideoInfo first = movie("第一部", placeFile("first.mp4", 300 * 1024));
        UploadVideoInfo second = movie("第二部", placeFile("second.mp4", 120 * 1024));
        VideoUploadManager manager = VideoUploadManager.getInstance();
        manager.enqueue(first.getObjectKey(), first);
        manager.enqueue(second.getObjectKey(), second);

        service.startUpload();
        waitForTheQueue();

        assertEquals(List.of("第二部", "第一部"), videoList());
        assertEquals(300 * 1024, progress.get(first.getObjectKey())[0]);
        assertEquals(300 * 1024, progress.get(first.getObjectKey())[1]);
        assertEquals(120 * 1024, progress.get(second.getObjectKey())[0]);
        assertTrue(failed.isEmpty());
    }

    @Test
    public void aVideoWhoseFileIsGoneFailsWithThePromptAndTheQueueMovesOn() throws Exception {
        UploadVideoInfo gone = movie("丢失的", new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath());
        UploadVideoInfo next = movie("下一部", placeFile("next.mp4", 64 * 1024));
        VideoUploadManager manager = VideoUploadManager.getInstance();
        manager.enqueue(gone.getObjectKey(), gone);
        manager.enqueue(next.getObjectKey(), next);

        service.startUpload();
        waitForTheQueue();

        assertEquals(List.of(gone.getObjectKey()), failed);
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoUploadFailedDialogActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(1, prompt.getIntExtra("failedReason", 0));
        assertEquals("视频文件损坏", prompt.getStringExtra("failedReasonMessage"));
        assertEquals(List.of("下一部"), videoList());
    }

    @Test
    public void deletingTheVideoThatIsUploadingMovesTheQueueOnWithoutAFailure() throws Exception {
        UploadVideoInfo deleted = movie("删掉的", placeFile("deleted.mp4", 4 * 1024 * 1024));
        UploadVideoInfo next = movie("接着的", placeFile("following.mp4", 64 * 1024));
        VideoUploadManager manager = VideoUploadManager.getInstance();
        manager.enqueue(deleted.getObjectKey(), deleted);
        manager.enqueue(next.getObjectKey(), next);
        // The user deletes the first video in 我的视频 once its bytes are going up; the delete
        // dialog cancels its upload.
        service.setListener(new UploadVideoService.UploadListener() {
            @Override
            public void onProgress(String objectKey, long groupId, long newGroupId) {
            }

            @Override
            public void onBytesUploaded(String objectKey, long groupId, long current, long total) {
                if (objectKey.equals(deleted.getObjectKey()) && current < total) {
                    manager.cancelUpload(objectKey);
                }
            }

            @Override
            public void onUploadFailed(String objectKey, long groupId) {
                synchronized (failed) {
                    failed.add(objectKey);
                }
            }
        });

        service.startUpload();
        waitForTheQueue();

        assertEquals(List.of("接着的"), videoList());
        assertTrue(failed.isEmpty());
    }
}
