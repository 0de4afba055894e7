/*
 * Binds each points-income record to one list row: the giver's name and the time are shown as
 * given, the order number gets a Chinese label, and the points get a leading plus sign. update
 * replaces the list reference and makes the list view redraw. The list is never copied.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.GetIntegralDetailData;

import java.util.List;

/**
 * 积分收入明细: giver, time, order number and the points received.
 */
public class GetIntegralAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetIntegralDetailData> data;

	public GetIntegralAdapter(Context context, List<GetIntegralDetailData> datas) {
		mContext = context;
		data = datas;
	}

	public void update(List<GetIntegralDetailData> datas) {
		data = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data is loaded.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no null check here, so it relies on getCount having returned more than
		// position.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions and don't follow a record when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView already holds this layout, so only its texts are reset below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_get_integral, null);
		}
		GetIntegralDetailData item = data.get(position);
		((TextView) convertView.findViewById(R.id.get_integral_name)).setText(item.getFromName());
		((TextView) convertView.findViewById(R.id.get_integral_time)).setText(item.getCreateTime());
		((TextView) convertView.findViewById(R.id.get_integral_order)).setText("订单号:" + item.getOrderSN());
		((TextView) convertView.findViewById(R.id.get_integral_number)).setText("+" + item.getIntegral());
		return convertView;
	}
}
