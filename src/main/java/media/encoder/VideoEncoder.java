/*
 * Encodes raw YUV camera frames to H.264 with an Android MediaCodec on its own thread and writes
 * the encoded samples to a VideoMuxer. Producers call queueFrame, and run takes frames oldest
 * first and passes each one to encodeFrame. startRecording makes the muxer, starts the thread on
 * its first call and sets muxerReady; run waits on lock until that flag is set and then starts the
 * codec. stopRecording clears running, which makes run stop the codec and wait again. requestStop
 * ends the loop for good.
 */
package media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Vector;

public class VideoEncoder extends Thread {
    /**
     * Monitor for the muxerReady and stopRequested handoff; run waits on it while idle, and
     * setMuxerReady and requestStop notify it.
     */
    public final Object lock = new Object();

    public MediaFormat format;
    public byte[] convertedFrame;
    public MediaCodecInfo codecInfo;
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo;
    public volatile boolean running = false;
    public volatile boolean stopRequested = false;
    public volatile boolean muxerReady = false;

    public int width, height;

    /**
     * FIFO of raw frames: queueFrame appends, and run removes index 0 while holding the same
     * monitor that reset uses to clear it.
     */
    public Vector<byte[]> pendingFrames;
    public WeakReference<VideoMuxer> muxerRef;
    /**
     * Held while recording, since muxerRef alone would let it be collected.
     */
    public VideoMuxer recordingMuxer;

    public VideoEncoder(int width, int height, WeakReference<VideoMuxer> muxerRef) {
        super();
        this.width = width;
        this.height = height;
        this.muxerRef = muxerRef;
        pendingFrames = new Vector<>();
        prepare();
    }

    /**
     * An encoder that makes its own muxer on each startRecording.
     */
    public VideoEncoder(int width, int height, int frameRate) {
        // The frame rate is applied only when prepare found an AVC encoder; otherwise format stays
        // null.
        this(width, height, new WeakReference<VideoMuxer>(null));
        if (format != null) {
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        }
    }

