package com.talritix.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.talritix.rxbus.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. A listener registers for event classes; {@link #post} hands an event to
 * every listener registered for its class (or a superclass of it). {@link #postSticky} also keeps
 * the event, and a listener that registers later for its class receives it too, as below.
 * <p>
 * Delivery mode {@link #MAIN_THREAD} (the default) delivers on the main thread through the main
 * looper, after the posting code has run, even when posted there. {@link #POSTING} delivers on the
 * posting thread at once.
 * <p>
 * {@link #inject} binds the {@code @InjectMethodBind} methods of a target through its generated
 * {@code <Target>_BindInject} class (a target without one has nothing to bind); {@link #unInject}
 * removes them.
 */
public class RxBus {

    public static final int MAIN_THREAD = 0;
    public static final int POSTING = 1;

    /** Receives the events a listener was registered for. */
    public interface OnEventListener {
        void onEvent(Object event);
    }

    private static final class Registration {
        final OnEventListener listener;
        final int mode;
        final Class<?>[] classes;

        Registration(OnEventListener listener, int mode, Class<?>[] classes) {
            this.listener = listener;
            this.mode = mode;
            this.classes = classes;
        }

        boolean accepts(Object event) {
            for (Class<?> c : classes) {
                if (c.isInstance(event)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static volatile RxBus defaultBus;

    private final List<Registration> registrations = new ArrayList<>();
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final Map<Object, Inject<Object>> injected = new IdentityHashMap<>();
    private Handler mainHandler;

    public static RxBus getDefault() {
        if (defaultBus == null) {
            synchronized (RxBus.class) {
                if (defaultBus == null) {
                    defaultBus = new RxBus();
                }
            }
        }
        return defaultBus;
    }

    public void register(OnEventListener listener, Class<?>... classes) {
        register(listener, MAIN_THREAD, classes);
    }

    public void register(OnEventListener listener, int mode, Class<?>... classes) {
        if (listener == null || classes == null || classes.length == 0) {
            return;
        }
        Registration registration = new Registration(listener, mode, classes.clone());
        List<Object> sticky = new ArrayList<>();
        synchronized (this) {
            registrations.add(registration);
            for (Object event : stickyEvents.values()) {
                if (registration.accepts(event)) {
                    sticky.add(event);
                }
            }
        }
        for (Object event : sticky) {
            deliver(registration, event);
        }
    }

    /** Removes every registration of the listener. */
    public synchronized void unregister(OnEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (r.accepts(event)) {
                    targets.add(r);
                }
            }
        }
        for (Registration r : targets) {
            deliver(r, event);
        }
    }

    public void postSticky(Object event) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public synchronized void removeSticky(Class<?> eventClass) {
        stickyEvents.remove(eventClass);
    }

    @SuppressWarnings("unchecked")
    public void inject(Object target) {
        if (target == null) {
            return;
        }
        Class<?> bindClass;
        try {
            bindClass = Class.forName(target.getClass().getName() + "_BindInject");
        } catch (ClassNotFoundException e) {
            // No @InjectMethodBind methods on this target: nothing to bind.
            return;
        }
        try {
            Inject<Object> binder = (Inject<Object>) bindClass.getDeclaredConstructor().newInstance();
            unInject(target);
            binder.inject(target);
            synchronized (this) {
                injected.put(target, binder);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No event binding for " + target.getClass().getName(), e);
        }
    }

    public void unInject(Object target) {
        Inject<Object> binder;
        synchronized (this) {
            binder = injected.remove(target);
        }
        if (binder != null) {
            binder.unInject(target);
        }
    }

    private void deliver(final Registration r, final Object event) {
        if (r.mode == MAIN_THREAD) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isRegistered(r)) {
                        r.listener.onEvent(event);
                    }
                }
            });
        } else {
            r.listener.onEvent(event);
        }
    }

    private synchronized boolean isRegistered(Registration r) {
        return registrations.contains(r);
    }
}
