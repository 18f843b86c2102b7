/*
 * Moves legacy accounts and their data into the current repository. startMigration prepares the
 * legacy Stalker database and then runs migrateAccounts off the main thread. migrateAccounts
 * converts each legacy account with convertAccount. For each account it keeps, it switches the
 * repository to that account's database, copies TV categories, channels, VOD history and VOD
 * favorites in that order, and then closes the database. Channel and VOD writes are flushed in
 * batches of 500. Legacy sources are found by the legacy accountId, while all writes go to the
 * account database the repository context currently has open.
 */
package com.belmetra.longanone.migrate.ui;

import android.content.Context;
import android.text.TextUtils;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvCategoryType;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.VodInfoProvider;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.db.IVodDao;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategoryItem;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.Callback;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.migrate.db.FavoriteHistoryReader;
import com.belmetra.longanone.migrate.db.IptvRoomDatabaseProvider;
import com.belmetra.longanone.migrate.db.IptvStalkerRoomDatabase;
import com.belmetra.longanone.migrate.db.StalkerRoomDatabaseProvider;
import com.belmetra.longanone.migrate.entity.Channel;
import com.belmetra.longanone.migrate.entity.ChannelRecord;
import com.belmetra.longanone.migrate.entity.FavoriteEntity;
import com.belmetra.longanone.migrate.entity.HistoryEntity;
import com.belmetra.longanone.migrate.entity.Category;
import com.belmetra.longanone.dao.ChannelDao;
import com.belmetra.longanone.settings.SettingKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AccountMigrator {
    private final QLog logger = QLog.build(AccountMigrator.class);

    private final Context context;
    private final AppContext appContext;
    private final IAppExecutors executors;
    private final IRepository repository;
    /**
     * Read once in the constructor. When true, legacy server-config accounts are dropped instead
     * of migrated.
     */
    private final boolean forceDeleteRemote;

    public AccountMigrator(Context context, AppContext appContext, IAppExecutors executors, ISettings settings, IRepository repository) {
        this.context = context;
        this.appContext = appContext;
        this.executors = executors;
        this.repository = repository;
        this.forceDeleteRemote = settings.getBoolean(SettingKeys.ForceDeleteRemoteAccount);
    }

    /**
     * Returns null to mark a skipped account; otherwise returns a new Account already persisted
     * through repository.create and carrying the id it returned. A protocol name other than the
     * three listed leaves protocol at its default, and migrateAccounts then treats the account as
     * Xtream.
     */
    protected Account convertAccount(com.belmetra.longanone.migrate.entity.Account oldAccount) {
        if (oldAccount.isServerConfig == 1 && forceDeleteRemote) { // remote account, skip it
            return null;
        }
        Account account = new Account();
        switch (oldAccount.protocolName) {
            case "XTREAM":
            case "XTREAM M3U8":
                account.protocol = Protocol.Xtream;
                break;
            case "STALKER":
                account.protocol = Protocol.Stalker;
                break;
        }
        account.nickname = oldAccount.serverName;
        account.serverUrl = oldAccount.serverUrl;
        account.username = oldAccount.userName;
        account.password = oldAccount.password;
        account.expireDate = oldAccount.expireDate;
        // Only status 1 counts as connected; any other value gives false.
        account.isConnected = (oldAccount.status == 1);
        // Server-config accounts reach this point only when forceDeleteRemote is off, and they are
        // kept with isHideInfo set.
        if (oldAccount.isServerConfig == 1) {
            account.id = 0L;
            account.isHideInfo = true;
        }
        // The device MAC from AppContext is stored on every migrated account.
        account.setMac(appContext.getMacWithPoint());
        account.id = repository.create(account);
        return account;
    }

    /**
     * Needs StalkerRoomDatabaseProvider to be initialized, which startMigration does before
     * scheduling this. An empty legacy server list ends the migration with nothing written.
     */
    protected void migrateAccounts() {
        List<com.belmetra.longanone.migrate.entity.Account> oldAccounts = StalkerRoomDatabaseProvider.getServerInfoDao().loadServers();
        if (ValueUtil.isListEmpty(oldAccounts)) {
            return;
        }
        IptvRoomDatabaseProvider provider = IptvRoomDatabaseProvider.getInstance();
        // Every account is converted, and so created in the repository, before any account data is
        // copied; a null value marks a skipped account.
        Map<com.belmetra.longanone.migrate.entity.Account, Account> accountsMaps = new HashMap<>();
        logger.e("start migrate account list");
        for (com.belmetra.longanone.migrate.entity.Account oldAccount : oldAccounts) {
            accountsMaps.put(oldAccount, convertAccount(oldAccount));
        }
        for (Map.Entry<com.belmetra.longanone.migrate.entity.Account, Account> entry : accountsMaps.entrySet()) {
            com.belmetra.longanone.migrate.entity.Account oldAccount = entry.getKey();
            Account newAccount = entry.getValue();
            if (newAccount == null) { // skipped account
                continue;
            }
            logger.e("start migrate account: " + oldAccount.accountId);
            // Picks the legacy per-account database by protocol and account id; for example, a
            // Stalker account with accountId 7 opens the stalker_iptv database named "7".
            String type = newAccount.protocol == Protocol.Stalker ? "stalker_iptv" : "xtream_iptv";
            IptvStalkerRoomDatabase database = provider.getDatabase(context, type, "" + oldAccount.accountId);
            // switch database context
            repository.getRepositoryContext().initDatabase(newAccount);
            // The repository context must be switched to newAccount before these calls, because
            // every save below writes into whichever account database is currently open.
            migrateTvCategory(database);
            migrateTvChannel(database);
            // vod favorites and history
            String userPrefix = oldAccount.accountId + "-vod.db";
            // VOD favorites and history come from a separate legacy file named after the account,
            // such as "7-vod.db" for accountId 7. History runs before favorites so that a favorite
            // with the same id can be merged into the history row.
            FavoriteHistoryReader reader = new FavoriteHistoryReader(context, userPrefix);
            migrateVodHistory(reader, newAccount.protocol);
            migrateVodFav(reader, newAccount.protocol);
            // close the account database
            repository.getRepositoryContext().closeDatabase();
            logger.e("done migrate account: " + oldAccount.accountId);
        }
    }

    /**
     * Reports whether login.db exists in the databases folder under the app data directory.
     * MigrateDatabaseFragment uses this result to decide whether to migrate at all.
     */
    public boolean hasLegacyLoginDb() {
        File databasesPath = new File(context.getDataDir(), "databases");
        File loginDb = new File(databasesPath, "login.db");
        return loginDb.exists();
    }

    /**
     * Initializes the legacy Stalker database on the calling thread, then runs migrateAccounts on
     * the normal executor. The finished callback is attached with onFinish, and the main-thread
     * executor is passed to action.
     */
    public void startMigration(Callback finished) {
        StalkerRoomDatabaseProvider.getInstance().initDatabase(context);
        FutureUtil.create(this::migrateAccounts, executors.getNormalExecutor())
                .onFinish(finished).action(executors.getMainThreadExecutor());
    }

    /**
     * Copies only the legacy categories whose key parses as a long and uses that number as the new
     * id; for example, key "12" becomes id 12, while a key like "news" is dropped. When there are
     * no legacy categories nothing is saved, not even the All and Favorites entries.
     */
    protected void migrateTvCategory(IptvStalkerRoomDatabase database) {
        logger.e("migrateTvCategory start");
        List<Category> oldCategoryList = database.getCategoryDao().loadCategories();
        if (ValueUtil.isListEmpty(oldCategoryList)) {
            return;
        }
        TvCategory defaultCategory = TvCategory.createAllCategory(context);
        TvCategory favCategory = TvCategory.createFavCategory(context);
        List<TvCategory> categoryList = oldCategoryList.stream().filter((oc) -> { // skip categories whose id is not numeric
            try {
                Long.parseLong(oc.categoryKey);
                return true;
            } catch (NumberFormatException ignore) {
                return false;
            }
        }).map((oc) -> {
            TvCategory category = new TvCategory();
            category.id = Long.parseLong(oc.categoryKey);
            category.name = oc.title;
            category.isShow = oc.isShow;
            category.number = oc.sortIndex;
            // Only censored == 1 marks a category as adult.
            category.isAdult = oc.censored == 1;
            return category;
        }).collect(Collectors.toList());
        // Inserting Favorites at index 0 and then All at index 0 gives the order All, Favorites,
        // then the migrated categories.
        categoryList.add(0, favCategory);
        categoryList.add(0, defaultCategory);
        repository.saveTvCategory(categoryList);
        logger.e("migrateTvCategory end");
    }

    /**
     * Copies legacy channels, taking watch time and favorite state from each channel's record.
     * Favorite channels also get a category item in the Group category, numbered 1, 2, 3 in the
     * order they appear.
     */
    protected void migrateTvChannel(IptvStalkerRoomDatabase database) {
        logger.e("migrateTvChannel start");
        List<Channel> oldChannelList = database.getChannelDao().loadChannels();
        if (ValueUtil.isListEmpty(oldChannelList)) {
            return;
        }
        ChannelDao channelDao = database.getChannelDao();
        List<TvChannel> updateList = new ArrayList<>();
        List<TvCategoryItem> categoryItemList = new ArrayList<>();
        int num = 1;
        for (Channel oc : oldChannelList) {
            TvChannel channel = new TvChannel();
            channel.id = oc.channelId;
            channel.name = oc.name;
            channel.number = oc.number;
            channel.categoryId = oc.categoryId;
            channel.epgId = oc.epgOwnerId + "";
            channel.logo = oc.logoUrl;
            channel.url = oc.url;
            channel.hasDvr = oc.hasDvr;
            channel.isAdult = oc.isAdult;
            channel.isPlaying = oc.isPlaying;
            ChannelRecord record = channelDao.findRecordByChannelId(oc.channelId);
            if (record != null) { // watch time and fav
                // Multiplies the legacy value by 60 * 1000, treating it as minutes; for example, 3
                // becomes 180000.
                channel.totalWatch = record.totalWatch * 60L * 1000L;
                channel.isFav = record.isFav;
            }
            updateList.add(channel);
            // For example, 1200 channels are saved as 500 and 500 inside the loop, then the
            // remaining 200 after the loop.
            if (updateList.size() >= 500) {
                logger.e("batch update channel: " + updateList.size());
                repository.saveTvChannelList(updateList);
                updateList.clear();
            }
            if (channel.isFav) { //fav channel process
                // A favorite channel is saved on its own right away and also stays in updateList,
                // so it is saved again when its batch is flushed.
                repository.saveTvChannel(channel);
                TvCategoryItem categoryItem = new TvCategoryItem();
                categoryItem.channelId = channel.id;
                categoryItem.groupId = IptvCategoryType.Group.getId();
                categoryItem.number = num;
                categoryItemList.add(categoryItem);
                num++;
            }
        }
        // Saves the remainder of fewer than 500 channels, if any.
        if (!ValueUtil.isListEmpty(updateList)) {
            logger.e("batch update channel: " + updateList.size());
            repository.saveTvChannelList(updateList);
        }
        if (!ValueUtil.isListEmpty(categoryItemList)) {
            logger.e("batch update category item: " + categoryItemList.size());
            repository.saveTvCategoryItemList(categoryItemList);
        }
        logger.e("migrateTvChannel end");
    }

    /**
     * Builds Vod rows for legacy favorites, where type 1 means series and any other value means
     * movie.
     */
    protected void migrateVodFav(FavoriteHistoryReader reader, Protocol protocol) {
        logger.e("migrateVodFav start");
        List<FavoriteEntity> oldFavList = reader.getFavorites();
        if (ValueUtil.isListEmpty(oldFavList)) {
            return;
        }
        List<Vod> updateList = new ArrayList<>();
        IVodDao dao = repository.getRepositoryContext().getVodDatabase().getVodDao();
        for (FavoriteEntity oldFav : oldFavList) {
            Vod newVod = new Vod();
            newVod.vodType = oldFav.type == 1 ? VodType.Series : VodType.Movie;
            // Xtream series ids are offset by Integer.MAX_VALUE, the same offset migrateVodHistory
            // applies, so a series favorite and its history entry resolve to one id. Stalker ids
            // and movie ids keep the legacy id.
            if (protocol == Protocol.Xtream && newVod.vodType == VodType.Series) {
                newVod.id = oldFav.id + Integer.MAX_VALUE;
            } else {
                newVod.id = oldFav.id;
            }
            // Because history is migrated first, this lookup can find an existing row with the
            // same id. Such a row is only marked as a favorite and saved, keeping its other
            // fields, and is not added to the batch.
            Vod vod = repository.getVod(newVod.id);
            if (vod != null) {
                vod.isFav = true;
                repository.saveVod(vod);
                continue;
            }
            newVod.categoryId = oldFav.categoryId;
            newVod.name = oldFav.title;
            newVod.image = oldFav.image;
            // A favorite carries only one image, so that image also fills backdrop.
            newVod.backdrop = oldFav.image;
            newVod.cmd = oldFav.movieCmd;
            newVod.year = oldFav.releaseYear;
            newVod.genresText = oldFav.genre;
            newVod.isFav = true;
            newVod.rating = String.valueOf(oldFav.rating);
            newVod.age = oldFav.age;
            newVod.add = oldFav.releaseYear;
            newVod.description = oldFav.description;
            newVod.time = String.valueOf(oldFav.duration);
            newVod.protocol = oldFav.protocol;
            newVod.vodInfoProvider = VodInfoProvider.tmdb;
            updateList.add(newVod);
            if (updateList.size() >= 500) {
                logger.e("batch vod fav: " + updateList.size());
                dao.saveAll(updateList);
                updateList.clear();
            }
        }
        if (!ValueUtil.isListEmpty(updateList)) {
            logger.e("batch vod fav: " + updateList.size());
            dao.saveAll(updateList);
        }
        logger.e("migrateVodFav end");
    }

    /**
     * Builds history Vod rows using the same type and id mapping as migrateVodFav. They are
     * written straight through the VOD DAO in batches of 500, without checking for existing rows.
     */
    protected void migrateVodHistory(FavoriteHistoryReader reader, Protocol protocol) {
        logger.e("migrateVodHistory start");
        List<HistoryEntity> oldHistoryList = reader.getHistory();
        if (ValueUtil.isListEmpty(oldHistoryList)) {
            return;
        }
        List<Vod> updateList = new ArrayList<>();
        IVodDao dao = repository.getRepositoryContext().getVodDatabase().getVodDao();
        for (HistoryEntity oldHistory : oldHistoryList) {
            Vod vod = new Vod();
            vod.vodType = oldHistory.type == 1 ? VodType.Series : VodType.Movie;
            if (protocol == Protocol.Xtream && vod.vodType == VodType.Series) {
                vod.id = oldHistory.id + Integer.MAX_VALUE;
            } else {
                vod.id = oldHistory.id;
            }
            vod.categoryId = oldHistory.categoryId;
            vod.name = oldHistory.title;
            vod.image = oldHistory.image;
            vod.backdrop = oldHistory.backdrop;
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the image.
            if (TextUtils.isEmpty(vod.backdrop)) {
                vod.backdrop = vod.image;
            }
            vod.cmd = oldHistory.movieCmd;
            vod.year = oldHistory.releaseYear;
            vod.genresText = oldHistory.genre;
            vod.isHistory = true;
            vod.rating = String.valueOf(oldHistory.rating);
            vod.age = oldHistory.age;
            vod.add = oldHistory.releaseYear;
            vod.description = oldHistory.description;
            vod.time = String.valueOf(oldHistory.duration);
            vod.protocol = oldHistory.protocol;
            vod.vodInfoProvider = VodInfoProvider.tmdb;
            vod.process = 10;
            updateList.add(vod);
            if (updateList.size() >= 500) {
                logger.e("batch vod history: " + updateList.size());
                dao.saveAll(updateList);
                updateList.clear();
            }
        }
        if (!ValueUtil.isListEmpty(updateList)) {
            logger.e("batch vod history: " + updateList.size());
            dao.saveAll(updateList);
        }
        logger.e("migrateVodHistory end");
    }
}
