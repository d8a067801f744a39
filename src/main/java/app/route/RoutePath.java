package app.route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注路由地址
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RoutePath {
    /**
     * 路由地址
     */
    String path() default "";

    /**
     * 路由地址的同义词列表
     */
    String[] alternate() default {};
}
