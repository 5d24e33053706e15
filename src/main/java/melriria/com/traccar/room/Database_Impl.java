/*
 * Room database implementation for schema version 1, with the single table notifications.
 * createOpenHelper supplies callbacks that create, drop, open and validate the table. Room
 * compares the recorded identity hash with the expected one to choose between creating, migrating
 * or accepting the file. The invalidation tracker watches notifications, so observable queries
 * re-run after writes. clearAllTables deletes every row, and the DAO is built lazily once per
 * database instance.
 */
package melriria.com.traccar.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class Database_Impl extends Database {
    private volatile NotificationsDao _notificationsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version. The two hash strings are the schema identity values that
        // Room checks against room_master_table when opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The Java int, long and boolean fields become NOT NULL INTEGER columns, strings
                // become nullable TEXT, and notificationId is the primary key. This SQL must match
                // the column set in validateMigration exactly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `pushType` INTEGER NOT NULL, `pushLastStatus` TEXT, `pushNumber` INTEGER NOT NULL, `pushId` INTEGER NOT NULL, `departmentId` INTEGER NOT NULL, `departmentName` TEXT, `siteId` INTEGER NOT NULL, `siteName` TEXT, `statusUpdatedByName` TEXT, `statusUpdatedById` INTEGER NOT NULL, `statusUpdatedByDesig` TEXT, `statusUpdatedOnAt` TEXT, `timestampMillis` INTEGER NOT NULL, `newNotification` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity in Room's bookkeeping table, so the next open
                // recognises the file as already created.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"74f1d90f0a2c2666f128cda5a91c7c9a\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when the database is rebuilt destructively; createAllTables runs
                // afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `notifications`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is set up, because the tracker works
                // through this open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Builds the expected table shape of 15 columns with no foreign keys or indices. The
            // last Column argument is the primary-key position, 1 only for notificationId, and the
            // boolean is the NOT NULL flag. It then compares this shape with what SQLite reports.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(15);
                _columnsNotifications.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1));
                _columnsNotifications.put("pushType", new TableInfo.Column("pushType", "INTEGER", true, 0));
                _columnsNotifications.put("pushLastStatus", new TableInfo.Column("pushLastStatus", "TEXT", false, 0));
                _columnsNotifications.put("pushNumber", new TableInfo.Column("pushNumber", "INTEGER", true, 0));
                _columnsNotifications.put("pushId", new TableInfo.Column("pushId", "INTEGER", true, 0));
                _columnsNotifications.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0));
                _columnsNotifications.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0));
                _columnsNotifications.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0));
                _columnsNotifications.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0));
                _columnsNotifications.put("statusUpdatedByName", new TableInfo.Column("statusUpdatedByName", "TEXT", false, 0));
                _columnsNotifications.put("statusUpdatedById", new TableInfo.Column("statusUpdatedById", "INTEGER", true, 0));
                _columnsNotifications.put("statusUpdatedByDesig", new TableInfo.Column("statusUpdatedByDesig", "TEXT", false, 0));
                _columnsNotifications.put("statusUpdatedOnAt", new TableInfo.Column("statusUpdatedOnAt", "TEXT", false, 0));
                _columnsNotifications.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0));
                _columnsNotifications.put("newNotification", new TableInfo.Column("newNotification", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
                // Any difference, such as a missing column or a changed type or nullability,
                // throws with both descriptions, instead of running queries against a mismatched
                // table.
                if (!_infoNotifications.equals(_existingNotifications)) {
                    throw new IllegalStateException("Migration didn't properly handle notifications(melriria.com.traccar.room.Notification).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
            }
        }, "74f1d90f0a2c2666f128cda5a91c7c9a", "d3889a085c3cdacae773e7f1672ea6c6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only this table is tracked, so a LiveData query from the DAO refreshes after writes to
        // notifications.
        return new InvalidationTracker(this, "notifications");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint moves write-ahead-log pages into the main file before compacting.
            // VACUUM fails inside a transaction, so it runs only when no outer transaction is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NotificationsDao notificationsDao() {
        // The lazy DAO uses double-checked locking on the volatile field. Every caller gets the
        // same instance, created at most once.
        if (_notificationsDao != null) {
            return _notificationsDao;
        } else {
            synchronized(this) {
                if(_notificationsDao == null) {
                    _notificationsDao = new NotificationsDao_Impl(this);
                }
                return _notificationsDao;
            }
        }
    }
}
