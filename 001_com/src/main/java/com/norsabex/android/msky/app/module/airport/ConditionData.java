package com.norsabex.android.msky.app.module.airport;

import java.util.ArrayList;
import java.util.List;

/**
 * The airport in/out list's filter: the four condition types (time, flight type, terminal, flight
 * status), each with its choices and the chosen index. Index 0 of each list means no filter. The
 * terminals and flight statuses come from the server's answers.
 */
class ConditionData {
    static final int TYPE_TIME = 0;
    static final int TYPE_INTERNATIONAL = 1;
    static final int TYPE_TERMINAL = 2;
    static final int TYPE_FLIGHT_STATUS = 3;

    private List<String> typeList;
    private List<String> timeList;
    private List<String> internationalList;
    private List<String> terminalList;
    private List<String> flightStatusList;
    private final int[] selected = new int[4];

    ConditionData() {
        reset();
    }

    /** Drops every choice and the server's terminals and statuses. */
    void reset() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = 0;
        }
        typeList = new ArrayList<>();
        typeList.add("时间");
        typeList.add("航班类型");
        typeList.add("航站楼");
        typeList.add("状态");

        // "HH:MM-HH:MM" slots of today, then the first two of tomorrow.
        timeList = new ArrayList<>();
        timeList.add("当前");
        timeList.add("00:00-04:00");
        timeList.add("04:00-08:00");
        timeList.add("08:00-12:00");
        timeList.add("12:00-16:00");
        timeList.add("16:00-20:00");
        timeList.add("20:00-24:00");
        timeList.add("00:00-04:00");
        timeList.add("04:00-08:00");

        internationalList = new ArrayList<>();
        internationalList.add("不限");
        internationalList.add("境内");
        internationalList.add("国际及港澳台");

        terminalList = new ArrayList<>();
        terminalList.add("不限");
        flightStatusList = new ArrayList<>();
        flightStatusList.add("不限");
    }

    /** Chooses the index of one condition type; false when it was chosen already. */
    boolean select(int type, int index) {
        if (selected[type] == index) {
            return false;
        }
        selected[type] = index;
        return true;
    }

    List<String> getTypeList() {
        return typeList;
    }

    List<String> getTimeList() {
        return timeList;
    }

    List<String> getInternationalList() {
        return internationalList;
    }

    List<String> getTerminalList() {
        return terminalList;
    }

    List<String> getFlightStatusList() {
        return flightStatusList;
    }

    /**
     * Takes the server's terminals as the terminal choices, "不限" put in front of them (the list
     * itself changes, so the screen can hand the same list to its adapter).
     */
    void setTerminals(List<String> terminals) {
        terminals.add(0, "不限");
        terminalList = terminals;
    }

    /** The same for the server's flight statuses. */
    void setFlightStatuses(List<String> statuses) {
        statuses.add(0, "不限");
        flightStatusList = statuses;
    }

    String getStartTime() {
        int time = selected[TYPE_TIME];
        return time == 0 ? "" : timeList.get(time).split("-")[0];
    }

    String getEndTime() {
        int time = selected[TYPE_TIME];
        return time == 0 ? "" : timeList.get(time).split("-")[1];
    }

    /** 0 the current time, 1 a slot of today, 2 a slot of tomorrow. */
    int getIsTomorrow() {
        int time = selected[TYPE_TIME];
        return time >= 7 ? 2 : (time == 0 ? 0 : 1);
    }

    /** 0 domestic, 1 international, 2 both. */
    int getIsInternational() {
        int region = selected[TYPE_INTERNATIONAL];
        return region == 1 ? 0 : (region == 2 ? 1 : 2);
    }

    String getTerminal() {
        int index = selected[TYPE_TERMINAL];
        return index == 0 || index >= terminalList.size() ? "" : terminalList.get(index);
    }

    String getFlightStatus() {
        int index = selected[TYPE_FLIGHT_STATUS];
        return index == 0 || index >= flightStatusList.size() ? "" : flightStatusList.get(index);
    }

    /** How many condition types have a choice other than "no filter". */
    int getFilterCount() {
        int count = 0;
        for (int index : selected) {
            if (index != 0) {
                count++;
            }
        }
        return count;
    }
}
