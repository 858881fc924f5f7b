package config.auth;

public class AuthConfig {
}
