package statistics.event;

public class ClickStatistics {
}
