/*
 * Lazily created singleton that plays sound resources through a SoundPool of up to five streams on
 * the music stream. Init() must run before any other instance method, since it creates the pool,
 * both maps and the AudioManager. addSound registers a resource under a caller-chosen index that
 * play and playLoop look up.
 */
package com.calvovik.libs.mwlib.system;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calvovik.libs.mwlib.MWLibs;

import java.util.HashMap;

public class MWSound {
	private static MWSound instance;
	
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	// Stream ids that playLoop got from the pool, by the caller's index: stopSound stops these.
	private HashMap<Integer, Integer> loopStreamMap;
	private AudioManager audioManager;

	private MWSound() {
	}

	public static MWSound getInstance() {
		if (instance == null) {
			instance = new MWSound();
		}
		return instance;
	}

	public void Init() {
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		loopStreamMap = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) MWLibs.getCurrentContext().getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(int Index, int SoundID) {
		// load() returns the sound id at once while decoding continues in the background, so
		// playing right after adding may give no sound.
		int id = soundPool.load(MWLibs.getCurrentContext(), SoundID, 1);
		// An Index that was never added unboxes null in play and throws NullPointerException.
		soundPoolMap.put(Index, id);
	}

	public void stopSound(int Index) {
		// Index must have been looped by playLoop first, or the map lookup yields null.
		soundPool.stop(loopStreamMap.get(Index));
	}

	public void play(int Index) {
		float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume follows the music stream level, e.g. level 6 of maximum 15 gives 0.4 on both
		// channels; loop 0 plays once at normal rate.
		float volume = streamVolumeCurrent / streamVolumeMax;
		soundPool.play(soundPoolMap.get(Index), volume, volume, 1, 0, 1f);
	}
	
	public void playLoop(int Index) {
		float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolumeCurrent / streamVolumeMax;
		// Loop -1 repeats until stopped; a second playLoop for the same Index overwrites the
		// stored stream id, leaving the earlier stream unreachable through stopSound.
		loopStreamMap.put(Index, soundPool.play(soundPoolMap.get(Index), volume, volume, 1, -1, 1f));
	}

}
