/*
 * Plain holder for a ticket type's display texts (title, your_ticket, warning, detail), an
 * is_ticket number and a key. The snake_case field names carry through into the accessor names.
 */
package com.braranor.android.lib.common.entity;

public class TicketType {
    private String title;
    private String your_ticket;
    private String warning;
    private String detail;
    /**
     * Primitive int, 0 until set; the class gives no meaning to any value.
     */
    private int is_ticket;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYour_ticket() {
        return your_ticket;
    }

    public void setYour_ticket(String your_ticket) {
        this.your_ticket = your_ticket;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIs_ticket() {
        return is_ticket;
    }

    public void setIs_ticket(int is_ticket) {
        this.is_ticket = is_ticket;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private String key;
}
