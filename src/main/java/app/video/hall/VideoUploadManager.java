/*
 * Queues video uploads and runs them one at a time through a chain of asynchronous steps:
 * refreshTokenAndUpload refreshes the storage token, uploadCover puts the cover image unless a
 * cover key is already set, uploadVideoFile runs a resumable upload unless a link URL is already
 * set, and addVideoToServer registers the video with the backend. Shared static insertion-ordered
 * maps keyed by object key hold the queue, failed items and cancellable tasks, and queued items
 * are also persisted through greenDAO. Steps that finish an item call uploadNext, which restarts
 * the chain on the head of waitingVideos, so the queue advances only when a step removes that
 * head.
 */
package app.video.hall;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.bean.VideoGroupIdChangeEvent;
import com.ralrinor.faceshadow.dao.UploadVideoInfoDao;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.networklib.network.oss.OssSTSManger;
import com.ralrinor.faceshadow.networklib.network.oss.OssService;

import app.event.MovieRoomBannedEvent;
import app.user.UserSession;
import app.util.ToastUtils;
import com.cjt2325.cameralibrary.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class VideoUploadManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the constructor has finished.
     */
    public static volatile VideoUploadManager instance;

    /**
     * Items whose upload or registration failed, filled by the failure paths and read through
     * getPendingVideo; the declared type is HashMap but the instance is a LinkedHashMap, so
     * iteration follows insertion order.
     */
    public static HashMap<String, UploadVideoInfo> pendingVideos = new LinkedHashMap<>();

    /**
     * The upload queue; insertion order matters because uploadNext and resumeUploads start the
     * first key. An entry leaves only on success, cancel, duplicate title, a failed registration
     * call or a missing file.
     */
    public static HashMap<String, UploadVideoInfo> waitingVideos = new LinkedHashMap<>();

    /**
     * OSS tasks of the video-file step, kept so cancelUpload and cancelAll can cancel them; an
     * entry is removed when the task reports a cancel or the server registration succeeds.
     */
    public static HashMap<String, OSSAsyncTask> runningTasks = new LinkedHashMap<>();


    public interface VideoUploadCallback {
        /**
         * currentSize and totalSize are the byte counts reported by the SDK for the video file,
         * not for the cover.
         */
        void onUploadProgress(String objectKey, long groupId, long currentSize, long totalSize);

        void onUploadError(UploadVideoInfo uploadVideoInfo, String objectKey, long groupId, int type, String msg);

        /**
         * Called after the server accepts a video, with the group id the item was sent with and
         * the one the server returned; the two can be equal.
         */
        void onGroupIdChanged(String objectKey, long oldId, long currentId);
    }

    /**
     * Single optional listener; every call site checks for null, so without one the upload still
     * runs silently.
     */
    public VideoUploadCallback callback;

    /**
     * Set true only in uploadVideoFile and false when uploadNext finds the queue empty or an
     * upload step fails.
     * resumeUploads does nothing while it is true.
     */
    public boolean uploading = false;

    public static VideoUploadManager getInstance() {
        if (instance == null) {
            synchronized (VideoUploadManager.class) {
                if (instance == null) {
                    instance = new VideoUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * A key mapped to a null value counts as not waiting, because the check uses get rather than
     * containsKey.
     */
    public static boolean isWaiting(String objectKey) {
        if (waitingVideos.get(objectKey) != null) {
            return true;
        }
        return false;
    }

    /**
     * Adds a video to the queue and persists it but does not start it; uploadNext or resumeUploads
     * must be called. Removing first matters because LinkedHashMap.put on an existing key keeps
     * its old position, so a re-enqueued key goes to the tail instead.
     */
    public void enqueue(String objectKey, UploadVideoInfo uploadVideoInfo) {
        if (waitingVideos.containsKey(objectKey)) {
            waitingVideos.remove(objectKey);
        }
        waitingVideos.put(objectKey, uploadVideoInfo);
        FaceShadowApplication.daoSession.getUploadVideoInfoDao().insertOrReplace(uploadVideoInfo);
    }

    /**
     * Starts the head of the queue without removing it; the head stays until a later step removes
     * it, so calling this while that item is still in flight starts it again. An empty queue only
     * clears uploading.
     */
    public final synchronized void uploadNext() {
        Iterator<String> iterator = waitingVideos.keySet().iterator();
        if (iterator.hasNext()) {
            String nextKey = iterator.next();
            UploadVideoInfo tmpUploadVideoInfo = waitingVideos.get(nextKey);
            refreshTokenAndUpload(tmpUploadVideoInfo);
        } else {
            uploading = false;
        }
    }

    /**
     * Returns null when the key was never marked as failed.
     */
    public UploadVideoInfo getPendingVideo(String objectKey) {
        if (pendingVideos.containsKey(objectKey)) {
            return pendingVideos.get(objectKey);
        }
        return null;
    }

    public void setCallback(VideoUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Same start logic as uploadNext, but it is skipped while uploading is true and leaves the
     * flag untouched when the queue is empty.
     */
    public void resumeUploads() {
        if (uploading) {
            return;
        }
        Iterator<String> iterator = waitingVideos.keySet().iterator();
        if (iterator.hasNext()) {
            String nextKey = iterator.next();
            UploadVideoInfo tmpUploadVideoInfo = waitingVideos.get(nextKey);
            refreshTokenAndUpload(tmpUploadVideoInfo);
        }
    }

    /**
     * Nothing is uploaded unless the token refresh succeeds. On failure a toast is shown, the flag
     * is cleared, and the item stays at the head of the queue.
     */
    public final void refreshTokenAndUpload(final UploadVideoInfo uploadVideoInfo) {
        OssSTSManger.updateSTSToken(new OssSTSManger.OnUpdateSTSTokenListener() {
            @Override
            public void onUpdateToken(boolean isSuccess) {
                if (isSuccess) {
                    // The token refresh succeeded, so the chain continues with the cover step.
                    uploadCover(uploadVideoInfo);
                } else {
                    uploading = false;
                    ToastUtils.show("获取Token失败");
                }
            }
        });
    }

    /**
     * Cancelling the running task makes the SDK report a cancel through onFailure, which removes
     * the key from the maps and starts the next item. The persisted row is read before it is
     * deleted so the server copies can be removed.
     */
    public void cancelUpload(String objectKey) {
        OSSAsyncTask task = runningTasks.get(objectKey);
        if (task != null) {
            task.cancel();
        }

        QueryBuilder<UploadVideoInfo> uploadVideoInfoQueryBuilder = FaceShadowApplication.daoSession.getUploadVideoInfoDao().queryBuilder();
        uploadVideoInfoQueryBuilder.where(UploadVideoInfoDao.Properties.ObjectKey.eq(objectKey));

        UploadVideoInfo uploadVideoInfo = uploadVideoInfoQueryBuilder.unique();

        // currentLength is written by the progress callback, so a null or zero value means no
        // video bytes were sent and no delete requests are made; for example 0 skips both calls,
        // 4096 sends both.
        if (uploadVideoInfo != null && uploadVideoInfo.getCurrentLength() != null && uploadVideoInfo.getCurrentLength() > 0) {
            deleteImage(uploadVideoInfo.getCoverPic(), 1);
            deleteImage(uploadVideoInfo.getObjectKey(), 2);
        }
        // The row and the queue entry are removed even when no task was running, so this also
        // drops an item that has not started yet.
        FaceShadowApplication.daoSession.getUploadVideoInfoDao().deleteByKey(objectKey);
        waitingVideos.remove(objectKey);
    }

    public void cancelAll() {
        // Clearing the queue first means the uploadNext reached from each cancelled task's failure
        // callback finds nothing left and clears uploading.
        waitingVideos.clear();
        Iterator<String> iterator = runningTasks.keySet().iterator();
        while (iterator.hasNext()) {
            String nextKey = iterator.next();
            OSSAsyncTask task = runningTasks.get(nextKey);
            task.cancel();
        }
    }

    /**
     * Fire-and-forget request to remove a stored file on the server; both result handlers are
     * empty, so a failure goes unnoticed. cancelUpload passes type 1 for the cover and 2 for the
     * video object.
     */
    public final void deleteImage(String pictureUrl, int type) {
        Network.getFaceShadowApi().delImages(UserSession.getUserId(), pictureUrl, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Boolean>>() {

                    @Override
                    public void onFailed() {
                    }


                    @Override
                    public void onSuccess(HttpResult<Boolean> result) {
                    }
                });
    }

    /**
     * A non-empty coverPic means the cover was stored on an earlier attempt, so a retry goes
     * straight to the video step.
     */
    public final void uploadCover(UploadVideoInfo uploadVideoInfo) {
        if (!TextUtils.isEmpty(uploadVideoInfo.getCoverPic())) {
            uploadVideoFile(uploadVideoInfo);
            return;
        }

        // Each attempt gets a freshly generated object key; the key is kept only on the in-memory
        // item once the put succeeds.
        final String fileName = OssService.getVideoThumbnailObjectKey();
        PutObjectRequest put = new PutObjectRequest("ly-prod", fileName, uploadVideoInfo.getCoverPath());
        // Asks the SDK to verify the uploaded bytes with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        FaceShadowApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.i("-----------VideoUploadManger--------------asyncPutObject------OSSCompletedCallback-------------------onSuccess");
                uploadVideoInfo.setCoverPic(fileName);
                uploadVideoFile(uploadVideoInfo);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtil.i("-----------VideoUploadManger--------------asyncPutObject------OSSCompletedCallback-------------------onFailure");
                // Clearing the flag without calling uploadNext leaves the item at the head, so a
                // later resumeUploads retries it; error type 2 is reported.
                uploading = false;
                if (callback != null) {
                    callback.onUploadError(uploadVideoInfo, uploadVideoInfo.getObjectKey(), uploadVideoInfo.getGroupId(), 2, "上传出错");
                }
            }
        });
    }

    public final void uploadVideoFile(final UploadVideoInfo uploadVideoInfo) {
        // Set here rather than at the start of the chain, so uploading stays false during the
        // token and cover steps.
        uploading = true;
        // A non-empty linkUrl means the video object was stored on an earlier attempt, so only the
        // server registration is repeated.
        if (!TextUtils.isEmpty(uploadVideoInfo.getLinkUrl())) {
            addVideoToServer(uploadVideoInfo);
            return;
        }

        // Checkpoint records for resumable uploads live in this folder on external storage,
        // letting a retry continue from the last finished part instead of starting over.
        String recordDirectory = Environment.getExternalStorageDirectory() + File.separator + "faceying" + File.separator + "oss_record/";

        File recordDir = new File(recordDirectory);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        // The queue key doubles as the storage object key, which lets progress, cancel and failure
        // callbacks map back to the queue entry.
        ResumableUploadRequest request = new ResumableUploadRequest("ly-prod-video", uploadVideoInfo.getObjectKey(), uploadVideoInfo.getFilePath(), recordDirectory);

        // Parts already uploaded are kept on cancel, so a later upload of the same key can resume
        // from them.
        request.setDeleteUploadOnCancelling(Boolean.FALSE);

        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                String tmpObjectKey = request.getObjectKey();

                // Each progress event re-reads the persisted row and saves currentLength, which
                // cancelUpload later checks; if the row is gone, only the callback is notified.
                QueryBuilder<UploadVideoInfo> uploadVideoInfoQueryBuilder = FaceShadowApplication.daoSession.getUploadVideoInfoDao().queryBuilder();
                uploadVideoInfoQueryBuilder.where(UploadVideoInfoDao.Properties.ObjectKey.eq(uploadVideoInfo.getObjectKey()));

                UploadVideoInfo tmpUploadVideoInfo = uploadVideoInfoQueryBuilder.unique();

                if (tmpUploadVideoInfo != null) {
                    tmpUploadVideoInfo.setCurrentLength(currentSize);
                    FaceShadowApplication.daoSession.getUploadVideoInfoDao().insertOrReplace(tmpUploadVideoInfo);
                }
                if (callback != null) {
                    callback.onUploadProgress(tmpObjectKey, uploadVideoInfo.getGroupId(), currentSize, totalSize);
                }
            }
        });

        OSSAsyncTask<com.alibaba.sdk.android.oss.model.ResumableUploadResult> task = FaceShadowApplication.oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                // Recording the link marks the video step as done, so a failed registration can be
                // retried without uploading the file again.
                uploadVideoInfo.setLinkUrl(uploadVideoInfo.getObjectKey());
                addVideoToServer(uploadVideoInfo);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // Unless cancelled, the item is kept in pendingVideos for a retry. Error types are:
                // 1 missing file, 2 upload or network failure, 3 duplicate title.
                String objectKey = request.getObjectKey();
                // A cancel is not treated as an error: no callback fires, the item is dropped and
                // the next one starts.
                if (clientException != null && clientException.isCanceledException()) {
                    runningTasks.remove(objectKey);
                    waitingVideos.remove(objectKey);
                    uploadNext();
                    return;
                }
                getPendingVideos().put(uploadVideoInfo.getObjectKey(), uploadVideoInfo);
                // When neither exception is set, the item is only recorded in pendingVideos and
                // nothing else happens.
                if (clientException != null || serviceException != null) {
                    String excMsg = "onFailure:  clientException   " + (clientException != null ? clientException.getMessage() : serviceException.getMessage());
                    String errorMessage = "上传出错";
                    int errorType = 2;
                    // Only a missing file cancels the item and moves on. Other errors leave it at
                    // the head of the queue.
                    if (!new File(uploadVideoInfo.getFilePath()).exists()) {
                        errorType = 1;
                        errorMessage = "视频文件损坏";
                        // cancelUpload deletes the row and the queue entry, so uploadNext then
                        // starts the following item.
                        cancelUpload(objectKey);
                        uploadNext();
                    } else {
                        // Leaving uploading false with the item still queued lets resumeUploads
                        // retry it.
                        uploading = false;
                    }
                    if (callback != null) {
                        callback.onUploadError(uploadVideoInfo, objectKey, uploadVideoInfo.getGroupId(), errorType, errorMessage);
                    }
                }
            }
        });
        // The task is recorded after the async call returns, so a callback that runs before this
        // line cannot find it in runningTasks.
        runningTasks.put(uploadVideoInfo.getObjectKey(), task);
    }

    public final void addVideoToServer(final UploadVideoInfo uploadVideoInfo) {
        final Integer videoKind = uploadVideoInfo.getVideoKind();
        HashMap<String, Object> videoInfo = new HashMap<>();
        videoInfo.put("title", uploadVideoInfo.getTitle());
        videoInfo.put("releaseDate", uploadVideoInfo.getReleaseDate());
        videoInfo.put("videoKind", uploadVideoInfo.getVideoKind());
        videoInfo.put("videoType", uploadVideoInfo.getVideoType());
        if (!TextUtils.isEmpty(uploadVideoInfo.getDynamicMessage())) {
            videoInfo.put("dynamicMessage", uploadVideoInfo.getDynamicMessage());
        }
        // Both storage keys are sent as paths with a leading slash.
        videoInfo.put("coverPic", "/" + uploadVideoInfo.getCoverPic());
        videoInfo.put("videoWidth", uploadVideoInfo.getVideoWidth());
        videoInfo.put("videoHeight", uploadVideoInfo.getVideoHeight());
        videoInfo.put("duration", uploadVideoInfo.getDuration());
        videoInfo.put("source", uploadVideoInfo.getSource());
        videoInfo.put("linkUrl", "/" + uploadVideoInfo.getObjectKey());
        // For any kind other than 1, the group, episode and optional titles are sent; kind 1
        // always sends group "0". For example group 42 is sent as 42, while a placeholder of -5000
        // is sent as "0".
        if (videoKind != 1) {
            // A negative group id is a local placeholder for a group the server has not created yet
            videoInfo.put("groupId", uploadVideoInfo.getGroupId() >= 0 ? uploadVideoInfo.getGroupId() : "0");
            // The episode must be non-null for these kinds because toString is called on it.
            videoInfo.put("episode", uploadVideoInfo.getEpisode().toString());
            if (!TextUtils.isEmpty(uploadVideoInfo.getSubtitle())) {
                videoInfo.put("subtitle", uploadVideoInfo.getSubtitle());
            }
            if (!TextUtils.isEmpty(uploadVideoInfo.getEpisodeTitle())) {
                videoInfo.put("episodeTitle", uploadVideoInfo.getEpisodeTitle());
            }
        } else {
            videoInfo.put("groupId", "0");
        }

        Network.getFaceShadowApi().addVideo(UserSession.getUserId(), videoInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<UploadVideoInfo>>(false) {
                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String errMsg) {
                        super.onErrorNeedDealWith(reason, code, errMsg);
                        // The group no longer exists on the server, so all of this user's rows
                        // with the old id move to a new negative placeholder, the negated current
                        // time in milliseconds, and the request is retried. Because the id is
                        // negative, the retry sends group "0"; for example -5000 at time 7000
                        // becomes -7000.
                        if (reason == ExceptionReason.PARENT_VIDEO_NOT_EXIST) {
                            final long oldGroupId = uploadVideoInfo.getGroupId();

                            final long newGroupId = -System.currentTimeMillis();
                            QueryBuilder<UploadVideoInfo> uploadVideoInfoQueryBuilder = FaceShadowApplication.daoSession.getUploadVideoInfoDao().queryBuilder();
                            uploadVideoInfoQueryBuilder.where(uploadVideoInfoQueryBuilder.and(UploadVideoInfoDao.Properties.BelongUserId.eq(UserSession.getUserId()),
                                    UploadVideoInfoDao.Properties.GroupId.eq(oldGroupId)));

                            List<UploadVideoInfo> uploadVideoInfos = uploadVideoInfoQueryBuilder.list();
                            for (UploadVideoInfo uploadVideoInfo : uploadVideoInfos) {
                                uploadVideoInfo.setGroupId(newGroupId);
                                FaceShadowApplication.daoSession.getUploadVideoInfoDao().insertOrReplace(uploadVideoInfo);
                            }

                            uploadVideoInfo.setGroupId(newGroupId);
                            addVideoToServer(uploadVideoInfo);
                        } else if (reason == ExceptionReason.EXIST_SAME_TITLE) {
                            String objectKey = uploadVideoInfo.getObjectKey();
                            getPendingVideos().put(objectKey, uploadVideoInfo);
                            if (callback != null) {
                                callback.onUploadError(uploadVideoInfo, objectKey, uploadVideoInfo.getGroupId(), 3, errMsg);
                            }
                            getWaitingVideos().remove(objectKey);
                            uploadNext();
                        } else if (reason == ExceptionReason.MOVIE_ROOM_BANNED) {
                            EventBus.getDefault().post(new MovieRoomBannedEvent());
                            cancelUpload(uploadVideoInfo.getObjectKey());
                            cancelAll();
                        }
                    }

                    @Override
                    public void onFailed() {
                        String objectKey = uploadVideoInfo.getObjectKey();
                        getPendingVideos().put(objectKey, uploadVideoInfo);
                        if (callback != null) {
                            callback.onUploadError(uploadVideoInfo, objectKey, uploadVideoInfo.getGroupId(), 2, "上传失败");
                        }

                        getWaitingVideos().remove(objectKey);
                        uploadNext();
                    }


                    @Override
                    public void onSuccess(HttpResult<UploadVideoInfo> result) {
                        String objectKey = uploadVideoInfo.getObjectKey();
                        QueryBuilder<UploadVideoInfo> uploadVideoInfoQueryBuilder = FaceShadowApplication.daoSession.getUploadVideoInfoDao().queryBuilder();
                        uploadVideoInfoQueryBuilder.where(UploadVideoInfoDao.Properties.ObjectKey.eq(uploadVideoInfo.getObjectKey()));
                        UploadVideoInfo tmpUploadVideoInfo = uploadVideoInfoQueryBuilder.unique();
                        // The persisted row is looked up again by key and deleted, since the
                        // in-memory item may not be the instance greenDAO loaded.
                        FaceShadowApplication.daoSession.getUploadVideoInfoDao().delete(tmpUploadVideoInfo);
                        //删除
                        getWaitingVideos().remove(objectKey);
                        getRunningTasks().remove(objectKey);

                        final Long oldGroupId = uploadVideoInfo.getGroupId();
                        Long tmp = result.getData().getGroupId();

                        if (callback != null) {
                            callback.onGroupIdChanged(objectKey, oldGroupId, tmp);
                        }

                        // When the item was sent with a negative placeholder, the id the server
                        // created replaces it in queued items and persisted rows, then an event is
                        // posted. For example with placeholder -5000 and server id 42, every
                        // waiting item with -5000 becomes 42 and is later sent with 42 instead of
                        // "0".
                        if (videoKind != 1 && uploadVideoInfo.getGroupId() < 0) {
                            Iterator<String> iterator = getWaitingVideos().keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                UploadVideoInfo value = (UploadVideoInfo) getWaitingVideos().get(key);
                                if (oldGroupId.equals(value.getGroupId())) {
                                    value.setGroupId(tmp);
                                }
                            }
                            //updateWaitingVideos
                            QueryBuilder<UploadVideoInfo> uploadVideoQueryBuilder = FaceShadowApplication.daoSession.getUploadVideoInfoDao().queryBuilder();
                            uploadVideoQueryBuilder.where(uploadVideoQueryBuilder.and(UploadVideoInfoDao.Properties.BelongUserId.eq(UserSession.getUserId()),
                                    UploadVideoInfoDao.Properties.GroupId.eq(oldGroupId)));

                            List<UploadVideoInfo> list = uploadVideoQueryBuilder.list();
                            for (UploadVideoInfo tmp2 : list) {
                                tmp2.setGroupId(tmp);
                                FaceShadowApplication.daoSession.getUploadVideoInfoDao().insertOrReplace(tmp2);
                            }

                            VideoGroupIdChangeEvent changeEvent = new VideoGroupIdChangeEvent();
                            changeEvent.setOldGroupId(oldGroupId);
                            changeEvent.setCurrentGroupId(tmp);
                            EventBus.getDefault().post(changeEvent);
                        }
                        // Runs for every successful registration, so the queue keeps advancing.
                        uploadNext();
                    }
                });
    }

    /**
     * The getters return the live raw maps, so callers cast values themselves, as in the loop
     * above.
     */
    public static HashMap getPendingVideos() {
        return pendingVideos;
    }

    public static HashMap getWaitingVideos() {
        return waitingVideos;
    }

    public static HashMap getRunningTasks() {
        return runningTasks;
    }
}
