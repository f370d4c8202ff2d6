/*
 * Runs video uploads in the background around the shared VideoUploadManager. On creation the
 * service sets itself as the manager's callback and subscribes to EventBus; on destruction it
 * cancels all uploads and detaches from both. Bound clients get the service through LocalBinder,
 * then call setListener to receive the progress and failure reports forwarded from the manager
 * callbacks. Failures also raise a toast or a dialog activity, and EventBus events re-enqueue,
 * cancel or stop uploads.
 */
package com.ralrinor.faceshadow.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.activities.screenhall.VideoUploadFailedDialogActivity;
import com.ralrinor.faceshadow.bean.DeleteOrUploadAgainEvent;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;

import app.video.hall.VideoUploadManager;
import app.util.ToastUtils;
import app.event.MovieRoomBannedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UploadVideoService extends Service implements VideoUploadManager.VideoUploadCallback {
    public VideoUploadManager uploadManager;

    /**
     * Single listener slot, null until a bound client calls setListener. Every forward below
     * checks it for null first.
     */
    public UploadListener listener;

    public interface UploadListener{
        void onProgress(String objectKey, long groupId, long progress);
        void onBytesUploaded(String objectKey, long total, long fileSize, long progress);
        void onUploadFailed(String objectKey, long groupId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        /**
         * LocalBinder在onBind中的创建，是它可以访问service的前提
         */
        LocalBinder binder = new LocalBinder();
        String info = "TestService -> onBind, Thread ID: " + Thread.currentThread().getId() + "  binder  " + binder.hashCode();
        // Each bind creates a new binder, but every binder returns this same service instance.
        return binder;
    }

    public class LocalBinder extends Binder {
        /**
         * 获得service对象,提供给调用者对service对象引用,这样业务处理就不用接口向外暴露
         *
         * @return 当前service的对象
         */
        public UploadVideoService getService() {
            return UploadVideoService.this;
        }
    }

    @Override
    public void onCreate() {
        System.out.println("我在oncreate");
        super.onCreate();
        uploadManager= VideoUploadManager.getInstance();
        // Registering here means callbacks start as soon as the service exists, before any client
        // binds or sets a listener.
        uploadManager.setCallback(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("我在onstartConnand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling on destroy ties the uploads' lifetime to the service. The callback is then
        // cleared so the manager no longer points at a destroyed service.
        VideoUploadManager.getInstance().cancelAll();
        uploadManager.setCallback(null);
    }

    public void startUpload(){
        // Resumes whatever the manager has queued, so work must be enqueued before this is called.
        uploadManager.resumeUploads();
    }

    @Override
    public void onUploadProgress(String objectKey, long groupId, long progress, long size) {
        if(null!=listener)
        listener.onBytesUploaded(objectKey,groupId,progress,size);
    }

    @Override
    public void onUploadError(UploadVideoInfo uploadVideoInfo, String objectKey, long groupId, int failedReason, String failedReasonMessage) {

        // The listener hears about every failure before the reason decides between a toast and a
        // dialog.
        if(null!=listener)
            listener.onUploadFailed(objectKey,groupId);

        // Reason 2 ends with a toast only; any other reason opens the failure dialog with the full
        // details.
        if (failedReason == 2) {
            ToastUtils.show("上传失败");
            return;
        }

        // 失败提示
        Intent intent = new Intent(FaceShadowApplication.getInstance(), VideoUploadFailedDialogActivity.class);
        intent.putExtra("objectKey", objectKey);
        intent.putExtra("groupId", groupId);
        intent.putExtra("failedReason", failedReason);
        intent.putExtra("failedReasonMessage", failedReasonMessage);
        intent.putExtra("uploadVideoInfo", uploadVideoInfo);

        // NEW_TASK is required because the activity is started from a Service context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onGroupIdChanged(String objectKey, long oldGroupId, long newGroupId) {
        if(null!=listener)
            listener.onProgress(objectKey,oldGroupId,newGroupId);
    }
    /**
     * 收到封禁事件时，停止上传
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMovieRoomBannedEvent(MovieRoomBannedEvent event){
        VideoUploadManager.getInstance().cancelAll();
    }

    /**
     * 处理失败视频上传 重新上传或直接删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUploadFailedDealWithEvent(DeleteOrUploadAgainEvent event) {
        // Refresh-only events ask nothing of the upload queue, so the queue is left unchanged.
        if (event.isJustRefreshUploadInfo()) { // 刷新当前的上传信息
            return;
        }
        if (event.isUploadAgain()) { // 重新上传
            // A retry looks up the pending entry by its object key, re-enqueues it under that key,
            // then resumes the queue.
            UploadVideoInfo uploadVideoInfo = uploadManager.getPendingVideo(event.getObjectKey());
            uploadManager.enqueue(uploadVideoInfo.getObjectKey(), uploadVideoInfo);
            startUpload();
        } else { // 删除
            uploadManager.cancelUpload(event.getObjectKey());
            ToastUtils.show("您已取消");
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
}
