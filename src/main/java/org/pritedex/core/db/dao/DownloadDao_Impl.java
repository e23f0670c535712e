/*
 * Stores download records in the `download` table and reads them back, either alone or paired with
 * the `content` row named by each download's `content_uid`. The constructor builds the insert,
 * delete, update and delete-all statements once, and the write methods reuse them, each inside a
 * transaction. Every read turns cursor rows into `DownloadEntity`, converting quality through
 * `Converters` and stream protocol through the private string switches. The "with content" reads
 * walk the cursor twice: first to collect the distinct content keys, then, after one batched `IN`
 * query has filled those keys, to build each pair. The `Flow` variants re-run their query whenever
 * an observed table changes.
 */
package org.pritedex.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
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

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import org.pritedex.core.db.Converters;
import org.pritedex.core.entity.ContentEntity;
import org.pritedex.core.entity.DownloadEntity;
import org.pritedex.core.entity.relation.DownloadAndContent;
import org.pritedex.core.model.ContentKind;
import org.pritedex.core.model.ContentType;
import org.pritedex.core.model.Quality;
import org.pritedex.core.model.Rating;
import org.pritedex.core.model.ReleaseStatus;
import org.pritedex.core.model.StreamProtocol;

/**
 * Room-backed implementation of `DownloadDao`. Every statement and query below runs against the
 * single `__db` passed to the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  // Database that owns every transaction and query here; adapters and the shared statement are
  // bound to it at construction.
  private final RoomDatabase __db;

  // Insert adapter built in the constructor; `insertDownload` uses it for each entity it is given.
  private final EntityInsertionAdapter<DownloadEntity> __insertionAdapterOfDownloadEntity;

  // Delete adapter that matches rows by `uid` alone.
  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __deletionAdapterOfDownloadEntity;

  // Update adapter that rewrites every column of the row whose `uid` matches the entity's.
  private final EntityDeletionOrUpdateAdapter<DownloadEntity> __updateAdapterOfDownloadEntity;

  // Pooled statement for `deleteAll`, borrowed with `acquire` and handed back with `release` on
  // every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One shared converter instance for quality, content type, string lists and score maps.
  private final Converters __converters = new Converters();

  public DownloadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `nullif(?, 0)` turns a uid of 0 into NULL. For an integer primary key, SQLite then picks
        // the next rowid, so an entity with uid 0 gets a fresh key while a non-zero uid is stored
        // as given. `OR ABORT` makes a duplicate uid fail the statement instead of replacing the
        // row.
        return "INSERT OR ABORT INTO `download` (`uid`,`url`,`file`,`mpeg_bytes`,`hls_fragment`,`paused_progress`,`quality`,`stream_protocol`,`group`,`content_uid`,`episode_uid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadEntity entity) {
        // Bind positions 1 to 11 follow the column order in the INSERT text. Reordering one
        // without the other puts values into the wrong columns.
        statement.bindLong(1, entity.getUid());
        statement.bindString(2, entity.getUrl());
        statement.bindString(3, entity.getFile());
        statement.bindLong(4, entity.getMpegBytes());
        // The fragment is a nullable `Integer`, so null is bound as SQL NULL; unboxing a null
        // value for `bindLong` would throw.
        if (entity.getHlsFragment() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getHlsFragment());
        }
        statement.bindDouble(6, entity.getPausedProgress());
        // Quality is stored as the text `Converters` produces, and reads turn it back with
        // `toQuality`.
        final String _tmp = __converters.fromQuality(entity.getQuality());
        statement.bindString(7, _tmp);
        // Stream protocol is stored as its constant name through the private switch, which throws
        // for any constant it does not list.
        final String _tmp_1 = DownloadDao_Impl.this.streamProtocolToString(entity.getStreamProtocol());
        statement.bindString(8, _tmp_1);
        statement.bindString(9, entity.getGroup());
        statement.bindLong(10, entity.getContentUid());
        statement.bindLong(11, entity.getEpisodeUid());
      }
    };
    this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the uid matters for deletion; the entity's other fields are ignored.
        return "DELETE FROM `download` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadEntity entity) {
        // A uid with no matching row deletes nothing and raises no error.
        statement.bindLong(1, entity.getUid());
      }
    };
    this.__updateAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list writes `uid` as well, but the WHERE clause is bound to the same uid, so the
        // key itself stays the same.
        return "UPDATE OR ABORT `download` SET `uid` = ?,`url` = ?,`file` = ?,`mpeg_bytes` = ?,`hls_fragment` = ?,`paused_progress` = ?,`quality` = ?,`stream_protocol` = ?,`group` = ?,`content_uid` = ?,`episode_uid` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadEntity entity) {
        // Positions 1 to 11 mirror the insert binding; position 12 feeds the WHERE clause.
        statement.bindLong(1, entity.getUid());
        statement.bindString(2, entity.getUrl());
        statement.bindString(3, entity.getFile());
        statement.bindLong(4, entity.getMpegBytes());
        if (entity.getHlsFragment() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getHlsFragment());
        }
        statement.bindDouble(6, entity.getPausedProgress());
        final String _tmp = __converters.fromQuality(entity.getQuality());
        statement.bindString(7, _tmp);
        final String _tmp_1 = DownloadDao_Impl.this.streamProtocolToString(entity.getStreamProtocol());
        statement.bindString(8, _tmp_1);
        statement.bindString(9, entity.getGroup());
        statement.bindLong(10, entity.getContentUid());
        statement.bindLong(11, entity.getEpisodeUid());
        // Binds the entity's uid as the row to update; if no row has that uid, nothing changes.
        statement.bindLong(12, entity.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so every download row is removed; content rows are not touched
        // here.
        final String _query = "DELETE FROM download";
        return _query;
      }
    };
  }

  @Override
  public void insertDownload(final DownloadEntity... downloadEntity) {
    // Blocking method, so it refuses to run from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // All given entities share one transaction. If any insert aborts, for example on a duplicate
    // uid, the exception skips `setTransactionSuccessful` and `endTransaction` rolls back the
    // whole batch. An empty argument list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadEntity.insert(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownload(final DownloadEntity... downloadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the delete once per entity inside the same transaction, so a failure
      // undoes the deletes already made in the batch.
      __deletionAdapterOfDownloadEntity.handleMultiple(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownload(final DownloadEntity... downloadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated by its own uid. Unknown uids affect zero rows, and the affected
      // count is discarded.
      __updateAdapterOfDownloadEntity.handleMultiple(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction begins and returned in the outer `finally`,
    // so it goes back to the pool even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  @NonNull
  public Flow<List<DownloadEntity>> all() {
    final String _sql = "SELECT * FROM download";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `false` means the query is not wrapped in a transaction, and only the `download` table is
    // observed. Each committed change to it re-runs `call` and emits a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"download"}, new Callable<List<DownloadEntity>>() {
      @Override
      @NonNull
      public List<DownloadEntity> call() throws Exception {
        // The same acquired query object is reused for every emission. The `false` flag passes the
        // cursor through without copying it, since it is read in a single pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the order of `SELECT *` does
          // not matter; a missing column throws.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfMpegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "mpeg_bytes");
          final int _cursorIndexOfHlsFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "hls_fragment");
          final int _cursorIndexOfPausedProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "paused_progress");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfStreamProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_protocol");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
          final int _cursorIndexOfEpisodeUid = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_uid");
          // The list is sized to the row count up front, so an empty table yields an empty list,
          // not null.
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadEntity _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            final long _tmpMpegBytes;
            _tmpMpegBytes = _cursor.getLong(_cursorIndexOfMpegBytes);
            final Integer _tmpHlsFragment;
            // A NULL `hls_fragment` becomes a null `Integer` rather than 0, keeping "no fragment"
            // distinct from fragment 0.
            if (_cursor.isNull(_cursorIndexOfHlsFragment)) {
              _tmpHlsFragment = null;
            } else {
              _tmpHlsFragment = _cursor.getInt(_cursorIndexOfHlsFragment);
            }
            final float _tmpPausedProgress;
            _tmpPausedProgress = _cursor.getFloat(_cursorIndexOfPausedProgress);
            final Quality _tmpQuality;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfQuality);
            // Stored quality text is turned back into a `Quality` by the shared converter.
            _tmpQuality = __converters.toQuality(_tmp);
            final StreamProtocol _tmpStreamProtocol;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfStreamProtocol);
            // Any stored protocol text other than exactly "MPEG" or "HLS" throws
            // `IllegalArgumentException`, which fails the whole emission, not just one row.
            _tmpStreamProtocol = DownloadDao_Impl.this.streamProtocolFromString(_tmp_1);
            final String _tmpGroup;
            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
            final long _tmpContentUid;
            _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
            final int _tmpEpisodeUid;
            _tmpEpisodeUid = _cursor.getInt(_cursorIndexOfEpisodeUid);
            _item = new DownloadEntity(_tmpUid,_tmpUrl,_tmpFile,_tmpMpegBytes,_tmpHlsFragment,_tmpPausedProgress,_tmpQuality,_tmpStreamProtocol,_tmpGroup,_tmpContentUid,_tmpEpisodeUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run; the query object survives for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is finalized, because every re-run
        // of the flow needs it until then.
        _statement.release();
      }
    });
  }

  @Override
  @WorkerThread
  @NonNull
  public List<DownloadEntity> allSingle() {
    final String _sql = "SELECT * FROM download";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfMpegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "mpeg_bytes");
      final int _cursorIndexOfHlsFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "hls_fragment");
      final int _cursorIndexOfPausedProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "paused_progress");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStreamProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_protocol");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
      final int _cursorIndexOfEpisodeUid = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_uid");
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadEntity _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        final long _tmpMpegBytes;
        _tmpMpegBytes = _cursor.getLong(_cursorIndexOfMpegBytes);
        final Integer _tmpHlsFragment;
        if (_cursor.isNull(_cursorIndexOfHlsFragment)) {
          _tmpHlsFragment = null;
        } else {
          _tmpHlsFragment = _cursor.getInt(_cursorIndexOfHlsFragment);
        }
        final float _tmpPausedProgress;
        _tmpPausedProgress = _cursor.getFloat(_cursorIndexOfPausedProgress);
        final Quality _tmpQuality;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfQuality);
        _tmpQuality = __converters.toQuality(_tmp);
        final StreamProtocol _tmpStreamProtocol;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStreamProtocol);
        _tmpStreamProtocol = DownloadDao_Impl.this.streamProtocolFromString(_tmp_1);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final long _tmpContentUid;
        _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
        final int _tmpEpisodeUid;
        _tmpEpisodeUid = _cursor.getInt(_cursorIndexOfEpisodeUid);
        _item = new DownloadEntity(_tmpUid,_tmpUrl,_tmpFile,_tmpMpegBytes,_tmpHlsFragment,_tmpPausedProgress,_tmpQuality,_tmpStreamProtocol,_tmpGroup,_tmpContentUid,_tmpEpisodeUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both sit in `finally`, so they happen even if
      // row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @WorkerThread
  @NonNull
  public List<DownloadAndContent> allSingleWithContent() {
    final String _sql = "SELECT * FROM download";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // `true` is passed here, unlike the single-pass reads, because this cursor is walked twice.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfMpegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "mpeg_bytes");
      final int _cursorIndexOfHlsFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "hls_fragment");
      final int _cursorIndexOfPausedProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "paused_progress");
      final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
      final int _cursorIndexOfStreamProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_protocol");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
      final int _cursorIndexOfEpisodeUid = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_uid");
      // Keys are the distinct `content_uid` values, each first mapped to null. For example, three
      // downloads of content 7 and one of content 9 give the two keys {7, 9}, so each content row
      // is loaded once.
      final LongSparseArray<ContentEntity> _collectionContent = new LongSparseArray<ContentEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfContentUid);
        _collectionContent.put(_tmpKey, null);
      }
      // Rewinds to before the first row; without it the second loop's `moveToNext` would find no
      // rows and the result would be empty.
      _cursor.moveToPosition(-1);
      // Replaces the null placeholders with loaded `ContentEntity` values for every key that
      // exists in `content`.
      __fetchRelationshipcontentAsorgPritedexCoreEntityContentEntity(_collectionContent);
      final List<DownloadAndContent> _result = new ArrayList<DownloadAndContent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadAndContent _item;
        final DownloadEntity _tmpDownload;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        final long _tmpMpegBytes;
        _tmpMpegBytes = _cursor.getLong(_cursorIndexOfMpegBytes);
        final Integer _tmpHlsFragment;
        if (_cursor.isNull(_cursorIndexOfHlsFragment)) {
          _tmpHlsFragment = null;
        } else {
          _tmpHlsFragment = _cursor.getInt(_cursorIndexOfHlsFragment);
        }
        final float _tmpPausedProgress;
        _tmpPausedProgress = _cursor.getFloat(_cursorIndexOfPausedProgress);
        final Quality _tmpQuality;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfQuality);
        _tmpQuality = __converters.toQuality(_tmp);
        final StreamProtocol _tmpStreamProtocol;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfStreamProtocol);
        _tmpStreamProtocol = DownloadDao_Impl.this.streamProtocolFromString(_tmp_1);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        final long _tmpContentUid;
        _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
        final int _tmpEpisodeUid;
        _tmpEpisodeUid = _cursor.getInt(_cursorIndexOfEpisodeUid);
        _tmpDownload = new DownloadEntity(_tmpUid,_tmpUrl,_tmpFile,_tmpMpegBytes,_tmpHlsFragment,_tmpPausedProgress,_tmpQuality,_tmpStreamProtocol,_tmpGroup,_tmpContentUid,_tmpEpisodeUid);
        final ContentEntity _tmpContent;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentUid);
        // If no content row has this uid, the placeholder is still null, so the pair carries a
        // null content.
        _tmpContent = _collectionContent.get(_tmpKey_1);
        _item = new DownloadAndContent(_tmpDownload,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public Flow<List<DownloadAndContent>> allWithContent() {
    final String _sql = "SELECT * FROM download";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Wrapped in a transaction and observing both `content` and `download`, so an edit to a linked
    // content row also triggers a new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"content","download"}, new Callable<List<DownloadAndContent>>() {
      @Override
      @NonNull
      public List<DownloadAndContent> call() throws Exception {
        // The download query and the content lookup run in one transaction, so the content rows
        // read match the same snapshot of downloads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
            final int _cursorIndexOfMpegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "mpeg_bytes");
            final int _cursorIndexOfHlsFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "hls_fragment");
            final int _cursorIndexOfPausedProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "paused_progress");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfStreamProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_protocol");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfContentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uid");
            final int _cursorIndexOfEpisodeUid = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_uid");
            // Same two-pass scheme as the blocking variant: collect distinct keys, fetch content
            // in batches, then build the pairs.
            final LongSparseArray<ContentEntity> _collectionContent = new LongSparseArray<ContentEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfContentUid);
              _collectionContent.put(_tmpKey, null);
            }
            // Rewind needed before the second pass, exactly as in the blocking variant.
            _cursor.moveToPosition(-1);
            __fetchRelationshipcontentAsorgPritedexCoreEntityContentEntity(_collectionContent);
            final List<DownloadAndContent> _result = new ArrayList<DownloadAndContent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final DownloadAndContent _item;
              final DownloadEntity _tmpDownload;
              final long _tmpUid;
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpFile;
              _tmpFile = _cursor.getString(_cursorIndexOfFile);
              final long _tmpMpegBytes;
              _tmpMpegBytes = _cursor.getLong(_cursorIndexOfMpegBytes);
              final Integer _tmpHlsFragment;
              if (_cursor.isNull(_cursorIndexOfHlsFragment)) {
                _tmpHlsFragment = null;
              } else {
                _tmpHlsFragment = _cursor.getInt(_cursorIndexOfHlsFragment);
              }
              final float _tmpPausedProgress;
              _tmpPausedProgress = _cursor.getFloat(_cursorIndexOfPausedProgress);
              final Quality _tmpQuality;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfQuality);
              _tmpQuality = __converters.toQuality(_tmp);
              final StreamProtocol _tmpStreamProtocol;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfStreamProtocol);
              _tmpStreamProtocol = DownloadDao_Impl.this.streamProtocolFromString(_tmp_1);
              final String _tmpGroup;
              _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
              final long _tmpContentUid;
              _tmpContentUid = _cursor.getLong(_cursorIndexOfContentUid);
              final int _tmpEpisodeUid;
              _tmpEpisodeUid = _cursor.getInt(_cursorIndexOfEpisodeUid);
              _tmpDownload = new DownloadEntity(_tmpUid,_tmpUrl,_tmpFile,_tmpMpegBytes,_tmpHlsFragment,_tmpPausedProgress,_tmpQuality,_tmpStreamProtocol,_tmpGroup,_tmpContentUid,_tmpEpisodeUid);
              final ContentEntity _tmpContent;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfContentUid);
              _tmpContent = _collectionContent.get(_tmpKey_1);
              _item = new DownloadAndContent(_tmpDownload,_tmpContent);
              _result.add(_item);
            }
            // Marked successful only after every row is built; an exception during mapping ends
            // the transaction unmarked instead.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared query once the callable is finalized, as in `all()`.
        _statement.release();
      }
    });
  }

  // Returns an empty list of extra converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each protocol to its exact constant name, for example `HLS` becomes "HLS". The default
  // branch only matters if a new constant is added without a case here.
  private String streamProtocolToString(@NonNull final StreamProtocol _value) {
    switch (_value) {
      case MPEG: return "MPEG";
      case HLS: return "HLS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the function above, matching text exactly and case-sensitively, so "hls" throws
  // rather than mapping to `HLS`.
  private StreamProtocol streamProtocolFromString(@NonNull final String _value) {
    switch (_value) {
      case "MPEG": {
        return StreamProtocol.MPEG;
      }
      case "HLS": {
        return StreamProtocol.HLS;
      }
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Used only when reading content rows in the relationship fetch. The text must be one of the six
  // uppercase names, or the call throws and aborts that fetch.
  private ContentKind contentKindFromString(@NonNull final String _value) {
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
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reads the content `status` column under the same exact-match rule; unknown text throws.
  private ReleaseStatus releaseStatusFromString(@NonNull final String _value) {
    switch (_value) {
      case "FINISHED": {
        return ReleaseStatus.FINISHED;
      }
      case "DISCOUNTED": {
        return ReleaseStatus.DISCOUNTED;
      }
      case "RELEASING": {
        return ReleaseStatus.RELEASING;
      }
      case "PAUSED": {
        return ReleaseStatus.PAUSED;
      }
      case "ANNOUNCED": {
        return ReleaseStatus.ANNOUNCED;
      }
      case "UNKNOWN": {
        return ReleaseStatus.UNKNOWN;
      }
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fills the values of `_map` in place. Keys come in mapped to null; each key whose content row
  // is found gets that entity, and missing keys stay null.
  private void __fetchRelationshipcontentAsorgPritedexCoreEntityContentEntity(
      @NonNull final LongSparseArray<ContentEntity> _map) {
    // No keys means no downloads were read, so the query is skipped entirely.
    if (_map.isEmpty()) {
      return;
    }
    // Split into chunks that stay within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks no larger than the bind limit and recurses on each, merging
      // results back into `_map`. For example, with a limit of 999, 2000 keys become batches of
      // 999, 999 and 2.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipcontentAsorgPritedexCoreEntityContentEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly, so their positions are fixed and the hard-coded indexes set up
    // later can be used.
    _stringBuilder.append("SELECT `uid`,`name`,`en_name`,`alt_names`,`description`,`image`,`production`,`release_year`,`type`,`kind`,`status`,`episodes`,`episodes_aired`,`episode_duration`,`pritedex_id`,`shikimori_id`,`genres`,`favourite`,`episodes_notifications`,`last_view`,`pinned_teams`,`average`,`scores` FROM `content` WHERE `uid` IN (");
    final int _inputSize = _map.size();
    // Writes one placeholder per key, so three keys give `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others, so the query expects exactly `_inputSize` values.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the sparse array's index order, starting at SQL position 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Single pass, so the cursor is not copied.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name; if it is absent, the method returns and every value stays
      // null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positional indexes 0 to 22 must match the SELECT list above. Inserting a column there
      // means shifting every index after it.
      final int _cursorIndexOfUid = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfEnName = 2;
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
      final int _cursorIndexOfFavorite = 17;
      final int _cursorIndexOfEpisodesNotifications = 18;
      final int _cursorIndexOfLastView = 19;
      final int _cursorIndexOfPinnedTeams = 20;
      final int _cursorIndexOfAverage = 21;
      final int _cursorIndexOfScores = 22;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose uid was requested are stored; any other row is skipped.
        if (_map.containsKey(_tmpKey)) {
          final ContentEntity _item_1;
          final long _tmpUid;
          _tmpUid = _cursor.getLong(_cursorIndexOfUid);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpEnName;
          _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
          final List<String> _tmpAltNames;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfAltNames);
          // Alternate names are stored as encoded text. A null decode result throws
          // `IllegalStateException`, failing the whole fetch.
          final List<String> _tmp_1 = __converters.decodeList(_tmp);
          if (_tmp_1 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
          } else {
            _tmpAltNames = _tmp_1;
          }
          final String _tmpDescription;
          // Description, production and release year may be NULL and stay null instead of becoming
          // empty text.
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
          // Content type is converted by the shared `Converters`; kind and status use the local
          // switches.
          _tmpType = __converters.toContentType(_tmp_2);
          final ContentKind _tmpKind;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfKind);
          _tmpKind = contentKindFromString(_tmp_3);
          final ReleaseStatus _tmpStatus;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfStatus);
          _tmpStatus = releaseStatusFromString(_tmp_4);
          final int _tmpEpisodes;
          _tmpEpisodes = _cursor.getInt(_cursorIndexOfEpisodes);
          final Integer _tmpEpisodesAired;
          // Aired count, duration and the id column are nullable, so SQL NULL maps to a null
          // `Integer` rather than 0.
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
          // Genres, like the other list columns, must decode to a non-null list or the fetch
          // throws.
          final List<String> _tmp_6 = __converters.decodeList(_tmp_5);
          if (_tmp_6 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
          } else {
            _tmpGenres = _tmp_6;
          }
          final boolean _tmpFavorite;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfFavorite);
          // Flags are stored as integers, and any non-zero value counts as true: 0 gives false,
          // while 1 or 2 gives true.
          _tmpFavorite = _tmp_7 != 0;
          final boolean _tmpEpisodesNotifications;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfEpisodesNotifications);
          _tmpEpisodesNotifications = _tmp_8 != 0;
          final long _tmpLastView;
          _tmpLastView = _cursor.getLong(_cursorIndexOfLastView);
          final List<String> _tmpPinnedTeams;
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPinnedTeams);
          // Pinned teams follow the same non-null list rule as alternate names and genres.
          final List<String> _tmp_10 = __converters.decodeList(_tmp_9);
          if (_tmp_10 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
          } else {
            _tmpPinnedTeams = _tmp_10;
          }
          // The rating is built from two columns, the `average` number and the decoded `scores`
          // map, not from a single stored value.
          final Rating _tmpRating;
          final double _tmpAverage;
          _tmpAverage = _cursor.getDouble(_cursorIndexOfAverage);
          final Map<Integer, Integer> _tmpScores;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfScores);
          _tmpScores = __converters.decodeScores(_tmp_11);
          _tmpRating = new Rating(_tmpAverage,_tmpScores);
          _item_1 = new ContentEntity(_tmpUid,_tmpName,_tmpEnName,_tmpAltNames,_tmpDescription,_tmpImage,_tmpProduction,_tmpReleaseYear,_tmpType,_tmpKind,_tmpStatus,_tmpEpisodes,_tmpEpisodesAired,_tmpEpisodeDuration,_tmpPritedexId,_tmpShikimoriId,_tmpGenres,_tmpFavorite,_tmpEpisodesNotifications,_tmpLastView,_tmpPinnedTeams,_tmpRating);
          // Overwrites the null placeholder for this key, so callers read the entity with
          // `_map.get(key)`.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even when a decode throws; the query built here is not placed back in
      // the pool.
      _cursor.close();
    }
  }
}
