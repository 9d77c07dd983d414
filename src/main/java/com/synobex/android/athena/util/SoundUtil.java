/*
 * Plays short sounds: putSound loads a raw resource into a SoundPool under the caller's key, and
 * play looks that key up and plays it once at full volume.
 */
package com.synobex.android.athena.util;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.synobex.android.athena.base.Athena;

/**
 * 短音效播放：按调用者给的键载入raw资源，再按键播放
 *
 */
public class SoundUtil {

	private final SoundPool soundPool;

	/**
	 * 键 -> SoundPool中的声音id
	 */
	private final SparseIntArray sounds = new SparseIntArray();

	/**
	 * @param maxStreams 可同时播放的数量
	 */
	public SoundUtil(int maxStreams) {
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * 载入raw资源，以key标记
	 */
	public void putSound(int key, int rawResId) {
		sounds.put(key, soundPool.load(Athena.MANAGER.getApplication(), rawResId, 1));
	}

	/**
	 * 播放key标记的声音
	 */
	public void play(int key) {
		// An unknown key gets id 0 from SparseIntArray, and SoundPool plays nothing for it.
		soundPool.play(sounds.get(key), 1f, 1f, 1, 0, 1f);
	}
}
