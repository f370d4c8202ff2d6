/*
 * On each animator frame, steps the cover edit view's scroller and stores its current x as the
 * view's scroll start. Once the scroller reports no more motion it is forced finished, but this
 * listener does not stop the animator.
 */
package app.videoeditor.track.listener;

import android.animation.ValueAnimator;

import app.imagecache.LogUtil;
import app.model.callback.Equality;

import com.bilibili.studio.videoeditor.widgets.track.cover.BiliEditorTrackCoverEditView;

public class CoverTimeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BiliEditorTrackCoverEditView editView;

    public CoverTimeAnimatorListener(BiliEditorTrackCoverEditView editView) {
        this.editView = editView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        LogUtil.info("TimeAnimatiorListener---onAnimationUpdate--ValueAnimator");
        // computeScrollOffset must run once per frame for getCurrX to advance.
        if (BiliEditorTrackCoverEditView.getScroller(editView).computeScrollOffset()) {
            int currX = BiliEditorTrackCoverEditView.getScroller(editView).getCurrX();
            BiliEditorTrackCoverEditView.getScrollStartX(editView);
            BiliEditorTrackCoverEditView.setScrollStartX(editView, currX);
            Equality.equal(BiliEditorTrackCoverEditView.getDragView(editView), BiliEditorTrackCoverEditView.getLeftHandle(editView));
        } else {
            BiliEditorTrackCoverEditView.getScroller(editView).forceFinished(true);
        }
    }
}
