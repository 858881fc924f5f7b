package listener;

public class ShareCompensateListener {
}
