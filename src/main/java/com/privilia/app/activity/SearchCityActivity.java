/*
 * Lists the city names taken from the keys of CityUtil's map. A tapped one is saved as the user's
 * city with an empty district before the screen closes with RESULT_OK.
 */
package com.privilia.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privilia.app.R;
import com.privilia.app.cxutils.CityUtil;
import com.privilia.app.cxutils.entity.UserCity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择城市：选中的城市存为用户城市，返回 RESULT_OK
 */
@ContentView(R.layout.activity_search_city)
public class SearchCityActivity extends BaseActivity {

    @ViewInject(R.id.search_city_list)
    private ListView mListView;

    /**
     * This is the same list the adapter shows, so a clicked position indexes it directly.
     */
    private List<String> mCities;

    @Override
    protected String setTitleContent() {
        return "选择城市";
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserCity userCity = new UserCity();
                userCity.mCity = mCities.get(position);
                // The district is cleared because only a city is chosen on this screen.
                userCity.mDistrict = "";
                CityUtil.setUserCity(mContext, userCity);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        // Copying the key set into a list gives the click handler access by position.
        mCities = new ArrayList<>(new CityUtil(mContext).getCidyAndDistrict().keySet());
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mCities));
    }
}
