package feature.config;

public class FeatureSwitch {
}
