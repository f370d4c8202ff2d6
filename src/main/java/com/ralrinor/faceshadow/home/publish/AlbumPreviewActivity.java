/*
 * Shows a list of album items full screen in a pager and lets the user change the same
 * multi-selection that the grid uses. start passes the list through AlbumCache, not the Intent,
 * and launches only for a non-empty list. onCreate runs initData, initRecyclerView and
 * initViewPager in that order, because the later two read selectedList and selectedPosition. The
 * bottom badge, the top count and the strip of selected thumbnails are kept in step by
 * onPageSelected, toggleSelection and thumbnail clicks. submitResult returns the selection with
 * result code 20002.
 */
package com.ralrinor.faceshadow.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.CustomViewPager;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.share.AlbumCache;
import app.util.ImageUtils;
import app.util.StatusBarUtils;
import shadow.transform.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumPreviewActivity extends BaseActivity
{

	@BindView(R.id.image_back)
	ImageView mImageBack;
	@BindView(R.id.text_index)
	TextView mTextIndex;
	@BindView(R.id.view_pager)
	CustomViewPager mViewPager;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.text_index_bottom)
	TextView mTextIndexBottom;
	@BindView(R.id.fill_view)
	View mFillView;

	private int maxCount;
	private int position;
	private Context context;
	private ArrayList<AlbumData> albumList;
	private ArrayList<AlbumData> selectedList;
	private SelectedThumbAdapter previewAdapter;
	/**
	 * Slot in selectedList of the first page shown, or -1 when that item is unchecked.
	 */
	private int selectedPosition = -1;

	/**
	 * For a null or empty list nothing is started, so the caller gets no result; only maxCount and
	 * position go in the Intent.
	 */
	public static void start(Activity context, int requestCode, ArrayList<AlbumData> albumList, int maxCount, int position)
	{
		Intent intent = new Intent(context, AlbumPreviewActivity.class);

		if (albumList != null && albumList.size() != 0)
		{
			AlbumCache.setAlbums(albumList);
			intent.putExtra("maxCount", maxCount);
			intent.putExtra("position", position);
			context.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_preview);
		ButterKnife.bind(this);
		context = this;
		StatusBarUtils.setLightStatusBar(this, true);
		initData();
		initRecyclerView();
		initViewPager();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Empties the shared album list once this screen is gone for good; a screen re-created
		// after a turn reads it again.
		if (isFinishing())
			AlbumCache.getAlbums().clear();
	}

	private void initData()
	{
		// Both default to 0 when missing; position must index albumList.
		position = getIntent().getIntExtra("position", 0);
		maxCount = getIntent().getIntExtra("maxCount", 0);
		// The selection is rebuilt from the checked flags, in pick order as in the grid.
		selectedList = new ArrayList<>();
		// This is the list held by AlbumCache itself, which is why onDestroy can empty it.
		albumList = (ArrayList<AlbumData>) AlbumCache.getAlbums();
		for (int i = 0; i < albumList.size(); i++)
		{
			if (albumList.get(i).isChecked())
				selectedList.add(albumList.get(i));
		}
		// Checked indices 3, 1, 2 sort into pick order 1, 2, 3, the order the strip and result
		// use.
		Collections.sort(selectedList, (a, b) -> a.getCheckedIndex() - b.getCheckedIndex());

		AlbumData albumData = albumList.get(position);
		if (albumData.isChecked())
		{
			mTextIndexBottom.setText(String.valueOf(albumData.getCheckedIndex()));
			mTextIndexBottom.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue_bg));
			selectedPosition = selectedList.indexOf(albumData);
		}

		if (selectedList.size() > 0)
		{
			mTextIndex.setText(String.valueOf(selectedList.size()));
			mTextIndex.setVisibility(View.VISIBLE);
		}
		else
			mTextIndex.setVisibility(View.GONE);
	}

	private void initRecyclerView()
	{
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		previewAdapter = new SelectedThumbAdapter();
		mRecyclerView.setAdapter(previewAdapter);
		// Set before items exist; addItems then redraws with this highlight.
		previewAdapter.setSelectedIndex(selectedPosition);
		if (selectedList != null && selectedList.size() > 0)
		{
			previewAdapter.addItems(selectedList);
			previewAdapter.notifyDataSetChanged();
		}
	}

	private void initViewPager()
	{
		mViewPager.setAdapter(new PreviewPagerAdapter());
		// The page is set before the listener is added, so onPageSelected does not fire for it;
		// initData already drew its badge.
		mViewPager.setCurrentItem(position);
		mViewPager.setSmoothScroll(false);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1)
			{}

			@Override
			public void onPageSelected(int i)
			{
				// Redraws the badge and strip highlight from the newly shown item's state.
				AlbumData albumData = albumList.get(i);
				if (albumData.isChecked())
				{
					mTextIndexBottom.setText(String.valueOf(albumData.getCheckedIndex()));
					mTextIndexBottom.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue_bg));
					previewAdapter.setSelectedIndex(selectedList.indexOf(albumData));
				}
				else
				{
					mTextIndexBottom.setText(null);
					mTextIndexBottom.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_white_stoke));
					previewAdapter.setSelectedIndex(-1);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i)
			{}
		});
	}

	/**
	 * The top count and the submit button both return the selection.
	 */
	@OnClick({R.id.image_back, R.id.text_index, R.id.text_index_bottom, R.id.text_submit})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.image_back:
				finish();
				break;
			case R.id.text_index:
			case R.id.text_submit:
				submitResult();
				break;
			case R.id.text_index_bottom:
				toggleSelection();
				break;
		}
	}

	private void toggleSelection()
	{
		// Selection always acts on the page now shown.
		int position = mViewPager.getCurrentItem();
		AlbumData albumData = albumList.get(position);
		if (albumData.isChecked())
		{
			albumData.setChecked(false);
			selectedList.remove(albumData);
			previewAdapter.removeItem(albumData);
			previewAdapter.setSelectedIndex(-1);

			// Runs before the reset at the end, so it still reads the removed item's old index:
			// removing index 2 of [1, 2, 3] starts at slot 1 and turns 3 into 2.
			for (int i = (albumData.getCheckedIndex() - 1); i < selectedList.size(); i++)
			{
				AlbumData data = selectedList.get(i);
				data.setCheckedIndex(data.getCheckedIndex() - 1);
			}
			albumData.setCheckedIndex(0);

			mTextIndexBottom.setText(null);
			mTextIndexBottom.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_white_stoke));
		}
		else
		{
			// With maxCount 0 every add is refused, since 0 >= 0.
			if (selectedList.size() >= maxCount)
			{
				showToast("最大可选数量为" + maxCount);
				return;
			}

			// Same mixing rule as the grid: one video alone, or photos only.
			if (selectedList != null && selectedList.size() > 0)
			{
				// media type 3 marks a video
				if (selectedList.get(0).mediaType == 3)
				{
					showToast("只能选择一个视频");
					return;
				}

				if (albumData.mediaType == 3)
				{
					showToast("选择了照片后不能再选视频");
					return;
				}
			}
			albumData.setChecked(true);
			selectedList.add(albumData);
			previewAdapter.addItem(albumData);
			// Highlights the new last thumbnail.
			previewAdapter.setSelectedIndex(selectedList.size() - 1);

			albumData.setCheckedIndex(selectedList.size());
			mTextIndexBottom.setText(String.valueOf(albumData.getCheckedIndex()));
			mTextIndexBottom.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue_bg));
		}

		// addItem does not notify on its own, so this refresh covers the add path as well.
		previewAdapter.notifyDataSetChanged();

		int size = selectedList.size();
		if (size > 0)
		{
			mTextIndex.setText(String.valueOf(size));
			mTextIndex.setVisibility(View.VISIBLE);
		}
		else
			mTextIndex.setVisibility(View.GONE);
	}

	private void submitResult()
	{
		// An empty selection keeps the screen open and shows a toast.
		if (selectedList != null && selectedList.size() > 0)
		{
			Intent i1 = new Intent();
			i1.putParcelableArrayListExtra("data", selectedList);
			setResult(20002, i1);
			finish();
		}
		else
		{
			showToast("你暂未挑选内容");
		}
	}

	/**
	 * Makes one page per album item, inflated fresh in instantiateItem and removed in destroyItem;
	 * isViewFromObject holds because the page view is itself the key.
	 */
	public class PreviewPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return albumList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_album_preview_content, container, false);
			SubsamplingScaleImageView imageView = view.findViewById(R.id.image);
			JzvdStd videoView = view.findViewById(R.id.video_player);
			ImageView gifView = view.findViewById(R.id.gif);
			AlbumData albumData = albumList.get(position);
			// Videos go to the JzvdStd player with a Glide thumbnail; a photo whose path contains
			// ".gif" loads through Glide into a plain ImageView; other photos use
			// SubsamplingScaleImageView, with rotation taken from ImageUtils.
			if (albumData.mediaType == 3)
			{
				imageView.setVisibility(View.GONE);
				videoView.setUp(albumData.path, "", 1);
				Glide.with(view.getContext()).load(Uri.parse("file://" + albumData.path)).into(videoView.thumbImageView);
			}
			else
			{
				videoView.setVisibility(View.GONE);
				if (albumData.path.contains(".gif"))
				{
					gifView.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.GONE);
					Glide.with(view.getContext()).load(Uri.parse("file://" + albumData.path)).into(gifView);
				}
				else
				{
					imageView.setImage(ImageSource.uri(albumData.path), new ImageViewState(0, new PointF(0, 0), ImageUtils.getImageRotation(albumData.path)));
				}
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}
	}

	/**
	 * Shows selected items in pick order; selectedIndex marks the thumbnail with a cover, and -1
	 * marks none.
	 */
	public class SelectedThumbAdapter extends RecyclerView.Adapter
	{
		private int selectedIndex = -1;
		private ArrayList<AlbumData> items = new ArrayList<>();

		/**
		 * Does not notify; the caller must refresh.
		 */
		public void addItem(AlbumData item)
		{
			if (item == null)
				return;
			items.add(item);
		}

		public void addItems(List<AlbumData> data)
		{
			if (data != null && data.size() > 0)
			{
				items.addAll(data);
				notifyDataSetChanged();
			}
		}

		public void removeItem(AlbumData item)
		{
			if (item == null)
				return;
			items.remove(item);
			notifyDataSetChanged();
		}

		public void setSelectedIndex(int selectedIndex)
		{
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
		{
			final AlbumData item = items.get(position);
			// Always true, because onCreateViewHolder creates only ThumbnailViewHolder.
			if (holder instanceof ThumbnailViewHolder)
			{
				ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
				ImageLoader.instance.loadImage(context, Uri.parse("file://" + item.path).toString(), thumbnailViewHolder.imageView);
				thumbnailViewHolder.itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Jumps the pager to the item's album index; the grid records it only for
						// cells it has shown. The badge is set here as well as in `onPageSelected`.
						mViewPager.setCurrentItem(albumList.indexOf(item));
						mTextIndexBottom.setText(String.valueOf(item.getCheckedIndex()));
						mTextIndexBottom.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue_bg));
						// Needed when the pager is already on this item, because onPageSelected
						// then does not fire to set the highlight.
						selectedIndex = position;
						notifyDataSetChanged();
					}
				});
				if (selectedIndex == position)
				{
					thumbnailViewHolder.coverView.setVisibility(View.VISIBLE);
				}
				else
				{
					thumbnailViewHolder.coverView.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_preview, parent, false);
			return new ThumbnailViewHolder(view);
		}
	}

	/**
	 * Holds the image and the cover view for one thumbnail in the strip.
	 */
	class ThumbnailViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView imageView;
		public View coverView;

		public ThumbnailViewHolder(View view)
		{
			super(view);
			imageView = view.findViewById(R.id.image);
			coverView = view.findViewById(R.id.view_cover);
		}
	}
}
