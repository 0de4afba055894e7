/*
 * Binds special-offer food items to rows showing the points price, name and image, each with a
 * redeem button. The button packs the row's FoodBean and the shared FoodHome into a Bundle keyed
 * by their class names, logs an event and starts PurchaseActivity. Rows are reused through
 * convertView, and image options come from CFBaseAdapter's Option.
 */
package com.privilia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.activity.PurchaseActivity;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.dao.EventKey;
import com.privilia.library.util.ImageLoaderUtils;

import java.util.List;

/**
 *
 * @ClassName: SpecialCoAdapter
 * @Description: 特惠兑换适配器
 *
 */
public class SpecialCoAdapter extends CFBaseAdapter {

    private Context mContext;

    /**
     * Must be non-null, because getCount reads its size directly.
     */
    private List<FoodBean> mData;

    /**
     * The same FoodHome is passed to every purchase screen this adapter opens.
     */
    private FoodHome mFoodHome;

    public SpecialCoAdapter(Context context, List<FoodBean> data, FoodHome foodHome) {
        mContext = context;
        mData = data;
        mFoodHome = foodHome;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * getItem and getItemId return the fixed values null and 0, so callers can't identify rows
     * through them.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row. Views are looked up again on each bind, and every bound field
        // and the click listener are overwritten, so nothing is left over from the row's previous
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.special_food, null);
        }

        TextView foodJifen = (TextView) convertView
                .findViewById(R.id.new_jiefen);
        ImageView foodImage = (ImageView) convertView
                .findViewById(R.id.food_item_image);
        TextView duihuan = (TextView) convertView.findViewById(R.id.duihuan);
        TextView foodName = (TextView) convertView.findViewById(R.id.foo_name);

        // The price becomes text through concatenation, with a leading space.
        foodJifen.setText(" " + mData.get(position).getIntegralPrice());
        foodName.setText(mData.get(position).getCommodityName());
        // position is final, so the click reads the item at this index when tapped.
        duihuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both extras are Parcelables keyed by class name, so PurchaseActivity must read
                // them back with the same keys.
                bundle.putParcelable(FoodBean.class.getName(), mData.get(position));
                bundle.putParcelable(FoodHome.class.getName(), mFoodHome);
                EventKey.submitEvent(mContext, EventKey.Foodbeverage_Receive);
                mContext.startActivity(new Intent(mContext,
                        PurchaseActivity.class).putExtras(bundle));
            }
        });
        ImageLoaderUtils.displayImage(
                "http://image.shopapp.example/"
                        + mData.get(position).getCommodityImageURL(),
                foodImage, Option(R.mipmap.icon_default_shop));
        return convertView;
    }

}
