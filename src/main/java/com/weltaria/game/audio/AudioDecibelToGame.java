/*
 * Static wrappers that forward each call to the shared AudioDecibel instance, taking the
 * permission-check context from Cocos2dxActivity.
 */
package com.weltaria.game.audio;

import android.content.Context;
import android.support.annotation.Keep;

import org.cocos2dx.lib.Cocos2dxActivity;

@Keep
public class AudioDecibelToGame {
	public static boolean isAllowAppUseMICStatic() {
		Context context = Cocos2dxActivity.getContext();
		return AudioDecibel.getInstance().isAllowAppUseMIC(context);
	}
	
	public static int getAudioDecibelStatic() {
		return AudioDecibel.getInstance().getDecibel();
	}
		
	public static boolean startGetAudioDecibelStatic() {
		return AudioDecibel.getInstance().startGetAudioDecibel();
	}
	
	public static boolean stopGetAudioDecibelStatic() {
		return AudioDecibel.getInstance().stopGetAudioDecibel();
	}
}
