/*
 * Stores, changes and reads `Notification` rows in the `notifications` table through a
 * `RoomDatabase` passed to the constructor. The constructor builds insert, delete and update
 * adapters and two shared delete statements once, and each DAO method reuses them. Every write
 * method runs its SQL inside a transaction that commits only if the statement completes without
 * throwing. Reads map cursor columns to `Notification` setters by column name. The three
 * `LiveData` queries register a weak observer on the `notifications` table, and any later change
 * to that table makes them rerun their query on the database's query executor.
 */
package melriria.com.traccar.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared with raw types, so calling them with a `Notification` raises
 * unchecked warnings that this annotation silences.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsDao_Impl implements NotificationsDao {
  // The one database that all adapters, shared statements and queries run against; transactions
  // and the invalidation tracker also come from it.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so adding a notification whose `notificationId` already exists
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfNotification;

  // Deletes by primary key only; no other field of the passed object affects which row is removed.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotification;

  // Uses UPDATE OR ABORT matched on `notificationId`, so a constraint conflict throws instead of
  // being ignored.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNotification;

  // Shared statements are acquired and released around each use, so the same SQL is reused across
  // calls instead of being rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfClearNotifications;

  private final SharedSQLiteStatement __preparedStmtOfRemoveNotificationsBeforeMillis;

  // Only wires up adapters and statements here; no SQL runs until a DAO method is called.
  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indexes 1 to 15 that `bind` fills, so adding
        // or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `notifications`(`notificationId`,`pushType`,`pushLastStatus`,`pushNumber`,`pushId`,`departmentId`,`departmentName`,`siteId`,`siteName`,`statusUpdatedByName`,`statusUpdatedById`,`statusUpdatedByDesig`,`statusUpdatedOnAt`,`timestampMillis`,`newNotification`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Int and long fields are bound directly; each nullable string field is checked first and
        // bound as SQL NULL when absent, because `bindString` is not given a null.
        stmt.bindLong(1, value.getNotificationId());
        stmt.bindLong(2, value.getPushType());
        if (value.getPushLastStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPushLastStatus());
        }
        stmt.bindLong(4, value.getPushNumber());
        stmt.bindLong(5, value.getPushId());
        stmt.bindLong(6, value.getDepartmentId());
        if (value.getDepartmentName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepartmentName());
        }
        stmt.bindLong(8, value.getSiteId());
        if (value.getSiteName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSiteName());
        }
        if (value.getStatusUpdatedByName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatusUpdatedByName());
        }
        stmt.bindLong(11, value.getStatusUpdatedById());
        if (value.getStatusUpdatedByDesig() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatusUpdatedByDesig());
        }
        if (value.getStatusUpdatedOnAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatusUpdatedOnAt());
        }
        stmt.bindLong(14, value.getTimestampMillis());
        final int _tmp;
        // The boolean is stored as 1 or 0; reads turn it back with `!= 0`, and
        // `getNewNotificationsCount` counts rows equal to 1.
        _tmp = value.isNewNotification() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notifications` WHERE `notificationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Only the key is bound, so a `Notification` holding just the right id is enough to delete
        // its row.
        stmt.bindLong(1, value.getNotificationId());
      }
    };
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // There are 16 placeholders: the 15 SET values in table column order, then the WHERE key
        // in slot 16.
        return "UPDATE OR ABORT `notifications` SET `notificationId` = ?,`pushType` = ?,`pushLastStatus` = ?,`pushNumber` = ?,`pushId` = ?,`departmentId` = ?,`departmentName` = ?,`siteId` = ?,`siteName` = ?,`statusUpdatedByName` = ?,`statusUpdatedById` = ?,`statusUpdatedByDesig` = ?,`statusUpdatedOnAt` = ?,`timestampMillis` = ?,`newNotification` = ? WHERE `notificationId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getNotificationId());
        stmt.bindLong(2, value.getPushType());
        if (value.getPushLastStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPushLastStatus());
        }
        stmt.bindLong(4, value.getPushNumber());
        stmt.bindLong(5, value.getPushId());
        stmt.bindLong(6, value.getDepartmentId());
        if (value.getDepartmentName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepartmentName());
        }
        stmt.bindLong(8, value.getSiteId());
        if (value.getSiteName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSiteName());
        }
        if (value.getStatusUpdatedByName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStatusUpdatedByName());
        }
        stmt.bindLong(11, value.getStatusUpdatedById());
        if (value.getStatusUpdatedByDesig() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatusUpdatedByDesig());
        }
        if (value.getStatusUpdatedOnAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatusUpdatedOnAt());
        }
        stmt.bindLong(14, value.getTimestampMillis());
        final int _tmp;
        _tmp = value.isNewNotification() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        // Slot 16 reuses the object's own id, so the row matched is the one with that id. If no
        // row has it, the update touches 0 rows and nothing is inserted.
        stmt.bindLong(16, value.getNotificationId());
      }
    };
    this.__preparedStmtOfClearNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every notification row is removed.
        final String _query = "delete from notifications";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveNotificationsBeforeMillis = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than keeps rows exactly at the cutoff. For example, with cutoff 1000 a row
        // at 999 is removed and a row at 1000 stays, and `getNotificationsAfterMillis(1000)` would
        // return it.
        final String _query = "delete from notifications where timestampMillis < ?";
        return _query;
      }
    };
  }

  @Override
  public void addNotification(final Notification notification) {
    // The success mark is reached only if the insert does not throw; `endTransaction` in `finally`
    // then commits, or rolls back on an exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteNotification(final Notification notification) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // `handle` returns how many rows were deleted, so a caller gets 0 when no row had that id.
      _total += __deletionAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNotification(final Notification notification) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The returned count is 0 when no row matches the id. An ABORT conflict throws before the
      // success mark, so the transaction is rolled back.
      _total += __updateAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearNotifications() {
    // The statement is acquired before the transaction and released in `finally`, so it goes back
    // to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotifications.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded; callers cannot tell how many rows were cleared.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNotifications.release(_stmt);
    }
  }

  @Override
  public void removeNotificationsBeforeMillis(final long cutoffTimestamp) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotificationsBeforeMillis.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The shared statement is reused between calls, so the cutoff is bound again on every call,
      // replacing the earlier value.
      _stmt.bindLong(_argIndex, cutoffTimestamp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveNotificationsBeforeMillis.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Notification>> getNotifications() {
    // There is no ORDER BY, so list order is whatever SQLite returns and callers should not rely
    // on it.
    final String _sql = "select * from notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `compute` runs on the database's query executor, not on the caller's thread. The returned
    // `LiveData` is filled asynchronously once it becomes active.
    return new ComputableLiveData<List<Notification>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Notification> compute() {
        // The observer is created on the first compute only and registered weakly, so the tracker
        // does not keep this `LiveData` alive. Any later change to `notifications` calls
        // `invalidate()`, which schedules `compute` again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("notifications") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // `_statement` has no arguments and is reused by every recompute, so it is released only
        // in `finalize`, never after a single query.
        final Cursor _cursor = __db.query(_statement);
        try {
          // `select *` gives no fixed column positions, so each index is looked up by name once
          // per query. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
          final int _cursorIndexOfPushType = _cursor.getColumnIndexOrThrow("pushType");
          final int _cursorIndexOfPushLastStatus = _cursor.getColumnIndexOrThrow("pushLastStatus");
          final int _cursorIndexOfPushNumber = _cursor.getColumnIndexOrThrow("pushNumber");
          final int _cursorIndexOfPushId = _cursor.getColumnIndexOrThrow("pushId");
          final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
          final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
          final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("siteName");
          final int _cursorIndexOfStatusUpdatedByName = _cursor.getColumnIndexOrThrow("statusUpdatedByName");
          final int _cursorIndexOfStatusUpdatedById = _cursor.getColumnIndexOrThrow("statusUpdatedById");
          final int _cursorIndexOfStatusUpdatedByDesig = _cursor.getColumnIndexOrThrow("statusUpdatedByDesig");
          final int _cursorIndexOfStatusUpdatedOnAt = _cursor.getColumnIndexOrThrow("statusUpdatedOnAt");
          final int _cursorIndexOfTimestampMillis = _cursor.getColumnIndexOrThrow("timestampMillis");
          final int _cursorIndexOfNewNotification = _cursor.getColumnIndexOrThrow("newNotification");
          // The list is sized to the row count; an empty table yields an empty list, not null.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
            _item.setPushType(_cursor.getInt(_cursorIndexOfPushType));
            // String columns read with `getString` come back as null for SQL NULL, matching the
            // NULLs the binders write for absent values.
            _item.setPushLastStatus(_cursor.getString(_cursorIndexOfPushLastStatus));
            _item.setPushNumber(_cursor.getInt(_cursorIndexOfPushNumber));
            _item.setPushId(_cursor.getInt(_cursorIndexOfPushId));
            _item.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
            _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
            _item.setStatusUpdatedByName(_cursor.getString(_cursorIndexOfStatusUpdatedByName));
            _item.setStatusUpdatedById(_cursor.getInt(_cursorIndexOfStatusUpdatedById));
            _item.setStatusUpdatedByDesig(_cursor.getString(_cursorIndexOfStatusUpdatedByDesig));
            _item.setStatusUpdatedOnAt(_cursor.getString(_cursorIndexOfStatusUpdatedOnAt));
            _item.setTimestampMillis(_cursor.getLong(_cursorIndexOfTimestampMillis));
            final boolean _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNewNotification) != 0;
            _item.setNewNotification(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is returned to Room's pool only when this computable object is
        // garbage-collected, because recomputes may need it until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Notification> getNotificationsAfterMillis(final long cutoffTimestamp) {
    // Inclusive `>=` is the complement of `removeNotificationsBeforeMillis`, so for the same
    // cutoff every row is either returned here or removed there.
    final String _sql = "select * from notifications where timestampMillis >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cutoffTimestamp);
    // Unlike the `LiveData` queries, this runs on the calling thread and returns one snapshot that
    // does not update.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfPushType = _cursor.getColumnIndexOrThrow("pushType");
      final int _cursorIndexOfPushLastStatus = _cursor.getColumnIndexOrThrow("pushLastStatus");
      final int _cursorIndexOfPushNumber = _cursor.getColumnIndexOrThrow("pushNumber");
      final int _cursorIndexOfPushId = _cursor.getColumnIndexOrThrow("pushId");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
      final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("siteName");
      final int _cursorIndexOfStatusUpdatedByName = _cursor.getColumnIndexOrThrow("statusUpdatedByName");
      final int _cursorIndexOfStatusUpdatedById = _cursor.getColumnIndexOrThrow("statusUpdatedById");
      final int _cursorIndexOfStatusUpdatedByDesig = _cursor.getColumnIndexOrThrow("statusUpdatedByDesig");
      final int _cursorIndexOfStatusUpdatedOnAt = _cursor.getColumnIndexOrThrow("statusUpdatedOnAt");
      final int _cursorIndexOfTimestampMillis = _cursor.getColumnIndexOrThrow("timestampMillis");
      final int _cursorIndexOfNewNotification = _cursor.getColumnIndexOrThrow("newNotification");
      // Column indexes are resolved by name, as in `getNotifications`, so the two mappings must
      // change together if the entity gains a field.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
        _item.setPushType(_cursor.getInt(_cursorIndexOfPushType));
        _item.setPushLastStatus(_cursor.getString(_cursorIndexOfPushLastStatus));
        _item.setPushNumber(_cursor.getInt(_cursorIndexOfPushNumber));
        _item.setPushId(_cursor.getInt(_cursorIndexOfPushId));
        _item.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
        _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
        _item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
        _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
        _item.setStatusUpdatedByName(_cursor.getString(_cursorIndexOfStatusUpdatedByName));
        _item.setStatusUpdatedById(_cursor.getInt(_cursorIndexOfStatusUpdatedById));
        _item.setStatusUpdatedByDesig(_cursor.getString(_cursorIndexOfStatusUpdatedByDesig));
        _item.setStatusUpdatedOnAt(_cursor.getString(_cursorIndexOfStatusUpdatedOnAt));
        _item.setTimestampMillis(_cursor.getLong(_cursorIndexOfTimestampMillis));
        final boolean _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewNotification) != 0;
        _item.setNewNotification(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This query is used once, so it is released immediately after the cursor is closed; both
      // are in `finally` so an exception still frees them.
      _statement.release();
    }
  }

  @Override
  public LiveData<Notification> getNotificationForId(final int notificationId) {
    // Matches the primary key, so at most one row is expected.
    final String _sql = "select * from notifications where notificationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notificationId);
    // Because the id is bound once before the `LiveData` is built, every recompute after a table
    // change looks up the same id.
    return new ComputableLiveData<Notification>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Notification compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("notifications") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
          final int _cursorIndexOfPushType = _cursor.getColumnIndexOrThrow("pushType");
          final int _cursorIndexOfPushLastStatus = _cursor.getColumnIndexOrThrow("pushLastStatus");
          final int _cursorIndexOfPushNumber = _cursor.getColumnIndexOrThrow("pushNumber");
          final int _cursorIndexOfPushId = _cursor.getColumnIndexOrThrow("pushId");
          final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
          final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("siteId");
          final int _cursorIndexOfSiteName = _cursor.getColumnIndexOrThrow("siteName");
          final int _cursorIndexOfStatusUpdatedByName = _cursor.getColumnIndexOrThrow("statusUpdatedByName");
          final int _cursorIndexOfStatusUpdatedById = _cursor.getColumnIndexOrThrow("statusUpdatedById");
          final int _cursorIndexOfStatusUpdatedByDesig = _cursor.getColumnIndexOrThrow("statusUpdatedByDesig");
          final int _cursorIndexOfStatusUpdatedOnAt = _cursor.getColumnIndexOrThrow("statusUpdatedOnAt");
          final int _cursorIndexOfTimestampMillis = _cursor.getColumnIndexOrThrow("timestampMillis");
          final int _cursorIndexOfNewNotification = _cursor.getColumnIndexOrThrow("newNotification");
          final Notification _result;
          // Only the first row is read. When the id is absent or its row is later deleted, compute
          // returns null and the `LiveData` emits null.
          if(_cursor.moveToFirst()) {
            _result = new Notification();
            _result.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
            _result.setPushType(_cursor.getInt(_cursorIndexOfPushType));
            _result.setPushLastStatus(_cursor.getString(_cursorIndexOfPushLastStatus));
            _result.setPushNumber(_cursor.getInt(_cursorIndexOfPushNumber));
            _result.setPushId(_cursor.getInt(_cursorIndexOfPushId));
            _result.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
            _result.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
            _result.setStatusUpdatedByName(_cursor.getString(_cursorIndexOfStatusUpdatedByName));
            _result.setStatusUpdatedById(_cursor.getInt(_cursorIndexOfStatusUpdatedById));
            _result.setStatusUpdatedByDesig(_cursor.getString(_cursorIndexOfStatusUpdatedByDesig));
            _result.setStatusUpdatedOnAt(_cursor.getString(_cursorIndexOfStatusUpdatedOnAt));
            _result.setTimestampMillis(_cursor.getLong(_cursorIndexOfTimestampMillis));
            final boolean _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNewNotification) != 0;
            _result.setNewNotification(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Integer> getNewNotificationsCount() {
    // Counts rows whose `newNotification` is 1, which is the value the binders write when
    // `isNewNotification()` is true.
    final String _sql = "select count(notificationId) from notifications where newNotification = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("notifications") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement is reused across recomputes, so the count refreshes after every insert,
        // update or delete on the table.
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // An aggregate COUNT without GROUP BY returns one row, so an empty table or one with no
          // new notifications yields 0 from column 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
