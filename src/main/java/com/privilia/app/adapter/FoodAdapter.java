/*
 * Shows a list of food shops, one row per FoodHome in the list passed at construction. Each row
 * shows the name, category, city and area, phone, address, an optional distance and a cached shop
 * image. setClassData swaps the category list and triggers a redraw.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.FoodClass;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.cxutils.CityUtil;
import com.privilia.library.util.ImageLoaderUtils;

import java.util.List;

/**
 * 
 * @类名:  FoodAdapter
 * @类的介绍: 此类用于显示美食店铺列表
 */
public class FoodAdapter extends CFBaseAdapter {

	private Context mContext;
	private List<FoodHome> mData;
	private List<FoodClass> mClassData;
	
	public FoodAdapter(Context context, List<FoodHome> data, List<FoodClass> classData) {
		this.mContext = context;
		this.mData = data;
		this.mClassData = classData;
	}
	
	public void setClassData(List<FoodClass> data){
		this.mClassData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null. Its size is the row count, so changes to it appear only after
		// notifyDataSetChanged.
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
		// Each row is inflated fresh, so the append calls below start from the layout's own text
		// and never stack text from an earlier shop.
		View view = LayoutInflater.from(mContext).inflate(R.layout.food_store_item, null);
		TextView shopName = (TextView) view.findViewById(R.id.food_name);
		TextView shopAreaCity = (TextView) view.findViewById(R.id.food_area_city);
		TextView shopPhone = (TextView) view.findViewById(R.id.food_phone);
		TextView shopDescAddr = (TextView) view.findViewById(R.id.food_desc_addr);
		ImageView shopImage = (ImageView) view.findViewById(R.id.food_store_item_img);
		TextView shopClass = (TextView) view.findViewById(R.id.shop_class);
		TextView shopDistance = (TextView) view.findViewById(R.id.shop_distance);
		FoodHome food = mData.get(position);
		
		shopClass.setText(food.getClassName());
		// The distance row stays hidden for zero or negative distances. A positive value is
		// formatted by CityUtil and appended after the layout's existing text.
		if (food.getDistance() > 0) {
			shopDistance.setVisibility(View.VISIBLE);
			shopDistance.append(CityUtil.getDistance(food.getDistance()));
		}
		// Brand name followed by the short shop name in full-width parentheses.
		shopName.setText(food.getBCName() + "（"+ food.getShopShortName()+"）" );
		shopAreaCity.setText(food.getCity() +	food.getArea());
		shopPhone.setText(food.getTelNo());
		shopDescAddr.setText(food.getShopAddress());
		// Uses the shop placeholder together with the disk and memory caching that CFBaseAdapter
		// sets.
		ImageLoaderUtils.displayImage(food.getShopImageURL(), shopImage, getOption(R.mipmap.icon_default_shop));
		
		return view;
	}

	
}
