/*
 * Splits the points detail into two ViewPager pages, earned points at index 0 and spent points at
 * index 1, with two tab texts and a sliding underline above them. Tab taps and page swipes end in
 * the same styling: the active tab turns the theme colour, the other turns black, and the
 * underline animates under the active half. Tapping a tab also records an analytics event before
 * switching pages.
 */
package com.privilia.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.adapter.FragmentAdapter;
import com.privilia.app.dao.EventKey;
import com.privilia.app.fragment.user.ExpendIntegralFragment;
import com.privilia.app.fragment.user.GetIntegralFragment;
import com.privilia.library.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @explain 标题名字：我的积分  XML：activity_integral_info
 */

@ContentView(R.layout.activity_integral_info)
public class IntegralInfoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @ViewInject(R.id.include1_get_button)
    private TextView mGetButton;  //获取积分
    @ViewInject(R.id.include1_expend_button)
    private TextView mExpendButton;//支出积分
    @ViewInject(R.id.include1_button_line)
    private View mLine;
    @ViewInject(R.id.includel_viewpager_group)
    private ViewPager mViewPager;

    /**
     * Page list in ViewPager order; its indices are the ones onClick and onPageSelected test
     * against.
     */
    private List<Fragment> mFragment;
    private FragmentAdapter mAdapter;
    private FragmentManager manager;

    @Override
    protected String setTitleContent() {
        return "我的积分";
    }

    @Override
    protected void initListener() {
        mGetButton.setOnClickListener(this);
        mExpendButton.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);

        GetIntegralFragment getIntegraFragment = new GetIntegralFragment();
        ExpendIntegralFragment expendIntegraFragment = new ExpendIntegralFragment();

        //关联
        mFragment = new ArrayList<Fragment>();
        // The order of adding fixes the page indices: earned first (0), spent second (1).
        mFragment.add(getIntegraFragment);
        mFragment.add(expendIntegraFragment);

        manager = getSupportFragmentManager();
        //Viewpager
        mAdapter = new FragmentAdapter(manager, mFragment);
        mViewPager.setAdapter(mAdapter);
        // Page 0 starts selected, so only the earned tab is coloured here; the spent tab keeps its
        // layout colour.
        mViewPager.setCurrentItem(0);
        //字体颜色
        mGetButton.setTextColor(getResources().getColor(R.color.themes_color));
        //线的宽度
        ViewGroup.LayoutParams params = mLine.getLayoutParams();
        // The underline spans half the screen, one tab wide; on a 1080-pixel screen it is 540
        // pixels.
        params.width = ScreenUtils.getScreenWidth(IntegralInfoActivity.this) / 2;
        mLine.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The move back left uses -width/256 with integer division, which is -4 on a
            // 1080-pixel screen, so the line ends a few pixels left of its starting place.
            case R.id.include1_get_button:
                // setCurrentItem below also makes the ViewPager call onPageSelected when the page
                // actually changes, which applies the same colours and animation again.
                SubmitEvent(EventKey.ME_1INTEGRAL_0DETAIL_0IN);
                //Viewpager  获取积分  索引为0
                mViewPager.setCurrentItem(0);
                //获取积分  字体颜色
                mGetButton.setTextColor(getResources().getColor(R.color.themes_color));
                //支出积分   字体颜色
                mExpendButton.setTextColor(getResources().getColor(R.color.black_de));
                //线的位置 （动画）  移到左侧
                mLine.animate().setDuration(300).translationX(-ScreenUtils.getScreenWidth(IntegralInfoActivity.this) / 256).start();
                break;
            case R.id.include1_expend_button:
                // The translation is half the screen width, so on a 1080-pixel screen the
                // underline slides 540 pixels right to sit under the spent tab.
                SubmitEvent(EventKey.ME_1INTEGRAL_0DETAIL_1OUT);
                //Viewpager  支出积分  索引为1
                mViewPager.setCurrentItem(1);
                //获取积分  字体颜色
                mGetButton.setTextColor(getResources().getColor(R.color.black_de));
                //支出积分  字体颜色
                mExpendButton.setTextColor(getResources().getColor(R.color.themes_color));
                //线的位置  （动画）  移到屏幕右半边
                mLine.animate().setDuration(300).translationX(ScreenUtils.getScreenWidth(IntegralInfoActivity.this) / 2).start();
                break;
        }
    }

    /**
     * Only the settled page matters here, so the scroll progress and scroll state callbacks are
     * left empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for both swipes and programmatic page changes; positions other than 0 and 1 change
     * nothing.
     */
    @Override
    public void onPageSelected(int position) {
        //页面切换
        if (position == 0) {
            //字体颜色
            mGetButton.setTextColor(getResources().getColor(R.color.themes_color));
            //字体颜色
            mExpendButton.setTextColor(getResources().getColor(R.color.black_de));
            //线与滑动头重合
            mLine.animate().setDuration(300).translationX(-ScreenUtils.getScreenWidth(IntegralInfoActivity.this) / 256).start();
        } else if (position == 1) {
            //字体颜色
            mGetButton.setTextColor(getResources().getColor(R.color.black_de));
            //字体颜色
            mExpendButton.setTextColor(getResources().getColor(R.color.themes_color));
            //线与滑动头重合
            mLine.animate().setDuration(300).translationX(ScreenUtils.getScreenWidth(IntegralInfoActivity.this) / 2).start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
