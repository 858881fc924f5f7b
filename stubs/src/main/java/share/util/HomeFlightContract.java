package share.util;

public class HomeFlightContract {
}
