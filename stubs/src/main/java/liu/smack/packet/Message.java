package liu.smack.packet;

public class Message {
}
