package lib.tools;

public class ShareUtil {
}
