/*
 * Exercises the game's static microphone loudness meter under Robolectric's shadowed AudioRecord:
 * start begins periodic reads on a timer thread, get returns the latest loudness in dB, and stop
 * ends the timer and resets the loudness to 0. Tests feed fixed samples and wait in real time,
 * because the timer thread runs outside the main looper.
 */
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
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AudioDecibelToGameTest {

    @Before
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void gameReadsTheLoudnessEveryTickUntilItStops() throws Exception {
        // Taken before start, so timer threads left by other tests do not spoil the comparison
        // after stop.
        long timers = Hosts.timerThreads();
        Hosts.feedTone((short) 1000);
        assertTrue(AudioDecibelToGame.startGetAudioDecibelStatic());
        // Real time, not looper time, gives the timer thread a chance to read at least one buffer.
        Thread.sleep(300);
        // Amplitude 1000 gives 10*log10(1000^2) = 60.
        assertEquals(60, AudioDecibelToGame.getAudioDecibelStatic());

        assertTrue(AudioDecibelToGame.stopGetAudioDecibelStatic());
        assertEquals(0, AudioDecibelToGame.getAudioDecibelStatic());
        assertEquals(timers, Hosts.timerThreads());
    }

    @Test
    public void stopDuringATicksReadLeavesTheLoudnessAtZero() throws Exception {
        // Opens as soon as a read begins, so stop lands while that read is still blocked.
        final CountDownLatch reading = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                reading.countDown();
                try {
                    Thread.sleep(80); // a blocking read of 640 samples at 8 kHz
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 1000);
                return sizeInShorts;
            }
        });
        assertTrue(AudioDecibelToGame.startGetAudioDecibelStatic());
        reading.await();
        assertTrue(AudioDecibelToGame.stopGetAudioDecibelStatic());
        // Longer than the 80 ms read, so its late result of 60 dB would be visible by now had it
        // been stored.
        Thread.sleep(200);
        assertEquals(0, AudioDecibelToGame.getAudioDecibelStatic());
    }

    @Test
    public void microphoneIsAllowedOnlyOnceRecordAudioIsGranted() {
        // Robolectric starts each test with no runtime permissions granted.
        assertFalse(AudioDecibelToGame.isAllowAppUseMICStatic());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(AudioDecibelToGame.isAllowAppUseMICStatic());
    }
}
