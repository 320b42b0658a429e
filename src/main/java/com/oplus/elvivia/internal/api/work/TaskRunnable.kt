/*
 * Adapts a lambda to NamedRunnable; execute just invokes the block.
 */
package com.oplus.elvivia.internal.api.work

class TaskRunnable(private val name:String, private val block:() -> Unit) : NamedRunnable(name) {
    override fun execute() {
        block()
    }
}
