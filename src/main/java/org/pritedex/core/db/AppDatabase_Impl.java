/*
 * Implements AppDatabase on SQLite. createOpenHelper gives Room a callback that creates the four
 * tables and Room's identity table on first open, and records the connection on each open.
 * createInvalidationTracker names the tables whose writes notify observers. Each DAO getter builds
 * its DAO once, lazily, behind a volatile field and a lock on this database. clearAllTables
 * empties every table in one transaction, then checkpoints and compacts the file. The identity
 * hash written to room_master_table is what Room compares to decide whether an existing file
 * matches this schema.
 */
package org.pritedex.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pritedex.core.db.dao.ContentDao;
import org.pritedex.core.db.dao.ContentDao_Impl;
import org.pritedex.core.db.dao.DownloadDao;
import org.pritedex.core.db.dao.DownloadDao_Impl;
import org.pritedex.core.db.dao.EpisodeDao;
import org.pritedex.core.db.dao.EpisodeDao_Impl;
import org.pritedex.core.db.dao.NotificationDao;
import org.pritedex.core.db.dao.NotificationDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so the unlocked fast-path read in its getter sees a fully built
  // DAO.
  private volatile ContentDao _contentDao;

  private volatile DownloadDao _downloadDao;

  private volatile EpisodeDao _episodeDao;

  private volatile NotificationDao _notificationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version and has to match the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `content` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `en_name` TEXT NOT NULL, `alt_names` TEXT NOT NULL, `description` TEXT, `image` TEXT NOT NULL, `production` TEXT, `release_year` TEXT, `type` TEXT NOT NULL, `kind` TEXT NOT NULL, `status` TEXT NOT NULL, `episodes` INTEGER NOT NULL, `episodes_aired` INTEGER, `episode_duration` INTEGER, `pritedex_id` INTEGER, `shikimori_id` INTEGER NOT NULL, `genres` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `episodes_notifications` INTEGER NOT NULL, `last_view` INTEGER NOT NULL, `pinned_teams` TEXT NOT NULL, `average` REAL NOT NULL, `scores` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `file` TEXT NOT NULL, `mpeg_bytes` INTEGER NOT NULL, `hls_fragment` INTEGER, `paused_progress` REAL NOT NULL, `quality` TEXT NOT NULL, `stream_protocol` TEXT NOT NULL, `group` TEXT NOT NULL, `content_uid` INTEGER NOT NULL, `episode_uid` INTEGER NOT NULL)");
        // Unlike the other tables, this uid lacks NOT NULL, so an entity can hold a null uid
        // before insert; SQLite assigns one because INTEGER PRIMARY KEY aliases the rowid. A null
        // view_timestamp is what keeps an episode out of the history list.
        db.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `content_uid` INTEGER NOT NULL, `source` TEXT NOT NULL, `acting_team_name` TEXT NOT NULL, `acting_team_icon` TEXT, `name` TEXT, `episode` INTEGER NOT NULL, `upload_timestamp` INTEGER NOT NULL, `videos` TEXT NOT NULL, `offline_videos` TEXT, `chapters` TEXT NOT NULL, `opening_markers` TEXT NOT NULL, `reading_page` INTEGER NOT NULL, `watching_time` INTEGER NOT NULL, `video_length` INTEGER, `view_timestamp` INTEGER, `type` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Room keeps its schema identity in one row with id 42. INSERT OR REPLACE overwrites that
        // row rather than adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7f1a2c4d9e0f3a6b5c8d7e2f1a0b9c3')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped; room_master_table stays for Room to rewrite.
        db.execSQL("DROP TABLE IF EXISTS `content`");
        db.execSQL("DROP TABLE IF EXISTS `download`");
        db.execSQL("DROP TABLE IF EXISTS `episode`");
        db.execSQL("DROP TABLE IF EXISTS `notification`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is initialised on it, so change tracking for
        // observed queries starts on every open.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears any FTS sync triggers before a migration runs; none of these four tables is an
        // FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7f1a2c4d9e0f3a6b5c8d7e2f1a0b9c3", "5e2d8c1b0a9f7e6d4c3b2a1f0e9d8c7b");
    // The name and the open-helper factory both come from the builder's configuration, so the file
    // is the one named in AppDatabase's builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty maps mean no shadow tables and no views. A write to any of the four listed tables
    // notifies the observers that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content","download","episode","notification");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. If any throws, setTransactionSuccessful is never
      // reached, so none of them is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content`");
      _db.execSQL("DELETE FROM `download`");
      _db.execSQL("DELETE FROM `episode`");
      _db.execSQL("DELETE FROM `notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies the log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO, the type converter classes its implementation declares it needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContentDao.class, ContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpisodeDao.class, EpisodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs or auto-migrations exist, so any version bump needs a migration
    // added by hand.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ContentDao contentDao() {
    // The fast path returns without locking once the DAO exists. The second null check inside the
    // lock stops two threads from each building one.
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new ContentDao_Impl(this);
        }
        return _contentDao;
      }
    }
  }

  @Override
  public DownloadDao downloadDao() {
    // Same once-only construction as contentDao, on its own field.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public EpisodeDao episodeDao() {
    // Same once-only construction; HistoryViewModel gets its episode DAO here.
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized(this) {
        if(_episodeDao == null) {
          _episodeDao = new EpisodeDao_Impl(this);
        }
        return _episodeDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Same once-only construction for the notification DAO.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
