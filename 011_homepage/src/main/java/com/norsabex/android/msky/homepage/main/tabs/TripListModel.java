/*
 * Sends trip-list network requests for a trip list view and hands the results back to that view.
 * queryTrips loads one page of trips and, for a first page that includes all sheets, stores the
 * whole response as JSON in preferences. updateProgress asks the server to delete a trip and then
 * tells the view to refresh a sheet's count. updateDuration removes matching activities from that
 * cached JSON so the cache matches the deletion. selectTrip requests a trip export to an email
 * address. The view passed to the constructor is shared by every callback, and its context is used
 * for requests and toasts.
 */
package com.norsabex.android.msky.homepage.main.tabs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.c2s.C2sDeleteTravel;
import com.braranor.android.lib.common.c2s.C2sHomeTripList;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cDeleteTravel;
import com.braranor.android.lib.common.s2c.S2cHomeTripList;
import com.braranor.android.lib.common.s2c.S2cHomeTripList.SheetList.ActivityList;
import com.braranor.android.lib.common.s2c.S2cTripExport;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.homepage.mvp.contract.TripListContract;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TripListModel implements TripListContract.TripListCallback {

    private TripListContract.TripListView view;

    private Context context;

    public TripListModel(TripListContract.TripListView view) {
        super();
        this.view = view;
        // The context is read once here, so toasts and request callbacks use the context the view
        // had at construction.
        this.context = view.getContext();
    }

    @Override
    public void queryTrips(final String sheetType, final int pageNum, final int needAllSheet, final Map<String, List<String>> conditionMap, final boolean isBusy, final boolean cancelable) {
        // conditionMap is passed through unchanged as the filter criteria sent with the request.
        C2sHomeTripList trip = new C2sHomeTripList();
        trip.setSheetType(sheetType);
        trip.setPageNum(pageNum);
        trip.setNeedAllSheet(needAllSheet);
        trip.setConditionMap(conditionMap);
        UmeHttp
        .defaultRequest()
        .pid("1011037")
        .data(trip)
        .request(new RequestCallback<S2cHomeTripList>(context, cancelable) {
            @Override
            public void onRequestSuccess(S2cHomeTripList result, boolean cancelable) {
                handleTripListResponse(result, cancelable);
            }

            public void handleTripListResponse(S2cHomeTripList result, boolean cancelable) {
                // A null result is ignored: the view is not updated and its busy state is not
                // reset.
                if (result != null) {
                    if (result.getErrorCode() == 0) {
                        // isBusy true means this page is added to the rows already shown; false
                        // replaces the list.
                        if (isBusy) {
                            view.appendTrips(result);
                        } else {
                            view.showTrips(result);
                        }
                        // Only the first page requested with needAllSheet equal to 1 is cached;
                        // for example pageNum 2, or pageNum 1 with needAllSheet 0, leaves the
                        // cache unchanged.
                        if(pageNum==1&&needAllSheet==1){
                            cacheTripList(result);
                        }
                    } else {
                        // Only the error path passes isBusy back to the view; the success path
                        // leaves busy handling to appendTrips or showTrips.
                        view.setBusy(isBusy);
                        ToastUtil.showToast(context, result.getErrorMsg());
                    }
                }
            };
        });
    }

    @Override
    public void updateProgress(final long pid,final int toUpdateSheetIndex) {
        C2sDeleteTravel deleteTravel = new C2sDeleteTravel();
        // pid identifies the trip to delete; toUpdateSheetIndex only tells the view which sheet's
        // count to refresh.
        deleteTravel.setPid(pid);
        UmeHttp
        .defaultRequest()
        .pid("1011008")
        .data(deleteTravel)
        .request(new RequestCallback<S2cDeleteTravel>(context, true) {
            @Override
            public void onRequestSuccess(S2cDeleteTravel result, boolean cancelable) {
                handleDeleteResponse(result,cancelable);
            }

            public void handleDeleteResponse(S2cDeleteTravel response, boolean cancelable) {
                if(response!=null){
                    // A status of 1 means the delete succeeded; any other status shows the
                    // server's description instead.
                    if(response.getStatus() == 1) {
                        UmeSystem.showToast(context, "行程删除成功");
                        view.showCount(toUpdateSheetIndex);
                    }else{
                        ToastUtil.showToast(context, response.getDesc());	
                    }
                }
            };
        });
    }
    public void cacheTripList(S2cHomeTripList result){
        PreferenceData.putMQCString("TRIPLIST_FIRSTPAGE_CACHE", new Gson().toJson(result));
    }
    @Override
    public void updateDuration(long pid,int sheetIndex) {
        String cacheList=PreferenceData.getMQCString("TRIPLIST_FIRSTPAGE_CACHE", "");
        if(!TextUtils.isEmpty(cacheList)){
            S2cHomeTripList result=new GsonBuilder().create().fromJson(cacheList, S2cHomeTripList.class);
            // Removing through the iterator lets entries be dropped during the loop without a
            // ConcurrentModificationException; every activity whose id equals pid is removed, not
            // just the first.
            Iterator<ActivityList> iterator=result.getSheetList().get(sheetIndex).getActivityList().iterator();
            while(iterator.hasNext()){
                ActivityList activity=iterator.next();
                if(activity.getActivityId()==pid){
                    iterator.remove();
                }
            }
            // The cache is rewritten whole, with the same key and serializer used by
            // cacheTripList, so later reads see the trimmed list.
            PreferenceData.putMQCString("TRIPLIST_FIRSTPAGE_CACHE", new Gson().toJson(result));
        }
    }
    /* 
     * 点击 行程导出的时候 的请求 
     */
    @Override
    public void selectTrip(String email) {
        // The email is the only field sent; any error message shown comes from the server
        // response.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        UmeHttp
        .defaultRequest()
        .pid("1011038")
        .data(params)
        .request(new RequestCallback<S2cTripExport>(context, true) {
            @Override
            public void onRequestSuccess(S2cTripExport result, boolean cancelable) {
                handleExportResponse(result,cancelable);
            }

            public void handleExportResponse(S2cTripExport response, boolean cancelable) {
                if(response!=null){
                    if(response.getErrorCode() == 0) {
                        ToastUtil.showToast(context, "行程导出成功");
                    }else{
                        ToastUtil.showToast(context, response.getErrorMsg());
                    }
                }
            };
        });
    }
}
