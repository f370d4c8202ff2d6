/*
 * Builds and runs ffmpeg cut commands, empties working folders, reads timing values from the
 * shared editor state and supplies preview frames. Each timing getter picks its source with
 * isSpecialMode: at step 2 it reads the video settings, at any other step it reads the seek state.
 * Preview frames are matched by formatted time against AppConfig.pairs and cached in
 * ImageMemoryCache. The synchronous and background loaders share one cache key format, and
 * previewBitmap holds the last frame either of them produced. reset clears the pairs, the cache
 * and the clip list together, so frames from an earlier video are not reused.
 */
package clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import app.model.data.TextPair;
import app.imagecache.BitmapDecoder;
import app.imagecache.ImageMemoryCache;
import app.imagecache.LogUtil;
import app.model.manager.EditorData;
import app.videoeditor.track.clip.MediaClip;
import app.videoloader.TimeUtil;
import app.resources.AppConfig;
import callback.Callback;
import app.ui.dialog2.ConfirmDialog;
import util.StoragePaths;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoClipper{

    /**
     * Last preview frame found or decoded. The background path writes it on the UI thread through
     * ImageView.post.
     */
    public Bitmap previewBitmap;
    /**
     * True until the first cache miss in getPreviewBitmapByTime. That miss decodes synchronously,
     * and every later miss decodes in the background.
     */
    public boolean firstFrameLoad = true;

    public void refreshRandomId() {
        // nextId gives a time-based id that rises on each call, so two refreshes never give the
        // same value.
        randomId = StringUtils.nextId();
        LogUtil.info("BilibiliActivity--->createRandomVideoIds--randomNumID:" + randomId);
    }

    /**
     * Keeps this starting value until refreshRandomId or reset runs.
     */
    public long randomId = 291;

    public String[] buildClipCommand(Context context, String in, long startTime, long endTime) {
        String dir = StoragePaths.getClipDir(context.getApplicationContext());
        //每次压缩前，清除目标文件夹下的文件
        File file = new File(dir);
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file2 : listFiles) {
                file2.delete();
            }
        }
        //cut
        String[] cmdStr2 = {"-ss", TimeUtil.formatHmsMillis(startTime), "-i", in, "-c", "copy", "-t", TimeUtil.formatHmsMillis(endTime), dir + "result.mp4"};
        LogUtil.info("SaveVideoActivity....cmdStr2:" + cmdStr2.toString());
        return cmdStr2;
    }

    public void runFfmpeg(Context context, String[] cmd, ExecuteBinaryResponseHandler callback) {

        try {
            // Every FFmpeg event is forwarded to the caller's handler when one is given. If a
            // command is already running, the exception is caught and printed, and the handler
            // receives no event at all.
            FFmpeg.getInstance(context.getApplicationContext()).execute(cmd, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    LogUtil.info("SaveVideoActivity....clipOver");
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                }

                @Override
                public void onProgress(String message) {
                    if (callback != null) {
                        callback.onProgress(message);
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (callback != null) {
                        callback.onFailure(message);
                    }
                }

                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    public void clearHistory(Context context) {
        // This empties the compress folder, not the clip folder that buildClipCommand uses.
        String dir = StoragePaths.getCompressDir(context.getApplicationContext());
        //清除目标文件夹下的文件
        File file = new File(dir);
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file2 : listFiles) {
                String deleFileName = file2.getAbsolutePath();
                file2.delete();
                // Logs the number of entries left after each delete.
                LogUtil.info("BilibiliActivity--->deleHistory--deletFileName:" + deleFileName + " residue:" + file.listFiles().length);
            }
        }
    }

    public long getDuration() {
        // Special mode returns the settings' total duration; otherwise it returns the current seek
        // offset.
        if (isSpecialMode()) {
            return EditorData.getInstance().getVideoSettings().getTotalDuration();
        }
        return EditorData.getInstance().getSeekState().getOffset();
    }

    /**
     * Same result as getFirstFrameTime(): the kept part's start (the settings end time) in special
     * mode, otherwise 0.
     */
    public long getPlaybackPosition() {
        if (isSpecialMode()) {
            return EditorData.getInstance().getVideoSettings().getEndTime();
        }
        return 0;
    }

    /**
     * 异步加载预览图
     */
    public void loadPreview(String path, int width, int height, ImageView iv) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a new thread so decoding stays off the caller's thread. The catch
                    // for Throwable also covers errors such as running out of memory.
                    Bitmap bitmap = BitmapDecoder.decodeScaled(path, width, height);
                    if(bitmap != null) {
                        // Same key format as getPreviewBitmapByTime, so a frame cached here is
                        // found there on a later lookup.
                        String key = StringUtils.md5(path + "_" + AppConfig.cacheSuffix) + "_" + width + "x" + height;
                        ImageMemoryCache.getInstance().put(key, bitmap);
                        // Views may only be touched on the UI thread, so the result is posted to
                        // the ImageView.
                        iv.post(new Runnable() {
                            @Override
                            public void run() {
                                iv.setImageBitmap(bitmap);
                                previewBitmap = bitmap;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public long getFirstFrameTime() {
        boolean special = isSpecialMode();
        if (special) {
            return EditorData.getInstance().getVideoSettings().getEndTime();
        }
        return 0;
    }


    public long getEndTime() {
        boolean special = isSpecialMode();
        long endTime = EditorData.getInstance().getSeekState().getOffset();
        // Special mode returns the settings' start time; otherwise it returns the seek offset read
        // above.
        if (special) {
            return EditorData.getInstance().getVideoSettings().getStartTime();
        } else {
            return endTime;
        }
    }

    public int getFrameCount() {
        int frameCount = EditorData.getInstance().getSeekState().getIndex();
        boolean special = isSpecialMode();
        // In special mode the value comes from the video settings instead of the seek index.
        if (special) {
            return EditorData.getInstance().getVideoSettings().getVolume();
        }
        return frameCount;
    }

    //从裁剪视频的过程中解析progress

    public String[] parseProgress(String progressStr) {
        // Expects an ffmpeg progress line. The 6 characters of "frame=" are skipped, the frame
        // count is read up to "fps=", and the time is read between "time=" and "bitrate=". For
        // example, "frame=  120 fps= 30 ... time=00:00:04.00 bitrate=..." gives {"120",
        // "00:00:04.00"}. A line without these markers makes substring throw.
        if (progressStr != null) {
            return new String[] {
                    progressStr.substring(6, progressStr.indexOf("fps=")).trim(),
                    progressStr.substring(progressStr.indexOf("time=") + 5, progressStr.indexOf("bitrate=")).trim()
            };
        }
        return null;
    }

    public Bitmap getPreviewBitmapByTime(long time, int width, int height, ImageView imageView) {
        // The match is exact string equality, so time has to format to the same hundredths text
        // that was stored in pair.second.
        String pegTime = TimeUtil.formatHmsHundredths(time);
        for (TextPair pair : AppConfig.pairs) {
            //pair 含义：first是图片路径，second是对应的视频时间
            if (pegTime.equals(pair.second)) {
                String key = StringUtils.md5(pair.first + "_" + AppConfig.cacheSuffix) + "_" + width + "x" + height;
                Bitmap bitmap = ImageMemoryCache.getInstance().get(key);
                if (bitmap == null) {
                    //第一次 进行同步获取
                    if (firstFrameLoad) {
                        bitmap = BitmapDecoder.decodeScaled(pair.first, width, height);
                        ImageMemoryCache.getInstance().put(key, bitmap);
                        this.previewBitmap = bitmap;
                        firstFrameLoad = false;
                    } else {
                        // 否则进行异步获取
                        loadPreview(pair.first, width, height, imageView);
                    }
                } else {
                    this.previewBitmap = bitmap;
                }
                return bitmap;
            }
        }
        // No pair matched: every stored time is logged for comparison and null is returned.
        String all = "";
        for (TextPair pair : AppConfig.pairs) {
            all += "--" + pair.second;
        }
        LogUtil.info("BilibiliActivity---getPreviewBitmaByTime--noFind-pegTime:" + pegTime + " all:" + all);
        return null;
    }

    public long getRandomId() {
       return randomId;
    }

    public void reset() {
        // All four steps belong together: a new id, no stored frame times, one empty clip and an
        // empty image cache.
        refreshRandomId();
        AppConfig.pairs.clear();
        MediaClip mediaClip = new MediaClip();
        ArrayList<MediaClip> list = new ArrayList<>();
        list.add(mediaClip);
        EditorData.getInstance().setClips(list);
        ImageMemoryCache.getInstance().clear();
    }

    public boolean isSpecialMode() {
        // Step 2 is the only step that counts as special mode; the getters above switch their
        // source on this result.
        return EditorData.getInstance().getStepRange().getStep() == 2;
    }

    public void showDeleteConfirm(Context context, Callback callback) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.showMessage("您要删除此片段吗？");
        // The labels are swapped: the button reached through getCancelButton reads "删除", and it is
        // the one that runs the callback and then closes the dialog.
        dialog.getSureButton().setText("取消");
        dialog.getCancelButton().setText("删除");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.perform();
                dialog.dismiss();
            }
        });
    }
}
