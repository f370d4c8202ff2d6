/*
 * Runnable that hides the message list inside the given video view. Each run looks the list up by
 * its resource id, sets it INVISIBLE and resets its alpha to fully opaque; the Kotlin null check
 * throws if the view lacks that list.
 */
package app.face.shadow.ui.banner.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;

import app.ResourceIds;
import kotlin.jvm.internal.Intrinsics;


public final class MessageListHider implements Runnable {
    public final EmptyControlVideo video;

    public MessageListHider(EmptyControlVideo emptyControlVideo) {
        this.video = emptyControlVideo;
    }

    public void run() {
        RecyclerView recyclerView = this.video.findViewById(ResourceIds.rvMsgRv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvMsgRv");
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView = this.video.findViewById(ResourceIds.rvMsgRv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvMsgRv");
        recyclerView.setAlpha(1.0f);
    }
}
