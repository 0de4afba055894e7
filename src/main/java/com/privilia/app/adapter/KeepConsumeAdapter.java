/*
 * Renders a five-day consumption streak using recycled cells backed by a view holder. A first pass
 * styles each cell by position: it picks the line piece and adds reward badges on days 3 and 5. A
 * second pass then marks the days already reached, according to the streak count given at
 * construction. Streak counts other than 1 to 5 mark nothing in that second pass.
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
 * @类名: KeepConsumeAdapter
 * @类的介绍: 此类用于显示连续消费天数的背景图片和线和积分状态的更改设置类
 */
public class KeepConsumeAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Only the values 1 to 5 change the second styling pass.
	 */
	private int datas; //连续消费的天数
	
	public KeepConsumeAdapter(Context mContext, int datas) {
		super();
		this.mContext = mContext;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// Always five cells, whatever the streak length.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The holder caches the five child views, so a recycled cell skips the findViewById
		// lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.keep_consume_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mLine = (ImageView) convertView.findViewById(R.id.keep_consume_line);
			viewHolder.mBackground = (ImageView) convertView.findViewById(R.id.keep_consume_background);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.keep_consume_image);
			viewHolder.mDay = (TextView) convertView.findViewById(R.id.keep_consume_day);
			viewHolder.mIntegral = (TextView) convertView.findViewById(R.id.keep_consume_integral);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//设置样式
		if(position == 0){
			// Line pieces split the row into 3 and 2 days. Positions 0 and 3 open a segment, 1 is
			// the middle, and 2 and 4 close one.
			viewHolder.mLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_keep_left));
		}else if(position == 1){
			viewHolder.mLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_keep_center));
		}else if(position == 2){
			viewHolder.mLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_keep_right));
			// Day 3 shows the gold icon, the highlight background and the 10-point badge whatever
			// the streak; the streak-3 branch below repeats the same settings.
			viewHolder.mBackground.setImageResource(R.mipmap.icon_default_keep_background);
			viewHolder.mImage.setImageResource(R.mipmap.icon_default_gold);
			viewHolder.mIntegral.setVisibility(View.VISIBLE);
			viewHolder.mIntegral.setBackgroundResource(R.mipmap.icon_default_button_bg);
			viewHolder.mIntegral.setText("获得10积分");
		}else if(position == 3){
			viewHolder.mLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_keep_left));
		}else if(position == 4){
			viewHolder.mLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_default_keep_right));
			// Day 5's icon is set as a background, not an image, so any image set later on mImage
			// draws over it.
			viewHolder.mImage.setBackgroundResource(R.mipmap.icon_default_more_money);
			viewHolder.mIntegral.setVisibility(View.VISIBLE);
			viewHolder.mIntegral.setBackgroundResource(R.mipmap.icon_default_button_bg);
			viewHolder.mIntegral.setText("获得20积分");
		}
		//设置背景
		if(datas == 1){
			// A streak of 1 marks only day 1 pink.
			if(position == 0){
				viewHolder.mImage.setImageResource(R.mipmap.icon_default_kiss_pink);
			}
		}else if(datas == 2){
			// A single | on booleans evaluates both sides but gives the same result as ||.
			if(position == 0 | position == 1){
				viewHolder.mImage.setImageResource(R.mipmap.icon_default_kiss_pink);
			}
		}else if(datas == 3){
			// A streak of 3 restyles day 3 as earned and turns days 1 and 2 pink.
			if(position == 2){
				viewHolder.mBackground.setImageResource(R.mipmap.icon_default_keep_background);
				viewHolder.mImage.setImageResource(R.mipmap.icon_default_gold);
				viewHolder.mIntegral.setVisibility(View.VISIBLE);
				viewHolder.mIntegral.setBackgroundResource(R.mipmap.icon_default_button_bg);
				viewHolder.mIntegral.setText("获得10积分");
			}else if(position == 0 | position == 1){
				viewHolder.mImage.setImageResource(R.mipmap.icon_default_kiss_pink);
			}
		}else if(datas == 4){
			// A streak of 4 turns days 1, 2 and 4 pink, while day 3 keeps its gold reward look
			// from the first pass.
			if(position == 0 | position == 1 | position == 3){
				viewHolder.mImage.setImageResource(R.mipmap.icon_default_kiss_pink);
			}
		}else if(datas == 5){
			// A streak of 5 gives day 5 the reward look again and turns days 1, 2 and 4 pink,
			// leaving day 3 gold.
			if(position == 4){
				viewHolder.mImage.setBackgroundResource(R.mipmap.icon_default_more_money);
				viewHolder.mIntegral.setVisibility(View.VISIBLE);
				viewHolder.mIntegral.setBackgroundResource(R.mipmap.icon_default_button_bg);
				viewHolder.mIntegral.setText("获得20积分");
			}else if(position == 0 | position == 1 | position == 3){
				viewHolder.mImage.setImageResource(R.mipmap.icon_default_kiss_pink);
			}
		}
		// 1-based day label: position 4 reads as day 5.
		viewHolder.mDay.setText("连续消费"+(position+1)+"天");
		return convertView;
	}

	/**
	 * Holds the five child views, so the styling code can reach them without repeated lookups.
	 */
	private class ViewHolder{
		private ImageView mLine;
		private ImageView mBackground;
		private ImageView mImage;
		private TextView mDay;
		private TextView mIntegral;
	}

}
