/*
 * Drives the car order confirmation screen from the group price it was opened with, whose selected
 * agent price and service param are read once in the constructor. loadOrderConfirm fetches the
 * confirmation data into orderConfirm and reloads the view. The cost dialog, agent binding,
 * voucher and service description actions all read that field, so before it loads they do nothing
 * or use stale data. Confirming in the cost dialog leads to submitOrder. handleSaveOrderResult
 * then leaves this screen for payment or order detail and passes carServiceParam along.
 */
package com.norsabex.android.msky.carservice.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.braranor.android.lib.common.c2s.C2sOrderConfirmInit;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrderNew;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.S2cOrderConfirmInit;
import com.braranor.android.lib.common.s2c.S2cOrderConfirmInit.ServiceDescriptionBean;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.braranor.android.lib.common.s2c.S2cSelelcTCarAgentPrice;
import com.braranor.android.lib.common.s2c.VocherBean;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.c2s.C2sGrainCoupons;
import com.norsabex.android.msky.carservice.pickdrop.CarVoucherSelectListActivity;
import com.norsabex.android.msky.carservice.s2c.S2cGrainCoupons;
import com.norsabex.android.msky.carservice.s2c.S2cSaveOrder;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;
import com.norsabex.android.msky.carservice.view.VoucherSelectView;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;

public class CarOrderConfirmPresenter extends BasePresenter {

	/**
	 * Set by every loadOrderConfirm response, including a null one; null until the first arrives.
	 */
	private S2cOrderConfirmInit          orderConfirm ;	
	/**
	 * Replaced by a new dialog on every showCostDetailDialog call; null before the first call.
	 */
	private Dialog 						 costDetailDialog = null ;//计算明细弹框
	private VoucherSelectView     		 view2;
	private S2cSelectCarGroupPriceInfo   groupPrice ;
	private S2cSelelcTCarAgentPrice carAgentPrice ;
	private CarServiceParam     carServiceParam ;

	/**
	 * carAgentPrice and carServiceParam are read from groupPrice here, so groupPrice must not be
	 * null, and a later change of its selected agent price is not picked up.
	 */
	public CarOrderConfirmPresenter(VoucherSelectView w,S2cSelectCarGroupPriceInfo groupPrice) {
		super(w);
		this.view2 =w ;
		this.groupPrice = groupPrice ;
		this.carAgentPrice = groupPrice.getCurSelectedCarAgentPrice();
		this.carServiceParam = groupPrice.getCarServiceParam();
		
	}

