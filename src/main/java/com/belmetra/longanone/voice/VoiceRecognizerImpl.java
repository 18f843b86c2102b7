/*
 * Runs Android's SpeechRecognizer behind the VoiceRecognizer contract and relays its events to the
 * registered callbacks. initialize creates the recognizer, at once if RECORD_AUDIO is already
 * granted, otherwise after asking for it. start and stop post messages to a main-looper Handler,
 * which starts listening after a short delay and schedules a stop after listenTimeoutMillis. The
 * RecognitionListener methods track the listening flag and forward results, volume and errors.
 * release clears pending messages, then stops and destroys the recognizer.
 */
package com.belmetra.longanone.voice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.PermissionUtils;
import com.belmetra.lib.commons.deviceutil.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class VoiceRecognizerImpl implements VoiceRecognizer, RecognitionListener {
    protected final QLog logger = QLog.build(VoiceRecognizerImpl.class);

    protected SpeechRecognizer recognizer;
    /**
     * Bound to the main looper, so the start and timeout-stop messages are handled on the main
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    protected Consumer<List<String>> resultsCallback;
    protected Consumer<Float> volumeCallback;
    protected Consumer<Boolean> listeningCallback;
    protected Consumer<SpeechError> errorCallback;

    /**
     * Message codes for handleMessage. start posts startMessage, and each session that starts
     * posts stopMessage as its timeout.
     */
    protected final int startMessage = 1;
    protected final int stopMessage = 2;

    /**
     * Session length: stopMessage fires this many milliseconds after startListening is called.
     */
    protected long listenTimeoutMillis = 5000;

    /**
     * True from onReadyForSpeech until onEndOfSpeech, which onError also calls; only while it is
     * true are volume updates forwarded.
     */
    protected boolean listening = false;

    /**
     * Becomes true once a recognizer has been created; nothing in this class sets it back to
     * false.
     */
    protected MutableLiveData<Boolean> listeningState = new MutableLiveData<>(Boolean.FALSE);

    @Override
    public void release() {
        // Queued start and timeout messages are dropped first, so none of them fire after destroy.
        handler.removeCallbacksAndMessages(null);
        if (recognizer == null) return;
        // Any running session is stopped before destroy.
        stop();
        recognizer.destroy();
    }


    private void onPermissionResult(Context context, boolean allGranted, List<String> grantedList, List<String> deniedForeverList, List<String> deniedList) {
        // Creates the recognizer whatever the outcome of the request; the allGranted flag and the
        // permission lists are not consulted.
        createRecognizer(context);
    }

    @Override
    public void initialize(Context context) {
        // Until a recognizer exists, queued start messages only log an error, so creation must
        // finish before start has any effect.
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            createRecognizer(context);
        } else {
            PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                    .callback((allGranted, grantedList, deniedForeverList, deniedList) -> onPermissionResult(context, allGranted, grantedList, deniedForeverList, deniedList))
                    .request();
        }
    }

    @Override
    public void setResultsCallback(Consumer<List<String>> callback) {
        resultsCallback = callback;
    }

    @Override
    public void setListeningCallback(Consumer<Boolean> callback) {
        listeningCallback = callback;
    }

    @Override
    public boolean isListening() {
        return listening;
    }

    @Override
    public void setVolumeCallback(Consumer<Float> callback) {
        volumeCallback = callback;
    }

    @Override
    public LiveData<Boolean> getListeningState() {
        return listeningState;
    }

    protected void createRecognizer(Context context) {
        // The application context is used so the recognizer holds no reference to the caller's
        // context, such as an Activity.
        context = context.getApplicationContext();
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            logger.e("SpeechRecognizer is unavailable");
            // recognizer stays null, so later start messages log an error and do nothing.
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(this);
        listeningState.setValue(true);
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
            case startMessage: {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
                // With no recognizer the message is logged and dropped; the method still returns
                // true, as it does for every message.
                if (recognizer == null) {
                    logger.e("SpeechRecognizer is not created");
                    break;
                }
                recognizer.startListening(intent);
                // Replacing any earlier timeout restarts the clock. For example, with start() at
                // time 0, listening begins at 200 ms and stop() runs at 5200 ms.
                handler.removeMessages(stopMessage);
                handler.sendEmptyMessageDelayed(stopMessage, listenTimeoutMillis);
                break;
            }
            case stopMessage:
                stop();
                break;
        }
        return true;
    }

    @Override
    public void onBeginningOfSpeech() {
        logger.d("[onBeginningOfSpeech]");
        // The callback field is read into a local once, and that copy is both checked and called;
        // the other listener methods do the same.
        Consumer<Boolean> callback = this.listeningCallback;
        if (callback == null) return;
        callback.accept(true);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        logger.d("[onBufferReceived] buffer: " + new String(buffer));
    }

    @Override
    public void onEndOfSpeech() {
        logger.d("[onEndOfSpeech]");
        listening = false;
        Consumer<Boolean> callback = this.listeningCallback;
        if (callback == null) return;
        callback.accept(false);
    }

    @Override
    public void onError(int error) {
        logger.d("[onError] error: " + error);
        if (listening) {
            // When a session ends in an error, this clears the flag and sends false to the
            // listening callback, just as a normal end of speech would.
            onEndOfSpeech();
        }

        SpeechError speechError = SpeechError.fromCode(error);
        // No match is reported as an empty result list, so the results callback receives []
        // instead of the error callback being called.
        if (speechError == SpeechError.ERROR_NO_MATCH) {
            Consumer<List<String>> callback = this.resultsCallback;
            if (callback == null) return;
            callback.accept(new ArrayList<>());
        } else {
            // Every other code goes to errorCallback, if one is set.
            Consumer<SpeechError> errorCallback = this.errorCallback;
            if (errorCallback == null) return;
            errorCallback.accept(speechError);
        }
    }

    @Override
    public void onEvent(int event, Bundle params) {
        logger.d("[onEvent] event: " + event + ", params: " + params);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        logger.d("[onPartialResults] partialResults: " + partialResults);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        logger.d("[onReadyForSpeech] params: " + params);
        listening = true;
    }

    @Override
    public void onResults(Bundle results) {
        logger.d("[onResults] results: " + results);
        List<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A missing result list becomes empty, so the results callback never receives null.
        if (matches == null) {
            matches = new ArrayList<>();
        } else {
            for (String match : matches) {
                logger.d("[onResults] matches: " + match);
            }
        }
        Consumer<List<String>> callback = this.resultsCallback;
        if (callback == null) return;
        callback.accept(matches);
    }

    @Override
    public void onRmsChanged(float rms) {
        logger.d("[onRmsChanged] rmsdB: " + rms);
        // Volume updates outside a session, before onReadyForSpeech or after the end of speech,
        // are dropped.
        if (!listening) return;
        Consumer<Float> callback = volumeCallback;
        if (callback == null) return;
        callback.accept(rms);
    }

    @Override
    public void start() {
        // A restart stops the current session first.
        if (listening) stop();
        // Removing the queued start first means rapid calls collapse: three start calls within 200
        // ms lead to a single startListening.
        handler.removeMessages(startMessage);
        handler.sendEmptyMessageDelayed(startMessage, 200);
    }

    @Override
    public void stop() {
        // Only the pending timeout is removed; a start still queued by start() will run
        // afterwards.
        handler.removeMessages(stopMessage);
        // Before a recognizer exists, stop only clears the timeout.
        if (recognizer == null) return;
        recognizer.stopListening();
    }
}
