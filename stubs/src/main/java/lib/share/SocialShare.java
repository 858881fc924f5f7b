package lib.share;

public class SocialShare {
}
