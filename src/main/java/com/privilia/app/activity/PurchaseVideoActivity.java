/*
 * Shows a purchase screen for an item, adding its specification and a date parsed from its down
 * time, and showing the points it earns and the total price for the chosen quantity. The plus and
 * minus buttons and a text watcher share mNumb as in the other purchase screen, but taps are not
 * throttled and no events are logged for quantity changes. Only shopType 2, the default, does
 * anything on submit: it hands item, store, count and payment type to PaymentActivity. A tap on
 * either tab only changes shopType.
 */
package com.privilia.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.dao.EventKey;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.LogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_purchase_video)
public class PurchaseVideoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.my_integra)
    private TextView myIntegr;

    @ViewInject(R.id.video_daoyan)
    private TextView mDaoyan;
    @ViewInject(R.id.sy_date)
    private TextView videoDate;

    @ViewInject(R.id.tabLin_1)
    private LinearLayout mTabLin1;
    @ViewInject(R.id.tabTv_1)
    private TextView mTabTv1;
    @ViewInject(R.id.fuhao_1)
    private View icon1;
    @ViewInject(R.id.tabLin_2)
    private LinearLayout mTabLin2;
    @ViewInject(R.id.tabTv_2)
    private TextView mTabTv2;
    @ViewInject(R.id.fuhao_2)
    private View icon2;
    @ViewInject(R.id.simmt_btn)
    private TextView mSimtBtn;

    @ViewInject(R.id.minus_shop)
    private ImageView mMinusIcon;
    @ViewInject(R.id.count)
    private EditText mCount;
    @ViewInject(R.id.add_shop)
    private ImageView mAddIcon;
    @ViewInject(R.id.jifen_privce)
    private TextView mJifen;
    @ViewInject(R.id.money_privce)
    private TextView mMoney;
    @ViewInject(R.id.get_integer)
    private TextView mGetInter;

    private FoodBean mFood;
    private FoodHome mFoodHome;
    /**
     * Defaults to 2, the only value the submit handler acts on.
     */
    private int shopType = 2;//1为积分，2为迹币

    /**
     * Quantity: the buttons keep it between 1 and 999, while typed values are stored as parsed and
     * a typed 0 is refused on submit.
     */
    private int mNumb = 1;

    @Override
    protected String setTitleContent() {
        return "购买";
    }

    @Override
    protected void initListener() {
        mMinusIcon.setOnClickListener(this);
        mAddIcon.setOnClickListener(this);
        mTabLin1.setOnClickListener(this);
        mTabLin2.setOnClickListener(this);
        mSimtBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        mFood = getIntent().getParcelableExtra(FoodBean.class.getName());
        mFoodHome = getIntent().getParcelableExtra(FoodHome.class.getName());

        TextView foodName = (TextView) findViewById(R.id.food_item_name);
        TextView foodNewPrice = (TextView) findViewById(R.id.new_price);
        foodName.setText(mFood.getCommodityName());
        foodNewPrice.setText(mFood.getPromotionPrice() + "");

        // Appends the specification text to the label's existing text.
        mDaoyan.append(mFood.getSpecification());

        // Sets the field to "1" before the watcher is attached, so the watcher does not run for
        // this write.
        initNumb();
        myIntegr.append(SharePreUtils.newInstance(mContext).getIntegralData());

        //底部
        DecimalFormat df = new DecimalFormat("0.00");
        // Points earned are integral price times quantity, e.g. 50 at quantity 1 shows 50 after
        // the fixed label.
        mGetInter.setText("可获得积分 " + mFood.getIntegralPrice() * mNumb);
        mMoney.setText(df.format(mFood.getPromotionPrice() * mNumb) + "");
        // Replaces the unit price set above with the formatted total, so this view follows the
        // quantity; a price of 20 at quantity 2 shows "40.00".
        foodNewPrice.setText(df.format(mFood.getPromotionPrice() * mNumb) + "");

        // The down time must be in year-month-day form; text that fails to parse leaves the date
        // label unchanged and only prints the stack trace.
        SimpleDateFormat parseFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        try {
            Date formatTime = parseFormat.parse(mFood.getDownTime());
            SimpleDateFormat showFormat = new SimpleDateFormat(
                    "M月dd日");
            videoDate.append(showFormat.format(formatTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s)) {
                    LogUtils.e(s.toString());
                    // A number too large for an int is refused: the field shows the last count
                    // again. An empty field resets mNumb to 1 but leaves the displayed totals
                    // unchanged.
                    try {
                        mNumb = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Writing the last valid count back into the field re-enters this method,
                        // which recomputes all three totals.
                        initNumb();
                        return;
                    }
                    mGetInter.setText("可获得积分 " + mFood.getIntegralPrice() * mNumb);
                    mMoney.setText(df.format(mFood.getPromotionPrice() * mNumb) + "");
                    foodNewPrice.setText(df.format(mFood.getPromotionPrice() * mNumb) + "");
                } else {
                    mNumb = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initNumb() {
        mCount.setText(mNumb + "");
    }

    @Override
    public void onClick(View v) {
        // Each tap, with no time check, runs the switch and then rewrites the count field.
        switch (v.getId()) {
            case R.id.tabLin_1:
                shopType = 1;
                SubmitEvent(EventKey.Foodbeverage_Buyintegral);
                break;
            case R.id.tabLin_2:
                shopType = 2;
                SubmitEvent(EventKey.Foodbeverage_Buycash);
                break;
            case R.id.simmt_btn:
                // The payment event is logged on every submit tap, but only shopType 2 opens the
                // payment screen.
                SubmitEvent(EventKey.Movie_FilmPayment);
                if (shopType == 2) {
                    if (mNumb > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(FoodBean.class.getName(), mFood);
                        bundle.putParcelable(FoodHome.class.getName(), mFoodHome);
                        bundle.putInt("count", mNumb);
                        // Unlike the other purchase screen, this also passes the payment type
                        // under the key "shopType".
                        bundle.putInt("shopType", 2);
                        goIntent(PaymentActivity.class, bundle);
                    } else {
                        showToast("购买失败");
                    }

                }
                break;
            case R.id.minus_shop:
                if (mNumb > 1) {
                    mNumb--;
                }
                break;
            case R.id.add_shop:
                if (mNumb < 999) {
                    mNumb++;
                }
                break;
        }
        // Rewriting the field runs the watcher, which refreshes the totals after a plus or minus
        // tap.
        initNumb();
        initTab(shopType);
    }

    //1是积分，2是迹币
    public void initTab(int index) {
    }
}
