/*
 * Declares a class whose only member is a private marker annotation for method parameters.
 */
package com.oplus.shield.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class CertUtils {
    /**
     * SOURCE retention means the compiler discards this marker, so reflection can never see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    private @interface TargetAlgorithm {
    }

}
