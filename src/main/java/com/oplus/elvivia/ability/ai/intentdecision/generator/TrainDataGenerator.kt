/*
 * Turns a time range of stored raw events into training samples, each pairing a feature vector
 * with a label vector at one timestamp. initialize must run first: it resolves the configured
 * event names to codes, registers one processor per feature event type, creates the feature and
 * label generators by class name, and may restore a saved event state. generate then reads the
 * events in time order. Each event updates the shared RawEventState, may queue a label and may
 * queue a feature vector. Queued labels are drained into samples once a time window or size limit
 * is reached. reset clears the queues and saves the event state so a later initialize can pick it
 * up again.
 */
package com.oplus.elvivia.ability.ai.intentdecision.generator

import android.util.ArrayMap
import android.util.ArraySet
import com.oplus.deepthinker.ability.ai.intentdecision.data.state.RawEventState
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.IVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.SparseVector
import com.oplus.elvivia.ability.ai.intentdecision.data.vector.VectorWrapper
import com.oplus.elvivia.ability.ai.intentdecision.generator.feature.FeatureGenerator
import com.oplus.elvivia.ability.ai.intentdecision.generator.label.LabelGenerator
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.deepthinker.ability.ai.intentdecision.processor.AppSwitchActivityEventProcessor
import com.oplus.deepthinker.ability.ai.intentdecision.processor.AppSwitchEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.BaseEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.MiniProgramEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.NearPoiEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.SettingInfoEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.LocationEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.ActivityRecognitionEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.BatteryEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.BluetoothEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.CallStateEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.AppSceneEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.ScreenEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.VolumeEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.WifiEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.AppInstallEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.AudioEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.HeadsetEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.LocationPoiEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.MetisIntentEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.NfcCardEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.PaymentEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.ActivityMappingEventProcessor
import com.oplus.elvivia.ability.ai.intentdecision.processor.UserCardEventProcessor
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.deserialize
import com.oplus.elvivia.internal.api.utils.newInstance
import com.oplus.elvivia.internal.api.utils.serialize
import config.FeatureConfig
import config.LabelConfig
import config.SampleConfig
import database.DatabaseHelper
import app.events.codeToEventName
import app.events.eventNamesToCodes
import sample.Sample
import java.io.File
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Deque
import java.util.stream.Collectors
import kotlin.math.abs

/**
 * This class generates samples made of a timestamp, a feature vector and a label vector.
 */
