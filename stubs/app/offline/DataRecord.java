// Stand-in for the Baidu place SDK's base of the offline database rows (DataRecord).
package app.offline;

public abstract class DataRecord {
}
