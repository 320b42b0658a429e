/*
 * Stores and reads long-term label rows in the long_term_label table of userProfile.db under the
 * app's root directory, using SQLite through JDBC. Each call opens its own connection and closes
 * it with use. Errors are printed and absorbed: a failed read returns null and a failed write
 * returns nothing.
 */
package app.dao

import app.label2.LongTermLabel
import services.LabelRepository
import env.AppPaths
import env.FileUtil
import java.sql.Connection
import java.sql.DriverManager
import java.sql.Statement

/**
 *  功能：基于 SQLite 的长期标签读写
 */
class LongTermLabelDaoImpl : LabelRepository {

    override fun queryLatestLabel(generatorId: Int, dataCycle: Int): LongTermLabel? {
        // 路径需要是实际完整路径
        val databaseName: String? = AppPaths.rootDirProvider().get()
        val url: String = "jdbc:sqlite:${databaseName}${FileUtil.separator()}userProfile.db"
        return try {
            val connection: Connection = DriverManager.getConnection(url)
            connection.use {
                var result: LongTermLabel? = null

                val sql: String =
                    "SELECT * FROM long_term_label " +
                            "WHERE generator_id == $generatorId AND data_cycle == $dataCycle "
                // Sorting by generate_date in descending order with LIMIT 1 returns only the
                // newest label for this generator and data cycle. If there is no match, result
                // stays null.
                it.createStatement().executeQuery(sql + "ORDER BY generate_date DESC LIMIT 1")
                    .use { resultSet ->
                        if (resultSet.next()) {
                            result = LongTermLabel()
                            result!!.rowId = resultSet.getLong("_id")
                            result!!.mGeneratorId = resultSet.getInt("generator_id")
                            result!!.mGenerateDate = resultSet.getLong("generate_date")
                            result!!.mDataCycle = resultSet.getInt("data_cycle")
                            result!!.mLabelResult = resultSet.getString("label_result")
                        }
                    }
                result
            }
        } catch (t: Throwable) {
            println("LongTermLabelDaoPCImpl-queryLatestLabel: err msg :${t.message}")
            null
        }
    }

    override fun insertLabel(entity: LongTermLabel) {
        val databaseName: String? = AppPaths.rootDirProvider().get()
        val databasePath: String = "${databaseName}${FileUtil.separator()}userProfile.db"
        println("LongTermLabelDaoPCImpl insert: $databasePath")
        val url: String = "jdbc:sqlite:$databasePath"
        try {
            val connection: Connection = DriverManager.getConnection(url)
            connection.use {
                // Auto-commit is off, so the table creation and the insert are committed as two
                // separate steps.
                it.autoCommit = false
                val stmt: Statement = it.createStatement()
                val createTableSQL: String = "CREATE TABLE IF NOT EXISTS long_term_label (\n" +
                        "    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                        "    generator_id INTEGER,\n" +
                        "    generate_date INTEGER,\n" +
                        "    data_cycle INTEGER,\n" +
                        "    label_result TEXT\n" +
                        ");"
                // CREATE TABLE IF NOT EXISTS lets the first insert create the table. Reads made
                // before any insert fail inside the try and return null.
                stmt.execute(createTableSQL)
                it.commit()
                val addSQL: String = "INSERT INTO long_term_label " +
                        "(generator_id, generate_date, data_cycle, label_result)" +
                        " VALUES (?, ?, ?, ?)"
                // _id is not set here. It is given by AUTOINCREMENT, so the entity's rowId is not
                // written.
                it.prepareStatement(addSQL).use { pstmt ->
                    pstmt.setInt(1, entity.mGeneratorId)
                    pstmt.setLong(2, entity.mGenerateDate)
                    pstmt.setInt(3, entity.mDataCycle)
                    pstmt.setString(4, entity.mLabelResult)
                    pstmt.addBatch()
                    pstmt.executeBatch()
                    pstmt.clearBatch()
                    it.commit()
                }
            }
        } catch (t: Throwable) {
            println("LongTermLabelDaoPCImpl-insert: err msg ${t.message}")
        }
    }

    override fun deleteExpiredLabels(generatorId: Int, dataCycle: Int, dataExpiredCount: Int) {
    }
}