class TrainDataGenerator(
    private val featureConfig: FeatureConfig?,
    private val labelConfig: LabelConfig?,
    generatorConfig: SampleConfig?
) {

    /**
     * Snapshot written to disk by saveEventStateRecord and read back by readEventStateRecord, so
     * the accumulated event state survives between runs together with the time it was taken.
     */
    data class EventStateRecord(
        val lastRecordTimeStamp: Long = 0L,
        val lastEventState: RawEventState
    ) : Serializable {
        companion object {
            /**
             * Java serialization compares this value when reading, so changing it makes existing
             * record files fail to deserialize.
             */
            private const val serialVersionUID: Long = 1
        }
    }

    /**
     * Each window and interval is in milliseconds and falls back to 600000 (ten minutes) when the
     * config or its field is null.
     */
    private val featureInterval = featureConfig?.featureTimeInterval ?: 600000L
    private val labelWindow = labelConfig?.labelTimeInterval ?: 600000L
    private val timeWindow = generatorConfig?.sampleTimeInterval ?: 600000L
    private val replayEnabled = generatorConfig?.sampleNegative ?: false
    /**
     * When true, generate returns the samples in random order instead of event order.
     */
    private val shuffleSamples = generatorConfig?.sampleShuffle ?: false

    private var lastSampleTime = 0L
    private var lastFeatureTime = 0L
    private var lastLabelTime = 0L

    /**
     * Filled by initialize from the configured event names; only these feature types get
     * processors, so label-only types never change eventState.
     */
    private val featureEventTypes = ArraySet<Int>()
    private val labelEventTypes = ArraySet<Int>()
    /**
     * Union of feature and label types, used as the filter for the database query in generate.
     */
    private val allEventTypes = ArraySet<Int>()

    private var featureGenerator: FeatureGenerator<Serializable>? = null
    private var labelGenerator: LabelGenerator<Serializable>? = null

    /**
     * Maps an event type code to the processor that folds that event into eventState; emptied by
     * reset.
     */
    private val eventProcessors = ArrayMap<Int, BaseEventProcessor>()

    /**
     * Pending labels in arrival (time) order, capped at 10; drained by emitSample.
     */
    private val labelQueue = ArrayDeque<VectorWrapper<Serializable>>()

    /**
     * Feature vectors in time order, capped at 100, from which buildSample picks the vector that
     * pairs with a label.
     */
    private val featureQueue = ArrayDeque<VectorWrapper<Serializable>>()

    /**
     * Running state that every processed event mutates in place; feature vectors are generated
     * from it and it is what gets persisted.
     */
    private var eventState = RawEventState()

    /**
     * Together with lastLabelTime, this remembers the last emitted label so that an identical
     * label within 300000 ms is not emitted twice across samples.
     */
    private var lastLabelVector: IVector<Serializable>? = null

    /**
     * Persists the current eventState with the given timestamp into the per-type record file;
     * returns silently when there is no context or the directory cannot be created.
     */
    private fun saveEventStateRecord(timestamp: Long, type: Int) {
        val context = ContextHolder.getInstance().context ?: return

        // check all the folder
        val dir = File(context.filesDir.path + File.separator + "intent_decision")
        // mkdir creates only the last path element, which is enough here because filesDir already
        // exists.
        if (!dir.exists() && !dir.mkdir()) {
            return
        }

        // get event state record file
        val recordFile = getRecordFile(type) ?: return

        // The result is only logged; a failed write leaves no record, and the next
        // readEventStateRecord then starts from a fresh state.
        val result = serialize(EventStateRecord(timestamp, eventState), recordFile)
        OplusLog.i(TAG, "saveEventStateRecord: result = $result")
    }

    /**
     * Returns true only when a processor is registered for the type and reports that it changed
     * the state; the state's timestamp advances only in that case.
     */
    private fun updateEventState(type: Int, eventPacket: EventPacket, timestamp: Long): Boolean {
        val processor = eventProcessors[type]
        if (processor == null || !processor.process(eventPacket, eventState)) {
            return false
        }
        // Keeps the state's time equal to the event that last changed it, so features generated
        // later see that time.
        eventState.timeState.timestamp = timestamp
        return true
    }

    /**
     * Returns true when a feature vector was queued; lastFeatureTime moves forward even if the
     * generator is missing or returns null, which delays the next interval-based attempt.
     */
    private fun tryGenerateFeature(timestamp: Long, labelFound: Boolean, eventHappened: Boolean): Boolean {
        if (shouldGenerateFeature(timestamp, labelFound, eventHappened)) {
            eventState.timeState.timestamp = timestamp
            // The interval check in shouldGenerateFeature measures from here.
            lastFeatureTime = timestamp
            generateFeature(eventState)?.let {
                return addFeatureSample(it)
            }
        }
        return false
    }

    private fun addFeatureSample(feature: VectorWrapper<Serializable>): Boolean {
        // Drops the oldest feature once 100 are queued, so the newest vectors are always kept.
        if (featureQueue.size >= 100) {
            featureQueue.pollFirst()
        }
        featureQueue.add(feature)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun tryGenerateLabel(type: Int, eventPacket: EventPacket): Boolean {
        if (isLabelEventType(type)) {
            generateLabel(eventPacket)?.let {
                return addLabelSample(it)
            }
        }
        return false
    }

    /**
     * Returns false for a duplicate, so generate does not count it and does not force a feature
     * for it.
     */
    private fun addLabelSample(label: VectorWrapper<Serializable>): Boolean {
        // first check if it is duplicate
        if (isDuplicateLabel(label)) {
            return false
        }

        // then put into label queue
        if (labelQueue.size >= 10) {
            // Evicts the oldest label at the cap of 10; shouldEmitSample normally drains the queue
            // before this is reached.
            labelQueue.pollFirst()
        }
        labelQueue.add(label)
        return true
    }

    /**
     * Emit a sample when label time windows exceed defined label window (10 minutes default)
     * @param samples list to save earned sample
     */
    private fun emitSample(samples: Deque<Sample>) {
        // Samples are built at the oldest queued label's time; buildSample always removes at least
        // that label, which is what lets the drain loop in generate terminate.
        labelQueue.peek()?.let { label ->
            val timestamp = label.timeStamp
            buildSample(timestamp)?.let {
                // The sample deque keeps at most 3000 entries, dropping the oldest first.
                if (samples.size >= 3000) {
                    samples.poll()
                }
                samples.add(it)
            }
            lastSampleTime = timestamp
        }
    }

    /**
     * Creates the generator reflectively from the configured class name and hands it the config; a
     * null config, class name or instance leaves featureGenerator null, and then no features are
     * produced.
     */
    private fun prepareFeatureGenerator() {
        val featureClassName = featureConfig?.featureClass ?: return
        OplusLog.i(TAG, "prepareFeatureGenerator: feature generator = $featureClassName")
        // newInstance may return null, so the cast is nullable and the following call is skipped
        // in that case.
        val featureGenerator = newInstance(featureClassName) as FeatureGenerator<Serializable>?
        featureGenerator?.instantiate(featureConfig)
        this.featureGenerator = featureGenerator
    }

    @Suppress("UNCHECKED_CAST")
    private fun prepareLabelGenerator() {
        val labelClassName = labelConfig?.labelClass ?: return
        OplusLog.i(TAG, "prepareLabelGenerator: label generator = $labelClassName")
        val labelGenerator = newInstance(labelClassName) as LabelGenerator<Serializable>?
        labelGenerator?.instantiate(labelConfig)
        this.labelGenerator = labelGenerator
    }

    /**
     * Chooses a processor class for each known event type code; an unknown code is only logged and
     * gets no processor, so updateEventState returns false for it.
     */
    @Suppress("UNCHECKED_CAST", "CyclomaticComplexMethod")
    private fun registerEventProcessors(eventTypes: Set<Int>) {
        eventTypes.forEach { eventType ->
            when (eventType) {
                16 -> {
                    eventProcessors[eventType] = SettingInfoEventProcessor()
                }
                19 -> {
                    eventProcessors[eventType] = LocationEventProcessor()
                }
                34 -> {
                    eventProcessors[eventType] = ActivityRecognitionEventProcessor()
                }
                35 -> {
                    eventProcessors[eventType] = AppSwitchEventProcessor()
                }
                36 -> {
                    eventProcessors[eventType] = BatteryEventProcessor()
                }
                37 -> {
                    eventProcessors[eventType] = BluetoothEventProcessor()
                }
                40 -> {
                    eventProcessors[eventType] = CallStateEventProcessor()
                }
                43 -> {
                    eventProcessors[eventType] = AppSceneEventProcessor()
                }
                44 -> {
                    eventProcessors[eventType] = ScreenEventProcessor()
                }
                45 -> {
                    eventProcessors[eventType] = VolumeEventProcessor()
                }
                46 -> {
                    eventProcessors[eventType] = WifiEventProcessor()
                }
                47 -> {
                    eventProcessors[eventType] = AppInstallEventProcessor()
                }
                48 -> {
                    eventProcessors[eventType] = AudioEventProcessor()
                }
                49 -> {
                    eventProcessors[eventType] = HeadsetEventProcessor()
                }
                62 -> {
                    eventProcessors[eventType] = UserCardEventProcessor()
                }
                64 -> {
                    eventProcessors[eventType] = NearPoiEventProcessor()
                }
                65 -> {
                    eventProcessors[eventType] = LocationPoiEventProcessor()
                }
                66 -> {
                    eventProcessors[eventType] = AppSwitchActivityEventProcessor()
                }
                68 -> {
                    eventProcessors[eventType] = MetisIntentEventProcessor()
                }
                69 -> {
                    eventProcessors[eventType] = MiniProgramEventProcessor()
                }
                71 -> {
                    eventProcessors[eventType] = NfcCardEventProcessor()
                }
                73 -> {
                    eventProcessors[eventType] = PaymentEventProcessor()
                }
                74 -> {
                    eventProcessors[eventType] = ActivityMappingEventProcessor()
                }
                else -> {
                    // codeToEventName is used only to make the warning readable.
                    OplusLog.w(TAG, "unsupported event type: ${codeToEventName(eventType)}")
                }
            }
        }
    }

    /**
     * Determine if we need more feature generated based on following conditions:
     * 1. Label is found
     * 2. Event occurs && feature interval exceed default threshold (10 minutes)
     * @param timestamp timestamp of current event packet
     * @param labelFound does we find one label in current event process
     * @param eventHappened does the event state is updated
     */
    private fun shouldGenerateFeature(timestamp: Long, labelFound: Boolean, eventHappened: Boolean): Boolean {
        // A found label always forces a feature so it has a vector at its own time; otherwise,
        // with the 600000 default, an event changing the state at 700000 after a feature at 50000
        // qualifies, but one at 600000 does not.
        return if (labelFound) {
            true
        } else {
            eventHappened && timestamp - lastFeatureTime >= featureInterval
        }
    }

    private fun isLabelEventType(type: Int): Boolean {
        return labelEventTypes.contains(type)
    }

    private fun generateFeature(state: RawEventState): VectorWrapper<Serializable>? {
        return featureGenerator?.generate(state)
    }

    @Suppress("UNCHECKED_CAST")
    private fun generateLabel(eventPacket: EventPacket): VectorWrapper<Serializable>? {
        return labelGenerator?.generate(eventPacket)
    }

    private fun getRecordFile(type: Int): File? {
        val context = ContextHolder.getInstance().context ?: return null
        val parentPath = context.filesDir.path + File.separator + "intent_decision"
        // The file name depends on the label generator's type, so prepareLabelGenerator must run
        // before the record is read or written; "intent" is used when none is set.
        val labelType = labelGenerator?.labelType ?: "intent"
        return File(parentPath, "${type}_${labelType}_event_state.record")
    }

    /**
     * Replaces eventState with the saved one only when the record exists, deserializes, and was
     * taken within 300000 ms of the given timestamp.
     */
    private fun readEventStateRecord(timestamp: Long, type: Int) {
        val recordFile = getRecordFile(type) ?: return

        if (!recordFile.exists()) {
            OplusLog.i(TAG, "readEventStateRecord: event state record file not found")
            return
        }

        // A null result or a file holding another type both end up at the failure branch.
        val record = deserialize(recordFile) as EventStateRecord?
        if (record == null) {
            OplusLog.w(TAG, "readEventStateRecord: deserialize failed")
            return
        }

        val recordTimeStamp = record.lastRecordTimeStamp
        OplusLog.i(TAG, "readEventStateRecord: restore event state timestamp = $recordTimeStamp")

        // With a record at 1000000, a timestamp of 1250000 differs by 250000 and is restored,
        // while 1400000 differs by 400000 and is rejected; the check is symmetric, so a record
        // from the future is accepted too.
        if (abs(timestamp - recordTimeStamp) <= 300000L) {
            OplusLog.i(TAG, "readEventStateRecord success")
            eventState = record.lastEventState
        } else {
            OplusLog.w(TAG, "readEventStateRecord failed: invalid event state record")
        }
    }

    /**
     * Order matters: event types before processors, generators before the record is read, because
     * getRecordFile needs the label generator's type.
     */
    fun initialize(timestamp: Long, type: Int) {
        // register feature event type and label event type
        featureConfig?.featureEvents?.let {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "feature event list: $it")
            }
            // ArraySet ignores codes already present, so calling initialize again after reset does
            // not duplicate types.
            featureEventTypes.addAll(eventNamesToCodes(it))
        } ?: OplusLog.w(TAG, "feature event is null")

        labelConfig?.labelEvents?.let {
            if (OplusLog.isLogOn()) {
                OplusLog.printI(TAG, "label event list: $it")
            }
            labelEventTypes.addAll(eventNamesToCodes(it))
        } ?: OplusLog.w(TAG, "label event is null")

        // allEventTypes includes label types so that label events are queried even when they have
        // no processor.
        allEventTypes.addAll(featureEventTypes)
        allEventTypes.addAll(labelEventTypes)

        // register event processor
        registerEventProcessors(featureEventTypes)

        // prepare feature generator
        prepareFeatureGenerator()

        // prepare label generator
        prepareLabelGenerator()

        // restore event state
        readEventStateRecord(timestamp, type)
    }

    /**
     * eventState itself is kept and saved; only processors and queues are dropped, so initialize
     * must be called again before generate produces anything.
     */
    fun reset(timestamp: Long, type: Int) {
        eventProcessors.clear()
        labelQueue.clear()
        featureQueue.clear()
        // The state is saved before the label generator is told to store, using the file name
        // derived from its current label type.
        saveEventStateRecord(timestamp, type)
        labelGenerator?.onStore()
    }

    /**
     * Get all sample from starttime to endtime
     */
    @Suppress("CyclomaticComplexMethod")
    fun generate(startTime: Long, endTime: Long): List<Sample> {
        // Processes each packet in the order state update, label, feature, emission, so that a
        // label found in a packet gets a feature built from the state that already includes that
        // packet.
        val samples = ArrayDeque<Sample>()

        OplusLog.i(TAG, "generate: startTime = $startTime, endTime = $endTime")

        // iterate all event from database
        var labelTimes = 0
        var featureTimes = 0
        var eventPacketNum = 0
        // use closes the cursor on every exit, including the early return for an empty result.
        DatabaseHelper.getInstance().queryRaw(allEventTypes, startTime, endTime)?.use { cursor ->
            if (!cursor.moveToFirst()) {
                OplusLog.w(TAG, "process: cursor moveToFirst failed")
                return samples.toList()
            }
            do {
                // A packet that cannot be decoded is skipped; in a do-while, continue still
                // advances the cursor through the loop condition.
                val eventPacket = ProtoDatabaseStore.getPacket(cursor) ?: continue
                // The count rises before the check, so the 20000th packet stops the loop without
                // being processed and at most 19999 are handled.
                eventPacketNum++
                if (eventPacketNum >= 20000) {
                    OplusLog.w(TAG, "generate: exceed max event packet size = $eventPacketNum")
                    break
                }
                val timestamp = eventPacket.timestamp
                val eventType = eventPacket.instanceCase.number
                // The return value says whether the state changed, which gates interval-based
                // feature generation.
                val eventHappened = updateEventState(eventType, eventPacket, timestamp)
                val labelFound = tryGenerateLabel(eventType, eventPacket)
                if (labelFound) {
                    labelTimes++
                }
                // Runs after tryGenerateLabel because a found label forces a feature at this
                // timestamp.
                val featureGenerated = tryGenerateFeature(timestamp, labelFound, eventHappened)
                if (featureGenerated) {
                    featureTimes++
                }
                // Checked on every packet, not only on label packets, so elapsed time alone can
                // trigger an emission.
                if (shouldEmitSample(timestamp)) {
                    emitSample(samples)
                }
            } while (cursor.moveToNext())
        }
        OplusLog.i(TAG, "generate: label times = $labelTimes, feature times = $featureTimes, " +
                "total event packet num = $eventPacketNum")
        
        // Emits what is still queued after the last event; each call removes at least the head
        // label.
        while (labelQueue.isNotEmpty()) {
            emitSample(samples)
        }

        return if (shuffleSamples) {
            OplusLog.i(TAG, "generate: need to shuffle sample = ${samples.size}")
            // toList copies the deque first, so the shuffle does not change the internal order.
            val result = samples.toList().shuffled()
            result
        } else {
            samples.toList()
        }
    }

    /**
     * We need to generate sample in the following condition:
     * 1. Time since the first label reaches the label window
     * 2. Time span of the queued labels reaches the label window
     * 3. Label queue size reaches 10
     */
    private fun shouldEmitSample(timestamp: Long): Boolean {
        // Example with the 600000 default: a first label at 0 is emitted when an event arrives at
        // 600000, when a queued label reaches 600000, or when 10 labels are queued, whichever
        // comes first.
        return (labelQueue.isNotEmpty() &&
                timestamp - labelQueue.first().timeStamp >= labelWindow) ||
                (labelQueue.isNotEmpty() &&
                        labelQueue.last().timeStamp -
                        labelQueue.first().timeStamp >= labelWindow) ||
                (labelQueue.isNotEmpty() &&
                        labelQueue.size >= 10)
    }

    /**
     * Check if the label is duplicated based on following conditions:
     * 1. Time diff < 5 minutes
     * 2. Label vector is same
     */
    private fun isDuplicateLabel(label: VectorWrapper<Serializable>): Boolean {
        // A new label counts as a duplicate when it is less than 300000 ms after any queued label
        // with an equal vector; a label with an earlier timestamp gives a negative difference and
        // also matches.
        labelQueue.forEach { queuedLabel ->
            if (label.timeStamp - queuedLabel.timeStamp < 300000L &&
                    label.vector.isEquals(queuedLabel.vector)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Picks the last queued feature at or before the sample time; when none exists, it falls back
     * to the oldest queued feature, which is then later than the sample.
     */
    private fun generateFeatureVectorForSample(timestamp: Long): IVector<Serializable>? {
        // 1. get all the features before current timestamp
        val toBeUpdatedList = featureQueue.stream()
            .filter { feature -> feature.timeStamp <= timestamp }
            .collect(Collectors.toList())

        // 2. get the latest feature vector
        val result = if (toBeUpdatedList.isNotEmpty()) {
            // Features are queued in time order, so the last match is the newest one not after the
            // sample time.
            toBeUpdatedList[toBeUpdatedList.size - 1].vector
        } else {
            featureQueue.peek()?.vector
        }

        // 3. remove updated features
        if (toBeUpdatedList.isNotEmpty()) {
            // Removes only features older than the chosen one, keeping it queued so later samples
            // can reuse it when no newer feature appears.
            featureQueue.removeIf {
                it.timeStamp < toBeUpdatedList[toBeUpdatedList.size - 1].timeStamp
            }
        }

        return result
    }

    /**
     * Merges every queued label from the sample time up to labelWindow after it into one vector,
     * e.g. labels at 1000 and 400000 with a sample at 1000 merge, since 399000 <= 600000.
     */
    private fun generateLabelVectorForSample(timestamp: Long): IVector<Serializable>? {
        // 1. get all the labels in 10 minutes time windows
        val toBeUpdatedList = labelQueue.stream()
                .filter { label -> label.timeStamp >= timestamp &&
                        (label.timeStamp - timestamp) <= labelWindow }
                .collect(Collectors.toList())

        // 2. merge all collected label into 1, maybe multiple intents
        val result = if (toBeUpdatedList.isNotEmpty()) {
            // concat adds each label's entries into one sparse vector, so a sample can carry
            // several labels.
            val labelVector = SparseVector<Serializable>()
            toBeUpdatedList.forEach {
                labelVector.concat(it.vector)
            }
            labelVector
        } else {
            null
        }

        // 3. remove updated labels
        if (result != null) {
            // Only labels at or before the sample time are removed, so in the example above the
            // label at 400000 stays queued and can be merged again into the next sample.
            labelQueue.removeIf { label ->
                label.timeStamp <= timestamp
            }
        } else {
            // Without any match the head is still dropped, so emitSample always makes progress.
            labelQueue.pollFirst()
        }

        // 4. check if the label is repeated
        return result?.let {
            // An identical merged label within 300000 ms of the last emitted one yields null, so
            // buildSample returns no sample, while its queued labels have already been removed.
            if (lastLabelVector != null && timestamp - lastLabelTime < 300000L &&
                    lastLabelVector!!.isEquals(it)) {
                return null
            }

            lastLabelTime = timestamp
            lastLabelVector = it
            it
        }
    }

    /**
     * The label vector is taken first, so its labels leave the queue even when no feature exists
     * and the sample is then discarded.
     */
    private fun buildSample(timestamp: Long): Sample? {
        val labelVector = generateLabelVectorForSample(timestamp)
        val featureVector = generateFeatureVectorForSample(timestamp)
        // Samples missing either vector or having an empty label vector are not built.
        return if (labelVector == null || featureVector == null
                || labelVector.isEmpty()) {
            null
        } else {
            Sample(timestamp, featureVector, labelVector)
        }
    }

    /**
     * Returns the label generator's label set, or an empty set when no generator was created.
     */
    fun getLabels(): Set<Serializable> {
        return labelGenerator?.labels ?: emptySet()
    }

    companion object {
        private const val TAG = "TrainDataGenerator"
    }
}
