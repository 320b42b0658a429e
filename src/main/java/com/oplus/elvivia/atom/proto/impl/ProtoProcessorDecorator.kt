/*
 * Routes every proto event to a swappable delegate: the constructor enables it, which installs a
 * ProtoRawDispatcher, and setEnabled(false) swaps in a processor that relies only on the interface
 * defaults. Most events are forwarded unchanged. onLaunch and onResume are forwarded only when
 * OSUtils reports a CN version, and onLaunch also needs a trial build. In every other case those
 * two events are dropped.
 */
package com.oplus.elvivia.atom.proto.impl

import android.content.ContentValues
import android.content.Context
import com.oplus.elvivia.atom.proto.ProtoEventProcessor
import com.oplus.elvivia.internal.api.PlatformUtils
import com.oplus.deepthinker.internal.api.oplus.OSUtils
import com.oplus.elvivia.internal.api.utils.OplusLog

class ProtoProcessorDecorator : ProtoEventProcessor {
    private val context: Context
    /**
     * Starts false so that the constructor's setEnabled(true) counts as a change and creates the
     * first delegate.
     */
    private var enabled = false
    private var delegate: ProtoEventProcessor? = null

    constructor(context: Context) {
        this.context = context
        setEnabled(true)
    }

    private fun createNoOpProcessor(): ProtoEventProcessor {
        return NoOpProtoProcessor()
    }

    private fun createRawProcessor(): ProtoEventProcessor {
        return ProtoRawDispatcher(context)
    }

    public override fun noteProtoEvent(proto: String) = delegate!!.noteProtoEvent(proto)

    public override fun noteJsonProtoEvent(proto: String) = delegate!!.noteJsonProtoEvent(proto)

    public override fun onClick(values: Map<String, String>) = delegate!!.onClick(values)

    /**
     * Forwarded only when both the CN check and IS_TRIAL_BUILD hold; otherwise the event is
     * ignored after logging the build flag.
     */
    public override fun onLaunch(values: Map<String, String>) {
        OplusLog.i("ProtoProcessorDecor", "transRecruitingRatingData", "rating switch: " + PlatformUtils.IS_TRIAL_BUILD)
        if (OSUtils.isCNVersion(context) && PlatformUtils.IS_TRIAL_BUILD) {
            delegate!!.onLaunch(values)
            return
        }
    }

    public override fun onPause(values: Map<String, String>) = delegate!!.onPause(values)

    /**
     * Forwarded only on a CN version; on any other version the event is dropped silently.
     */
    public override fun onResume(values: Map<String, String>) {
        if (OSUtils.isCNVersion(context)) {
            delegate!!.onResume(values)
            return
        }
    }

    public override fun onStop(values: Map<String, String>) = delegate!!.onStop(values)

    public override fun onSubmit(values: Map<String, String>) = delegate!!.onSubmit(values)

    public override fun onError(values: Map<String, String>) {
        delegate?.onError(values)
    }

    /**
     * Replaces the delegate only when the state actually changes, so repeated calls with the same
     * value keep the current instance. Switching false to true builds a fresh ProtoRawDispatcher,
     * which registers another producer and consumer with TunnelUtils.
     */
    @Synchronized
    public fun setEnabled(enable: Boolean) {
        if (enable != enabled) {
            enabled = enable
            delegate = if (enable) createRawProcessor() else createNoOpProcessor()
        }
    }

    override fun onInsert(values: ContentValues?) {
        delegate?.onInsert(values)
    }

    override fun onScroll(values: Map<String, String>) {
        delegate?.onScroll(values)
    }

    override fun onExpose(values: Map<String, String>) = delegate!!.onExpose(values)

    // Falls back to the interface's default implementations for every event.
    private class NoOpProtoProcessor : ProtoEventProcessor
}
