/*
 * Drives a flight status search screen with two modes, flight number (searchMode -1) and city pair
 * (searchMode 1); updateSearchModeUi swaps the two input panels. onCreate builds the views,
 * attaches listener and handler objects that each receive this activity, and restores the last
 * city pair and date from preferences and UserSession. queryByFlightNo and queryByArea send signed
 * requests through doBusiness, naming areaResultHandler as the result target.
 * dealWithCodeSuccessNew and dealWithAreaSuccess read a Bundle whose "data" entry holds the
 * response, record the search in comma-separated preference history and open a result screen, or
 * fall back to a toast or retry dialog. refreshHistory reloads up to five history rows for the
 * current mode on each resume.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSearchFlyByArea;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.dialog.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航班动态主界面。
 */
public class FlightDynamicActivity extends AbstractActivity
{
    
    boolean flag;
    
    String stringCache1;
    
    String stringCache2;
    
    /** 顶部布局 **/
    LinearLayout topLayout;
    
    String tag = FlightDynamicActivity.class.getName();
    
    /**
     * Set to the application context in onCreate and null before that, so showRetryDialog,
     * showPromptA, showPromptC and updateSearchModeUi depend on onCreate having run.
     */
    Context context = null;
    
    /** 标题 */
    private SystemTitle titleBar = null;
    
    /** 日期选择行 */
    private RelativeLayout dateRow = null;
    
    /** 启动出发时间选择界面信号 */
    int requestDepartDate = 1;
    
    /** 启动出发时间选择界面信号 */
    int requestReturnDate = 2;
    
    /** 启动选择出发城市页面信号 */
    final int requestCity1 = 3;
    
    /** 启动选择到达城市页面信号 */
    final int requestCity2 = 4;
    
    /** 出发城市显示框 **/
    TextView departCityView = null;
    
    /** 出达城市显示框 **/
    TextView arriveCityView = null;
    
    /** 出发城市，三字码 **/
    String departCityCode = null;
    
    /** 到达城市，三字码 **/
    String arriveCityCode = null;
    
    /** 搜索航班按钮 **/
    Button searchButton = null;
    
    /**
     * Bound to queryClickListener in onCreate, while searchButton is bound to searchClickListener.
     */
    Button historyButton = null;
    
    /** 起降城市交换按钮 **/
    ImageView swapImage = null;
    
    /** 出发时间显示框缓存 **/
    String departDate = null;
    
    /** 返回时间字符串缓存 */
    String returnDate = null;
    
    /** 航班号搜索行 **/
    EditText flightNoInput = null;
    
    /** 提示A */
    int dialogCodeA = 1;
    
    /** 提示B */
    public int dialogCodeB = 2;
    
    /** 提示C */
    int dialogCodeC = 3;
    
    /** 出发时间显示框 **/
    TextView departDateView = null;
    
    /** 返回时间显示框 **/
    TextView returnDateView = null;
    
    // 标记从那个界面执行切换办理的
    private String startContextCode = null;
    
    // 主切换按钮 (国内)
    private RelativeLayout domesticTab = null;
    
    // 主切换按钮(国际)
    private RelativeLayout intlTab = null;
    
    /**
     * 搜索模式，-1航班号，1：城市对
     */
    int searchMode = UserSession.searchMode;
    
    /**
     * 城市对搜索面板
     */
    private LinearLayout cityPanel = null;
    
    /**
     * 航班号搜索面板
     */
    private LinearLayout flightNoPanel = null;
    
    String cityCache1 = null;
    
    String cityCache2 = null;
    
    String cityCache3 = null;
    
    /** 航班号列表 **/
    List<String> flightNoList = null;
    
    /** 航班当前状态列表 **/
    List<S2cFlightStatusBean> flightStatusList = null;
    
    /** 当前选中航班 **/
    S2cFlightStatusBean selectedFlightStatus = null;
    
    /**
     * 顶上的备拍tab选择项目
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    
    /**
     * 搜索按钮点击事件
     */
    private View.OnClickListener searchClickListener = new SearchClickListener(this);
    
    /**
     * 触摸隐藏软键盘和下拉列表
     */
    private View.OnTouchListener touchListener = new HistoryTouchListener(this);
    
    /** 查询历史结果 **/
    private ListView historyList = null;
    
    /** 查询历史结果项 **/
    List<Map<String, Object>> historyItems = null;
    
