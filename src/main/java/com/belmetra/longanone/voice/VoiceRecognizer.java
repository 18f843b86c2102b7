/*
 * Contract for a speech recognizer: initialize it, register callbacks, start and stop listening
 * sessions, then release it. Listening state is available both as a flag and as LiveData.
 */
package com.belmetra.longanone.voice;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.function.Consumer;

public interface VoiceRecognizer {
    void initialize(Context context);

    void release();

    void setResultsCallback(Consumer<List<String>> callback);

    void setVolumeCallback(Consumer<Float> callback);

    void setListeningCallback(Consumer<Boolean> callback);

    LiveData<Boolean> getListeningState();

    boolean isListening();

    void start();

    void stop();
}
