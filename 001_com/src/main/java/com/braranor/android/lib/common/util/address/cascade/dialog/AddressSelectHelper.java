/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and district, and
 * hands the chosen address to a SelectAction. The constructor builds everything: it inflates the
 * layout, binds wheels and buttons, attaches listeners and fills the wheels from the province data
 * and maps inherited from AddressBaseHelper. Turning the province wheel reloads cities and then
 * districts, turning the city wheel reloads districts, and each reload takes the first entry as
 * the current name. Confirm joins the current names, passes them to addressSelect and dismisses.
 */
package com.braranor.android.lib.common.util.address.cascade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.util.address.widget.OnWheelChangedListener;
import com.braranor.android.lib.common.util.address.widget.WheelView;
import com.braranor.android.lib.common.util.address.widget.adapters.ArrayWheelAdapter;

public class AddressSelectHelper extends AddressBaseHelper{

    /**
     * Called once per confirm with the joined names, before the dialog is dismissed.
     */
    public interface SelectAction{
        void addressSelect(String address);
    }


    private Activity activity;
    private Dialog bottomDialog;
    private SelectAction selectAction;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;

    //是否隐藏重复的值，
    // 省和市同名时（如直辖市）只显示省+区县，比如北京市 + 海淀区 = 北京市海淀区
    private boolean isHideRepeated = false;

    public AddressSelectHelper(Activity activity,SelectAction action){
        this.activity = activity;
        this.selectAction = action;
        initDialog();
    }

    private void initDialog(){
        bottomDialog = new Dialog(activity, R.style.BottomDialog);
        // Inflated with a null parent, so layout params are read only after setContentView
        // attaches the view.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.address_select_dialog, null);
        initViews(contentView);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Widens the content to the full screen width in pixels, then pins the window to the
        // bottom.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Listeners and data both use the wheel and button fields, so the views are found first.
     */
    private void initViews(View contentView) {
        //地址三级联动
        if (contentView==null || activity==null) return;
        //显示框
        setUpViews(contentView);
        //事件
        setUpListener();
        //数据
        setUpData();
    }
    /**
     * 初始化数据源
     */
    private void setUpData() {

        // Must run before the province adapter is built, since that adapter reads mProvinceDatas.
        initProvinceDatas(activity);

        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(activity, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    private void setUpViews(View contentView) {
        mViewProvince = (WheelView) contentView.findViewById(R.id.id_province);
        mViewCity = (WheelView) contentView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) contentView.findViewById(R.id.id_district);
        mBtnConfirm = (TextView) contentView.findViewById(R.id.confirm_tv);
        mBtnCancel = (TextView) contentView.findViewById(R.id.cancel_tv);
    }

    private void setUpListener() {
        // 添加change事件
        mViewProvince.addChangingListener(onWheelChangedListener);
        // 添加change事件
        mViewCity.addChangingListener(onWheelChangedListener);
        // 添加change事件
        mViewDistrict.addChangingListener(onWheelChangedListener);
        // 添加onclick事件
        mBtnConfirm.setOnClickListener(submitListener);
        mBtnCancel.setOnClickListener(cancelListener);
    }

    /**
     * Null-tolerant equality: two nulls count as equal, one null does not.
     */
    private boolean isSame(String s1,String s2){
        if (s1!=null){
            return s1.equals(s2);
        }else {
            return s2==null;
        }
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Picks the city name by the city wheel's index within the current province's list, e.g.
        // index 2 picks the third city, then fetches that city's districts.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A missing district list becomes a single blank entry, so the wheel still has one item
        // and the district name is empty.
        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(activity, areas));
        mViewDistrict.setCurrentItem(0);
        if (areas!=null && areas.length>0){
            mCurrentDistrictName = areas[0];
        }else{
            mCurrentDistrictName = "";
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Resets the city wheel to its first entry and calls updateAreas, so a province change
        // cascades down to districts.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(activity, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 改变监听
     */
    private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Dispatches by identity against the three wheel fields.
            if (wheel == mViewProvince) {
                updateCities();
            } else if (wheel == mViewCity) {
                updateAreas();
            } else if (wheel == mViewDistrict) {
                // Only district changes set mCurrentZipCode, looked up by district name.
                mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
                mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            }
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Names are joined with no separator; the city is dropped only when hiding is on and
            // it equals the province.
            if (isHideRepeated){
                if (isSame(mCurrentProviceName,mCurrentCityName)){
                    selectAction.addressSelect(mCurrentProviceName +mCurrentDistrictName);
                }else{
                    selectAction.addressSelect(mCurrentProviceName +mCurrentCityName+mCurrentDistrictName);
                }
            }else{
                selectAction.addressSelect(mCurrentProviceName +mCurrentCityName+mCurrentDistrictName);
            }
            bottomDialog.dismiss();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bottomDialog.dismiss();
        }
    };

    /**
     * Reuses the dialog built in the constructor, so the wheels keep their positions between
     * showings.
     */
    public void showDialog(){
        bottomDialog.show();
    }

    /**
     * Read when confirm is tapped, so it may be changed any time before that.
     */
    public void setHideRepeated(boolean hideRepeated) {
        isHideRepeated = hideRepeated;
    }
}
