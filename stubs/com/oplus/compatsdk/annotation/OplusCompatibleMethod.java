// Stand-in for the OEM compat SDK's marker of methods the compat build fills in.
package com.oplus.compatsdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OplusCompatibleMethod {
}
