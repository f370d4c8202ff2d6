// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.render.GSYRenderView
// (gsyvideoplayer-java, not served here): puts the surface the video is drawn on into the
// player's container. No frames are drawn.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GSYRenderView {
    private int uiStyle;

    /**
     * The listeners, filter, matrix and renderer of the real renderer are taken for its signature;
     * this stand-in draws nothing with them.
     */
    public void addView(Context context, ViewGroup textureViewContainer, int rotate, Object surfaceListener,
                        Object videoParamsListener, Object effectFilter, float[] transform, Object customRender,
                        int renderMode) {
        TextureView textureView = new TextureView(context);
        textureView.setRotation(rotate);
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textureViewContainer.addView(textureView, params);
    }

    public void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }
}