    /**
     * Starts a new MP4 in the cache folder (java.io.tmpdir) and lets run start the codec. The
     * encoder thread is started on the first call.
     */
    public void startRecording() {
        try {
            recordingMuxer = new VideoMuxer(File.createTempFile("record", ".mp4").getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        muxerRef = new WeakReference<>(recordingMuxer);
        // A Thread can be started once only, so later recordings reuse the loop already running.
        if (getState() == Thread.State.NEW) {
            start();
        }
        // Set after muxerRef points at the new muxer, so the codec that run starts writes to this
        // file.
        setMuxerReady(true);
    }

    /**
     * run stops the codec and waits for the next startRecording; the file is finished here.
     */
    public void stopRecording() {
        reset();
        if (recordingMuxer != null) {
            recordingMuxer.stop();
            recordingMuxer = null;
        }
    }


    /**
     * Returns the first codec in MediaCodecList order that is an encoder and lists the MIME type
     * (compared ignoring case), or null when no codec matches.
     */
    public static MediaCodecInfo findEncoder(String mime) {
        int nbCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < nbCodecs; i++) {
            MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
            if (!mci.isEncoder()) {
                continue;
            }
            String[] types = mci.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mime)) {
                    return mci;
                }
            }
        }
        return null;
    }

    // Copies the luma plane and swaps each byte pair of the interleaved chroma plane
    public static void swapChromaPairs(byte[] I420, byte[] NV12, int width, int height) {
        // The first width*height bytes (luma) are copied as they are. Example: 4x2 gives uvStart
        // 8, and bytes 8..11 come out as 9,8,11,10.
        int uvStart = width * height;
        System.arraycopy(I420, 0, NV12, 0, uvStart);
        int i = uvStart;
        // The bytes after uvStart must be even in number, and NV12 must be at least as long as
        // I420, or the index runs out of range.
        while (i < I420.length) {
            NV12[i] = I420[i + 1];
            NV12[i + 1] = I420[i];
            i += 2;
        }
    }

    public void queueFrame(byte[] frame) {
        // Frames that arrive while no recording is ready are dropped instead of piling up.
        if (pendingFrames != null && muxerReady) {
            pendingFrames.add(frame);
        }
    }

    public final void encodeFrame(byte[] frame) {
        convertedFrame = new byte[frame.length];
        swapChromaPairs(frame, convertedFrame, width, height);

        ByteBuffer[] encoderInputBuffers = codec.getInputBuffers();
        ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();

        // The timeout is in microseconds (10 ms). If no input buffer frees up in time, this frame
        // is skipped, but output is still drained below.
        int inputBufferIndex = codec.dequeueInputBuffer(10000);
        if (inputBufferIndex >= 0) {

            ByteBuffer inputBuffer = encoderInputBuffers[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(convertedFrame);

            // Timestamps come from the monotonic clock in microseconds, so samples keep their real
            // capture spacing.
            long presentationTimeUs = System.nanoTime() / 1000L;
            codec.queueInputBuffer(inputBufferIndex, 0, convertedFrame.length, presentationTimeUs, 0);
        }

        int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
        // Drains each output that is ready. An INFO_ code is handled once, and the loop goes on
        // only while dequeue returns a real buffer index.
        do {
            switch (outputBufferIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    encoderOutputBuffers = codec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {

                    MediaFormat newFormat = codec.getOutputFormat();
                    VideoMuxer videoMuxer = muxerRef.get();
                    if (videoMuxer != null) {
                        // The muxer gets the final output format, with the codec's config data, as
                        // track 0.
                        videoMuxer.addTrackFormat(0, newFormat);
                    }
                    break;
                }
                default:
                    if (outputBufferIndex < 0) {
                        break;
                    }

                    ByteBuffer outputBuffer = encoderOutputBuffers[outputBufferIndex];
                    if (outputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + outputBufferIndex + " was null");
                    } else {
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

                            // Config buffers are not written as samples: with size 0 they skip the
                            // muxer but are still released below.
                            bufferInfo.size = 0;
                        }

                        if (bufferInfo.size != 0) {
                            VideoMuxer videoMuxer = muxerRef.get();
                            if (videoMuxer != null) {
                                // Adds the track here as well, for a muxer that never saw
                                // INFO_OUTPUT_FORMAT_CHANGED.
                                if (!videoMuxer.isVideoTrackAdded()) {
                                    videoMuxer.addTrackFormat(0, codec.getOutputFormat());
                                }
                            }

                            ByteBuffer frameBytes = outputBuffer;
                            // Limits the buffer to the valid bytes that the codec reported.
                            frameBytes.position(bufferInfo.offset);
                            frameBytes.limit(bufferInfo.offset + bufferInfo.size);

                            if (videoMuxer != null) {
                                // Samples are written only once the muxer has started; until then
                                // encoded output is thrown away.
                                if (videoMuxer.isMuxerStarted()) {
                                    VideoMuxer.MuxerSample sample = new VideoMuxer.MuxerSample(0, frameBytes, bufferInfo);
                                    videoMuxer.addSample(sample);
                                }
                            }
                        }

                        // Every buffer taken from the codec is given back, whether or not it was
                        // written.
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                    }
                    break;
            }

            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);

        } while (outputBufferIndex >= 0);
    }

    public void requestStop() {
        synchronized (lock) {
            stopRequested = true;
            lock.notifyAll();
        }
    }

    public final void prepare() {
        // Holds one YUV 4:2:0 frame, 1.5 bytes per pixel. Example: 640x480 gives 460800 bytes.
        convertedFrame = new byte[width * height * 3 / 2];
        bufferInfo = new MediaCodec.BufferInfo();

        codecInfo = findEncoder(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (codecInfo == null) {
            return;
        }

        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 4000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // Semi-planar input is why encodeFrame swaps each chroma byte pair before queuing.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // One key frame every 10 seconds, at a 4 Mbit/s target bitrate.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
    }

    /**
     * Synchronized on this, so clearing cannot overlap run taking a frame. Clearing running makes
     * run stop the codec on its next pass.
     */
    synchronized public void reset() {
        running = false;
        muxerReady = false;
        pendingFrames.clear();
    }

    public void setMuxerReady(boolean ready) {
        synchronized (lock) {
            this.muxerReady = ready;
            lock.notifyAll();
        }
    }

    public final void startCodec() throws IOException {
        codec = MediaCodec.createByCodecName(codecInfo.getName());
        // Configured with format from prepare. The codec exists from here on, and running tells
        // run to start encoding.
        codec.configure(this.format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        running = true;
    }

    public final void stopCodec() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        running = false;
    }

    @Override
    public void run() {
        // No Runnable target was passed to the constructor, so Thread.run does nothing here.
        super.run();
        // Idle passes stop any codec, then wait; a wakeup without muxerReady just loops back and
        // waits again.
        while(!stopRequested) {
            if (!running) {
                stopCodec();
                synchronized (lock) {
                    if(!muxerReady && !stopRequested) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
                if(muxerReady) {
                    try {
                        // If the codec cannot be made, it is tried again after 100 ms, for as long
                        // as muxerReady stays true.
                        startCodec();
                    } catch (IOException e) {
                        running = false;
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ignored) {}
                    }
                }
            }
            else {
                byte[] frame = null;
                synchronized (this) {
                    if(!pendingFrames.isEmpty()) {
                        frame = pendingFrames.remove(0);
                    }
                }
                if(frame != null) {
                    try {
                        encodeFrame(frame);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                        // The codec is released without stop and dropped. Because muxerReady is
                        // still set, the next pass makes a new codec.
                        codec.release();
                        codec = null;
                        running = false;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // Also frees the codec when requestStop ends the loop while a recording is running.
        stopCodec();
    }
}
