/*
 * Each call makes a new scope named for the task, on Default or IO, whose SupervisorJob keeps one
 * failing child from cancelling its siblings.
 */
package com.oplus.elvivia.internal.api.work

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun getDefaultCoroutineScope(taskName:String): CoroutineScope =
    CommonCoroutineScope(taskName,CoroutineName(taskName) + Dispatchers.Default + SupervisorJob())

fun getIOCoroutineScope(taskName:String): CoroutineScope =
    CommonCoroutineScope(taskName,CoroutineName(taskName) + Dispatchers.IO + SupervisorJob())
