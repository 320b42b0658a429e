/*
 * Copies the rows a content provider returns for a uri into one length-prefixed binary file, and
 * rebuilds that provider's table from such a file. Backup takes each column's type from its first
 * non-null value. It then writes a header of three big-endian ints (total byte count, total field
 * count, JSON length), a JSON map of column name to Cursor type, and every field as a 4-byte
 * length plus its bytes, row after row in the map's key order. Restore reads the whole file into
 * memory and checks the total against the file size. It keeps only the columns the target table
 * still has, then replaces the table's rows by deleting all of them and bulk inserting the decoded
 * ones.
 */
package com.oplus.elvivia.internal.backuprestore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Triple;

/**
 * BackupTableHelper helper to backup table content to file or restore file to table.
 */
public class BackupTableHelper {
    private static final String TAG = "ElviViaBackupTableHelper";

    // 读取游标的列名和类型
    private static final int INIT_COMMON_COLUMN = 0;
    // 取备份列与当前表列的交集
    private static final int PARSE_COMMON_COLUMN = 1;

    /**
     * 备份表数据到文件
     *
     * @param context 上下文
     * @param uri 需要备份数据的uri
     * @param whereClause 判断条件
     * @param fileDescriptor 保存数据的文件描述符
     */
    public static void backupTableToFile(Context context, Uri uri, String[] projection, String whereClause,
                                         FileDescriptor fileDescriptor) {
        // Null inputs end the call with only a warning, so nothing is written to the descriptor.
        if (context == null || uri == null || fileDescriptor == null) {
            OplusLog.w(TAG, "backupTable2File context, uri or fileDescriptor is null, return.");
            return;
        }
        OplusLog.d(TAG, "backupTable2File uri = " + uri + ", whereClause = " + whereClause);
        // A null projection asks for all columns, and the where clause is passed with no selection
        // arguments; try-with-resources closes the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(uri,
            projection, whereClause, null, null)) {
            if (cursor == null) {
                OplusLog.w(TAG, "backupTable2File cursor is null!");
                return;
            }
            // The type scan leaves the cursor past the last row, which is why moveToFirst is
            // needed below before the data are assembled; an empty map means the query returned no
            // rows.
            Map<String, Integer> commonColumnNameTypeMap = getCommonColumnNameTypeMap(
                INIT_COMMON_COLUMN, null, cursor);
            if (commonColumnNameTypeMap.isEmpty()) {
                OplusLog.w(TAG, "backupTable2File commonColumnNameTypeMap is empty, return.");
                return;
            }
            List<byte[]> assembleDataList = null;
            if (cursor.moveToFirst()) {
                assembleDataList = assembleBackupData(cursor, commonColumnNameTypeMap);
            } else {
                OplusLog.w(TAG, "backupTable2File cursor move to first failed.");
            }

            // If the cursor could not rewind, the null list makes the save return false and leaves
            // the file unwritten.
            boolean isSaveSuccess = saveAssembleDataToFile(assembleDataList, fileDescriptor);
            if (isSaveSuccess) {
                OplusLog.i(TAG, "backupTable2File " + uri + " is success.");
            }
        } catch (Exception e) {
            // Any failure, such as getColumnIndexOrThrow on a missing column, is only logged here,
            // and the caller gets no signal.
            OplusLog.e(TAG, "backupTable2File exception = " + e);
        }
    }

    /**
     * Needs the cursor on its first row and a non-empty map, and returns the chunks in write
     * order. Example: if columns a (FIELD_TYPE_STRING, 3) and b (FIELD_TYPE_BLOB, 4) iterate as a
     * then b, a row a="hi", b={1,2} gives 12 data bytes, the JSON {"a":3,"b":4} is 13 bytes, and
     * the header becomes 37, 2, 13.
     */
    private static List<byte[]> assembleBackupData(Cursor backupCursor, Map<String, Integer> commonColumnNameTypeMap) {
        List<byte[]> columnByteList = new ArrayList<>();
        // Counts fields across all rows (rows times columns), not columns; restore divides it by
        // the column count to bound the number of rows.
        int backLoopIndex = 0;
        int assembleTotalByteCount = 0;
        do {
            List<byte[]> columnNameTypeBytes = new ArrayList<>();
            // Each row iterates the same keySet, so fields keep one order, the same order the JSON
            // below lists its keys in; restore assigns fields to columns by this position alone.
            for (String columnName : commonColumnNameTypeMap.keySet()) {
                appendColumnBytes(backupCursor, columnName, columnNameTypeBytes);
                backLoopIndex += 1;
            }

            // 统计当前一行数据的字节数
            for (byte[] bytes : columnNameTypeBytes) {
                // Each row adds both its 4-byte length prefixes and its value bytes.
                assembleTotalByteCount += bytes.length;
            }
            columnByteList.addAll(columnNameTypeBytes);
        } while (backupCursor.moveToNext());

        // 统计'总字节数+列数+列名类型json字段长度+列名类型json字段内容'组装的字节数
        Gson gson = new Gson();
        String commonColumnNameTypeJson = gson.toJson(commonColumnNameTypeMap);
        byte[] jsonBytes = commonColumnNameTypeJson.getBytes(StandardCharsets.UTF_8);
        assembleTotalByteCount += jsonBytes.length;
        // 12 is the three 4-byte header ints; because the total includes them, it equals the final
        // file length, which restore checks.
        int assembleHeadByteCount = 12;
        assembleTotalByteCount += assembleHeadByteCount;

        // 文件组装
        List<byte[]> assembleByteList = new ArrayList<>();
        if (columnByteList.isEmpty()) {
            OplusLog.w(TAG, "assembleBackupData columnByteList is empty.");
            return assembleByteList;
        }

        // 总字节数4字节/列数4字节/列名类型json字段长度4字节/列名类型json字段内容/数据内容
        assembleByteList.add(intToBytes(assembleTotalByteCount));
        assembleByteList.add(intToBytes(backLoopIndex));
        assembleByteList.add(intToBytes(jsonBytes.length));
        assembleByteList.add(jsonBytes);
        assembleByteList.addAll(columnByteList);

        OplusLog.d(TAG, "assembleBackupData totalByteCount = " + assembleTotalByteCount
            + ", columnCount = " + backLoopIndex + ", backupColumnNameTypeBytesLength = " + jsonBytes.length
            + ", commonColumnNameTypeJson = " + commonColumnNameTypeJson);
        return assembleByteList;
    }

    private static void appendColumnBytes(Cursor cursor, String columnName, List<byte[]> cursorByteList) {
        // The type is read per row, so a BLOB column whose value is null in this row takes the
        // string path and is written as an empty field.
        int cursorFieldValueType = cursor.getType(cursor.getColumnIndexOrThrow(columnName));
        if (cursorFieldValueType == Cursor.FIELD_TYPE_BLOB) { // 字段类型为字节流（BLOB或blob）
            byte[] dataBlobBytes = cursor.getBlob(cursor.getColumnIndexOrThrow(columnName));
            cursorByteList.add(intToBytes(dataBlobBytes.length));
            cursorByteList.add(dataBlobBytes);
        } else { // 字段类型除了blob以外的类型
            String dataCursorValue = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
            // Null and empty values both become a zero-length field, so restore yields "" rather
            // than null.
            if (TextUtils.isEmpty(dataCursorValue)) {
                dataCursorValue = "";
            }
            // The prefix is the UTF-8 byte count, not the character count: "é" is one character
            // but gets length 2.
            cursorByteList.add(intToBytes(dataCursorValue.getBytes(StandardCharsets.UTF_8).length));
            cursorByteList.add(dataCursorValue.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns true only after every chunk has been written and synced; a null or empty list writes
     * nothing.
     */
    private static boolean saveAssembleDataToFile(List<byte[]> assembleByteList, FileDescriptor fileDescriptor) {
        if (assembleByteList == null || assembleByteList.isEmpty()) {
            OplusLog.w(TAG, "isSaveAssembleData2File assembleByteList is null or empty, return.");
            return false;
        }

        // 将'总字节数+列数+列名类型json字段长度+列名类型json字段内容+数据内容'写入到文件中
        boolean isDataSaveSuccess = false;
        try (FileOutputStream output = new FileOutputStream(fileDescriptor)) {
            for (byte[] buffer : assembleByteList) {
                output.write(buffer, 0, buffer.length);
            }
            output.flush();
            // sync pushes the bytes to storage before success is reported.
            output.getFD().sync();
            isDataSaveSuccess = true;
        } catch (IOException e) {
            OplusLog.e(TAG, "isSaveAssembleData2File exception = " + e);
        }
        // The list is emptied whether or not the write succeeded.
        assembleByteList.clear();
        return isDataSaveSuccess;
    }

    /**
     * 从文件中恢复表数据
     *
     * @param context 上下文
     * @param uri 需要恢复数据的uri
     * @param fileDescriptor 包含恢复数据的文件描述符
     */
    public static void restoreFileToTable(Context context, Uri uri, FileDescriptor fileDescriptor) {
        if (context == null || uri == null || fileDescriptor == null) {
            OplusLog.w(TAG, "restoreFile2Table context, uri or fileDescriptor is null, return.");
            return;
        }
        OplusLog.d(TAG, "restoreFile2Table uri = " + uri);
        try (FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
             ByteArrayOutputStream byteArray = new ByteArrayOutputStream()) {
            // Queries with no projection only to learn the target table's current column names;
            // its rows are not read.
            Cursor commonColumnCursor = context.getContentResolver().query(uri, null, null, null, null);
            if (commonColumnCursor == null) {
                OplusLog.w(TAG, "restoreFile2Table cursor is null!");
                return;
            }

            // 读取文件中的字节数据
            try (Cursor cursor = commonColumnCursor) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                // The whole file is buffered in memory in 4 KB reads before any parsing.
                while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
                    byteArray.write(buffer, 0, bytesRead);
                }
                byte[] restoreBytes = byteArray.toByteArray();
                // An empty file returns before the delete, so the table is left untouched.
                if (restoreBytes.length == 0) {
                    OplusLog.w(TAG, "restoreFile2Table restoreBytes length is 0, return.");
                    return;
                }
                parseRestoreData(context, uri, cursor, restoreBytes);
            }
        } catch (Exception e) {
            OplusLog.e(TAG, "restoreFile2Table exception = " + e);
        }
    }

    /**
     * Returns the parsed map, or an empty map when the JSON is malformed; the caller treats null
     * and empty alike.
     */
    private static Map<String, Integer> parseColumnNamesType(String backupColumnNameTypeContent) {
        Map<String, Integer> backupColumnNamesTypeMap = new HashMap<>();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Integer>>() {}.getType();
            backupColumnNamesTypeMap = gson.fromJson(backupColumnNameTypeContent, type);
        } catch (JsonParseException e) {
            OplusLog.e(TAG, "buildBackupColumnNamesType parse error = " + e);
        }
        return backupColumnNamesTypeMap;
    }

    /**
     * Pair order follows the map's key order, so pair i describes the i-th field of every row in
     * the file.
     */
    private static List<Pair<String, Integer>> buildNameAndTypePairs(Map<String, Integer> columnNamesTypeMap) {
        List<Pair<String, Integer>> pairList = new ArrayList<>();
        for (String columnName : columnNamesTypeMap.keySet()) {
            Pair<String, Integer> columnNamePair = new Pair<>(columnName, columnNamesTypeMap.get(columnName));
            pairList.add(columnNamePair);
        }
        OplusLog.w(TAG, "buildNameAndTypePairs pairList = " + pairList);
        return pairList;
    }

    /**
     * Walks the fields after the header, builds one ContentValues per complete row and hands the
     * rows to restoreDataToDb; stops without touching the table if the header or column map is
     * unusable.
     */
    private static void parseRestoreData(Context context, Uri uri, Cursor commonColumnCursor,
        byte[] restoreBytes) {
        Triple<String, Integer, Integer> restoreHeadData = parseRestoreDataHead(restoreBytes);
        if (restoreHeadData == null) {
            return;
        }

        String backupColumnNameTypeContent = restoreHeadData.getFirst();
        int position = restoreHeadData.getSecond();
        int columnCount = restoreHeadData.getThird();

        Map<String, Integer> backupColumnNamesTypeMap = parseColumnNamesType(backupColumnNameTypeContent);
        if (backupColumnNamesTypeMap == null || backupColumnNamesTypeMap.isEmpty()) {
            OplusLog.w(TAG, "parseRestoreData backupColumnNamesTypeMap is null or empty, return.");
            return;
        }

        Map<String, Integer> commonColumnNamesTypeMap = getCommonColumnNameTypeMap(PARSE_COMMON_COLUMN,
            backupColumnNamesTypeMap, commonColumnCursor);
        if (commonColumnNamesTypeMap.isEmpty()) {
            OplusLog.w(TAG, "parseRestoreData commonColumnNamesTypeMap is empty, return.");
            return;
        }

        List<Pair<String, Integer>> backupColumnNameTypePairs = buildNameAndTypePairs(backupColumnNamesTypeMap);
        List<Pair<String, Integer>> commonColumnNameTypePairs = buildNameAndTypePairs(commonColumnNamesTypeMap);

        ContentValues contentValues = new ContentValues();
        List<ContentValues> contentValuesList = new ArrayList<>();
        int fieldCount = 0;
        while (position < restoreBytes.length) {
            // Caps the rows at field count divided by column count: with 12 fields and 4 columns
            // the loop breaks only once more than 3 rows are collected.
            if (contentValuesList.size() > columnCount / backupColumnNameTypePairs.size()) {
                OplusLog.w(TAG, "prevent endless loops from causing OOM. contentValuesList.size = "
                    + contentValuesList.size());
                break;
            }
            // Each field is a 4-byte length then that many bytes; position moves past both, and
            // the value is sliced back from the new position.
            byte[] columnLengthBytes = Arrays.copyOfRange(restoreBytes, position, position + 4);
            int columnLength = readInt(columnLengthBytes);
            position += 4 + columnLength;
            byte[] columnValue = Arrays.copyOfRange(restoreBytes, position - columnLength, position);
            // Pairs match on name and type, and the common map keeps the backup types, so a name
            // match is enough. Fields of columns the table no longer has are skipped but still
            // consumed, which keeps position aligned.
            if (commonColumnNameTypePairs.contains(backupColumnNameTypePairs.get(fieldCount))) {
                String dbColumnName = backupColumnNameTypePairs.get(fieldCount).first;
                int columnFiledValueType = backupColumnNameTypePairs.get(fieldCount).second;
                // The type comes from the backup header, not from each row, so a BLOB column is
                // restored as bytes even where its field was written from a string.
                if (columnFiledValueType == Cursor.FIELD_TYPE_BLOB) {
                    contentValues.put(dbColumnName, columnValue);
                } else {
                    // Every non-BLOB value, numbers included, is handed to the provider as text.
                    contentValues.put(dbColumnName, new String(columnValue, StandardCharsets.UTF_8));
                }
            }

            // A row is added only after its last column, so a trailing partial row is dropped.
            if (fieldCount == backupColumnNameTypePairs.size() - 1) {
                contentValuesList.add(contentValues);
                contentValues = new ContentValues();
                fieldCount = 0;
            } else {
                fieldCount += 1;
            }
        }
        restoreDataToDb(context, uri, contentValuesList);
    }

    /**
     * Returns the JSON text, the offset of the first field and the total field count, or null when
     * the stored total differs from the file length.
     */
    private static Triple<String, Integer, Integer> parseRestoreDataHead(byte[] restoreBytes) {
        byte[] totalByteCountLength = Arrays.copyOfRange(restoreBytes, 0, 4);
        int totalByteLength = readInt(totalByteCountLength);

        byte[] columnCountLength = Arrays.copyOfRange(restoreBytes, 4, 8);
        int columnCount = readInt(columnCountLength);

        byte[] columnNamesLengthBytes = Arrays.copyOfRange(restoreBytes, 8, 12);
        int columnNamesLength = readInt(columnNamesLengthBytes);
        // 目的是读取列名json字段内容，因此坐标从第12个字节开始计数
        byte[] columnNamesJsonBytes = Arrays.copyOfRange(restoreBytes, 12, 12 + columnNamesLength);
        String backupColumnNameTypeContent = new String(columnNamesJsonBytes, StandardCharsets.UTF_8);
        // Fields start right after the JSON: a 13-byte JSON puts the first field at offset 25.
        int position = 12 + columnNamesLength;
        OplusLog.d(TAG, "parseRestoreDataHead totalByteLength = " + totalByteLength
            + ", restoreBytes = " + restoreBytes.length + ", columnCount = " + columnCount
            + ", columnNamesLength = " + columnNamesLength
            + ", backupColumnNameTypeContent = " + backupColumnNameTypeContent
            + ", position = " + position);
        // 校验总字节数是否正确
        if (totalByteLength != restoreBytes.length) {
            OplusLog.w(TAG, "parseRestoreDataHead check head data failed, return null.");
            return null;
        }
        return new Triple<>(backupColumnNameTypeContent, position, columnCount);
    }

    private static void restoreDataToDb(Context context, Uri uri, List<ContentValues> contentValuesList) {
        OplusLog.d(TAG, "restoreData2DB contentValuesList size = " + contentValuesList.size());
        // 恢复所有列到数据库中
        ContentValues[] contentValues = new ContentValues[contentValuesList.size()];
        for (int index = 0; index < contentValuesList.size(); index++) {
            ContentValues value = contentValuesList.get(index);
            // Rows are inserted without their old _id values, so ids are not carried over from the
            // backup.
            if (value.containsKey("_id")) {
                value.remove("_id");
            }
            contentValues[index] = value;
        }

        try {
            // Delete runs before insert so the restore replaces the table's contents; zero decoded
            // rows leave the table empty, and a failing delete skips the insert.
            int deleteResult = context.getContentResolver().delete(uri, null, null);
            int bulkInsertResult = context.getContentResolver().bulkInsert(uri, contentValues);
            OplusLog.d(TAG, "restoreData2DB " + uri
                + ", deleteResult = " + deleteResult + ", bulkInsertResult = " + bulkInsertResult);
        } catch (Exception e) {
            OplusLog.d(TAG, "restoreData2DB exception " + e);
        }

        // The array holds the same objects as the list, so both loops empty the same row maps.
        for (int index = 0; index < contentValues.length; index++) {
            contentValues[index].clear();
        }
        for (ContentValues values : contentValuesList) {
            values.clear();
        }
        contentValuesList.clear();
    }

    /**
     * INIT scans a data cursor for each column's type, and PARSE intersects a backup map with a
     * cursor's column names; any other operation returns an empty map.
     */
    private static Map<String, Integer> getCommonColumnNameTypeMap(
        int operation, Map<String, Integer> backupColumnNamesTypeMap, Cursor cursor) {
        Map<String, Integer> commonColumnNameTypeMap = new HashMap<>();
        if (operation == INIT_COMMON_COLUMN) {
            // This advances onto the first row, because getType reports the type of the value in
            // the current row, so each column takes the type of its first non-null value across
            // the rows. backupTableToFile rewinds with moveToFirst before writing data.
            if (!cursor.moveToNext()) {
                OplusLog.d(TAG, "getCommonColumnNameTypeMap cursor is not exist data, return.");
                return commonColumnNameTypeMap;
            }
            String[] supportColumnNameList = cursor.getColumnNames();
            OplusLog.d(TAG, "getCommonColumnNameTypeMap supportColumnNameList = "
                + Arrays.stream(supportColumnNameList).collect(Collectors.toList()));
            do {
                for (String columnName : supportColumnNameList) {
                    Integer recordedType = commonColumnNameTypeMap.get(columnName);
                    // Once a non-NULL type is recorded it stays, so a column that is null in every
                    // row keeps FIELD_TYPE_NULL (0) and is written through the string path.
                    if (recordedType == null || recordedType == Cursor.FIELD_TYPE_NULL) {
                        int filedTypeValue = cursor.getType(cursor.getColumnIndexOrThrow(columnName));
                        commonColumnNameTypeMap.put(columnName, filedTypeValue);
                    }
                }
            } while (cursor.moveToNext());
        } else if (operation == PARSE_COMMON_COLUMN) {
            // Only the cursor's column names are used here; its rows are never read.
            List<String> supportColumnNameList = Arrays.stream(cursor.getColumnNames()).collect(Collectors.toList());
            OplusLog.d(TAG, "getCommonColumnNameTypeMap supportColumnNameList = " + supportColumnNameList);
            if (backupColumnNamesTypeMap == null) {
                OplusLog.w(TAG, "getCommonColumnNameTypeMap columnNamesTypeMap is null, return.");
                return commonColumnNameTypeMap;
            }

            Set<String> backColumnNameSet = backupColumnNamesTypeMap.keySet();
            OplusLog.d(TAG, "getCommonColumnNameTypeMap backColumnNameSet = "
                + Arrays.asList(backColumnNameSet));
            for (String columnName : backColumnNameSet) {
                // Backup columns missing from the table are dropped, and table columns absent from
                // the backup get no values on restore.
                if (supportColumnNameList.contains(columnName)) {
                    int filedTypeValue = backupColumnNamesTypeMap.get(columnName);
                    commonColumnNameTypeMap.put(columnName, filedTypeValue);
                }
            }
        } else {
            OplusLog.w(TAG, "getCommonColumnNameTypeMap unknown operate = " + operation);
        }
        OplusLog.d(TAG, "getCommonColumnNameTypeMap commonColumnNameTypeMap = "
            + Arrays.asList(commonColumnNameTypeMap));
        return commonColumnNameTypeMap;
    }

    /**
     * Big-endian with the most significant byte first: 300 becomes {0, 0, 1, 44}.
     */
    private static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value & 0xFF);
        bytes[2] = (byte) ((value >> 8) & 0xFF);
        bytes[1] = (byte) ((value >> 16) & 0xFF);
        bytes[0] = (byte) ((value >> 24) & 0xFF);
        return bytes;
    }

    /**
     * Inverse of intToBytes, reading bytes[0] as most significant, so a top bit set there gives a
     * negative result.
     */
    private static int readInt(byte[] bytes) {
        int result = ((bytes[3] & 0xFF));
        result += ((bytes[2] & 0xFF) << 8);
        result += ((bytes[1] & 0xFF) << 16);
        result += ((bytes[0] & 0xFF) << 24);
        return result;
    }
}
