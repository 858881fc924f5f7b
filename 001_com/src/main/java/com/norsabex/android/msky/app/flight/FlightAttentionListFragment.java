/*
 * Shows the user's followed flights, which come from the hosting FlightSubListActivity, in a
 * RecyclerView. A tap on a row opens a share screen, the memo action asks the host to open a memo,
 * and pull-to-refresh is passed to the host. The title bar edit icon switches to an edit mode: the
 * adapter's checkedStates gets one flag per flight and a bottom bar with select-all and delete
 * appears. confirmDelete gathers the chosen subscription ids, cancelSubscriptions sends them, and
 * a zero result makes removeSelectedFlights drop the matching rows. The adapter can also post a
 * Handler message carrying flight number, date and city codes, which triggers queryFlightStatus
 * and opens a detail screen.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.CallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.security.RequestSigner;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 航班动态类
 *
 */
public class FlightAttentionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Hosting activity, captured in onCreate; intents, toasts and dialogs all use it, so it must
     * be set before onCreateView builds the views.
     */
    Context context;
    private CommonTitleBar titleBar;
    private ImageView editButton;
    RecyclerView recyclerView;
    com.norsabex.android.msky.app.flight.adapter.AttentionFlightAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;
    LinearLayout bottomLayout, deleteLayout, chooseLayout;
    ImageView chooseImage;
    private ImageView deleteImage;
    private TextView deleteText;
    /**
     * Statuses from the latest queryFlightStatus response; only the single-result branch also
     * stores its one entry in flightStatus.
     */
    private List<S2cFlightStatusBean> flightStatusList = null;
    private S2cFlightStatusBean flightStatus = null;

    /**
     * List returned by the host activity; this fragment hands it to the adapter and removes
     * entries from it after a successful cancel.
     */
    List<AttentionFlightBean> attentionFlights;
    /**
     * 0 is normal browsing and 1 is edit mode, in which row taps open nothing and rows show
     * checkboxes.
     */
    int editMode = 0;
    /**
     * Ids chosen in confirmDelete, kept until the server answers so removeSelectedFlights can
     * match rows against them.
     */
    List<String> selectedSubIds = null;
    /**
     * Same ids as selectedSubIds; this list is the one sent in the cancel request.
     */
    List<String> subIds;
    /**
     * Set only by the handler's what=0 message and then read by queryFlightStatus and
     * handleFlightStatusResult.
     */
    String flightNo, deptDate, deptCityCode, destCityCode;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_base_layout, container, false);
        // Flights must be loaded before initViews, because initViews chooses between the empty
        // view and the list and builds the adapter from attentionFlights.
        loadAttentionFlights();
        initViews(view);
        updateEditButton();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The edit icon sits in the activity's title bar, so its visibility is checked again each
        // time this fragment becomes visible.
        updateEditButton();
    }

    public void loadAttentionFlights() {
        attentionFlights = new ArrayList<AttentionFlightBean>();

        // Precondition: the host must be a FlightSubListActivity, otherwise this cast throws
        // ClassCastException.
        attentionFlights =((FlightSubListActivity)getActivity()).getAttentionFlights();
    }

    private void initViews(View view) {

        // The title bar is looked up in the activity, not in this fragment's inflated view.
        titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
        editButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv2);
        editButton.setImageResource(R.drawable.flight_sub_edit);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The shared layout also has a subscription empty view; it is always hidden here, and
        // rl_attention_empty serves as the empty state.
        view.findViewById(R.id.rl_subscribe_empty).setVisibility(View.GONE);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_attention_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        bottomLayout = (LinearLayout) view.findViewById(R.id.rl_msg_bottom);
        chooseLayout = (LinearLayout) bottomLayout.findViewById(R.id.ll_msg_choose);
        chooseImage = (ImageView) chooseLayout.findViewById(R.id.iv_msg_choose);
        // Tag 0 means not all rows are selected and 1 means all are; bottomClickListener toggles
        // it.
        chooseLayout.setTag(0);
        deleteLayout = (LinearLayout) bottomLayout.findViewById(R.id.ll_msg_delete);
        deleteImage = (ImageView) deleteLayout.findViewById(R.id.iv_delete_msg);
        deleteText = (TextView) deleteLayout.findViewById(R.id.tv_delete);
        // Delete starts disabled, and in this class only select-all turns it on.
        setDeleteEnabled(deleteLayout, false);
        chooseLayout.setOnClickListener(bottomClickListener);
        deleteLayout.setOnClickListener(bottomClickListener);

        // A null or empty list shows the empty view, whose add button opens the flight search
        // screen.
        if (attentionFlights!=null&&attentionFlights.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            ((ImageView) emptyLayout.findViewById(R.id.iv_add)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, FlightSearchActivity.class);
                    startActivityForResult(intent, 1);

                }
            });
            recyclerView.setVisibility(View.GONE);
        }
        
        // The handler is passed in so the adapter can post what=0 messages that start a status
        // query.
        adapter = new com.norsabex.android.msky.app.flight.adapter.AttentionFlightAdapter(context, attentionFlights,handler);
        recyclerView.setAdapter(adapter);
        adapter.setAttentionFlightCallback(new AttentionFlightCallback() {
            @Override
            public void onMemoClick(AttentionFlightBean bean) {
                // Memos open only outside edit mode, and bean.position is used as an index into
                // attentionFlights, so it must match the row's current index.
                if (editMode == 0) {
                    ((FlightSubListActivity)(getActivity())).startMemo(attentionFlights.get(bean.position));
                }
            }
        });
        adapter.setAttentionItemListener(new AttentionItemListener() {
            @Override
            public void onItemClick(int position, AttentionFlightBean bean) {
                if (editMode != 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, FlightStatusShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flightNo",bean.getFlightNo());
                    bundle.putString("deptCityCode",bean.getDeptCityCode());
                    bundle.putString("destCityCode",bean.getDestCityCode());
                    bundle.putString("scheDateTime", bean.getDate());
                    bundle.putInt("isStayFlight", bean.getIsStayFlight());
                    bundle.putStringArrayList("airText", (ArrayList<String>) bean.getAirText());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
      
    }

    private void updateEditButton() {
        if (editButton != null) {
            // The edit icon appears only when there is at least one flight, so edit mode cannot
            // start on an empty list.
            if (attentionFlights!=null && attentionFlights.size() > 0) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(editClickListener);
            } else {
                editButton.setVisibility(View.GONE);
            }
        }
    }

    final void cancelSubscriptions() {
        C2sCancelSubFs req = new C2sCancelSubFs();
        // With no collected ids it returns before any request is sent; the request object built
        // above is then discarded.
        if (subIds == null || subIds.size() == 0) {
            return;
        }
        req.setSubidList(subIds);
        CallBack cb = new CallBack() {
            @Override
            public void onSuccess(Object object) {
                handleCancelResult((S2cCancelSubFs) object);
            }

            @Override
            public void onError(S2cCancelSubFs s2cCancelSubFs) {

            }
        };
        OkHttpWrapper httpWrapper = new OkHttpWrapper(getActivity());
        httpWrapper.setCallBack(cb);
        // The reply arrives in onSuccess, is cast to S2cCancelSubFs and handled by
        // handleCancelResult.
        httpWrapper.request(S2cCancelSubFs.class, "200305", true, req);
    }

    private void handleCancelResult(S2cCancelSubFs resp) {
        // A result of 0 counts as success: rows are removed and a success toast appears; any other
        // value leaves the list as it was and shows a failure toast.
        if (resp.getResult() == 0) {
            removeSelectedFlights();
            Toast.makeText(context.getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context.getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        ((FlightSubListActivity) getActivity()).refreshAttentionList();
    }

    public View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The same icon toggles between the two modes.
            if (editMode == 1) {
                //关注列表原先是编辑跳到非编辑项
                exitEditMode();
            } else {
                //关注列表原先是非编辑项-变成编辑模式
                editMode =1;
                // Rebuilds one false flag per flight, so flag i lines up with attentionFlights
                // index i, which confirmDelete relies on.
                adapter.checkedStates.clear();
                for (int i = 0; i < attentionFlights.size(); i++) {
                    adapter.checkedStates.add(false);
                }
                // setPadding takes pixels; the 60 px bottom gap keeps the last row from sitting
                // under the bottom bar.
                recyclerView.setPadding(0, 0, 0, 60);
                bottomLayout.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
                adapter.setItemClickEnabled(false);
                adapter.setCheckBoxVisible(true);
                adapter.refreshRange(0, attentionFlights.size());

            }
        }
    };
    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_msg_choose:
                    // The tag holds a boxed Integer, so equals compares by value, not by
                    // reference.
                    if (chooseLayout.getTag().equals(Integer.valueOf(0))) {
                        adapter.checkedStates.clear();
                        for (int i = 0; i < attentionFlights.size(); i++) {
                            adapter.checkedStates.add(true);
                        }
                        chooseLayout.setTag(Integer.valueOf(1));
                        chooseImage.setImageResource(R.drawable.garbage_can_all_selected);
                        // Selecting all enables delete; the else branch clears every flag and
                        // disables it.
                        setDeleteEnabled(deleteLayout, true);
                    } else {
                        adapter.checkedStates.clear();
                        for (int i = 0; i < attentionFlights.size(); i++) {
                            adapter.checkedStates.add(false);
                        }
                        chooseLayout.setTag(Integer.valueOf(0));
                        chooseImage.setImageResource(R.drawable.garbage_can_all);
                        setDeleteEnabled(deleteLayout, false);
                    }
                    adapter.refreshAll();
                    break;
                case R.id.ll_msg_delete:
                    confirmDelete();
                    break;
            }
        }
    };

    /**
     * Precondition: flightNo, deptDate and the two city codes were set by the handler message just
     * before this call.
     */
    final void queryFlightStatus() {
        C2sGetFlightStatusByCode req = new C2sGetFlightStatusByCode();
        req.setFlightNo(flightNo);
        req.setDeptFlightDate(deptDate);
        req.setDeptAirportCode(deptCityCode);
        req.setDestAirportCode(destCityCode);

        // Signs the flight number and date, with empty strings in the two middle slots; an empty
        // result or "ERROR" stops the query with a toast and no request.
        String enterpriseId = RequestSigner.sign(
                4, context,
                new String[]{flightNo, "", "", deptDate});
        if (TextUtils.isEmpty(enterpriseId) || enterpriseId.equals("ERROR")) {
            Toast.makeText(context.getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        CallBack cb = new CallBack() {
            @Override
            public void onSuccess(Object object) {
                handleFlightStatusResult((S2cGetFlightStatusOrFlightList) object);
            }

            @Override
            public void onError(S2cGetFlightStatusOrFlightList s2cGetFlightStatusOrFlightList) {

            }
        };
        OkHttpWrapper httpWrapper = new OkHttpWrapper(getActivity());
        httpWrapper.setCallBack(cb);
        httpWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true, req, 3, "2.0", enterpriseId);
    }

    private void handleFlightStatusResult(S2cGetFlightStatusOrFlightList res) {
        try {
            // Only a successful response of type 1 is handled; a null response, a failed one or
            // any other type shows the failure toast.
            if (res == null || !res.isSuccess() || res.getType() != 1) {
                Toast.makeText(context.getApplicationContext(), "航班动态查询失败", Toast.LENGTH_SHORT).show();
                return;
            }
            flightStatusList = res.getFlightStatusList();

            // With several statuses, every entry whose departure and destination codes both match
            // opens its own detail screen. For example, with legs A-B, B-C and A-C and a query for
            // A to C, only A-C opens. If nothing matches, nothing opens and no toast is shown.
            if (flightStatusList != null && flightStatusList.size() > 1) {
                for (int i = 0; i < flightStatusList.size(); i++) {
                    if (flightStatusList.get(i).getDeptCityCode().equals(deptCityCode)
                            && flightStatusList.get(i).getDestCityCode().equals(destCityCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", flightStatusList.get(i));
                        bundle.putString("date", deptDate);
                        Intent intent = new Intent();
                        intent.setClass(context, FlightDetailActivityNew.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ActivityUtil.afterStartActivity();
                    }
                }
            } else if (flightStatusList != null && flightStatusList.size() == 1) {
                // A single status opens without checking city codes; an empty or null list falls
                // through and does nothing.
                flightStatus = flightStatusList.get(0);
                if (flightStatus != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", flightStatus);
                    bundle.putString("date", deptDate);
                    intent.setClass(context, FlightDetailActivityNew.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ActivityUtil.afterStartActivity();
                } else {
                    Toast.makeText(context.getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any exception in this handling, such as a null city code in a status, is logged and
            // answered with a generic no-data dialog.
            Logger.error("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            DialogUtil2.showDialog(context,
                    context.getResources().getString(R.string.tip),
                    context.getResources().getString(R.string.no_data),
                    context.getResources().getString(R.string.dialog_ok),
                    null, null, null);

        }
    }

    /**
     * 设置删除按钮是否可用
     */
    final void setDeleteEnabled(LinearLayout deleteLayout2, boolean isEnable) {
        // Making the layout unclickable blocks delete taps; the icon and text colour switch
        // between red and grey to match.
        deleteLayout2.setClickable(isEnable);
        if (isEnable) {
            deleteImage.setImageResource(R.drawable.garbage_can);
            deleteText.setTextColor(getResources().getColor(R.color.bloodred));
        } else {
            deleteImage.setImageResource(R.drawable.garbage_can_grey);
            deleteText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    protected void confirmDelete() {

        selectedSubIds = new ArrayList<String>();
        subIds = new ArrayList<String>();
        // Collects the ids of checked rows; the index guard skips flags past the end of the list
        // if the list has shrunk since edit mode began.
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            if (adapter.checkedStates.get(i)) {
                if (i < attentionFlights.size()) {
                    // The subId is turned into a String by concatenating it with an empty string;
                    // removeSelectedFlights matches rows the same way.
                    selectedSubIds.add(attentionFlights.get(i).getSubId() + "");
                    subIds.add(attentionFlights.get(i).getSubId() + "");
                }
            }
        }
        // The list was just created, so it is never null here; an empty selection returns without
        // showing the dialog.
        if (selectedSubIds == null || selectedSubIds.size() == 0) {
            return;
        } else {
            DialogUtil2.showDialog(getActivity(), "提示", "您确定删除该记录吗?", "确定",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelSubscriptions();
                        // Edit mode ends as soon as the request is sent, before the reply; rows
                        // are removed later, in handleCancelResult.
                        exitEditMode();
                    }
                }, null);
        }

    }

    /**
     * Restores normal mode but leaves checkedStates and the select-all tag as they are; entering
     * edit mode rebuilds the flags.
     */
    final void exitEditMode() {
        editMode = 0;
        bottomLayout.setVisibility(View.GONE);
        recyclerView.setPadding(0, 0, 0, 0);
        adapter.setEditMode(false);
        adapter.setItemClickEnabled(true);
        adapter.setCheckBoxVisible(false);
        adapter.refreshAll();
    }

    private void removeSelectedFlights() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list.
        Iterator<AttentionFlightBean> iterator = attentionFlights.iterator();
        while (iterator.hasNext()) {
            AttentionFlightBean temp = iterator.next();
            for (int i = 0; i < selectedSubIds.size(); i++) {
                String sb =  temp.getSubId()+"";
                if (sb.equals(selectedSubIds.get(i))) {
                    iterator.remove();
                }
            }
        }
        // The ids are cleared once used, so a later reply cannot remove rows again.
        selectedSubIds.clear();
        adapter.setData(attentionFlights);
        try {
            // Redraws rows 0 to the new size; if that throws, for example
            // IndexOutOfBoundsException, the code falls back to a full refresh.
            adapter.refreshRange(0, attentionFlights.size());
        }catch (java.lang.IndexOutOfBoundsException ex){
            adapter.refreshAll();
            ex.printStackTrace();
        }catch (Exception e){
            adapter.refreshAll();
            e.printStackTrace();
        }
    }

    /**
     * Implemented by anonymous classes in initViews and set on the adapter.
     */
    public interface AttentionFlightCallback {
        void onMemoClick(AttentionFlightBean attentionFlight);
    }
    public interface AttentionItemListener {
        void onItemClick(int position, AttentionFlightBean bean);
    }
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates this
     * fragment.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                {
                   // obj carries "flightNo#deptDate#deptCityCode#destCityCode"
                   String msgData =(String) msg.obj;
                   // The message must have at least four '#'-separated parts. For example,
                   // "AB1#d#X#Y" sets flightNo AB1, deptDate d, deptCityCode X and destCityCode Y.
                   // "AB1#d#X#" splits into only three parts, because trailing empty strings are
                   // dropped, so index 3 throws ArrayIndexOutOfBoundsException.
                   flightNo = msgData.split("#")[0];
                   deptDate = msgData.split("#")[1];
                   deptCityCode = msgData.split("#")[2];
                   destCityCode = msgData.split("#")[3];
                   queryFlightStatus();
                }
            }
        }
    };
}
