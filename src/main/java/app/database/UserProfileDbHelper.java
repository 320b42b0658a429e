package app.database;

import android.content.Context;

import com.oplus.deepthinker.internal.api.io.IOUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeLongTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.AttributeShortTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.LongTermLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ODinAppRecLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ODinCulturalSportEventDao;
import com.oplus.deepthinker.basic.datarepo.dataengine.greendao.ODinLabelV2Dao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.OpenLabelDao;
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.greendao.ShortTermLabelDao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class UserProfileDbHelper extends DatabaseOpenHelper {

    private static final String DB_NAME = "user_profile.db";
    private static final int DB_VERSION = 9;
    private static final String DB_TAG = "DbOpenHelper";
    private static final int DB_OLD_VERSION_3 = 3;
    private static final int DB_NEW_VERSION_4 = 4;

    /**
     * Set only by getEncryptHelper, and null until that call succeeds; close skips it while it is
     * null.
     */
    private SQLiteOpenHelper encryptHelper;

    public UserProfileDbHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
        // SQLCipher's native libraries must be loaded before any encrypted connection is opened
        // through this helper.
        SQLiteDatabase.loadLibs(context);
    }

    public static void deleteDatabase(Context context) {
        IOUtils.deleteDatabase(context, DB_NAME);
    }

    @Override
    public void onCreate(Database db) {
        OplusLog.i(DB_TAG, "GreenDao onCreate, DB_NAME: " + DB_NAME);
        createTables(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        OplusLog.i(DB_TAG, "GreenDao onUpgrade, DB_NAME : " + DB_NAME
                + ", DB_OLD_VERSION : " + oldVersion
                + ", DB_NEW_VERSION : " + newVersion);
        // The steps cascade because each sets oldVersion to the version it produced. An old
        // version of 3 runs every block below and ends by dropping ODin_label_V2, while an old
        // version of 6 starts at the cultural sport event step.
        if (oldVersion <= DB_OLD_VERSION_3) {
            dropLegacyLabelTables(db);
            ShortTermLabelDao.createTable(db, true);
            LongTermLabelDao.createTable(db, true);
            OpenLabelDao.createTable(db, true);
            OplusLog.i(DB_TAG, "onUpgrade,create ODinLabel,ShortTermLabelDao,LongTermLabelDao,"
                    + "OpenLabelDao,drop BaseUserLabelDao,AppLabelDao");
            oldVersion = DB_NEW_VERSION_4;
        }
        if (oldVersion == DB_NEW_VERSION_4) {
            // ODin_label is replaced by ODin_label_V2 here, and the last step of the chain then
            // drops the V2 table as well.
            dropOdinLabelTable(db);
            ODinLabelV2Dao.createTable(db, true);
            oldVersion = DB_NEW_VERSION_4 + 1;
        }
        if (oldVersion == DB_NEW_VERSION_4 + 1) {
            OplusLog.i(DB_TAG, "onUpgrade:create ODin rec table");
            ODinAppRecLabelDao.createTable(db, true);
            oldVersion = DB_NEW_VERSION_4 + 2;
        }
        if (oldVersion == DB_NEW_VERSION_4 + 2) {
            OplusLog.i(DB_TAG, "onUpgrade:create ODin cultural sport event table");
            ODinCulturalSportEventDao.createTable(db, true);
            oldVersion = DB_NEW_VERSION_4 + 3;
        }
        if (oldVersion == DB_NEW_VERSION_4 + 3) {
            OplusLog.i(DB_TAG, "onUpgrade:create attribute item dao table");
            AttributeLongTermLabelDao.createTable(db, true);
            AttributeShortTermLabelDao.createTable(db, true);
            oldVersion = DB_NEW_VERSION_4 + 4;
        }
        // This is the last step of the chain, and oldVersion is not bumped afterwards, so it stays
        // at 8 when the method returns.
        if(oldVersion == DB_NEW_VERSION_4+4) {
            OplusLog.i(DB_TAG, "onUpgrade: drop ODinLabelV2 table");
            dropOdinLabelV2Table(db);
        }
    }

    /**
     * Produces the same set of tables the upgrade chain ends with, so neither ODin label table is
     * created for a fresh database.
     */
    private void createTables(Database db) {
        ShortTermLabelDao.createTable(db, true);
        LongTermLabelDao.createTable(db, true);
        OpenLabelDao.createTable(db, true);
        ODinAppRecLabelDao.createTable(db, true);
        ODinCulturalSportEventDao.createTable(db, true);
        AttributeLongTermLabelDao.createTable(db, true);
        AttributeShortTermLabelDao.createTable(db, true);
    }

    private void dropOdinLabelTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS ODin_label");
    }


    private void dropOdinLabelV2Table(Database db) {
        db.execSQL("DROP TABLE IF EXISTS ODin_label_V2");
    }

    private void dropLegacyLabelTables(Database db) {
        db.execSQL("DROP TABLE IF EXISTS default_user_label");
        db.execSQL("DROP TABLE IF EXISTS default_app_label");
    }

    @Override
    public synchronized void close() {
        // An IllegalStateException from the encrypted helper is logged rather than thrown, so the
        // base helper's close still runs.
        try {
            if (encryptHelper != null) {
                encryptHelper.close();
            }
        } catch (IllegalStateException e) {
            OplusLog.w("DbOpenHelper", "Error while closing EncryptHelper: " + e.getMessage());
        }
        super.close();
    }

    /**
     * Get the encrypted SQLiteOpenHelper held by greenDAO, obtained via reflection.
     *
     * @return EncryptHelper
     */
    public SQLiteOpenHelper getEncryptHelper() {
        try {
            // Looks up checkEncryptedHelper on greenDAO's base class, because getDeclaredMethod on
            // this subclass would not find an inherited method.
            Class<?> greenDao = Class.forName("org.greenrobot.greendao.database.DatabaseOpenHelper");
            Method method = greenDao.getDeclaredMethod("checkEncryptedHelper");
            method.setAccessible(true);
            encryptHelper = (SQLiteOpenHelper) method.invoke(this);
        } catch (NoSuchMethodException | ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            OplusLog.e(DB_TAG, "getEncryptHelper error:" + e.getMessage());
        }
        // On any reflection failure, this returns the helper cached earlier, or null if none was
        // ever obtained.
        return encryptHelper;
    }

    @Override
    public void onOpen(android.database.sqlite.SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on every open after the base setup: a 4096-byte memory map, write-ahead logging,
        // and synchronous 0 so SQLite does not wait for writes to reach storage.
        db.execSQL("PRAGMA mmap_size = 4096");
        db.execSQL("PRAGMA journal_mode = WAL");
        db.execSQL("PRAGMA fullfsync = false");
        db.execSQL("PRAGMA synchronous = 0");
        // This SQLCipher setting stops the library from wiping its memory allocations when it
        // frees them.
        db.execSQL("PRAGMA cipher_memory_security = OFF");
    }
}