    /** 查询历史适配器 **/
    private SimpleAdapter historyAdapter = null;
    
    /** 当点击了下面的搜索结果项时所触发的事件监听器 **/
    private AdapterView.OnItemClickListener historyItemListener = new HistoryItemListener(this);
    
    /** 响应点击了查询航班动态按钮的事件监听器 **/
    private View.OnClickListener queryClickListener = new QueryClickListener(this);
    
    /** 响应点击了起降城市交换按钮的事件监听器 **/
    private View.OnClickListener swapClickListener = new SwapClickListener(this);
    
    /** 响应点击了日期输入框点击的事件监听器 **/
    private View.OnClickListener dateClickListener = new DateClickListener(this);
    
    /** 查询历史列表头 **/
    private View headerView = null;
    
    /**
     * Named as the result target in both queryByFlightNo (callback id 27) and queryByArea
     * (callback id 28), so one handler receives replies of two different response types.
     */
    Handler areaResultHandler = new AreaResultHandler(this);
    
    /**
     * 关注下单参数实例
     */
    C2sAddAttention attentionRequest = null;
    
    /**
     * Passed to every DialogUtil.showDialog call here together with dialogCodeA, dialogCodeB or
     * dialogCodeC (1, 2, 3), so the code tells it which prompt was answered.
     */
    Handler dialogHandler = new DialogHandler(this);
    
    /**
     * One listener serves both departPanel and arrivePanel, so it must tell them apart by the
     * clicked view.
     */
    private View.OnClickListener cityClickListener = new CityClickListener(this);
    
    Handler messageHandler = new MessageHandler(this);
    
    /**
     * 将yyyy-MM-dd的日期字符串转化为yyyyMMdd
     * 
     * @param dateStr
     *            yyyy-MM-dd的日期字符串
     * @return yyyyMMdd的字符串
     */
    private static String compactDate(String dateStr)
    {
        // Null or blank input gives null. Otherwise the string is split on hyphens and the first
        // three parts are joined, e.g. "AAAA-BB-CC" becomes "AAAABBCC". Input with fewer than
        // three hyphen-separated parts makes the index lookups throw.
        String result = null;
        if (dateStr != null && !"".equals(dateStr.trim()))
        {
            String[] dateArray = dateStr.split("-");
            result = dateArray[0] + dateArray[1] + dateArray[2];
        }
        return result;
    }
    
    /**
     * 更新切换航班和机票面板的主界面切换按钮
     */
    final void updateSearchModeUi()
    {
        // Only -1 and 1 are handled; any other searchMode value leaves tabs and panels as they
        // are.
        switch (this.searchMode)
        {
            // Flight-number mode: intlTab gets the highlight background and only the flight-number
            // panel stays visible.
            case -1:
            {
                this.domesticTab.setBackgroundColor(Color.TRANSPARENT);
                this.intlTab.setBackgroundResource(R.drawable.flight_domestic_tap_background);
                
                this.cityPanel.setVisibility(View.GONE);
                this.flightNoPanel.setVisibility(View.VISIBLE);
            }
                break;
            // City-pair mode: the soft keyboard is hidden first because the flight-number input it
            // may belong to is about to be hidden.
            case 1:
            {
                // A failure while hiding the keyboard is only logged, so the tab and panel switch
                // below still happens.
                try
                {
                    //关闭输入
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(flightNoInput.getWindowToken(), 0);
                }
                catch (Exception exception)
                {
                    Logger.error("FlightNewsActivity.btnChange", "close softkeyboard exception:" + exception.toString());
                }
                this.domesticTab.setBackgroundResource(R.drawable.flight_domestic_tap_background);
                this.intlTab.setBackgroundColor(Color.TRANSPARENT);
                this.cityPanel.setVisibility(View.VISIBLE);
                this.flightNoPanel.setVisibility(View.GONE);
            }
                break;
        }
    }
    
