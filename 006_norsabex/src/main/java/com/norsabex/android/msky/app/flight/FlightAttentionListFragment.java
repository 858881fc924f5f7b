/*
 * Shows the user's followed flights in a RecyclerView, using the list held by the host
 * FlightSubListActivity, and lets the user delete follows or open a flight's live status. The
 * title-bar edit button switches editMode, which shows checkboxes and a bottom bar with select-all
 * and delete. The adapter is given the handler, and each message makes the fragment rebuild
 * checkedSubIds from the adapter's mChecked flags. Every delete, single or batch, fills
 * selectedSubIds for the server request and checkedSubIds for the local removal, and rows are
 * removed only on a result of 0. Tapping a row stores its flight fields, which queryFlightStatus
 * then reads before FlightDetailActivity is opened.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.app.flight.adapter.FlightAttRecyclerViewAdapterNew;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.business.IFlightCallBack;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 航班动态订阅列表页面
 */
public class FlightAttentionListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pull-to-refresh container; its listener is this fragment, which passes the refresh on to the
     * host activity.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * 由于用了RecyclerView所以要RecyclerView控件
     */
    private RecyclerView recyclerView;

    /**
     * 配合查询航班详情用
     */
    private String flightNo;
    /**
     * Together with flightNo, these are copied from the tapped row by the search listener and then
     * read by queryFlightStatus and handleFlightStatusResult.
     */
    private String deptFlightDate;
    private String deptAirportCode;
    private String destAirportCode;

    /**
     * Created in initViews with attentionList and the handler; its public mChecked list is read by
     * index, so flag i is taken to belong to attentionList item i.
     */
    private FlightAttRecyclerViewAdapterNew adapter1;
    private Context context;
    private RelativeLayout emptyLayout;

    /**
     * Subscription ids sent to the server by deleteAttention; rebuilt together with checkedSubIds
     * before each delete confirmation.
     */
    private List<String> selectedSubIds;
    /**
     * Edit/done icon that sits in the activity's shared title bar rather than in this fragment's
     * layout, so updateEditButton sets its visibility and click handler.
     */
    private ImageView editButton;


    private CommonTitleBar titleBar;
    private LinearLayout bottomBar;
    private LinearLayout chooseLayout;
    private LinearLayout deleteLayout;
    private ImageView chooseIcon;
    private ImageView deleteIcon;
    private TextView deleteText;

    /**
     * The list reference returned by the host activity; removeCheckedItems deletes from it in
     * place, and initViews and updateEditButton check it for null.
     */
    private List<AttentionFlightBean> attentionList;
    private List<S2cFlightStatusBean> flightStatusList = null;
    /**
     * Holds the only result when the status query returns exactly one flight.
     */
    private S2cFlightStatusBean flightStatus = null;
    // 编辑：0 完成：1
    private int editMode = 0;

    /**
     * 保存选中的 subId
     */
    private List<String> checkedSubIds = null;
    /**
     * The message content is ignored. Every message received in edit mode recomputes the selection
     * from scratch, and outside edit mode messages do nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 编辑模式
            if (editMode == 1) {
                checkedSubIds = new ArrayList<String>();
                // 获取选中的状态集合
                for (int i = 0; i < adapter1.mChecked.size(); i++) {
                    // The i < attentionList.size() guard skips any checkbox flags that reach past
                    // the end of the list.
                    if (adapter1.mChecked.get(i) && i < attentionList.size()) {
                        checkedSubIds.add(attentionList.get(i).getSubId()+"");
                    }
                }
                // Select-all shows as checked only when every row is selected. For example, 3 of 3
                // selected shows it checked, while 2 of 3 shows it unchecked; delete is enabled as
                // soon as one row is selected.
                if (checkedSubIds.size() < attentionList.size()) {
                    chooseIcon.setImageResource(R.drawable.item_unchecked);
                } else if (checkedSubIds.size() == attentionList.size()) {
                    chooseIcon.setImageResource(R.drawable.item_checked);
                }
                if (checkedSubIds.size() > 0) {
                    setDeleteEnabled(deleteLayout, true);
                } else {
                    setDeleteEnabled(deleteLayout, false);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is captured once and is used for dialogs, toasts and the adapter.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_base_layout, container, false);
        // The list must be loaded before initViews, which chooses between the empty view and the
        // list and hands attentionList to the adapter.
        loadAttentionList();
        initViews(view);
        updateEditButton();
        return view;
    }

    @Override
    protected void onVisible() {
        // The title-bar button belongs to the activity, so its state is applied again whenever
        // this fragment becomes visible.
        super.onVisible();
        updateEditButton();
    }

    public void loadAttentionList() {
        // The new empty list is replaced at once by the activity's list. The cast throws
        // ClassCastException if any other activity hosts this fragment.
        attentionList = new ArrayList<AttentionFlightBean>();
        attentionList = ((FlightSubListActivity) getActivity()).getAttentionFlights();
    }

    private void initViews(View view) {
        // Looked up in the activity rather than in view, because the toolbar belongs to the
        // activity layout.
        titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
        editButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv2);
        editButton.setImageResource(R.drawable.flight_sub_edit);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The layout has two empty views: the subscribe one is hidden here, and rl_attention_empty
        // is used instead.
        View emptyLayoutOld = view.findViewById(R.id.rl_subscribe_empty);
        emptyLayoutOld.setVisibility(View.GONE);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_attention_empty);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        //编辑模式底部栏
        bottomBar = (LinearLayout) view.findViewById(R.id.rl_msg_bottom);
        chooseLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_choose);
        chooseIcon = (ImageView) chooseLayout.findViewById(R.id.iv_msg_choose);
        // The tag stores the select-all state: 0 means not all rows are selected and 1 means all
        // are. bottomClickListener flips it.
        chooseLayout.setTag(0);
        deleteLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_msg_delete);
        deleteIcon = (ImageView) deleteLayout.findViewById(R.id.iv_delete_msg);
        deleteText = (TextView) deleteLayout.findViewById(R.id.tv_delete);
        // Delete starts disabled because no row is checked when the page opens.
        setDeleteEnabled(deleteLayout, false);
        chooseLayout.setOnClickListener(bottomClickListener);
        deleteLayout.setOnClickListener(bottomClickListener);

        ImageView add = (ImageView) emptyLayout.findViewById(R.id.iv_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FasterSubSearchActivity.class);
                startActivity(intent);
            }
        });
        // A null or empty list shows the empty view, whose add button opens
        // FasterSubSearchActivity; otherwise the list is shown.
        if (attentionList != null && attentionList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        adapter1 = new FlightAttRecyclerViewAdapterNew(context, attentionList, handler);
        recyclerView.setAdapter(adapter1);
        // Single-row delete replaces both id lists with just this row's subId, so any earlier
        // checkbox selection is dropped. The request is sent only after the user confirms.
        adapter1.setDeleteAttention(new DeleteListener() {
            @Override
            public void onDelete(int position, AttentionFlightBean attention) {
                checkedSubIds = new ArrayList<>();
                selectedSubIds = new ArrayList<>();
                selectedSubIds.add(attention.getSubId()+"");
                checkedSubIds.add(attention.getSubId()+"");
                DialogUtil.showMaterialDialog(context,
                        context.getResources().getString(R.string.tip),
                        "您确定要删除该航班吗？"
                        , context.getResources().getString(R.string.dialog_ok),
                        context.getResources().getString(R.string.dialog_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                deleteAttention();
                            }
                        }, null);

            }
        });
        // The row's flight number, date and airport codes are stored in fields before the query,
        // because the result handler reads them back to pick the matching flight.
        adapter1.setSearchbyCode(new SearchListener() {

            @Override
            public void onSearch(AttentionFlightBean attention) {

                flightNo = attention.getFlightNo();
                deptFlightDate = attention.getDeptFlightDate();
                deptAirportCode = attention.getDeptAirportCode();
                destAirportCode = attention.getDestAirportCode();
                queryFlightStatus();

            }
        });

    }

    /**
     * The edit button appears only when at least one flight is followed; otherwise it is hidden.
     */
    private void updateEditButton() {
        if (editButton != null) {
            if (attentionList != null && attentionList.size() > 0) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(editClickListener);
            } else {
                editButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除航班关注信息接口
     */
    private void deleteAttention() {
        // The request object is built before the empty check, but nothing is sent when no id is
        // selected.
        C2sCancelSubFs fs = new C2sCancelSubFs();
        if (selectedSubIds == null || selectedSubIds.size() == 0) {
            return;
        }
        fs.setSubidList(selectedSubIds);
        // A non-null response is judged by handleDeleteResult, and a null response shows the
        // failure toast. A Toast duration of 0 is Toast.LENGTH_SHORT.
        UmeHttp.defaultRequest().pid("200305").data(fs).request(new RequestCallback<S2cCancelSubFs>(getActivity()) {
            @Override
            public void onRequestSuccess(S2cCancelSubFs data, boolean islocalData) {

                if (data != null) {
                    handleDeleteResult(data);
                } else {
                    Toast.makeText(context.getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", 0).show();
                }
            }
        });
    }

    private void handleDeleteResult(S2cCancelSubFs result) {

        // A result of 0 means success here. Only then are the checked rows removed locally, so a
        // failed call leaves the list unchanged.
        if (result.getResult() == 0) {

            removeCheckedItems();

            Toast.makeText(context.getApplicationContext(), "删除成功！", 0).show();

        } else {
            Toast.makeText(context.getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", 0).show();
        }

        // resetEditMode does not touch the title icon, so it is set back to the edit icon here
        // after either outcome.
        if (editButton != null) {
            editButton.setImageResource(R.drawable.flight_sub_edit);
        }
    }


    //刷新关注列表
    @Override
    public void onRefresh() {
        ((FlightSubListActivity) getActivity()).refresh();
    }


    /**
     * Sends the four stored flight fields to Flight.getFlightStatusData. The failure callback
     * takes no action, so only a returned result reaches handleFlightStatusResult.
     */
    private void queryFlightStatus() {
        C2sGetFlightStatusByCode code = new C2sGetFlightStatusByCode();

        code.setFlightNo(flightNo);
        code.setDeptFlightDate(deptFlightDate);
        code.setDeptAirportCode(deptAirportCode);
        code.setDestAirportCode(destAirportCode);

        Flight.getFlightStatusData(getActivity(), code, new IFlightCallBack() {

            @Override
            public void handleNetResult(S2cGetFlightStatusOrFlightList result) {

                handleFlightStatusResult(result);

            }

            @Override
            public void handleNetFiled(int resultcode, String errorTip) {


            }
        });
    }

    private void handleFlightStatusResult(S2cGetFlightStatusOrFlightList s2c) {

        try {
            // Only a successful response of type 1 is handled as a status list; any other
            // response, including null, shows a query-failed toast.
            if (s2c != null && s2c.isSuccess() && s2c.getType() == 1) {
                flightStatusList = s2c.getFlightStatusList();
                // With several flights, any flight whose departure and destination city codes
                // equal the stored airport codes is opened, together with the stored date. If none
                // match, nothing opens and no message is shown, and an empty list also falls
                // through both branches without a message.
                if (flightStatusList != null && flightStatusList.size() > 1) {
                    for (int i = 0; i < flightStatusList.size(); i++) {
                        if (flightStatusList.get(i).getDeptCityCode().equals(
                                deptAirportCode)
                                && flightStatusList.get(i).getDestCityCode().equals(
                                destAirportCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", flightStatusList.get(i));
                            bundle.putString("date", deptFlightDate);

                            Intent intent = new Intent();
                            intent.setClass(context,
                                    FlightDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SysProgress.closeProgress();
                        }
                    }
                } else if (flightStatusList != null && flightStatusList.size() == 1) {
                    // With exactly one flight, no route check is done and that flight is opened
                    // directly.
                    flightStatus = flightStatusList.get(0);
                    if (flightStatus != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",
                                flightStatus);
                        bundle.putString("date", deptFlightDate);

                        Intent intent = new Intent();
                        intent.setClass(context,
                                FlightDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SysProgress.closeProgress();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "查询失败，请稍后再试", 0).show();
                    }
                }
            } else {
                Toast.makeText(context.getApplicationContext(), "航班动态查询失败", 0).show();
            }
        } catch (Exception e) {
            // Any exception, such as a null city code in the comparison above, is logged and
            // reported with a no-data dialog that has only an OK button.
            SystemLog.error("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            DialogUtil.showMaterialDialog(context,
                    context.getResources().getString(R.string.tip),
                    context.getResources().getString(R.string.no_data)
                    , context.getResources().getString(R.string.dialog_ok),
                    null,
                    null, null);
        }
    }

    /**
     * The adapter calls this for a row's delete action. The fragment's implementation ignores
     * position and uses only the bean.
     */
    public interface DeleteListener {
        public void onDelete(int position, AttentionFlightBean attention);
    }

    /**
     * The adapter calls this when a row asks for its flight status.
     */
    public interface SearchListener {
        public void onSearch(AttentionFlightBean attention);
    }

    /**
     * Only the layout argument's clickability is set from it. The icon and text colour always come
     * from the deleteIcon and deleteText fields: red when enabled, grey when disabled.
     */
    private void setDeleteEnabled(LinearLayout layout, boolean enabled) {
        layout.setClickable(enabled);
        if (enabled) {
            deleteIcon.setImageResource(R.drawable.garbage_can);
            deleteText.setTextColor(getResources().getColor(R.color.bloodred));
        } else {
            deleteIcon.setImageResource(R.drawable.garbage_can_grey);
            deleteText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Toggles editMode. Going from 0 to 1 shows the bottom bar, the checkboxes and the done icon,
     * and reserves 35dp of bottom padding on the list; going from 1 to 0 undoes all of it. The
     * adapter is refreshed after either change.
     */
    public View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (adapter1 == null){
                adapter1 = new FlightAttRecyclerViewAdapterNew(context, attentionList, handler);
            }
            switch(editMode) {
                case 0:
                    bottomBar.setVisibility(View.VISIBLE);
                    editButton.setImageResource(R.drawable.flight_sub_done);
                    adapter1.setCheckBoxVisible(true);
                    recyclerView.setPadding(0, 0, 0, Tools.dip2px(context,35.0F));
                    editMode = 1;
                    break;
                case 1:
                    bottomBar.setVisibility(View.GONE);
                    editButton.setImageResource(R.drawable.flight_sub_edit);
                    adapter1.setCheckBoxVisible(false);
                    recyclerView.setPadding(0, 0, 0, 0);
                    editMode = 0;
                    break;
            }

            adapter1.notifyDataSetChanged();
        }
    };

    private View.OnClickListener bottomClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Select-all checks every row, enables delete and sets the tag to 1; pressing it again
            // unchecks every row, disables delete and sets the tag back to 0.
            if (v.getId() == R.id.ll_msg_choose) {
                if ((Integer) chooseLayout.getTag() == 0) {
                    adapter1.setCheckBoxVisible(true);
                    adapter1.setCheckBoxAllChecked(true);

                    chooseIcon.setImageResource(R.drawable.item_checked);
                    adapter1.notifyDataSetChanged();
                    setDeleteEnabled(deleteLayout, true);
                    chooseLayout.setTag(1);
                } else {
                    chooseIcon.setImageResource(R.drawable.item_unchecked);
                    adapter1.setCheckBoxAllUnChecked(true);
                    adapter1.notifyDataSetChanged();
                    setDeleteEnabled(deleteLayout, false);
                    chooseLayout.setTag(0);
                }
            } else if (v.getId() == R.id.ll_msg_delete) {
                confirmDelete();
            }
        }
    };

    /**
     * 确认删除
     */
    protected void confirmDelete() {
        // Both lists are rebuilt from the adapter's checked flags, using the same size guard as
        // the handler. If nothing is checked, no dialog is shown.
        checkedSubIds = new ArrayList<String>();
        selectedSubIds = new ArrayList<String>();
        for (int i = 0; i < adapter1.mChecked.size(); i++) {
            if (adapter1.mChecked.get(i) && i < attentionList.size()) {
                checkedSubIds.add(attentionList.get(i).getSubId()+"");
                selectedSubIds.add(attentionList.get(i).getSubId()+"");
            }
        }

        if (checkedSubIds == null || checkedSubIds.size() == 0) {
            return;
        }
        DialogUtil.showMaterialDialog(getActivity(), "提示", "您确定删除该记录吗?",
                "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Edit mode is left before the request is sent, so the checkboxes are
                        // cleared while the ids stay in both lists.
                        resetEditMode();
                        deleteAttention();
                    }
                }, null);
    }

    /**
     * Returns to normal mode and clears every checkbox; the title icon and the select-all tag are
     * left unchanged here.
     */
    private void resetEditMode() {
        editMode = 0;
        bottomBar.setVisibility(View.GONE);
        recyclerView.setPadding(0, 0, 0, 0);
        adapter1.setCheckBoxVisible(false);
        adapter1.setCheckBoxAllUnChecked(true);
        adapter1.setCheckBoxAllChecked(false);
        adapter1.notifyDataSetChanged();
    }

    private void removeCheckedItems() {
        // Rows are removed through the iterator so the list can be changed while it is being
        // walked. SubIds are compared as strings because the id list holds their string forms.
        Iterator<AttentionFlightBean> it = attentionList.iterator();
        while (it.hasNext()) {
            AttentionFlightBean msg = it.next();
            for (int i = 0; i < checkedSubIds.size(); i++) {
                if ((msg.getSubId()+"").equals(checkedSubIds.get(i))) {
                    it.remove();
                }
            }
        }
        // The ids are cleared after use, and if no rows remain the page switches to the empty
        // view.
        checkedSubIds.clear();
        adapter1.changeData(attentionList);
        adapter1.notifyDataSetChanged();
        if (attentionList == null || attentionList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}
