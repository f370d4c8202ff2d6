package app.anim;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Pauses a list's playing video once scrolling has moved less than half of its player into
 * sight. Players are found in the rows by the id video_player.
 */
public class VideoScrollListener extends RecyclerView.OnScrollListener {

    public final Rect visibleRect = new Rect();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View player = recyclerView.getChildAt(i).findViewById(R.id.video_player);
            if (!(player instanceof GSYVideoView) || !((GSYVideoView) player).isInPlayingState()) {
                continue;
            }
            boolean visible = player.getLocalVisibleRect(visibleRect);
            long shownArea = (long) visibleRect.width() * visibleRect.height();
            long fullArea = (long) player.getWidth() * player.getHeight();
            if (!visible || shownArea * 2 < fullArea) {
                ((GSYVideoView) player).onVideoPause();
            }
        }
    }
}
