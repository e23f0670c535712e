/*
 * Persists and reads episode rows in a Room database as the EpisodeDao implementation. Writes go
 * through three adapters built in the constructor: INSERT OR REPLACE, DELETE by uid and UPDATE OR
 * ABORT by uid. Each write call runs inside one transaction, so a failure for one entity rolls
 * back all the entities given in that call. Reads turn each cursor row into an EpisodeEntity
 * column by column, and the shared Converters instance decodes the map, list, pair and type
 * columns that the writes encoded. Blocking queries run once and release their statement straight
 * away. Flow queries run again whenever an observed table changes and keep their statement until
 * the Callable is finalized; the offline query also loads each episode's parent ContentEntity with
 * a batched IN query keyed by content_uid, inside one transaction.
 */
package org.pritedex.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import org.pritedex.core.db.Converters;
import org.pritedex.core.entity.ContentEntity;
import org.pritedex.core.entity.EpisodeEntity;
import org.pritedex.core.entity.relation.EpisodeAndContent;
import org.pritedex.core.model.ContentKind;
import org.pritedex.core.model.ContentType;
import org.pritedex.core.model.Quality;
import org.pritedex.core.model.Rating;
import org.pritedex.core.model.ReleaseStatus;

/**
 * Each instance is bound to one RoomDatabase. The adapters and the converter are created once and
 * reused by every call, so the object keeps no per-call state beyond the statements each method
 * acquires.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeDao_Impl implements EpisodeDao {
  // Database handle used by every transaction, adapter and cursor query in this class; the
  // anonymous adapter and Callable classes below capture it.
  private final RoomDatabase __db;

  // Holds the compiled 17-column INSERT OR REPLACE and binds each entity in turn; only
  // insertEpisodes uses it.
  private final EntityInsertionAdapter<EpisodeEntity> __insertionAdapterOfEpisodeEntity;

  // Binds only each entity's uid into a DELETE by uid; only deleteEpisodes uses it.
  private final EntityDeletionOrUpdateAdapter<EpisodeEntity> __deletionAdapterOfEpisodeEntity;

  // Rewrites all 17 columns of the row whose uid equals the entity's uid; only updateEpisodes uses
  // it.
  private final EntityDeletionOrUpdateAdapter<EpisodeEntity> __updateAdapterOfEpisodeEntity;

  // One converter serves both directions: the bind methods encode with it and the read loops
  // decode with it. Any change to an encoding format must leave the matching decoder able to read
  // rows that are already stored.
  private final Converters __converters = new Converters();

  // Builds the three write adapters against the given database. They capture the fields and are
  // never rebuilt.
  public EpisodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeEntity = new EntityInsertionAdapter<EpisodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Seventeen columns and seventeen placeholders, in the order that bind fills positions 1
        // to 17. OR REPLACE means that a row colliding with an existing key or unique constraint
        // deletes the old row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `episode` (`uid`,`content_uid`,`source`,`acting_team_name`,`acting_team_icon`,`name`,`episode`,`upload_timestamp`,`videos`,`offline_videos`,`chapters`,`opening_markers`,`reading_page`,`watching_time`,`video_length`,`view_timestamp`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity's fields by position. Nullable properties get bindNull and the rest are
      // bound directly, so these position numbers must stay aligned with the column list in the
      // SQL above.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EpisodeEntity value) {
        // A null uid is bound as SQL NULL. Whether the database then assigns a value depends on
        // the table definition; for example, an INTEGER PRIMARY KEY column receives a new rowid.
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getUid());
        }
        // content_uid, source and acting_team_name have no null branch, so these getters are
        // expected to return values for every entity written.
        statement.bindLong(2, value.getContentUid());
        statement.bindString(3, value.getSource());
        statement.bindString(4, value.getActingTeamName());
        // The team icon and the episode name may be absent and are stored as NULL; the read loops
        // restore them as null.
        if (value.getActingTeamIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getActingTeamIcon());
        }
        if (value.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getName());
        }
        // The episode number and the upload time are primitives, bound as plain integers with no
        // null case.
        statement.bindLong(7, value.getEpisode());
        statement.bindLong(8, value.getUploadTimestamp());
        // The online video map is encoded to text and bound with no null check, unlike the offline
        // map on the next lines.
        statement.bindString(9, __converters.encodeVideos(value.getVideos()));
        // The offline map's encoded text is checked for null so that an absent map can be stored
        // as SQL NULL. getOfflineEpisodesWithContent excludes rows whose offline_videos is NULL or
        // holds the text 'null'.
        final String _tmp = __converters.encodeVideos(value.getOfflineVideos());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        // getPages() is written to the chapters column and getVideoMarkers() to opening_markers;
        // the read loops pass those columns back in the same constructor positions.
        statement.bindString(11, __converters.encodeList(value.getPages()));
        statement.bindString(12, __converters.encodeVideoMarkers(value.getVideoMarkers()));
        // Reading page and watching time are primitives and are bound directly. Video length and
        // view time below are nullable and become NULL when unset.
        statement.bindLong(13, value.getReadingPage());
        statement.bindLong(14, value.getWatchingTime());
        if (value.getVideoLength() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getVideoLength());
        }
        if (value.getViewTimestamp() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getViewTimestamp());
        }
        // The content type is stored as the converter's text form and read back with
        // toContentType.
        statement.bindString(17, __converters.fromContentType(value.getType()));
      }
    };
    this.__deletionAdapterOfEpisodeEntity = new EntityDeletionOrUpdateAdapter<EpisodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on uid alone, so the other field values of the passed entity have no effect on
        // which row is removed.
        return "DELETE FROM `episode` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EpisodeEntity value) {
        // With a null uid the condition becomes uid = NULL, which is never true in SQL, so such an
        // entity deletes nothing and raises no error.
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getUid());
        }
      }
    };
    this.__updateAdapterOfEpisodeEntity = new EntityDeletionOrUpdateAdapter<EpisodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement with an error on a constraint conflict. uid is both
        // set at position 1 and matched in WHERE at position 18, so the row's key is rewritten
        // with the value it already has.
        return "UPDATE OR ABORT `episode` SET `uid` = ?,`content_uid` = ?,`source` = ?,`acting_team_name` = ?,`acting_team_icon` = ?,`name` = ?,`episode` = ?,`upload_timestamp` = ?,`videos` = ?,`offline_videos` = ?,`chapters` = ?,`opening_markers` = ?,`reading_page` = ?,`watching_time` = ?,`video_length` = ?,`view_timestamp` = ?,`type` = ? WHERE `uid` = ?";
      }

      // Positions 1 to 17 mirror the insert binding exactly; only position 18, the WHERE key, is
      // added.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EpisodeEntity value) {
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getUid());
        }
        // Same non-null columns as the insert binding; a row updated here keeps the same column
        // layout that the read loops decode.
        statement.bindLong(2, value.getContentUid());
        statement.bindString(3, value.getSource());
        statement.bindString(4, value.getActingTeamName());
        if (value.getActingTeamIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getActingTeamIcon());
        }
        if (value.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getName());
        }
        statement.bindLong(7, value.getEpisode());
        statement.bindLong(8, value.getUploadTimestamp());
        statement.bindString(9, __converters.encodeVideos(value.getVideos()));
        final String _tmp = __converters.encodeVideos(value.getOfflineVideos());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        statement.bindString(11, __converters.encodeList(value.getPages()));
        // The marker pair is encoded into opening_markers just as on insert, so updated and
        // inserted rows decode the same way.
        statement.bindString(12, __converters.encodeVideoMarkers(value.getVideoMarkers()));
        statement.bindLong(13, value.getReadingPage());
        statement.bindLong(14, value.getWatchingTime());
        if (value.getVideoLength() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getVideoLength());
        }
        if (value.getViewTimestamp() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getViewTimestamp());
        }
        statement.bindString(17, __converters.fromContentType(value.getType()));
        // Binds the uid again for the WHERE clause. A null uid matches no row, so the update
        // changes nothing and raises no error.
        if (value.getUid() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, value.getUid());
        }
      }
    };
  }

  // Writes all entities in one transaction. If any insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back the earlier inserts as well. An empty argument list
  // still opens and commits an empty transaction.
  @Override
  public void insertEpisodes(EpisodeEntity... episodeEntity) {
    // Checks that no suspending Room transaction is active before this blocking transaction
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its compiled statement once per entity and reuses the statement between
      // entities.
      __insertionAdapterOfEpisodeEntity.insert(episodeEntity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path; it commits only if the success flag was set just before
      // it.
      __db.endTransaction();
    }
  }

  // Removes the row matching each given entity's uid, all inside one transaction. handleMultiple
  // binds and runs the delete once per entity.
  @Override
  public void deleteEpisodes(EpisodeEntity... episodeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEpisodeEntity.handleMultiple(episodeEntity);
      __db.setTransactionSuccessful();
    } finally {
      // An exception from any single delete reaches this finally block without the success flag
      // set, so the deletes already made in this call are undone.
      __db.endTransaction();
    }
  }

  // Updates each entity's row by uid inside one transaction. An UPDATE OR ABORT conflict throws
  // and rolls back every update made in this call.
  @Override
  public void updateEpisodes(EpisodeEntity... episodeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities whose uid matches no row are skipped without error, because an UPDATE that
      // matches zero rows is not a failure in SQL.
      __updateAdapterOfEpisodeEntity.handleMultiple(episodeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the whole episode table as a list, and emits again after any write that invalidates the
  // episode table. The statement is acquired once here and reused by every re-run of the Callable.
  @Override
  public Flow<List<EpisodeEntity>> all() {
    final String _sql = "SELECT * FROM episode";
    // Zero bind arguments; the query text is fixed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the Callable is not wrapped in a transaction. The table-name array decides which
    // writes trigger a re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episode"}, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        // Runs on each emission, with no cancellation signal passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so SELECT * may return the columns
          // in any order. A missing column throws before any row is read.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfActingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_name");
          final int _cursorIndexOfActingTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_timestamp");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfOfflineVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_videos");
          final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
          final int _cursorIndexOfOpeningMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_markers");
          final int _cursorIndexOfReadingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_page");
          final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watching_time");
          final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
          final int _cursorIndexOfViewTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "view_timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is sized to the row count, so it does not grow while filling. An empty table
          // yields an empty list, not null.
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final Integer _tmpUid;
            // uid is read with getInt into an Integer, matching the int parameters of the uid
            // lookups below. SQL NULL becomes null rather than 0.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final long _tmpContentUid;
            // content_uid is read as a long, the same width as the contentUid parameters of the
            // filtered queries.
            _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpActingTeamName;
            _tmpActingTeamName = _cursor.getString(_cursorIndexOfActingTeamName);
            final String _tmpActingTeamIcon;
            if (_cursor.isNull(_cursorIndexOfActingTeamIcon)) {
              _tmpActingTeamIcon = null;
            } else {
              _tmpActingTeamIcon = _cursor.getString(_cursorIndexOfActingTeamIcon);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            final Map<Quality, String> _tmpVideos;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideos);
            // The videos column must decode to a map. A null result throws IllegalStateException,
            // which fails this run of the query and so the Flow that is collecting it.
            final Map<Quality, String> _tmp_1 = __converters.decodeVideos(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Map<org.pritedex.core.model.Quality, java.lang.String>', but it was NULL.");
            } else {
              _tmpVideos = _tmp_1;
            }
            final Map<Quality, String> _tmpOfflineVideos;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOfflineVideos)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOfflineVideos);
            }
            // A NULL offline_videos skips the decoder entirely. A non-NULL value is decoded and
            // may itself yield null, which is accepted here because the property is nullable.
            final Map<Quality, String> _tmp_3 = _tmp_2 == null ? null : __converters.decodeVideos(_tmp_2);
            _tmpOfflineVideos = _tmp_3;
            final List<String> _tmpChapters;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfChapters);
            // The chapters text must decode to a list; a null result throws, just as for the
            // videos map above.
            final List<String> _tmp_5 = __converters.decodeList(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpChapters = _tmp_5;
            }
            final Pair<Long, Long> _tmpOpeningMarkers;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfOpeningMarkers);
            // The marker pair is passed straight from the decoder with no null check.
            _tmpOpeningMarkers = __converters.decodeVideoMarkers(_tmp_6);
            final int _tmpReadingPage;
            _tmpReadingPage = _cursor.getInt(_cursorIndexOfReadingPage);
            final long _tmpWatchingTime;
            _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
            final Long _tmpVideoLength;
            // video_length and view_timestamp keep the difference between NULL and 0 by reading
            // into boxed Longs.
            if (_cursor.isNull(_cursorIndexOfVideoLength)) {
              _tmpVideoLength = null;
            } else {
              _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
            }
            final Long _tmpViewTimestamp;
            if (_cursor.isNull(_cursorIndexOfViewTimestamp)) {
              _tmpViewTimestamp = null;
            } else {
              _tmpViewTimestamp = _cursor.getLong(_cursorIndexOfViewTimestamp);
            }
            final ContentType _tmpType;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfType);
            // The type text is turned back into a ContentType by the same converter that wrote it.
            _tmpType = __converters.toContentType(_tmp_7);
            // Argument order follows the EpisodeEntity constructor, which is the same order as the
            // columns in the insert statement.
            _item = new EpisodeEntity(_tmpUid,_tmpContentUid,_tmpSource,_tmpActingTeamName,_tmpActingTeamIcon,_tmpName,_tmpEpisode,_tmpUploadTimestamp,_tmpVideos,_tmpOfflineVideos,_tmpChapters,_tmpOpeningMarkers,_tmpReadingPage,_tmpWatchingTime,_tmpVideoLength,_tmpViewTimestamp,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays acquired for later
          // emissions.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, because every re-run of
      // the Flow queries through it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking lookup of one episode number within one content item; returns null when no row
  // matches. The query has no ORDER BY, so when several rows share the content_uid and episode,
  // for example from different teams or sources, SQL does not specify which row LIMIT 1 returns.
  @Override
  public EpisodeEntity getEpisodeByParentAndEpisode(final long contentUid, final int episode) {
    final String _sql = "SELECT * FROM episode WHERE content_uid = ? AND episode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind positions are 1-based and follow the placeholder order in the SQL: content_uid first,
    // then episode.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, episode);
    // Like the write methods, this blocking read must not run while a suspending transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfActingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_name");
      final int _cursorIndexOfActingTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_timestamp");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfOfflineVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_videos");
      final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
      final int _cursorIndexOfOpeningMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_markers");
      final int _cursorIndexOfReadingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_page");
      final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watching_time");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final int _cursorIndexOfViewTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "view_timestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final EpisodeEntity _result;
      // moveToFirst returns false on an empty result, and that branch makes the method return null
      // instead of throwing.
      if (_cursor.moveToFirst()) {
        final Integer _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        }
        final long _tmpContentUid;
        _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpActingTeamName;
        _tmpActingTeamName = _cursor.getString(_cursorIndexOfActingTeamName);
        final String _tmpActingTeamIcon;
        if (_cursor.isNull(_cursorIndexOfActingTeamIcon)) {
          _tmpActingTeamIcon = null;
        } else {
          _tmpActingTeamIcon = _cursor.getString(_cursorIndexOfActingTeamIcon);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpEpisode;
        _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        final long _tmpUploadTimestamp;
        _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
        final Map<Quality, String> _tmpVideos;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfVideos);
        // As in the Flow queries, a videos value that decodes to null throws rather than producing
        // an entity with missing data.
        final Map<Quality, String> _tmp_1 = __converters.decodeVideos(_tmp);
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Map<org.pritedex.core.model.Quality, java.lang.String>', but it was NULL.");
        } else {
          _tmpVideos = _tmp_1;
        }
        final Map<Quality, String> _tmpOfflineVideos;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOfflineVideos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOfflineVideos);
        }
        final Map<Quality, String> _tmp_3 = _tmp_2 == null ? null : __converters.decodeVideos(_tmp_2);
        _tmpOfflineVideos = _tmp_3;
        final List<String> _tmpChapters;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfChapters);
        final List<String> _tmp_5 = __converters.decodeList(_tmp_4);
        if (_tmp_5 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        } else {
          _tmpChapters = _tmp_5;
        }
        final Pair<Long, Long> _tmpOpeningMarkers;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOpeningMarkers);
        _tmpOpeningMarkers = __converters.decodeVideoMarkers(_tmp_6);
        final int _tmpReadingPage;
        _tmpReadingPage = _cursor.getInt(_cursorIndexOfReadingPage);
        final long _tmpWatchingTime;
        _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
        final Long _tmpVideoLength;
        if (_cursor.isNull(_cursorIndexOfVideoLength)) {
          _tmpVideoLength = null;
        } else {
          _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        }
        final Long _tmpViewTimestamp;
        if (_cursor.isNull(_cursorIndexOfViewTimestamp)) {
          _tmpViewTimestamp = null;
        } else {
          _tmpViewTimestamp = _cursor.getLong(_cursorIndexOfViewTimestamp);
        }
        final ContentType _tmpType;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __converters.toContentType(_tmp_7);
        // The single row found becomes the result; any further matches are cut off by LIMIT 1
        // before they reach the cursor.
        _result = new EpisodeEntity(_tmpUid,_tmpContentUid,_tmpSource,_tmpActingTeamName,_tmpActingTeamIcon,_tmpName,_tmpEpisode,_tmpUploadTimestamp,_tmpVideos,_tmpOfflineVideos,_tmpChapters,_tmpOpeningMarkers,_tmpReadingPage,_tmpWatchingTime,_tmpVideoLength,_tmpViewTimestamp,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the Flow methods, this single-shot query releases its statement right after the
      // cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one episode by content, team, source and number; returns null when it is absent. The
  // method's parameter order differs from the placeholder order: team fills acting_team_name,
  // repository fills source, and episode is bound last.
  @Override
  public EpisodeEntity getEpisode(final long contentUid, final int episode, final String team,
      final String repository) {
    final String _sql = "SELECT * FROM episode WHERE content_uid = ? AND acting_team_name = ? AND source = ? AND episode = ? LIMIT 1";
    // Example: getEpisode(7, 3, "A", "B") binds 7, "A", "B" and 3 to positions 1 to 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentUid);
    _argIndex = 2;
    _statement.bindString(_argIndex, team);
    _argIndex = 3;
    _statement.bindString(_argIndex, repository);
    _argIndex = 4;
    _statement.bindLong(_argIndex, episode);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened for this read; it is a single statement and runs on the calling
    // thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfActingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_name");
      final int _cursorIndexOfActingTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_timestamp");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfOfflineVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_videos");
      final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
      final int _cursorIndexOfOpeningMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_markers");
      final int _cursorIndexOfReadingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_page");
      final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watching_time");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final int _cursorIndexOfViewTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "view_timestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final EpisodeEntity _result;
      // No match on all four columns leads to the null branch below.
      if (_cursor.moveToFirst()) {
        final Integer _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        }
        final long _tmpContentUid;
        _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpActingTeamName;
        _tmpActingTeamName = _cursor.getString(_cursorIndexOfActingTeamName);
        final String _tmpActingTeamIcon;
        if (_cursor.isNull(_cursorIndexOfActingTeamIcon)) {
          _tmpActingTeamIcon = null;
        } else {
          _tmpActingTeamIcon = _cursor.getString(_cursorIndexOfActingTeamIcon);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpEpisode;
        _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        final long _tmpUploadTimestamp;
        _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
        final Map<Quality, String> _tmpVideos;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfVideos);
        final Map<Quality, String> _tmp_1 = __converters.decodeVideos(_tmp);
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Map<org.pritedex.core.model.Quality, java.lang.String>', but it was NULL.");
        } else {
          _tmpVideos = _tmp_1;
        }
        final Map<Quality, String> _tmpOfflineVideos;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOfflineVideos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOfflineVideos);
        }
        final Map<Quality, String> _tmp_3 = _tmp_2 == null ? null : __converters.decodeVideos(_tmp_2);
        _tmpOfflineVideos = _tmp_3;
        final List<String> _tmpChapters;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfChapters);
        final List<String> _tmp_5 = __converters.decodeList(_tmp_4);
        if (_tmp_5 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        } else {
          _tmpChapters = _tmp_5;
        }
        final Pair<Long, Long> _tmpOpeningMarkers;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOpeningMarkers);
        _tmpOpeningMarkers = __converters.decodeVideoMarkers(_tmp_6);
        final int _tmpReadingPage;
        _tmpReadingPage = _cursor.getInt(_cursorIndexOfReadingPage);
        final long _tmpWatchingTime;
        _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
        final Long _tmpVideoLength;
        if (_cursor.isNull(_cursorIndexOfVideoLength)) {
          _tmpVideoLength = null;
        } else {
          _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        }
        final Long _tmpViewTimestamp;
        if (_cursor.isNull(_cursorIndexOfViewTimestamp)) {
          _tmpViewTimestamp = null;
        } else {
          _tmpViewTimestamp = _cursor.getLong(_cursorIndexOfViewTimestamp);
        }
        final ContentType _tmpType;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __converters.toContentType(_tmp_7);
        _result = new EpisodeEntity(_tmpUid,_tmpContentUid,_tmpSource,_tmpActingTeamName,_tmpActingTeamIcon,_tmpName,_tmpEpisode,_tmpUploadTimestamp,_tmpVideos,_tmpOfflineVideos,_tmpChapters,_tmpOpeningMarkers,_tmpReadingPage,_tmpWatchingTime,_tmpVideoLength,_tmpViewTimestamp,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released in finally, so an exception thrown while
      // decoding does not hold on to them.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes every episode row for one content item, team and source. The full list is emitted
  // again after any change to the episode table, even a change that touches other content. There
  // is no ORDER BY, so the list order is whatever SQLite returns.
  @Override
  public Flow<List<EpisodeEntity>> getEpisodes(final long contentUid, final String team,
      final String repository) {
    final String _sql = "SELECT * FROM episode WHERE content_uid = ? AND acting_team_name = ? AND source = ?";
    // The three arguments are bound once here, and every re-run of the Flow reuses these values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentUid);
    _argIndex = 2;
    _statement.bindString(_argIndex, team);
    _argIndex = 3;
    _statement.bindString(_argIndex, repository);
    // Only the episode table is observed; changes to other tables do not trigger a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episode"}, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfActingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_name");
          final int _cursorIndexOfActingTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_timestamp");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfOfflineVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_videos");
          final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
          final int _cursorIndexOfOpeningMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_markers");
          final int _cursorIndexOfReadingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_page");
          final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watching_time");
          final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
          final int _cursorIndexOfViewTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "view_timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // A filter that matches nothing produces an emission of an empty list.
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final long _tmpContentUid;
            _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpActingTeamName;
            _tmpActingTeamName = _cursor.getString(_cursorIndexOfActingTeamName);
            final String _tmpActingTeamIcon;
            if (_cursor.isNull(_cursorIndexOfActingTeamIcon)) {
              _tmpActingTeamIcon = null;
            } else {
              _tmpActingTeamIcon = _cursor.getString(_cursorIndexOfActingTeamIcon);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            final Map<Quality, String> _tmpVideos;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideos);
            final Map<Quality, String> _tmp_1 = __converters.decodeVideos(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Map<org.pritedex.core.model.Quality, java.lang.String>', but it was NULL.");
            } else {
              _tmpVideos = _tmp_1;
            }
            final Map<Quality, String> _tmpOfflineVideos;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOfflineVideos)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOfflineVideos);
            }
            final Map<Quality, String> _tmp_3 = _tmp_2 == null ? null : __converters.decodeVideos(_tmp_2);
            _tmpOfflineVideos = _tmp_3;
            final List<String> _tmpChapters;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfChapters);
            final List<String> _tmp_5 = __converters.decodeList(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpChapters = _tmp_5;
            }
            final Pair<Long, Long> _tmpOpeningMarkers;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfOpeningMarkers);
            _tmpOpeningMarkers = __converters.decodeVideoMarkers(_tmp_6);
            final int _tmpReadingPage;
            _tmpReadingPage = _cursor.getInt(_cursorIndexOfReadingPage);
            final long _tmpWatchingTime;
            _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
            final Long _tmpVideoLength;
            if (_cursor.isNull(_cursorIndexOfVideoLength)) {
              _tmpVideoLength = null;
            } else {
              _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
            }
            final Long _tmpViewTimestamp;
            if (_cursor.isNull(_cursorIndexOfViewTimestamp)) {
              _tmpViewTimestamp = null;
            } else {
              _tmpViewTimestamp = _cursor.getLong(_cursorIndexOfViewTimestamp);
            }
            final ContentType _tmpType;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __converters.toContentType(_tmp_7);
            _item = new EpisodeEntity(_tmpUid,_tmpContentUid,_tmpSource,_tmpActingTeamName,_tmpActingTeamIcon,_tmpName,_tmpEpisode,_tmpUploadTimestamp,_tmpVideos,_tmpOfflineVideos,_tmpChapters,_tmpOpeningMarkers,_tmpReadingPage,_tmpWatchingTime,_tmpVideoLength,_tmpViewTimestamp,_tmpType);
            _result.add(_item);
          }
          // The list is returned after the last row; the finally block then closes this run's
          // cursor.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released when the Callable is finalized; released any earlier, the next
        // re-run would have no statement to query.
        _statement.release();
      }
    });
  }

  // Observes one episode by uid. The Flow emits null while no row has that uid, including after
  // the row is deleted, so collectors must handle null.
  @Override
  public Flow<EpisodeEntity> getEpisodeFlowByUid(final int uid) {
    final String _sql = "SELECT * FROM episode WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int uid is bound with bindLong, which widens it with no change in value.
    _statement.bindLong(_argIndex, uid);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"episode"}, new Callable<EpisodeEntity>() {
      @Override
      @Nullable
      public EpisodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfActingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_name");
          final int _cursorIndexOfActingTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_timestamp");
          final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
          final int _cursorIndexOfOfflineVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_videos");
          final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
          final int _cursorIndexOfOpeningMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_markers");
          final int _cursorIndexOfReadingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_page");
          final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watching_time");
          final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
          final int _cursorIndexOfViewTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "view_timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final EpisodeEntity _result;
          // Zero rows produce a null emission rather than an error, as the @Nullable on call
          // states.
          if (_cursor.moveToFirst()) {
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final long _tmpContentUid;
            _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpActingTeamName;
            _tmpActingTeamName = _cursor.getString(_cursorIndexOfActingTeamName);
            final String _tmpActingTeamIcon;
            if (_cursor.isNull(_cursorIndexOfActingTeamIcon)) {
              _tmpActingTeamIcon = null;
            } else {
              _tmpActingTeamIcon = _cursor.getString(_cursorIndexOfActingTeamIcon);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final long _tmpUploadTimestamp;
            _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
            final Map<Quality, String> _tmpVideos;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfVideos);
            final Map<Quality, String> _tmp_1 = __converters.decodeVideos(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Map<org.pritedex.core.model.Quality, java.lang.String>', but it was NULL.");
            } else {
              _tmpVideos = _tmp_1;
            }
            final Map<Quality, String> _tmpOfflineVideos;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfOfflineVideos)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfOfflineVideos);
            }
            final Map<Quality, String> _tmp_3 = _tmp_2 == null ? null : __converters.decodeVideos(_tmp_2);
            _tmpOfflineVideos = _tmp_3;
            final List<String> _tmpChapters;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfChapters);
            final List<String> _tmp_5 = __converters.decodeList(_tmp_4);
            if (_tmp_5 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            } else {
              _tmpChapters = _tmp_5;
            }
            final Pair<Long, Long> _tmpOpeningMarkers;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfOpeningMarkers);
            _tmpOpeningMarkers = __converters.decodeVideoMarkers(_tmp_6);
            final int _tmpReadingPage;
            _tmpReadingPage = _cursor.getInt(_cursorIndexOfReadingPage);
            final long _tmpWatchingTime;
            _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
            final Long _tmpVideoLength;
            if (_cursor.isNull(_cursorIndexOfVideoLength)) {
              _tmpVideoLength = null;
            } else {
              _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
            }
            final Long _tmpViewTimestamp;
            if (_cursor.isNull(_cursorIndexOfViewTimestamp)) {
              _tmpViewTimestamp = null;
            } else {
              _tmpViewTimestamp = _cursor.getLong(_cursorIndexOfViewTimestamp);
            }
            final ContentType _tmpType;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __converters.toContentType(_tmp_7);
            _result = new EpisodeEntity(_tmpUid,_tmpContentUid,_tmpSource,_tmpActingTeamName,_tmpActingTeamIcon,_tmpName,_tmpEpisode,_tmpUploadTimestamp,_tmpVideos,_tmpOfflineVideos,_tmpChapters,_tmpOpeningMarkers,_tmpReadingPage,_tmpWatchingTime,_tmpVideoLength,_tmpViewTimestamp,_tmpType);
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
    });
  }

  // Blocking form of the uid lookup: one query, returning null when no row matches.
  @Override
  public EpisodeEntity getEpisodeByUid(final int uid) {
    final String _sql = "SELECT * FROM episode WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfActingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_name");
      final int _cursorIndexOfActingTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_icon");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_timestamp");
      final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
      final int _cursorIndexOfOfflineVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_videos");
      final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
      final int _cursorIndexOfOpeningMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_markers");
      final int _cursorIndexOfReadingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_page");
      final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watching_time");
      final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
      final int _cursorIndexOfViewTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "view_timestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final EpisodeEntity _result;
      // The SQL has no LIMIT, but only the first row is read; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        final Integer _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        }
        final long _tmpContentUid;
        _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpActingTeamName;
        _tmpActingTeamName = _cursor.getString(_cursorIndexOfActingTeamName);
        final String _tmpActingTeamIcon;
        if (_cursor.isNull(_cursorIndexOfActingTeamIcon)) {
          _tmpActingTeamIcon = null;
        } else {
          _tmpActingTeamIcon = _cursor.getString(_cursorIndexOfActingTeamIcon);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpEpisode;
        _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        final long _tmpUploadTimestamp;
        _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
        final Map<Quality, String> _tmpVideos;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfVideos);
        final Map<Quality, String> _tmp_1 = __converters.decodeVideos(_tmp);
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Map<org.pritedex.core.model.Quality, java.lang.String>', but it was NULL.");
        } else {
          _tmpVideos = _tmp_1;
        }
        final Map<Quality, String> _tmpOfflineVideos;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOfflineVideos)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOfflineVideos);
        }
        final Map<Quality, String> _tmp_3 = _tmp_2 == null ? null : __converters.decodeVideos(_tmp_2);
        _tmpOfflineVideos = _tmp_3;
        final List<String> _tmpChapters;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfChapters);
        final List<String> _tmp_5 = __converters.decodeList(_tmp_4);
        if (_tmp_5 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        } else {
          _tmpChapters = _tmp_5;
        }
        final Pair<Long, Long> _tmpOpeningMarkers;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOpeningMarkers);
        _tmpOpeningMarkers = __converters.decodeVideoMarkers(_tmp_6);
        final int _tmpReadingPage;
        _tmpReadingPage = _cursor.getInt(_cursorIndexOfReadingPage);
        final long _tmpWatchingTime;
        _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
        final Long _tmpVideoLength;
        if (_cursor.isNull(_cursorIndexOfVideoLength)) {
          _tmpVideoLength = null;
        } else {
          _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
        }
        final Long _tmpViewTimestamp;
        if (_cursor.isNull(_cursorIndexOfViewTimestamp)) {
          _tmpViewTimestamp = null;
        } else {
          _tmpViewTimestamp = _cursor.getLong(_cursorIndexOfViewTimestamp);
        }
        final ContentType _tmpType;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __converters.toContentType(_tmp_7);
        _result = new EpisodeEntity(_tmpUid,_tmpContentUid,_tmpSource,_tmpActingTeamName,_tmpActingTeamIcon,_tmpName,_tmpEpisode,_tmpUploadTimestamp,_tmpVideos,_tmpOfflineVideos,_tmpChapters,_tmpOpeningMarkers,_tmpReadingPage,_tmpWatchingTime,_tmpVideoLength,_tmpViewTimestamp,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally because this statement serves a single call.
      _statement.release();
    }
  }

  // Lists episodes that have offline videos, each paired with its parent content row. The Flow
  // watches both the content and episode tables, so a change to either one re-runs the query. The
  // second argument, true, runs each re-run inside a transaction.
  @Override
  public Flow<List<EpisodeAndContent>> getOfflineEpisodesWithContent() {
    // Rows are kept only when offline_videos is neither SQL NULL nor the literal text 'null'. IS
    // NOT compares by value and, unlike !=, treats NULL as an ordinary value.
    final String _sql = "SELECT * FROM episode WHERE offline_videos IS NOT NULL AND offline_videos IS NOT 'null'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"content",
        "episode"}, new Callable<List<EpisodeAndContent>>() {
      @Override
      @NonNull
      public List<EpisodeAndContent> call() throws Exception {
        // The episode query and the content query below run in one transaction, so both read the
        // same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfActingTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_name");
            final int _cursorIndexOfActingTeamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "acting_team_icon");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
            final int _cursorIndexOfUploadTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_timestamp");
            final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
            final int _cursorIndexOfOfflineVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_videos");
            final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
            final int _cursorIndexOfOpeningMarkers = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_markers");
            final int _cursorIndexOfReadingPage = CursorUtil.getColumnIndexOrThrow(_cursor, "reading_page");
            final int _cursorIndexOfWatchingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watching_time");
            final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
            final int _cursorIndexOfViewTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "view_timestamp");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Keys are the distinct content_uid values in the result. Their values start as null
            // placeholders that the fetch then fills in.
            final LongSparseArray<ContentEntity> _collectionContent = new LongSparseArray<ContentEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              // First pass: collect the keys. Duplicate keys collapse; for example, three episodes
              // of content 7 and one of content 9 give the two keys 7 and 9, and a single IN query
              // with two arguments.
              _tmpKey = _cursor.getLong(_cursorIndexOfContentUid);
              _collectionContent.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second loop starts at row 0 again. Without
            // this, moveToNext would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // Fills the map's values with ContentEntity objects before the result rows are built.
            __fetchRelationshipContentAsorgPritedexCoreEntityContentEntity(_collectionContent);
            final List<EpisodeAndContent> _result = new ArrayList<EpisodeAndContent>(_cursor.getCount());
            // Second pass: the rows are read in the same order as the first pass, and each one
            // becomes an episode entity plus its looked-up content.
            while (_cursor.moveToNext()) {
              final EpisodeAndContent _item;
              final EpisodeEntity _tmpEpisode;
              final Integer _tmpUid;
              if (_cursor.isNull(_cursorIndexOfUid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
              }
              final long _tmpContentUid;
              _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
              final String _tmpSource;
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
              final String _tmpActingTeamName;
              _tmpActingTeamName = _cursor.getString(_cursorIndexOfActingTeamName);
              final String _tmpActingTeamIcon;
              if (_cursor.isNull(_cursorIndexOfActingTeamIcon)) {
                _tmpActingTeamIcon = null;
              } else {
                _tmpActingTeamIcon = _cursor.getString(_cursorIndexOfActingTeamIcon);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final int _tmpEpisode_1;
              _tmpEpisode_1 = _cursor.getInt(_cursorIndexOfEpisode);
              final long _tmpUploadTimestamp;
              _tmpUploadTimestamp = _cursor.getLong(_cursorIndexOfUploadTimestamp);
              final Map<Quality, String> _tmpVideos;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfVideos);
              final Map<Quality, String> _tmp_1 = __converters.decodeVideos(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Map<org.pritedex.core.model.Quality, java.lang.String>', but it was NULL.");
              } else {
                _tmpVideos = _tmp_1;
              }
              final Map<Quality, String> _tmpOfflineVideos;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfOfflineVideos)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfOfflineVideos);
              }
              final Map<Quality, String> _tmp_3 = _tmp_2 == null ? null : __converters.decodeVideos(_tmp_2);
              _tmpOfflineVideos = _tmp_3;
              final List<String> _tmpChapters;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfChapters);
              final List<String> _tmp_5 = __converters.decodeList(_tmp_4);
              if (_tmp_5 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
              } else {
                _tmpChapters = _tmp_5;
              }
              final Pair<Long, Long> _tmpOpeningMarkers;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfOpeningMarkers);
              _tmpOpeningMarkers = __converters.decodeVideoMarkers(_tmp_6);
              final int _tmpReadingPage;
              _tmpReadingPage = _cursor.getInt(_cursorIndexOfReadingPage);
              final long _tmpWatchingTime;
              _tmpWatchingTime = _cursor.getLong(_cursorIndexOfWatchingTime);
              final Long _tmpVideoLength;
              if (_cursor.isNull(_cursorIndexOfVideoLength)) {
                _tmpVideoLength = null;
              } else {
                _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
              }
              final Long _tmpViewTimestamp;
              if (_cursor.isNull(_cursorIndexOfViewTimestamp)) {
                _tmpViewTimestamp = null;
              } else {
                _tmpViewTimestamp = _cursor.getLong(_cursorIndexOfViewTimestamp);
              }
              final ContentType _tmpType;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfType);
              _tmpType = __converters.toContentType(_tmp_7);
              // The episode entity is assembled exactly as in the other queries, before the
              // content is attached.
              _tmpEpisode = new EpisodeEntity(_tmpUid,_tmpContentUid,_tmpSource,_tmpActingTeamName,_tmpActingTeamIcon,_tmpName,_tmpEpisode_1,_tmpUploadTimestamp,_tmpVideos,_tmpOfflineVideos,_tmpChapters,_tmpOpeningMarkers,_tmpReadingPage,_tmpWatchingTime,_tmpVideoLength,_tmpViewTimestamp,_tmpType);
              final ContentEntity _tmpContent;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentUid);
              // A content_uid with no matching content row still has null in the map, so the pair
              // is built with null content rather than the episode being skipped.
              _tmpContent = _collectionContent.get(_tmpKey_1);
              _item = new EpisodeAndContent(_tmpEpisode,_tmpContent);
              _result.add(_item);
            }
            // Marked successful only after every row is built. A decode exception skips this step,
            // and endTransaction then ends the read transaction without success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Runs after the inner finally block has closed the cursor, whether or not the body
          // threw.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty: no converter class has to be supplied from outside, and Converters is created directly
  // in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns the stored kind text back into a ContentKind by exact, case-sensitive match. For
  // example, "MOVIE" gives MOVIE, while "movie" or any unlisted text throws
  // IllegalArgumentException and fails the whole content fetch.
  private ContentKind __ContentKind_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "TV": {
        return ContentKind.TV;
      }
      case "MOVIE": {
        return ContentKind.MOVIE;
      }
      case "OVA": {
        return ContentKind.OVA;
      }
      case "ONA": {
        return ContentKind.ONA;
      }
      case "SPECIAL": {
        return ContentKind.SPECIAL;
      }
      case "OTHER": {
        return ContentKind.OTHER;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Same exact-match rule for ReleaseStatus: the six listed names map to constants, and any other
  // text throws IllegalArgumentException naming the value.
  private ReleaseStatus __ReleaseStatus_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "ANNOUNCED": {
        return ReleaseStatus.ANNOUNCED;
      }
      case "PAUSED": {
        return ReleaseStatus.PAUSED;
      }
      case "RELEASING": {
        return ReleaseStatus.RELEASING;
      }
      case "FINISHED": {
        return ReleaseStatus.FINISHED;
      }
      case "UNKNOWN": {
        return ReleaseStatus.UNKNOWN;
      }
      case "DISCOUNTED": {
        return ReleaseStatus.DISCOUNTED;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Fills the values of the given map in place. Keys are content uids; after the call, each key
  // whose content row exists maps to its ContentEntity, and the others stay null.
  private void __fetchRelationshipContentAsorgPritedexCoreEntityContentEntity(
      @NonNull final LongSparseArray<ContentEntity> _map) {
    // With no keys there is no query; an offline result with no episodes skips the content lookup.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for a single query: fetch them in chunks.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into smaller maps, calls this method on each one and merges the filled
      // values back, so that each query stays within the bind-parameter limit.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipContentAsorgPritedexCoreEntityContentEntity(map);
        return Unit.INSTANCE;
      });
      // Returns so that the oversized map is not also queried in full below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly so their positions are fixed; the hard-coded indexes 0 to
    // 22 below depend on this exact order.
    _stringBuilder.append("SELECT `uid`,`name`,`en_name`,`alt_names`,`description`,`image`,`production`,`release_year`,`type`,`kind`,`status`,`episodes`,`episodes_aired`,`episode_duration`,`pritedex_id`,`shikimori_id`,`genres`,`favourite`,`episodes_notifications`,`last_view`,`pinned_teams`,`average`,`scores` FROM `content` WHERE `uid` IN (");
    final int _inputSize = _map.size();
    // Appends one placeholder per key; for example, three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, because no other parameters appear in the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so the keys are bound in ascending order, with key i
    // going to argument i + 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The uid column is found by name to read each row's key. If it is absent, the method
      // returns and every map value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the explicit SELECT list, so no lookup by name is needed.
      final int _cursorIndexOfUid = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfNameEn = 2;
      final int _cursorIndexOfAltNames = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfImage = 5;
      final int _cursorIndexOfProduction = 6;
      final int _cursorIndexOfReleaseYear = 7;
      final int _cursorIndexOfType = 8;
      final int _cursorIndexOfKind = 9;
      final int _cursorIndexOfStatus = 10;
      final int _cursorIndexOfEpisodes = 11;
      final int _cursorIndexOfEpisodesAired = 12;
      final int _cursorIndexOfEpisodeDuration = 13;
      final int _cursorIndexOfPritedexId = 14;
      final int _cursorIndexOfShikimoriId = 15;
      final int _cursorIndexOfGenres = 16;
      final int _cursorIndexOfFavourite = 17;
      final int _cursorIndexOfEpisodesNotifications = 18;
      final int _cursorIndexOfLastView = 19;
      final int _cursorIndexOfPinnedTeams = 20;
      final int _cursorIndexOfAverage = 21;
      final int _cursorIndexOfScores = 22;
      while (_cursor.moveToNext()) {
        final long _key;
        _key = _cursor.getLong(_itemKeyIndex);
        // Only rows whose uid was requested are stored.
        if (_map.containsKey(_key)) {
          final ContentEntity _item_1;
          final long _tmpUid;
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpNameEn;
          _tmpNameEn = _cursor.getString(_cursorIndexOfNameEn);
          final List<String> _tmpAltNames;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAltNames);
          // alt_names, genres and pinned_teams must decode to non-null lists; a null decode throws
          // IllegalStateException.
          final List<String> _tmp_1 = __converters.decodeList(_tmp);
          if (_tmp_1 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
          } else {
            _tmpAltNames = _tmp_1;
          }
          final String _tmpDescription;
          // description, production and release_year may be NULL, while name, en_name and image
          // are read with no null check.
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpImage;
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
          final String _tmpProduction;
          if (_cursor.isNull(_cursorIndexOfProduction)) {
            _tmpProduction = null;
          } else {
            _tmpProduction = _cursor.getString(_cursorIndexOfProduction);
          }
          final String _tmpReleaseYear;
          if (_cursor.isNull(_cursorIndexOfReleaseYear)) {
            _tmpReleaseYear = null;
          } else {
            _tmpReleaseYear = _cursor.getString(_cursorIndexOfReleaseYear);
          }
          final ContentType _tmpType;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
          _tmpType = __converters.toContentType(_tmp_2);
          final ContentKind _tmpKind;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfKind);
          // kind and status are decoded with the local switch methods above, not with the
          // Converters instance.
          _tmpKind = __ContentKind_stringToEnum(_tmp_3);
          final ReleaseStatus _tmpStatus;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfStatus);
          _tmpStatus = __ReleaseStatus_stringToEnum(_tmp_4);
          final int _tmpEpisodes;
          _tmpEpisodes = _cursor.getInt(_cursorIndexOfEpisodes);
          final Integer _tmpEpisodesAired;
          // episodes_aired, episode_duration and pritedex_id keep NULL as null, while episodes and
          // shikimori_id are read as plain ints, so NULL there would read as 0.
          if (_cursor.isNull(_cursorIndexOfEpisodesAired)) {
            _tmpEpisodesAired = null;
          } else {
            _tmpEpisodesAired = _cursor.getInt(_cursorIndexOfEpisodesAired);
          }
          final Integer _tmpEpisodeDuration;
          if (_cursor.isNull(_cursorIndexOfEpisodeDuration)) {
            _tmpEpisodeDuration = null;
          } else {
            _tmpEpisodeDuration = _cursor.getInt(_cursorIndexOfEpisodeDuration);
          }
          final Integer _tmpPritedexId;
          if (_cursor.isNull(_cursorIndexOfPritedexId)) {
            _tmpPritedexId = null;
          } else {
            _tmpPritedexId = _cursor.getInt(_cursorIndexOfPritedexId);
          }
          final int _tmpShikimoriId;
          _tmpShikimoriId = _cursor.getInt(_cursorIndexOfShikimoriId);
          final List<String> _tmpGenres;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfGenres);
          final List<String> _tmp_6 = __converters.decodeList(_tmp_5);
          if (_tmp_6 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
          } else {
            _tmpGenres = _tmp_6;
          }
          final boolean _tmpFavourite;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfFavourite);
          // Stored integers map to booleans by a non-zero test: 0 is false, and 1 or any other
          // value, such as 2, is true.
          _tmpFavourite = _tmp_7 != 0;
          final boolean _tmpEpisodesNotifications;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfEpisodesNotifications);
          _tmpEpisodesNotifications = _tmp_8 != 0;
          final long _tmpLastView;
          _tmpLastView = _cursor.getLong(_cursorIndexOfLastView);
          final List<String> _tmpPinnedTeams;
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPinnedTeams);
          final List<String> _tmp_10 = __converters.decodeList(_tmp_9);
          if (_tmp_10 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
          } else {
            _tmpPinnedTeams = _tmp_10;
          }
          // average and scores together form one Rating value; the scores are decoded with no null
          // check.
          final Rating _tmpRating;
          final double _tmpAverage;
          _tmpAverage = _cursor.getDouble(_cursorIndexOfAverage);
          final Map<Integer, Integer> _tmpScores;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfScores);
          _tmpScores = __converters.decodeScores(_tmp_11);
          _tmpRating = new Rating(_tmpAverage,_tmpScores);
          // Argument order must follow the ContentEntity constructor, with the Rating in place of
          // the two columns it was built from.
          _item_1 = new ContentEntity(_tmpUid,_tmpName,_tmpNameEn,_tmpAltNames,_tmpDescription,_tmpImage,_tmpProduction,_tmpReleaseYear,_tmpType,_tmpKind,_tmpStatus,_tmpEpisodes,_tmpEpisodesAired,_tmpEpisodeDuration,_tmpPritedexId,_tmpShikimoriId,_tmpGenres,_tmpFavourite,_tmpEpisodesNotifications,_tmpLastView,_tmpPinnedTeams,_tmpRating);
          // Replaces the null placeholder for this key; a second row with the same uid would
          // overwrite the earlier entity.
          _map.put(_key, _item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when uid is missing.
      _cursor.close();
    }
  }
}
