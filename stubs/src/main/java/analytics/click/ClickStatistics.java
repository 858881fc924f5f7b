package analytics.click;

public class ClickStatistics {
}
