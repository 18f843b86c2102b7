/*
 * Gives names to the integer error codes from Android's SpeechRecognizer. The numbers match the
 * platform's ERROR_* constants of the same names.
 */
package com.belmetra.longanone.voice;

import com.belmetra.lib.commons.deviceutil.ValueUtil;

public enum SpeechError {
    ERROR_NETWORK_TIMEOUT(1),
    ERROR_NETWORK(2),
    ERROR_AUDIO(3),
    ERROR_SERVER(4),
    ERROR_CLIENT(5),
    ERROR_SPEECH_TIMEOUT(6),
    ERROR_NO_MATCH(7),
    ERROR_RECOGNIZER_BUSY(8),
    ERROR_INSUFFICIENT_PERMISSIONS(9),
    ERROR_TOO_MANY_REQUESTS(10),
    ERROR_SERVER_DISCONNECTED(11),
    ERROR_LANGUAGE_NOT_SUPPORTED(12),
    ERROR_LANGUAGE_UNAVAILABLE(13),
    ;
    private final int code;

    SpeechError(int code) {
        this.code = code;
    }

    public static SpeechError fromCode(int code) {
        // Scans values() in order for the entry whose code equals the argument.
        return ValueUtil.find(values(), (i, e) -> e.getCode() == code);
    }

    public int getCode() {
        return code;
    }
}
