package listener;

public class ShareStatusListener {
}
