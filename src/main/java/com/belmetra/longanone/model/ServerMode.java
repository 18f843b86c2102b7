/*
 * Server modes with numeric ids, each mapping to the protocols it allows.
 */
package com.belmetra.longanone.model;

import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.deviceutil.ValueUtil;

public enum ServerMode {
    MODE_COMB(1),
    MODE_ONLY_XTREAM(2),
    MODE_ONLY_STALKER(3),
    MODE_SECRET_SERVER_PRE(4);

    private final int modeId;

    ServerMode(int modeId) {
        this.modeId = modeId;
    }

    public static ServerMode fromId(int id){
        // Matches on modeId through ValueUtil.find. What an unknown id yields depends on find.
        return ValueUtil.find(values(), (index, value) -> value.modeId == id);
    }

    public int getModeId() {
        return modeId;
    }

    /**
     * Builds a new array on each call, so callers may change it freely. MODE_COMB and
     * MODE_SECRET_SERVER_PRE allow all three protocols.
     */
    public Protocol[] getProtocols(){
        switch (this) {
            case MODE_COMB:
            case MODE_SECRET_SERVER_PRE:
                return new Protocol[]{Protocol.Stalker, Protocol.Xtream, Protocol.PlayList};
            case MODE_ONLY_XTREAM:
                return new Protocol[]{Protocol.Xtream};
            case MODE_ONLY_STALKER:
                return new Protocol[]{Protocol.Stalker};
        }
        // Not reached for the current constants, but required because the switch has no default.
        return new Protocol[]{};
    }
}
