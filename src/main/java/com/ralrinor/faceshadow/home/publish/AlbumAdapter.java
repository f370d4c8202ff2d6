/*
 * Feeds album media into a RecyclerView grid and keeps two separate states. One is a single
 * highlighted item, shown by a cover view. The other is an ordered multi-selection of at most
 * maxCount items, numbered by a badge. onBindViewHolder draws each cell from its AlbumData checked
 * flag and checked index, and installs the click handlers that change both states. The selection
 * may hold one video or several photos, never both.
 */
package com.ralrinor.faceshadow.home.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.util.DensityUtils;
import app.util.ToastUtils;
import shadow.transform.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumItemViewHolder>
{
	/**
	 * albumList only grows through addAlbumData; selectedList holds pick order, so a checked
	 * item's index is its 1-based slot there.
	 */
	private ArrayList<AlbumData> albumList = new ArrayList<>();
	private ArrayList<AlbumData> selectedList = new ArrayList<>();
	private Context context;
	/**
	 * At 1 or less the badge is hidden; at 0 or less its click handler is also never installed.
	 */
	private int maxCount = 0;
	private int itemSize;

	private OnItemClickListener onItemClickListener;
	/**
	 * selectedHolder is the holder now showing the highlight cover, so that a later click can hide
	 * it; selectedData keeps the highlighted item itself, because holders are recycled.
	 */
	private AlbumItemViewHolder selectedHolder;
	private AlbumData selectedData;

	public AlbumAdapter(Context context, int maxCount, int spanCount)
	{
		this.context = context;
		this.maxCount = maxCount;
		// Cell height equals one column's width, e.g. 1080 px over 4 spans gives 270 px; spanCount
		// must be positive.
		itemSize = DensityUtils.getScreenWidth(context) / spanCount;
	}

	@Override
	public int getItemCount()
	{
		return albumList.size();
	}

	public void addAlbumData(List<AlbumData> data)
	{
		// Null or empty input is ignored; otherwise the whole grid redraws.
		if (data != null && data.size() > 0)
		{
			albumList.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live list, so callers see and affect the adapter's selection.
	 */
	public ArrayList<AlbumData> getSelectedItems()
	{
		return selectedList;
	}

	public ArrayList getAlbumList()
	{
		return albumList;
	}

	/**
	 * Formats a media length as elapsed time. UTC keeps the epoch-based `Date` free of a local
	 * offset. From one hour up it uses HH:mm:ss, e.g. 3661000 ms gives "01:01:01"; otherwise 75000 ms
	 * gives "01:15".
	 */
	public String formatDuration(long msec)
	{
		SimpleDateFormat sdf;
		long secTime = msec / 1000;
		// 3600 seconds or more switches to the pattern with hours.
		if (secTime >= 60 * 60)
		{
			sdf = new SimpleDateFormat("HH:mm:ss");
		}
		else
		{
			sdf = new SimpleDateFormat("mm:ss");
		}
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return sdf.format(new Date(msec));
	}

	@Override
	public void onBindViewHolder(final AlbumItemViewHolder holder, final int position)
	{
		holder.mTextIndex.setVisibility(maxCount <= 1 ? View.GONE : View.VISIBLE);
		final AlbumData data = albumList.get(position);
		// Stores the grid index on the item itself.
		data.setPosition(position);
		ImageLoader.instance.loadImage(context, data.getUri().toString(), holder.mImage);
		// Compares by identity, not equals.
		boolean isSelected = data == selectedData;
		holder.mViewCover.setVisibility(isSelected ? View.VISIBLE : View.GONE);
		// A recycled holder that last showed the highlighted item drops its claim, so a later
		// click cannot hide the cover of an unrelated cell.
		if (isSelected)
			selectedHolder = holder;
		else if (selectedHolder == holder)
			selectedHolder = null;
		// media type 3 marks a video
		if (data.mediaType == 3)
		{
			holder.mTextVideoLength.setVisibility(View.VISIBLE);
			holder.mVideoLengthCover.setVisibility(View.VISIBLE);
			holder.mTextVideoLength.setText(formatDuration(data.duration));
		}
		else
		{
			holder.mTextVideoLength.setVisibility(View.GONE);
			holder.mVideoLengthCover.setVisibility(View.GONE);
		}

		// Notifies the listener first, then moves the cover from the old holder to this one.
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (onItemClickListener != null)
					onItemClickListener.onItemClick(position, data);

				holder.mViewCover.setVisibility(View.VISIBLE);
				if (selectedHolder != null && selectedHolder != holder)
					selectedHolder.mViewCover.setVisibility(View.GONE);

				selectedHolder = holder;
				selectedData = data;
			}
		});
		if (maxCount <= 0)
		{
			holder.mTextIndex.setVisibility(View.GONE);
			return;
		}
		// Redraws the badge from stored state, since a recycled holder may show an earlier item's
		// badge.
		if (data.isChecked())
		{
			holder.mTextIndex.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue_bg));
			holder.mTextIndex.setText("" + data.getCheckedIndex());
		}
		else
		{
			holder.mTextIndex.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_white_stoke));
			holder.mTextIndex.setText(null);
		}

		holder.mTextIndex.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (data.isChecked())
				{
					holder.mTextIndex.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_white_stoke));
					holder.mTextIndex.setText(null);
					data.setChecked(false);

					// The index must be read before it is reset, because renumbering starts from
					// it.
					int currentIndex = data.getCheckedIndex();
					data.setCheckedIndex(0);
					selectedList.remove(data);
					// With nothing left there is nothing to renumber, and this cell was already
					// redrawn directly.
					if (selectedList.size() <= 0)
						return;
					// Shifts later picks down by one: picks A=1, B=2, C=3; unchecking B leaves [A,
					// C], and from slot 1 C becomes 2.
					for (int i = currentIndex - 1; i < selectedList.size(); i++)
					{
						AlbumData album = selectedList.get(i);
						album.setCheckedIndex(album.getCheckedIndex() - 1);
					}
					notifyDataSetChanged();
				}
				else
				{
					// The limit check comes before the type check, so a full selection always gets
					// the limit message.
					if (selectedList.size() >= maxCount)
					{
						ToastUtils.show("最大可选数量为" + maxCount);
						return;
					}
					// If the first pick is a video, nothing more may join; if photos are picked, a
					// video may not join.
					if (selectedList.size() >= 1)
					{
						int type = selectedList.get(0).mediaType;
						if (type == 3)
						{
							ToastUtils.show("只能选择一个视频");
							return;
						}
						if (data.mediaType == 3)
						{
							ToastUtils.show("选择了照片后，不能再选视频");
							return;
						}
					}

					selectedList.add(data);
					data.setChecked(true);
					// The new pick's index is the size after adding, e.g. the third pick gets 3;
					// only this cell changes, so no full refresh follows.
					data.setCheckedIndex(selectedList.size());
					holder.mTextIndex.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue_bg));
					holder.mTextIndex.setText("" + selectedList.size());
				}
			}
		});
	}

	@Override
	public AlbumItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
		return new AlbumItemViewHolder(view);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}


	public class AlbumItemViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.image)
		public ImageView mImage;
		@BindView(R.id.text_index)
		public TextView mTextIndex;
		@BindView(R.id.text_video_length)
		public TextView mTextVideoLength;
		@BindView(R.id.view_cover_video_length)
		public View mVideoLengthCover;
		@BindView(R.id.view_cover)
		public View mViewCover;

		public AlbumItemViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Fixes the cell height to itemSize at full span width.
			itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
		}
	}

	/**
	 * Receives the grid position and item on each cell click, before the highlight moves.
	 */
	public interface OnItemClickListener
	{
		public void onItemClick(int position, AlbumData data);
	}
}
