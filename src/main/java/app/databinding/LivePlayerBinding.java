/*
 * Gives typed, final access to the nineteen views of the live player screen, so callers need no
 * view lookups. These are the player, the seek bar, the chat list and input, the audience list and
 * counters, the play list and the background. The subclass finds the views and passes them in, and
 * this class only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;
import com.ralrinor.faceshadow.customer.banner.view.BoxHallConstraintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class LivePlayerBinding extends ViewDataBinding {
  /**
   * The root layout supplied by the subclass; in LivePlayerBindingImpl it is slot 0, the same view
   * passed as _root.
   */
  public final BoxHallConstraintLayout root;

  public final TextView chatText;

  public final View fillView;

  public final ImageView backgroundImage;

  public final ImageView emojiImage;

  public final ImageView inviteImage;

  public final LinearLayout audienceLayout;

  public final LinearLayout bottomLayout;

  public final LinearLayout playListLayout;

  public final SeekBar progressBar;

  public final EmptyControlVideo player;

  public final SmartRefreshLayout refreshLayout;

  public final RelativeLayout playListContainer;

  public final RelativeLayout playerContainer;

  public final RecyclerView chatList;

  public final RecyclerView audienceList;

  public final TextView audienceOnlineText;

  public final TextView videoInfoText;

  public final TextView playListCountText;

  /**
   * _root and _localFieldCount go to ViewDataBinding, and every other parameter is stored
   * unchanged in its field. _localFieldCount is the number of observable fields the binding
   * tracks, 0 in LivePlayerBindingImpl.
   */
  public LivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BoxHallConstraintLayout root, TextView chatText, View fillView, ImageView backgroundImage,
      ImageView emojiImage, ImageView inviteImage, LinearLayout audienceLayout,
      LinearLayout bottomLayout, LinearLayout playListLayout, SeekBar progressBar,
      EmptyControlVideo player, SmartRefreshLayout refreshLayout, RelativeLayout playListContainer,
      RelativeLayout playerContainer, RecyclerView chatList, RecyclerView audienceList,
      TextView audienceOnlineText, TextView videoInfoText, TextView playListCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.chatText = chatText;
    this.fillView = fillView;
    this.backgroundImage = backgroundImage;
    this.emojiImage = emojiImage;
    this.inviteImage = inviteImage;
    this.audienceLayout = audienceLayout;
    this.bottomLayout = bottomLayout;
    this.playListLayout = playListLayout;
    this.progressBar = progressBar;
    this.player = player;
    this.refreshLayout = refreshLayout;
    this.playListContainer = playListContainer;
    this.playerContainer = playerContainer;
    this.chatList = chatList;
    this.audienceList = audienceList;
    this.audienceOnlineText = audienceOnlineText;
    this.videoInfoText = videoInfoText;
    this.playListCountText = playListCountText;
  }
}
