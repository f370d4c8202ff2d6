package app.model.callback;

import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

/**
 * onProgress, onFailure, onStart and onFinish ignore their input.
 */
public class FFmpegCallback implements FFmpegExecuteResponseHandler {
    @Override
    public void onSuccess(String message) {
        throw null;
    }

    @Override
    public void onProgress(String message) {
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
