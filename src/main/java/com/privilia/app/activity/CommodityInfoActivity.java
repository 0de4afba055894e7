/*
 * Shows one shop from the FoodHome parcel in the starting intent, then requests its item list and
 * fills two grids: the first group of the response as goods and the second as special exchanges.
 * Tapping a good sends that FoodBean and the shop to PurchaseActivity. mFoods is the same list
 * given to the goods adapter, so a grid position indexes it directly.
 */
package com.privilia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.adapter.CFBaseAdapter;
import com.privilia.app.adapter.FoodInfoAdapter;
import com.privilia.app.adapter.SpecialCoAdapter;
import com.privilia.app.bean.CommodityData;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.library.util.ImageLoaderUtils;
import com.privilia.library.util.JSONUtils;
import com.privilia.library.widget.WrapGridView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家详情：商品列表（点击购买）和特惠兑换
 */
@ContentView(R.layout.activity_commodity_info)
public class CommodityInfoActivity extends BaseActivity {

    @ViewInject(R.id.commodity_shop_image)
    private ImageView mShopImage;
    @ViewInject(R.id.commodity_shop_name)
    private TextView mShopName;
    @ViewInject(R.id.commodity_shop_address)
    private TextView mShopAddress;
    @ViewInject(R.id.commodity_food_list)
    private WrapGridView mFoodList;
    @ViewInject(R.id.commodity_special_list)
    private WrapGridView mSpecialList;

    private FoodHome mFoodHome;
    private List<FoodBean> mFoods;

    @Override
    protected String setTitleContent() {
        return "商家详情";
    }

    @Override
    protected void initListener() {
        mFoodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Both parcels are keyed by their class names, and the receiving screen has to use
                // those names to read them.
                bundle.putParcelable(FoodBean.class.getName(), mFoods.get(position));
                bundle.putParcelable(FoodHome.class.getName(), mFoodHome);
                SubmitEvent(EventKey.Foodbeverage_Goodsdetails);
                goIntent(PurchaseActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        // The shop has to be passed under FoodHome's class name, because the lines below read it
        // without a null check.
        mFoodHome = getIntent().getParcelableExtra(FoodHome.class.getName());
        mShopName.setText(mFoodHome.getShopName());
        // The address and the phone number share one line, separated by two spaces.
        mShopAddress.setText(mFoodHome.getShopAddress() + "  " + mFoodHome.getTelNo());
        ImageLoaderUtils.displayImage(mFoodHome.getShopTopImageURL(), mShopImage,
                CFBaseAdapter.Option(R.mipmap.icon_default_shop));

        // Data 的第一组是商品，第二组是特惠兑换
        HttpRequestHelper.newInstance().getFoodList("" + mFoodHome.getShopID(), "" + mFoodHome.getBCID(), mPage,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        // The numeric shop ID and BCID are sent as strings through concatenation,
                        // and mPage is still 1 from BaseActivity because this screen never pages.
                        // A failed parse, a non-zero return code or missing data leaves both grids
                        // empty with no message.
                        CommodityData data = JSONUtils.getObject(json, CommodityData.class);
                        if (data != null && data.getReturnCode() == 0 && data.getData() != null) {
                            // mFoods gets a value only here, and the goods grid has no rows before
                            // this point, so a click can never read it early.
                            mFoods = data.getData().get(0);
                            mFoodList.setAdapter(new FoodInfoAdapter(mContext, mFoods));
                            mSpecialList.setAdapter(new SpecialCoAdapter(mContext, data.getData().get(1), mFoodHome));
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        super.onError(errorCode);
                        // A network failure only shows a toast, and the header already filled from
                        // the parcel stays as it is.
                        showToast("网络异常");
                    }
                });
    }
}
