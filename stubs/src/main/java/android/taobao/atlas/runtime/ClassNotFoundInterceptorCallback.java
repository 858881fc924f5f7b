package android.taobao.atlas.runtime;

public class ClassNotFoundInterceptorCallback {
}
