package com.braranor.android.lib.common.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存购票后的页面，用于完成购票后，清空之前的activity栈
 */

public class TicketClearStackEvent {

    /**
     * Filled in the constructor, so every event starts with the same three entries: the simple
     * names of the ticket pages, which is what each page's receiver compares with its own.
     */
    private List<String> classNameList = new ArrayList<>();

    private final static String TICKET_PACKAGE_NAME = "com.norsabex.android.msky.ticket";

    public TicketClearStackEvent() {
        initClassNameList();
    }

    private void initClassNameList() {
        classNameList.add("TicketResultListActivity");
        classNameList.add("TicketPriceDetailActivity");
        classNameList.add("TicketPayInfoActivity");
    }

    /**
     * Returns the live list, so a caller's changes alter this event's contents.
     */
    public List<String> getClassNameList() {
        return classNameList;
    }
}