    /**
     * 处理城市对查询结果，保存查询历史并跳转到航班列表
     */
    void dealWithAreaSuccess(Bundle bundle)
    {
        try
        {
            // The "data" entry must be an S2cSearchFlyByArea; a missing bundle, missing entry or
            // wrong type throws and is caught below, ending in the retry dialog.
            S2cSearchFlyByArea result = (S2cSearchFlyByArea) bundle.getSerializable("data");
            S2cSearchFlyByCode[] flights = result.getPcont();
            // Only a non-empty flight array saves history and opens the list; a null or empty one
            // shows the retry dialog instead.
            if (flights != null && flights.length > 0)
            {
                String departName = departCityView.getText().toString();
                String arriveName = arriveCityView.getText().toString();
                // History is kept as comma-separated entries, newest first, each entry in the
                // four-part form described below.
                String cache = PreferenceData.getMQCString("flight_city", "");
                // 格式：出发三字码-出发城市-到达三字码-到达城市
                String current = departCityCode + "-" + departName + "-" + arriveCityCode + "-" + arriveName;
                StringBuffer buffer = new StringBuffer();
                buffer.append(current);
                if (!CommonUtil.isBlank(cache))
                {
                    // A single stored entry is kept after the new one unless it is the same
                    // string, which avoids a duplicate.
                    if (cache.indexOf(",") == -1)
                    {
                        if (!cache.equals(current))
                        {
                            buffer.append("," + cache);
                        }
                    }
                    else
                    {
                        // With several stored entries only the first five are examined, and any
                        // equal to the current search is dropped. For example, cache "A,B,C,D,E,F"
                        // with current "X" is stored as "X,A,B,C,D,E"; with current "C" it becomes
                        // "C,A,B,D,E". The stored list therefore never exceeds six entries.
                        String[] items = cache.split(",");
                        for (int i = 0; i < items.length && i < 5; i++)
                        {
                            String item = items[i];
                            if (!item.equals(current))
                            {
                                buffer.append("," + item);
                            }
                        }
                    }
                }
                PreferenceData.putMQCString("flight_city", buffer.toString());
                // The result list screen gets the response, both city codes and names, and
                // returnDate, which is the date from the second date row.
                Bundle extras = new Bundle();
                extras.putSerializable("data", result);
                extras.putString("city1_code", departCityCode);
                extras.putString("city1_name", departCityView.getText().toString());
                extras.putString("city2_code", arriveCityCode);
                extras.putString("city2_name", arriveCityView.getText().toString());
                extras.putString("date", returnDate);
                Intent intent = new Intent();
                intent.setClass(this, FlightActivity.class);
                intent.putExtras(extras);
                // Passes topLayout's current measured height along with the extras.
                intent.putExtra("layoutheight", topLayout.getHeight());
                startActivity(intent);
                // The progress indicator is cleared only after the next screen has been started.
                ProgressUtil.dismissProgress();
            }
            else
            {
                showRetryDialog();
            }
        }
        catch (Exception e)
        {
            // Any exception, including a failed cast or a failed preference write, is logged and
            // turned into the retry dialog.
            Logger.error("FlightNewsActivity.dealWithAreaSuccess", e.toString());
            showRetryDialog();
        }
    }
    
