// Stand-in for the EventBus handle under the short name that some callers use (org.greenrobot.eventbus.c,
// not in the served eventbus 3.1.1). It hands on to the served EventBus.getDefault(): a() is the default
// bus, a(subscriber) registers, b(subscriber) unregisters, c(event) posts, d(event) posts sticky and b()
// drops the sticky events. Subscribers whose methods carry the short annotations (@i, @l_2) instead of
// @Subscribe are kept and called here, on the posting thread or, for MAIN, on the main thread.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {

    private static final c DEFAULT = new c();

    private static final class Handling {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;

        Handling(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.threadMode = threadMode;
        }
    }

    private final CopyOnWriteArrayList<Handling> handlings = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The default bus. */
    public static c a() {
        return DEFAULT;
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    /** Registers the subscriber's handling methods. */
    public void a(Object subscriber) {
        List<Handling> own = ownHandlings(subscriber);
        if (hasSubscribeMethods(subscriber.getClass())) {
            bus().register(subscriber);
        } else if (own.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriber.getClass()
                    + " and its super classes have no public methods with the @Subscribe annotation");
        }
        handlings.addAll(own);
    }

    /** Unregisters the subscriber. */
    public void b(Object subscriber) {
        if (bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
        }
        for (Handling handling : handlings) {
            if (handling.subscriber == subscriber) {
                handlings.remove(handling);
            }
        }
    }

    /** Drops every sticky event. */
    public void b() {
        bus().removeAllStickyEvents();
    }

    /** Posts the event. */
    public void c(Object event) {
        bus().post(event);
        dispatch(event);
    }

    /** Posts the event and keeps it as sticky. */
    public void d(Object event) {
        bus().postSticky(event);
        dispatch(event);
    }

    public boolean isRegistered(Object subscriber) {
        if (bus().isRegistered(subscriber)) {
            return true;
        }
        for (Handling handling : handlings) {
            if (handling.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    private void dispatch(final Object event) {
        for (final Handling handling : handlings) {
            if (!handling.eventType.isInstance(event)) {
                continue;
            }
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            if ((handling.threadMode == ThreadMode.MAIN || handling.threadMode == ThreadMode.MAIN_ORDERED) && !onMain) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(handling, event);
                    }
                });
            } else {
                invoke(handling, event);
            }
        }
    }

    private static void invoke(Handling handling, Object event) {
        try {
            handling.method.invoke(handling.subscriber, event);
        } catch (InvocationTargetException e) {
            throw new EventBusException("Invoking subscriber failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasSubscribeMethods(Class<?> type) {
        for (Class<?> z = type; z != null && z != Object.class; z = z.getSuperclass()) {
            for (Method method : z.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Handling> ownHandlings(Object subscriber) {
        List<Handling> list = new ArrayList<>();
        for (Class<?> z = subscriber.getClass(); z != null && z != Object.class; z = z.getSuperclass()) {
            for (Method method : z.getDeclaredMethods()) {
                ThreadMode mode = null;
                i short1 = method.getAnnotation(i.class);
                l_2 short2 = method.getAnnotation(l_2.class);
                if (short1 != null) {
                    mode = short1.threadMode();
                } else if (short2 != null) {
                    mode = short2.threadMode();
                }
                if (mode != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    list.add(new Handling(subscriber, method, mode));
                }
            }
        }
        return list;
    }
}
