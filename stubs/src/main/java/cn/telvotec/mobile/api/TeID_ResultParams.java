package cn.telvotec.mobile.api;

public class TeID_ResultParams {
}
