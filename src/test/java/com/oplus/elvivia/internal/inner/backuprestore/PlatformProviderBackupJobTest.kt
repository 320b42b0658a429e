package com.oplus.elvivia.internal.inner.backuprestore

import android.content.ContentValues
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.elvivia.datum.AppSwitchProto
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.PackageInfo
import com.oplus.elvivia.datum.ScreenEventProto
import com.oplus.elvivia.internal.api.data.proto.ProtoColumn
import com.oplus.elvivia.internal.api.data.proto.ProtoDatabaseStore
import com.oplus.elvivia.internal.api.proton.database.ProviderUtils
import com.oplus.elvivia.internal.api.utils.SharedPrefManager
import com.oplus.elvivia.internal.backuprestore.ElviViaBackupPlugin
import com.oplus.elvivia.internal.backuprestore.ElviViaRestorePlugin
import com.oplus.elvivia.testing.TestKeyStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The PlatformApi items of assets/pacer/backup_config_platform_api.json back up table rows through
 * the providers: the IntentDecision rows of algorithm_platform.db and, of datum.db's proto_store,
 * the rows of the listed types from the last recent_days days. Restore replaces the tables with them.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformProviderBackupJobTest {

    @Test
    fun intentDecisionAndDatumRowsComeBackOnRestore() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        val intentDecision = ProviderUtils.AUTHORITY.buildUpon().appendPath("IntentDecision").build()
        ctx.contentResolver.insert(intentDecision, ContentValues().apply {
            put("predictor_name", "app_predictor")
            put("predictor_version", 3)
            put("running_model", byteArrayOf(1, 2, 3))
        })
        val now = System.currentTimeMillis()
        val appSwitch = EventPacket.newBuilder().setTimestamp(now - 86_400_000L)
            .setAppSwitch(AppSwitchProto.newBuilder().setPkg(PackageInfo.newBuilder().setPkg("com.a"))).build()
        ProtoDatabaseStore.write(ctx, listOf(
            appSwitch,
            // Older than recent_days (30) and of a type not listed: neither is backed up.
            EventPacket.newBuilder().setTimestamp(now - 40 * 86_400_000L)
                .setAppSwitch(AppSwitchProto.newBuilder().setPkg(PackageInfo.newBuilder().setPkg("com.old"))).build(),
            EventPacket.newBuilder().setTimestamp(now - 3_600_000L)
                .setScreenState(ScreenEventProto.newBuilder().setScreenState(1)).build()))

        val root = File(ctx.cacheDir, "br").path
        ElviViaBackupPlugin().apply { onCreate(ctx, { }, BREngineConfig(root, root)) }.onBackup(null)
        ctx.contentResolver.update(intentDecision, ContentValues().apply { put("predictor_version", 9) }, null, null)
        ProtoDatabaseStore.write(ctx, listOf(appSwitch.toBuilder().setTimestamp(now).build()))
        ElviViaRestorePlugin().apply { onCreate(ctx, { }, BREngineConfig(root, root)) }.onRestore(null)

        ctx.contentResolver.query(intentDecision, arrayOf("predictor_name", "predictor_version", "running_model"),
            null, null, null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("app_predictor", c.getString(0))
            assertEquals(3, c.getInt(1))
            assertArrayEquals(byteArrayOf(1, 2, 3), c.getBlob(2))
        }
        ctx.contentResolver.query(ProtoColumn.URI, arrayOf("timestamp", "proto"), null, null, null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(appSwitch.timestamp, c.getLong(0))
            assertEquals(appSwitch, EventPacket.parseFrom(c.getBlob(1)))
        }
    }

    @Test
    fun modelBlobsComeBackWhenTheFirstRowHasNone() {
        TestKeyStore.install()
        val ctx = RuntimeEnvironment.getApplication()
        SharedPrefManager(ctx).apply { writePref("additional_function_control_research", true); commit() }
        val intentDecision = ProviderUtils.AUTHORITY.buildUpon().appendPath("IntentDecision").build()
        ctx.contentResolver.delete(intentDecision, null, null)
        // The first predictor has no update model yet; the second has one.
        ctx.contentResolver.insert(intentDecision, ContentValues().apply {
            put("predictor_name", "app_predictor")
            put("running_model", byteArrayOf(1, 2, 3))
        })
        ctx.contentResolver.insert(intentDecision, ContentValues().apply {
            put("predictor_name", "intent_predictor")
            put("running_model", byteArrayOf(4, 5))
            put("update_model", byteArrayOf(7, -1, 8))
        })

        val root = File(ctx.cacheDir, "br").path
        ElviViaBackupPlugin().apply { onCreate(ctx, { }, BREngineConfig(root, root)) }.onBackup(null)
        ctx.contentResolver.delete(intentDecision, null, null)
        ElviViaRestorePlugin().apply { onCreate(ctx, { }, BREngineConfig(root, root)) }.onRestore(null)

        ctx.contentResolver.query(intentDecision, arrayOf("update_model"), "predictor_name = ?",
            arrayOf("intent_predictor"), null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertArrayEquals(byteArrayOf(7, -1, 8), c.getBlob(0))
        }
        ctx.contentResolver.delete(intentDecision, null, null)
    }
}
