// Stand-in for youth Banner 1.4's com.youth.banner.loader.ImageLoaderInterface (the app's fork of
// com.youth.banner:banner, not served here): makes and fills the view of one banner page.
package com.youth.banner.loader;

import android.content.Context;

import com.youth.banner.Banner;

public interface ImageLoaderInterface<T extends Banner.ViewHolder> {
    T createImageViewHolder(Context context, Object path, int position);

    void displayImage(Context context, Object path, T holder);
}
