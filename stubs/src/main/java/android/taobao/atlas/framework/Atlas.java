package android.taobao.atlas.framework;

public class Atlas {
}
