// Stand-in for the DBFlow API, written for this project: marker annotation, nothing processes it.
package com.dbflow5.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();

    boolean isKotlinObject() default false;
}
