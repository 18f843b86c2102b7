/*
 * Every account-store query goes through read, which returns a fallback when no store is selected
 * or SQLite throws. Every change goes through write, which runs the work in one transaction. Both
 * hold only the read side of dbLock; the write side is taken just to swap, close or delete a
 * store. Session state sits in volatile fields: the portal, event source and sections a login
 * handler registers, plus the login state and its account id. SessionLogin ties these together: it
 * clears them, selects the store and runs the protocol login. Then it connects the account,
 * applies the sections and starts the watchdog.
 */
package com.belmetra.lib.commons.cherry.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.constants.IptvCategoryType;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodInfoProvider;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.db.AccountDatabase;
import com.belmetra.lib.commons.cherry.api.db.IVodDao;
import com.belmetra.lib.commons.cherry.api.db.IVodDatabase;
import com.belmetra.lib.commons.cherry.api.db.PortalDatabase;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategoryItem;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.cherry.api.login.ILoginFactory;
import com.belmetra.lib.commons.cherry.api.login.login.NullLogin;
import com.belmetra.lib.commons.cherry.api.repository.IVodRepository;
import com.belmetra.lib.commons.cherry.api.repository.PortalApi;
import com.belmetra.lib.commons.cherry.api.watchdog.StalkerEventSource;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Consumer;

/**
 * The IRepository of the app, over SQLite: one global store for the accounts and one store per
 * account for what its login downloaded, the caches and the user's marks. Calls that reach the
 * portal go through the PortalApi that the connected account's login handler registered with
 * setPortal. The current account store is switched by initDatabase/closeDatabase under a write
 * lock; every query holds the read lock, so calls from several executors are safe. Build it with
 * RepositoryBuilder.
 *
 * <p>Login handlers use the store methods (storeTvCategories, storeTvChannels,
 * storeVodCategories, storeEpg, setSections, setPortal) while their login runs; the repository
 * has selected the account's store before the handler's login() starts.
 */
public class Repository implements IRepository, IVodRepository, RepositoryContext {
    private static final QLog LOG = QLog.build(Repository.class);

    /**
     * Short-guide refetch guard: a channel's guide is asked again at most this often.
     */
    private static final long EPG_REFETCH_MS = 5 * 60_000L;
    /**
     * Programmes that ended longer ago than this are dropped from the guide cache.
     */
    private static final long EPG_KEEP_MS = 8 * 24 * 3600_000L;
    /**
     * Longest stretch one play adds to a channel's watch time.
     */
    private static final long MAX_WATCH_MS = 6 * 3600_000L;
    /**
     * Passed to getShortEpg as the limit when getEpg finds no cached programme on air.
     */
    private static final int SHORT_EPG_LIMIT = 4;
    /**
     * Page size getVodList uses for the favourites and history pages it serves from the store, so
     * page 2 there covers rows 28 to 41.
     */
    private static final int VOD_PAGE_SIZE = 14;

    /**
     * The column order here must match the indexes readChannel reads, for example name at 5 and
     * total_watch at 14.
     */
    private static final String CHANNEL_COLUMNS = "c.id, c.type, c.number, c.category_number, c.category_id, c.name,"
            + " c.logo, c.url, c.epg_id, c.aspect_ratio, c.is_fav, c.is_adult, c.is_playing, c.has_dvr, c.total_watch";
    /**
     * Must match readVodRow's indexes: type at 1, info_provider at 15, add_history_time at 21.
     * fav_time is not among them, so it never reaches a Vod object.
     */
    private static final String VOD_COLUMNS = "id, type, category_id, name, image, backdrop, description, cmd, rating,"
            + " time, year, age, add_text, genres, protocol, info_provider, is_fav, is_history, is_adult, process,"
            + " season_count, add_history_time";

    private final Context context;
    private final AppContext appContext;
    private final IHttpClient httpClient;
    /**
     * May be null; login and endSession then skip starting and stopping the watchdog.
     */
    private final WatchdogOwner watchdogOwner;
    /**
     * May be null; createLoginHandler then falls back to a NullLogin.
     */
    private final ILoginFactory loginFactory;
    /**
     * The global account store. Account calls synchronize on this object rather than on dbLock, so
     * they never wait for a store switch.
     */
    private final AccountDatabase accountDatabase;

    /**
     * The write side is taken only to swap, close or delete the current store. Data reads and data
     * writes both take the read side, so they run side by side and block only while the store is
     * being switched.
     */
    private final ReentrantReadWriteLock dbLock = new ReentrantReadWriteLock();
    /**
     * Keeps two logins from running at once; a second login waits until the first has finished.
     */
    private final ReentrantLock loginLock = new ReentrantLock();
    /**
     * Guarded by dbLock. Null until an account store is selected, and again after closeDatabase or
     * after that account is deleted.
     */
    private PortalDatabase current;

    /**
     * Set by a login handler through setPortal, and cleared at the start of each login and by
     * endSession. Methods that need it copy it to a local first.
     */
    private volatile PortalApi portal;
    private volatile StalkerEventSource eventSource;
    /**
     * Null means the handler did not call setSections, and applySections then derives the flags
     * from the store. The order is live TV, movie, series, radio.
     */
    private volatile boolean[] sections;
    /**
     * Read together with loginAccountId by getConnectedAccountLoginState. An id of -1 means no
     * login has run or the session was ended.
     */
    private volatile AccountLoginState loginState = AccountLoginState.None;
    private volatile long loginAccountId = -1L;
    /**
     * The last time, per channel id, that getEpg asked the portal, so a channel with no guide is
     * asked at most once per EPG_REFETCH_MS. Cleared when another account store is selected.
     */
    private final Map<Long, Long> epgFetchTimes = new ConcurrentHashMap<>();

    /**
     * Handed out by getVodDatabase. Its DAO's single method is replaceVods, which writes videos as
     * given instead of merging them with stored marks as saveVodList does.
     */
    private final IVodDatabase vodDatabase = () -> this::replaceVods;

    /**
     * Use RepositoryBuilder. Opens the global store, and the connected account's store when an
     * account is marked connected.
     */
    protected Repository(Context context, AppContext appContext, IHttpClient httpClient, WatchdogOwner watchdogOwner,
                         ILoginFactory loginFactory, String accountDatabaseName) {
        // The stores keep this context for as long as the repository lives, so the application
        // context is preferred.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appContext = appContext;
        this.httpClient = httpClient;
        this.watchdogOwner = watchdogOwner;
        this.loginFactory = loginFactory;
        this.accountDatabase = new AccountDatabase(this.context, accountDatabaseName);
        // Reopens the connected account's store at start, so reads work before any new login; the
        // login state still starts at None.
        Account connected = getConnectedAccount();
        if (connected != null) {
            initDatabase(connected);
        }
    }

    // ---- Contract for the login handlers -------------------------------------------------

    /**
     * The HTTP client the handlers talk to the portal with.
     */
    public IHttpClient getHttpClient() {
        return httpClient;
    }

    @Override
    public AppContext getAppContext() {
        return appContext;
    }

