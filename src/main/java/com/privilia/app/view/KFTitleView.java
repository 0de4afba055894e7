package com.privilia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilia.app.R;

/**
 * Title bar: back button (with an optional text) on the left, title in the middle, setting button
 * on the right. The buttons report to the OnTitleOncilkEvent set last.
 */
public class KFTitleView extends RelativeLayout implements View.OnClickListener {

	private TextView mBackText;
	private TextView mTitle;
	private View mSetting;
	private OnTitleOncilkEvent mEvent;

	public KFTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as the root adds the layout's views as children, so the lookups
		// below find them.
		inflate(context, R.layout.view_title_bar, this);
		mBackText = (TextView) findViewById(R.id.title_back_text);
		mTitle = (TextView) findViewById(R.id.title_text);
		mSetting = findViewById(R.id.title_setting);
		// The back and setting buttons share one listener; onClick tells them apart by view.
		findViewById(R.id.title_back).setOnClickListener(this);
		mSetting.setOnClickListener(this);
	}

	public void setTitlte(String title) {
		mTitle.setText(title);
	}

	public void setTitleOncilk(OnTitleOncilkEvent event) {
		mEvent = event;
	}

	public void setSettingButtonVisibility(int visibility) {
		mSetting.setVisibility(visibility);
	}

	public void setBackButtonText(String text) {
		mBackText.setText(text);
	}

	@Override
	public void onClick(View v) {
		// Clicks arriving before a handler is set, or after it is set to null, are dropped.
		if (mEvent == null) {
			return;
		}
		if (v == mSetting) {
			mEvent.onRight();
		} else {
			mEvent.onLeft();
		}
	}
}
