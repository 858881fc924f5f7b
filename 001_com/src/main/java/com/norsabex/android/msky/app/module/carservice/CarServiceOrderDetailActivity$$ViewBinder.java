/*
 * Connects each view field of the order detail screen to its view in the layout, and sends clicks
 * from eight of those views to the screen's single onClick method. bind looks up every id in
 * source through the finder, casts the view to the field's type and stores it on the target, so
 * the target's fields are only usable after bind has run. unbind sets the same fields back to
 * null. A field added to the screen must be added to both methods, or unbind leaves it holding its
 * view.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

/**
 * The generic bound lets subclasses of the screen reuse this binder, because it only touches
 * fields declared on CarServiceOrderDetailActivity.
 */
public class CarServiceOrderDetailActivity$$ViewBinder<T extends CarServiceOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per layout. The quoted string passed with each lookup only names the field in the
   * error that is raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats an absent id as an error, so each of these ids must exist in the
    // inflated layout. There is no optional lookup here.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_status_desc, "field 'tvStatusDesc'");
    target.tvStatusDesc = finder.castView(view, R.id.tv_status_desc, "field 'tvStatusDesc'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_flight_info, "field 'tvFlightInfo'");
    target.tvFlightInfo = finder.castView(view, R.id.tv_flight_info, "field 'tvFlightInfo'");
    view = finder.findRequiredView(source, R.id.tv_service_time, "field 'tvServiceTime'");
    target.tvServiceTime = finder.castView(view, R.id.tv_service_time, "field 'tvServiceTime'");
    view = finder.findRequiredView(source, R.id.tv_dept_address, "field 'tvDeptAddress'");
    target.tvDeptAddress = finder.castView(view, R.id.tv_dept_address, "field 'tvDeptAddress'");
    view = finder.findRequiredView(source, R.id.tv_dest_address, "field 'tvDestAddress'");
    target.tvDestAddress = finder.castView(view, R.id.tv_dest_address, "field 'tvDestAddress'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.ll_carservice_driver_detail, "field 'llCarserviceDriverDetail'");
    target.llCarserviceDriverDetail = finder.castView(view, R.id.ll_carservice_driver_detail, "field 'llCarserviceDriverDetail'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
    target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tv_driver_score, "field 'tvDriverScore'");
    target.tvDriverScore = finder.castView(view, R.id.tv_driver_score, "field 'tvDriverScore'");
    view = finder.findRequiredView(source, R.id.tv_price_title, "field 'tvPriceTitle'");
    target.tvPriceTitle = finder.castView(view, R.id.tv_price_title, "field 'tvPriceTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The description names both the field and the method, because this view fills a field and
    // also gets a click listener.
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'onClick'");
    target.btnCancelOrder = finder.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'");
    // A debouncing listener drops a click that arrives before an earlier debounced click has been
    // released, so a quick double tap starts only one follow-up screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every listener forwards the clicked view unchanged, and the target's onClick tells the
          // buttons apart by view id. Adding a clickable view therefore also needs a case in that
          // switch.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_call_driver, "field 'btnCallDriver' and method 'onClick'");
    target.btnCallDriver = finder.castView(view, R.id.btn_call_driver, "field 'btnCallDriver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_driver_location, "field 'btnDriverLocation' and method 'onClick'");
    target.btnDriverLocation = finder.castView(view, R.id.btn_driver_location, "field 'btnDriverLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_price_detail, "field 'rlPriceDetail' and method 'onClick'");
    target.rlPriceDetail = finder.castView(view, R.id.rl_price_detail, "field 'rlPriceDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_customer_service, "field 'btnCustomerService' and method 'onClick'");
    target.btnCustomerService = finder.castView(view, R.id.btn_customer_service, "field 'btnCustomerService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These views are only filled in or shown and hidden by the screen, so they get no listener.
    view = finder.findRequiredView(source, R.id.iv_carservice_type, "field 'ivCarserviceType'");
    target.ivCarserviceType = finder.castView(view, R.id.iv_carservice_type, "field 'ivCarserviceType'");
    view = finder.findRequiredView(source, R.id.tv_carservice_type, "field 'tvCarserviceType'");
    target.tvCarserviceType = finder.castView(view, R.id.tv_carservice_type, "field 'tvCarserviceType'");
    view = finder.findRequiredView(source, R.id.tv_carservice_desc, "field 'tvCarserviceDesc'");
    target.tvCarserviceDesc = finder.castView(view, R.id.tv_carservice_desc, "field 'tvCarserviceDesc'");
    view = finder.findRequiredView(source, R.id.tv_quick_service, "field 'tvQuickService'");
    target.tvQuickService = finder.castView(view, R.id.tv_quick_service, "field 'tvQuickService'");
    view = finder.findRequiredView(source, R.id.tv_user_phonenum, "field 'tvUserPhonenum'");
    target.tvUserPhonenum = finder.castView(view, R.id.tv_user_phonenum, "field 'tvUserPhonenum'");
    view = finder.findRequiredView(source, R.id.iv_phone_arrow, "field 'ivPhoneArrow'");
    target.ivPhoneArrow = finder.castView(view, R.id.iv_phone_arrow, "field 'ivPhoneArrow'");
    // The change-bind row is clickable even while its arrow is hidden. The screen's onClick checks
    // the status itself before acting.
    view = finder.findRequiredView(source, R.id.ll_change_bind, "field 'llChangeBind' and method 'onClick'");
    target.llChangeBind = finder.castView(view, R.id.ll_change_bind, "field 'llChangeBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The bottom action bar only has its visibility toggled, so only a field is bound.
    view = finder.findRequiredView(source, R.id.rl_operate_bottom, "field 'rlOperateBottom'");
    target.rlOperateBottom = finder.castView(view, R.id.rl_operate_bottom, "field 'rlOperateBottom'");
    view = finder.findRequiredView(source, R.id.btn_customer_service_free, "field 'btnCustomerServiceFree' and method 'onClick'");
    target.btnCustomerServiceFree = finder.castView(view, R.id.btn_customer_service_free, "field 'btnCustomerServiceFree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the 33 fields that bind set, in the same order, so the screen no longer holds
   * its views. The click listeners stay attached to the views and still refer to target.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.tvStatus = null;
    target.tvStatusDesc = null;
    target.ivStatus = null;
    target.tvContent = null;
    target.tvFlightInfo = null;
    target.tvServiceTime = null;
    target.tvDeptAddress = null;
    target.tvDestAddress = null;
    target.tvUser = null;
    target.tvPhoneNum = null;
    target.llCarserviceDriverDetail = null;
    target.tvDriverName = null;
    target.tvCarNumber = null;
    target.tvCarType = null;
    target.tvDriverScore = null;
    target.tvPriceTitle = null;
    target.tvPrice = null;
    target.btnCancelOrder = null;
    target.btnCallDriver = null;
    target.btnDriverLocation = null;
    target.rlPriceDetail = null;
    target.btnCustomerService = null;
    target.btnRecharge = null;
    target.ivCarserviceType = null;
    target.tvCarserviceType = null;
    target.tvCarserviceDesc = null;
    target.tvQuickService = null;
    target.tvUserPhonenum = null;
    target.ivPhoneArrow = null;
    target.llChangeBind = null;
    target.rlOperateBottom = null;
    target.btnCustomerServiceFree = null;
  }
}
