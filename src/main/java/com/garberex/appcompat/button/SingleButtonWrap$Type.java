/*
 * Declares a memberless marker annotation, kept only in source, for types, parameters and fields.
 */
package com.garberex.appcompat.button;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)

public @interface SingleButtonWrap$Type {}
