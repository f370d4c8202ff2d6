/*
 * A ValueCallback that unboxes the incoming Number and always answers Boolean.FALSE; neither
 * constructor argument affects the result.
 */
package app.videoeditor.track.listener;

import com.bilibili.studio.videoeditor.widgets.track.cover.BiliEditorTrackCoverEditView;

public class CoverTrackFilter implements ValueCallback {
    public BiliEditorTrackCoverEditView editView;

    public CoverTrackFilter(BiliEditorTrackCoverEditView editView, boolean lastIsClip) {
        this.editView = editView;
    }

    @Override
    public Object invoke(Object value) {
        // A value that is not a Number throws ClassCastException here.
        accepts(((Number) value).intValue());
        return Boolean.FALSE;
    }

    // Rejects every value.
    public final boolean accepts(int value) {
        return false;
    }
}