    /**
     * Replaces the portal categories of that type. Ids must be 0 or more and unique across live
     * TV and radio. Categories already stored keep the user's order and hidden flag; a new one
     * takes its number, or its 1-based place in the list when the number is 0.
     */
    public void storeTvCategories(IptvChannelType type, List<TvCategory> categories) {
        // A null list counts as empty, which deletes every stored category of the type.
        final List<TvCategory> list = nonNull(categories);
        write(db -> {
            Map<Long, int[]> kept = new HashMap<>();
            // A snapshot of the user's number and shown flag per id, taken before any row is
            // replaced.
            try (Cursor c = db.rawQuery("SELECT id, number, is_show FROM tv_category WHERE type=?",
                    args(type.ordinal()))) {
                while (c.moveToNext()) {
                    kept.put(c.getLong(0), new int[]{c.getInt(1), c.getInt(2)});
                }
            }
            Set<Long> ids = new HashSet<>();
            int index = 0;
            for (TvCategory category : list) {
                // The index counts every entry, skipped ones included, so a new category at list
                // position 3 gets number 3 even when an earlier entry was null.
                index++;
                // A skipped category is not added to ids, so a stored category with that id is
                // deleted below.
                if (category == null || category.id < 0) {
                    continue;
                }
                ids.add(category.id);
                ContentValues v = tvCategoryValues(category);
                v.put("type", type.ordinal());
                int[] old = kept.get(category.id);
                if (old != null) {
                    v.put("number", old[0]);
                    v.put("is_show", old[1]);
                } else if (category.number == 0) {
                    v.put("number", index);
                }
                // Replace rewrites the whole row, which is why the kept number and shown flag have
                // to be in v.
                db.insertWithOnConflict("tv_category", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Deletes the categories of this type that the new list no longer holds; their
            // channels are left for storeTvChannels to drop.
            for (Long id : kept.keySet()) {
                if (!ids.contains(id)) {
                    db.delete("tv_category", "id=?", args(id));
                }
            }
            return null;
        });
    }

    /**
     * Replaces the channels of that type. Ids must be unique across live TV and radio. A number of
     * 0 becomes the channel's 1-based place in the list, a categoryNumber of 0 its 1-based place
     * in its category. Channels already stored keep the user's marks (favourite, aspect ratio,
     * watch time and count, playing); channels no longer sent are removed.
     */
    public void storeTvChannels(IptvChannelType type, List<TvChannel> channels) {
        // A null list removes every channel of the type together with its category items.
        final List<TvChannel> list = nonNull(channels);
        write(db -> {
            Map<Long, ContentValues> kept = new HashMap<>();
            // These are the marks carried over by id. watch_count, last_watch and playing_since
            // are not in tvChannelValues, so their values come only from here or from the zeros
            // below.
            try (Cursor c = db.rawQuery("SELECT id, aspect_ratio, is_fav, is_playing, total_watch, watch_count,"
                    + " last_watch, playing_since FROM tv_channel WHERE type=?", args(type.ordinal()))) {
                while (c.moveToNext()) {
                    ContentValues v = new ContentValues();
                    v.put("aspect_ratio", c.getString(1));
                    v.put("is_fav", c.getInt(2));
                    v.put("is_playing", c.getInt(3));
                    v.put("total_watch", c.getLong(4));
                    v.put("watch_count", c.getLong(5));
                    v.put("last_watch", c.getLong(6));
                    v.put("playing_since", c.getLong(7));
                    kept.put(c.getLong(0), v);
                }
            }
            Map<Long, Integer> perCategory = new HashMap<>();
            Set<Long> ids = new HashSet<>();
            int index = 0;
            for (TvChannel channel : list) {
                // Null entries are counted too, so a channel's number follows its position in the
                // list.
                index++;
                if (channel == null) {
                    continue;
                }
                ids.add(channel.id);
                // A running count per category id: the third channel seen in category 12 gets 3,
                // however far down the list it is.
                int inCategory = perCategory.merge(channel.categoryId, 1, Integer::sum);
                ContentValues v = tvChannelValues(channel);
                v.put("type", type.ordinal());
                if (channel.number == 0) {
                    v.put("number", index);
                }
                if (channel.categoryNumber == 0) {
                    v.put("category_number", inCategory);
                }
                ContentValues old = kept.get(channel.id);
                if (old != null) {
                    // The stored marks override the portal's values for those keys, is_playing and
                    // total_watch included.
                    v.putAll(old);
                } else {
                    // A new channel starts with no watch history and no playing time.
                    v.put("watch_count", 0);
                    v.put("last_watch", 0);
                    v.put("playing_since", 0);
                }
                db.insertWithOnConflict("tv_channel", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (Long id : kept.keySet()) {
                if (!ids.contains(id)) {
                    db.delete("tv_channel", "id=?", args(id));
                    // Also removes the dropped channel from every group, favourites included.
                    db.delete("tv_category_item", "channel_id=?", args(id));
                }
            }
            return null;
        });
    }

    /**
     * Replaces the VOD categories of that type, keeping the user's order, hidden flag and the
     * categories' lastUpdate for ids already stored.
     */
    public void storeVodCategories(VodType type, List<VodCategory> categories) {
        // A null list counts as empty, which deletes every stored category of the type.
        final List<VodCategory> list = nonNull(categories);
        write(db -> {
            Map<Long, long[]> kept = new HashMap<>();
            try (Cursor c = db.rawQuery("SELECT id, number, is_show, last_update FROM vod_category WHERE type=?",
                    args(type.ordinal()))) {
                while (c.moveToNext()) {
                    // Keeps the number, the shown flag and last_update for each id.
                    kept.put(c.getLong(0), new long[]{c.getLong(1), c.getLong(2), c.getLong(3)});
                }
            }
            Set<Long> ids = new HashSet<>();
            int index = 0;
            for (VodCategory category : list) {
                index++;
                if (category == null) {
                    continue;
                }
                ids.add(category.id);
                ContentValues v = vodCategoryValues(category, type);
                long[] old = kept.get(category.id);
                if (old != null) {
                    v.put("number", old[0]);
                    v.put("is_show", old[1]);
                    v.put("last_update", old[2]);
                } else if (category.number == 0) {
                    v.put("number", index);
                }
                db.insertWithOnConflict("vod_category", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (Long id : kept.keySet()) {
                if (!ids.contains(id)) {
                    // Deletes by type and id, so a category of the other VOD type with the same id
                    // is left alone.
                    db.delete("vod_category", "type=? AND id=?", args(type.ordinal(), id));
                }
            }
            return null;
        });
    }

    /**
     * Caches programmes of the channel for getEpg, replacing stored ones with the same start.
     */
    public void storeEpg(TvChannel channel, List<TvEpg> programmes) {
        // Without a channel there is no key to file the programmes under.
        if (channel == null) {
            return;
        }
        final List<TvEpg> list = nonNull(programmes);
        // One time for the whole call, used as the cut-off for pruning.
        final long now = now();
        write(db -> {
            for (TvEpg epg : list) {
                // Skips programmes that end at or before their start, such as a zero-length slot.
                if (epg == null || epg.stopTime <= epg.startTime) {
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("channel_id", channel.id);
                v.put("start_time", epg.startTime);
                v.put("stop_time", epg.stopTime);
                // A programme without an id takes its start time as its id.
                v.put("id", epg.id != null ? epg.id : epg.startTime);
                v.put("title", epg.title);
                v.put("description", epg.description);
                db.insertWithOnConflict("epg", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Prunes this channel only. With EPG_KEEP_MS at eight days, a programme that stopped
            // nine days ago is removed.
            db.delete("epg", "channel_id=? AND stop_time<?", args(channel.id, now - EPG_KEEP_MS));
            return null;
        });
    }

    /**
     * Which sections the connected portal offers; applied to AppContext when the login ends.
     * Without this call: live TV on, movies, series and radio on when something of that kind is
     * stored.
     */
    public void setSections(boolean liveTv, boolean movie, boolean series, boolean radio) {
        // A new array each time, so a reader of the volatile field never sees a half-updated set
        // of flags.
        sections = new boolean[]{liveTv, movie, series, radio};
    }

    /**
     * Registers the session of the account being logged in: the portal calls and, for Stalker,
     * the watchdog's event source (null otherwise).
     */
    public void setPortal(PortalApi portalApi, StalkerEventSource eventSource) {
        // Called by the login handler while login() runs. SessionLogin cleared both fields just
        // before, and it reads eventSource after the handler returns in order to start the
        // watchdog.
        this.portal = portalApi;
        this.eventSource = eventSource;
    }

    /**
     * The registered portal session; null when none.
     */
    public PortalApi getPortal() {
        return portal;
    }

    // ---- RepositoryContext ----------------------------------------------------------------

    @Override
    public void initDatabase(Account account) {
        // A null account leaves the current store as it is.
        if (account == null) {
            return;
        }
        dbLock.writeLock().lock();
        try {
            // Already on this account's store: nothing is reopened and the guide fetch times are
            // kept.
            if (current != null && current.getAccountId() == account.id) {
                return;
            }
            if (current != null) {
                current.close();
            }
            current = new PortalDatabase(context, account.id);
            // Opens or creates the file here, so opening and any upgrade happen under the write
            // lock rather than in the first query.
            current.getWritableDatabase();
            // The fetch times belonged to the previous account's channels.
            epgFetchTimes.clear();
        } finally {
            dbLock.writeLock().unlock();
        }
    }

    @Override
    public void closeDatabase() {
        dbLock.writeLock().lock();
        try {
            if (current != null) {
                current.close();
                current = null;
            }
        } finally {
            dbLock.writeLock().unlock();
        }
    }

    /**
     * Closes the global store and the current account store; for tests and process end. The
     * repository must not be used afterwards.
     */
    public void close() {
        // Closes the account store first, then the global store under the same monitor the account
        // methods use.
        closeDatabase();
        synchronized (accountDatabase) {
            accountDatabase.close();
        }
    }

    @Override
    public IVodDatabase getVodDatabase() {
        return vodDatabase;
    }

    @Override
    public RepositoryContext getRepositoryContext() {
        return this;
    }

    // ---- Accounts -------------------------------------------------------------------------

    @Override
    public Long create(Account account) {
        if (account == null) {
            return null;
        }
        // The transaction and every write run inside the monitor, so account writes from different
        // threads do not interleave.
        SQLiteDatabase db = accountDatabase.getWritableDatabase();
        synchronized (accountDatabase) {
            db.beginTransaction();
            try {
                // Keeps at most one account connected: connecting this one first clears the mark
                // from all the others.
                if (account.isConnected) {
                    clearConnected(db);
                }
                ContentValues v = accountValues(account);
                long id;
                // Id 0 is written explicitly and replaces any stored account 0. accountValues has
                // no id, so for any other account SQLite assigns the id, and insertOrThrow throws
                // on a constraint failure.
                if (account.id == 0L) {
                    v.put("id", 0L);
                    db.insertWithOnConflict(AccountDatabase.TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                    id = 0L;
                } else {
                    id = db.insertOrThrow(AccountDatabase.TABLE, null, v);
                }
                db.setTransactionSuccessful();
                // Writes the id back into the caller's object only after the transaction is marked
                // successful.
                account.id = id;
                return id;
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void update(Account account) {
        if (account == null) {
            return;
        }
        SQLiteDatabase db = accountDatabase.getWritableDatabase();
        synchronized (accountDatabase) {
            db.beginTransaction();
            try {
                if (account.isConnected) {
                    clearConnected(db);
                }
                // accountValues has no id column, so the row's id never changes; an unknown id
                // updates nothing.
                db.update(AccountDatabase.TABLE, accountValues(account), "id=?", args(account.id));
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void delete(Account account) {
        if (account == null) {
            return;
        }
        synchronized (accountDatabase) {
            // Removes the account row first; if this account owns the active session, that session
            // ends next.
            accountDatabase.getWritableDatabase().delete(AccountDatabase.TABLE, "id=?", args(account.id));
        }
        // Only this account's session ends; deleting another account leaves the current login in
        // place.
        if (loginAccountId == account.id) {
            endSession();
        }
        // Takes the write lock so that no query runs on the store while it is closed and its file
        // deleted.
        dbLock.writeLock().lock();
        try {
            if (current != null && current.getAccountId() == account.id) {
                current.close();
                current = null;
            }
            // Deletes the file even when another account's store is current, since each account
            // has a file of its own.
            context.deleteDatabase(PortalDatabase.nameOf(account.id));
        } finally {
            dbLock.writeLock().unlock();
        }
    }

    @Override
    public Account getAccount(long id) {
        List<Account> list = queryAccounts("id=?", args(id));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int getAccountCount() {
        try (Cursor c = accountDatabase.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM account", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @Override
    public List<Account> getAccountList() {
        return queryAccounts(null, null);
    }

    @Override
    public Account getConnectedAccount() {
        // If several rows were marked connected, the one with the lowest id is returned, because
        // queryAccounts orders by id.
        List<Account> list = queryAccounts("is_connected=1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public AccountLoginState getConnectedAccountLoginState() {
        AccountLoginState state = loginState;
        if (state == AccountLoginState.None) {
            return state;
        }
        Account connected = getConnectedAccount();
        if (connected == null) {
            return state == AccountLoginState.Done ? AccountLoginState.None : state;
        }
        // Example: the login ran for account 5; if account 7 is now connected, the state reads
        // None.
        return connected.id == loginAccountId ? state : AccountLoginState.None;
    }

    @Override
    public void disconnectAllAccount() {
        synchronized (accountDatabase) {
            // Clears every account's mark in the global store, then ends the in-memory session.
            // The account store stays open.
            clearConnected(accountDatabase.getWritableDatabase());
        }
        endSession();
    }

    @Override
    public ILogin createLoginHandler(Account account, MutableLiveData<Integer> progress) {
        // Whatever the factory returns is wrapped, and NullLogin is used when there is no factory
        // or it returns null, so SessionLogin always does the session bookkeeping.
        ILogin inner = loginFactory != null ? loginFactory.create(account, this, progress) : null;
        return new SessionLogin(account, inner != null ? inner : new NullLogin(progress));
    }

    // ---- Live TV and radio ----------------------------------------------------------------

    @Override
    public List<TvCategory> getAllTvCategoryList(IptvChannelType type, boolean includeHidden, boolean showAdult) {
        // Answers from the store only, with a null type meaning live TV. Only the type is bound;
        // the filters are appended as fixed SQL text.
        String sql = "SELECT id, name, number, is_show, is_sortable, is_adult FROM tv_category WHERE type=?"
                + (includeHidden ? "" : " AND is_show=1") + (showAdult ? "" : " AND is_adult=0")
                + " ORDER BY number, id";
        // With no store selected, or on an SQLite error, read's fallback returns an empty list.
        return read(new ArrayList<>(), db -> {
            List<TvCategory> list = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, args(typeOf(type).ordinal()))) {
                while (c.moveToNext()) {
                    TvCategory category = new TvCategory();
                    category.id = c.getLong(0);
                    category.name = c.getString(1);
                    category.number = c.getInt(2);
                    category.isShow = c.getInt(3) != 0;
                    category.isSortable = c.getInt(4) != 0;
                    category.isAdult = c.getInt(5) != 0;
                    list.add(category);
                }
            }
            return list;
        });
    }

    @Override
    public List<TvChannel> getTvChannelList(TvCategory category, IptvChannelOrder order, boolean includeHidden,
                                            boolean orderByCategory, int pageIndex, int pageSize, boolean showAdult) {
        // A negative page or size counts as 0, so page 2 at 20 per page starts at offset 40. A
        // pageSize of 0 returns nothing, and a negative one returns every row from offset 0.
        int offset = Math.max(0, pageIndex) * Math.max(0, pageSize);
        // The sort comes from channelQuery's order for the category.
        List<TvChannel> list = queryChannels(channelQuery(category, includeHidden, showAdult), null, offset, pageSize);
        // Only a category with id 0 or more is renumbered, which is every stored one, since the
        // store methods skip negative ids. Example: the 6th row of page 1 at 20 per page gets
        // categoryNumber 26.
        if (orderByCategory && category != null && category.id >= 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).categoryNumber = offset + i + 1;
            }
        }
        return list;
    }

    @Override
    public List<TvChannel> getTvChannelListByName(TvCategory category, String namePattern, int offset, int limit,
                                                  boolean showAdult) {
        // Channels of hidden categories are always left out here. A null pattern becomes "%",
        // which matches every name, and the pattern is bound as given with no escaping.
        return queryChannels(channelQuery(category, false, showAdult), namePattern != null ? namePattern : "%", offset, limit);
    }

    @Override
    public int getTvChannelTotal(TvCategory category, boolean includeHidden, boolean showAdult) {
        // Uses the same where clause and arguments as the page queries, without ordering or
        // paging.
        ChannelQuery q = channelQuery(category, includeHidden, showAdult);
        return read(0, db -> {
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM tv_channel c WHERE " + q.where, q.args)) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        });
    }

    @Override
    public int getTvChannelPosition(TvCategory category, TvChannel channel, IptvChannelOrder order,
                                    boolean includeHidden, boolean showAdult) {
        if (channel == null) {
            return -1;
        }
        ChannelQuery q = channelQuery(category, includeHidden, showAdult);
        return read(-1, db -> {
            // Walks the ordered ids until the channel turns up and returns its 0-based rank, so
            // the third row gives 2. The cost grows with the channel's rank.
            try (Cursor c = db.rawQuery("SELECT c.id FROM tv_channel c WHERE " + q.where + " ORDER BY " + q.order,
                    concat(q.args, q.orderArgs))) {
                int position = 0;
                while (c.moveToNext()) {
                    if (c.getLong(0) == channel.id) {
                        return position;
                    }
                    position++;
                }
            }
            return -1;
        });
    }

    @Override
    public TvChannel getChannelByPosition(TvCategory category, IptvChannelOrder order, boolean includeHidden,
                                          boolean reverse, int position, boolean showAdult) {
        int index = position;
        if (reverse) {
            // Counts from the end: with 10 channels, position 0 gives index 9 and position 9 gives
            // 0. A position past the total goes negative and returns null.
            index = getTvChannelTotal(category, includeHidden, showAdult) - 1 - position;
        }
        if (index < 0) {
            return null;
        }
        // Takes its order from channelQuery, like the other channel reads.
        List<TvChannel> list = queryChannels(channelQuery(category, includeHidden, showAdult), null, index, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public TvChannel getChannelByOffset(TvCategory category, int offset, boolean showAdult) {
        // Offsets follow the category's own order with hidden categories left out.
        return getChannelByPosition(category, IptvChannelOrder.Default, false, false, offset, showAdult);
    }

    @Override
    public TvChannel getChannelByNumber(IptvChannelType type, int number, boolean showAdult) {
        // Matches the stored number, which storeTvChannels filled from the list position when the
        // portal sent 0. If two channels share a number, the lowest id wins.
        ChannelQuery q = new ChannelQuery("c.type=? AND c.number=?" + (showAdult ? "" : NOT_ADULT), args(typeOf(type).ordinal(), number), "c.id");
        List<TvChannel> list = queryChannels(q, null, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public TvChannel getPlayingChannel(TvCategory category) {
        // Without a showAdult argument, adult channels are included.
        return getPlayingChannel(category, true);
    }

    @Override
    public TvChannel getPlayingChannel(TvCategory category, boolean showAdult) {
        // The type comes from the category, so the fallback searches the same kind of channels.
        IptvChannelType type = IptvChannelType.of(category);
        ChannelQuery inCategory = channelQuery(category, true, showAdult);
        // Hidden categories are included, so a channel playing in a category hidden since then is
        // still found.
        ChannelQuery q = new ChannelQuery(inCategory.where + " AND c.is_playing=1", inCategory.args, "c.id");
        List<TvChannel> list = queryChannels(q, null, 0, 1);
        // Nothing is playing in this category, so any playing channel of the type is returned,
        // which may belong to another category.
        if (list.isEmpty()) {
            list = queryChannels(new ChannelQuery("c.type=? AND c.is_playing=1" + (showAdult ? "" : NOT_ADULT), args(type.ordinal()), "c.id"),
                    null, 0, 1);
        }
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveTvChannelPlaying(TvChannel channel, boolean addWatch) {
        if (channel == null) {
            return;
        }
        final long now = now();
        write(db -> {
            // An unknown channel is ignored: it gets no mark and no watch count.
            int type = storedChannelType(db, channel.id);
            if (type < 0) {
                return null;
            }
            // markPlaying credits the time of the previously playing channel before it moves the
            // mark.
            markPlaying(db, channel.id, type, now);
            if (addWatch) {
                // watch_count and last_watch feed the often-watched order, while markPlaying adds
                // to total_watch when the mark moves away.
                db.execSQL("UPDATE tv_channel SET watch_count=watch_count+1, last_watch=? WHERE id=?",
                        new Object[]{now, channel.id});
            }
            return null;
        });
        // Set on the caller's object after the write, whatever the write did.
        channel.isPlaying = true;
    }

    @Override
    public void saveTvChannel(TvChannel channel) {
        if (channel == null) {
            return;
        }
        final long now = now();
        write(db -> {
            writeChannel(db, channel, now);
            return null;
        });
    }

    @Override
    public void saveTvChannelList(List<TvChannel> channels) {
        final List<TvChannel> list = nonNull(channels);
        // One time stamp for the whole batch.
        final long now = now();
        write(db -> {
            for (TvChannel channel : list) {
                if (channel != null) {
                    writeChannel(db, channel, now);
                }
            }
            return null;
        });
    }

    @Override
    public void saveTvCategory(List<TvCategory> categories) {
        final List<TvCategory> list = nonNull(categories);
        write(db -> {
            for (TvCategory category : list) {
                // Negative ids are skipped, as in storeTvCategories.
                if (category == null || category.id < 0) {
                    continue;
                }
                // Only the name and flags are updated, so the user's number and shown flag stay.
                ContentValues v = new ContentValues();
                v.put("name", category.name);
                v.put("is_sortable", category.isSortable ? 1 : 0);
                v.put("is_adult", category.isAdult ? 1 : 0);
                // With no stored row, a full row is inserted as live TV, since the list carries no
                // type.
                if (db.update("tv_category", v, "id=?", args(category.id)) == 0) {
                    ContentValues all = tvCategoryValues(category);
                    all.put("type", IptvChannelType.Iptv.ordinal());
                    db.insert("tv_category", null, all);
                }
            }
            return null;
        });
    }

    @Override
    public void saveTvCategoryItemList(List<TvCategoryItem> items) {
        final List<TvCategoryItem> list = nonNull(items);
        write(db -> {
            for (TvCategoryItem item : list) {
                if (item == null) {
                    continue;
                }
                ContentValues v = new ContentValues();
                v.put("group_id", item.groupId);
                v.put("channel_id", item.channelId);
                v.put("number", item.number);
                db.insertWithOnConflict("tv_category_item", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return null;
        });
    }

    @Override
    public void forceSaveTvCategoryList(List<TvCategory> categories) {
        final List<TvCategory> list = nonNull(categories);
        write(db -> {
            for (TvCategory category : list) {
                if (category == null || category.id < 0) {
                    continue;
                }
                // The full values include number and is_show, so the user's order and hidden flag
                // are overwritten. The stored type is kept because v has none.
                ContentValues v = tvCategoryValues(category);
                if (db.update("tv_category", v, "id=?", args(category.id)) == 0) {
                    v.put("type", IptvChannelType.Iptv.ordinal());
                    db.insert("tv_category", null, v);
                }
            }
            return null;
        });
    }

    @Override
    public List<TvChannel> getRecommendChannelList(IptvChannelType type, int max) {
        // A max of 0 or less returns here; queryChannels would also return nothing for 0, but it
        // reads a negative limit as no limit.
        if (max <= 0) {
            return new ArrayList<>();
        }
        TvCategory often = new TvCategory();
        // A throwaway category object selects the often-watched query, the radio one when the type
        // is radio.
        often.id = typeOf(type) == IptvChannelType.Radio ? TvCategory.ID_RADIO_OFTEN : TvCategory.ID_OFTEN;
        // Hidden and adult channels are both included.
        return queryChannels(channelQuery(often, true, true), null, 0, max);
    }

    @Override
    public void clearIptvHistory(IptvChannelType type) {
        write(db -> {
            // Clears the playing mark as well, so getPlayingChannel finds nothing of this type
            // afterwards.
            db.execSQL("UPDATE tv_channel SET total_watch=0, watch_count=0, last_watch=0, is_playing=0,"
                    + " playing_since=0 WHERE type=?", new Object[]{typeOf(type).ordinal()});
            return null;
        });
    }

    // ---- Guide and catch-up ---------------------------------------------------------------

    @Override
    public TvEpg getEpg(TvChannel channel, long now) {
        if (channel == null) {
            return null;
        }
        // The store comes first; the portal is asked only when no cached programme covers now.
        TvEpg epg = readEpgAt(channel.id, now);
        if (epg != null) {
            return epg;
        }
        // Without a registered portal no fetch is tried and the answer is null.
        PortalApi api = portal;
        if (api == null) {
            return null;
        }
        long time = now();
        Long last = epgFetchTimes.get(channel.id);
        // Within EPG_REFETCH_MS of the last ask nothing is fetched: asked at t, a call at t plus 3
        // minutes returns null, and one at t plus 5 minutes asks again. A clock that moved back,
        // with time below last, also asks again.
        if (last != null && time - last < EPG_REFETCH_MS && time >= last) {
            return null;
        }
        // Recorded before the fetch, so a failing fetch also waits out the interval.
        epgFetchTimes.put(channel.id, time);
        try {
            // storeEpg goes through write, so with no store selected the programmes are dropped.
            storeEpg(channel, api.getShortEpg(channel, SHORT_EPG_LIMIT));
        } catch (ApiError e) {
            LOG.d(e);
            return null;
        } catch (RuntimeException e) {
            LOG.e(e);
            return null;
        }
        // Reads again with the caller's now, so the result can still be null when the fetched
        // programmes do not cover that time.
        return readEpgAt(channel.id, now);
    }

    @Override
    public List<TvEpgWeek> getEpgWeekList() throws ApiError {
        // Always asks the portal; nothing is cached here.
        return nonNull(requirePortal().getEpgWeekList());
    }

    @Override
    public List<TvEpg> getEpgList(TvChannel channel, String weekApiIdentity, int pageIndex) throws ApiError {
        if (channel == null) {
            return new ArrayList<>();
        }
        // Fetched pages are also cached, which lets getEpg find them later.
        List<TvEpg> list = nonNull(requirePortal().getEpgList(channel, weekApiIdentity, pageIndex));
        storeEpg(channel, list);
        return list;
    }

    @Override
    public MediaURL getChannelUrl(TvChannel channel) throws ApiError {
        // Passed to the portal as it is, a null channel included.
        return requirePortal().getChannelUrl(channel);
    }

    @Override
    public MediaURL decodeDvrUrl(TvEpg epg) throws ApiError {
        if (epg == null) {
            throw new ApiError("No programme to play");
        }
        PortalApi api = requirePortal();
        // The programme carries only a channel id, so the stored channel is loaded for the portal
        // call; a channel no longer in the store fails here.
        TvChannel channel = getChannelById(epg.channelId);
        if (channel == null) {
            throw new ApiError("Unknown channel " + epg.channelId);
        }
        return api.getCatchupUrl(channel, epg);
    }

    // ---- VOD ------------------------------------------------------------------------------

    @Override
    public List<VodCategory> getVodCategoryList(VodType type, boolean includeHidden, boolean showAdult) {
        // A null type means movies, here and in the other VOD reads.
        VodType t = type != null ? type : VodType.Movie;
        String sql = "SELECT id, name, number, is_show, is_sortable, is_adult, last_update FROM vod_category"
                + " WHERE type=?" + (includeHidden ? "" : " AND is_show=1") + (showAdult ? "" : " AND is_adult=0")
                + " ORDER BY number, id";
        return read(new ArrayList<>(), db -> {
            List<VodCategory> list = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, args(t.ordinal()))) {
                while (c.moveToNext()) {
                    VodCategory category = new VodCategory();
                    category.id = c.getLong(0);
                    category.vodType = t;
                    category.name = c.getString(1);
                    category.number = c.getInt(2);
                    category.isShow = c.getInt(3) != 0;
                    category.isSortable = c.getInt(4) != 0;
                    category.isAdult = c.getInt(5) != 0;
                    category.lastUpdate = c.getLong(6);
                    list.add(category);
                }
            }
            return list;
        });
    }

    @Override
    public int getMovieCategoryCount(VodType type) {
        // Counts every stored category of the type, hidden and adult included; applySections
        // relies on this count.
        VodType t = type != null ? type : VodType.Movie;
        return read(0, db -> {
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM vod_category WHERE type=?", args(t.ordinal()))) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        });
    }

    @Override
    public List<Vod> getVodList(VodType type, String category, String keyword, String genre, String year, String letter,
                                VodSortedType sortedType, boolean showAdult, int page) throws ApiError {
        // Favourites and history come from the store with VOD_PAGE_SIZE, using only the keyword
        // and the page.
        if (isSpecial(category, SpecialVodCategoryId.Fav)) {
            return getVodListForFav(type, keyword, page, VOD_PAGE_SIZE);
        }
        if (isSpecial(category, SpecialVodCategoryId.History)) {
            return getVodListForHistory(type, keyword, page, VOD_PAGE_SIZE);
        }
        // Everything else goes to the portal with nulls replaced: an empty string for each text
        // filter and AddTime for the sort.
        List<Vod> list = nonNull(requirePortal().getVodPage(type, category, keyword != null ? keyword : "",
                genre != null ? genre : "", year != null ? year : "", letter != null ? letter : "",
                sortedType != null ? sortedType : VodSortedType.AddTime, showAdult, page));
        // Copies the stored favourite, history and progress onto any video already in the store.
        applyVodMarks(list);
        return list;
    }

    @Override
    public void downloadVodList(VodType type) throws ApiError {
        // Every batch the portal produces is merged through saveVodList, which keeps the stored
        // marks.
        requirePortal().downloadVod(type, null, this::saveVodList);
        // Taken after the download, so last_update records when it finished; an ApiError above
        // skips this step.
        final long now = now();
        write(db -> {
            ContentValues v = new ContentValues();
            v.put("last_update", now);
            // Stamps every category of the type, even the ones the download had nothing for.
            db.update("vod_category", v, "type=?", args(type.ordinal()));
            return null;
        });
    }

    @Override
    public void downloadVodByCategory(VodType type, VodCategory category, Consumer<List<Vod>> sink) throws ApiError {
        // With no sink, the batches go to the store.
        Consumer<List<Vod>> target = sink != null ? sink : this::saveVodList;
        requirePortal().downloadVod(type, category, target);
    }

    @Override
    public void saveVodList(List<Vod> vods) {
        final List<Vod> list = nonNull(vods);
        // Returns early so no transaction is opened for nothing.
        if (list.isEmpty()) {
            return;
        }
        write(db -> {
            for (Vod vod : list) {
                if (vod == null) {
                    continue;
                }
                ContentValues v = vodValues(vod);
                // The stored user marks win over the incoming ones: a video already marked
                // favourite stays a favourite even if the portal copy says otherwise.
                try (Cursor c = db.rawQuery("SELECT is_fav, is_history, process, add_history_time, fav_time"
                        + " FROM vod WHERE id=?", args(vod.id))) {
                    if (c.moveToFirst()) {
                        v.put("is_fav", c.getInt(0));
                        v.put("is_history", c.getInt(1));
                        v.put("process", c.getInt(2));
                        v.put("add_history_time", c.getLong(3));
                        v.put("fav_time", c.getLong(4));
                    } else {
                        // A new video that arrives marked favourite gets now as its favourite
                        // time; now() is called for each new row.
                        v.put("fav_time", vod.isFav ? now() : 0L);
                    }
                }
                db.insertWithOnConflict("vod", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return null;
        });
    }

    @Override
    public void forceSaveVodCategory(List<VodCategory> categories) {
        final List<VodCategory> list = nonNull(categories);
        write(db -> {
            for (VodCategory category : list) {
                if (category != null) {
                    // Replace overwrites every column, order, hidden flag and last_update
                    // included. A category without a type is stored as a movie category.
                    db.insertWithOnConflict("vod_category", null,
                            vodCategoryValues(category, category.vodType != null ? category.vodType : VodType.Movie),
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            return null;
        });
    }

    @Override
    public void removeAllNotUsedVod(VodType type) {
        VodType t = type != null ? type : VodType.Movie;
        write(db -> {
            String unused = "SELECT id FROM vod WHERE type=? AND is_fav=0 AND is_history=0";
            // The episodes and seasons are removed before the videos, because once the videos are
            // gone the subquery would match nothing.
            db.delete("vod_episode", "vod_id IN (" + unused + ")", args(t.ordinal()));
            db.delete("vod_season", "vod_id IN (" + unused + ")", args(t.ordinal()));
            db.delete("vod", "type=? AND is_fav=0 AND is_history=0", args(t.ordinal()));
            return null;
        });
    }

    @Override
    public Vod getVod(long id) {
        List<Vod> list = queryVods("id=?", args(id), null, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Vod getVodDetail(Vod vod) throws ApiError {
        if (vod == null) {
            throw new ApiError("No video");
        }
        // The portal's answer replaces the input unless it is null, and the input's type fills in
        // a missing one.
        Vod detail = requirePortal().getVodDetail(vod);
        if (detail == null) {
            detail = vod;
        }
        if (detail.vodType == null) {
            detail.vodType = vod.vodType;
        }
        // Cached with the stored marks kept, then those marks are copied back so the returned
        // object agrees with the store.
        saveVodList(Collections.singletonList(detail));
        applyVodMarks(Collections.singletonList(detail));
        return detail;
    }

    @Override
    public Vod refreshVod(Vod vod) {
        if (vod == null) {
            return null;
        }
        // Returns the stored copy when there is one, so its marks are current; otherwise the
        // caller's object comes back unchanged.
        Vod stored = getVod(vod.id);
        return stored != null ? stored : vod;
    }

    @Override
    public void saveVod(Vod vod) {
        if (vod == null) {
            return;
        }
        final long now = now();
        write(db -> {
            writeVod(db, vod, now);
            return null;
        });
    }

    @Override
    public Vod switchVodFav(Vod vod) {
        if (vod == null) {
            return null;
        }
        final long now = now();
        // Reading, flipping and writing share one transaction. With no store selected, write
        // returns null.
        return write(db -> {
            Vod stored = readVod(db, vod.id);
            // A video that is not stored is flipped and inserted from the caller's object.
            Vod target = stored != null ? stored : vod;
            target.isFav = !target.isFav;
            writeVod(db, target, now);
            return target;
        });
    }

    @Override
    public List<Vod> getVodListForRecommend(Vod vod, long categoryId, int max) {
        if (vod == null || max <= 0) {
            return new ArrayList<>();
        }
        VodType type = vod.vodType != null ? vod.vodType : VodType.Movie;
        // Special ids select favourites or history, newest first. Any other negative id means the
        // whole type, and any other id the same category. The video itself is always excluded.
        if (categoryId == SpecialVodCategoryId.Fav.getId()) {
            return queryVods("type=? AND is_fav=1 AND id<>?", args(type.ordinal(), vod.id), "fav_time DESC, id DESC",
                    0, max);
        }
        if (categoryId == SpecialVodCategoryId.History.getId()) {
            return queryVods("type=? AND is_history=1 AND id<>?", args(type.ordinal(), vod.id),
                    "add_history_time DESC, id DESC", 0, max);
        }
        if (categoryId < 0) {
            return queryVods("type=? AND id<>?", args(type.ordinal(), vod.id), "id DESC", 0, max);
        }
        return queryVods("type=? AND category_id=? AND id<>?", args(type.ordinal(), categoryId, vod.id), "id DESC",
                0, max);
    }

    @Override
    public List<Vod> getVodListForFav(int max) {
        // Spans every type. A max of 0 returns nothing and a negative max returns every favourite.
        return queryVods("is_fav=1", null, "fav_time DESC, id DESC", 0, max);
    }

    @Override
    public List<Vod> getVodListForFav(VodType type, String keyword, int page, int pageSize) {
        VodType t = type != null ? type : VodType.Movie;
        // likeContains escapes the keyword, so "50%" matches only names that contain 50%; page 1
        // at 14 per page starts at row 14.
        return queryVods("type=? AND is_fav=1 AND name LIKE ? ESCAPE '\\'", args(t.ordinal(), likeContains(keyword)),
                "fav_time DESC, id DESC", Math.max(0, page) * pageSize, pageSize);
    }

    @Override
    public List<Vod> getVodListForHistory(int max) {
        return queryVods("is_history=1", null, "add_history_time DESC, id DESC", 0, max);
    }

    @Override
    public List<Vod> getVodListForHistory(VodType type, String keyword, int page, int pageSize) {
        VodType t = type != null ? type : VodType.Movie;
        return queryVods("type=? AND is_history=1 AND name LIKE ? ESCAPE '\\'", args(t.ordinal(), likeContains(keyword)),
                "add_history_time DESC, id DESC", Math.max(0, page) * pageSize, pageSize);
    }

    // ---- Series ---------------------------------------------------------------------------

    @Override
    public List<VodSeason> getSeasonList(Vod vod, int page, int pageSize) throws ApiError {
        if (vod == null) {
            return new ArrayList<>();
        }
        // Page 0 or less always refreshes the seasons from the portal; later pages reuse the store
        // unless it holds no season for this video.
        if (page <= 0 || countRows("vod_season", "vod_id=?", args(vod.id)) == 0) {
            storeSeasons(vod, nonNull(requirePortal().getSeasons(vod)));
        }
        // Reads back from the store, so the returned seasons have their local ids and portal ids
        // filled.
        return querySeasons("vod_id=?", args(vod.id), Math.max(0, page) * pageSize, pageSize);
    }

    @Override
    public List<VodEpisode> getEpisodeList(Vod vod, VodSeason season, int page, int pageSize) throws ApiError {
        if (vod == null || season == null) {
            return new ArrayList<>();
        }
        // The caller's season may lack its local id, so it is looked up first; without one, the
        // episodes cannot be keyed.
        resolveSeason(vod, season);
        if (season.id == null) {
            throw new ApiError("Unknown season");
        }
        // Same refresh rule as for seasons: page 0 always asks the portal, later pages only when
        // the season has no stored episode.
        if (page <= 0 || countRows("vod_episode", "season_id=?", args(season.id)) == 0) {
            storeEpisodes(vod, season, nonNull(requirePortal().getEpisodes(vod, season)));
        }
        return queryEpisodes("season_id=?", args(season.id), Math.max(0, page) * pageSize, pageSize);
    }

    @Override
    public List<VodEpisode> refreshEpisodeList(Vod vod, VodSeason season) {
        if (season == null || season.id == null) {
            return new ArrayList<>();
        }
        // A limit of -1 reads every episode.
        return queryEpisodes("season_id=?", args(season.id), 0, -1);
    }

    @Override
    public void saveVodEpisode(VodEpisode episode) {
        if (episode == null) {
            return;
        }
        write(db -> {
            // Only these columns are updated on an existing row, so a null cmd or portal id keeps
            // the stored one.
            ContentValues v = new ContentValues();
            v.put("name", episode.name);
            v.put("number", episode.number);
            v.put("is_playing", episode.isPlaying ? 1 : 0);
            v.put("process", episode.process);
            if (episode.cmd != null) {
                v.put("cmd", episode.cmd);
            }
            if (episode.apiId != null) {
                v.put("api_id", episode.apiId);
            }
            // An update that hits a row ends here; an id with no matching row falls through to an
            // insert under that id.
            if (episode.id != null && db.update("vod_episode", v, "id=?", args(episode.id)) > 0) {
                return null;
            }
            if (episode.seasonId == null) {
                return null;
            }
            long vodId = 0L;
            // The episode's video id comes from its season row, and stays 0 when the season is
            // unknown.
            try (Cursor c = db.rawQuery("SELECT vod_id FROM vod_season WHERE id=?", args(episode.seasonId))) {
                if (c.moveToFirst()) {
                    vodId = c.getLong(0);
                }
            }
            v.put("season_id", episode.seasonId);
            v.put("vod_id", vodId);
            if (episode.apiId == null) {
                // Without a portal id the episode number is used as text, as storeEpisodes does.
                v.put("api_id", String.valueOf(episode.number));
            }
            if (episode.id != null) {
                v.put("id", episode.id);
            }
            // The row id is written back to the caller's episode.
            episode.id = db.insertWithOnConflict("vod_episode", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            return null;
        });
    }

    @Override
    public void setAllVodEpisodeNotPlaying() {
        write(db -> {
            db.execSQL("UPDATE vod_episode SET is_playing=0 WHERE is_playing<>0");
            return null;
        });
    }

    // ---- Play addresses -------------------------------------------------------------------

    @Override
    public MediaURL getVodMovieUrl(Vod vod) throws ApiError {
        if (vod == null) {
            throw new ApiError("No video to play");
        }
        // No store lookup; the portal works from the video object alone.
        return requirePortal().getMovieUrl(vod);
    }

    @Override
    public MediaURL getEpisodeMovieUrl(Vod vod, VodSeason season, VodEpisode episode) throws ApiError {
        if (vod == null || season == null || episode == null) {
            throw new ApiError("No episode to play");
        }
        // Fails before touching the store when no portal is registered.
        PortalApi api = requirePortal();
        resolveSeason(vod, season);
        // A caller holding only the local id gets the missing portal id and cmd from the stored
        // row that storeEpisodes filled.
        if ((episode.apiId == null || episode.cmd == null) && episode.id != null) {
            List<VodEpisode> stored = queryEpisodes("id=?", args(episode.id), 0, 1);
            if (!stored.isEmpty()) {
                if (episode.apiId == null) {
                    episode.apiId = stored.get(0).apiId;
                }
                if (episode.cmd == null) {
                    episode.cmd = stored.get(0).cmd;
                }
            }
        }
        return api.getEpisodeUrl(vod, season, episode);
    }

    // ---- Watch history --------------------------------------------------------------------

    @Override
    public Long saveHistory(VodHistory history) {
        if (history == null) {
            return null;
        }
        final long now = now();
        return write(db -> {
            ContentValues v = new ContentValues();
            v.put("vod_id", history.vodId);
            // A missing type is stored as movie.
            v.put("vod_type", (history.vodType != null ? history.vodType : VodType.Movie).ordinal());
            v.put("season_id", history.seasonDbId);
            v.put("episode_id", history.episodeDbId);
            v.put("position", history.position);
            v.put("duration", history.duration);
            v.put("audio_track", history.audioTrackId);
            v.put("subtitle", history.subtitleId);
            // A time of 0 or less means now.
            v.put("last_update_time", history.lastUpdateTime > 0 ? history.lastUpdateTime : now);
            Long id = history.id;
            if (id == null) {
                // Without an id, the latest row for the same video and episode is reused. So each
                // episode, or the movie with a null episode, keeps one history that is updated
                // instead of duplicated.
                String where = history.episodeDbId == null ? "vod_id=? AND episode_id IS NULL" : "vod_id=? AND episode_id=?";
                String[] whereArgs = history.episodeDbId == null ? args(history.vodId)
                        : args(history.vodId, history.episodeDbId);
                try (Cursor c = db.query("vod_history", new String[]{"id"}, where, whereArgs, null, null, "id DESC", "1")) {
                    if (c.moveToFirst()) {
                        id = c.getLong(0);
                    }
                }
            }
            // Updates by id; when no row matches, it inserts, keeping the id if there was one.
            if (id == null || db.update("vod_history", v, "id=?", args(id)) == 0) {
                if (id != null) {
                    v.put("id", id);
                }
                id = db.insertOrThrow("vod_history", null, v);
            }
            // Gives the video its history mark and time, so getVodListForHistory orders by the
            // last save; a video not in the store gets no mark.
            ContentValues mark = new ContentValues();
            mark.put("is_history", 1);
            mark.put("add_history_time", history.lastUpdateTime > 0 ? history.lastUpdateTime : now);
            db.update("vod", mark, "id=?", args(history.vodId));
            history.id = id;
            return id;
        });
    }

    @Override
    public VodHistory getLastSeriesHistory(long vodId) {
        // The newest by last_update_time across every episode of the video.
        return queryHistory("vod_id=?", args(vodId));
    }

    @Override
    public VodHistory getMovieLastHistory(long vodId) {
        // Runs the same query as getLastSeriesHistory: the newest history of the video, whatever
        // its episode.
        return queryHistory("vod_id=?", args(vodId));
    }

    @Override
    public VodHistory getSeriesHistory(long vodId, Long episodeId) {
        // A null episode id matches only histories saved without an episode, which is the kind a
        // movie has.
        if (episodeId == null) {
            return queryHistory("vod_id=? AND episode_id IS NULL", args(vodId));
        }
        return queryHistory("vod_id=? AND episode_id=?", args(vodId, episodeId));
    }

    @Override
    public void removeAllHistory(VodType type) {
        VodType t = type != null ? type : VodType.Movie;
        write(db -> {
            // Removes the history rows, the episode progress and the videos' marks of the type
            // together, so nothing still shows progress afterwards.
            db.delete("vod_history", "vod_type=?", args(t.ordinal()));
            db.execSQL("UPDATE vod_episode SET process=0, is_playing=0 WHERE vod_id IN (SELECT id FROM vod WHERE type=?)",
                    new Object[]{t.ordinal()});
            db.execSQL("UPDATE vod SET is_history=0, process=0, add_history_time=0 WHERE type=?",
                    new Object[]{t.ordinal()});
            return null;
        });
    }

    // ---- Login session --------------------------------------------------------------------

    /**
     * Runs the protocol login for an account and turns its outcome into the session state.
     */
    private final class SessionLogin implements ILogin {
        private final Account account;
        private final ILogin inner;

        SessionLogin(Account account, ILogin inner) {
            this.account = account;
            this.inner = inner;
        }

        @Override
        public void login() throws ApiError {
            // Fails before taking the lock, so the session state is left untouched.
            if (account == null) {
                throw new ApiError("No account to log in");
            }
            // Held for the whole login, network included, so a second login waits.
            loginLock.lock();
            try {
                // Reset before the handler runs, so it starts from an empty session and everything
                // it registers belongs to this account.
                loginState = AccountLoginState.Logging;
                loginAccountId = account.id;
                portal = null;
                eventSource = null;
                sections = null;
                // Selects the store before the handler stores data, as the handler contract
                // requires; a login for the current account keeps its store open.
                initDatabase(account);
                try {
                    inner.login();
                } catch (ApiError e) {
                    loginState = AccountLoginState.Failed;
                    throw e;
                } catch (RuntimeException e) {
                    LOG.e(e);
                    loginState = AccountLoginState.Failed;
                    // Runtime failures become ApiError, so callers handle one exception type; the
                    // message is kept when there is one.
                    throw new ApiError(e.getMessage() != null ? e.getMessage() : "Login failed", e);
                }
                // Connecting also clears the mark from every other account, through update.
                account.isConnected = true;
                update(account);
                // Runs after the handler has stored its data, so derived section flags see the
                // fresh counts.
                applySections(account.protocol);
                if (watchdogOwner != null) {
                    watchdogOwner.start(account.protocol, Repository.this, eventSource);
                }
                // Set to Done only after the watchdog has started, so until then readers see
                // Logging.
                loginState = AccountLoginState.Done;
            } finally {
                loginLock.unlock();
            }
        }

        @Override
        public void stop() {
            // Passes straight through; stopping does not touch the session state.
            inner.stop();
        }
    }

    /**
     * Pushes the protocol and the four section flags into AppContext.
     */
    private void applySections(Protocol protocol) {
        if (appContext == null) {
            return;
        }
        boolean[] s = sections;
        // Derived flags: live TV is always on, movies and series are on when categories of that
        // type are stored, and radio is on when any radio channel is stored, hidden and adult
        // included.
        if (s == null) {
            TvCategory radio = new TvCategory();
            radio.id = TvCategory.ID_RADIO_ALL;
            s = new boolean[]{true, getMovieCategoryCount(VodType.Movie) > 0,
                    getMovieCategoryCount(VodType.Series) > 0, getTvChannelTotal(radio, true, true) > 0};
        }
        appContext.setProtocol(protocol);
        appContext.setLiveTvEnable(s[0]);
        appContext.setMovieEnable(s[1]);
        appContext.setSeriesEnable(s[2]);
        appContext.setRadioEnable(s[3]);
    }

    /**
     * Forgets the session without closing the account store; AppContext loses the protocol but
     * keeps its section flags.
     */
    private void endSession() {
        loginState = AccountLoginState.None;
        loginAccountId = -1L;
        portal = null;
        eventSource = null;
        if (watchdogOwner != null) {
            watchdogOwner.stop();
        }
        if (appContext != null) {
            appContext.setProtocol(null);
        }
    }

    /**
     * The ApiError every portal call raises while no session is registered.
     */
    private PortalApi requirePortal() throws ApiError {
        PortalApi api = portal;
        if (api == null) {
            throw new ApiError("Not connected to a portal");
        }
        return api;
    }

    private long now() {
        // Takes time from AppContext so the library uses a single clock.
        return appContext != null ? appContext.now() : System.currentTimeMillis();
    }

    // ---- Store access ---------------------------------------------------------------------

    private interface DbCall<T> {
        T run(SQLiteDatabase db);
    }

    /**
     * Runs a query on the current account store under the read lock; fallback when there is no
     * store or SQLite fails.
     */
    private <T> T read(T fallback, DbCall<T> call) {
        // The lock is held for the whole call, so the store cannot be closed under a running
        // query.
        dbLock.readLock().lock();
        try {
            if (current == null) {
                return fallback;
            }
            return call.run(current.getWritableDatabase());
        } catch (SQLException e) {
            LOG.e(e);
            return fallback;
        } finally {
            dbLock.readLock().unlock();
        }
    }

    /**
     * Runs writes on the current account store in one transaction; null when there is no store or
     * SQLite fails.
     */
    private <T> T write(DbCall<T> call) {
        // Takes only the read lock as well; the write lock is kept for swapping the store.
        dbLock.readLock().lock();
        try {
            if (current == null) {
                // A dropped write returns null, and callers such as saveHistory and switchVodFav
                // pass that null on.
                LOG.d("No account store selected; write dropped");
                return null;
            }
            SQLiteDatabase db = current.getWritableDatabase();
            db.beginTransaction();
            try {
                T result = call.run(db);
                // Marked successful only if the call returns; an exception rolls the whole call
                // back in endTransaction.
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } catch (SQLException e) {
            LOG.e(e);
            return null;
        } finally {
            dbLock.readLock().unlock();
        }
    }

    private int countRows(String table, String where, String[] whereArgs) {
        return read(0, db -> {
            // The table and where are spliced in as text, so callers pass fixed names and bind
            // values through whereArgs.
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, whereArgs)) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        });
    }

    /**
     * Binds every value as text through String.valueOf, so null becomes "null"; SQLite converts
     * such text when it compares it with an integer column.
     */
    private static String[] args(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = String.valueOf(values[i]);
        }
        return out;
    }

    /** The arguments, then the LIMIT and OFFSET values of a query that ends in " LIMIT ? OFFSET ?". */
    private static String[] paged(String[] whereArgs, int offset, int limit) {
        // A negative limit becomes -1, which SQLite reads as no limit, and a negative offset
        // becomes 0. Example: limit 20 and offset -5 bind "20" and then "0".
        return concat(whereArgs != null ? whereArgs : args(), args(limit < 0 ? -1 : limit, Math.max(0, offset)));
    }

    private static String[] concat(String[] first, String... more) {
        String[] out = java.util.Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, out, first.length, more.length);
        return out;
    }

    private static <T> List<T> nonNull(List<T> list) {
        return list != null ? list : new ArrayList<>();
    }

    private static IptvChannelType typeOf(IptvChannelType type) {
        // A null channel type means live TV.
        return type != null ? type : IptvChannelType.Iptv;
    }

    /**
     * A LIKE pattern matching names that contain the keyword, with LIKE's wildcards escaped.
     */
    private static String likeContains(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return "%";
        }
        // The backslash is escaped first, so the escapes added after it are not doubled: "a_b"
        // becomes "%a\_b%". A match needs the query's ESCAPE '\' clause.
        return "%" + keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
    }

    private static boolean isSpecial(String category, SpecialVodCategoryId id) {
        // Accepts either form of a special category: its identity text or its numeric id as text.
        return category != null && (category.equals(id.getIdentity()) || category.equals(String.valueOf(id.getId())));
    }

    // ---- Accounts table -------------------------------------------------------------------

    private static void clearConnected(SQLiteDatabase db) {
        ContentValues v = new ContentValues();
        v.put("is_connected", 0);
        // Touches only the rows still marked, inside the caller's transaction when there is one.
        db.update(AccountDatabase.TABLE, v, "is_connected<>0", null);
    }

    private static ContentValues accountValues(Account a) {
        ContentValues v = new ContentValues();
        // Stored by enum name and read back with valueOf, so renaming a constant breaks reading
        // stored accounts.
        v.put("protocol", a.protocol != null ? a.protocol.name() : null);
        v.put("nickname", a.nickname);
        v.put("server_url", a.serverUrl);
        v.put("username", a.username);
        v.put("password", a.password);
        v.put("expire_date", a.expireDate);
        v.put("api_url", a.apiUrl);
        v.put("mac", a.getMac());
        v.put("is_connected", a.isConnected ? 1 : 0);
        v.put("is_data_ready", a.isDataReady ? 1 : 0);
        v.put("is_movie_ready", a.isMovieReady ? 1 : 0);
        v.put("is_series_ready", a.isSeriesReady ? 1 : 0);
        v.put("is_hide_info", a.isHideInfo ? 1 : 0);
        v.put("last_update_time", a.lastUpdateTime);
        return v;
    }

    private List<Account> queryAccounts(String where, String[] whereArgs) {
        List<Account> list = new ArrayList<>();
        // Runs on the global store without dbLock or the account monitor, so it can read while the
        // account store is being switched.
        try (Cursor c = accountDatabase.getReadableDatabase().query(AccountDatabase.TABLE,
                new String[]{"id", "protocol", "nickname", "server_url", "username", "password", "expire_date",
                        "api_url", "mac", "is_connected", "is_data_ready", "is_movie_ready", "is_series_ready",
                        "is_hide_info", "last_update_time"},
                where, whereArgs, null, null, "id")) {
            while (c.moveToNext()) {
                Account a = new Account();
                a.id = c.getLong(0);
                String protocol = c.getString(1);
                a.protocol = protocol != null ? Protocol.valueOf(protocol) : null;
                a.nickname = c.getString(2);
                a.serverUrl = c.getString(3);
                a.username = c.getString(4);
                a.password = c.getString(5);
                a.expireDate = c.getString(6);
                a.apiUrl = c.getString(7);
                a.setMac(c.getString(8));
                a.isConnected = c.getInt(9) != 0;
                a.isDataReady = c.getInt(10) != 0;
                a.isMovieReady = c.getInt(11) != 0;
                a.isSeriesReady = c.getInt(12) != 0;
                a.isHideInfo = c.getInt(13) != 0;
                a.lastUpdateTime = c.getLong(14);
                list.add(a);
            }
        }
        return list;
    }

    // ---- Channels -------------------------------------------------------------------------

    /**
     * The WHERE clause (over tv_channel c), its arguments and the ORDER BY of a category's
     * channels with its arguments.
     */
    private static final class ChannelQuery {
        /**
         * where goes with args and order with orderArgs; orderArgs is empty except in the
         * favourites query.
         */
        final String where;
        final String[] args;
        final String order;
        final String[] orderArgs;

        ChannelQuery(String where, String[] args, String order, String... orderArgs) {
            this.where = where;
            this.args = args;
            this.order = order;
            this.orderArgs = orderArgs;
        }
    }

    /**
     * Leaves out channels of categories the user hid; the built-in lists apply it too, except
     * favourites.
     */
    private static final String NOT_HIDDEN = " AND c.category_id NOT IN (SELECT id FROM tv_category WHERE is_show=0)";

    /** Channels of adult categories, left out unless adult content is shown. */
    private static final String NOT_ADULT = " AND c.category_id NOT IN (SELECT id FROM tv_category WHERE is_adult=1)";

    private static ChannelQuery channelQuery(TvCategory category, boolean includeHidden, boolean showAdult) {
        // A null category means all live TV channels.
        long id = category != null ? category.id : TvCategory.ID_ALL;
        int type = IptvChannelType.of(category).ordinal();
        String hidden = (includeHidden ? "" : NOT_HIDDEN) + (showAdult ? "" : NOT_ADULT);
        if (id == TvCategory.ID_ALL || id == TvCategory.ID_RADIO_ALL) {
            // All: every channel of the type, by its global number.
            return new ChannelQuery("c.type=?" + hidden, args(type), "c.number, c.id");
        }
        if (id == TvCategory.ID_FAV || id == TvCategory.ID_RADIO_FAV) {
            // Favourites ignore the hidden filter and sort by this group's item number. A channel
            // without an item sorts last, because IFNULL gives it the largest int.
            return new ChannelQuery("c.type=? AND c.is_fav=1" + (showAdult ? "" : NOT_ADULT), args(type),
                    "IFNULL((SELECT i.number FROM tv_category_item i WHERE i.group_id=?"
                            + " AND i.channel_id=c.id), 2147483647), c.number, c.id", args(id));
        }
        if (id == TvCategory.ID_OFTEN || id == TvCategory.ID_RADIO_OFTEN) {
            // Often-watched: channels with any watch time or count, most watched first, then by
            // count, then by the most recent watch.
            return new ChannelQuery("c.type=? AND (c.total_watch>0 OR c.watch_count>0)" + hidden, args(type),
                    "c.total_watch DESC, c.watch_count DESC, c.last_watch DESC, c.number, c.id");
        }
        // A portal category: its channels by in-category number, then by global number.
        return new ChannelQuery("c.category_id=?" + hidden, args(id), "c.category_number, c.number, c.id");
    }

    private List<TvChannel> queryChannels(ChannelQuery q, String namePattern, int offset, int limit) {
        // A limit of 0 returns nothing without a query, and a negative limit means every row.
        if (limit == 0) {
            return new ArrayList<>();
        }
        String where = q.where;
        String[] whereArgs = q.args;
        if (namePattern != null) {
            where = where + " AND c.name LIKE ?";
            // The name pattern's argument comes after the where arguments and before the order
            // ones, which matches its place in the SQL.
            whereArgs = java.util.Arrays.copyOf(q.args, q.args.length + 1);
            whereArgs[q.args.length] = namePattern;
        }
        String sql = "SELECT " + CHANNEL_COLUMNS + " FROM tv_channel c WHERE " + where + " ORDER BY " + q.order
                + " LIMIT ? OFFSET ?";
        // The final argument order is the where arguments, the order arguments, then LIMIT and
        // OFFSET.
        final String[] finalArgs = paged(concat(whereArgs, q.orderArgs), offset, limit);
        return read(new ArrayList<>(), db -> {
            List<TvChannel> list = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, finalArgs)) {
                while (c.moveToNext()) {
                    list.add(readChannel(c));
                }
            }
            return list;
        });
    }

    private TvChannel getChannelById(long id) {
        // Ignores type, hidden and adult flags; any stored channel with the id is returned.
        List<TvChannel> list = queryChannels(new ChannelQuery("c.id=?", args(id), "c.id"), null, 0, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The player's first aspect mode (AspectRatio.BestFit), for a channel with none saved. */
    private static final String DEFAULT_ASPECT_RATIO = "BestFit";

    private static TvChannel readChannel(Cursor c) {
        TvChannel ch = new TvChannel();
        ch.id = c.getLong(0);
        ch.number = c.getInt(2);
        ch.categoryNumber = c.getInt(3);
        ch.categoryId = c.getLong(4);
        ch.name = c.getString(5);
        ch.logo = c.getString(6);
        ch.url = c.getString(7);
        ch.epgId = c.getString(8);
        // A null aspect ratio reads as BestFit.
        ch.aspectRatio = c.isNull(9) ? DEFAULT_ASPECT_RATIO : c.getString(9);
        ch.isFav = c.getInt(10) != 0;
        ch.isAdult = c.getInt(11) != 0;
        ch.isPlaying = c.getInt(12) != 0;
        ch.hasDvr = c.getInt(13) != 0;
        ch.totalWatch = c.getLong(14);
        return ch;
    }

    private static ContentValues tvCategoryValues(TvCategory category) {
        ContentValues v = new ContentValues();
        v.put("id", category.id);
        v.put("name", category.name);
        v.put("number", category.number);
        v.put("is_show", category.isShow ? 1 : 0);
        v.put("is_sortable", category.isSortable ? 1 : 0);
        v.put("is_adult", category.isAdult ? 1 : 0);
        return v;
    }

    private static ContentValues tvChannelValues(TvChannel ch) {
        ContentValues v = new ContentValues();
        v.put("id", ch.id);
        v.put("number", ch.number);
        v.put("category_number", ch.categoryNumber);
        v.put("category_id", ch.categoryId);
        v.put("name", ch.name);
        v.put("logo", ch.logo);
        v.put("url", ch.url);
        v.put("epg_id", ch.epgId);
        // Stored as text, with a null replaced by BestFit.
        v.put("aspect_ratio", ch.aspectRatio != null ? ch.aspectRatio : DEFAULT_ASPECT_RATIO);
        v.put("is_fav", ch.isFav ? 1 : 0);
        v.put("is_adult", ch.isAdult ? 1 : 0);
        v.put("is_playing", ch.isPlaying ? 1 : 0);
        v.put("has_dvr", ch.hasDvr ? 1 : 0);
        v.put("total_watch", ch.totalWatch);
        return v;
    }

    /**
     * -1 when the channel is not stored.
     */
    private static int storedChannelType(SQLiteDatabase db, long id) {
        try (Cursor c = db.rawQuery("SELECT type FROM tv_channel WHERE id=?", args(id))) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /**
     * Moves the playing mark of the type to the channel (none when id is -1), adding the time the
     * previous one played to its watch time.
     */
    private static void markPlaying(SQLiteDatabase db, long id, int type, long now) {
        // Takes the mark from every other playing channel of the type, not only the first one
        // found.
        try (Cursor c = db.rawQuery("SELECT id, playing_since FROM tv_channel WHERE type=? AND is_playing=1 AND id<>?",
                args(type, id))) {
            while (c.moveToNext()) {
                long since = c.getLong(1);
                // The credit is capped at MAX_WATCH_MS: a play started 2 hours ago adds 2 hours,
                // one started 10 hours ago adds 6. A zero start time, or a clock behind the start,
                // adds nothing.
                long watched = since > 0 && now > since ? Math.min(now - since, MAX_WATCH_MS) : 0L;
                db.execSQL("UPDATE tv_channel SET is_playing=0, playing_since=0, total_watch=total_watch+? WHERE id=?",
                        new Object[]{watched, c.getLong(0)});
            }
        }
        if (id != -1L) {
            // A channel already playing with a start time keeps that time, so marking it again
            // does not restart the stretch being timed.
            db.execSQL("UPDATE tv_channel SET is_playing=1, playing_since=CASE WHEN is_playing=1 AND playing_since>0"
                    + " THEN playing_since ELSE ? END WHERE id=?", new Object[]{now, id});
        }
    }

    /**
     * Stores the channel as given, keeping its type (a new channel is live TV), and keeps the
     * favourites group consistent. A stored channel keeps its playing mark; a new one takes the object's.
     */
    private static void writeChannel(SQLiteDatabase db, TvChannel channel, long now) {
        // A new channel defaults to live TV.
        int type = IptvChannelType.Iptv.ordinal();
        boolean wasFav = false;
        boolean exists = false;
        try (Cursor c = db.rawQuery("SELECT type, is_fav FROM tv_channel WHERE id=?", args(channel.id))) {
            if (c.moveToFirst()) {
                exists = true;
                type = c.getInt(0);
                wasFav = c.getInt(1) != 0;
            }
        }
        ContentValues v = tvChannelValues(channel);
        v.put("type", type);
        // A stored channel never takes its playing mark from the object.
        v.remove("is_playing");
        if (exists) {
            db.update("tv_channel", v, "id=?", args(channel.id));
        } else {
            v.put("is_playing", 0);
            db.insert("tv_channel", null, v);
        }
        // A new channel marked playing takes the mark from the others of its type.
        if (channel.isPlaying && !exists) {
            markPlaying(db, channel.id, type, now);
        }
        // Live TV favourites go to the Group category's items and radio favourites to
        // ID_RADIO_FAV.
        long group = type == IptvChannelType.Radio.ordinal() ? TvCategory.ID_RADIO_FAV : IptvCategoryType.Group.getId();
        // A new favourite is appended after the group's highest item number, so a group numbered 1
        // to 3 gives 4; INSERT OR IGNORE keeps any existing item.
        if (channel.isFav && !wasFav) {
            db.execSQL("INSERT OR IGNORE INTO tv_category_item (group_id, channel_id, number) VALUES (?, ?,"
                            + " (SELECT IFNULL(MAX(number), 0) + 1 FROM tv_category_item WHERE group_id=?))",
                    new Object[]{group, channel.id, group});
        } else if (!channel.isFav && wasFav) {
            // An unfavourited channel leaves the group.
            db.delete("tv_category_item", "group_id=? AND channel_id=?", args(group, channel.id));
        }
    }

    // ---- Guide ----------------------------------------------------------------------------

    private TvEpg readEpgAt(long channelId, long time) {
        return read(null, db -> {
            // A programme covers time when its start is at or before it and its stop is after it;
            // overlapping programmes resolve to the latest start.
            try (Cursor c = db.rawQuery("SELECT id, title, description, start_time, stop_time FROM epg"
                    + " WHERE channel_id=? AND start_time<=? AND stop_time>? ORDER BY start_time DESC LIMIT 1",
                    args(channelId, time, time))) {
                if (!c.moveToFirst()) {
                    return null;
                }
                TvEpg epg = new TvEpg();
                epg.id = c.getLong(0);
                epg.channelId = channelId;
                epg.title = c.getString(1);
                epg.description = c.getString(2);
                epg.startTime = c.getLong(3);
                epg.stopTime = c.getLong(4);
                epg.isNow = true;
                return epg;
            }
        });
    }

    // ---- Videos ---------------------------------------------------------------------------

    private static ContentValues vodCategoryValues(VodCategory category, VodType type) {
        ContentValues v = new ContentValues();
        v.put("id", category.id);
        v.put("type", type.ordinal());
        v.put("name", category.name);
        v.put("number", category.number);
        v.put("is_show", category.isShow ? 1 : 0);
        v.put("is_sortable", category.isSortable ? 1 : 0);
        v.put("is_adult", category.isAdult ? 1 : 0);
        v.put("last_update", category.lastUpdate);
        return v;
    }

    private static ContentValues vodValues(Vod vod) {
        ContentValues v = new ContentValues();
        v.put("id", vod.id);
        v.put("type", (vod.vodType != null ? vod.vodType : VodType.Movie).ordinal());
        v.put("category_id", vod.categoryId);
        v.put("name", vod.name);
        v.put("image", vod.image);
        v.put("backdrop", vod.backdrop);
        v.put("description", vod.description);
        v.put("cmd", vod.cmd);
        v.put("rating", vod.rating);
        v.put("time", vod.time);
        v.put("year", vod.year);
        v.put("age", vod.age);
        v.put("add_text", vod.add);
        v.put("genres", vod.genresText);
        v.put("protocol", vod.protocol);
        v.put("info_provider", vod.vodInfoProvider != null ? vod.vodInfoProvider.name() : null);
        v.put("is_fav", vod.isFav ? 1 : 0);
        v.put("is_history", vod.isHistory ? 1 : 0);
        v.put("is_adult", vod.isAdult ? 1 : 0);
        v.put("process", vod.process);
        v.put("season_count", vod.seasonCount);
        v.put("add_history_time", vod.addHistoryTime);
        return v;
    }

    private static Vod readVodRow(Cursor c) {
        Vod vod = new Vod();
        vod.id = c.getLong(0);
        // The type is read by ordinal, so reordering VodType changes how stored rows read.
        vod.vodType = VodType.values()[c.getInt(1)];
        vod.categoryId = c.getLong(2);
        vod.name = c.getString(3);
        vod.image = c.getString(4);
        vod.backdrop = c.getString(5);
        vod.description = c.getString(6);
        vod.cmd = c.getString(7);
        vod.rating = c.getString(8);
        vod.time = c.getString(9);
        vod.year = c.getString(10);
        vod.age = c.getString(11);
        vod.add = c.getString(12);
        vod.genresText = c.getString(13);
        vod.protocol = c.getString(14);
        String provider = c.getString(15);
        // The provider is read by enum name; an unknown name throws from valueOf.
        vod.vodInfoProvider = provider != null ? VodInfoProvider.valueOf(provider) : null;
        vod.isFav = c.getInt(16) != 0;
        vod.isHistory = c.getInt(17) != 0;
        vod.isAdult = c.getInt(18) != 0;
        vod.process = c.getInt(19);
        vod.seasonCount = c.getInt(20);
        vod.addHistoryTime = c.getLong(21);
        return vod;
    }

    private static Vod readVod(SQLiteDatabase db, long id) {
        try (Cursor c = db.rawQuery("SELECT " + VOD_COLUMNS + " FROM vod WHERE id=?", args(id))) {
            return c.moveToFirst() ? readVodRow(c) : null;
        }
    }

    private List<Vod> queryVods(String where, String[] whereArgs, String order, int offset, int limit) {
        if (limit == 0) {
            return new ArrayList<>();
        }
        String sql = "SELECT " + VOD_COLUMNS + " FROM vod WHERE " + where
                + (order != null ? " ORDER BY " + order : "")
                + " LIMIT ? OFFSET ?";
        return read(new ArrayList<>(), db -> {
            List<Vod> list = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, paged(whereArgs, offset, limit))) {
                while (c.moveToNext()) {
                    list.add(readVodRow(c));
                }
            }
            return list;
        });
    }

    /**
     * Stores the video as given; the favourite time follows the favourite mark.
     */
    private static void writeVod(SQLiteDatabase db, Vod vod, long now) {
        ContentValues v = vodValues(vod);
        // fav_time is 0 for a non-favourite, now for a new favourite and the stored time for one
        // already marked, so saving again keeps its place in the newest-first lists.
        long favTime = 0L;
        if (vod.isFav) {
            favTime = now;
            try (Cursor c = db.rawQuery("SELECT is_fav, fav_time FROM vod WHERE id=?", args(vod.id))) {
                if (c.moveToFirst() && c.getInt(0) != 0 && c.getLong(1) > 0) {
                    favTime = c.getLong(1);
                }
            }
        }
        v.put("fav_time", favTime);
        // Replace writes every column from the object, so the object's marks overwrite the stored
        // ones.
        db.insertWithOnConflict("vod", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * IVodDao.saveAll: stores the videos as given.
     */
    private void replaceVods(List<Vod> vods) {
        final List<Vod> list = nonNull(vods);
        final long now = now();
        write(db -> {
            for (Vod vod : list) {
                if (vod != null) {
                    writeVod(db, vod, now);
                }
            }
            return null;
        });
    }

    /**
     * Copies the stored user marks (favourite, history, progress) onto portal videos.
     */
    private void applyVodMarks(List<Vod> vods) {
        // Expects a non-null list; callers pass nonNull results or a singleton.
        if (vods.isEmpty()) {
            return;
        }
        // Runs under read, so with no store selected the objects stay as the portal sent them.
        read(null, db -> {
            for (Vod vod : vods) {
                if (vod == null) {
                    continue;
                }
                try (Cursor c = db.rawQuery("SELECT is_fav, is_history, process, add_history_time FROM vod WHERE id=?",
                        args(vod.id))) {
                    if (c.moveToFirst()) {
                        vod.isFav = c.getInt(0) != 0;
                        vod.isHistory = c.getInt(1) != 0;
                        vod.process = c.getInt(2);
                        vod.addHistoryTime = c.getLong(3);
                    }
                }
            }
            return null;
        });
    }

    // ---- Seasons and episodes -------------------------------------------------------------

    /**
     * Fills the season's local id and portal id from the store when one is missing.
     */
    private void resolveSeason(Vod vod, VodSeason season) {
        // Both ids are known, so no lookup is needed.
        if (season.id != null && season.apiId != null) {
            return;
        }
        List<VodSeason> found;
        // The lookup tries the local id first, then the portal id within the video, then the
        // season number within the video.
        if (season.id != null) {
            found = querySeasons("id=?", args(season.id), 0, 1);
        } else if (season.apiId != null) {
            found = querySeasons("vod_id=? AND api_id=?", args(vod.id, season.apiId), 0, 1);
        } else {
            found = querySeasons("vod_id=? AND number=?", args(vod.id, season.number), 0, 1);
        }
        if (!found.isEmpty()) {
            season.id = found.get(0).id;
            season.apiId = found.get(0).apiId;
        }
    }

    private void storeSeasons(Vod vod, List<VodSeason> seasons) {
        write(db -> {
            Set<Long> ids = new HashSet<>();
            for (VodSeason season : seasons) {
                if (season == null) {
                    continue;
                }
                // A season without a portal id is keyed by its number as text, so season 2 is
                // keyed by "2".
                season.apiId = season.apiId != null ? season.apiId : String.valueOf(season.number);
                season.vodId = vod.id;
                ContentValues v = new ContentValues();
                v.put("vod_id", vod.id);
                v.put("api_id", season.apiId);
                v.put("name", season.name);
                v.put("icon", season.icon);
                v.put("number", season.number);
                // Matching by portal id within the video keeps local ids stable across refreshes,
                // so episode rows and history stay linked.
                season.id = upsert(db, "vod_season", "vod_id", vod.id, season.apiId, v);
                ids.add(season.id);
            }
            // Seasons the portal no longer lists are removed together with their episodes.
            for (Long id : staleIds(db, "vod_season", "vod_id", vod.id, ids)) {
                db.delete("vod_episode", "season_id=?", args(id));
                db.delete("vod_season", "id=?", args(id));
            }
            return null;
        });
    }

    private void storeEpisodes(Vod vod, VodSeason season, List<VodEpisode> episodes) {
        write(db -> {
            Set<Long> ids = new HashSet<>();
            for (VodEpisode episode : episodes) {
                if (episode == null) {
                    continue;
                }
                episode.apiId = episode.apiId != null ? episode.apiId : String.valueOf(episode.number);
                // Episodes are bound to the season's local id, which getEpisodeList has already
                // resolved.
                episode.seasonId = season.id;
                ContentValues v = new ContentValues();
                v.put("season_id", season.id);
                v.put("vod_id", vod.id);
                v.put("api_id", episode.apiId);
                v.put("name", episode.name);
                v.put("number", episode.number);
                v.put("cmd", episode.cmd);
                // Matching by portal id within the season keeps each episode's local id, and with
                // it its progress and history, across refreshes.
                episode.id = upsert(db, "vod_episode", "season_id", season.id, episode.apiId, v);
                ids.add(episode.id);
            }
            // Episodes missing from the latest answer are removed.
            for (Long id : staleIds(db, "vod_episode", "season_id", season.id, ids)) {
                db.delete("vod_episode", "id=?", args(id));
            }
            return null;
        });
    }

    /** Updates the row of the parent with this api id, or inserts it; returns its id. */
    private long upsert(SQLiteDatabase db, String table, String parentColumn, Object parentId, String apiId,
                        ContentValues values) {
        // The table and parent column are spliced in as text, so callers pass fixed names.
        try (Cursor c = db.rawQuery("SELECT id FROM " + table + " WHERE " + parentColumn + "=? AND api_id=?",
                args(parentId, apiId))) {
            if (c.moveToFirst()) {
                long id = c.getLong(0);
                db.update(table, values, "id=?", args(id));
                return id;
            }
        }
        // insertOrThrow, so a constraint failure rolls back the whole store call through write.
        return db.insertOrThrow(table, null, values);
    }

    /** The parent's rows that the latest answer no longer holds. */
    private List<Long> staleIds(SQLiteDatabase db, String table, String parentColumn, Object parentId, Set<Long> keep) {
        List<Long> gone = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id FROM " + table + " WHERE " + parentColumn + "=?", args(parentId))) {
            while (c.moveToNext()) {
                if (!keep.contains(c.getLong(0))) {
                    gone.add(c.getLong(0));
                }
            }
        }
        return gone;
    }

    private List<VodSeason> querySeasons(String where, String[] whereArgs, int offset, int limit) {
        if (limit == 0) {
            return new ArrayList<>();
        }
        String sql = "SELECT id, vod_id, api_id, name, icon, number FROM vod_season WHERE " + where
                + " ORDER BY number, id LIMIT ? OFFSET ?";
        return read(new ArrayList<>(), db -> {
            List<VodSeason> list = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, paged(whereArgs, offset, limit))) {
                while (c.moveToNext()) {
                    VodSeason s = new VodSeason();
                    s.id = c.getLong(0);
                    s.vodId = c.getLong(1);
                    s.apiId = c.getString(2);
                    s.name = c.getString(3);
                    s.icon = c.getString(4);
                    s.number = c.getInt(5);
                    list.add(s);
                }
            }
            return list;
        });
    }

    private List<VodEpisode> queryEpisodes(String where, String[] whereArgs, int offset, int limit) {
        if (limit == 0) {
            return new ArrayList<>();
        }
        String sql = "SELECT id, season_id, api_id, name, number, cmd, is_playing, process FROM vod_episode WHERE "
                + where + " ORDER BY number, id LIMIT ? OFFSET ?";
        return read(new ArrayList<>(), db -> {
            List<VodEpisode> list = new ArrayList<>();
            try (Cursor c = db.rawQuery(sql, paged(whereArgs, offset, limit))) {
                while (c.moveToNext()) {
                    VodEpisode e = new VodEpisode();
                    e.id = c.getLong(0);
                    e.seasonId = c.getLong(1);
                    e.apiId = c.getString(2);
                    e.name = c.getString(3);
                    e.number = c.getInt(4);
                    e.cmd = c.getString(5);
                    e.isPlaying = c.getInt(6) != 0;
                    e.process = c.getInt(7);
                    list.add(e);
                }
            }
            return list;
        });
    }

    private VodHistory queryHistory(String where, String[] whereArgs) {
        return read(null, db -> {
            try (Cursor c = db.query("vod_history", new String[]{"id", "vod_id", "vod_type", "season_id", "episode_id",
                            "position", "duration", "audio_track", "subtitle", "last_update_time"},
                    where, whereArgs, null, null, "last_update_time DESC, id DESC", "1")) {
                if (!c.moveToFirst()) {
                    return null;
                }
                VodHistory h = new VodHistory();
                h.id = c.getLong(0);
                h.vodId = c.getLong(1);
                // The type is read by ordinal, as in readVodRow.
                h.vodType = VodType.values()[c.getInt(2)];
                // Nullable columns are read as null rather than 0.
                h.seasonDbId = c.isNull(3) ? null : c.getLong(3);
                h.episodeDbId = c.isNull(4) ? null : c.getLong(4);
                h.position = c.getLong(5);
                h.duration = c.getLong(6);
                h.audioTrackId = c.getInt(7);
                h.subtitleId = c.getInt(8);
                h.lastUpdateTime = c.getLong(9);
                return h;
            }
        });
    }
}
