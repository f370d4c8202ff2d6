/*
 * Adds an int progress to the imported Message type, with no range check.
 */
package com.ralrinor.faceshadow.home.message;

import io.rong.imlib.model.Message;

public class ProgressMessage extends Message {
    public int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
