/*
 * Backs a list of movie voucher entries, each row showing a still image, film name, formatted
 * release date and unused and used counts. The list is held by reference and replaced through
 * update, which triggers a redraw. Tapping a row logs an event. When unused vouchers remain, it
 * opens MovieSelect for that position with the whole list; otherwise it shows a toast.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilia.app.R;
import com.privilia.app.bean.MoiveRollData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.utils.MovieSelect;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
* @ClassName: MovieRollAdapter 
* @Description: 电影列表适配器
*
 */
public class MovieRollAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Held by reference, not copied. It may be null, in which case getCount reports zero, but
	 * getItem, getView and the click handler assume it is non-null.
	 */
	private List<MoiveRollData> data;
	
	/**
	 * Shared image options: images are cached on disk, and the shop placeholder is shown for an
	 * empty URI or a failed load.
	 */
	private DisplayImageOptions options;
	
	public MovieRollAdapter(Context context,List<MoiveRollData> datas) {
		mContext = context;
		data  = datas;
		notifyDataSetChanged();
		options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.mipmap.icon_default_shop)
		.showImageOnFail(R.mipmap.icon_default_shop)
		.build();
	}
	
	/**
	 * Swaps the whole list reference, so the next redraw reads the new list.
	 */
	public void update(List<MoiveRollData> datas){
		data = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size() ;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change meaning when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so each row gets a
		// fresh listener bound to the current position.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.movie_roll_content_item, null);
		FrameLayout mGroup =(FrameLayout) view.findViewById(R.id.movie_content_group);
		ImageView mMovieLog = (ImageView) view.findViewById(R.id.movie_content_log);
		TextView mName = (TextView) view.findViewById(R.id.movie_content_name);
		TextView mDate = (TextView) view.findViewById(R.id.movie_content_date);
		TextView mNoUse = (TextView) view.findViewById(R.id.movie_content_no_use);
		TextView mYetUse = (TextView) view.findViewById(R.id.movie_content_yet_use);
		ImageView mOver = (ImageView) view.findViewById(R.id.movie_content_over);
		
		// The listener keeps this index and reads whatever item sits at it when tapped.
		mGroup.setOnClickListener(new OnItemClickListener(position));
		
		// A row with no stills URL gets the movies placeholder directly. Otherwise the path is
		// appended to a fixed image host prefix and loaded with options, whose shop placeholder
		// covers load failures.
		if(!GeneralUtils.isNull(data.get(position).getStillsUrl())){
			ImageLoaderUtils.displayImage("http://image.shopapp.example/"+data.get(position).getStillsUrl(), mMovieLog,options);
		}else{
			mMovieLog.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_default_movies));
		}
		
		mDate.setText("上映时间:\t"+dateFormat(position));
		mNoUse.setText("未使用:\t"+data.get(position).getNoExchangeNum());
		mYetUse.setText("已使用:\t"+data.get(position).getExchangeNum());
		
		mName.setText(data.get(position).getFilmName());
		
		return view;
	}

	private class OnItemClickListener implements View.OnClickListener{
		
		private int position;
		
		public OnItemClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.movie_content_group:
				EventKey.submitEvent(mContext, EventKey.ME_2TICKET_EXCHANGEMENU);
				// Only a nonzero unused count opens the selector, and the adapter then redraws. A
				// count of zero shows a toast instead.
				if(data.get(position).getNoExchangeNum() != 0){
					MovieSelect movieSelect = new MovieSelect(mContext,position,data);
					movieSelect.showMovieSelect();
					MovieRollAdapter.this.notifyDataSetChanged();
				}else{
					Toast.makeText(mContext, "暂无电影券可使用", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	}
	
	private String dateFormat(int position){
		// A new formatter is built on each call, using a year-month-day pattern with unit
		// characters. The stored release date value is wrapped in a Date before formatting.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return dateFormat.format(new Date(data.get(position).getReleaseDate()));
	}
}
