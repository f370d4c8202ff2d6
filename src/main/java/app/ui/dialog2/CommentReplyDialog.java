/*
 * Builds the reply bar for a comment on top of EmojiInputDialog. The constructor makes the dialog
 * its own InputListener, so the base class's emoji-toggle and send events pass through to the
 * ReplyListener given to setListener. createContentView inflates the layout and can hide the
 * bottom action bar. It also sends share and like taps to that same listener. The liked flag lives
 * here and flips on each like tap, so the icon changes right away.
 */
package app.ui.dialog2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrinor.faceshadow.R;

import app.DebouncedClickListener;
import app.anim.BounceAnimations;

public class CommentReplyDialog extends EmojiInputDialog implements EmojiInputDialog.InputListener{

    /**
     * Read only inside createContentView; set it to false before the content view is built to hide
     * the share and like bar.
     */
    boolean showBottomBar = true;
    //监听初始化EmojiInputDialog是否需要显示EmojiView
    private boolean keepOpen;
    private ImageView likeIcon;
    private boolean liked;
    private ReplyListener listener;

    private Activity activity2;

    public CommentReplyDialog(Activity activity, boolean showOpening, boolean liked) {
        super(activity);
        this.activity2 = activity;
        setInputListener(this);
        // The showOpening argument is what shouldStartWithEmoji later returns to the base dialog.
        this.keepOpen = showOpening;
        this.liked = liked;
    }

    @Override
    public void onEmojiToggled(boolean isVisible) {
        if (listener != null) {
            listener.onEmojiToggled(isVisible);
        }
    }

    @Override
    public void onSendClicked(String text) {
        if (listener != null) {
            listener.onSendClicked(text);
        }
    }

    @Override
    public View createContentView() {
        View contentView2 = LayoutInflater.from(activity2).inflate(R.layout.layout_dialog_for_comment_reply, null);
        final RelativeLayout bottomActionBar = contentView2.findViewById(R.id.layout_bottom_action);
        if(!showBottomBar){
            bottomActionBar.setVisibility(View.GONE);
        }

        contentView2.findViewById(R.id.icon_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onShareClicked();
                }
            }
        });

        likeIcon = contentView2.findViewById(R.id.icon_liked);
        updateLikeIcon(liked);
        likeIcon.setOnClickListener(new DebouncedClickListener(){

            @Override
            public void onDebouncedClick(View v) {
                // Without a listener a tap does nothing: no callback, no bounce and no change of
                // liked. With one, a tap when liked is false shows the complete icon and sets
                // liked to true, and the next tap reverses both.
                if(listener != null){
                    listener.onLikeClicked();
                    ObjectAnimator likeAnimator = BounceAnimations.createDefaultBounceAnimator(likeIcon);
                    likeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    likeAnimator.setDuration(800L);
                    likeAnimator.setRepeatCount(0);
                    likeAnimator.start();
                    updateLikeIcon(!liked);
                    liked = !liked;
                }
            }
        });

        return contentView2;
    }

    @Override
    public boolean shouldStartWithEmoji() {
        return keepOpen;
    }

    /**
     * Only swaps the drawable and leaves the liked field alone; likeIcon is assigned in
     * createContentView, so this needs that to have run first.
     */
    public void updateLikeIcon(boolean liked){
        if(liked){
            likeIcon.setImageResource(R.mipmap.icon_like_type_three_complete);
        }else{
            likeIcon.setImageResource(R.mipmap.icon_like_type_three);
        }
    }

    public void setListener(ReplyListener l){
        this.listener = l;
    }

    public interface ReplyListener{
        void onEmojiToggled(boolean open);
        void onSendClicked(String text);
        void onLikeClicked();
        public void onShareClicked();
    }

}
