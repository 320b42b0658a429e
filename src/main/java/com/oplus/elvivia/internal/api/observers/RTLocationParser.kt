package com.oplus.elvivia.internal.api.observers

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager
import com.oplus.elvivia.internal.api.utils.AddressUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.api.utils.StringUtils
import com.oplus.elvivia.internal.api.work.getDefaultCoroutineScope
import java.io.IOException
import java.util.HashSet
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * **RTLocationParser** is a tool for parsing geographic locations of real-time addresses.
 * It implements a singleton pattern and is responsible for:
 * 1. Parsing a [Location] object into an [Address] object.
 * 2. Notifying registered listeners when new address data is available.
 */
class RTLocationParser private constructor(private val context: Context) {

    /**
     * Real-time address resolved based on the current geographic location.
     * It stays `null` until an address has been parsed.
     */
    @Volatile
    var realTimeAddress: Address? = null
        private set

    private var lastLocation: Location? = null

    /**
     * Lazy-initialized [CoroutineScope] for processing parsing tasks.
     */
    private val scope: CoroutineScope by lazy {
        getDefaultCoroutineScope(TAG)
    }

    /**
     * Set of [IGeocoderListener] observers that receive notifications
     * when new address data is parsed.
     */
    private val listeners: HashSet<IGeocoderListener> = hashSetOf()

    /**
     * The restored location is parsed without setting lastLocation, so the first updateLocation
     * call is never throttled.
     */
    init {
        // Start parsing the last address when initialized.
        scope.launch {
            updateLastAddress()
        }
    }

    /**
     * Parses the given geographic location object into an address
     * and notifies all observers of the result.
     */
    private fun parseLocation(location: Location?) {
        // Input location cannot be null.
        if (location == null) return

        try {
            // Call Geocoder to parse the address.
            val synchronousGeocoder = AddressUtils.SynchronousGeocoder()

            OplusLog.printI(TAG, "Geocoder getFromLocation by RTLocationParser")

            // Locale.CHINA decides the language of the returned names, and only one result is
            // requested.
            Geocoder(context, Locale.CHINA).getFromLocation(
                location.latitude,
                location.longitude,
                1,
                synchronousGeocoder
            )

            // If data is available from above, notify listeners.
            val address = synchronousGeocoder.getAddress()
            if (address != null) {
                OplusLog.i(TAG, "Geocoder getFromLocation success")
                // Set before the cache write and the callbacks, so readers see the new address
                // even if either of those fails.
                realTimeAddress = address
                updateCacheToDb(
                    location.longitude,
                    location.latitude,
                    address,
                    context
                )
                // Callbacks run while holding the listeners lock, so a listener that registers or
                // unregisters from inside onAddressParsed changes the set during this iteration.
                synchronized(listeners) {
                    listeners.forEach { it.onAddressParsed(address) }
                }
            } else {
                OplusLog.w(TAG, "Geocoder getFromLocation fail, result is null")
            }
        } catch (e: Throwable) {
            OplusLog.w(TAG, "parseLocation exception: ${e.message}")
        }
    }

    /**
     * Constructs a ContentValues object with the given location
     * and address information for database insertion.
     *
     * @return [ContentValues] Insert object containing location and address details.
     */
    private fun buildCacheValues(
        longitude: String?,
        latitude: String?,
        address: Address,
        genTime: Long
    ): ContentValues {
        return ContentValues().apply {
            put("genTime", genTime)
            put("longitude", longitude)
            put("latitude", latitude)
            // Missing country, province or city fall back to fixed placeholder strings. The
            // address line has no fallback.
            put("country", address.countryName ?: "未知国家")
            put("province", address.adminArea ?: "未知省份")
            put("city", address.locality ?: "未知城市")
            put("name", address.getAddressLine(0))
        }
    }

    private fun updateCacheToDb(
        longitude: Double,
        latitude: Double,
        address: Address?,
        context: Context
    ) {
        // Nothing to cache without an address.
        if (address == null) return
        val genTime: Long = System.currentTimeMillis()
        // Coordinates are stored as strings with precision 2, in line with the 0.01-degree
        // threshold in updateLocation.
        val values = buildCacheValues(
            StringUtils.convertFloatToString(longitude, 2),
            StringUtils.convertFloatToString(latitude, 2),
            address,
            genTime,
        )
        val result = DBCipherManager.getInstance(context)
            .bulkReplace("geocoderCache", arrayOf(values))
        OplusLog.i(TAG, "updateCacheToDB: $result")
    }

