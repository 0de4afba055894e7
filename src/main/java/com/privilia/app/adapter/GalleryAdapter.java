/*
 * Shows a VideoInfo's still images in a RecyclerView. The constructor copies each still's URL into
 * an array, and each bound cell loads its image with this class's own fade-in options. Tapping a
 * cell opens ImagePagerActivity with the whole URL array and the tapped index.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privilia.app.R;
import com.privilia.app.bean.VideoInfo;
import com.privilia.app.fragment.photofragment.ImagePagerActivity;
import com.privilia.library.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类名: GalleryAdapter
 * @类的介绍: 此类用于显示Gallery的图片资源文件
 */
public class GalleryAdapter extends
		RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	private Context mContext;
	private LayoutInflater mInflater;
	private VideoInfo mDatas;
	private String[] mImages;

	public String[] getImages() {
		return mImages;
	}

	public GalleryAdapter(Context context, VideoInfo datats) {
		mContext = context;
		if (context != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		mDatas = datats;
		List<String> imgs = new ArrayList<String>();
		// mDatas and its stills list must be non-null at this point. The array keeps the stills'
		// order, so adapter positions index it directly.
		for (VideoInfo.MovieStillsEntity movie : mDatas.getMovieStills()) {
			imgs.add(movie.getStillsUrl());
		}
		mImages = imgs.toArray(new String[imgs.size()]);
	}

	@Override
	public int getItemCount() {
		// This equals mImages.length only while the stills list stays unchanged after
		// construction.
		return mDatas.getMovieStills().size();
	}

	@Override
	public GalleryAdapter.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int position) {
		// Inflated against the parent without attaching, so the RecyclerView can add it. This
		// needs a non-null context at construction, since that is the only place mInflater is set.
		View view = mInflater.inflate(R.layout.video_image_item, viewGroup,
				false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mImg = (ImageView) view.findViewById(R.id.video_image);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(GalleryAdapter.ViewHolder viewHolder,
			final int position) {
		// resetViewBeforeLoading clears a recycled cell's old still before the new one arrives.
		ImageLoaderUtils.displayImage("http://img.example/" + mImages[position],
				viewHolder.mImg, getOption());
		viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the final position. A cell that is re-bound later gets a
				// new listener carrying its new index.
				Intent intent = new Intent(mContext,
						ImagePagerActivity.class);
				intent.putExtra("image_urls", mImages);
				intent.putExtra("image_index", position);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Memory-only caching and RGB_565, which uses 2 bytes per pixel instead of 4. Images fade in
	 * over 200 ms.
	 */
	public DisplayImageOptions getOption() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(200)).build();
		return options;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImg;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
