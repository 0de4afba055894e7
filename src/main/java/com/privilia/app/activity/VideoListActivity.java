/*
 * Shows a paged movie list and opens a film's detail screen on tap. Pulling down resets mPage to 1
 * and re-enables both pull directions, while pulling up advances mPage. Either way getData fetches
 * that page. On success the first page replaces mData and later pages are appended. A page with a
 * count other than 15 turns off pull-up. A failed load steps mPage back so the same page can be
 * requested again.
 */
package com.privilia.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privilia.app.R;
import com.privilia.app.adapter.VideoListAdapter;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.VideoBean;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshListView;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video)
public class VideoListActivity extends BaseActivity {

    @ViewInject(R.id.video_listview)
    private PullToRefreshListView mListView;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private List<VideoBean> mData = new ArrayList<>();
    private VideoListAdapter mAdapter;
    /**
     * Time of the last accepted tap. It starts at 0, so the first tap always passes.
     */
    private long mOnclikTime;

    @Override
    protected String setTitleContent() {
        return "电影";
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        mAdapter = new VideoListAdapter(mContext, mData);
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        // BOTH allows refreshing from the top and loading more from the bottom. It is narrowed to
        // PULL_FROM_START once the last page arrives.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps within 1000 ms of the last accepted one are ignored, so a double tap opens
                // only one detail screen.
                if (System.currentTimeMillis() - mOnclikTime > 1000) {
                    Bundle bundle = new Bundle();
                    // The list's position runs one ahead of mData, so position 1 maps to mData
                    // index 0.
                    bundle.putParcelable("com.privilia.app.bean.VideoBean", mData.get(position - 1));
                    SubmitEvent(EventKey.Movie_Detail);
                    goIntent(VideoInfoActivity.class, bundle);
                    mOnclikTime = System.currentTimeMillis();
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                // Restores pull-up, which an earlier short page may have switched off.
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = mPage + 1;
                getData();
            }
        });

        getData();
    }


    public void getData() {

        HttpRequestHelper.newInstance().getVideoList(mPage, new HttpCallback(VideoBean.class) {
            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                super.onSuccess(response, data, dao);

                // Nothing changes unless ReturnCode is "0"; otherwise a pull-up goes back to the
                // page it came from.
                if ("0".equals(data.ReturnCode)) {

                    // Only a first-page load replaces the old rows. Later pages are appended after
                    // them.
                    if (mPage == 1) {
                        mData.clear();
                    }

                    // a page that isn't full means there is nothing more to load
                    if (dao.size() != 15) {
                        // For example, 15 records keep pull-up available, while 9 records end
                        // paging.
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    mData.addAll(dao);
                    mAdapter.notifyDataSetChanged();
                    mListView.onRefreshComplete();
                } else {
                    if (mPage > 1) {
                        mPage--;
                    }
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // For example, if loading page 3 fails, mPage drops back to 2, so the next pull-up
                // asks for page 3 again. Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
                mListView.onRefreshComplete();
            }
        });
    }

}
