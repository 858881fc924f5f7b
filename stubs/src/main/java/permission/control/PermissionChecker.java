package permission.control;

public class PermissionChecker {
}
