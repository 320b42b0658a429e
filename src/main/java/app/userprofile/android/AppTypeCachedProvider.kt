package app.userprofile.android

import android.content.Context
import com.oplus.elvivia.internal.api.proton.database.AppTypeQuery
import services.AppTypeProvider

/**
 * App types from the app-type table of the algorithm provider, read once per training call.
 */
class AppTypeCachedProvider(private val context: Context) : AppTypeProvider {
    override fun loadAppTypeMap(pkgNameList: List<String>): Map<String, Int> {
        val all = AppTypeQuery.getAppAllTypeMap(context)
        return pkgNameList.mapNotNull { pkg -> all[pkg]?.let { pkg to it } }.toMap()
    }
}
