/*
 * The view model's play URL drives the player: each new URL is played, and the banner fragment is
 * updated. The player lives only between onStart and onStop and is rebuilt and released every
 * time. Because of that, every player call is guarded by a null check, and onStart replays the
 * current URL. onKeyDown first offers each key to the key controller, then to digits, zapping, the
 * menu and the banner, and only then to the base class. A main-thread handler re-arms a single
 * screensaver runnable on every user interaction.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.binding.IptvLoadingBinding;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.remote.keys.KeyController;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.ui.base.EmptyFragment;

import java.io.Serializable;

import app.player.TimeShiftPlaybackHelper;
import app.player.api.AspectRatio;
import app.player.api.PlaybackState;
import app.player.api.Player;
import app.player.api.PlayerEvent;
import app.player.api.PlayerEventType;

/**
 * The live TV screen: plays the channel the view model chooses on the engine the settings choose,
 * and turns the remote's keys into zapping, the number input, the channel list and the info banner.
 */
public class IptvActivity extends AbstractIptvActivity {
    /**
     * These fields are set by injection before initViews and initData use them.
     */
    BroadcastCallbacks broadcastCallbacks;
    IptvViewModelFactory viewModelFactory;
    TimeShiftPlaybackHelper timeShiftHelper;
    NavigationRouter router;
    ISettings settings;

    /** Idle time before the screensaver, when the channel menu turned it on. */
    protected static final long SCREENSAVER_DELAY = 10 * 60 * 1000L;

    protected IptvLoadingBinding binding;
    protected IptvViewModel viewModel;
    protected Player player;
    /** The player's view in the content container, below the banner. */
    protected View playerView;
    /** The fragment shown over the player for the whole visit: the info banner (radio's station banner). */
    protected EmptyFragment mainFragment;
    /**
     * Bound to the main looper, so the screensaver activity is started from the UI thread.
     */
    protected final Handler idleHandler = new Handler(Looper.getMainLooper());
    /**
     * A single runnable instance, so removeCallbacks can cancel exactly the pending post; a fresh
     * lambda per post could not be removed.
     */
    private final Runnable showScreensaver = () -> startActivity(new Intent(this, ScreensaverActivity.class));

    /**
     * The lifecycle owner is set before the view model is bound, so the binding's LiveData
     * expressions start observing. The banner is added into the same container that onStart later
     * appends the player's view to.
     */
    @Override
    protected void initViews() {
        binding = IptvLoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        viewModel = createViewModel();
        binding.setViewModel(viewModel);
        mainFragment = createMainFragment();
        if (mainFragment != null) {
            getSupportFragmentManager().beginTransaction().add(binding.contentContainer.getId(), mainFragment).commit();
        }
    }

    /**
     * An overridable hook; the list fragments also call their factory's create, passing this
     * activity.
     */
    protected IptvViewModel createViewModel() {
        return viewModelFactory.create(this);
    }

    /**
     * A subclass may return null, in which case no fragment is added and the null checks in
     * initData and onStart skip the banner.
     */
    protected EmptyFragment createMainFragment() {
        return new ProgramProgressFragment();
    }

    /** Called when another channel plays. */
    protected void updateMainFragment() {
        mainFragment.update();
    }

    /** Points the remote's keys at this screen's section. */
    protected void switchKeys(KeyController keys) {
        keys.switchToLiveTv();
    }

    /**
     * The URL observer is registered before loadData, so the first chosen channel reaches play;
     * play ignores it until onStart has built a player. A TvChannel extra plays at once; a
     * TvCategory extra selects that category with the long extra as its position.
     */
    @Override
    protected void initData() {
        viewModel.getPlayUrl().observe(this, url -> {
            play(url);
            if (mainFragment != null) updateMainFragment();
        });
        observeData();
        switchKeys(super.viewModelFactory);
        viewModel.loadData();
        Serializable arg = getSerializableArg();
        if (arg instanceof TvChannel) {
            viewModel.playChannel((TvChannel) arg);
        } else if (arg instanceof TvCategory) {
            // The long extra is narrowed to int; when it is absent, the default -1 is passed.
            viewModel.selectCategory((TvCategory) arg, (int) getLongArg(-1));
        }
        // The menu opens only when the caller set the boolean extra, since it defaults to false.
        if (getBooleanArg(false)) {
            showChannelMenu();
        }
    }

    /** The channel menu: opened by OK, or at once when the screen is opened for its menu. */
    protected void showChannelMenu() {
        viewModel.setChannelListVisible(true);
        createMenuFragment().show(getSupportFragmentManager(), "channels");
    }

    protected IptvMainFragment createMenuFragment() {
        return new IptvMainFragment();
    }

