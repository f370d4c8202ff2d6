/*
 * Wraps a response body, forwarding its length and type and counting bytes as its source is read,
 * with the listener called after each read. The counting source is built lazily once and then
 * reused, so repeated source calls share one running total.
 */
package com.ralrinor.faceshadow.networklib.network;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class DownloadResponseBody extends ResponseBody {
    //实际的待包装响应体
    public ResponseBody responseBody;
    //进度回调接口
    public DownloadProgressListener listener;
    //包装完成的BufferedSource
    public BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The cache matters: a second wrapper would restart the count at zero while reading from
        // the same underlying source.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Reads of 8192 and then 1000 bytes report 8192 and then 9192. The final read
                // returns -1, adds nothing and reports done as true.
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                //回调，如果contentLength()不知道长度，会返回-1
                if (listener != null) {
                    // The count is -1 when the length is unknown, so a listener that works out a
                    // percentage must check for it.
                    listener.progress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
