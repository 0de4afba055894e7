/*
 * Home screen holding three fragments in a ViewPager driven by an ImageTabHost. The positions in
 * mTabs, mEvents, the fragment list and the image arrays have to line up, because a tab's position
 * picks its title and event key. The left title button shows the chosen city and opens city search
 * for a result; the right one opens settings.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.privilia.app.R;
import com.privilia.app.adapter.FragmentAdapter;
import com.privilia.app.cxutils.CityUtil;
import com.privilia.app.cxutils.entity.UserCity;
import com.privilia.app.dao.EventKey;
import com.privilia.app.fragment.catering.CateringFragment;
import com.privilia.app.fragment.index.IndexFragment;
import com.privilia.app.fragment.user.UserFragment;
import com.privilia.app.view.ImageTabHost;
import com.privilia.app.view.OnTitleOncilkEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 主界面：活动、优惠、我的三个标签。"type" 选中对应标签（界面已打开时也一样）。
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewInject(R.id.main_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.main_tab_host)
    private ImageTabHost mTabHost;

    /**
     * mTabs is filled at construction, before onCreate calls setTitleContent(), so the first title
     * is "活动".
     */
    private String[] mTabs = {"活动", "优惠", "我的"};
    private String[] mEvents = {EventKey.TABBAR_ACTIVITY, EventKey.TABBAR_PREFERENTIAL, EventKey.TABBAR_MYINFO};

    @Override
    protected String setTitleContent() {
        return mTabs[0];
    }

    /**
     * Replaces BaseActivity's title-bar listener, whose left button closed the screen. This works
     * because initListener runs after that listener is set.
     */
    @Override
    protected void initListener() {
        // 左边按钮显示城市，打开城市选择；右边按钮打开设置
        mTitleBar.setTitleOncilk(new OnTitleOncilkEvent() {
            @Override
            public void onLeft() {
                // Request code 3 is matched in onActivityResult to redraw the city.
                startActivityForResult(new Intent(MainActivity.this, SearchCityActivity.class), 3);
            }

            @Override
            public void onRight() {
                goIntent(SettingActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        showCity();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new CateringFragment());
        fragments.add(new UserFragment());
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 with three pages keeps all the fragments alive when switching tabs.
        mViewPager.setOffscreenPageLimit(2);

        mTabHost.setTabCount(3);
        mTabHost.setTextColor(getResources().getColor(R.color.gray_text));
        mTabHost.setTextSelectColor(getResources().getColor(R.color.themes_color));
        mTabHost.setmTabString(new ArrayList<>(Arrays.asList(mTabs)));
        mTabHost.setTabImages(new int[]{R.mipmap.icon_tab_activity, R.mipmap.icon_tab_preferential, R.mipmap.icon_tab_me},
                new int[]{R.mipmap.icon_tab_activity_select, R.mipmap.icon_tab_preferential_select, R.mipmap.icon_tab_me_select});
        mTabHost.setOnSelectPagerLinsit(new ImageTabHost.OnSelectPagerLinsit() {
            @Override
            public void pager(int position) {
                // position is 0-based and indexes both arrays, so adding a tab needs an entry in
                // each.
                SubmitEvent(mEvents[position]);
                mTitleBar.setTitlte(mTabs[position]);
            }
        });
        mTabHost.setViewPager(mViewPager);
        // Runs last, once the pager has its adapter, so setCurrentItem has pages to move to.
        selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        // Without "type" the current page is kept, so an intent with no extra leaves the tab as it
        // is. For example, type 2 opens "我的".
        mViewPager.setCurrentItem(intent.getIntExtra("type", mViewPager.getCurrentItem()));
    }

    private void showCity() {
        UserCity userCity = CityUtil.getUserCity(this);
        // A null userCity means none has been chosen yet, and "选择城市" is shown instead.
        mTitleBar.setBackButtonText(userCity == null ? "选择城市" : userCity.mCity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city is re-read whatever the result code, so backing out of the search just redraws
        // the saved city.
        if (requestCode == 3) {
            showCity();
        }
    }
}
