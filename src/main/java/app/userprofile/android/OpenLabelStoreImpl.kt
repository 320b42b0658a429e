package app.userprofile.android

import android.content.Context
import app.label2.OpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.OpenLabelDaoOpe
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.manager.DbManager
import services.OpenLabelRepository

/**
 * Open labels in user_profile.db.
 */
class OpenLabelStoreImpl(private val context: Context) : OpenLabelRepository {
    private val daoOpe = OpenLabelDaoOpe(context)

    override fun findByOpenIds(keyIds: Set<Int>): List<OpenLabel> = daoOpe.queryByKeyIds(keyIds)

    override fun insertLabels(entities: List<OpenLabel>) {
        daoOpe.insertOrReplace(entities)
    }

    override fun cleanUp(invalidKeys: List<OpenLabel>?) {
        if (invalidKeys.isNullOrEmpty()) {
            return
        }
        DbManager.getInstance(context)?.getDaoSession(context, 2)?.openLabelDao?.deleteInTx(invalidKeys)
    }
}
