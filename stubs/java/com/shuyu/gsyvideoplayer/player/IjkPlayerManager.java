// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IjkPlayerManager
// (gsyvideoplayer-java, not served here): the ijkplayer-backed manager, as a plain stand-in.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager extends BasePlayerManager {
}
