/*
 * Marks a field for view injection by id; a nonzero id() takes precedence over value().
 */
package com.qianxx.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注入视图：@ViewInject(id = R.id.x) 或 @ViewInject(R.id.x)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id() default 0;

    int value() default 0;
}
