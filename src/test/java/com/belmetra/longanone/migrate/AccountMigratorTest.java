/*
 * Builds the legacy stores left on the device: the login Room database, the per-account IPTV Room
 * database keyed by server id, and the per-account VOD SQLite file. It then runs AccountMigrator
 * and checks what arrives in the repository. Migration runs on kit.executors and reports through a
 * callback, so the test waits on a flag. Before the migrated account's channels and VOD are
 * queried, the repository context is initialised for that account. A second test checks that a
 * version 7 VOD file is upgraded when the reader opens it.
 */
package com.belmetra.longanone.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.longanone.migrate.db.FavoriteHistoryReader;
import com.belmetra.longanone.migrate.db.IptvRoomDatabaseProvider;
import com.belmetra.longanone.migrate.db.StalkerRoomDatabaseProvider;
import com.belmetra.longanone.migrate.ui.AccountMigrator;
import com.belmetra.longanone.module.account.AccountTestKit;
import com.belmetra.longanone.settings.SettingKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * On first start the legacy databases (login.db, the per-account Room store and the
 * per-account VOD file), made here by the test, move into the repository.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountMigratorTest {
    private AccountTestKit kit;

    @Before
    public void setUp() {
        kit = new AccountTestKit();
    }

    @After
    public void tearDown() {
        kit.close();
    }

    /**
     * Server id 7 ties the login row to the IPTV database named "7" and to the file "7-vod.db".
     * Row 8 has is_server_config set to 1 and empty credentials, and it is the row the migration
     * is expected to skip.
     */
    private void makeLegacyDatabases() {
        SupportSQLiteDatabase login = StalkerRoomDatabaseProvider.getInstance().initDatabase(kit.app)
                .getOpenHelper().getWritableDatabase();
        // The server URL is bound as a parameter because the kit produces it at runtime.
        login.execSQL("INSERT INTO server_info (id, protocol_name, server_name, server_url, user_name, password,"
                + " expire_date, is_server_config, status) VALUES (7, 'XTREAM', 'old xtream', ?, 'tester', 'secret1',"
                + " '2030-01-01', 0, 1)", new Object[]{kit.xtreamUrl()});
        login.execSQL("INSERT INTO server_info (id, protocol_name, server_name, server_url, user_name, password,"
                + " expire_date, is_server_config, status) VALUES (8, 'STALKER', 'vendor', 'http://vendor/c/', '', '',"
                + " '', 1, 0)");

        // The database name argument "7" must match the server_info id above, or the migrated
        // account finds no channels.
        SupportSQLiteDatabase iptv = IptvRoomDatabaseProvider.getInstance().getDatabase(kit.app, "xtream_iptv", "7")
                .getOpenHelper().getWritableDatabase();
        // 'Late' has isShow 0 and censored 1, which the test expects back as hidden and adult.
        // 'abc' is not a number, and that row is expected to be dropped.
        iptv.execSQL("INSERT INTO category (id, enable, name, number, isShow, censored) VALUES"
                + " ('10', 1, 'News', 1, 1, 0), ('11', 1, 'Late', 2, 0, 1), ('abc', 1, 'Broken', 3, 1, 0)");
        // Channel 101 sits in category 11, the hidden adult one. Channel 100 sits in category 10.
        iptv.execSQL("INSERT INTO channel (id, enable, number, name, categoryId, epgOwnerId, logo, url, hasDvr,"
                + " isAdult, isPlaying) VALUES (100, 1, 1, 'One', 10, 5, 'one.png', 'http://tv/1', 0, 0, 0),"
                + " (101, 1, 2, 'Two', 11, 6, 'two.png', 'http://tv/2', 1, 1, 0)");
        // Only channel 101 has a record row, with isFav 1 and totalWatch 3. Channel 100 has no
        // record row, so it must come out as not a favourite.
        iptv.execSQL("INSERT INTO channel_record (channelId, lastWatch, totalWatch, isFav, scale_type, audio,"
                + " subtitle) VALUES (101, 0, 3, 1, 1, -1, -1)");

        // The reader creates the legacy VOD file with its tables; the rows are written beside it.
        new FavoriteHistoryReader(kit.app, "7-vod.db");
        // Opens the file the reader just created, so the inserts below target tables that already
        // exist.
        SQLiteDatabase vod = kit.app.openOrCreateDatabase("7-vod.db", 0, null);
        vod.execSQL("INSERT INTO fav (id, movid, title, image, type, record_time, category_id, server_id, movie_cmd,"
                + " has_file_count, protocol, series, duration, description, rating, director, releaseYear, actors,"
                + " genre, age, mppaRating) VALUES (2001, 0, 'Kept Movie', 'k.png', 0, 0, 3, 0, 'cmd/2001', 0,"
                + " 'xtream', '', '95', 'A film', 7.5, '', '2001', '', 'Drama', '12', '')");
        // Type 1 marks the row as a series. The backdrop column is empty while image holds s.png,
        // and the test expects s.png as the migrated backdrop. Duration 45 is expected back as the
        // time text "45".
        vod.execSQL("INSERT INTO history (id, movid, title, image, type, series_id, cur_episode, num_episode,"
                + " position, duration, description, releaseTime, backdrop, record_time, category_id, server_id,"
                + " movie_cmd, has_file_count, protocol, series, rating, director, releaseYear, actors, genre, age,"
                + " mppaRating) VALUES (3001, 0, 'Seen Series', 's.png', 1, 0, 1, 8, 0, 45, 'A show', '', '', 0, 4, 0,"
                + " 'cmd/3001', 0, 'xtream', '', 8.0, '', '2010', '', 'Crime', '16', '')");
        vod.close();
    }

    @Test
    public void legacyAccountsChannelsFavouritesAndHistoryMoveIntoTheRepository() throws Exception {
        kit.settings.putBoolean(SettingKeys.ForceDeleteRemoteAccount, true);
        AccountMigrator migrator = new AccountMigrator(kit.app, kit.appContext, kit.executors, kit.settings,
                kit.repository);
        // False before the legacy databases exist and true after makeLegacyDatabases, so the check
        // depends on the login database being present.
        assertFalse(migrator.hasLegacyLoginDb());
        makeLegacyDatabases();
        assertTrue(migrator.hasLegacyLoginDb());

        AtomicBoolean finished = new AtomicBoolean();
        // The callback runs when the background migration ends; kit.await polls the flag until
        // then.
        migrator.startMigration(() -> finished.set(true));
        kit.await(finished::get);

        // The vendor row is skipped while ForceDeleteRemoteAccount is set.
        assertEquals(1, kit.repository.getAccountCount());
        Account account = kit.repository.getConnectedAccount();
        assertNotNull(account);
        assertEquals("old xtream", account.nickname);
        assertEquals(Protocol.Xtream, account.protocol);
        assertEquals("tester", account.username);
        assertEquals("2030-01-01", account.expireDate);
        // The kit's MAC is expected to be stored in lower case.
        assertEquals(AccountTestKit.MAC.toLowerCase(), account.getMac());

        // Opens the per-account store of the migrated account; the channel and VOD getters below
        // read from it.
        kit.repository.getRepositoryContext().initDatabase(account);
        List<String> categories = new ArrayList<>();
        for (TvCategory category : kit.repository.getAllTvCategoryList(IptvChannelType.Iptv, true, true)) {
            // Each category is turned into its name plus "/adult" and "/hidden" suffixes, so one
            // contains check covers both flags.
            categories.add(category.name + (category.isAdult ? "/adult" : "") + (category.isShow ? "" : "/hidden"));
        }
        assertTrue(categories.toString(), categories.contains("News"));
        assertTrue(categories.toString(), categories.contains("Late/adult/hidden"));
        assertFalse(categories.toString(), categories.contains("Broken"));

        TvChannel one = kit.repository.getChannelByNumber(IptvChannelType.Iptv, 1, true);
        assertEquals("One", one.name);
        assertEquals("http://tv/1", one.url);
        assertFalse(one.isFav);
        TvChannel two = kit.repository.getChannelByNumber(IptvChannelType.Iptv, 2, true);
        assertTrue(two.isFav);
        // The stored total of 3 must read back as 180 000, which is 3 multiplied by 60 000.
        assertEquals(3L * 60L * 1000L, two.totalWatch);

        Vod movie = kit.repository.getVod(2001L);
        assertEquals("Kept Movie", movie.name);
        assertEquals("cmd/2001", movie.cmd);
        assertEquals("2001", movie.year);
        assertEquals("Drama", movie.genresText);
        assertEquals("95", movie.time);
        assertTrue(movie.isFav);
        // The history row with id 3001 is expected under 3001 + Integer.MAX_VALUE = 2 147 486 648.
        // The favourite movie keeps its own id, 2001.
        Vod series = kit.repository.getVod(3001L + Integer.MAX_VALUE);
        assertEquals("Seen Series", series.name);
        assertEquals(VodType.Series, series.vodType);
        assertTrue(series.isHistory);
        assertEquals("s.png", series.backdrop);
        assertEquals("45", series.time);
    }

    @Test
    public void vodFileOfVersion7UpgradesToTheCurrentColumns() {
        // Version 7 has history up to record_time and no fav yet; the upgrade creates fav.
        SQLiteDatabase old = kit.app.openOrCreateDatabase("9-vod.db", 0, null);
        // Version 7 schema: history stops at record_time and there is no fav table.
        old.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, movid INTEGER, title TEXT, image TEXT,"
                + " type INTEGER, series_id INTEGER, cur_episode INTEGER, num_episode INTEGER, position INTEGER,"
                + " duration INTEGER, description TEXT, releaseTime TEXT, backdrop TEXT, record_time INTEGER)");
        old.setVersion(7);
        old.close();
        // Building the reader opens the file and upgrades it from version 7. Both lists coming
        // back empty shows that the queries against the new columns and the new fav table succeed.
        FavoriteHistoryReader reader = new FavoriteHistoryReader(kit.app, "9-vod.db");
        assertTrue(reader.getFavorites().isEmpty());
        assertTrue(reader.getHistory().isEmpty());
    }
}
