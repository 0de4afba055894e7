/*
 * Draws a page indicator with one dot per page. size sets the dot count and positions sets the
 * highlighted index, and both are fixed at construction. Rows are recycled through a tagged
 * holder, and every bind resets the background to either the current or the non-current shape.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.privilia.app.R;

/**
 * 
 * @类名:  IndexCursorAdapter
 * @类的介绍: 此类用于设置Viewpager指示器类
 */
public class IndexCursorAdapter extends BaseAdapter{
	
	private Context mContext;
	private int size;
	private int positions;
	public IndexCursorAdapter(Context mContext,int size,int positions){
		this.mContext  = mContext;
		this.size=size;
		this.positions=positions;
		// There is no setter, so moving the highlight to another page means building a new
		// adapter.
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return size;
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
		// The holder is created only for a new view and then read back from the tag, which saves
		// the view lookup on reuse.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.index_cursor_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mIndex = (LinearLayout) convertView.findViewById(R.id.index_cursor_view);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background, so a recycled dot that was highlighted before never
		// keeps that look. If positions is outside 0 to size-1, every dot is drawn plain.
		if(positions==(position)){
			viewHolder.mIndex.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.draw_index_current_shape));
		}else{
			viewHolder.mIndex.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.draw_index_no_current_shape));
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		LinearLayout mIndex;
	}

}
