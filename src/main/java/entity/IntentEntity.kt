/*
 * Records an intent id at a timestamp and passes both to BaseEntity with the label IntentEntity.
 */
package entity

class IntentEntity(timestamp: Long, intentId: String) : BaseEntity(timestamp,"IntentEntity",intentId) {

    private val intentId: String = intentId
    private val timestamp: Long = timestamp

    fun getIntentId(): String = intentId
}
