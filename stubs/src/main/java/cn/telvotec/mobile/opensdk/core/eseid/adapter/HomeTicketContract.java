package cn.telvotec.mobile.opensdk.core.eseid.adapter;

public class HomeTicketContract {
}
