/*
 * Measures microphone loudness through one shared instance. startGetAudioDecibel builds an 8 kHz,
 * 16-bit AudioRecord, and startCapture then reads one buffer every 100 ms on a Timer thread and
 * stores a level in audioDb, which both getters return. distroy stops the timer and releases the
 * recorder, holding the same lock as each tick.
 */
package com.weltaria.game.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.weltaria.common.UserApp;

import java.util.Timer;
import java.util.TimerTask;

public class AudioDecibel {
	private static final String TAG = AudioDecibel.class.getName();
	private int SAMPLE_RATE_IN_HZ = 8000;//录音采样率
    private int BUFFER_SIZE;//缓存区大小，最大640
    private AudioRecord mAudioRecord;//录音对象
    private Timer timer;//录音计时器，每100ms获取一次声音大小
    private int audioDb;//当前获取到的声音大小
    private boolean initialSuccess;//成功初始化，准备好录音实时

	/**
	 * 获得测音器实例
	 * @return AudioDecibel
	 */
	public static AudioDecibel getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * 开始获取当前手机环境的音量大小
	 * @return boolean true success,false not success<br>
	 * 	 请查看logcat 日志文件,tag:com.weltaria.game.audio.AudioDecibel
	 */
	public boolean startGetAudioDecibel() {
		try {
			// A second start first tears down the running timer and recorder, so only one capture
			// is active.
			if (isGetVoiceRun) {
				distroy();
			}
			timer = new Timer();
			BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
			// Caps the platform's minimum size at 640; the same value sizes the read buffer in
			// startCapture.
			BUFFER_SIZE = BUFFER_SIZE <= 640 ? BUFFER_SIZE : 640;
			mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
			initialSuccess = true;
			startCapture();
		} catch (Exception e) {
			// A failure while building the recorder or starting capture makes this call return
			// false.
			initialSuccess = false;
			UserApp.LogE(TAG, e.getMessage());
		}
		
		return initialSuccess;
	}
	
	/**
	 * 获取分贝
	 * @return int 当前分贝，最大255
	 */
	public int getDecibel() {
		return audioDb;
	}
	
	/**
	 * 停止获取分贝
	 * @return boolean 始终返回true
	 */
	public boolean stopGetAudioDecibel() {
		distroy();
		return true;
	}
	
	boolean isGetVoiceRun = false;
	
	/**
	 * 开始录音，并定时计算分贝
	 */
	public void startCapture() 
	{
		isGetVoiceRun = true;
		TimerTask task = new TimerTask() {
					short[] buffer = new short[BUFFER_SIZE];
					@Override
					public void run() {
						// Uses the same monitor as the synchronized distroy, so a tick cannot read
						// while the recorder is being released; after distroy clears
						// isGetVoiceRun, later ticks return at once.
						synchronized (AudioDecibel.this) {
							if (!isGetVoiceRun) {
								return;
							}
							int r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
							long v = 0;
							for (int i = 0; i < buffer.length; i++) {
								v += buffer[i] * buffer[i];
							}
							// Ten times log10 of the mean square sample: 640 samples all equal to
							// 100 sum to 6,400,000, a mean of 10000, giving 40.
							int decibel = (int) (10 * Math.log10(v / (double) r));
							audioDb = decibel > 255 ? 255 : decibel;
						}
					}

				};
				
		mAudioRecord.startRecording();
		// The first tick runs at once, then one runs every 100 ms.
		timer.schedule(task, 0, 100);
	}
	
	/**
	 * 获取当前手机环境声音大小
	 * @return (int) 当前声音大小
	 */
	public int PUB_getCurrentAudioDecibel()
	{
		return audioDb;
	}

	/**
	 * 返回当前程序是否有使用麦克风权限
	 * @param context 环境上下文
	 * @return boolean true 有权限,false 无权限
	 */
	public boolean isAllowAppUseMIC(Context context) {
		// Runtime permission checks exist only from API 23; older versions report true.
		if (Build.VERSION.SDK_INT >= 23 ) {
			if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 回收声音测试类
	 */
	public synchronized void distroy() {
		try {
			isGetVoiceRun = false;
			timer.cancel();
			if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				mAudioRecord.stop();
			}
			mAudioRecord.release();
			mAudioRecord = null;
			// Callers read 0 after stopping.
			audioDb = 0;
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
	
	/**
	 * The first getInstance call initializes the holder, which creates the single instance.
	 */
	private static class SingletonHolder {
		private static AudioDecibel instance = new AudioDecibel();
	}
}
