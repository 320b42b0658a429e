/*
 * Stand-in for the HeyTap statistics SDK's custom event: category, id and values.
 */
package com.heytap.statistics.event

class CustomEvent(val category: String, val eventId: String, val values: Map<String, String>?)
