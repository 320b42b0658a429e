/*
 * Builds a CREATE INDEX IF NOT EXISTS statement from an index name, a table name and a column list
 * by plain string concatenation.
 */
package database2

class IndexSqlBuilder {

    companion object {
        /**
         * 创建Index的SQL语句拼接算法
         * @param indexName              Index名称
         * @param tableName              需要建立Index的表名称
         * @param indexColumnList        需要建立Index的字段列表
         * @return Sql语句
         */
        fun buildCreateIndexSql(indexName: String, tableName: String, indexColumnList: List<String>?): String? {
            // An empty table name gives null instead of a statement.
            if (tableName.isEmpty()) {
                return null
            }
            val sqlBuilder = StringBuilder()
            sqlBuilder.append("CREATE INDEX IF NOT EXISTS $indexName ON $tableName")
            // A null or empty column list adds no parentheses. For index i on table t with columns
            // ["a","b"], the result is "CREATE INDEX IF NOT EXISTS i ON t(a, b)", with no space
            // before the parenthesis.
            if (!indexColumnList.isNullOrEmpty()) {
                sqlBuilder.append("(")
                indexColumnList.forEachIndexed { index, column ->
                    if (index == 0) {
                        sqlBuilder.append(column)
                    } else {
                        sqlBuilder.append(", $column")
                    }
                }
                sqlBuilder.append(")")
            }
            return sqlBuilder.toString()
        }
    }
}
