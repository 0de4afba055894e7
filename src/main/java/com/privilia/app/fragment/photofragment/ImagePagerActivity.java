/*
 * Shows images full screen, one per ViewPager page. Pages are created only when the pager asks for
 * them and removed when it drops them. The page-change listener keeps the counter text in step as
 * the user swipes.
 */
package com.privilia.app.fragment.photofragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.activity.BaseActivity;
import com.privilia.library.util.ImageLoaderUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 剧照浏览："image_urls" 从 "image_index" 开始，显示 n/总数
 */
@ContentView(R.layout.activity_image_pager)
public class ImagePagerActivity extends BaseActivity {

    @ViewInject(R.id.image_pager)
    private ViewPager mPager;
    @ViewInject(R.id.image_pager_indicator)
    private TextView mIndicator;

    private String[] mUrls;

    @Override
    protected String setTitleContent() {
        return null;
    }

    @Override
    protected void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from 0, so the first page reads 1/N, and the third of five reads
                // 3/5.
                mIndicator.setText((position + 1) + "/" + mUrls.length);
            }
        });
    }

    @Override
    protected void initData() {
        // The title bar is hidden so the pager can fill the screen.
        mTitleBar.setVisibility(View.GONE);
        mUrls = getIntent().getStringArrayExtra("image_urls");
        // Without the extra, viewing starts at the first image.
        int index = getIntent().getIntExtra("image_index", 0);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                // Each path is joined to a fixed host before loading, and the loader is given no
                // display options.
                ImageLoaderUtils.displayImage("http://img.example/" + mUrls[position], imageView, null);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Dropped pages leave the container, so only the pages near the current one keep
                // their views.
                container.removeView((View) object);
            }
        });
        mPager.setCurrentItem(index);
        // The counter is also set directly, so it is correct before any page change is reported.
        mIndicator.setText((index + 1) + "/" + mUrls.length);
    }
}
