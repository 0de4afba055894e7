/*
 * Fetches a list of catering icons from the server, saves the raw Data string under the
 * "caterdata" preference, and falls back to that saved copy when the server answers with a non-"0"
 * code or the request fails. pullData then splits the list: every entry but the last fills the
 * grid through CateringAdapter, and the last drives the separate bottom image and title. Taps on
 * either go through openIcon by icon ID, but only when the "isLogin" preference is 1; any other
 * value opens the login screen. Icons 1 and 3 need a saved user city, and choosing one returns
 * through onActivityResult with request code 3.
 */
package com.privilia.app.fragment.catering;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.activity.FlowmeterActivity;
import com.privilia.app.activity.FoodIndexActivity;
import com.privilia.app.activity.LoginActivity;
import com.privilia.app.activity.MainActivity;
import com.privilia.app.activity.RecreationActivity;
import com.privilia.app.activity.SearchCityActivity;
import com.privilia.app.activity.VideoListActivity;
import com.privilia.app.bean.CateringIcon;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.cxutils.CityUtil;
import com.privilia.app.cxutils.ImageCacheUtil;
import com.privilia.app.cxutils.entity.UserCity;
import com.privilia.app.dao.EventKey;
import com.privilia.app.fragment.BaseFragment;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.library.widget.WrapGridView;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshScrollView;
import com.privilia.library.util.JSONUtils;
import com.privilia.library.util.SharedPrefsUtils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 餐饮、娱乐
 */
public class CateringFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2{
  /**
   * Grid of every icon except the last; pullData gives it a new adapter on each call.
   */
  @ViewInject(R.id.gridView)
    private WrapGridView mGridView;
    /**
     * Shows the last icon in mData and opens it when tapped.
     */
    @ViewInject(R.id.item_text)
    private ImageView mButtomImage;
    @ViewInject(R.id.cater_title)
    private TextView cater_title;

    @ViewInject(R.id.banner_index_ScrollView)
    private PullToRefreshScrollView mScrollView;
    /**
     * Icons from the latest response or the saved copy, cleared before each refill; the position
     * of each entry decides whether it lands in the grid or in the bottom image.
     */
    private List<CateringIcon> mData = new ArrayList<>();

    @Override
    protected int initView() {
        return R.layout.fragment_catering;
    }

