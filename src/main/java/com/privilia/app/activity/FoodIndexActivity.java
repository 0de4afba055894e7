/*
 * Lists restaurants in a pull-to-refresh list filtered by two tabs. The first tab filters by area
 * or distance and the second by category, and each opens a shared pull-down menu. The menu handler
 * writes the shared filter state (mclassID, userAera, mScope, mPage) and then calls setRefreshing,
 * whose pull-down handler sets the page and calls getData. Paging depends on mScope: with "0" the
 * cursor is the last loaded shop's ID, starting at 0, and with a distance scope it is a page
 * counter starting at 1. pullIsVisib and indexType record whether the menu is open and which tab
 * opened it.
 */
package com.privilia.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.adapter.FoodAdapter;
import com.privilia.app.bean.FoodClass;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.cxutils.CityUtil;
import com.privilia.app.cxutils.entity.UserCity;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.view.PulldownMenuListView;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshListView;
import com.privilia.library.util.GeneralUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_food)
public class FoodIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	@ViewInject(R.id.food_tab1)
	private TextView mTab1;
	@ViewInject(R.id.food_tab2)
	private TextView mTab2;
	@ViewInject(R.id.pull_list)
	private PulldownMenuListView mPullMenuList;
	@ViewInject(R.id.pull_list_lin)
	private LinearLayout mPullLin;
	/** 餐饮列表数据 ***/
	private FoodAdapter mAdapter;
	@ViewInject(R.id.food_listview)
	private PullToRefreshListView mListView;
	private Animation mInAnima,mOutAnima;
	private Animation animation;  
	private LayoutAnimationController layoutAnimationController; 
	@ViewInject(R.id.foodhome_no)
	private TextView mNoFood;
	private CityUtil cityUtil;
	private UserCity userCity;
	private String userAera="0";
	private List<FoodClass> mClassData=new ArrayList<FoodClass>();
	private List<FoodHome> mFoodData=new ArrayList<FoodHome>() ;
	/**
	 * "0" is the value that the menu's first row gives both filters, and getData and the refresh
	 * handlers test mScope against "0" to choose the paging mode.
	 */
	private String mclassID="0",mScope="0";
	private int foodType=0;
	/**
	 * 0 means no menu is open, 1 means the area/distance menu and 2 means the category menu.
	 */
	private int indexType=0;
	@Override
	protected String setTitleContent() {
		return "餐饮";
	}

	@Override
	protected void initListener() {
		mTab1.setOnClickListener(this);
		mTab2.setOnClickListener(this);
		mPullLin.setOnClickListener(this);
	}

	/** 初始为不显示  **/
	private int pullIsVisib=0;
	@Override
	protected void initData() {
		mInAnima=AnimationUtils.loadAnimation(mContext, R.anim.list_in_topbottom);
		mOutAnima=AnimationUtils.loadAnimation(mContext, R.anim.listout_bottomtop);
		initAnim();
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
		animation = AnimationUtils.loadAnimation(mContext, R.anim.list_anim);
		layoutAnimationController = new LayoutAnimationController(animation);  
		mListView.setLayoutAnimation(layoutAnimationController);  
		cityUtil=new CityUtil(mContext);
		// The tab label is replaced only when the saved user city has a non-empty district;
		// otherwise the layout text stays.
		userCity=CityUtil.getUserCity(mContext);
		userAera=userCity.mDistrict;
		if(!TextUtils.isEmpty(userAera)){
			mTab1.setText(userAera);
		}
		mPage=0;
		foodType=getIntent().getIntExtra("type",0);
		mAdapter=new FoodAdapter(mContext, mFoodData, mClassData);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restores both directions, because a short page switches the list to
				// PULL_FROM_START in getData.
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				if(mScope.equals("0")){
					mPage=0;
				}else{
					mPage=1;
				}
				getData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(mScope.equals("0")){
					if(mFoodData.size()>0){
						// Cursor paging: with shops 12, 25 and 37 loaded, the next request sends
						// mPage=37. If the list is empty, mPage keeps its value.
						mPage=mFoodData.get(mFoodData.size()-1).getShopID();
					}
				}else{
					mPage++;
				}
				getData();
			}
		});
		mPullMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//更新界面
				mPage=0;
				// Menu rows are offset by one: row 0 is the reset row, and row n shows
				// getData()[n-1].
				if(position==0){
					if(indexType==1){
						mTab1.setText("全部地区 ");
						mScope="0";
						userAera="";
					}else{
						mTab2.setText("全部品类 ");
						mclassID="0";
					}
				}else{
					if(indexType==1){
						// When the user's location city matches the current city, the menu begins
						// with the four distance rows built in onClick. Rows 1–4 set a distance
						// scope, for example row 2 gives "1000米" and mScope "1000". Rows above 4
						// are districts.
						if(userCity.mCity.equals(userCity.mLocation.split("_")[0])){
							if(position>4){
								userAera=mPullMenuList.getData()[position-1];
								mTab1.setText(userAera + " ");
								mScope="0";
							}else{
								mScope=mPullMenuList.getData()[position-1].replace("米", "");
								mTab1.setText(mPullMenuList.getData()[position-1]+" ");
								userAera="";
							}
						}else{
							userAera=mPullMenuList.getData()[position-1];
							mTab1.setText(userAera + " ");
							mScope="0";
						}
					}else{
						mclassID=mClassData.get(position-1).classID;
						mTab2.setText(mClassData.get(position-1).className + " ");
					}
				}
				// The mode is narrowed before setRefreshing so that the refresh runs as a
				// pull-from-start, then widened again.
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mPullMenuList.startAnimation(mOutAnima);
				mListView.setRefreshing();
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				mPullLin.setVisibility(View.INVISIBLE);
				pullIsVisib=0;
				setTab(0);
				indexType=0;
			}
		});
		// The first list load waits for this category request: only its "0" response calls
		// setRefreshing.
		HttpRequestHelper.newInstance().getClassList(foodType+"",new HttpCallback(FoodClass.class){
			@Override
			public void onSuccess(Response response, ReturnData data, List dao) {
				super.onSuccess(response, data, dao);
				if(!GeneralUtils.isNull(data)&&"0".equals(data.ReturnCode)){
					mClassData=dao;
					mAdapter.setClassData(mClassData);
					mListView.setRefreshing();
				}
			}
		});
		showLoding(true);
	}
	/**
	 * The in-animation makes the menu visible when it starts, and the out-animation hides it only
	 * when it ends, so the menu stays on screen while it slides out.
	 */
	private void initAnim() {
		mInAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mPullMenuList.setVisibility(View.VISIBLE);
				mPullLin.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		mOutAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mPullMenuList.setVisibility(View.INVISIBLE);
				mPullLin.setVisibility(View.INVISIBLE);
			}
		});
	}
	public void getData() {
		HttpRequestHelper.newInstance().getFoodHomeList(mclassID, userAera, userCity.mCity, mPage, userCity.mLontitude, userCity.mLatitude, mScope,foodType, new HttpCallback(FoodHome.class){
			@Override
			public void onSuccess(Response response, ReturnData data, List dao) {
				super.onSuccess(response, data, dao);
				stopLoding();
				mNoFood.setVisibility(View.GONE);
				if("0".equals(data.ReturnCode)){
					// The first page clears the old rows: mPage 0 for the all-area scope, and
					// mPage 1 for a distance scope.
					if(mScope.equals("0")){
						if(mPage==0){
							mFoodData.clear();
						}
					}else{
						if(mPage==1){
							mFoodData.clear();
						}
					}
					// Any count other than 15 ends pulling up until the next pull-down restores
					// BOTH.
					if(dao.size()!=15){
						mListView.onRefreshComplete();
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					if(dao.size()==0) {
						if (mPage == 0 || (!mScope.equals("0") && mPage == 1)) {
							mNoFood.setVisibility(View.VISIBLE);
						}
						mAdapter.notifyDataSetChanged();
					}

					mFoodData.addAll(dao);
					mAdapter.notifyDataSetChanged();
				}
				// Code "110" blanks the list only when the request was for the first page; a later
				// page keeps what is already shown.
				if("110".equals(data.ReturnCode)){
					if(mPage==0||(!mScope.equals("0")&&mPage==1)){
						mNoFood.setVisibility(View.VISIBLE);
						mFoodData.clear();
						mAdapter.notifyDataSetChanged();
					}
				}
				// a failed pull-up of a distance scope goes back to the page it came from
				if (!"0".equals(data.ReturnCode) && !mScope.equals("0") && mPage > 1) {
					mPage--;
				}
				mListView.onRefreshComplete();
			}
			@Override
			public void onError(Request request, IOException e, String errorCode) {
				super.onError(request, e, errorCode);
				stopLoding();
				// The same rollback as a failed response, so the next pull-up asks for the same
				// distance page again.
				if (!mScope.equals("0") && mPage > 1) {
					mPage--;
				}
				mListView.onRefreshComplete();
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.food_tab1:
			SubmitEvent(EventKey.Foodbeverage_Alllocation);
			ArrayList<String> cityList = new ArrayList<String>();
			// Distances are offered only when the location city is the current city; district
			// names from the city map are always appended after them.
			if(userCity.mCity.equals(userCity.mLocation.split("_")[0])){
				cityList.add("500米");
				cityList.add("1000米");
				cityList.add("2000米");
				cityList.add("5000米");
			}
			for (String s : cityUtil.getCidyAndDistrict().get(userCity.mCity)) {
				cityList.add(s);
			}
			setPull(cityList.toArray(new String[cityList.size()]), 1);
			break;
		case R.id.food_tab2:
			SubmitEvent(EventKey.Foodbeverage_Allspecies);
			// If no categories are loaded yet, they are fetched first. Either way the names are
			// joined with "_" and split back into the menu's array.
			if(mClassData.size()==0){
				HttpRequestHelper.newInstance().getFoodClassList(new HttpCallback(FoodClass.class){
					@Override
					public void onSuccess(Response response, ReturnData data, List dao) {
						super.onSuccess(response, data, dao);
						if("0".equals(data.ReturnCode)){
							mClassData=dao;
							StringBuffer classNames=new StringBuffer();
							for(FoodClass item:mClassData){
								classNames.append(item.className+"_");
							}
							String mc[]=classNames.toString().split("_");
							setPull(mc, 2);
						}
					}
				});
			}else{
				StringBuffer classNames=new StringBuffer();
				for(FoodClass item:mClassData){
					classNames.append(item.className+"_");
				}
				String mc[]=classNames.toString().split("_");
				setPull(mc, 2);
			}
			break;
		// Tapping the dimmed area outside the menu closes it without changing any filter.
		case R.id.pull_list_lin:
			mPullMenuList.startAnimation(mOutAnima);
			pullIsVisib=0;
			setTab(0);
			indexType=0;
			break;
		default:
			break;
		}
	}
	public void setPull(String data[],int index){
		// The menu opens when it is closed, or when the other tab's menu is showing, in which case
		// the data is swapped. Tapping the tab whose menu is open closes it.
		if(pullIsVisib==0||(pullIsVisib==1&&index!=indexType)){
			mPullLin.setVisibility(View.VISIBLE);
			mPullMenuList.setData(data);
			pullIsVisib=1;
			setTab(index);
			indexType=index;
			mPullMenuList.startAnimation(mInAnima);
		}else{
			mPullMenuList.startAnimation(mOutAnima);
			pullIsVisib=0;
			setTab(0);
			indexType=0;
		}
	}
	/**设置tab选中状态**/
	public void setTab(int index) {
		// Both tabs are reset to grey with the default arrow first, so index 0 leaves neither one
		// highlighted.
		mTab1.setTextColor(Color.parseColor("#BABABA"));
		mTab2.setTextColor(Color.parseColor("#BABABA"));
		mTab1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.icon_defult_down_arr, 0);  
	    mTab2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.icon_defult_down_arr, 0);  
		switch (index) {
		case 1: 
			mTab1.setTextColor(Color.parseColor("#fc3150"));
			mTab1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.icon_defult_down_select, 0);
			break;
		case 2:
			mTab2.setTextColor(Color.parseColor("#fc3150"));
			mTab2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.icon_defult_down_select, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle=new Bundle();
		// The list position is offset by one, so row 1 maps to mFoodData[0]. The selected shop is
		// passed to CommodityInfoActivity as a Parcelable keyed by the class name.
		bundle.putParcelable(FoodHome.class.getName(), mFoodData.get(position-1));
		goIntent(CommodityInfoActivity.class, bundle);
	}
}
