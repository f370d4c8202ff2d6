/*
 * Binds the video player and its card container after the text-post binding has filled the header
 * and content fields. unbind clears both and then releases the base levels.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import cn.jzvd.JzVideoPlayer;

import com.ralrinor.faceshadow.R;

public class DynamicChildContentAdapter$VideoDynamicHolder_ViewBinding extends DynamicChildContentAdapter$TextDynamicHolder_ViewBinding {
  public DynamicChildContentAdapter.VideoDynamicHolder target6;

  public DynamicChildContentAdapter$VideoDynamicHolder_ViewBinding(DynamicChildContentAdapter.VideoDynamicHolder target6,
      View source) {
    super(target6, source);

    this.target6 = target6;

    // Must be a JzVideoPlayer, since the holder later calls setUp on it and reads its
    // thumbImageView and imageBottomBg.
    target6.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", JzVideoPlayer.class);
    target6.mLayoutVideoPlayer = Utils.findRequiredViewAsType(source, R.id.layout_video_player, "field 'mLayoutVideoPlayer'", CardView.class);
  }

  @Override
  public void unbind() {
    DynamicChildContentAdapter.VideoDynamicHolder target6 = this.target6;
    if (target6 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target6 = null;

    target6.mVideoplayer = null;
    target6.mLayoutVideoPlayer = null;

    super.unbind();
  }
}
