package media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the encoded video of VideoEncoder into an MP4 file. Track 0 is the video track, the only
 * one this muxer takes; the muxer starts as soon as its format is known. Samples offered before
 * the start or after stop are dropped.
 */
public class VideoMuxer {
    public final MediaMuxer mediaMuxer;
    public int videoTrack = -1;
    public boolean muxerStarted = false;
    public boolean stopped = false;

    public VideoMuxer(String outputPath) throws IOException {
        mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public synchronized void addTrackFormat(int track, MediaFormat format) {
        if (videoTrack != -1 || stopped) {
            return;
        }
        videoTrack = mediaMuxer.addTrack(format);
        mediaMuxer.start();
        muxerStarted = true;
    }

    public synchronized boolean isVideoTrackAdded() {
        return videoTrack != -1;
    }

    public synchronized boolean isMuxerStarted() {
        return muxerStarted;
    }

    public synchronized void addSample(MuxerSample sample) {
        if (!muxerStarted) {
            return;
        }
        mediaMuxer.writeSampleData(videoTrack, sample.byteBuffer, sample.bufferInfo);
    }

    /**
     * Finishes the file. Stopping a muxer that never started only releases it.
     */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        try {
            if (muxerStarted) {
                muxerStarted = false;
                mediaMuxer.stop();
            }
        } catch (IllegalStateException e) {
            // MediaMuxer refuses to stop a file that got no sample.
            e.printStackTrace();
        } finally {
            mediaMuxer.release();
        }
    }

    public static class MuxerSample {
        public final int track;
        public final ByteBuffer byteBuffer;
        public final MediaCodec.BufferInfo bufferInfo;

        public MuxerSample(int track, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
            this.track = track;
            this.byteBuffer = byteBuffer;
            this.bufferInfo = bufferInfo;
        }
    }
}
