/*
 * Serializable description of a source video: its path, business type, voice effect, playback
 * rate, durations and role in a theme.
 */
package app.model.data;

import java.io.Serializable;

// 视频属性
public class VideoInfo implements Serializable {

    /**
     * Defaults: mediaFileType 1, playRate 1.0, role 0; all other fields are zero or null.
     */
    public int mediaFileType = 1;
    public String videoPath; // 视频路径
    public int bizFrom; // 业务类型
    public String voiceFx; // 变声效果
    public float playRate = 1.0f; // 被拍视频播放速率
    public long duration; // 被拍视频时长
    public long frameDuration; // 被拍视频帧时长
    public int mRoleInTheme = 0;//对应的主题中的角色
    public int getRoleInTheme() {
        return mRoleInTheme;
    }

    public void setRoleInTheme(int roleInTheme) {
        this.mRoleInTheme = roleInTheme;
    }

    public VideoInfo() {
    }

    /**
     * Sets only videoPath; every other field keeps the defaults above.
     */
    public VideoInfo(String filePath) {
        videoPath = filePath;
    }
}
