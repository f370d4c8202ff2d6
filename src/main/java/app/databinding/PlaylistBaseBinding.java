package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of the video playlist dialog (layout_dialog_video_playlist).
 */
public abstract class PlaylistBaseBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textPlaylistCount;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView tvLandAdd;

    @NonNull
    public final TextView tvPortraitAdd;

    @NonNull
    public final View viewBottom;

    public PlaylistBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, LinearLayout rootLayout, TextView textPlaylistCount, TextView textTitle, TextView tvLandAdd, TextView tvPortraitAdd, View viewBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.textPlaylistCount = textPlaylistCount;
        this.textTitle = textTitle;
        this.tvLandAdd = tvLandAdd;
        this.tvPortraitAdd = tvPortraitAdd;
        this.viewBottom = viewBottom;
    }
}
