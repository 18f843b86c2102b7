/*
 * Searches channels through IptvSearchViewModel, backed by a ChannelSearchLoader on LiveFixture's
 * repository, and checks the names found for a fragment of a name.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belmetra.longanone.channelloader.ChannelSearchLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Channels found by a part of their name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelSearchTest {
    private LiveFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new LiveFixture();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void searchByName() throws Exception {
        IptvSearchViewModel search = new IptvSearchViewModel(
                new ChannelSearchLoader(fixture.context, fixture.portal.executors, fixture.portal.repository));
        // The observer keeps the channels LiveData active, so values reach it while the test reads
        // getValue.
        search.getChannels().observeForever(it -> { });
        search.getQuery().setValue("sport");
        // The query is set before resetAndRefresh, so the load runs for "sport".
        search.resetAndRefresh();
        fixture.settle(() -> search.getChannels().getValue() != null
                && !search.getChannels().getValue().getItems().isEmpty());
        List<String> names = search.getChannels().getValue().getItems().stream().map(c -> c.name)
                .collect(Collectors.toList());
        // Court Side and Pit Lane TV, although they are in Sports, are not found; the match is on
        // the name, and lowercase "sport" still finds "Sport".
        assertEquals(List.of("Arena Sport 1", "Arena Sport 2"), names);
    }
}
