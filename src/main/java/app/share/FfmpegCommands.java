/*
 * Builds ffmpeg argument arrays by splitting a format string on spaces, so a path containing
 * spaces becomes several arguments.
 */
package app.share;

public class FfmpegCommands {
    public static String[] imageInputArgs(String path){
        return String.format("-i %s", path).split(" ");
    }

    public static String[] frameExtractArgs(String inputPath, String outputPath){
        return String.format("-y -i %s -f image2 -t 0.001 %s", inputPath, outputPath).split(" ");
    }
}
