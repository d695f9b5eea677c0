/*
 * Switches audio to communication mode on broadcasts carrying an int "state" extra, also turning
 * the speakerphone off when state is 1, then raises the music stream one step with an audible cue.
 */
package com.solvodex.lingyou.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class HeadsetReceiver extends BroadcastReceiver {
	private AudioManager audioManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {	
		audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Intents without the extra are ignored; a state other than 0 or 1 skips the mode change
		// but still raises the volume.
		if (intent.hasExtra("state")) {
			if (intent.getIntExtra("state", 0) == 0) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			} else if (intent.getIntExtra("state", 0) == 1) {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
			audioManager.adjustStreamVolume(
					AudioManager.STREAM_MUSIC, 
					AudioManager.ADJUST_RAISE, 
					AudioManager.FLAG_PLAY_SOUND);
		}
	}

}
