/*
 * Binds each points-spending record to one list row: the order number and amount get Chinese
 * labels, the time is shown as given, and the points value gets a leading minus sign. update swaps
 * in the new list and makes the list view redraw. The list is held as passed, so later changes to
 * it show up on the next redraw.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.IntegralDetailData;

import java.util.List;

/**
 * 积分支出明细: order number, time, amount and the points of each record.
 */
public class ExpendIntegralAdapter extends BaseAdapter {

	private Context mContext;
	private List<IntegralDetailData> data;

	public ExpendIntegralAdapter(Context context, List<IntegralDetailData> datas) {
		mContext = context;
		data = datas;
	}

	public void update(List<IntegralDetailData> datas) {
		data = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view can be attached before any data arrives.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount this does not guard against a null list.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent the inflater ignores the layout params of the row's root element.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expend_integral, null);
		}
		IntegralDetailData item = data.get(position);
		((TextView) convertView.findViewById(R.id.expend_integral_order)).setText("订单号:" + item.getOrderSN());
		((TextView) convertView.findViewById(R.id.expend_integral_time)).setText(item.getPayTime());
		((TextView) convertView.findViewById(R.id.expend_integral_amount)).setText("金额:" + item.getAmount());
		((TextView) convertView.findViewById(R.id.expend_integral_number)).setText("-" + item.getKabei());
		return convertView;
	}
}
