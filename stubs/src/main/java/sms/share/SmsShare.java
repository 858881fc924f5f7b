package sms.share;

public class SmsShare {
}
