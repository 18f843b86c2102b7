/*
 * A mutable record filled in by the event source and read by StalkerWatchdog to choose between a
 * dialog and a silent acknowledgement.
 */
package com.belmetra.lib.commons.cherry.api.watchdog;

/**
 * An event the portal sent to this device.
 */
public class WatchdogEvent {

    /**
     * What the event asks for.
     */
    public enum Type {
        /**
         * Show the message to the user.
         */
        Notice,
        /**
         * Tell the user the device or app must restart.
         */
        Reboot,
        /**
         * Anything else; acknowledged without telling the user.
         */
        Other
    }

    /**
     * The portal's id of the event, sent back when it is acknowledged.
     */
    public String id;
    /**
     * Defaults to Other, so an event whose type is never set is only acknowledged and never shown.
     */
    public Type type = Type.Other;
    /**
     * The text to show.
     */
    public String msg;
    /**
     * The portal waits for an acknowledgement.
     */
    public boolean needConfirm;
}
