/*
 * Returns the string resource for id from the given context's resources.
 */
package com.oplus.elvivia.internal.inner.utils

import android.content.Context

fun getString2(id: Int, context: Context): String = context.resources.getString(id)
