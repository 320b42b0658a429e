/*
 * Supplies Gson with the generic list type that event association JSON is parsed into.
 */
package userprofile.label

import com.google.gson.reflect.TypeToken
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationEntity

internal class EventAssociationListToken :
    TypeToken<List<EventAssociationEntity?>?>()
