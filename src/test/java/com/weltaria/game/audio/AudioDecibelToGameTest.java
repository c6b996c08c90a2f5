package com.weltaria.game.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.weltaria.game.AppActivity;
import com.weltaria.game.Hosts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioDecibelToGameTest {

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void gameReadsTheLoudnessEveryTickUntilItStops() throws Exception {
        Hosts.feedTone((short) 1000);
        assertTrue(AudioDecibelToGame.startGetAudioDecibelStatic());
        Thread.sleep(300);
        assertEquals(60, AudioDecibelToGame.getAudioDecibelStatic());

        assertTrue(AudioDecibelToGame.stopGetAudioDecibelStatic());
        assertEquals(0, AudioDecibelToGame.getAudioDecibelStatic());
    }

    @Test
    public void microphoneIsAllowedOnlyOnceRecordAudioIsGranted() {
        assertFalse(AudioDecibelToGame.isAllowAppUseMICStatic());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(AudioDecibelToGame.isAllowAppUseMICStatic());
    }
}
