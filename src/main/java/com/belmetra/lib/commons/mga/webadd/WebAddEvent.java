/*
 * Pairs each web-add event with a fixed string code, so codes can be turned back into events with
 * fromValue.
 */
package com.belmetra.lib.commons.mga.webadd;

import com.belmetra.lib.commons.deviceutil.ValueUtil;

public enum WebAddEvent {
    REQUEST_ACCESS_CODE("4000"),
    RESPONSE_DISPLAY_DATA("4001"),

    RESPONSE_FINISH_ACTIVITY("4990"),
    RESPONSE_FINISH_ACTIVITY_WHEN_CLICK_BTN("4991"),
    RESPONSE_UPDATE_ACCOUNT_AND_FINISH_ACTIVITY("4992"),
    ;

    private String value;

    WebAddEvent(String v){
        this.value = v;
    }

    public String getValue(){
        return value;
    }

    /**
     * Matches by exact string equality through ValueUtil.find; for example "4990" gives
     * RESPONSE_FINISH_ACTIVITY.
     */
    public static WebAddEvent fromValue(String value){
        return ValueUtil.find(WebAddEvent.values(), (i, item) -> item.getValue().equals(value));
    }
}
