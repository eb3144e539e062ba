/*
 * Records microphone audio through one MediaRecorder at a time into a new, uniquely named AMR-NB
 * file in the app's audio directory. start builds and starts the recorder, then tells the listener
 * whether it succeeded. getAudioLevel samples loudness while recording. release stops and frees
 * the recorder but keeps the file, and cancel releases and then deletes the file. The recorder,
 * file path and recording flag are shared by these methods, so start replaces any recorder still
 * held.
 */
package app.util2;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import analytics.FileManager;

import app.util3.SingletonHolder;
import logging.Logger;

public class AudioFileRecorder {

    private static SingletonHolder<AudioFileRecorder> instanceHolder = new SingletonHolder<AudioFileRecorder>() {
        @Override
        public AudioFileRecorder instance() {
            return new AudioFileRecorder();
        }
    };

    private MediaRecorder recorder;

    private RecordListener listener;
    private String filePath;
    /**
     * Set true only after start succeeds; while it is false, getAudioLevel returns its floor
     * value.
     */
    private boolean recording;

    public interface RecordListener {
        void onPreparedReady();

        void onError(String msg);
    }

    public static AudioFileRecorder getInstance() {
        return instanceHolder.getInstance();
    }

    public void cancel() {
        release();
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                Logger.error("AudioUtil", "cancel failed -> " + e.getMessage());
            }
            filePath = null;
        }
    }

    public int getAudioLevel(int max) {
        final int defaultLevel = 1;
        if (recording && recorder != null) {
            try {
                // getMaxAmplitude gives the peak since the previous call, at most 32767, so the
                // level runs from 1 to max; e.g. max 7 and peak 16384 give 7*16384/32768 = 3, plus
                // 1 makes 4.
                int value = max * recorder.getMaxAmplitude() / 32768;
                return value + defaultLevel;
            } catch (Exception e) {
                Logger.error("AudioUtil", "getAudioLevel failed -> " + e.getMessage());
            }
        }
        return defaultLevel;
    }

    public String getFilePath() {
        return filePath;
    }

    public void start() {
        try {
            recording = false;
            String audioFile = FileManager.getAudioDir() + File.separator + newFileName();
            // The path is stored before preparing, so cancel can still delete the file if prepare
            // or start fails.
            filePath = new File(audioFile).getAbsolutePath();
            release();
            recorder = new MediaRecorder();
            recorder.setOutputFile(filePath);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;
            if (listener != null) listener.onPreparedReady();
        } catch (IllegalStateException | IOException e) {
            Logger.error("AudioUtil", e.getMessage());
            if (listener != null)
                listener.onError("prepareAudio failed -> " + e.getMessage());
        }
    }

    public void release() {
        if (recorder != null) {
            try {
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                // stop throws if the recorder never started; the catch lets reset and release
                // still run.
                recorder.stop();
            } catch (Exception e) {
                Logger.error("AudioUtil", "release failed -> " + e.getMessage());
            }
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
            recorder = null;
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    private String newFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }
}
