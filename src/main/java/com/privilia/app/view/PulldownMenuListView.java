/*
 * A ListView whose rows come from a string array given to setData, which also installs an adapter
 * and a layout animation for the rows loaded from R.anim.list_anim.
 */
package com.privilia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privilia.app.R;

public class PulldownMenuListView extends ListView {

	private LayoutAnimationController layoutAnimationController;
	private Animation animation;

	public PulldownMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PulldownMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PulldownMenuListView(Context context) {
		super(context);
	}

	private String[] mData;

	/**
	 * Each call builds a new adapter; a null array makes getCount throw once the list asks for
	 * rows.
	 */
	public void setData(String[] mData) {
		this.mData = mData;
		init();
	}

	public String[] getData() {
		return mData;
	}

	private void init() {
		setAdapter(new PullListAdapter());
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.list_anim);
		layoutAnimationController = new LayoutAnimationController(animation);
		setLayoutAnimation(layoutAnimationController);
	}

	private class PullListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row sits before the data: {"A", "B"} gives three rows, row 0 keeping the
			// layout's own text and rows 1 and 2 showing A and B.
			return mData.length + 1;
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
			// A new row is inflated on every call, without reusing convertView.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.district_item, null);
			if (position != 0) {
				TextView item = (TextView) view.findViewById(R.id.district_name);
				item.setText(mData[position - 1]);
			}
			return view;
		}

	}

}
