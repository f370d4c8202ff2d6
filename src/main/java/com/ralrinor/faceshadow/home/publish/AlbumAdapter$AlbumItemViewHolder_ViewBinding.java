/*
 * Looks up each required view of an album grid cell by id in the inflated cell and stores it in
 * the holder's public fields, then clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class through its name.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class AlbumAdapter$AlbumItemViewHolder_ViewBinding implements Unbinder
{
	private AlbumAdapter.AlbumItemViewHolder target;

	public AlbumAdapter$AlbumItemViewHolder_ViewBinding(AlbumAdapter.AlbumItemViewHolder target, View source)
	{
		this.target = target;

		target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
		target.mTextIndex = Utils.findRequiredViewAsType(source, R.id.text_index, "field 'mTextIndex'", TextView.class);
		target.mTextVideoLength = Utils.findRequiredViewAsType(source, R.id.text_video_length, "field 'mTextVideoLength'", TextView.class);
		target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
		target.mVideoLengthCover = Utils.findRequiredView(source, R.id.view_cover_video_length, "field 'mVideoLengthCover'");
	}

	@Override
	public void unbind()
	{
		AlbumAdapter.AlbumItemViewHolder target = this.target;
		// A second unbind fails here, because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImage = null;
		target.mTextIndex = null;
		target.mTextVideoLength = null;
		target.mViewCover = null;
		target.mVideoLengthCover = null;
	}
}
