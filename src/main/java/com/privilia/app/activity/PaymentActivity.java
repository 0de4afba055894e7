/*
 * Forwards the food item, its home record, the quantity and the shop type from its own intent to
 * the pay-entry activity, then finishes itself. It keeps no state beyond these copies and shows no
 * content of its own.
 */
package com.privilia.app.activity;

import android.os.Bundle;

import com.privilia.app.R;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.wxapi.WXPayEntryActivity;
import com.privilia.library.util.UIManagerUtils;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_pay)
public class PaymentActivity extends BaseActivity {

	private FoodBean mFood;
	private FoodHome mFoodHome;

	@Override
	protected String setTitleContent() {
		return "支付";
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

		mFood = getIntent().getParcelableExtra("com.privilia.app.bean.FoodBean");
		mFoodHome = getIntent().getParcelableExtra(
				"com.privilia.app.bean.FoodHome");
		// Missing extras default to a count of 1 and a shopType of 1.
		int mNumb = getIntent().getIntExtra("count", 1);

		Bundle bundle = new Bundle();
		bundle.putParcelable("com.privilia.app.bean.FoodBean", mFood);
		bundle.putParcelable("com.privilia.app.bean.FoodHome", mFoodHome);
		bundle.putInt("count", mNumb);
		bundle.putInt("shopType", getIntent().getIntExtra("shopType", 1));
		goIntent(WXPayEntryActivity.class, bundle);

		// Finishing here takes this activity off the stack, so going back from the pay screen
		// skips it.
		UIManagerUtils.getAppManager().finishActivity(
				PaymentActivity.this);

	}

}
