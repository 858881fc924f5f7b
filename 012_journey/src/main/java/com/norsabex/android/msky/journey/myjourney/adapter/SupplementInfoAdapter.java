/*
 * Binds an editable list of itinerary rows, each in one of three layouts chosen by the row's item
 * type: flight number plus date (0), those plus a flight segment choice (1), or flight number with
 * departure and arrival local times and airports (2). Row widgets write straight into the
 * CheckListBean objects of the shared checkList. Each change is published on the default EventBus:
 * typed flight numbers as a NamedString, long presses as an IdHolder, and picker selections as the
 * whole list. Every data index is the adapter position minus one. The visible "行程" label uses the
 * unshifted adapter position. selectedTimes carries a date picked in the date picker over to the
 * date-time picker at the same index.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.datepicker.DatePickerHelper;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cSupplementInfoCheck;
import com.norsabex.android.msky.journey.myjourney.view.FlightSegmentDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class SupplementInfoAdapter extends BaseMultiItemQuickAdapter<S2cSupplementInfoCheck.CheckListBean, BaseViewHolder> {

    /**
     * context supplies colors and starts the airport selection activity; activity hosts the picker
     * dialogs and is asked for the focused view when the keyboard is hidden.
     */
    private Context context;
    private Activity activity;
    /**
     * Same list object handed to the base adapter, so the pickers' setters change the very beans
     * being displayed, and the list posted on EventBus is the adapter's own data.
     */
    private List<S2cSupplementInfoCheck.CheckListBean> checkList;
    /**
     * Keyed by checkList index (adapter position minus one), holding the "yyyy-MM-dd" date last
     * chosen in showDatePicker; showDateTimePicker reads it as its starting value for the same
     * index.
     */
    private SparseArray<String> selectedTimes = new SparseArray<>();

    public SupplementInfoAdapter(Activity activity, Context context, List<S2cSupplementInfoCheck.CheckListBean> dataList) {
        super(dataList);
        checkList = dataList;
        this.context = context;
        this.activity = activity;
        // Each bean's item type picks the layout: 0 for flight number and date, 1 adds a flight
        // segment choice, 2 for the times-and-airports form; no layout is registered here for
        // other values.
        this.addItemType(0, R.layout.addtravel_supplement_item_original);
        this.addItemType(1, R.layout.addtravel_supplement_item_havetime);
        this.addItemType(2, R.layout.addtravel_supplement_item_notime);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cSupplementInfoCheck.CheckListBean item) {
        bindItem(helper, item);
    }

    /**
     * Branches on the holder's view type to decide which widget ids exist; in every branch a null
     * bean means nothing is bound.
     */
    protected void bindItem(final BaseViewHolder holder, final S2cSupplementInfoCheck.CheckListBean checkListBean) {

        switch (holder.getItemViewType()) {

            //case 0是只有航班号和航班日期的情况
            case 0:
                if (checkListBean != null) {

                    // Label and data index differ by one: adapter position 1 shows "行程1" and reads
                    // and edits checkList index 0.
                    holder.setText(R.id.tv_travel_no, "行程" + holder.getAdapterPosition());

                    //如果有航班日期，就设置一下
                    if (!TextUtils.isEmpty(checkListBean.getDeptFlightDate())) {
                        holder.setTextColor(R.id.tv_original_flightdate, context.getResources().getColor(R.color.index_font_color));
                        holder.setText(R.id.tv_original_flightdate, checkListBean.getDeptFlightDate());
                    } else {
                        //没有日期要引导用户自己选择
                        holder.setTextColor(R.id.tv_original_flightdate, context.getResources().getColor(R.color.form_back));
                        holder.setText(R.id.tv_original_flightdate, "请选择航班日期");
                    }

                    //给航班号输入框注册文本变化监听
                    bindFlightNoWatcher(checkListBean, (EditText) holder.getView(R.id.et_original_flightno), holder.getAdapterPosition() - 1);

                    //日期选择
                    holder.getView(R.id.ll_date_picker).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position is read when the click happens, so it matches the row's
                            // current place; a detached row gives NO_POSITION (-1) minus one,
                            // which the bounds check in showDatePicker rejects.
                            showDatePicker(holder.getAdapterPosition() - 1, (TextView) holder.getView(R.id.tv_original_flightdate));
                        }
                    });

                    //注册长按事件
                    bindLongClickListener(holder.getView(R.id.et_original_flightno), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_date_picker), holder.getAdapterPosition() - 1);
                }
                break;

            //case 1是有航班号、日期和选择航段的情况
            case 1:
                if (checkListBean != null) {
                    holder.setText(R.id.tv_travel_no, "行程" + holder.getAdapterPosition());

                    //如果有航班日期，就设置一下
                    if (!TextUtils.isEmpty(checkListBean.getDeptFlightDate())) {
                        holder.setTextColor(R.id.tv_havetime_flightdate, context.getResources().getColor(R.color.index_font_color));

                        holder.setText(R.id.tv_havetime_flightdate, checkListBean.getDeptFlightDate());
                    } else {
                        //没有日期要引导用户自己选择
                        holder.setTextColor(R.id.tv_havetime_flightdate, context.getResources().getColor(R.color.form_back));
                        holder.setText(R.id.tv_havetime_flightdate, "请选择航班日期");
                    }

                    //给航班号edittext 注册文本变化事件
                    bindFlightNoWatcher(checkListBean, (EditText) holder.getView(R.id.et_havetime_flightno), holder.getAdapterPosition() - 1);


                    //航班号 日期选择
                    holder.getView(R.id.ll_date_picker).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDatePicker(holder.getAdapterPosition() - 1, (TextView) holder.getView(R.id.tv_havetime_flightdate));
                        }
                    });

                    //显示选择段
                    if (!TextUtils.isEmpty(checkListBean.getDeptName()) && !TextUtils.isEmpty(checkListBean.getDestName())) {
                        holder.getView(R.id.ll_flight_segment_result).setVisibility(View.VISIBLE);
                        holder.getView(R.id.ll_flight_segment_select).setVisibility(View.GONE);
                        holder.setText(R.id.tv_dept_name, checkListBean.getDeptName());
                        holder.setText(R.id.tv_dest_name, checkListBean.getDestName());
                    } else {
                        holder.getView(R.id.ll_flight_segment_result).setVisibility(View.GONE);
                        holder.getView(R.id.ll_flight_segment_select).setVisibility(View.VISIBLE);

                    }

                    // Both panels open the same dialog with the bean's departure list, so an
                    // already chosen segment can be picked again.
                    holder.getView(R.id.ll_flight_segment_select).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFlightSegmentDialog(checkListBean.getDeptList(), holder.getAdapterPosition() - 1);
                        }
                    });

                    holder.getView(R.id.ll_flight_segment_result).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFlightSegmentDialog(checkListBean.getDeptList(), holder.getAdapterPosition() - 1);
                        }
                    });

                    //注册长按事件
                    bindLongClickListener(holder.getView(R.id.et_havetime_flightno), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_date_picker), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_flight_segment_result), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_flight_segment_select), holder.getAdapterPosition() - 1);

                }
                break;

            //case 2是需要选择起降时间和起降机场的情况
            case 2:
                if (checkListBean != null) {
                    holder.setText(R.id.tv_travel_no, "行程" + holder.getAdapterPosition());

                    //如果有出发时间，就设置一下
                    if (!TextUtils.isEmpty(checkListBean.getDeptTime())) {
                        holder.setTextColor(R.id.tv_dept_time, context.getResources().getColor(R.color.index_font_color));
                        // Joins the stored date and time with a space, giving "yyyy-MM-dd HH:mm"
                        // when the values were written by showDateTimePicker; the prompt shows
                        // whenever deptTime is empty, even if a date is set.
                        holder.setText(R.id.tv_dept_time, checkListBean.getDeptFlightDate() + " " + checkListBean.getDeptTime());
                    } else {
                        //没有时间要引导用户自己选择
                        holder.setTextColor(R.id.tv_dept_time, context.getResources().getColor(R.color.form_back));
                        holder.setText(R.id.tv_dept_time, "请选择起飞机场当地时间");
                    }

                    //如果有到达时间，就设置一下
                    if (!TextUtils.isEmpty(checkListBean.getDestTime())) {
                        holder.setTextColor(R.id.tv_dest_time, context.getResources().getColor(R.color.index_font_color));
                        holder.setText(R.id.tv_dest_time, checkListBean.getDestFlightDate() + " " + checkListBean.getDestTime());

                    } else {
                        //没有时间要引导用户自己选择
                        holder.setTextColor(R.id.tv_dest_time, context.getResources().getColor(R.color.form_back));
                        holder.setText(R.id.tv_dest_time, "请选择到达机场当地时间");
                    }

                    //如果有出发机场，就设置一下
                    if (!TextUtils.isEmpty(checkListBean.getDeptName())) {
                        holder.setTextColor(R.id.tv_dept_airport, context.getResources().getColor(R.color.index_font_color));
                        // Airport text is name then code in parentheses, e.g. name "X" and code
                        // "ABC" give "X(ABC)".
                        holder.setText(R.id.tv_dept_airport, checkListBean.getDeptName() + "(" + checkListBean.getDeptCode() + ")");
                    } else {
                        //没有机场要引导用户自己选择
                        holder.setTextColor(R.id.tv_dept_airport, context.getResources().getColor(R.color.form_back));
                        holder.setText(R.id.tv_dept_airport, "请选择起飞机场");
                    }

                    //如果有到达机场，就设置一下
                    if (!TextUtils.isEmpty(checkListBean.getDestName())) {
                        holder.setTextColor(R.id.tv_dest_airport, context.getResources().getColor(R.color.index_font_color));
                        holder.setText(R.id.tv_dest_airport, checkListBean.getDestName() + "(" + checkListBean.getDestCode() + ")");
                    } else {
                        //没有机场要引导用户自己选择
                        holder.setTextColor(R.id.tv_dest_airport, context.getResources().getColor(R.color.form_back));
                        holder.setText(R.id.tv_dest_airport, "请选择到达机场");
                    }

                    bindFlightNoWatcher(checkListBean, (EditText) holder.getView(R.id.et_notime_flightno), holder.getAdapterPosition() - 1);


                    //监听起飞时间
                    holder.getView(R.id.ll_dept_time_picker).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Seeds the picker with the date chosen for this index in
                            // showDatePicker, or null if none was chosen; the last argument 0
                            // writes departure fields, 1 arrival fields.
                            showDateTimePicker(holder.getAdapterPosition() - 1,
                                    selectedTimes.get(holder.getAdapterPosition() - 1), 0);
                        }
                    });

                    //监听到达时间
                    holder.getView(R.id.ll_dest_time_picker).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDateTimePicker(holder.getAdapterPosition() - 1,
                                    selectedTimes.get(holder.getAdapterPosition() - 1), 1);

                        }
                    });

                    //监听起飞机场
                    holder.getView(R.id.ll_dept_airport).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, SelectAllCityActivity.class);
                            // Extras tell SelectAllCityActivity which checkList index and which
                            // end of the flight (0 departure, 1 arrival) the chosen airport is
                            // for.
                            intent.putExtra("supplementPosition", holder.getAdapterPosition() - 1);
                            intent.putExtra("supplementType", 0);
                            context.startActivity(intent);
                        }
                    });

                    //监听到达机场
                    holder.getView(R.id.ll_dest_airport).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, SelectAllCityActivity.class);
                            intent.putExtra("supplementPosition", holder.getAdapterPosition() - 1);
                            intent.putExtra("supplementType", 1);
                            context.startActivity(intent);
                        }
                    });

                    //注册长按事件
                    bindLongClickListener(holder.getView(R.id.et_notime_flightno), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_dept_airport), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_dept_time_picker), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_dest_airport), holder.getAdapterPosition() - 1);
                    bindLongClickListener(holder.getView(R.id.ll_dest_time_picker), holder.getAdapterPosition() - 1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    private void bindLongClickListener(View view, final int position) {
        // Posts the bind-time index only while the list has more than one row, so a sole remaining
        // row never posts it; returning false leaves the long press unconsumed, so the view's own
        // long-press handling, such as text selection in the EditText, still runs.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (checkList.size() > 1) {
                    EventBus.getDefault().post(new MyJourneyData.IdHolder(position));
                }
                return false;
            }
        });
    }

    private void showFlightSegmentDialog(List<S2cSupplementInfoCheck.FlightSegmentBean> deptList, int position) {
        // A new dialog is built on each click, given the row's departure list and checkList index.
        new FlightSegmentDialog(context, deptList, position).show();
    }

    /**
     * Each EditText keeps its current watcher in its view tag, so a recycled field can find and
     * drop the watcher of the row it showed before.
     */
    private void bindFlightNoWatcher(S2cSupplementInfoCheck.CheckListBean checkListBean, EditText editTextView, final int position) {

        //移除旧的监听，避免复用时重复注册
        if (editTextView.getTag() instanceof TextWatcher) {
            // Removed before setText, otherwise filling the field for a new row would fire the old
            // watcher and post this row's text under the previous row's index.
            editTextView.removeTextChangedListener((TextWatcher) editTextView.getTag());
        }

        //展示FlightNo
        editTextView.setText(checkListBean.getFlightNo());
        // Applies a display transformation so the flight number appears in capitals as it is
        // typed.
        editTextView.setTransformationMethod(new AllCapTransformationMethod());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Upper-cases the text before posting, e.g. typing "ab123" posts "AB123" with this
                // row's index; the bean's flightNo is not updated by this adapter.
                EventBus.getDefault().post(new MyJourneyData.NamedString(string.toUpperCase(), position));
            }
        };
        editTextView.addTextChangedListener(watcher);
        editTextView.setTag(watcher);

    }


    public SparseArray<String> getSelectedTimes() {
        // Returns the field itself, so callers see later picks and any change they make affects
        // what the date-time picker is seeded with.
        return selectedTimes;
    }


    private void showDatePicker(final int position, final TextView view) {
        //隐藏软键盘
        hideKeyboard();

        DatePickerHelper.createDatePicker(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Bounds check drops a selection for an index that no longer exists in the list,
                // including the negative index of a detached row.
                if (position >= 0 && position < checkList.size()) {
                    checkList.get(position).setDeptFlightDate(UmeDateTime.getDateyyyyearmmonthdday(date, "yyyy-MM-dd"));
                    // The flight date and the user-selected date get the same "yyyy-MM-dd" string.
                    checkList.get(position).setUserSelectedDeptTime(UmeDateTime.getDateyyyyearmmonthdday(date, "yyyy-MM-dd"));

                    //记录用户选择的日期，供时间选择器使用
                    if (selectedTimes == null) {
                        selectedTimes = new SparseArray<>();
                    }
                    // Stored under the same index so a later showDateTimePicker call for this row
                    // starts from this date.
                    selectedTimes.put(position, checkList.get(position).getUserSelectedDeptTime());
                    // The whole list is posted, not the changed row; this adapter does not rebind
                    // the row itself, so the shown text updates only once the row is bound again.
                    EventBus.getDefault().post(checkList);
                }
            }
        }).show();
    }

    private void showDateTimePicker(final int position, String time, final int type) {

        //隐藏软键盘
        hideKeyboard();
        DatePickerHelper.createDatePickerWithDate(activity, time, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // type=0起飞机场 1到达机场
                if (position < 0 || position >= checkList.size()) {
                    return;
                }
                // type 0 writes departure fields, anything else arrival fields; date and time are
                // stored apart, as "yyyy-MM-dd" and "HH:mm", and bindItem joins them back with a
                // space.
                if (type == 0) {
                    checkList.get(position).setDeptFlightDate(UmeDateTime.getDateyyyyearmmonthdday(date, "yyyy-MM-dd"));
                    checkList.get(position).setDeptTime(UmeDateTime.getDateyyyyearmmonthdday(date, "HH:mm"));
                } else {
                    checkList.get(position).setDestFlightDate(UmeDateTime.getDateyyyyearmmonthdday(date, "yyyy-MM-dd"));
                    checkList.get(position).setDestTime(UmeDateTime.getDateyyyyearmmonthdday(date, "HH:mm"));
                }
                // selectedTimes is not updated here, so the next date-time pick for this row still
                // starts from the last date-picker choice.
                EventBus.getDefault().post(checkList);
            }
        }).show();
    }

    private void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Hides only when the input method is active and some view has focus, since the window
        // token has to come from the focused view.
        if (imm.isActive() && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
