/*
 * Records a residence status at a timestamp as a BaseEntity labelled LocationChangeEntity.
 */
package entity

class LocationChangeEntity(timestamp: Long, residenceStatus: String) : BaseEntity(timestamp,"LocationChangeEntity",residenceStatus)
