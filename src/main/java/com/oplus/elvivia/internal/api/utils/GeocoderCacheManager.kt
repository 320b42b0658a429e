/*
 * Turns longitude/latitude pairs into "country/province/city" text. Lookups check, in order, a map
 * loaded from the database once at construction, then an in-memory map of recent geocoder results,
 * and only then call the synchronous geocoder. New geocoder results go only into the recent map.
 * They reach the database only when a caller passes that map, for example from
 * getRecentGeocodeRequests, to updateCacheToDB, and the loaded map is never reloaded afterwards.
 */
package com.oplus.elvivia.internal.api.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.location.Address
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager

/**
 * This class is responsible for caching the address resolved by the geocoder.
 * @param context A context used to access the database.
 */
class GeocoderCacheManager(private val context: Context) {
    // key is (longitude, latitude), value is address
    private var addressCache: MutableMap<Pair<String, String>, String> = mutableMapOf()

    // recent geocoder results, keyed by (longitude, latitude)
    private val recentRequests: MutableMap<Pair<String, String>, Address?> = mutableMapOf()

    /**
     * The database is read once, here; the loaded map is not changed after this.
     */
    init {
        // load full cache from DB
        addressCache = loadFromDb()
    }

    fun getRecentGeocodeRequests(): Map<Pair<String, String>, Address?> {
        // Returns the live mutable map rather than a copy, so later lookups show up in it.
        return recentRequests
    }

    private fun describeAddress(address: Address?): String? {
        if (null == address) {
            OplusLog.w(TAG, "describe: address is null. return empty address description")
            return null
        }
        return formatAddress(address)
    }

    private fun joinParts(country: String, province: String, city: String): String {
        return "$country/$province/$city"
    }

    /**
     * Both coordinates go through StringUtils with precision 2, so nearby points share one key. If
     * either conversion gives null, there is no key.
     */
    private fun toKey(longitude: Double, latitude: Double): Pair<String, String>? {
        val roundedLon = StringUtils.convertFloatToString(longitude, 2)
        val roundedLat = StringUtils.convertFloatToString(latitude, 2)
        if (roundedLon == null || roundedLat == null) {
            return null
        }
        return Pair(roundedLon, roundedLat)
    }

    @SuppressLint("Range")
    private fun loadFromDb(): MutableMap<Pair<String, String>, String> {
        val addressCache = mutableMapOf<Pair<String, String>, String>()
        // Any Throwable during the query or row reading is logged, and the rows collected so far
        // are returned, so a failed load gives a partial or empty cache.
        try {
            val cursor = DBCipherManager.getInstance(context).query(
                TABLE_NAME,
                null,
                null,
                null,
                null
            )
            cursor?.use {
                if (cursor.moveToFirst()) {
                    do {
                        val longitude = cursor.getString(cursor.getColumnIndex(COLUMN_LONGITUDE))
                        val latitude = cursor.getString(cursor.getColumnIndex(COLUMN_LATITUDE))
                        val country = cursor.getString(cursor.getColumnIndex(COLUMN_COUNTRY))
                        val province = cursor.getString(cursor.getColumnIndex(COLUMN_PROVINCE))
                        val city = cursor.getString(cursor.getColumnIndex(COLUMN_CITY))
                        val addr = Pair(longitude, latitude)
                        val addressString: String =
                            joinParts(country, province, city)
                        addressCache.put(addr, addressString)
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Throwable) {
            OplusLog.e(TAG, "loadLocationDetails, $e")
        }
        OplusLog.i(TAG, "loadFromDB: " + addressCache.size)
        return addressCache
    }

    // formats or returns invalid address info in case of some result in geocoder going wrong
    private fun formatAddress(address: Address): String {
        // A missing part is replaced by fixed placeholder text, so the result always has three
        // slash-separated parts.
        val country = address.countryName ?: "未知国家"
        val province = address.adminArea ?: "未知省份"
        val city = address.locality ?: "未知城市"
        return joinParts(country, province, city)
    }

    private fun toContentValues(
        longitude: String,
        latitude: String,
        address: Address,
        gentime: Long
    ): ContentValues {
        // genTime is stamped on every row and is the column the one-year cleanup in
        // updateCacheToDB filters on.
        val values = ContentValues()
        // put time
        values.put(COLUMN_GENTIME, gentime)
        // put the longitude, latitude
        values.put(COLUMN_LONGITUDE, longitude)
        values.put(COLUMN_LATITUDE, latitude)
        // put the address detail
        values.put(COLUMN_COUNTRY, address.countryName ?: "未知国家")
        values.put(COLUMN_PROVINCE, address.adminArea ?: "未知省份")
        values.put(COLUMN_CITY, address.locality ?: "未知城市")
        values.put(COLUMN_NAME, address.getAddressLine(0))
        return values
    }

    private fun cacheAddress(longitude: Double, latitude: Double, address: Address?) {
        if (null == address) {
            OplusLog.w(
                TAG,
                "update cache failed: will be invalid"
            )
        }
        // get cache key, ignore when null for now
        val key = toKey(longitude, latitude) ?: return
        recentRequests[key] = address
    }

    fun getAddressForLngLat(longitude: Double, latitude: Double, context: Context): String? {
        val key = toKey(longitude, latitude)
        // Database-loaded entries win; the recent map is checked only when the key is missing from
        // them.
        if (null != key && addressCache.containsKey(key)) {
            return addressCache[key]
        }
        // With a null key the geocoder runs on every call, because cacheAddress cannot store the
        // result.
        if (null == key || !recentRequests.containsKey(key)) {
            if (OplusLog.isDebugging()) {
                OplusLog.d(
                    TAG,
                    "getAddressForLngLat: not exist, request from geocoder; lnglat is" + toKey(
                        longitude,
                        latitude
                    )
                )
            }
            // if not found in cache, execute geocoder
            val address = AddressUtils.getAddressByGeocoder(
                longitude,
                latitude,
                AddressUtils.SynchronousGeocoder(),
                context,
                "GeocoderCacheManager"
            )
            cacheAddress(longitude, latitude, address)
            return describeAddress(address)
        }
        return describeAddress(recentRequests[key])
    }

    fun updateCacheToDB(
        updateCache: Map<Pair<String, String>, Address?>,
        context: Context
    ) {
        val timestamp = System.currentTimeMillis()
        // Entries with a null address are skipped, so failed lookups are never written.
        val values = updateCache.mapNotNull { (key, address) ->
            address?.let { toContentValues(key.first, key.second, it, timestamp) }
        }.toTypedArray()
        DBCipherManager.getInstance(context).bulkReplace(TABLE_NAME, values)
        // delete the historical info by date
        val oneYearInMillis = 365L * 24 * 60 * 60 * 1000
        DBCipherManager.getInstance(context).delete(
            TABLE_NAME,
            "$COLUMN_GENTIME < ?",
            arrayOf((timestamp - oneYearInMillis).toString())
        )
    }

    companion object {
        private const val TAG = "GeocoderCacheManager"
        // Table and columns as AlgorithmDbHelper creates them in algorithm_platform.db.
        private const val TABLE_NAME = "geocoderCache"
        private const val COLUMN_GENTIME = "genTime"
        private const val COLUMN_LONGITUDE = "longitude"
        private const val COLUMN_LATITUDE = "latitude"
        private const val COLUMN_NAME = "name"
        private const val COLUMN_COUNTRY = "country"
        private const val COLUMN_PROVINCE = "province"
        private const val COLUMN_CITY = "city"
    }
}
