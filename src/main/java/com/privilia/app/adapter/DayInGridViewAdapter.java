/*
 * Renders a nine-cell check-in grid laid out as three rows of three. Each cell gets a day label
 * and a connector-line piece taken from its column. Its state comes from the check-in count given
 * at construction: cells before that count are marked claimed with a silver icon, and the cell at
 * exactly that index is highlighted as the next one.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;

/**
 * 
 * @类名: DayInGridViewAdapter
 * @类的介绍: 此类用于显示连续签到天数的背景图片和线和积分状态的更改设置类
 */
public class DayInGridViewAdapter extends BaseAdapter{

	private Context mContext;
	private int daySums; //连续消费或者签到的天数

	public DayInGridViewAdapter(Context mContext, int daySums) {
		super();
		this.mContext = mContext;
		this.daySums = daySums;
	}

	@Override
	public int getCount() {
		// Always nine cells, whatever daySums is.
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dayin_gv_item, null);
		ImageView mJiFenImg = (ImageView) view.findViewById(R.id.jifen);
		ImageView jifennow = (ImageView) view.findViewById(R.id.jifennow);
		ImageView jifenn = (ImageView) view.findViewById(R.id.jifenn);
		TextView daysums = (TextView) view.findViewById(R.id.daysums);
		TextView jiFen = (TextView) view.findViewById(R.id.jiFenTv);
		
		// A new view is inflated per call above, so cells at or beyond the count keep the layout's
		// default icon and text.
		if(position < daySums){
			mJiFenImg.setImageResource(R.mipmap.icon_default_silver);
			jiFen.setText("已领取");
		}
		
		// With daySums 4, positions 0 to 3 are claimed and position 4 gets the indicator and white
		// text on the badge. A count of 9 or more highlights no cell.
		if(position == daySums){
			jifennow.setVisibility(View.VISIBLE);
			jiFen.setBackgroundResource(R.mipmap.icon_default_jifenbg);
			jiFen.setTextColor(Color.WHITE);
		}
		
		// The branches amount to position % 3: column 0 takes the left piece, column 1 the centre
		// piece and column 2 the right piece.
		if(position == 0 || position == 3 || position == 6){
			jifenn.setBackgroundResource(R.drawable.icon_default_keep_left);
		}else if(position == 1 ||position == 4 || position == 7){
			jifenn.setBackgroundResource(R.drawable.icon_default_keep_center);
		}else if(position == 2 ||  position == 5 || position == 8){
			jifenn.setBackgroundResource(R.drawable.icon_default_keep_right);
		}
		// Labels are 1-based, so position 8 reads as day 9.
		daysums.setText("累积签到"+(position+1)+"天");

		return view;
	}

}
