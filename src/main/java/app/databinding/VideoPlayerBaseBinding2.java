/*
 * Holds twenty-three views of a player layout in public final fields, filled once by a subclass
 * through the constructor. The subclass finds the views and passes them in; this class only stores
 * each one unchanged. Passing the binding component, root and local field count straight to
 * ViewDataBinding leaves rebind handling to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoPlayerBaseBinding2 extends ViewDataBinding {
    public final ImageView backButton;
    public final TextView currentLandText;
    public final ImageView inputButton;
    public final ImageView landInviteButton;
    public final ImageView lockButton;
    public final ImageView moreButton;
    public final ImageView msgStatusButton;
    public final ImageView playPauseButton;
    public final ImageView rightInputButton;
    public final ImageView rightMsgStatusButton;
    public final ImageView syncLandButton;
    public final ImageView videoListButton;
    /**
     * Container types are fixed here. If the layout changes one, for example rightLayout away from
     * FrameLayout, this field type and the subclass cast must change together.
     */
    public final LinearLayout bottomLayout;
    public final FrameLayout rightLayout;
    public final LinearLayout seekLayout;
    public final LinearLayout topLayout;
    public final SeekBar progressBar;
    public final RecyclerView audienceList;
    public final RecyclerView msgList;
    public final TextView titleText;
    public final TextView totalLandText;
    /**
     * Declared as TextClock, not TextView, so the subclass slot feeding it must hold a TextClock,
     * or the cast fails at construction.
     */
    public final TextClock clockText;
    public final TextView onlineCountText;
    /**
     * Twenty-three positional parameters, twelve of type ImageView. A subclass that swaps two of
     * them still compiles but wires each field to the other view, so VideoPlayerBinding2's super
     * call must keep this exact order.
     */
    public VideoPlayerBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backButton
        , TextView currentLandText
        , ImageView inputButton
        , ImageView landInviteButton
        , ImageView lockButton
        , ImageView moreButton
        , ImageView msgStatusButton
        , ImageView playPauseButton
        , ImageView rightInputButton
        , ImageView rightMsgStatusButton
        , ImageView syncLandButton
        , ImageView videoListButton
        , LinearLayout bottomLayout
        , FrameLayout rightLayout
        , LinearLayout seekLayout
        , LinearLayout topLayout
        , SeekBar progressBar
        , RecyclerView audienceList
        , RecyclerView msgList
        , TextView titleText
        , TextView totalLandText
        , TextClock clockText
        , TextView onlineCountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.currentLandText = currentLandText;
        this.inputButton = inputButton;
        this.landInviteButton = landInviteButton;
        this.lockButton = lockButton;
        this.moreButton = moreButton;
        this.msgStatusButton = msgStatusButton;
        this.playPauseButton = playPauseButton;
        this.rightInputButton = rightInputButton;
        this.rightMsgStatusButton = rightMsgStatusButton;
        this.syncLandButton = syncLandButton;
        this.videoListButton = videoListButton;
        this.bottomLayout = bottomLayout;
        this.rightLayout = rightLayout;
        this.seekLayout = seekLayout;
        this.topLayout = topLayout;
        this.progressBar = progressBar;
        this.audienceList = audienceList;
        this.msgList = msgList;
        this.titleText = titleText;
        this.totalLandText = totalLandText;
        this.clockText = clockText;
        this.onlineCountText = onlineCountText;
    }
}
