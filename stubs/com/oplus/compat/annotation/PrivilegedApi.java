// Stand-in for the OEM compat SDK's marker of APIs that need a privileged caller.
package com.oplus.compat.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface PrivilegedApi {
}
