/*
 * Reads stored event packets from the proto_store table of datum.db under the app's root directory
 * and turns them into BaseEvent2 objects. The query keeps rows whose timestamp lies in the range
 * and whose type is one of the requested event types, sorted oldest first. Each row's proto bytes
 * are parsed into an EventPacket. EventPacketMapper then converts all packets into the output
 * list.
 */
package app.dao

import app.event.BaseEvent2
import app.log.Log2
import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.EventPacketMapper
import services.EventDao
import env.AppPaths
import env.FileUtil
import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet
import java.sql.Statement

/**
 *  功能：
 *  1、查询user profile需要的特征数据
 */
class EventPacketDao : EventDao {
    companion object {
        private const val TAG: String = "EventDaoPCImpl"
        private const val TABLE_NAME: String = "proto_store"
        private const val PROTO_COLUMN: String = "proto"
        private const val TIMESTAMP_COLUMN: String = "timestamp"
        private const val KEY_COLUMN: String = "type"
    }

    override fun getEventsBetweenTimes(eventTypes: Set<Int>, beginTime: Long, endTime: Long): List<BaseEvent2> {
        // 从数据库中查询规定时间窗口内的数据
        val packets: List<EventPacket> = queryEventsInRange(beginTime, endTime, eventTypes)
        if (packets.isEmpty()) {
            return listOf()
        }
        // 组装数据库返回数据
        val events: ArrayList<BaseEvent2> = ArrayList(packets.size)
        // Fills the list passed in, which is sized to the number of packets, so the converted
        // events are returned in the same timestamp order.
        EventPacketMapper.convertAll(packets, events)
        return events
    }

    private fun queryEventsInRange(beginTime: Long,
                                   endTime: Long,
                                   eventTypes: Set<Int>): List<EventPacket> {
        return queryEventPackets(beginTime, endTime, eventTypes)
    }

    private fun parsePacket(resultSet: ResultSet): EventPacket? {
        val bytes: ByteArray? = resultSet.getBytes(1)
        // A null proto column or bytes that fail to parse give null, and the caller skips that
        // row.
        if (bytes == null) {
            return null
        }
        try {
            return EventPacket.parseFrom(bytes)
        } catch (t: Throwable) {
            Log2.error(TAG, "getPacket, $t")
        }
        return null
    }

    private fun queryEventPackets(beginTime: Long,
                                  endTime: Long,
                                  eventTypes: Set<Int>): List<EventPacket> {
        // 拼接SQL语句
        val sql: StringBuilder = StringBuilder()
        // BETWEEN includes both ends, so an event stamped exactly at beginTime or endTime is
        // returned.
        sql.append("SELECT $PROTO_COLUMN FROM $TABLE_NAME")
            .append(" WHERE ")
            .append("$TIMESTAMP_COLUMN BETWEEN ").append(beginTime).append(" AND ").append(endTime)
            .append(" AND ")
            .append("$KEY_COLUMN IN (")
        for(type in eventTypes) {
            sql.append(type).append(",")
        }
        // 去除多余的逗号
        sql.deleteCharAt(sql.length-1)
        sql.append(") ")
            .append("ORDER BY timestamp ASC")

        // 用JDBC访问数据库，这里的userProfilePath需要是实际完整路径
        val databaseName: String? = AppPaths.rootDirProvider().get()
        val userProfilePath: String = "$databaseName${FileUtil.separator()}datum.db"
        // A new SQLite connection is opened for each query and closed after all rows have been
        // read.
        val connection: Connection = DriverManager.getConnection("jdbc:sqlite:${userProfilePath}")
        val stmt: Statement = connection.createStatement()
        val resultSet: ResultSet = stmt.executeQuery(sql.toString())
        val list: MutableList<EventPacket> = ArrayList()
        while (resultSet.next()) {
            val packet: EventPacket? = parsePacket(resultSet)
            packet?.run {
                list.add(this)
            }
        }
        resultSet.close()
        stmt.close()
        connection.close()
        return list
    }
}
