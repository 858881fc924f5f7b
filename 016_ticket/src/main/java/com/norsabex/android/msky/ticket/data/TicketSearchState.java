/*
 * Holds one process-wide copy of the ticket search and booking state: route codes and dates, cabin
 * and airline choices, sort and filter settings, the flight lists from the last search, the chosen
 * flights and the order data. Request helpers such as TicketRequests read and write it through
 * plain getters and setters. Only creation of the instance is locked. Two filter maps, a working
 * map and a default map, get the same keys when the instance is built. initFilters resets either
 * map to those starting values, initFilterSelections re-seeds its selection keys from the stored
 * airports and cabin, and ticket maps from a search response are flattened into one list per key
 * when stored.
 */
package com.norsabex.android.msky.ticket.data;

import android.text.TextUtils;

import com.norsabex.android.msky.ticket.entity.FilterMapEntity;
import com.norsabex.android.msky.ticket.entity.FilterMultiSelectedEntity;
import com.norsabex.android.msky.ticket.entity.FilterSingleSelectedEntity;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;
import com.norsabex.android.msky.ticket.entity.TicketResultListReqBean;
import com.norsabex.android.msky.ticket.s2c.S2cSearchTicketList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票搜索状态，单例模式。
 * 用于保存搜索相关状态
 */
public class TicketSearchState {
    /**
     * 单例模式
     */
    private static volatile TicketSearchState instance = null;

