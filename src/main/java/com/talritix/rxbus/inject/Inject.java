package com.talritix.rxbus.inject;

/**
 * Generated binder ({@code <Target>_BindInject}) that registers a target's
 * {@code @InjectMethodBind} methods on the bus and removes them again.
 */
public interface Inject<T> {
    void inject(T target);

    void unInject(T target);
}
