package share.log;

public class ShareLog {
}