    /**
     * 单例模式，获取实例
     */
    public static TicketSearchState getInstance(){
        // Double-checked locking. The outer null check skips the lock once the instance exists.
        // The inner check stops two threads that both saw null from each building an instance.
        // Because the field is volatile, other threads see the fully built object.
        if(instance == null){
            synchronized (TicketSearchState.class){
                if(instance == null){
                    instance = new TicketSearchState();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private TicketSearchState(){
        // Field initializers run before this body, so both maps already exist here even though
        // they are declared further down. The working map is filled first, then the default map,
        // each with its own new entity objects.
        initFilters(true);
        initFilters(false);
    }

    /**
     * 订单数据
     */
    private OrderNeedBean orderNeed;                  // 订单数据
    private String homeDeptAirport = "";              // 首页出发机场
    private String homeDestAirport = "";              // 首页到达机场
    private String homeCabin = "";                    // 首页舱位
    private String deptDate = "";                     // 出发日期（往返）
    private String returnDate = "";                   // 返程日期（往返）
    private String returnDeptCode = "";               // 返程起飞机场
    private String deptCode = "";                     // 出发Code
    private String destCode = "";                     // 抵达Code

    private ArrayList<String> airlineOptions;       // 航司过滤选项
    private ArrayList<FilterMapEntity> filterOptions;   // 过滤器选项
    /**
     * These three fields seed the default filter map in initFilterSelections(false); the home
     * airport and cabin fields above seed the working map.
     */
    private String deptAirport = "";                // 出发机场
    private String destAirport = "";                // 到达机场
    private String cabinType = "";                  // 舱位
    private String sortKey = "";                    // 排序键
    private String sortOrder = "";                  // 排序顺序
    private String priceLabel = "";                 // 价格标签
    private String timeLabel = "";                  // 时间标签
    private ArrayList<String> selectedAirlines;     // 选中的航司
    private ArrayList<FilterMapEntity> selectedFilters;     // 选中的过滤器
    private boolean roundTrip;                       // 单程/往返
    private boolean taxIncluded;                    // 是否含税
    private boolean hiddenShared;                   // 是否隐藏共享航班
    private HashMap<String, List<MultFlightTicketInfoNew>> departureTicketMap;  // 出发航班信息
    private HashMap<String, List<MultFlightTicketInfoNew>> returnTicketMap;    // 返程航班信息
    private String selectedCity = "";
    /**
     * Both counts start at 1 rather than 0.
     */
    private int passengerCount = 1;
    private int childCount = 1;
    private int deptCodeType;                       // 出发地类型
    private int destCodeType;                       // 目的地类型
    private int tag;
    private String airline = "";                   // 航司
    private String childTicketUrl;                  // 儿童票说明地址
    private String currentPid;                      // 当前请求的pid
    private HashMap<String, Object> filterMap = new HashMap<>(23);
    private HashMap<String, Object> defaultFilterMap = new HashMap<>(23);
    private MultFlightTicketInfoNew departureFlight;    // 出发航班
    private MultFlightTicketInfoNew returnFlight;      // 返程航班
    private String oneWayDeptDate = "";              // 单程航班日期


    /**
     * 初始化filter map
     */
    public void initFilters(boolean isReal) {
        // isReal selects filterMap, otherwise defaultFilterMap; every put below goes to whichever
        // map was chosen.
        HashMap<String, Object> tempFilterMap;
        if (isReal) {
            tempFilterMap = filterMap;
        } else {
            tempFilterMap = defaultFilterMap;
        }
        // The first six keys hold sort and label settings, and the next three hold toggles that
        // all start false. Existing keys are overwritten, and keys not written here are left in
        // place.
        tempFilterMap.put("filter", 0);
        tempFilterMap.put("time_filter", "时间");
        tempFilterMap.put("price_filter", "从低到高");
        tempFilterMap.put("price_oversea_filter", 1); // 初始化为1
        tempFilterMap.put("non_stop_filter", 0);    // 初始化为0
        tempFilterMap.put("more_filter", "更多排序");
        tempFilterMap.put("仅看直飞", false);   //  初始重置中3个选项
        tempFilterMap.put("显示不含税价", false);
        tempFilterMap.put("隐藏共享航班", false);

        // Every call puts new entity objects, so each map gets separate entities, and a reset
        // replaces earlier selections instead of clearing them in place.
        tempFilterMap.put("airline_filter", new FilterMultiSelectedEntity());       // 航司过滤
        tempFilterMap.put("dept_time_filter", new FilterMultiSelectedEntity());     // 始发机场起飞时段过滤
        tempFilterMap.put("dest_time_filter", new FilterMultiSelectedEntity());     // 抵达机场降落时段过滤
        tempFilterMap.put("plane_type_filter", new FilterMultiSelectedEntity());    // 机型过滤
        tempFilterMap.put("transfer_city_filter", new FilterMultiSelectedEntity()); // 中转城市过滤

        tempFilterMap.put("dept_airport_filter", new FilterSingleSelectedEntity());  // 始发机场 单选
        tempFilterMap.put("dest_airport_filter", new FilterSingleSelectedEntity());  // 降落机场 单选
        tempFilterMap.put("big_cabin_filter", new FilterSingleSelectedEntity());  // 舱等 单选
    }

    /**
     * 根据已保存的机场和舱位设置筛选条件
     */
    public void initFilterSelections(boolean isReal) {
        // The working map is seeded from the home airport and cabin fields, the default map from
        // deptAirport, destAirport and cabinType.
        HashMap<String, Object> tempFilterMap;
        if (isReal) {
            tempFilterMap = filterMap;
        } else {
            tempFilterMap = defaultFilterMap;
        }
        FilterSingleSelectedEntity deptAirportEntity = new FilterSingleSelectedEntity();
        // A null or empty saved value leaves the new entity as constructed. Otherwise the entity
        // is marked limited and given that value; for example, a non-empty homeDeptAirport with
        // isReal true becomes the selected departure airport.
        if (isReal ? !TextUtils.isEmpty(homeDeptAirport) : !TextUtils.isEmpty(deptAirport)) {
            deptAirportEntity.setUnlimited(false);
            deptAirportEntity.setSelected(isReal ? homeDeptAirport : deptAirport);
        }

        FilterSingleSelectedEntity destAirportEntity = new FilterSingleSelectedEntity();
        if (isReal ? !TextUtils.isEmpty(homeDestAirport) : !TextUtils.isEmpty(destAirport)) {
            destAirportEntity.setUnlimited(false);
            destAirportEntity.setSelected(isReal ? homeDestAirport : destAirport);
        }

        FilterSingleSelectedEntity cabinEntity = new FilterSingleSelectedEntity();
        if (isReal ? !TextUtils.isEmpty(homeCabin) : !TextUtils.isEmpty(cabinType)) {
            cabinEntity.setUnlimited(false);
            // The selection is the saved cabin value.
            cabinEntity.setSelected(isReal ? homeCabin : cabinType);
        }

        // Only the three toggles and the eight selection entities are reset here. The six sort and
        // label keys written by initFilters keep their current values.
        tempFilterMap.put("仅看直飞", false);
        tempFilterMap.put("显示不含税价", false);
        tempFilterMap.put("隐藏共享航班", false);

        tempFilterMap.put("airline_filter", new FilterMultiSelectedEntity());
        tempFilterMap.put("dept_time_filter", new FilterMultiSelectedEntity());     // 始发机场起飞时段过滤
        tempFilterMap.put("dest_time_filter", new FilterMultiSelectedEntity());     // 抵达机场降落时段过滤
        tempFilterMap.put("plane_type_filter", new FilterMultiSelectedEntity());    // 机型过滤
        tempFilterMap.put("transfer_city_filter", new FilterMultiSelectedEntity()); // 中转城市过滤

        tempFilterMap.put("dept_airport_filter", deptAirportEntity);  // 始发机场 单选
        tempFilterMap.put("dest_airport_filter", destAirportEntity);  // 降落机场 单选
        tempFilterMap.put("big_cabin_filter", cabinEntity);  // 舱等 单选
    }

    public OrderNeedBean getOrderNeed() {
        return orderNeed;
    }

    /**
     * requestPayInfo and requestUseRedeemCode read the order stored here, so it has to be set
     * before either request is made.
     */
    public void setOrderNeed(OrderNeedBean orderNeed) {
        this.orderNeed = orderNeed;
    }

    public void setHomeDeptAirport(String homeDeptAirport) {
        this.homeDeptAirport = homeDeptAirport;
    }

    public void setHomeDestAirport(String homeDestAirport) {
        this.homeDestAirport = homeDestAirport;

    }

    public String getHomeCabin() {
        return homeCabin;
    }

    public void setHomeCabin(String homeCabin) {
        this.homeCabin = homeCabin;
    }

    public void setDeptAirport(String deptAirport) {
        this.deptAirport = deptAirport;
    }

    public void setDestAirport(String destAirport) {
        this.destAirport = destAirport;
    }

    public String getCabinType() {
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    public ArrayList<String> getSelectedAirlines() {
        return selectedAirlines;
    }

    public void setSelectedAirlines(ArrayList<String> selectedAirlines) {
        this.selectedAirlines = selectedAirlines;
    }

    public ArrayList<FilterMapEntity> getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(ArrayList<FilterMapEntity> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public HashMap<String, List<MultFlightTicketInfoNew>> getDepartureTicketMap() {
        return departureTicketMap;
    }

    /**
     * Keeps only the inner list of each response entry, under the same key, in a new map that
     * replaces the old one rather than merging with it. A null map or a null entry value throws
     * NullPointerException.
     */
    public void setDepartureTicketMap(HashMap<String, S2cSearchTicketList.MultFlightTicketInfoNewList> departureTicketMap) {
        HashMap<String, List<MultFlightTicketInfoNew>> departureTicketMapTmp = new HashMap<>();
        for (Map.Entry<String, S2cSearchTicketList.MultFlightTicketInfoNewList> entry : departureTicketMap.entrySet()) {
            departureTicketMapTmp.put(entry.getKey(), entry.getValue().getMultFlightTicketInfoNewList());   // 出发航班信息
        }
        this.departureTicketMap = departureTicketMapTmp;
    }

    public HashMap<String, List<MultFlightTicketInfoNew>> getReturnTicketMap() {
        return returnTicketMap;
    }

    /**
     * Flattens the return-leg lists in the same way as setDepartureTicketMap.
     */
    public void setReturnTicketMap(HashMap<String, S2cSearchTicketList.MultFlightTicketInfoNewList> returnTicketMap) {
        HashMap<String, List<MultFlightTicketInfoNew>> returnTicketMapTmp = new HashMap<>();
        for (Map.Entry<String, S2cSearchTicketList.MultFlightTicketInfoNewList> entry : returnTicketMap.entrySet()) {
            returnTicketMapTmp.put(entry.getKey(), entry.getValue().getMultFlightTicketInfoNewList());   // 返程航班信息
        }
        this.returnTicketMap = returnTicketMapTmp;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public ArrayList<String> getAirlineOptions() {
        return airlineOptions;
    }

    public void setAirlineOptions(ArrayList<String> airlineOptions) {
        this.airlineOptions = airlineOptions;
    }

    public ArrayList<FilterMapEntity> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(ArrayList<FilterMapEntity> filterOptions) {
        this.filterOptions = filterOptions;
    }

    public HashMap<String, Object> getFilterMap() {
        // An empty map is created if the field is null. Such a map has none of the initFilters
        // keys until initFilters(true) runs; getDefaultFilterMap below behaves the same way.
        if (filterMap == null)  filterMap = new HashMap<>();
        return filterMap;
    }

    public HashMap<String, Object> getDefaultFilterMap() {
        if (defaultFilterMap == null)  defaultFilterMap = new HashMap<>();
        return defaultFilterMap;
    }

    public MultFlightTicketInfoNew getDepartureFlight() {
        return departureFlight;
    }

    public void setDepartureFlight(MultFlightTicketInfoNew departureFlight) {
        this.departureFlight = departureFlight;
    }

    public MultFlightTicketInfoNew getReturnFlight() {
        return returnFlight;
    }

    public void setReturnFlight(MultFlightTicketInfoNew returnFlight) {
        this.returnFlight = returnFlight;
    }

    public boolean isRoundTrip() {
        return roundTrip;
    }

    /**
     * requestHomeSearch reads this flag to choose between the round-trip dates and oneWayDeptDate.
     */
    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public void setTaxIncluded(boolean taxIncluded) {
        this.taxIncluded = taxIncluded;
    }

    public boolean isHiddenShared() {
        return hiddenShared;
    }

    public void setHiddenShared(boolean hiddenShared) {
        this.hiddenShared = hiddenShared;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getReturnDeptCode() {
        return returnDeptCode;
    }

    public void setReturnDeptCode(String returnDeptCode) {
        this.returnDeptCode = returnDeptCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String departureCity) {
        this.deptCode = departureCity;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String arrivalCity) {
        this.destCode = arrivalCity;
    }

    public String getOneWayDeptDate() {
        return oneWayDeptDate;
    }

    /**
     * Used by requestHomeSearch in place of deptDate when the locked search is one-way.
     */
    public void setOneWayDeptDate(String oneWayDeptDate) {
        this.oneWayDeptDate = oneWayDeptDate;
    }

    public int getDeptCodeType() {
        return deptCodeType;
    }

    public void setDeptCodeType(int orginType) {
        this.deptCodeType = orginType;
    }

    public int getDestCodeType() {
        return destCodeType;
    }

    public void setDestCodeType(int destType) {
        this.destCodeType = destType;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getCurrentPid() {
        return currentPid;
    }

    public void setCurrentPid(String currentPid) {
        this.currentPid = currentPid;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public int getPassengerCount() {
        return passengerCount;
    }

    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    /**
     * The round-trip departure date is the deptDate field.
     */
    public String getRoundTripDeptDate() {
        return deptDate;
    }

    /**
     * Writes the same field as setDeptDate, so the round-trip departure date and getDeptDate
     * always agree; one-way dates are kept apart in oneWayDeptDate.
     */
    public void setRoundTripDeptDate(String roundTripDeptDate) {
        this.deptDate = roundTripDeptDate;
    }

    /**
     * The child flag is kept in taxIncluded, which the searches and the price screens read.
     */
    public void setHasChild(boolean hasChild) {
        this.taxIncluded = hasChild;
    }

    /**
     * The infant flag is kept in hiddenShared, which the searches and the price screens read.
     */
    public void setHasInfant(boolean hasInfant) {
        this.hiddenShared = hasInfant;
    }

    /**
     * The chosen cabin class (Y, C, F) is kept in returnDeptCode, which the searches send as the
     * cabin type.
     */
    public void setCabinCode(String cabinCode) {
        this.returnDeptCode = cabinCode;
    }

    public void setBigCabin(String bigCabin) {
        this.returnDeptCode = bigCabin;
    }

    public void setChildTicketUrl(String childTicketUrl) {
        this.childTicketUrl = childTicketUrl;
    }

    /**
     * The tickets chosen for the order are the order data.
     */
    public OrderNeedBean getSelectedTickets() {
        // Returns the same object as getOrderNeed, so a change made through either is seen through
        // both.
        return orderNeed;
    }

    /**
     * The route of the chosen departure flight (its city names), as the order form titles it; null
     * before a flight is chosen.
     */
    public TicketResultListReqBean getFlightQuery() {
        if (departureFlight == null) {
            return null;
        }
        // Builds a new bean on each call with only the two city names set; the stored flight is
        // only read.
        TicketResultListReqBean query = new TicketResultListReqBean();
        query.setDeptCityName(departureFlight.getDeptCityName());
        query.setDestCityName(departureFlight.getDestCityName());
        return query;
    }

    /**
     * The price screen hands the chosen adult, child and infant prices to these int forms; the
     * order form prices its passengers with getDeptCodeType, getDestCodeType and getTag, which
     * resetSearch zeroes with the rest of the search.
     */
    public void setHomeDeptAirport(int adultPrice) {
        this.deptCodeType = adultPrice;
    }

    public void setHomeDestAirport(int childPrice) {
        this.destCodeType = childPrice;
    }

    public void setHomeCabin(int infantPrice) {
        this.tag = infantPrice;
    }
}
