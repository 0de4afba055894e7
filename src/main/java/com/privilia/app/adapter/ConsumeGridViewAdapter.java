/*
 * Renders a fixed five-cell consumption-streak row. Each cell gets an icon, a connector-line piece
 * and a day label, chosen from its position and the streak length passed at construction. Cells
 * before the streak length show a pink icon, and positions 2 and 4 always override the icon with
 * fixed reward images.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;

/**
 * 
 * @类名:  ConsumeGridViewAdapter
 * @类的介绍: 此类用于显示连续消费天数的图片资源
 */
public class ConsumeGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private int daySums; //连续消费或者签到的天数
	/**
	 * The five-entry length of this array fixes the cell count that getCount reports.
	 */
	private int []imgs = { R.mipmap.icon_default_gold,
			R.mipmap.icon_default_gold, R.mipmap.icon_default_gold,
			R.mipmap.icon_default_gold, R.mipmap.icon_default_gold, };
	
	public ConsumeGridViewAdapter(Context mContext, int daySums) {
		super();
		this.mContext = mContext;
		this.daySums = daySums;
	}

	@Override
	public int getCount() {
		return imgs == null ? 0 : imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh layout is inflated on every call, so each cell starts from the layout defaults
		// and only the settings below apply to it.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dayin_gv_item2, null);
		ImageView mJiFenImg = (ImageView) view.findViewById(R.id.jifen);
		ImageView jifenn = (ImageView) view.findViewById(R.id.jifenn);
		ImageView jifennow = (ImageView) view.findViewById(R.id.jifennow);
		TextView daysums = (TextView) view.findViewById(R.id.daysums);
		TextView jiFen = (TextView) view.findViewById(R.id.jiFenTv);
		
		// With a streak of 3, positions 0 to 2 pass this test, but position 2's pink icon is
		// replaced just below by the gold one.
		if(position < daySums){
			mJiFenImg.setImageResource(R.mipmap.icon_default_kiss_pink);
		}

		// The line pieces split the row into segments of 3 and 2 days. Positions 0 and 3 start a
		// segment, 1 is the middle, and 2 and 4 close one. Position 2 also reveals the reward
		// text.
		if (position == 2) {
			jifennow.setVisibility(View.VISIBLE);
			mJiFenImg.setImageResource(R.mipmap.icon_default_gold);
			jiFen.setVisibility(View.VISIBLE);
			jiFen.setText("获得10积分");
			jifenn.setBackgroundResource(R.mipmap.icon_default_right);
		}else if(position == 4){
			mJiFenImg.setImageResource(R.mipmap.icon_default_bannerbg20money);
			jifenn.setBackgroundResource(R.mipmap.icon_default_right);
		}else if(position == 0 || position == 3){
			jifenn.setBackgroundResource(R.mipmap.icon_default_left);
		}else if(position == 1){
			jifenn.setBackgroundResource(R.mipmap.icon_default_center);
		}
		// Labels are 1-based: position 0 reads as day 1.
		daysums.setText("连续消费"+(position+1)+"天");

		return view;
	}

}
