/*
 * Writes OpenLabel records into the open_label table of an SQLite file named userProfile.db, found
 * by joining the app root directory and the data directory. insertLabels opens its own connection,
 * creates the table if needed, batches one row per entity and commits them all in a single
 * transaction before closing.
 */
package app.dao

import app.label2.OpenLabel
import env.AppPaths
import env.FileUtil
import services.OpenLabelRepository
import java.sql.DriverManager

class OpenLabelDaoImpl : OpenLabelRepository {
    override fun findByOpenIds(keyIds: Set<Int>): List<OpenLabel> {
        return emptyList()
    }

    override fun insertLabels(entities: List<OpenLabel>) {
        val url = "${AppPaths.rootDirProvider().get()}${FileUtil.dataDir()}userProfile.db"
        val connection = DriverManager.getConnection("jdbc:sqlite:$url")
        // With auto-commit off, no row in the batch is written until the commit below.
        connection.autoCommit = false

        val statement = connection.createStatement()
        val createSql = """
            CREATE TABLE IF NOT EXISTS open_label (
                _id INTEGER PRIMARY KEY AUTOINCREMENT,
                open_id INTEGER,
                generate_date INTEGER,
                label_result TEXT
            );
        """.trimIndent()
        statement.execute(createSql)
        val preparedStatement =
            connection.prepareStatement("INSERT OR REPLACE INTO open_label (open_id, generate_date, label_result) VALUES (?, ?, ?)")
        // An empty list still creates the table and commits an empty batch.
        for (entity in entities) {
            preparedStatement.setInt(1, entity.mOpenId)
            preparedStatement.setLong(2, entity.mGenerateDate)
            preparedStatement.setString(3, entity.labelResult)
            preparedStatement.addBatch()
        }
        preparedStatement.executeBatch()
        connection.commit()
        preparedStatement.clearBatch()

        preparedStatement.close()
        statement.close()
        connection.close()
    }

    override fun cleanUp(invalidKeys: List<OpenLabel>?) {
    }

}
