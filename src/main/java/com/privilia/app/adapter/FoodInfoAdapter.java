/*
 * Shows product rows from a FoodBean list. Each row shows the name, a struck-through original
 * price, the promotion price, a points price, a points label, the days left before the item's down
 * time, and a cached image. The first row gets a highlighted banner when its commodity type is 1,
 * and its points text is hidden in that case.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.FoodBean;
import com.privilia.library.util.ImageLoaderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 
 * @类名: FoodInfoAdapter
 * @类的介绍: 此类用于显示美食商品列表
 */
public class FoodInfoAdapter extends CFBaseAdapter {

	private Context mContext;
	private List<FoodBean> mData;
	public FoodInfoAdapter(Context context, List<FoodBean> data) {
		this.mContext = context;
		this.mData = data;
	}
	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated fresh, so the append calls below build on the layout's default text
		// only.
		View view = LayoutInflater.from(mContext).inflate(R.layout.food_info_item, null);
		ImageView foodImage = (ImageView) view.findViewById(R.id.food_item_image);
		TextView foodName = (TextView) view.findViewById(R.id.food_item_name);
		TextView foodOutPrice = (TextView) view.findViewById(R.id.out_price);
		TextView foodNewPrice = (TextView) view.findViewById(R.id.new_price);
		TextView foodJifen = (TextView) view.findViewById(R.id.new_jiefen);
		TextView foodOr = (TextView) view.findViewById(R.id.or_tv);
		TextView foodBoom = (TextView) view.findViewById(R.id.food_boom);
		TextView foodDate = (TextView) view.findViewById(R.id.end_data);
		TextView foodMoneyJifen = (TextView) view.findViewById(R.id.money_jifen);
		LinearLayout top_lin = (LinearLayout) view.findViewById(R.id.top_lin);
		FoodBean food = mData.get(position);
		
		// Only position 0 can show the banner. A type-1 item at any later position is drawn like
		// the others.
		if (position == 0 && food.getCommodityTypeID() == 1) {
			foodBoom.setVisibility(View.VISIBLE);
			top_lin.setVisibility(View.VISIBLE);
			foodJifen.setVisibility(View.INVISIBLE);
			foodOr.setVisibility(View.INVISIBLE);
		}
		
		// A new formatter is made per row. It parses in the device's default time zone and locale.
		SimpleDateFormat result = new  SimpleDateFormat("yyyy/MM/dd");
		try {
			// Only the part before the first space is parsed, as year/month/day, so the difference
			// is measured from the start of that day.
			long differenceTime = result.parse(food.getDownTime().split(" ")[0]).getTime() - System.currentTimeMillis();
			if(differenceTime > 0){
				// Integer division truncates. 36 hours left shows 1 day, and 20 hours left still
				// passes the check above but shows 0 days.
				int endDay = (int) (differenceTime/(1000 * 60 * 60 * 24));
				foodDate.setVisibility(View.VISIBLE);
				foodDate.append(endDay + "天");
			}
		} catch (ParseException e) {
			// A malformed date leaves the countdown hidden and the rest of the row is still filled
			// in.
			e.printStackTrace();
		}
		foodName.setText(food.getCommodityName());
		// The promotion price is turned into text and cut at the decimal point, with no rounding.
		// For example, 12.5 becomes 12 followed by the points suffix.
		foodMoneyJifen.append((food.getPromotionPrice() + "").split("\\.")[0] + "积分");
		Paint paint = foodOutPrice.getPaint();
		// Strikes through the original price and recolours it with the theme colour, marking it as
		// the old price.
		paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		paint.setColor(mContext.getResources().getColor(R.color.themes_color));
		foodOutPrice.setText(food.getPrice() + "");
		foodNewPrice.setText(food.getPromotionPrice() + "");
		foodJifen.setText(" " + food.getIntegralPrice());
		// The image path is relative, so a fixed host prefix is added before loading.
		ImageLoaderUtils.displayImage("http://img.example/" + food.getCommodityImageURL(), foodImage, getOption(R.mipmap.icon_default_shop));
		
		return view;
	}

}
