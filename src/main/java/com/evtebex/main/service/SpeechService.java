/*
 * Wires three threads together: the caller's thread feeds audio to recognize, a single writer
 * thread pushes it into a pipe, and the main thread owns the SpeechRecognizer that reads the
 * pipe's other end. The needed order is setCallback, then startRecognition, then for each
 * utterance startAudio, recognize with its audio, and stopRecognition to end it. Results and
 * errors reach the callback from the recognizer's listener.
 */
package com.evtebex.main.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

/**
 * Live captions in a call. A bound service that turns the call's recorded audio (16-bit mono PCM
 * at 44100 Hz, as AgoraRtcThread records it) into text through the platform's speech recognizer,
 * and reports partial and final results to its callback. One utterance runs from startAudio to
 * stopRecognition.
 */
public class SpeechService extends Service {
    private static final String TAG = "SpeechService";
    /**
     * Passed to the recognizer as the format of the piped audio, so they must match the bytes
     * written by recognize's caller.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_COUNT = 1;

    public interface SpeechCallback {
        /**
         * The recognizer is ready: recording may start.
         */
        void onSpeechRestart();

        void onSpeechRecognized(String text, boolean isFinal);

        void onSpeechError(String errorMessage);
    }

    private final class SpeechBinder extends Binder {
        private SpeechService getService() {
            return SpeechService.this;
        }
    }

    private final IBinder mBinder = new SpeechBinder();
    /**
     * mRecognizer and mAudioSource are only touched in runnables posted here, so they are not
     * volatile; mCallback and mAudioOutput are read from other threads and are volatile.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Audio arrives on the RTC thread; writes to the pipe go through here so that thread never
     * blocks on the recognizer.
     */
    private final ExecutorService mAudioWriter = Executors.newSingleThreadExecutor();
    private volatile SpeechCallback mCallback;
    private SpeechRecognizer mRecognizer;
    private volatile OutputStream mAudioOutput;
    private ParcelFileDescriptor mAudioSource;

    /**
     * Works only on the binder returned by onBind; any other IBinder fails the cast with
     * ClassCastException.
     */
    public static SpeechService fromBinder(IBinder binder) {
        return ((SpeechBinder) binder).getService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopRecognition();
        mCallback = null;
        // false means onRebind will not be called for a later bind.
        return false;
    }

    @Override
    public void onDestroy() {
        // stopRecognition runs first so its close task is queued before shutdown; shutdown still
        // runs queued tasks, and the posted destroyRecognizer runs later on the main thread.
        stopRecognition();
        mAudioWriter.shutdown();
        super.onDestroy();
    }

    public void setCallback(SpeechCallback callback) {
        mCallback = callback;
    }

    /**
     * Reports onSpeechRestart when speech can be recognized here, and onSpeechError otherwise.
     */
    public void startRecognition() {
        SpeechCallback callback = mCallback;
        // With no callback nothing is checked or reported, so setCallback must come first.
        if (callback == null) {
            return;
        }
        // Recognizing audio that the app hands in needs EXTRA_AUDIO_SOURCE (API 33).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || !SpeechRecognizer.isRecognitionAvailable(this)) {
            Logger.error(TAG, "speech recognition is not available");
            callback.onSpeechError("Speech recognition is not available");
            return;
        }
        Logger.info(TAG, "startRecognition");
        // Only checks and reports; no recognizer is made until startAudio.
        callback.onSpeechRestart();
    }

    /**
     * Starts one utterance: the audio passed to recognize from now on goes to a new recognition.
     */
    public void startAudio() {
        // Ends any previous utterance first. Its destroyRecognizer is posted before the
        // startListening below, and the main looper runs them in order, so the old recognizer is
        // gone before the new one is made.
        stopRecognition();
        final ParcelFileDescriptor[] pipe;
        try {
            pipe = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            // On failure mAudioOutput stays null, so recognize drops audio until the next
            // successful startAudio.
            reportError("startAudio failed -> " + e.getMessage());
            return;
        }
        // pipe[1] is the write end kept here for recognize; pipe[0], the read end, goes to the
        // recognizer.
        mAudioOutput = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
        Logger.info(TAG, "startAudio");
        // SpeechRecognizer must be created and used on the main thread.
        mMainHandler.post(() -> startListening(pipe[0]));
    }

    private void startListening(ParcelFileDescriptor audioSource) {
        mAudioSource = audioSource;
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mRecognizer.setRecognitionListener(new Listener());
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, audioSource);
        intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, SAMPLE_RATE);
        intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, CHANNEL_COUNT);
        mRecognizer.startListening(intent);
    }

    /**
     * Hands on recorded audio of the current utterance. Without startAudio it is dropped.
     */
    public void recognize(byte[] data, int size) {
        final OutputStream output = mAudioOutput;
        if (output == null || size <= 0) {
            return;
        }
        // Copied because the caller may reuse its buffer before the writer thread runs. At 44100
        // Hz mono 16-bit, 20 ms of audio is 44100 × 0.02 × 2 = 1764 bytes.
        final byte[] audio = Arrays.copyOf(data, size);
        // One writer thread keeps chunks in call order, and a close queued by stopRecognition runs
        // after every write queued before it.
        mAudioWriter.execute(() -> {
            try {
                output.write(audio);
            } catch (IOException e) {
                Logger.error(TAG, "recognize failed -> " + e.getMessage());
            }
        });
    }

    /**
     * Ends the current utterance. The recognizer is released; later results are not reported.
     */
    public void stopRecognition() {
        final OutputStream output = mAudioOutput;
        // Cleared before the close is queued, so recognize calls after this point drop their audio
        // instead of writing to a closing stream.
        mAudioOutput = null;
        if (output != null) {
            Logger.info(TAG, "stopRecognition");
            mAudioWriter.execute(() -> {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger.error(TAG, "close audio failed -> " + e.getMessage());
                }
            });
        }
        // Posted even when nothing was started; destroyRecognizer then finds both fields null and
        // does nothing.
        mMainHandler.post(this::destroyRecognizer);
    }

    private void destroyRecognizer() {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
        if (mAudioSource != null) {
            try {
                mAudioSource.close();
            } catch (IOException e) {
                Logger.error(TAG, "close audio source failed -> " + e.getMessage());
            }
            mAudioSource = null;
        }
    }

    private void reportError(String message) {
        Logger.error(TAG, message);
        SpeechCallback callback = mCallback;
        if (callback != null) {
            callback.onSpeechError(message);
        }
    }

    private static String firstResult(Bundle results) {
        ArrayList<String> texts = results == null ? null
                : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A null bundle or a missing or empty list gives an empty string, so the callback can
        // receive empty text.
        return texts == null || texts.isEmpty() ? "" : texts.get(0);
    }

    private final class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // The error is the recognizer's numeric code, put into the message as it is.
            reportError("Speech recognition failed (" + error + ")");
        }

        @Override
        public void onResults(Bundle results) {
            // Read for each result, so after onUnbind clears mCallback, results are dropped.
            SpeechCallback callback = mCallback;
            if (callback != null) {
                callback.onSpeechRecognized(firstResult(results), true);
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            SpeechCallback callback = mCallback;
            if (callback != null) {
                callback.onSpeechRecognized(firstResult(partialResults), false);
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
