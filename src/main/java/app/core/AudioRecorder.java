package app.core;

import android.media.MediaRecorder;
import android.text.format.DateFormat;

import com.hi3w.hisdk.HiSdk;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import core.Logger;

/**
 * A lazily created singleton. Both methods do nothing while enabled is false, which is its
 * default.
 */
public class AudioRecorder {
    public static AudioRecorder instance;
    public static final String TAG = "com.hi3w.hisdk.debug.O000O0O00OO0O0OOOO0";
    public MediaRecorder recorder;
    public boolean enabled;

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    public void startRecording() {
        if (this.enabled) {
            // An existing recorder is reused; otherwise a new one is created.
            if (this.recorder == null) {
                this.recorder = new MediaRecorder();
            }
            try {
                // File names have one-second resolution ("yyyyMMdd_HHmmss"), so two starts within
                // the same second use the same path.
                String charSequence = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)).toString();
                StringBuilder sb = new StringBuilder();
                sb.append(charSequence);
                sb.append(".mp3");
                String sb2 = sb.toString();
                File file = new File(HiSdk.getApp().getCacheDir() + "/Hi_sdk/");
                if (!file.exists()) {
                    // A failed mkdirs is only logged, and setup continues.
                    if (file.mkdirs()) {
                        Logger.d(TAG, "创建文件夹成功：" + file.getName());
                    } else {
                        Logger.e(TAG, "创建文件夹失败：Hi_sdk");
                    }
                }
                String filePath = HiSdk.getApp().getCacheDir() + "/Hi_sdk/" + sb2;
                this.recorder.setOutputFile(filePath);
                this.recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                this.recorder.prepare();
                this.recorder.start();
            } catch (IllegalStateException e) {
                Logger.e(TAG, e.getMessage());
            } catch (Exception e2) {
                Logger.e(TAG, e2.getMessage());
            }
        }
    }

    public void stopRecording() {
        if (this.enabled) {
            try {
                this.recorder.stop();
                this.recorder.release();
                this.recorder = null;
            } catch (RuntimeException e) {
                // stop() throws when no valid data was recorded, so the recorder is reset before
                // release. Both paths clear the field, so the next start builds a fresh recorder.
                this.recorder.reset();
                this.recorder.release();
                this.recorder = null;
            }
        }
    }
}
