package sms;

public class SmsShare {
}