    /** What only a picture needs: aspect ratio, tracks and the screensaver. */
    protected void observeData() {
        viewModel.getAspectRatio().observe(this, this::applyAspectRatio);
        viewModel.getAudioTrackId().observe(this, id -> {
            if (player != null && id != null && id != player.getCurrentAudioTrackId()) player.setAudioTrack(id);
        });
        viewModel.getSubtitleTrackId().observe(this, id -> {
            if (player != null && id != null && id != player.getCurrentSubtitleTrackId()) player.setSubtitleTrackId(id);
        });
        // Toggling the setting immediately arms or cancels the timer through onUserInteraction.
        viewModel.getScreensaverEnabled().observe(this, enabled -> onUserInteraction());
    }

    protected void onBackKeyPressed() {
        onBackPressed();
    }

    /** Each key restarts the idle time of the screensaver. */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        idleHandler.removeCallbacks(showScreensaver);
        if (Boolean.TRUE.equals(viewModel.getScreensaverEnabled().getValue())) {
            idleHandler.postDelayed(showScreensaver, SCREENSAVER_DELAY);
        }
    }

    /**
     * The player is built with the view model's player type and the current aspect ratio, which
     * may be null. The last URL is then replayed, so returning to the screen resumes the channel.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // a player of the engine the settings choose, built again each time the screen shows
        player = timeShiftHelper.createPlayer(binding.contentContainer,
                new PlaybackState(viewModel.getPlayerType(), viewModel.getAspectRatio().getValue()));
        // the player's view is added last; the banner goes back above it
        playerView = binding.contentContainer.getChildAt(binding.contentContainer.getChildCount() - 1);
        // The banner's view is null while its fragment commit is still pending; it is raised only
        // when it exists.
        if (mainFragment != null && mainFragment.getView() != null) {
            mainFragment.getView().bringToFront();
        }
        // The listener is attached before playMedia, so the ready event of this URL is not missed.
        player.setPlayerListener(this::onPlayerEvent);
        play(viewModel.getPlayUrl().getValue());
    }

    @Override
    protected void onStop() {
        // The screensaver post is cancelled first, so it cannot open over another app. The player
        // is then released and nulled, so all the null checks skip it until the next onStart.
        super.onStop();
        // refreshes the Android TV home screen's LiveTv row
        broadcastCallbacks.clearState();
        idleHandler.removeCallbacks(showScreensaver);
        if (player != null) {
            player.release();
            player = null;
        }
        binding.contentContainer.removeView(playerView);
    }

    /**
     * url is null until the view model has chosen a channel.
     */
    protected void play(String url) {
        if (player != null && url != null) {
            player.playMedia(url);
        }
    }

    /**
     * The ratio's value is passed as the surface size; nothing happens without a player or a
     * ratio.
     */
    private void applyAspectRatio(AspectRatio ratio) {
        if (player != null && ratio != null) {
            player.setSurfaceViewSize(ratio.getValue());
        }
    }

    /** A ready player hands its tracks to the channel menu. */
    private void onPlayerEvent(Player source, PlayerEvent event) {
        // Events from a player released in an earlier onStop are ignored by identity.
        if (source != player) {
            return;
        }
        // Comparing through Integer.equals tolerates null or non-Integer event data without a
        // cast. On ready, the ratio is applied again and the player's tracks and current ids go to
        // the view model.
        if (event.getType() == PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED
                && Integer.valueOf(PlayerEvent.STATE_READY).equals(event.getData())) {
            applyAspectRatio(viewModel.getAspectRatio().getValue());
            viewModel.setTracks(player.getAudioTrackList(), player.getCurrentAudioTrackId(),
                    player.getSubtitleTrackList(), player.getCurrentSubtitleTrackId());
        }
    }

    /** Category edits reach the open screen: categories and channels are loaded again. */
    @Override
    protected void handleEvent(EventMessage msg) {
        // The base class handles the message first; only a category-list refresh reloads here.
        super.handleEvent(msg);
        if (msg.getType() == EventType.RefreshCategoryList) {
            viewModel.loadData();
        }
    }

    /**
     * Order matters: the key controller can claim any key before the handling here. Digits open
     * the number input, seeded with that digit; for example, KEYCODE_7 minus KEYCODE_0 gives 7.
     * Without a chosen category, the all-channels category is used. Up steps to the next channel,
     * down to the previous one, and back is consumed here. Unlisted keys fall through to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (super.viewModelFactory != null && super.viewModelFactory.onKeyCode(keyCode)) {
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            TvCategory category = viewModel.getCategory();
            new IptvInputNumberFragment(category == null ? TvCategory.createAllCategory(this) : category,
                    keyCode - KeyEvent.KEYCODE_0).show(getSupportFragmentManager(), "number");
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_DPAD_UP:
                viewModel.nextChannel();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                viewModel.previousChannel();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showChannelMenu();
                return true;
            case KeyEvent.KEYCODE_INFO:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                viewModel.setInfoVisible(true);
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBackKeyPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
