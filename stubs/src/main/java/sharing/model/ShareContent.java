package sharing.model;

public class ShareContent {
}
