package app.resources;

import app.model.data.TextPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state of the video clipper, shared by its screens for the life of the process.
 */
public class AppConfig {
    /**
     * The video picked for clipping, and the file the clipper screen works on.
     */
    public static String videoPath;
    public static String outPath;
    /**
     * Extracted frames, first = image path, second = the frame's time. BilibiliActivity keeps
     * frames, BilibiliActivityOld frameInfos and BilibiliActivityOld002 frameList.
     */
    public static List<TextPair> frames;
    public static List<TextPair> frameInfos;
    public static List<TextPair> frameList;
    /**
     * Preview frames looked up by time.
     */
    public static List<TextPair> pairs = new ArrayList<>();
    /**
     * The path whose frame extraction last finished, so the same file reuses its frames.
     */
    public static String lastPathExtract;
    /**
     * Parts of the bitmap cache keys, so entries made under another version or scheme never match.
     */
    public static String appVersion = "1.4.7";
    public static String cacheSuffix = "clip";
}
