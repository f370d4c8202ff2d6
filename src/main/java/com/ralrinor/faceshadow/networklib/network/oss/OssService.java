/*
 * Uploads bytes, bitmaps or image files to one storage bucket through the application's OSS client
 * and reports progress, success and failure to a single ProgressCallBack. getOssSTSToken refreshes
 * that client's temporary credentials first, in the same way as OssSTSManger, and can signal an
 * OssTokenCallBack. The static key builders produce object paths from a folder prefix, the current
 * date, a millisecond timestamp and eight random digits. Upload results arrive on the SDK's own
 * callbacks, and the listener field is read at that moment.
 */
package com.ralrinor.faceshadow.networklib.network.oss;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.bean.STSTokenBean;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.util.LogUtils;
import app.user.UserSession;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 创建上传图片在OSS的路径，OSS上传图片
 */

public class OssService {

    /**
     * Every put request built here targets this bucket.
     */
    public String mBucket = "ly-prod";
    /**
     * Captured once in the constructor from the static application field, so a later reassignment
     * of that field is not seen by this instance.
     */
    public OSS mOss;
    /**
     * Shared by all uploads started from this instance. It is read when each SDK callback fires,
     * so it may be set after an upload starts. While it is null, events are dropped.
     */
    public ProgressCallBack mProgressCallBack;
    /**
     * Only chooses which base host is printed in the success log of the path-based upload. It does
     * not change the bucket or the request.
     */
    public boolean mUploadToHK = false;
    /**
     * 创建OSS预备
     */
    public OssService() {
        // Defaults to the non-HK log host.
        this(false);
    }

    public OssService(boolean uploadToHK) {
        mUploadToHK = uploadToHK;
        mOss = FaceShadowApplication.oss;
    }

    /**
     * Lets a caller wait for the credential refresh. Exactly one method is called per request, or
     * onGetSuccess at once when no user is logged in.
     */
    public interface OssTokenCallBack{
        void onGetSuccess();
        void onGetFailure();
    }

    /**
     * Refreshes credentials without telling anyone the outcome.
     */
    public void getOssSTSToken(Activity context){
        getOssSTSToken(context, null);
    }