	/**
	 * 提交订单
	 */
	public void submitOrder() {


		//获取联系人姓名,获取联系人电话,获取抵用券id
		String psgName = view2.getPriceText();
		// getPriceText supplies the contact name and getExpireText the contact phone sent below.
		String psgPhone = view2.getExpireText();

		// Both values must be non-empty and the phone exactly 11 characters long; otherwise
		// nothing is sent and a long toast is shown instead.
		if (!TextUtils.isEmpty(psgName) && !TextUtils.isEmpty(psgPhone) && psgPhone.length() == 11) {

			C2sSaveCarOrderNew c2s = new C2sSaveCarOrderNew() ;
			c2s.setPsgName(psgName);
			c2s.setPsgPhone(psgPhone);
			c2s.setToken(groupPrice.getToken());

			// Only the voucher id is read back out of vocherBean, and it goes into carServiceParam
			// below.
			VoucherInfo voucherInfo = view2.getVoucherInfo() ;
			VocherBean vocherBean = new VocherBean();
			if(voucherInfo != null) {
				vocherBean.setVoucherId(voucherInfo.getVoucherId());
				vocherBean.setVoucherName(voucherInfo.getVoucherName());
				vocherBean.setVoucherPrice(voucherInfo.getVoucherPrice());
			}
			
			// carServiceParam later travels as an intent extra to the payment or order detail
			// screen, so the voucher id set here goes with it.
			carServiceParam.setVocherId(vocherBean.getVoucherId());

			UmeHttp.requestFor(3).pid("")
					.version("2.0").data(c2s).request(new RequestCallback<S2cSaveOrder>(context) {

						@Override
						public void onRequestSuccess(S2cSaveOrder data, boolean isFromCache) {
							// A null response is ignored, and the user stays on this screen.
							if (data != null){
								handleSaveOrderResult(data);
							}
						}
					});

		} else {
			Toast.makeText(context,"",Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * voucherId is sent only when non-empty, and notRecommendVoucher is passed through unchanged.
	 * carAgentPrice is required, so groupPrice must have had a selected agent price.
	 */
	public void loadOrderConfirm(String voucherId,int notRecommendVoucher) {
		
		C2sOrderConfirmInit c2s = new C2sOrderConfirmInit();
		c2s.setAgentId(carAgentPrice.getAgentId());
		c2s.setCarGroupId(carAgentPrice.getCarGroupId());
		c2s.setToken(groupPrice.getToken());
		c2s.setSettlementType(carAgentPrice.getSettlementType());
		c2s.setNotRecommendVoucher(notRecommendVoucher);
		if(!TextUtils.isEmpty(voucherId)){
			c2s.setVoucherId(voucherId);
		}
		c2s.setFromPopUpWindow(groupPrice.getFromPopUpWindow());
		UmeHttp.requestFor(3)
				.pid("").version("2.0").key("").data(c2s)
				.request(new RequestCallback<S2cOrderConfirmInit>(context) {

					@Override
					public void onRequestSuccess(S2cOrderConfirmInit data, boolean isFromCache) {
						
						// Assigned before the null check, so a null response clears earlier data
						// without reloading the view.
						orderConfirm = data ;
						
						if(orderConfirm != null){
							refreshOrderConfirm(orderConfirm);
						}
						
					}

				});

	}
	
	
	/**
	 * The departure time as the order pages show it: a full "yyyy-MM-dd HH:mm:ss" time loses its
	 * seconds; any other text is shown as it is.
	 */
	public String formatDepartureTime(String departureTime) {
		// Example: a 19-character value ending in seconds keeps its first 16 characters; null or
		// any other length is returned as given.
		if (departureTime != null && departureTime.length() == 19) {
			return departureTime.substring(0, departureTime.length() - 3);
		}
		return departureTime;
	}

	public void refreshOrderConfirm(S2cOrderConfirmInit data) {
		
		// Stored before the reload, so getOrderConfirm already returns the new data while the view
		// reloads.
		setOrderConfirm(data);
		view2.reload();
		
	}
	
	
	 private void handleSaveOrderResult(S2cSaveOrder rt){
	    	// Errno 0 means the order was saved. Any other value stays on this screen and shows
	    	// errmsg only when it is non-empty.
	    	if(rt.getErrno() == 0){
				UmeSystem.showToast(this.context, "");	
	  	
				// carServiceParam normally comes from groupPrice; creating one here keeps the
				// extra below from being null.
				if(carServiceParam == null){
					carServiceParam = new CarServiceParam();
				}
				
				if(carAgentPrice != null){
					carServiceParam.setAgentId(carAgentPrice.getAgentId());
				}
				carServiceParam.setOrderId(rt.getOrderId());
	    		
	    		Intent intent = new Intent();
	  			intent.putExtra("CarServiceParam", carServiceParam);
	  	
	  			// Pay type 1 goes to the native payment screen with the server's pay parameters
	  			// and business type 3; every other pay type opens the order detail.
	  			if(rt.getPayType() == 1) {
	  				intent.setClass(context, CommonPayActivity.class);  				
	  				intent.putExtra("CommonPayType", "Native");
	  				intent.putExtra("CommonPayParam", rt.getPayParams());
	  				intent.putExtra("BusinessType", 3);
	  			}else{
	  				intent.setClass(context, CarServiceOrderDetailActivity.class);
	  			}
	  			
	    		view2.getActivity().startActivity(intent);
	  			// The confirm screen is finished, so going back does not return to an order that
	  			// is already saved.
	  			view2.getActivity().finish();
	    	}else{
	    		if (!TextUtils.isEmpty(rt.getErrmsg())) {
					UmeSystem.showToast(this.context, rt.getErrmsg());			
				}
	    	}
	    	
	}
	
	
	/**原价与优惠价相同时隐藏原价
	 * @param couponCode
	 * @param couponName
	 * @param originPriceTv
	 */
	public void hideIfSame(String couponCode, String couponName,
			TextView originPriceTv) {
		// couponCode must not be null. Two empty strings also count as equal, so an empty price
		// hides the original price view.
		if (couponCode.equals(couponName)) {
			originPriceTv.setVisibility(View.GONE);
		}
	}
	
	/*弹框显示价格计算详情*/
	
	public void showCostDetailDialog(){
		String couponCode = view2.getCouponCode();
		String couponName = view2.getCouponName();				
		
		// A new dialog and view are built on each call, so the dialog reflects the current
		// orderConfirm and the view's current prices.
		costDetailDialog = new Dialog(this.context, R.style.dialog);
				
		View view = LayoutInflater.from(this.context).inflate(R.layout.view_comform_order_cost_detail,
				null);
		
		LinearLayout ll_cost = (LinearLayout) view
				.findViewById(R.id.ll_cost);
		
		TextView tv_detailPageTip = (TextView) view.findViewById(R.id.tv_detailPageTip);
		LinearLayout ll_detailPageTip = (LinearLayout) view.findViewById(R.id.ll_detailPageTip);
		TextView tv_discount_price = (TextView) view
				.findViewById(R.id.tv_discount_price);
		TextView tv_origin_price = (TextView) view.findViewById(R.id.tv_origin_price);	
		
		Button btConfirm = (Button) view.findViewById(R.id.bt_confirm);
		
		RelativeLayout rl_price_detail = (RelativeLayout) view.findViewById(R.id.rl_price_detail);
		
		final ImageView iv_price_detail_arrow = (ImageView) view.findViewById(R.id.iv_price_detail_arrow);			
		
		
		// 设置优惠价和原价（为空时不设置）
		if (!TextUtils.isEmpty(couponName)) {
			
			tv_discount_price.setText(couponName);
		
		} 
		if (!TextUtils.isEmpty(couponCode)) {
			
			tv_origin_price.setText(couponCode);
			// setFlags replaces every paint flag with the strike-through flag alone, which is why
			// anti-aliasing is switched back on right after.
			tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// 设置反锯齿
			tv_origin_price.getPaint().setAntiAlias(true);
	
		}
		
		// The tip row is made visible only when the loaded data has a non-empty tip.
		if (orderConfirm != null
				&& !TextUtils.isEmpty(orderConfirm.getDetailPageTip())) {
			ll_detailPageTip.setVisibility(View.VISIBLE);
			tv_detailPageTip.setText(orderConfirm.getDetailPageTip());
		}
		
		// 当优惠价格和原价相同，则原价隐藏
		hideIfSame(couponCode, couponName, tv_origin_price);
		
		ll_cost.removeAllViews();
		// 动态填充计算详情
		if (orderConfirm != null && orderConfirm.getPriceDetail() != null
				&& orderConfirm.getPriceDetail().size() > 0) {
			
			List<OriginPriceDetailBean> list = orderConfirm.getPriceDetail();
			
			for (int i = 0; i < list.size(); i++) {
				OriginPriceDetailBean detailBean = list.get(i);
				// Rows with no title or no value are skipped. For example, three items where one
				// lacks a value show two rows.
				if(detailBean != null && !TextUtils.isEmpty(detailBean.getTitle()) && !TextUtils.isEmpty(detailBean.getValue())){
					View descView = LayoutInflater.from(this.context).inflate(
							R.layout.view_cost_detail_desc, null);
					TextView tv_desc = (TextView) descView.findViewById(R.id.tv_desc);
					TextView tv_num = (TextView) descView.findViewById(R.id.tv_num);

					tv_desc.setText(detailBean.getTitle());
					tv_num.setText(detailBean.getValue());
					
					ll_cost.addView(descView);
				}
				
			}

		}

		costDetailDialog.setContentView(view);
		Window window = costDetailDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width, content height, pinned to the bottom and shown with the bottom-sheet
		// animation.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.BottomDialog_Animation);
		costDetailDialog.setCanceledOnTouchOutside(true);
		// The arrow points up while the dialog is shown and back down once it is dismissed,
		// whatever dismissed it.
		costDetailDialog.setOnShowListener(new OnShowListener() {
					public void onShow(DialogInterface arg0) {
						iv_price_detail_arrow
								.setImageResource(R.drawable.car_up_arrow);

					}
              });		
		
		costDetailDialog.setOnDismissListener(new OnDismissListener() {
					public void onDismiss(DialogInterface arg0) {
						iv_price_detail_arrow
								.setImageResource(R.drawable.car_down_arrow);
		
       				 }
                   
              });		

		// Tapping the price header closes the dialog.
		rl_price_detail.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				DialogUtil.dismissDialog(context, costDetailDialog);
			}			
		});
		
		btConfirm.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Nothing is submitted until confirmation data has loaded, but the dialog is still
				// dismissed below.
				if(orderConfirm != null) {
					CountlyHelper.recordEventToCountly("", new String[] { "" });
					if(carAgentPrice.getAgentId() == 1){//该代理商需绑定账号：已绑定则直接提单，未绑定则打开绑定页
						if(orderConfirm.getIsBindAgent() == 1){
							submitOrder();//判断已绑定
						}else{
							startAgentBind();//判断未绑定
						}					
					}else{//其他代理商
						submitOrder();
					}
				}

				// Runs in every branch, including after startAgentBind has opened the binding
				// page.
				DialogUtil.dismissDialog(context, costDetailDialog);
			}			
		});

		DialogUtil.showDialog(this.context, costDetailDialog);	
	}
	
	
	/**
	 * 前往代理商账号绑定界面
	 */
	public void startAgentBind(){
		
		// The url extra is added only when agentAbout has a non-empty pm, and that pm must then be
		// JSON with a "url" key; otherwise the page opens without a url.
		Intent newIntent = new Intent();
		if(orderConfirm != null && orderConfirm.getAgentAbout() != null && !TextUtils.isEmpty(orderConfirm.getAgentAbout().getPm())){
			JSONObject jsonObj = JSONObject.parseObject(orderConfirm.getAgentAbout().getPm());
			newIntent.putExtra("url", jsonObj.get("url").toString());			
		}
		newIntent.putExtra("title", "");
		newIntent.putExtra("CarServiceParam", groupPrice.getCarServiceParam());
		newIntent.putExtra("type", "caruserbind");
		newIntent.putExtra("carbindType", 1);
		newIntent.setClass(this.context, WebViewActivity.class);
		this.context.startActivity(newIntent);
		CountlyHelper.recordEventToCountly("", new String[] { "" });
	}
	

	
	/**
	 * 打开抵用券选择页
	 */
	public void openVoucherSelect(VoucherInfo voucherInfo){
		
		Intent intent = new Intent();

		// The service param is updated only when an agent price exists; otherwise it is sent as it
		// stands.
		if(carAgentPrice != null){
			// A null orderConfirm or an origin price that is not a number is logged, and the
			// estimated price stays unchanged.
			try {
				carServiceParam.setEstPrice(Double.parseDouble(orderConfirm.getOriginPrice()));
			}catch (Exception e){
				SystemLog.e(e);
			}
			carServiceParam.setCarGroupId(carAgentPrice.getCarGroupId());
			carServiceParam.setAgentId(carAgentPrice.getAgentId());

			// An empty id is stored when no voucher is chosen, which replaces any id from an
			// earlier selection.
			if(voucherInfo != null && !TextUtils.isEmpty(voucherInfo.getVoucherId())){
				carServiceParam.setVocherId(voucherInfo.getVoucherId());
			}else{
				carServiceParam.setVocherId("");
			}
		}
		
		
		intent.putExtra("CarServiceParam", carServiceParam);

		intent.setClass(this.context, CarVoucherSelectListActivity.class);
		// Started for result on the view's activity, so that activity receives the outcome under
		// request code 1.
		view2.getActivity().startActivityForResult(intent, 1);	
	}
	
	
	/**
	 *  打开服务说明网页
	 */
	public void showServiceDescription(){

		// Does nothing until confirmation data with a service description has loaded. The url
		// extra is added only when its pm is non-empty JSON holding "url".
		if(orderConfirm != null && orderConfirm.getServiceDescription() != null) {

			Intent newIntent = new Intent();
			ServiceDescriptionBean service = orderConfirm.getServiceDescription();
			if(service != null &&  !TextUtils.isEmpty(service.getPm())){
				JSONObject jsonObj = JSONObject.parseObject(service.getPm());
				newIntent.putExtra("url", jsonObj.get("url").toString());
			}
		
			newIntent.putExtra("title", "");
			
			newIntent.setClass(context, WebViewActivity.class);
			context.startActivity(newIntent);
		}
	}
	

	
	/**
	 * Returns the dialog from the latest showCostDetailDialog call, or null before the first.
	 */
	public Dialog getCostDetailDialog() {
		return costDetailDialog;
	}

	//截取指定长度
	public String shortenTo16(String str) {
		// Null or empty input gives an empty string. A 20-character name is cut to its first 16
		// characters; one of 16 or fewer is returned whole.
		String name = "";
		if(!TextUtils.isEmpty(str)) {			
			//超过16字的只取前16字
			name = str.length() > 16 ? str.substring(0, 16) : str;
		}
		return name;
	}
	
	public S2cSelelcTCarAgentPrice getCarAgentPrice() {
		return carAgentPrice;
	}
	
	public S2cOrderConfirmInit getOrderConfirm() {
		return orderConfirm;
	}
	
	public void setOrderConfirm(S2cOrderConfirmInit orderConfirm) {
		this.orderConfirm = orderConfirm;
	}
	
	/**
	 * 获取抵用券
	 */
	public void loadGrainCoupons() {
		// 抵用券接口
		C2sGrainCoupons c2s = new C2sGrainCoupons();
		// carAgentPrice must be set. The token is sent only when groupPrice exists, and the origin
		// price only once orderConfirm has loaded.
		c2s.setAgentId(carAgentPrice.getAgentId());
		long userId = UmeSystem.getUserid();
		c2s.setUserId(String.valueOf(userId));
		if(groupPrice != null) {
			c2s.setToken(groupPrice.getToken());
		}
		if(orderConfirm != null) {
			c2s.setOriginPrice(orderConfirm.getOriginPrice());
		}

		UmeHttp.defaultRequest().pid("")
				.data(c2s).doRequest(new RequestCallback<S2cGrainCoupons>(UmeSystem.context) {
			@Override
			public void onRequestSuccess(S2cGrainCoupons rt, boolean isFromCache) {
				if (rt != null) {
					// Error code 0 shows the voucher detail when present, code 1 shows the server
					// message in an error dialog, and any other code is ignored.
					if(rt.getErrCode() == 0) {
						// 展示抵用券金额详情
						if(rt.getVoucherDetail() != null){
							view2.showVoucherDetail(rt.getVoucherDetail());
						}
					} else if(rt.getErrCode() == 1) {
						DialogUtil.showErrorMsgDialog((Activity)context, rt.getErrMsg());
					}
				}
			}

			@Override
			public void onRequestError(int i, String e) {
				super.onRequestError(i, e);
				// After the default error handling, the error text is also shown in a dialog when
				// a context exists.
				if (context != null)
					DialogUtil.showErrorMsgDialog((Activity) context, e);
			}
		});

	}


}
