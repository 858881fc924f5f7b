package mms;

public class MmsShare {
}