    /**
     * Same fetch as OssSTSManger.updateSTSToken. The difference is that the observer gets the
     * Activity and the credentials go to this instance's captured client instead of the static
     * one. A null callback is allowed everywhere.
     */
    public void getOssSTSToken(Activity context, OssTokenCallBack ossTokenCallBack){
        if(!UserSession.isLoggedIn()) {
            if(ossTokenCallBack != null) {
                ossTokenCallBack.onGetSuccess();
            }
            return;
        }
        String userId = UserSession.getUserId();
        Network.getFaceShadowApi()
                .getSTSCredentials(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<HashMap<String, String>>>(context) {

                    @Override
                    public void onFailed() {
                        if(ossTokenCallBack != null) {
                            ossTokenCallBack.onGetFailure();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult<HashMap<String, String>> stsTokenResult) {
                        // The data map must hold the four lower-case keys. Absent ones become null
                        // values in the provider and the saved bean.
                        HashMap<String, String> map = stsTokenResult.getData();
                        String expiration = map.get("expiration");
                        String accessKeyId = map.get("accessKeyId");
                        String accessKeySecret = map.get("accessKeySecret");
                        String securityToken = map.get("securityToken");
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                        // Skipped when the application client was still null at construction time.
                        if(mOss != null) {
                            mOss.updateCredentialProvider(credentialProvider);
                        }
                        // Saved with the handling time, so other code reading UserSession sees the
                        // same token.
                        UserSession.saveSTSToken(System.currentTimeMillis(), new STSTokenBean(expiration, accessKeyId, accessKeySecret, securityToken));
                        if(ossTokenCallBack != null) {
                            ossTokenCallBack.onGetSuccess();
                        }
                    }
                });
    }

    /**
     * 视频的OSS路径
     */
    public static String getVideoObjectKey() {
        // Math.random is in [0,1), so r falls in [100000000, 199999999] and always has nine digits
        // with a leading 1. substring(1) keeps eight zero-padded digits, for example 0.2345 gives
        // 123450000 and then "23450000". The key is then the prefix, a yyyy/MM/dd folder, a
        // 17-digit timestamp, those digits and the extension.
        Date dt = new Date();
        double myNum = Math.random();
        long r = (long) ((1 + myNum) * Math.pow(10, 8));
        return "videos/" + new SimpleDateFormat("yyyy/MM/dd").format(dt) + "/" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(dt) + String.valueOf(r).substring(1) + ".mp4";
    }

    /**
     * 针对影厅封面
     */
    public static String getVideoThumbnailObjectKey() {
        // Same scheme as getVideoObjectKey, under the video hall thumbnail folder with a .jpg
        // extension.
        Date dt = new Date();
        double myNum = Math.random();
        long r = (long) ((1 + myNum) * Math.pow(10, 8));
        return "video-hall/thumbnails/" + new SimpleDateFormat("yyyy/MM/dd").format(dt) + "/" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(dt) + String.valueOf(r).substring(1) + ".jpg";
    }

    /**
     * 针对影厅视频
     */
    public static String getLargeVideoObjectKey() {
        // Same scheme, under the video hall video folder with a .mp4 extension.
        Date dt = new Date();
        double myNum = Math.random();
        long r = (long) ((1 + myNum) * Math.pow(10, 8));
        return "video-hall/videos/" + new SimpleDateFormat("yyyy/MM/dd").format(dt) + "/" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(dt) + String.valueOf(r).substring(1) + ".mp4";
    }

    /**
     * 图片的OSS路径
     */

    public static String getImageObjectKey() {
        // Same scheme, under the images folder with a .jpg extension.
        Date dt = new Date();
        double myNum = Math.random();
        long r = (long) ((1 + myNum) * Math.pow(10, 8));
        return "images/" + new SimpleDateFormat("yyyy/MM/dd").format(dt) + "/" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(dt) + String.valueOf(r).substring(1) + ".jpg";
    }


    /**
     * 异步上传字节数据
     *
     * @param ObjectKey OSS的文件路径
     * @param soundByte 要上传的byte流
     */

    public void asyncPutFile(String ObjectKey, byte[] soundByte) {
        // Timing starts before validation and is only used in the success log.
        final long upload_start = System.currentTimeMillis();
        // An empty key returns quietly, and the listener hears nothing.
        if (ObjectKey.equals("")) {
            return;
        }
        //构造上传请求
        if (soundByte.length > 0 && soundByte != null) {
            final String fileName = ObjectKey;
            // The SDK uploads directly from the in-memory array, so no file is needed.
            PutObjectRequest put = new PutObjectRequest(mBucket, fileName, soundByte);
            //异步设置进度条,上传进度，根据进度条进行定制
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                    // Long division is done before the cast, so 512 of 2048 bytes reports 25. The
                    // value runs from 0 to 100.
                    int progress = (int) (100 * currentSize / totalSize);
                    if (mProgressCallBack != null) {
                        mProgressCallBack.onProgressCallback(progress);
                    }
                }
            });
            //异步上传
            mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Elapsed seconds with fractions, for example 1500 ms gives 1.5.
                    float upload_cost_time = (System.currentTimeMillis() - upload_start) / 1000.0F;
                    LogUtils.e("OssService", "asyncPutFile---upload cost----->" + upload_cost_time);
                    if (mProgressCallBack != null) {
                        mProgressCallBack.onUploadSuccess(fileName);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // A client error and a service error are handled separately. When both are
                    // present, the listener is called twice, and the second message holds both
                    // texts joined.
                    String info = "";
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        info = clientException.toString();
                        if (mProgressCallBack != null) {
                            mProgressCallBack.onUploadFailure(info);
                        }
                    }
                    if (serviceException != null) {
                        // 服务异常
                        info += serviceException;
                        if (mProgressCallBack != null) {
                            mProgressCallBack.onUploadFailure(info);
                        }
                    }
                    String logInfo = "asyncPutFile---onFailure----->" + info;
                    if (serviceException != null) {
                        logInfo += "  errorCode -->" + serviceException.getErrorCode() + " hostId " + serviceException.getHostId();
                    }
                    LogUtils.e("OssService", logInfo);
                }
            });
        }

    }


    /**
     * 异步上图片个
     *
     * @param bitmap
     */
    public void asyncPutImage(String objectKey, Bitmap bitmap) {
        // A null bitmap or empty key stops here, before any compression work.
        if (objectKey.equals("") || bitmap == null) {
            return;
        }
        // The bitmap is re-encoded as JPEG and then sent through the byte upload path with its
        // validation and callbacks.
        byte[] imageByte = getBitmapByte(bitmap);
        asyncPutFile(objectKey, imageByte);
    }

    /**
     * 异步上图片个
     *
     * @param objectKey
     */
    public void asyncPutImage(final String objectKey, String imagePath) {
        // Measured from entry, including the file check.
        final long upload_start = System.currentTimeMillis();
        if (objectKey.equals("")) {
            return;
        }
        File file = new File(imagePath);
        // A path with no file returns quietly, with no failure callback.
        if (!file.exists()) {
            return;
        }
        // Here the SDK reads the file from the path itself instead of from a byte array held in
        // memory.
        PutObjectRequest put = new PutObjectRequest(mBucket, objectKey, imagePath);
        // 要求返回信息中返回CRC校验码
        put.setCRC64(OSSRequest.CRC64Config.YES);
        //异步设置进度条,上传进度，根据进度条进行定制
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // Same 0 to 100 percentage as the byte upload.
                int progress = (int) (100 * currentSize / totalSize);
                if (mProgressCallBack != null) {
                    mProgressCallBack.onProgressCallback(progress);
                }
            }
        });
        //异步上传
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                float upload_cost_time = (System.currentTimeMillis() - upload_start) / 1000.0F;
                LogUtils.e("OssUpload", "upload cost----->" + upload_cost_time);
                if (mProgressCallBack != null) {
                    mProgressCallBack.onUploadSuccess(objectKey);
                    // The full public path is logged only when a listener is set, using the host
                    // chosen by mUploadToHK followed by the key.
                    LogUtils.e("OssUpload", "oss urlPath----->" + (mUploadToHK ? "http://vcache.app-backend.example" : "http://syncache.app-backend.example") + objectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String info = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    info = clientException.toString();
                    if (mProgressCallBack != null) {
                        mProgressCallBack.onUploadFailure(info);
                    }
                }
                // Server-side failures log the error code, request id, host id and raw message
                // before the listener is told.
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.e("OssUpload", "ErrorCode----->" + serviceException.getErrorCode());
                    LogUtils.e("OssUpload", "RequestId----->" + serviceException.getRequestId());
                    LogUtils.e("OssUpload", "HostId----->" + serviceException.getHostId());
                    LogUtils.e("OssUpload", "RawMessage----->" + serviceException.getRawMessage());
                    info += serviceException.toString();
                    if (mProgressCallBack != null) {
                        mProgressCallBack.onUploadFailure(info);
                    }
                }
                // The prefix names asyncPutFile even though this is the path upload, so both
                // methods' failures look alike in the log.
                String logInfo = "asyncPutFile---onFailure----->" + info;
                if (serviceException != null) {
                    logInfo += "  errorCode -->" + serviceException.getErrorCode() + " hostId " + serviceException.getHostId();
                }
                LogUtils.e("OssService", logInfo);
            }
        });
    }


    /**
     * 获取图片的二进制流
     *
     * @param bitmap 压缩后的图片
     */

    public byte[] getBitmapByte(Bitmap bitmap) {
        // Always encoded as JPEG at quality 100, whatever the source image's format. flush and
        // close on a ByteArrayOutputStream do not affect the returned bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }


    /**
     * Replaces the single listener for all current and later uploads of this instance.
     */
    public void setProgressCallBack(ProgressCallBack progressCallBack) {
        this.mProgressCallBack = progressCallBack;
    }

    /**
     * onProgressCallback gets a percentage, onUploadSuccess gets the object key that was used, and
     * onUploadFailure gets the exception text.
     */
    public interface ProgressCallBack {
        void onProgressCallback(int progress);

        void onUploadSuccess(String ObjectKey);

        void onUploadFailure(String failure);
    }

}
