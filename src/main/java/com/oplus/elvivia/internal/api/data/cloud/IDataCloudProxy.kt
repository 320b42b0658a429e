package com.oplus.elvivia.internal.api.data.cloud

/**
 * Default empty bodies let the no-op proxy drop all data.
 */
interface IDataCloudProxy {
    /**
     * New data produced
     *
     */
    fun onDataProduced(table: String, values: Map<String, String>) {}

    /**
     * New data produced
     *
     */
    fun onDataProduced(table: String, values: List<Map<String, String>>) {}
}