    /**
     * 按航班号查询航班动态
     */
    void queryByFlightNo(String flightNo, String date)
    {
        C2sGetFlightStatusByCode param = new C2sGetFlightStatusByCode();
        param.setFlightNo(flightNo);
        param.setDeptFlightDate(date);
        // Check-code type 4 is computed from the flight number, two empty strings and the date; an
        // empty result or "ERROR" stops the request and shows a toast.
        String checkCode = CommonUtil.getCheckCode(4, getApplicationContext(), new String[] { flightNo, "", "", date });
        if (!TextUtils.isEmpty(checkCode) && !checkCode.equals("ERROR"))
        {
            // The response class named as a string is the same type dealWithCodeSuccessNew casts
            // the "data" entry to.
            doBusiness(new BusinessRequest("query", "1060029", param, checkCode),
                    new BusinessCallback(27, "网络异常，请稍后再试",
                            "cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList", areaResultHandler));
        }
        else
        {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 按城市对查询航班
     */
    void queryByArea(String startCity, String endCity, String date)
    {
        C2sSearchFlyByArea param = new C2sSearchFlyByArea();
        param.setRstartcity(startCity);
        param.setRendcity(endCity);
        param.setRdate(date);
        // Check-code type 3 covers the two city codes and the date; as with the flight-number
        // query, an empty or "ERROR" result sends nothing.
        String checkCode = CommonUtil.getCheckCode(3, getApplicationContext(), new String[] { startCity, endCity, date });
        if (!TextUtils.isEmpty(checkCode) && !checkCode.equals("ERROR"))
        {
            // Action "searchflybyarea" with code "300028"; the named response class matches the
            // cast in dealWithAreaSuccess, and the error text comes from a string resource rather
            // than a literal.
            doBusiness(new BusinessRequest("searchflybyarea", "300028", param, checkCode),
                    new BusinessCallback(28, getString(R.string.network_exception),
                            "com.braranor.android.lib.common.s2c.S2cSearchFlyByArea", areaResultHandler));
        }
        else
        {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 显示重试对话框
     */
    final void showRetryDialog()
    {
        // Clearing the progress indicator here means every failure path that ends in this method
        // also removes it.
        ProgressUtil.dismissProgress();
        // dialogCodeB lets dialogHandler tell this retry prompt apart from prompts A and C.
        DialogUtil.showDialog(this,
                dialogHandler,
                null,
                this.getResources().getString(R.string.search_failed),
                this.context.getResources().getString(R.string.p2_retry),
                null,
                dialogCodeB);
    }
    
    /**
     * 处理航班号查询结果
     */
    void dealWithCodeSuccessNew(Bundle bundle)
    {
        // Declared outside the try and advanced only by the history loop below, starting from 0.
        int i = 0;
        try
        {
            // The "data" entry must be an S2cGetFlightStatusOrFlightList; a wrong type throws and
            // ends in the retry dialog.
            S2cGetFlightStatusOrFlightList result = (S2cGetFlightStatusOrFlightList) bundle.getSerializable("data");
            // A null or unsuccessful result shows a failure toast and opens no screen.
            if (result != null && result.isSuccess())
            {
                // Type 1 carries flight status records; any other type carries a list of candidate
                // flight numbers.
                if (result.getType() == 1)
                {
                    flightStatusList = result.getFlightStatusList();
                    // More than one segment opens the multi-segment list with the whole result and
                    // departDate.
                    if (flightStatusList != null && flightStatusList.size() > 1)
                    {
                        // 多航段
                        Bundle extras = new Bundle();
                        extras.putSerializable("data", result);
                        extras.putString("date", departDate);
                        Intent intent = new Intent();
                        intent.setClass(this, MultisegmentFlightListActivity.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                    else if (flightStatusList != null && flightStatusList.size() == 1)
                    {
                        selectedFlightStatus = flightStatusList.get(0);
                        if (selectedFlightStatus != null)
                        {
                            // The substring(0, 2) below needs a flight number of at least two
                            // characters; a shorter or null value throws and ends in the retry
                            // dialog.
                            String flightNo = selectedFlightStatus.getFlightNo();
                            AirlineNameHelper.init(getApplicationContext());
                            AirlineNameHelper.getAirlineName(flightNo.substring(0, 2));
                            // Flight-number history follows the same newest-first merge as the
                            // city history, under "flight_number". For example, cache
                            // "AB123,CD456" with current "CD456" is stored as "CD456,AB123".
                            String cache = PreferenceData.getMQCString("flight_number", null);
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(flightNo);
                            if (cache != null && !"".equals(cache.trim()))
                            {
                                if (cache.indexOf(",") == -1)
                                {
                                    if (!cache.equals(flightNo))
                                    {
                                        buffer.append("," + cache);
                                    }
                                }
                                else
                                {
                                    String[] items = cache.split(",");
                                    for (; i < items.length && i < 5; i++)
                                    {
                                        String item = items[i];
                                        if (!item.equals(flightNo))
                                        {
                                            buffer.append("," + item);
                                        }
                                    }
                                }
                            }
                            PreferenceData.putMQCString("flight_number", buffer.toString());
                            // The detail screen gets the selected record and departDate, the raw
                            // date from the first date row.
                            Bundle extras = new Bundle();
                            extras.putSerializable("data", selectedFlightStatus);
                            extras.putString("date", departDate);
                            Intent intent = new Intent();
                            intent.setClass(this, FlightDetailActivityNew.class);
                            intent.putExtras(extras);
                            startActivity(intent);
                            ProgressUtil.dismissProgress();
                        }
                        else
                        {
                            // Reached when the list holds a single null element.
                            Toast.makeText(this, "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    // 返回航班号列表，供用户选择
                    flightNoList = result.getFlightNoList();
                    // A null flight number list throws here and ends in the retry dialog. Each
                    // dialog row is the flight number, two spaces and the airline name, or an
                    // empty name when the lookup finds none.
                    String[] items = new String[flightNoList.size()];
                    for (int index = 0; index < flightNoList.size(); index++)
                    {
                        String flightNo = flightNoList.get(index);
                        AirlineNameHelper.init(getApplicationContext());
                        String airlineName = AirlineNameHelper.getAirlineName(flightNo.substring(0, 2));
                        if (airlineName == null)
                        {
                            airlineName = "";
                        }
                        items[index] = flightNo + "  " + airlineName;
                    }
                    // An empty list only shows a "no such flight" toast.
                    if (flightNoList.size() == 0)
                    {
                        Toast.makeText(this, "查无此航班", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The first row is preselected. FlightNoChoiceListener receives this
                        // activity, so it can reach flightNoList to map the chosen index back to a
                        // flight number.
                        new AlertDialog.Builder(this).setTitle("请选择航班号")
                                .setSingleChoiceItems(items, 0, new FlightNoChoiceListener(this)).show();
                    }
                }
            }
            else
            {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // Any exception in the branches above is logged, its stack trace printed, and the
            // retry dialog shown.
            Logger.error("FlightDynamicActivity.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showRetryDialog();
        }
    }
    
    /** 刷新查询历史显示 **/
    final void refreshHistory()
    {
        // Clearing mutates the list the adapter was built on, so historyItems must already exist
        // from onCreate.
        historyItems.clear();
        String cache = null;
        // Mode 1 reads city-pair history; every other mode value reads flight-number history.
        if (searchMode == 1)
        {
            cache = PreferenceData.getMQCString("flight_city", null);
        }
        else
        {
            cache = PreferenceData.getMQCString("flight_number", null);
        }
        
        String temp[] = null;
        String temp2[] = null;
        // A null cache leaves the list empty, which hides it below.
        if (cache != null) // FOC-福州-SHA-上海
        {
            if (searchMode == 1)
            {
                temp = cache.split(","); // FOC-福州-SHA-上海,WUH-武汉-PEK-北京
                for (int i = 0; i < temp.length; i++)
                {
                    // Each stored city entry must have at least four hyphen-separated parts, since
                    // parts 1 and 3 (the two city names) are read unchecked. For example,
                    // "AAA-X-BBB-Y" is shown as "X-Y".
                    temp2 = temp[i].split("-");
                    // At most five rows are shown, although the stored history may hold six
                    // entries.
                    if (i < 5)
                    {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", temp2[1] + "-" + temp2[3]);
                        historyItems.add(map);
                    }
                    else
                    {
                        break;
                    }
                }
            }
            else
            {
                temp = cache.split(","); // CA1101,CA1102
                for (int i = 0; i < temp.length; i++)
                {
                    if (i < 5)
                    {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", temp[i]);
                        historyItems.add(map);
                    }
                    else
                    {
                        break;
                    }
                }
            }
            
        }
        // The list is shown only when it has rows, so an empty history takes up no space.
        if (historyItems != null && historyItems.size() != 0)
        {
            this.historyList.setVisibility(View.VISIBLE);
        }
        else
        {
            this.historyList.setVisibility(View.GONE);
        }
        // Needed because the rows were changed in place on the list the adapter already holds.
        historyAdapter.notifyDataSetChanged();
    }
    
    /**
     * 显示提示对话框A
     */
    void showPromptA()
    {
        // Same layout as the retry dialog, but it uses prompt text 1 and dialogCodeA so
        // dialogHandler can identify it.
        DialogUtil.showDialog(this,
                dialogHandler,
                null,
                getString(R.string.flight_status_prompt1),
                context.getResources().getString(R.string.p2_retry),
                null,
                dialogCodeA);
    }
    
    /**
     * 显示提示对话框C
     */
    void showPromptC()
    {
        // Uses prompt text 2 and dialogCodeC, the third code dialogHandler tells apart.
        DialogUtil.showDialog(this,
                dialogHandler,
                null,
                getString(R.string.flight_status_prompt2),
                context.getResources().getString(R.string.p2_retry),
                null,
                dialogCodeC);
    }
    
    /**
     * 处理后退键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // 按下的如果是BACK
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // This runs for every dispatched back event, both the press and the release, so each
            // tap of back starts a new BackKeyRunnable thread twice.
            new Thread(new BackKeyRunnable(this)).start();
        }
        // The event is still dispatched normally, so onKeyDown also sees the back key.
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * 各种界面返回
     * 
     * @param requestCode 请求时传入的标记
     * @param resultResultCode 结果类型
     * @param data 返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultResultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultResultCode, data);
        // A null Intent, such as from a cancelled picker, leaves every field unchanged.
        if (data != null)
        {
            // Request codes 3 and 4 come from the city pickers and 1 and 2 from the date pickers;
            // a missing "city" extra is ignored.
            if (requestCode == requestCity1)
            {
                // 从出发城市搜索页返回
                Serializable s = data.getSerializableExtra("city");
                if (s != null)
                {
                    CityData city = (CityData) s;
                    this.departCityCode = city.getCityCode();
                    // 复制城市名称，可能返回的是带机场名称的
                    String name = city.getCityName();
                    // 航站楼
                    String temp = city.getAirport();
                    // The shown name is the airport text, prefixed with the city name unless it
                    // already starts with it. For example, city "X" with airport "Y" shows "XY",
                    // while airport "X Y" stays "X Y".
                    if (!temp.startsWith(name))
                    {
                        temp = name.concat(temp);
                    }
                    // Saved so onCreate can restore the departure city when no city-pair history
                    // exists.
                    PreferenceData.putMQCString("BIGENCITYNAME", temp);
                    PreferenceData.putMQCString("BIGENCITYCODE", city.getCityCode());
                    departCityView.setText(temp);
                }
            }
            else if (requestCode == requestCity2)
            {
                // 从到达城市搜索页返回
                Serializable s = data.getSerializableExtra("city");
                if (s != null)
                {
                    CityData city = (CityData) s;
                    this.arriveCityCode = city.getCityCode();
                    String name = city.getCityName();
                    // 航站楼
                    String temp = city.getAirport();
                    if (!temp.startsWith(name))
                    {
                        temp = name.concat(temp);
                    }
                    // Saved under the arrival keys that onCreate reads when no city-pair history
                    // exists.
                    PreferenceData.putMQCString("ENDCITYNAME", temp);
                    PreferenceData.putMQCString("ENDCITYCODE", city.getCityCode());
                    arriveCityView.setText(temp);
                }
            }
            else if (requestCode == requestDepartDate)
            {
                // 从时间搜索页返回
                String date = data.getStringExtra("date");
                // A blank or missing date is ignored.
                if (date != null && !"".equals(date.trim()))
                {
                    // departDate keeps the picker's raw string, which the flight-number detail and
                    // list screens receive; the view adds two spaces and the weekday.
                    String week = CommonUtil.getWeekDay(CommonUtil.parseDate(date));
                    String dateText = date + "  " + week;
                    departDate = date;
                    departDateView.setText(dateText);
                }
            }
            else if (requestCode == requestReturnDate)
            {
                // 从时间搜索页返回
                String date = data.getStringExtra("date");
                if (date != null && !"".equals(date.trim()))
                {
                    // UserSession.flightDate keeps the raw string, which onCreate reads back,
                    // while returnDate keeps the compacted form that queryByArea and the city-pair
                    // result screen use.
                    UserSession.flightDate = date;
                    String week = CommonUtil.getWeekDay(CommonUtil.parseDate(date));
                    String dateText = date + "  " + week;
                    returnDate = compactDate(date);
                    returnDateView.setText(dateText);
                }
            }
            
        }
    }
    
    /**
     * Builds the screen only when the session is initialized or the caller is MessageService or
     * OpenURLActivity; otherwise it finishes at once. Setup wires views and listeners, sets
     * today's date, restores cities from history or preferences, and can start a flight-number
     * search straight from the launch Intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null)
        {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("startActivity"))
            { // 获取发送参数
                // Read by onKeyDown to decide where back leads.
                startContextCode = (String) extras.get("startActivity");
            }
        }
        
        // Initialises the session when no user info is loaded, because the city lookup below reads
        // UserSession.userInfo.
        if (UserSession.userInfo == null)
        {
            UserSession.init(this);
        }
        
        Logger.debug("FlightNewsActivity", "FlightNewsActivity   onCreate()");
        setContentView(R.layout.flight_news);
        context = getApplicationContext();
        // Defaulting to an empty string keeps the equals checks below from ever seeing null.
        String startContext = this.getIntent().getStringExtra("startContext");
        if (startContext == null)
        {
            startContext = "";
        }
        // 避免非法操作直接跳到该页面
        if (UserSession.initialized
                || "MessageService".equals(startContext)
                || "OpenURLActivity".equals(startContext))
        {
            // 初始化标题
            titleBar = (SystemTitle) this.findViewById(R.id.title);
            titleBar.init();
            // Uses systemBack from the parent activity for the title bar's back action.
            titleBar.setBackListener(this.systemBack); // 实现后退效果
            titleBar.hideRightButton();
            titleBar.requestFocus();
            /** 表示当前是哪个业务 */
            TextView serviceflag = (TextView) this.findViewById(R.id.serviceflag);
            serviceflag.setText(R.string.home_flightstatus);
            titleBar.backButton.setText("首页");
            
            topLayout = (LinearLayout) this.findViewById(R.id.topLayout);
            
            flightNoInput = (EditText) this.findViewById(R.id.flightNo1);
            
            // 出发城市，默认为地理位置
            departCityView = (TextView) this.findViewById(R.id.departCity);
            AirlineNameHelper.init(getApplicationContext());
            // Looks up the user's city from the session profile; when the lookup finds nothing,
            // the departure fields are left unset at this point.
            CityData city = AirlineNameHelper.findCity(UserSession.userInfo.getPcity());
            if (city != null)
            {
                departCityView.setText(city.getCityName());
                departCityCode = city.getCityCode();
            }
            RelativeLayout departPanel = (RelativeLayout) this.findViewById(R.id.departPanel);
            departPanel.setOnClickListener(this.cityClickListener);
            
            // 到达地
            arriveCityView = (TextView) this.findViewById(R.id.arriveCity);
            RelativeLayout arrivePanel = (RelativeLayout) this.findViewById(R.id.arrivePanel);
            arrivePanel.setOnClickListener(this.cityClickListener);
            
            // 交换按钮
            swapImage = (ImageView) this.findViewById(R.id.swap);
            swapImage.setOnClickListener(this.swapClickListener);
            
            // 搜索按钮
            searchButton = (Button) this.findViewById(R.id.search1);
            searchButton.setOnClickListener(this.searchClickListener);
            historyButton = (Button) this.findViewById(R.id.history);
            historyButton.setOnClickListener(this.queryClickListener);
            
            // 时间默认为当天
            String date = CommonUtil.getTodayDate();
            String week = CommonUtil.getWeekDay(CommonUtil.parseDate(date));
            String dateText = date + "  " + week;
            departDate = date;
            returnDate = date;
            departDateView = (TextView) this.findViewById(R.id.dateText1);
            departDateView.setText(dateText);
            
            returnDateView = (TextView) this.findViewById(R.id.dateText2);
            returnDateView.setText(dateText);
            
            // 取系统时间
            long now = System.currentTimeMillis();
            // returnDate is then replaced with CommonUtil.formatDate of the current time, and that
            // value stays until a date is picked or UserSession.flightDate overrides it below.
            this.returnDate = CommonUtil.formatDate(now);
            
            // 日期选择条
            dateRow = (RelativeLayout) this.findViewById(R.id.dateRow);
            dateRow.setOnClickListener(this.dateClickListener);
            RelativeLayout dateRow2 = (RelativeLayout) this.findViewById(R.id.dateRow2);
            // Both date rows share dateClickListener, which must tell them apart by view.
            dateRow2.setOnClickListener(this.dateClickListener);
            
            // 全局面板
            cityPanel = (LinearLayout) this.findViewById(R.id.cityLayout);
            flightNoPanel = (LinearLayout) this.findViewById(R.id.flightNoLayout);
            
            domesticTab = (RelativeLayout) this.findViewById(R.id.domestic_tab);
            intlTab = (RelativeLayout) this.findViewById(R.id.intl_tab);
            
            domesticTab.setOnClickListener(this.tabClickListener);
            intlTab.setOnClickListener(this.tabClickListener);
            
            headerView = View.inflate(context, R.layout.history_header, null);
            
            // 查询历史列表初始
            historyList = (ListView) this.findViewById(R.id.history_list);
            
            historyItems = new ArrayList<Map<String, Object>>();
            // Binds each row's "name" value to R.id.cityName; refreshHistory fills the same
            // historyItems list later.
            historyAdapter = new SimpleAdapter(context,
                    historyItems,
                    R.layout.city_search_result_item, new String[] { "name" },
                    new int[] { R.id.cityName });
            // The header cannot be selected, and it takes position 0, so item click positions are
            // one higher than their historyItems index.
            historyList.addHeaderView(headerView, null, false);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener(this.historyItemListener);
            
            // Applies the mode taken from UserSession.searchMode when the field was initialised.
            this.updateSearchModeUi();
            
            String flightCitys = PreferenceData.getMQCString("flight_city", null);
            String startCity = PreferenceData.getMQCString("BIGENCITYNAME", null);
            String startCityCode = PreferenceData.getMQCString("BIGENCITYCODE", null);
            String endCity = PreferenceData.getMQCString("ENDCITYNAME", null);
            String endCityCode = PreferenceData.getMQCString("ENDCITYCODE", null);
            
            // With no city-pair history, the saved departure and arrival preferences are used.
            // Each falls back to a fixed default when either its name or its code is empty.
            if (CommonUtil.isEmpty(flightCitys))
            {
                if (CommonUtil.isEmpty(startCity) || CommonUtil.isEmpty(startCityCode))
                {
                    // 默认查询缓存
                    departCityCode = "PEK";
                    departCityView.setText("北京首都");
                }
                else
                {
                    departCityCode = startCityCode;
                    departCityView.setText(startCity);
                    
                }
                if (CommonUtil.isEmpty(endCity) || CommonUtil.isEmpty(endCityCode))
                {
                    // 默认查询缓存
                    arriveCityCode = "SHA";
                    arriveCityView.setText("上海虹桥");
                }
                else
                {
                    arriveCityCode = endCityCode;
                    arriveCityView.setText(endCity);
                }
                // A session date restores the second date row only in this branch, stored in the
                // compact form used by queryByArea.
                if (!CommonUtil.isEmpty(UserSession.flightDate))
                {
                    String wk = CommonUtil.getWeekDay(CommonUtil.parseDate(UserSession.flightDate));
                    String flightDateText = UserSession.flightDate + "  " + wk;// 统一日期展现格式
                    returnDate = compactDate(UserSession.flightDate);
                    returnDateView.setText(flightDateText);
                }
                
            }
            else
            {
                // The most recent history entry fills both cities; split always returns at least
                // one element, and the entry must have four hyphen-separated parts.
                String temp[] = flightCitys.split(",");
                if (temp != null && temp.length > 0)
                {
                    String temp2[] = temp[0].split("-"); // FOC-福州-SHA-上海
                    departCityCode = temp2[0]; // 0出发地三字码
                    departCityView.setText(temp2[1]); // 1出发城市
                    arriveCityCode = temp2[2]; // 2目的三字码
                    arriveCityView.setText(temp2[3]); // 3目的城市
                }
            }
            
            Bundle extras = getIntent().getExtras();
            // When launched with a "flightNo" extra, the number is entered and a search is started
            // at once, using the extra "date" as departDate if given.
            if (extras != null && extras.containsKey("flightNo"))
            {
                String flightNo = extras.getString("flightNo");
                String departDateExtra = extras.getString("date");
                if (departDateExtra != null)
                {
                    departDate = departDateExtra;
                }
                flightNoInput.setText(flightNo);
                searchButton.performClick();
            }
            
            // Reset on every successful setup of this screen.
            PreferenceData.putMQCBoolean("FlightStatusFlag", false);
        }
        else
        {
            // Finishing inside onCreate skips onResume, so refreshHistory never runs on the null
            // views.
            this.finish();
        }
        
    }
    
    /**
     * 处理按键
     * 
     * @param keyCode 与按键有关的代码
     * @param event 事件对象
     * @return 处理结果，true处理，false未处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back with no start code finishes; with "MainActivity" the main screen is opened first;
        // any other start code does nothing. Both back cases return false, and other keys go to
        // the parent.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (startContextCode == null)
            {
                finish();
            }
            else if (startContextCode.equals("MainActivity"))
            {
                Intent tabIntent = new Intent(this, MainActivity.class);
                startActivity(tabIntent);
                finish();
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    @Override
    protected void onResume()
    {
        // In flight-number mode, the input's focus flags are reset so it can take focus again on
        // touch.
        if (searchMode == -1)
        {
            // 如果切到航班查询状态，则恢复焦点
            flightNoInput.setFocusable(false);
            flightNoInput.setFocusableInTouchMode(true);
        }
        // 恢复查询历史
        refreshHistory();
        // The history refresh above runs before the parent's onResume and needs the list, items
        // and adapter created in onCreate.
        super.onResume();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }
    
}
