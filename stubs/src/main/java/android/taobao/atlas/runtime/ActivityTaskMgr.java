package android.taobao.atlas.runtime;

public class ActivityTaskMgr {
}
