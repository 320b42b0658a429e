package legalcheck

import android.content.Context
import com.oplus.elvivia.internal.api.legalapicall.base.LegalApiCall

/**
 * Legal-call check of one proton query of the bridge, by its feature code (500 app type, 501 app
 * unuse, 503 deep sleep, ...); the caller is the binder caller.
 */
class LegalCheckRequest(featureCode: Int, context: Context) :
    LegalApiCall(mutableSetOf(featureCode), context) {

    override fun getApiName(): String {
        return "ProtonCall"
    }
}
