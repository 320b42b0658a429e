package com.oplus.elvivia.internal.api.observers

import android.location.Address

/**
 * Interface for handling callback events related to geocoding parsing of real-time addresses.
 * This interface is part of the observer pattern implementation for monitoring geocoding results.
 */
interface IGeocoderListener {
    /**
     * Callback invoked when an address has been successfully parsed.
     *
     * @param address The parsed real-time address object. Must be of type [android.location.Address].
     */
    fun onAddressParsed(address: Address)
}
