/*
 * Reads and writes ShortTermLabel rows in the short_term_label table of the same userProfile.db
 * SQLite file. Every method opens its own connection from the joined root and data paths and
 * closes it through use. Only the insert creates the table, so a read before any insert lands in
 * the catch and yields an empty list or null. Any other failure is handled the same way: it is
 * printed and turned into that empty result. The label_result column maps to keyId.
 */
package app.dao

import app.label2.ShortTermLabel
import env.AppPaths
import env.FileUtil
import services.ProfileStore
import java.sql.DriverManager

class ShortTermLabelDaoImpl : ProfileStore {
    override fun queryLabelsWithTimePeriod(
        labelId: Int,
        beginTime: Long,
        endTime: Long
    ): List<ShortTermLabel> {
        val databasePath = "${AppPaths.rootDirProvider().get()}${FileUtil.dataDir()}userProfile.db"
        val url = "jdbc:sqlite:$databasePath"
        // Catching Throwable means a missing file, a missing table or a driver error ends in a
        // printed message and the empty list at the end.
        try {
            DriverManager.getConnection(url)
                .use { conn ->
                    val sql =
                        "SELECT * FROM short_term_label WHERE generate_date >= $beginTime AND generate_date <= $endTime AND generator_id == $labelId "
                    val entities = ArrayList<ShortTermLabel>()
                    conn.createStatement().executeQuery("${sql}ORDER BY generate_date ASC")
                        .use { rs ->
                            while (rs.next()) {
                                val entity = ShortTermLabel()
                                entity.rowId = rs.getLong("_id")
                                entity.mGeneratorId = rs.getInt("generator_id")
                                entity.mGenerateDate = rs.getLong("generate_date")
                                entity.keyId = rs.getString("label_result")
                                entities.add(entity)
                            }
                        }
                    // Returning from inside the inline use blocks still closes the result set and
                    // the connection first.
                    return entities
                }
        } catch (e: Throwable) {
            println("ShortTermLabelDaoPCImpl-queryLabelsWithTimePerio: err msg " + e.message)
        }
        return emptyList()
    }

    override fun insertLabelsInTx(entities: List<ShortTermLabel>) {
        val databasePath = "${AppPaths.rootDirProvider().get()}${FileUtil.dataDir()}userProfile.db"
        val url = "jdbc:sqlite:$databasePath"
        try {
            // With ?.use, a null connection skips the whole write without any message.
            DriverManager.getConnection(url)
                ?.use { conn ->
                    conn.autoCommit = false
                    conn.createStatement().apply {
                        val createSql = """
                            CREATE TABLE IF NOT EXISTS short_term_label (
                                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                                generator_id INTEGER,
                                generate_date INTEGER,
                                label_result TEXT
                            );
                        """.trimIndent()
                        execute(createSql)
                    }
                    // Plain INSERT appends new rows on each call, with _id assigned by
                    // AUTOINCREMENT. Calling again with the same entities stores them a second
                    // time.
                    conn.prepareStatement("INSERT INTO short_term_label (generator_id, generate_date, label_result) VALUES (?, ?, ?)")
                        .use { statement ->
                            for (entity in entities) {
                                statement.setInt(1, entity.mGeneratorId)
                                statement.setLong(2, entity.mGenerateDate)
                                statement.setString(3, entity.keyId)
                                statement.addBatch()
                            }
                            statement.executeBatch()
                            statement.clearBatch()
                            conn.commit()
                        }
                }
        } catch (e: Throwable) {
            println("ShortTermLabelDaoPCImpl-insertInTx: err msg:" + e.message)
        }
    }

    override fun queryLabel(labelId: Int, beginTime: Long): ShortTermLabel? {
        val databasePath = "${AppPaths.rootDirProvider().get()}${FileUtil.dataDir()}userProfile.db"
        val url = "jdbc:sqlite:$databasePath"
        try {
            DriverManager.getConnection(url)
                .use { conn ->
                    val sql =
                        "SELECT * FROM short_term_label WHERE generate_date = $beginTime AND generator_id = $labelId "
                    conn.createStatement().executeQuery("${sql}ORDER BY generate_date ASC")
                        .use { rs ->
                            if (rs.next()) {
                                val entity = ShortTermLabel()
                                entity.rowId = rs.getLong("_id")
                                entity.mGeneratorId = rs.getInt("generator_id")
                                entity.mGenerateDate = rs.getLong("generate_date")
                                entity.keyId = rs.getString("label_result")
                                return entity
                            }
                        }
                }
        } catch (e: Throwable) {
            println("ShortTermLabelDaoPCImpl-queryLabel: err msg " + e.message)
        }
        // Reached when no row matches or when the query failed.
        return null
    }

    override fun deleteByGeneratorId(generatorId: Int) {
    }

}
