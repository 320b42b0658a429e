package com.oplus.elvivia.internal.api.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Reverse geocoding helpers.
 */
object AddressUtils {
    private const val TAG = "AddressUtils"
    private const val GEOCODE_TIMEOUT_SECONDS = 10L

    /**
     * A geocoder listener whose result is read synchronously: getAddress waits up to 10 s for the
     * first address and returns null on an error, no result or timeout.
     */
    class SynchronousGeocoder : Geocoder.GeocodeListener {
        private val latch = CountDownLatch(1)

        @Volatile
        private var address: Address? = null

        override fun onGeocode(addresses: MutableList<Address>) {
            address = addresses.firstOrNull()
            latch.countDown()
        }

        override fun onError(errorMessage: String?) {
            OplusLog.w(TAG, "onError: $errorMessage")
            latch.countDown()
        }

        fun getAddress(): Address? {
            try {
                if (!latch.await(GEOCODE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    OplusLog.w(TAG, "getAddress: timeout")
                }
            } catch (e: InterruptedException) {
                OplusLog.w(TAG, "getAddress: interrupted")
            }
            return address
        }
    }

    /**
     * The first address at the coordinates from the platform geocoder (Chinese names), or null.
     */
    @JvmStatic
    fun getAddressByGeocoder(
        longitude: Double,
        latitude: Double,
        listener: SynchronousGeocoder,
        context: Context,
        tag: String
    ): Address? {
        if (!Geocoder.isPresent()) {
            OplusLog.w(tag, "getAddressByGeocoder: no geocoder")
            return null
        }
        return try {
            Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1, listener)
            listener.getAddress()
        } catch (e: IOException) {
            OplusLog.w(tag, "getAddressByGeocoder: ${e.message}")
            null
        } catch (e: IllegalArgumentException) {
            OplusLog.w(tag, "getAddressByGeocoder: ${e.message}")
            null
        }
    }
}
