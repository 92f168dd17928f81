package com.selrorex.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inherited, so subclasses of an annotated type report the same version.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
public @interface ApiVersion {
    // Used when the annotation is present without an explicit value.
    int DEFAULT = 4;

    int value() default DEFAULT;
}
