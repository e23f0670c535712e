package org.pritedex.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import org.pritedex.core.db.Converters;
import org.pritedex.core.entity.ContentEntity;
import org.pritedex.core.model.ContentKind;
import org.pritedex.core.model.ContentType;
import org.pritedex.core.model.Rating;
import org.pritedex.core.model.ReleaseStatus;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDao_Impl implements ContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentEntity> __insertionAdapterOfContentEntity;

  private final EntityDeletionOrUpdateAdapter<ContentEntity> __updateAdapterOfContentEntity;

  private final Converters __converters = new Converters();

  public ContentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentEntity = new EntityInsertionAdapter<ContentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `content` (`uid`,`name`,`en_name`,`alt_names`,`description`,`image`,`production`,`release_year`,`type`,`kind`,`status`,`episodes`,`episodes_aired`,`episode_duration`,`pritedex_id`,`shikimori_id`,`genres`,`favourite`,`episodes_notifications`,`last_view`,`pinned_teams`,`average`,`scores`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContentEntity entity) {
        bindContent(statement, entity);
      }
    };
    this.__updateAdapterOfContentEntity = new EntityDeletionOrUpdateAdapter<ContentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `content` SET `uid` = ?,`name` = ?,`en_name` = ?,`alt_names` = ?,`description` = ?,`image` = ?,`production` = ?,`release_year` = ?,`type` = ?,`kind` = ?,`status` = ?,`episodes` = ?,`episodes_aired` = ?,`episode_duration` = ?,`pritedex_id` = ?,`shikimori_id` = ?,`genres` = ?,`favourite` = ?,`episodes_notifications` = ?,`last_view` = ?,`pinned_teams` = ?,`average` = ?,`scores` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContentEntity entity) {
        bindContent(statement, entity);
        statement.bindLong(24, entity.getUid());
      }
    };
  }

  private void bindContent(@NonNull final SupportSQLiteStatement statement,
      @NonNull final ContentEntity entity) {
    statement.bindLong(1, entity.getUid());
    statement.bindString(2, entity.getName());
    statement.bindString(3, entity.getEnName());
    statement.bindString(4, __converters.encodeList(entity.getAltNames()));
    bindNullable(statement, 5, entity.getDescription());
    statement.bindString(6, entity.getImage());
    bindNullable(statement, 7, entity.getProduction());
    bindNullable(statement, 8, entity.getReleaseYear());
    statement.bindString(9, __converters.fromContentType(entity.getType()));
    statement.bindString(10, entity.getKind().name());
    statement.bindString(11, entity.getStatus().name());
    statement.bindLong(12, entity.getEpisodes());
    bindNullable(statement, 13, entity.getEpisodesAired());
    bindNullable(statement, 14, entity.getEpisodeDuration());
    bindNullable(statement, 15, entity.getPritedexId());
    statement.bindLong(16, entity.getShikimoriID());
    statement.bindString(17, __converters.encodeList(entity.getGenres()));
    statement.bindLong(18, entity.getFavourite() ? 1 : 0);
    statement.bindLong(19, entity.getEpisodesNotifications() ? 1 : 0);
    statement.bindLong(20, entity.getLastViewTimestamp());
    statement.bindString(21, __converters.encodeList(entity.getPinnedTeams()));
    final Rating _tmpRating = entity.getRating();
    statement.bindDouble(22, _tmpRating.getAverage());
    statement.bindString(23, __converters.encodeScores(_tmpRating.getScores()));
  }

  private static void bindNullable(@NonNull final SupportSQLiteStatement statement, final int index,
      final Object value) {
    if (value == null) {
      statement.bindNull(index);
    } else if (value instanceof Integer) {
      statement.bindLong(index, (Integer) value);
    } else {
      statement.bindString(index, (String) value);
    }
  }

  @Override
  public long insertContent(final ContentEntity contentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfContentEntity.insertAndReturnId(contentEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateContent(final ContentEntity... contentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContentEntity.handleMultiple(contentEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ContentEntity getContent(final int shikimoriId, final ContentType type) {
    final String _sql = "SELECT * FROM content WHERE shikimori_id = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, shikimoriId);
    _statement.bindString(2, __converters.fromContentType(type));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readContent(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public Flow<List<ContentEntity>> all() {
    return contentFlow("SELECT * FROM content");
  }

  @Override
  @NonNull
  public Flow<List<ContentEntity>> getFavourites() {
    return contentFlow("SELECT * FROM content WHERE favourite = 1");
  }

  @NonNull
  private Flow<List<ContentEntity>> contentFlow(@NonNull final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"content"}, new Callable<List<ContentEntity>>() {
      @Override
      @NonNull
      public List<ContentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ContentEntity> _result = new ArrayList<ContentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readContent(_cursor));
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
    });
  }

  @NonNull
  private ContentEntity readContent(@NonNull final Cursor _cursor) {
    final List<String> _tmpAltNames = __converters.decodeList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "alt_names")));
    final List<String> _tmpGenres = __converters.decodeList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "genres")));
    final List<String> _tmpPinnedTeams = __converters.decodeList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pinned_teams")));
    if (_tmpAltNames == null || _tmpGenres == null || _tmpPinnedTeams == null) {
      throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
    }
    final Rating _tmpRating = new Rating(
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "average")),
        __converters.decodeScores(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "scores"))));
    return new ContentEntity(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "en_name")),
        _tmpAltNames,
        nullableString(_cursor, "description"),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image")),
        nullableString(_cursor, "production"),
        nullableString(_cursor, "release_year"),
        __converters.toContentType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type"))),
        ContentKind.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "kind"))),
        ReleaseStatus.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status"))),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "episodes")),
        nullableInt(_cursor, "episodes_aired"),
        nullableInt(_cursor, "episode_duration"),
        nullableInt(_cursor, "pritedex_id"),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "shikimori_id")),
        _tmpGenres,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "favourite")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "episodes_notifications")) != 0,
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "last_view")),
        _tmpPinnedTeams,
        _tmpRating);
  }

  private static String nullableString(@NonNull final Cursor _cursor, @NonNull final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  private static Integer nullableInt(@NonNull final Cursor _cursor, @NonNull final String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getInt(_index);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
