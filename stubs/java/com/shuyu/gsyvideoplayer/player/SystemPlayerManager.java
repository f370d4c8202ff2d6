// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.SystemPlayerManager
// (gsyvideoplayer-java, not served here): the MediaPlayer-backed manager, as a plain stand-in.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager extends BasePlayerManager {
}
