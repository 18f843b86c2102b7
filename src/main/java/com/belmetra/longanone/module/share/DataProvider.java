/*
 * Content provider that answers one URI path, recommend_vod, with a cursor of movies. A query
 * checks the URI and that the connected account has finished logging in. It then loads the movie
 * categories and the movie list on a one-thread executor while the calling thread waits on a
 * semaphore. The list is saved to the repository and copied into a local SQLite table inside one
 * transaction, and a cursor over that table is returned. Insert, update, delete and getType do
 * nothing, and any exception while loading or storing makes query return null.
 */
package com.belmetra.longanone.module.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public class DataProvider extends ContentProvider {
  private static final QLog LOG = QLog.build(DataProvider.class);
  private static final UriMatcher URI_MATCHER;
  /**
   * Created in onCreate and reused by every query; each query replaces the whole table contents.
   */
  private VideoShareStore store;
  
  static {
    URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    // Code 1 is the only registered match; query rejects every other URI with null.
    URI_MATCHER.addURI("com.belmetra.longanone.xtream_pure.android.stalker.provider", "/recommend_vod", 1);
  }
  
  /**
   * Runs inside the store's transaction, so clearing and inserting commit together; the cursor
   * leaves through the AtomicReference because the callback returns nothing.
   */
  private void fillCursor(final List vods, final AtomicReference result) {
    store.clearTable();
    store.insertAll(vods);
    result.set(store.queryAll());
  }
  
  @Override
  public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
    return 0;
  }
  
  @Override
  public String getType(final Uri uri) {
    return null;
  }
  
  @Override
  public Uri insert(final Uri uri, final ContentValues values) {
    return null;
  }
  
  @Override
  public boolean onCreate() {
    store = new VideoShareStore(getContext());
    return false;
  }
  
  @Override
  public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
    LOG.d("query");
    if (URI_MATCHER.match(uri) != 1) {
      return null;
    }
    
    final IRepository repository = EntryPointAccessors.fromApplication(getContext().getApplicationContext(), RepositoryProvider.class).getRepository();
    // Nothing is served until login is Done; in any other state the caller gets null.
    if (repository.getConnectedAccountLoginState() != AccountLoginState.Done) {
      return null;
    }
    
    try {
      // Starts with zero permits, so acquire blocks until the task's finally block releases one,
      // whether the load succeeded or threw.
      final Semaphore semaphore = new Semaphore(0);
      final List  vods = new ArrayList();
      // Load the movies on a worker thread and wait for it to finish
      final ExecutorService executor = AppExecutors.newExecutorService(1);
      executor.submit(() -> { try {
                                                  final List categories = repository.getVodCategoryList(VodType.Movie, false, false);
                                                  final long allId = SpecialVodCategoryId.ALL.getId();
                                                  // With no categories the special ALL id is used,
                                                  // otherwise the first category's id; for example,
                                                  // categories with ids 7 and 9 give 7.
                                                  final long categoryId = categories.isEmpty() ? allId : ((VodCategory)categories.get(0)).id;
                                                  vods.addAll(repository.getVodList(VodType.Movie, String.valueOf(categoryId), "", "", "", "", VodSortedType.AddTime, false, 0));
                                                } catch (final ApiError error) {
                                                  // On ApiError, vods stays empty, and the query still
                                                  // continues, saving an empty list and returning a
                                                  // cursor over an emptied table.
                                                  error.printStackTrace();
                                                } finally {
                                                  semaphore.release();
                                                } });
      // The submitted task still runs to the end; the pool only stops taking new work and then
      // ends.
      executor.shutdown();
      
      // Blocks the calling thread until the worker releases its permit; an interrupt here throws
      // and falls to the catch below.
      semaphore.acquire();
      LOG.d("list size: " + vods.size());
      repository.saveVodList(vods);
      final AtomicReference result = new AtomicReference();
      store.runInTransaction(() -> fillCursor(vods, result));
      // The cursor is returned open, so the caller must read and close it.
      return (Cursor)result.get();
    } catch (Exception e) {
      // Covers an interrupted wait as well as repository and database failures; each of these
      // yields null.
      LOG.d(e);
      return null;
    }
  }
  
  @Override
  public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
    return 0;
  }
  
  /**
   * Looked up in query through EntryPointAccessors on the application context to obtain the
   * repository.
   */
  public interface RepositoryProvider {
    IRepository getRepository();
  }
}
