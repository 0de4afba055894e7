/*
 * Shows a list of videos, each row with the film name, plot, a short release date, score and still
 * image. getView reuses convertView, reparses the release date text into a month and day for
 * display, and loads the still from the image host using the base class's getOption.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.VideoBean;
import com.privilia.library.util.ImageLoaderUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
* @ClassName: VideoListAdapter 
* @Description: 视频列表数据适配
*
 */
public class VideoListAdapter extends CFBaseAdapter{
	
	private Context mContext;
	/**
	 * The empty list is replaced by the constructor argument. A null argument therefore leaves
	 * mData null, and getCount would then throw.
	 */
	private List<VideoBean> mData = new ArrayList<VideoBean>();
	
	
	public VideoListAdapter(Context context,List<VideoBean> data) {
		mContext = context;
		mData = data;
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Fixed null and 0, so rows can't be looked up through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.video_item_view, null);
		}
		
		TextView videoName = (TextView) convertView.findViewById(R.id.video_name);
		TextView videoDesc = (TextView) convertView.findViewById(R.id.video_desc);
		TextView videoDate = (TextView) convertView.findViewById(R.id.video_date);
        TextView videoFilmScore = (TextView)convertView.findViewById(R.id.filmScore);
		ImageView videoImage = (ImageView) convertView.findViewById(R.id.video_image);
		
		VideoBean video = mData.get(position);
		videoName.setText(video.getFilmName());
		videoDesc.setText(video.getFilmPlot());

		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		try {
			// Only the part before the first space is parsed, and it must be in yyyy/MM/dd form; a
			// parse error leaves the date empty.
			Date date = format.parse(video.getReleaseDate().split(" ")[0]);
			// The display drops the year and the month's leading zero but keeps a two-digit day,
			// so month 5, day 3 shows as 5月03日, followed by the release suffix.
			SimpleDateFormat showFormat = new SimpleDateFormat("M月dd日");
			videoDate.setText(showFormat.format(date)+"上映");
		} catch (ParseException e) {
			e.printStackTrace();
			videoDate.setText("");
		}
		// Concatenating with an empty string turns the score into its text form, so setText
		// receives a string.
		videoFilmScore.setText(""+video.getFilmScore());
		// There is no empty check: the still path is always appended to the image host prefix.
		ImageLoaderUtils.displayImage("http://image.shopapp.example/"+video.getStillsUrl(), videoImage,getOption());
		return convertView;
	}
}
