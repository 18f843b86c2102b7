/*
 * Answers the broadcast hooks by delegating to the ChannelPublisher: clearing state refreshes live
 * TV, release removes channels, and playing a channel or VOD item publishes it. When an account
 * connects, it logs, sends an implicit Intent broadcast with the UPDATE_FINISHED action and a
 * fixed app id, asks the publisher to refresh everything, and then posts DoneConnectAccount on the
 * EventBus. All four collaborators come in through the constructor and are kept final.
 */
package com.belmetra.longanone.broadcast;

import android.content.Context;
import android.content.Intent;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.longanone.module.androidTv.channel.ChannelPublisher;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.tencent.bugly.crashreport.BuglyLog;

import org.greenrobot.eventbus.EventBus;

public class BroadcastHelper implements BroadcastCallbacks        {
    protected final Context context;
    protected final IRepository repository;
    protected final ChannelPublisher controller;
    protected final EventBus eventBus;

    public BroadcastHelper(Context context, IRepository repository,ChannelPublisher controller,EventBus eventBus) {
        this.context = context;
        this.repository = repository;
        this.controller=controller;
        this.eventBus = eventBus;
    }

    @Override
    public void clearState() {
        controller.refreshLiveTvAsync();
    }

    @Override
    public void onAccountConnected(Account account) {
        QLog.e("BroadcastHelper", "sendConnectedBroadcast");
        // A null account skips only this log line; the broadcast, the refresh and the event still
        // happen.
        if (account != null)
            BuglyLog.v("Login", account.toString());
        Intent videoContentIntent = new Intent("android.intent.action.UPDATE_FINISHED");
        videoContentIntent.putExtra("android.extra.REQUEST_APP_ID", "com.belmetra.longanone.xtream_pure");
        context.sendBroadcast(videoContentIntent);

        controller.refreshAllAsync();

        // This is posted after the refresh is requested, so subscribers get the event only once
        // the publisher call has returned.
        eventBus.post(EventMessage.create(EventType.DoneConnectAccount));
    }

    @Override
    public void release() {
        controller.removeChannelsAsync();
    }

    @Override
    public void playChannel(TvChannel tvChannel) {
        controller.publishChannelAsync(tvChannel);
    }


    @Override
    public void playVod(Vod vod) {
        controller.publishVodAsync(vod);
    }


}
