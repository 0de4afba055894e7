/*
 * Shows a purchase screen for one item and its store, both passed in the launching intent, with
 * prices, the user's stored points balance, a quantity and two payment tabs: points (shopType 1)
 * or the other currency (shopType 2). initData reads both parcelables and, for commodity types 1
 * and 3, keeps only one tab. The click handler and the quantity field's text watcher share mNumb,
 * and every accepted tap redraws the count and tab highlight. Submitting with type 2 hands item,
 * store and count to PaymentActivity; type 1 checks the stored balance, sends an order request and
 * opens PayResultActivity with the outcome.
 */
package com.privilia.app.activity;

import android.graphics.Paint;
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
import com.privilia.app.adapter.CFBaseAdapter;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.IntegralBean;
import com.privilia.app.bean.PayBean;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.ImageLoaderUtils;
import com.privilia.library.util.JSONUtils;
import com.privilia.library.util.LogUtils;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_purchase)
public class PurchaseActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.class_name)
    private TextView mFoodClassName;

    @ViewInject(R.id.my_integra)
    private TextView myIntegr;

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
    @ViewInject(R.id.shop_name)
    private TextView mShopName;
    @ViewInject(R.id.shop_arr)
    private TextView mShopAera;
    @ViewInject(R.id.minus_shop)
    private ImageView mMinusIcon;
    @ViewInject(R.id.count)
    private EditText mCount;
    @ViewInject(R.id.add_shop)
    private ImageView mAddIcon;
    /**
     * Quantity for the order, starting at 1. The plus and minus buttons keep it between 1 and 999,
     * but typed text is stored as parsed, so a typed 0 is only caught by the greater-than-zero
     * checks on submit.
     */
    private int mNumb = 1;
    @ViewInject(R.id.jifen_privce)
    private TextView mJifen;
    @ViewInject(R.id.money_privce)
    private TextView mMoney;
    @ViewInject(R.id.daole_fu)
    private TextView mQian;

    private FoodBean mFood;
    private FoodHome mFoodHome;
    /**
     * Set from the commodity type in initData and changed by tab taps; submit reads it to choose
     * the payment path.
     */
    private int shopType = 1;//1为积分，2为迹币

    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first tap through.
     */
    private long simtTime = 0;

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
        // Both extras are keyed by class name and both must be present, since the lines below call
        // methods on them without a null check.
        mFood = getIntent().getParcelableExtra(FoodBean.class.getName());
        mFoodHome = getIntent().getParcelableExtra(FoodHome.class.getName());
        mFoodClassName.setText(mFoodHome.getClassName());

        ImageView foodImage = (ImageView) findViewById(R.id.food_item_image);
        TextView foodName = (TextView) findViewById(R.id.food_item_name);
        TextView foodoutPrice = (TextView) findViewById(R.id.out_price);
        TextView foodNewPrice = (TextView) findViewById(R.id.new_price);
        TextView foodjiFen = (TextView) findViewById(R.id.new_jiefen);
        TextView foodOr = (TextView) findViewById(R.id.or_tv);

        foodName.setText(mFood.getCommodityName());
        foodoutPrice.setText("￥" + mFood.getPrice());
        // Strikes through the original price so it reads as the price before promotion.
        foodoutPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        foodNewPrice.setText(mFood.getPromotionPrice() + "");
        foodjiFen.setText(mFood.getIntegralPrice() + "");

        ImageLoaderUtils.displayImage("http://images.example/" + mFood.getCommodityImageURL(),
                foodImage, CFBaseAdapter.Option(R.mipmap.icon_default_shop));

        //头部
        myIntegr.append(SharePreUtils.newInstance(mContext).getIntegralData());
        // The shop area label joins city and area with no separator.
        mShopName.setText(mFoodHome.getBCName());
        mShopAera.setText(mFoodHome.getCity() + mFoodHome.getArea());

        // Type 1 keeps only the second tab and hides the points price. Type 3 keeps only points
        // and removes the cash price and quantity controls (GONE), so the quantity stays at 1. Any
        // other type shows both tabs with shopType 1 but no highlight until the first tap, because
        // initTab is only called here and in onClick.
        if (mFood.getCommodityTypeID() == 1) {
            shopType = 2;
            foodOr.setVisibility(View.INVISIBLE);
            foodjiFen.setVisibility(View.INVISIBLE);
            mTabLin1.setVisibility(View.INVISIBLE);
            initTab(shopType);
        } else if (mFood.getCommodityTypeID() == 3) {
            shopType = 1;
            foodOr.setVisibility(View.INVISIBLE);
            foodoutPrice.setVisibility(View.INVISIBLE);
            foodNewPrice.setVisibility(View.INVISIBLE);
            mQian.setVisibility(View.INVISIBLE);
            mTabLin2.setVisibility(View.INVISIBLE);
            mCount.setVisibility(View.GONE);
            mMinusIcon.setVisibility(View.GONE);
            mAddIcon.setVisibility(View.GONE);
            initTab(shopType);
        }
        //底部
        DecimalFormat df = new DecimalFormat("0.00");
        // mNumb is still 1 here, so these show the unit prices; a promotion price of 20 formats as
        // "20.00" through the two-decimal pattern.
        mJifen.setText(String.valueOf(mFood.getIntegralPrice() * mNumb));
        mMoney.setText(df.format(mFood.getPromotionPrice() * mNumb) + "");
        // Writes "1" into the field before the watcher is attached, so this write does not run the
        // watcher.
        initNumb();
        // From here on, every change to the field, including each initNumb call, runs
        // onTextChanged and recomputes both totals.
        mCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e(s.toString());
                if (!TextUtils.isEmpty(s)) {
                    // A number too large for an int is refused: the field shows the last count
                    // again. When the field is cleared, mNumb falls back to 1 but the totals keep
                    // their previous values.
                    try {
                        mNumb = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Rewriting the field re-enters onTextChanged with the last valid count,
                        // which parses and refreshes the totals again.
                        initNumb();
                        return;
                    }
                    // For example an integral price of 50 at quantity 3 shows 150, and a promotion
                    // price of 20 shows "60.00".
                    mJifen.setText(String.valueOf(mFood.getIntegralPrice() * mNumb));
                    mMoney.setText(df.format(mFood.getPromotionPrice() * mNumb) + "");
                } else {
                    mNumb = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Pushes mNumb into the field; once the watcher exists, this also recalculates the totals.
     */
    public void initNumb() {
        mCount.setText(mNumb + "");
    }

    /**
     * 点击间隔需超过1秒；提交时按所选方式跳转支付或用积分下单
     */
    @Override
    public void onClick(View v) {
        // Ignores any tap within one second of the last accepted one, including plus and minus; a
        // tap at 5000 ms is accepted, one at 5800 is dropped, one at 6001 passes.
        if (System.currentTimeMillis() - simtTime > 1000) {
            switch (v.getId()) {
                // Tab taps only change shopType and log an event; the highlight is redrawn after
                // the switch.
                case R.id.tabLin_1:
                    shopType = 1;
                    SubmitEvent(EventKey.Foodbeverage_Buyintegral);
                    break;
                case R.id.tabLin_2:
                    shopType = 2;
                    SubmitEvent(EventKey.Foodbeverage_Buycash);
                    break;
                case R.id.simmt_btn:

                    SubmitEvent(EventKey.Foodbeverage_Submit);
                    // The quantity passes under the key "count", which the payment screen must
                    // read with the same key.
                    if (shopType == 2) {
                        if (mNumb > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(FoodBean.class.getName(), mFood);
                            bundle.putParcelable(FoodHome.class.getName(), mFoodHome);
                            bundle.putInt("count", mNumb);
                            goIntent(PaymentActivity.class, bundle);
                        } else {
                            showToast("购买失败");
                        }

                    } else if (shopType == 1) {
                        if (mNumb > 0) {
                            // The loading indicator is shown before the balance check, so each
                            // branch below, including both network callbacks, must stop it.
                            showLoding(true);

                            // Reads the same stored balance string shown in the header and parses
                            // it as an integer.
                            int integra = Integer.parseInt(SharePreUtils.newInstance(mContext).getIntegralData());
                            // The order needs integral price times quantity points; with a price
                            // of 50 and quantity 3 it needs 150, so a balance of 120 shows the
                            // insufficient-points toast without a request.
                            if (integra >= mFood.getIntegralPrice() * mNumb) {
                                //用积分下单
                                HttpRequestHelper.newInstance().
                                        createOrder(SharePreUtils.newInstance(mContext).getUserData(),
                                                mFoodHome, mFood, mNumb, 1, new HttpCallback() {
                                                    @Override
                                                    public void onSuccess(String json) {
                                                        super.onSuccess(json);
                                                        stopLoding();
                                                        LogUtils.e(json);
                                                        // If parsing gives null, nothing else happens; the
                                                        // loading indicator was already stopped above.
                                                        IntegralBean bean = JSONUtils.getObject(json, IntegralBean.class);
                                                        if (bean != null) {
                                                            // Return code 0 maps to payCode 1 and any other code
                                                            // to payCode 0; both open the result screen with
                                                            // payType 1.
                                                            if (bean.getReturnCode() == 0) {
                                                                PayBean payBean = new PayBean();
                                                                payBean.payId = bean.getOrderSn() + "";
                                                                payBean.payCode = 1;
                                                                payBean.payType = 1;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putParcelable(PayBean.class.getName(), payBean);
                                                                goIntent(PayResultActivity.class, bundle);
                                                                // The points refresh runs only on success, so a
                                                                // failed order leaves the stored balance as it was.
                                                                SharePreUtils.newInstance(mContext).updataIntegral(mContext);
                                                            } else {
                                                                PayBean payBean = new PayBean();
                                                                payBean.payId = bean.getOrderSn() + "";
                                                                payBean.payCode = 0;
                                                                payBean.payType = 1;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putParcelable(PayBean.class.getName(), payBean);
                                                                goIntent(PayResultActivity.class, bundle);
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onError(String errorCode) {
                                                        super.onError(errorCode);
                                                        stopLoding();
                                                        showToast("连接失败");
                                                    }
                                                }
                                        );
                            } else {
                                stopLoding();
                                showToast("积分不足");
                            }
                        } else {
                            showToast("购买失败");
                        }

                    }
                    break;
                case R.id.minus_shop:
                    // Minus never goes below 1, and its event is logged only when the count
                    // actually drops.
                    if (mNumb > 1) {
                        mNumb--;
                        SubmitEvent(EventKey.Foodbeverage_Reducegoods);
                    }
                    break;
                case R.id.add_shop:
                    // Plus stops at 999, but its event is logged even when the count is already at
                    // the cap.
                    if (mNumb < 999) {
                        mNumb++;
                    }
                    SubmitEvent(EventKey.Foodbeverage_Addgoods);
                    break;
            }
            // Rewriting the field runs the watcher, which is how plus and minus taps update the
            // displayed totals.
            initNumb();
            initTab(shopType);
            // Only accepted taps move the timestamp, so dropped taps do not extend the one-second
            // wait.
            simtTime = System.currentTimeMillis();
        }
    }

    //1是积分，2是迹币
    public void initTab(int index) {
        // Dims both totals and both icons to 0.2 and grays both tab icons, then brightens the
        // chosen side; an index other than 1 or 2 leaves both dimmed.
        mJifen.setAlpha(0.2f);
        mMoney.setAlpha(0.2f);
        icon1.setAlpha(0.2f);
        icon2.setAlpha(0.2f);

        mTabTv1.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.icon_defult_gray, 0, 0, 0);
        mTabTv2.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.icon_defult_gray, 0, 0, 0);
        switch (index) {
            case 1:
                mJifen.setAlpha(1f);
                icon1.setAlpha(1f);
                mTabTv1.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.icon_defult_pink, 0, 0, 0);
                break;
            case 2:
                mMoney.setAlpha(1f);
                icon2.setAlpha(1f);
                mTabTv2.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.icon_defult_pink, 0, 0, 0);
                break;
        }
    }
}
