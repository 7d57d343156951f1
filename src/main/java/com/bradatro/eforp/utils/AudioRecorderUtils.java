/*
 * Wraps one MediaRecorder per recording. setVoicePath picks the output file, start configures the
 * recorder and begins recording, stop ends recording and frees the recorder, and getAmplitude
 * reads the level meanwhile. Recorder info events, such as reaching the time limit, are passed on
 * to the Callback.
 */
package com.bradatro.eforp.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：AMR格式，最长60秒，到时由Callback通知
 */
public class AudioRecorderUtils {

	public static final int MAX_DURATION = 60 * 1000;

	private MediaRecorder mMediaRecorder;
	private String voicePath;
	private Callback mCallback;

	public interface Callback {
		void callBack(MediaRecorder mediaRecorder, int what, int extra);
	}

	public void setmCallback(Callback callback) {
		mCallback = callback;
	}

	/**
	 * 录音文件为dir下的fileName.amr
	 */
	public void setVoicePath(String dir, String fileName) {
		new File(dir).mkdirs();
		voicePath = dir + File.separator + fileName + ".amr";
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void start() throws IOException {
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// MediaRecorder requires this order: source, then output format, then encoder and output
		// file, with prepare before start.
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setOutputFile(voicePath);
		mMediaRecorder.setMaxDuration(MAX_DURATION);
		mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				if (mCallback != null) {
					mCallback.callBack(mr, what, extra);
				}
			}
		});
		mMediaRecorder.prepare();
		mMediaRecorder.start();
	}

	public void stop() throws IOException {
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// 录音时间太短，没有数据
				e.printStackTrace();
			} finally {
				mMediaRecorder.release();
				// Cleared so that a second stop does nothing and getAmplitude returns 0 until the
				// next start.
				mMediaRecorder = null;
			}
		}
	}

	/**
	 * 录音音量（振幅）
	 */
	public double getAmplitude() {
		return mMediaRecorder == null ? 0 : mMediaRecorder.getMaxAmplitude();
	}
}
