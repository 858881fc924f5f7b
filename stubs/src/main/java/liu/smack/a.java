package liu.smack;

public class a {
}
