/*
 * Holds a flight list filter as selected indexes into option lists and turns them into request
 * values. Start and end times come from a slot string, region and time codes from the index, and
 * airline and terminal names from their lists. Index 0 of every list means no restriction. Airline
 * and terminal options are replaced at run time, and reset restores all indexes to 0 and rebuilds
 * every list.
 */
package com.norsabex.android.msky.airport;

import java.util.ArrayList;
import java.util.List;

public class FlightFilter {

    private int sortOrder;
    private List<String> labelList;
    private int regionIndex;
    private List<String> regionList;
    private int timeIndex;
    private List<String> timeSlots;
    private int airlineIndex;
    private List<String> airlineList;
    private int terminalIndex;
    private List<String> terminalList;
    private boolean enabled;

    public FlightFilter() {
        reset();
    }

    public String getStartTime() {
        // Example: timeIndex 3 picks "08:00-12:00" and yields "08:00"; index 0 ("当前") yields "".
        // There is no bounds check, so an index above 8 throws.
        return timeIndex == 0 ? "" : timeSlots.get(timeIndex).split("-")[0];
    }

    public String getEndTime() {
        return timeIndex == 0 ? "" : timeSlots.get(timeIndex).split("-")[1];
    }

    public int getRegionType() {
        // Index 1 maps to 0, index 2 to 1, and 0 or any other index to 2.
        int region = regionIndex == 1 ? 0 : (regionIndex == 2 ? 1 : 2);
        return region;
    }

    public String getAirline() {
        // Index 0 or an index past the end of the list gives "", so a stale index left after the
        // list shrinks is tolerated.
        return airlineIndex == 0 || airlineIndex > airlineList.size() - 1 ? "" : airlineList.get(airlineIndex);
    }

    public String getTerminal() {
        return terminalIndex == 0 || terminalIndex > terminalList.size() - 1 ? "" : terminalList.get(terminalIndex);
    }

    public int getTimeMode() {
        return timeIndex == 0 ? 0 : 1;
    }

    public int getTimeCategory() {
        // 0 for the current time, 1 for slots 1 to 6, and 2 for index 7 or more, which are the two
        // repeated early slots at the end of the list; e.g. index 8 ("04:00-08:00") gives 2.
        return timeIndex >= 7 ? 2 : (timeIndex == 0 ? 0 : 1);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only the four selection indexes; sortOrder, enabled and list contents
        // are ignored.
        if (obj instanceof FlightFilter) {
            FlightFilter filter = (FlightFilter) obj;
            if (timeIndex == filter.getTimeIndex() && regionIndex == filter.getRegionIndex()
                    && terminalIndex == filter.getTerminalIndex() && airlineIndex == filter.getAirlineIndex()) {
                return true;
            }
        }
        return false;
    }

    public void reset() {
        sortOrder = 0;
        timeIndex = 0;
        airlineIndex = 0;
        terminalIndex = 0;
        regionIndex = 0;

        labelList = new ArrayList<>();
        labelList.add(0, "时间");
        labelList.add(1, "航班类型");
        labelList.add(2, "航站楼");
        labelList.add(3, "状态");

        timeSlots = new ArrayList<>();
        timeSlots.add("当前");
        timeSlots.add("00:00-04:00");
        timeSlots.add("04:00-08:00");
        timeSlots.add("08:00-12:00");
        timeSlots.add("12:00-16:00");
        timeSlots.add("16:00-20:00");
        timeSlots.add("20:00-24:00");
        timeSlots.add("00:00-04:00");
        timeSlots.add("04:00-08:00");

        regionList = new ArrayList<>();
        regionList.add("不限");
        regionList.add("境内");
        regionList.add("国际及港澳台");

        terminalList = new ArrayList<>();
        terminalList.add("不限");

        airlineList = new ArrayList<>();
        airlineList.add("不限");
    }

    public boolean isDefaultTime() {
        return timeIndex == 0;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<String> getLabels() {
        return labelList;
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public void setRegionIndex(int regionIndex) {
        this.regionIndex = regionIndex;
    }

    public List<String> getRegionList() {
        return regionList;
    }

    public int getAirlineIndex() {
        return airlineIndex;
    }

    public void setAirlineIndex(int airlineIndex) {
        this.airlineIndex = airlineIndex;
    }

    public List<String> getAirlineList() {
        return airlineList;
    }

    public void setAirlineList(List<String> airlineList) {
        // Adopts the caller's list rather than copying it and inserts "不限" at its front, so the
        // caller's list is changed and must accept add, and its item i appears at index i + 1
        // here.
        this.airlineList.clear();
        this.airlineList = airlineList;
        this.airlineList.add(0, "不限");
    }

    public int getTerminalIndex() {
        return terminalIndex;
    }

    public void setTerminalIndex(int terminalIndex) {
        this.terminalIndex = terminalIndex;
    }

    public List<String> getTerminalList() {
        return terminalList;
    }

    public void setTerminalList(List<String> terminalList) {
        // Same handling as setAirlineList: the given list is shared and gains a leading "不限".
        this.terminalList.clear();
        this.terminalList = terminalList;
        this.terminalList.add(0, "不限");
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public List<String> getTimeSlots() {
        return timeSlots;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
