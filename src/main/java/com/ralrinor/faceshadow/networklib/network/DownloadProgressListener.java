/*
 * Callback for body reads: bytes so far, total length, end flag.
 */
package com.ralrinor.faceshadow.networklib.network;

public interface DownloadProgressListener {
    void progress(long read, long count, boolean done);
}
