/*
 * Lists orders and lets the user mark an unused order as used. getView binds each OrderListData
 * row and greys it out when its status is 20. A row tap goes through OnItemClickListener, which
 * refuses used orders and otherwise calls ordreHint. ordreHint shows a confirm dialog whose
 * confirm button checks connectivity and sends getUseOrder. On return code 0 it writes the new
 * update time and status 20 into the shared list and redraws, so the rebuilt row gets a listener
 * carrying the new status.
 */
package com.privilia.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilia.app.R;
import com.privilia.app.bean.OrderData;
import com.privilia.app.bean.OrderListData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.ImageLoaderUtils;
import com.privilia.library.util.JSONUtils;
import com.privilia.library.util.NetWorkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 
* @ClassName: OrderListAdapter 
* @Description: 订单列表适配器
*
 */
public class OrderListAdapter extends BaseAdapter{
	private Context mContext;
	private List<OrderListData> data;
	/**
	 * Disk-cached image options that show the shop placeholder for an empty URI or a failed load.
	 */
	private DisplayImageOptions options;
	
	public OrderListAdapter(Context context,List<OrderListData> datas) {
		mContext = context;
		data  = datas;
		options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.showImageForEmptyUri(R.mipmap.icon_default_shop)
		.showImageOnFail(R.mipmap.icon_default_shop)
		.build();
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list reference and redraws every row from it.
	 */
	public void update(List<OrderListData> datas){
		data = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; convertView is not used.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.order_details_item, null);
		LinearLayout mViewGroup = (LinearLayout) view.findViewById(R.id.order_details_view_group);
		ImageView mOrderLog = (ImageView) view.findViewById(R.id.order_details_log);
		TextView mOrderAddress = (TextView) view.findViewById(R.id.order_details_address);
		TextView mOrderNumber = (TextView) view.findViewById(R.id.order_details_number);
		TextView mOrderName = (TextView) view.findViewById(R.id.order_details_shop_name);
		TextView mOrderTime = (TextView) view.findViewById(R.id.order_details_time);
		ImageView mManner = (ImageView) view.findViewById(R.id.order_details_manner_image);
		TextView mOrderMoney = (TextView) view.findViewById(R.id.order_details_money);
		ImageView mOrdreStatus = (ImageView) view.findViewById(R.id.order_details_Status);
		
		// The status is captured at bind time, not at tap time. It stays current because a
		// successful redemption calls notifyDataSetChanged, which rebinds every row with a fresh
		// listener.
		mViewGroup.setOnClickListener(new OnItemClickListener(position, data.get(position).getOrderStatus()));
		
		
		mOrderAddress.setText(data.get(position).getBCName()+"\t\t[" +data.get(position).getShopName()+"]");
		mOrderNumber.setText("订单号:"+data.get(position).getOrderID());
		mOrderName.setText(data.get(position).getCommodityName() +"\t\tx"+data.get(position).getBuyCount()+"\t\t"+data.get(position).getSpecification());
		
		// The commodity path is always appended to the image host prefix with no empty check. A
		// missing image falls back to the failure placeholder in options.
		ImageLoaderUtils.displayImage("http://image.shopapp.example/"+data.get(position).getCommodityImageURL(),mOrderLog,options);
		// Status 20 is the used state, the same value written after a successful redemption. The
		// row gets a grey background, the visible status image and the focue text color, and the
		// time line shows the trimmed update time. Any other status shows only the unused label.
		if(data.get(position).getOrderStatus() == 20){
			mViewGroup.setBackgroundColor(Color.parseColor("#eef0f3"));
			mOrdreStatus.setVisibility(View.VISIBLE);
			mOrderAddress.setTextColor(mContext.getResources().getColor(R.color.focue));
			mOrderNumber.setTextColor(mContext.getResources().getColor(R.color.focue));
			mOrderName.setTextColor(mContext.getResources().getColor(R.color.focue));
			mOrderMoney.setTextColor(mContext.getResources().getColor(R.color.focue));
			mOrderTime.setText("已使用:"+dateFormat(position));
			mOrderTime.setTextColor(mContext.getResources().getColor(R.color.focue));
		}else{
			mOrderTime.setText("未使用");
		}
		
		// Pay type 0 shows the amount with a yuan sign. Any other type shows the extra icon and
		// the amount cut to an int, so 150.9 becomes 150.
		if(data.get(position).getPayTypeID() == 0){
			mOrderMoney.setText("￥"+data.get(position).getPayAmount());
		}else{
			mManner.setVisibility(View.VISIBLE);
			mManner.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_defult_jifent));
			int number = (int)data.get(position).getPayAmount();
			mOrderMoney.setText(String.valueOf(number));
		}
		return view;
	}
	

	/**
	 * 
	* @Description: 时间转换显示
	* @param position
	* @return String
	 */
	private String dateFormat(int position){
		// Splits on colons and keeps the first two parts, dropping the seconds from an HH:mm:ss
		// tail, so "x 09:30:15" gives "x 09:30". A value with no colon throws
		// ArrayIndexOutOfBoundsException.
		String [] dateStr = data.get(position).getUpdateTime().split(":");
		return dateStr[0]+":"+dateStr[1];
	}

	/**
	 * 
	* @Description: 弹框提示
	* @param position 
	* @return void
	 */
	public void ordreHint(final int position){
		// The order id is read before the dialog opens, so the request targets this order. The
		// success handler still writes its result back by position.
		final String  ordreID = data.get(position).getOrderID();
	    View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ordre_hint,null);
	    TextView mCancelTv = (TextView) mView.findViewById(R.id.order_details_cancel);
	    TextView mConfirmTv  = (TextView) mView.findViewById(R.id.order_details_confirm);
	    
	    final Dialog dialog  = new Dialog(mContext,R.style.dialog_style_01);
	    dialog.setContentView(mView);
	    // Touching outside the dialog or pressing cancel just closes it, with no request sent.
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.show();
	    
	    
	    mCancelTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	    
	    mConfirmTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventKey.submitEvent(mContext, EventKey.ME_3ORDER_CONFIRM);
				// When offline, only a toast is shown and the dialog stays open.
				if(!NetWorkUtils.isConnected(mContext)){
					showToast("网络异常");
				}else{
					HttpRequestHelper.newInstance().getUseOrder(SharePreUtils.newInstance(mContext).getUserId(), ordreID, new HttpCallback(){
						@Override
						public void onSuccess(String json) {
							super.onSuccess(json);
							OrderData datas = JSONUtils.getObject(json,OrderData.class);
							// Return code 307 means the order was already redeemed. Any other
							// nonzero code closes the dialog with no message.
							if(datas.getReturnCode() == 0){
								// Writing into the shared list and then redrawing rebuilds this
								// row as used, with a listener that carries status 20.
								data.get(position).setUpdateTime(datas.getUpdateTime());
								data.get(position).setOrderStatus(20);
								notifyDataSetChanged();
								showToast("兑换成功");
							}else if(datas.getReturnCode() == 307){
								showToast("该订单已经完成兑换");
							}
							dialog.dismiss();
						}
						
						@Override
						public void onError(String errorCode) {
							// An error closes the dialog without a toast from this adapter.
							super.onError(errorCode);
							dialog.dismiss();
						}
						
					});
				}
				
			}
		});
	}
	/**
	 * 
	 * @Description: Toast显示
	 * @param message
	 * @return void
	 */
	private void showToast(String message){
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
	
	public class OnItemClickListener implements View.OnClickListener{
		private int position;
		private int ordreStatus ;
		public OnItemClickListener(int pos,int status) {
			position = pos;
			ordreStatus = status;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.order_details_view_group:
				EventKey.submitEvent(mContext, EventKey.ME_3ORDER_EXCHANGEMENU);
				// A used order stops here with a toast; any other status opens the confirm dialog.
				if(ordreStatus == 20){
					showToast("该订单已兑换,不能重复兑换");
				}else{
					ordreHint(position);
					
				}
				break;

			default:
				break;
			}
		}
		
	}
	
}