    @Override
    protected void initData() {
        // Registered on every initData call, and each pull-down reruns initData, so each refresh
        // sets the listener again and sends a new request.
        mScrollView.setOnRefreshListener(this);
        HttpRequestHelper.newInstance().getCatering(new HttpCallback(CateringIcon.class){
            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                super.onSuccess(response, data, dao);
                // A "0" ReturnCode counts as success: the parsed list replaces mData and the raw
                // Data string is saved so later failures can be served from it.
                if ("0".equals(data.ReturnCode)){
                    mData.clear();
                    mData.addAll(dao);
                    SharedPrefsUtils.putString("caterdata",data.Data,getActivity());
                }else{
                    mData.clear();
                    // The default here is "[]", so with nothing cached the fallback list is empty,
                    // and pullData then leaves the page unfilled.
                    String json =  SharedPrefsUtils.getString("caterdata","[]",getActivity());
                    List<CateringIcon> cachedIcons = JSONUtils.getListObject(json,CateringIcon.class);
                    mData.addAll(cachedIcons);

                }
                // Reached from both branches, so a server answer with a non-"0" code still shows
                // the saved icons when some exist.
                pullData();
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                mData.clear();
                // With an empty default, nothing saved means pullData is skipped entirely.
                String json =  SharedPrefsUtils.getString("caterdata","",getActivity());
                if (!TextUtils.isEmpty(json)){
                    List<CateringIcon> dao = JSONUtils.getListObject(json,CateringIcon.class);
                    mData.addAll(dao);
                    pullData();
                }

            }
        });
    }

    /**
     * Does nothing while mData is empty, since the last entry is read directly. With three
     * entries, the grid shows two and the third drives the bottom image.
     */
    public void pullData() {
        if (mData.isEmpty()) {
            return;
        }
        ImageCacheUtil.getInstance(getActivity()).getAdImage(mButtomImage, mData.get(mData.size() - 1).getIconUrl(),null);
        cater_title.setText(mData.get(mData.size() - 1).getIconTitle());
        // A new adapter is set on each call, so the grid reads the current mData after every
        // refresh.
        mGridView.setAdapter(new CateringAdapter());
        mGridView.setOnItemClickListener(this);

        mButtomImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The last entry is read when tapped, not when the listener is set, so the tap
                // opens whatever entry is last at that moment.
                if (SharedPrefsUtils.getInt("isLogin", 0, getActivity()) == 1){
                    openIcon(mData.get(mData.size()-1).getIconID(),mData.get(mData.size()-1).getIconTitle());
                }else{
                    goIntent(LoginActivity.class);
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SharedPrefsUtils.getInt("isLogin", 0, getActivity()) == 1){
            // position maps straight into mData because the adapter shows entries 0 to size minus
            // 2 in order.
            int iconId = mData.get(position).getIconID();
            openIcon(iconId,mData.get(position).getIconTitle());
        }else{
            goIntent(LoginActivity.class);
        }
    }

    /**
     * Maps the icon ID to a screen: 1 opens the food index with the title, 2 the video list, 3 the
     * food index with a bundle holding type 1 and the title, 4 the recreation screen, 5 the
     * flowmeter screen; other IDs do nothing. IDs 1 and 3 with no saved city show a toast and
     * start city search with request code 3 instead.
     */
    public void openIcon(int iconId ,String title){
        switch(iconId){
            case 1:
                UserCity userCity = CityUtil.getUserCity(getActivity());
                if (userCity == null){
                    showToast("请先选择城市");
                    Intent intent = new Intent(getActivity(), SearchCityActivity.class);
                    startActivityForResult(intent, 3);
                }else{
                    SubmitEvent(EventKey.Foodbeverage_Homelist);
                    goIntent(FoodIndexActivity.class,title);
                }
                break;
            case 2:
                SubmitEvent(EventKey.Preferential_Movie);
                goIntent(VideoListActivity.class);
                break;
            case 3:
                // Here the event is submitted before the city check, so it is sent even when the
                // user is sent to pick a city.
                SubmitEvent(EventKey.Preferential_Entertainment);
                UserCity userCityA = CityUtil.getUserCity(getActivity());
                if (userCityA == null){
                    showToast("请先选择城市");
                    Intent intent = new Intent(getActivity(), SearchCityActivity.class);
                    startActivityForResult(intent, 3);

                }else{
                    Bundle bundle =new Bundle();
                    bundle.putInt("type",1);
                    bundle.putString("title",title);
                    goIntent(FoodIndexActivity.class,bundle);
                }
                break;
            case 4:
                goIntent(RecreationActivity.class,title);
                break;
            case 5:
                SubmitEvent(EventKey.Preferential_Welfare);
                goIntent(FlowmeterActivity.class,title);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 comes from the city search in openIcon; the result code is not checked,
        // so the city is reread and shown only if one is now saved, and the cast requires the host
        // activity to be MainActivity.
        if (requestCode==3){
            UserCity  userCity = CityUtil.getUserCity(getActivity());
            if (userCity != null)
                ((MainActivity)getActivity()).mTitleBar.setBackButtonText(userCity.mCity);
        }
    }

    private class CateringAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The last entry is held out for the bottom image, so the count is size minus one.
            return mData.size()-1;
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated for every position; convertView is not reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.catering_item, null);
            ImageView iconImage =(ImageView) view.findViewById(R.id.item_text);
            TextView title =(TextView) view.findViewById(R.id.cater_title);
            ImageCacheUtil.getInstance(getActivity()).getAdImage(iconImage, mData.get(position).getIconUrl(),null);
            title.setText(mData.get(position).getIconTitle());
            return view;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // initData only starts an asynchronous request, so the indicator is closed here before the
        // response arrives.
        initData();
        mScrollView.onRefreshComplete();

    }

    /**
     * Pulling up does nothing on this page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
