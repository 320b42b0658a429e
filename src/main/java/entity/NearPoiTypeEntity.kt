/*
 * Records a nearby point-of-interest status at a timestamp as a BaseEntity.
 */
package entity

class NearPoiTypeEntity(timestamp: Long, poiStatus: String):
    BaseEntity(timestamp,"nearPoiTypeEntity",poiStatus)
