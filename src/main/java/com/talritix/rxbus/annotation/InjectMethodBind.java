package com.talritix.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives bus events of its parameter's type once the owner is passed to
 * {@code RxBus.inject}; the binding is in the owner's {@code _BindInject} class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InjectMethodBind {
}
