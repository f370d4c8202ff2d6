package app.ui.util.image;

import java.io.File;

/**
 * Callbacks of ImageCompressor, all on the main thread.
 */
public interface ImageCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