    /**
     * Updates the address information from the last saved location.
     */
    private fun updateLastAddress() {
        // Return if already initialized.
        if (realTimeAddress != null) return

        try {
            // Get the last geographic location.
            val sp = SharedPrefManager(context)
            // If no location was ever saved, the -1.0 defaults are still passed to the geocoder.
            val lastLocation = Location("").apply {
                latitude = sp.readDouble(
                    "latest_latitude", -1.0
                )
                longitude = sp.readDouble(
                    "latest_longitude", -1.0
                )
            }
            // Parse the last location.
            if (realTimeAddress == null) {
                parseLocation(lastLocation)
            }
        } catch (e: IOException) {
            OplusLog.w(TAG, "updateLastAddress", e)
        } catch (e: IllegalArgumentException) {
            OplusLog.w(TAG, "updateLastAddress e1", e)
        }
    }

    /**
     * Registers an [IGeocoderListener] to receive real-time address parsing results.
     */
    fun registerGeocoderListener(listener: IGeocoderListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    /**
     * Unregisters a [IGeocoderListener], stopping it from receiving
     * real-time address parsing results.
     */
    fun unregisterGeocoderListener(listener: IGeocoderListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Parses the given geographic location into an address object.
     *
     * @param location The most recent geographic location to be parsed.
     */
    fun updateLocation(location: Location) {
        // Thresholds compare against the last accepted location, not the last received one. A
        // parse needs at least 600 s since it and a move of at least 0.01 degrees in latitude or
        // longitude.
        if (lastLocation != null) {
            // The minimum interval between two tasks is MIN_INTERVAL_NANOS.
            // If the latest task's time difference is less than MIN_INTERVAL_NANOS,
            // the task is not triggered.
            if (location.elapsedRealtimeNanos - lastLocation!!.elapsedRealtimeNanos < MIN_INTERVAL_NANOS) {
                OplusLog.d(TAG, "updateLocation return, time is less than min interval nanos $MIN_INTERVAL_NANOS")
                return
            }

            // If the distance between two geographic points does
            // not exceed MAX_DISTANCE_NANOS, the task is not triggered.
            if ((abs(location.latitude - lastLocation!!.latitude) < MAX_DISTANCE_NANOS)
                && (abs(location.longitude - lastLocation!!.longitude) < MAX_DISTANCE_NANOS)
            ) {
                OplusLog.d(TAG, "updateLocation return, distance is small")
                return
            }
        }

        lastLocation = location

        // Parse the new location in the background scope.
        scope.launch {
            // Reads the lastLocation field when the coroutine runs, so a location accepted in the
            // meantime may be parsed instead of this one.
            parseLocation(lastLocation)
        }
    }

    companion object {

        private const val TAG = "RTLocationParser"

        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var instance: RTLocationParser? = null

        /**
         * Minimum time interval (in nanoseconds) required to trigger a parsing task.
         * A parsing task will only be executed if the time difference between
         * the current location and the last location is greater than this value.
         */
        private const val MIN_INTERVAL_NANOS: Long = 600000000000

        /**
         * Maximum distance (in decimal degrees) allowed to trigger a parsing task.
         * A parsing task will only be executed if the distance between
         * the current location and the last location exceeds this value.
         */
        private const val MAX_DISTANCE_NANOS: Double = 0.01

        /**
         * Returns the singleton instance of [RTLocationParser].
         */
        operator fun invoke(context: Context): RTLocationParser {
            // Use double-check locking for instance initialization.
            if (instance == null) {
                synchronized(RTLocationParser::class.java) {
                    if (instance == null) {
                        // Only the application context is held, because the instance lives as long
                        // as the process.
                        val applicationContext = context.applicationContext
                        instance = RTLocationParser(applicationContext)
                    }
                }
            }
            // Non-null here, because the synchronized block assigns it whenever it was null.
            return instance!!
        }
    }
}
