package obvatia.util;

import obvatia.bl.garment.Sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/** Plays the tones of sounds with javax.sound; without a sound device it logs once and goes on. */
public class SoundPlayer {
	private static final float RATE = 8000f;
	/**
	 * Set after the first failure and never reset, so the sounds stay off for the rest of the run.
	 */
	private static boolean noDevice;

	/** Plays the sound in the background. */
	public static void playSound(final Sound sound) {
		Thread t = new Thread("Sound") {
			public void run() {
				playSound(sound, true);
			}
		};
		// A daemon thread, so a sound still playing does not keep the JVM alive at exit.
		t.setDaemon(true);
		t.start();
	}

	/** @param waitForEnd play it in this thread, till its end */
	public static void playSound(Sound sound, boolean waitForEnd) {
		if (!waitForEnd) {
			playSound(sound);
			return;
		}
		if (sound == null || noDevice)
			return;
		try {
			// 8000 Hz, 8-bit signed, mono, little-endian.
			AudioFormat format = new AudioFormat(RATE, 8, 1, true, false);
			SourceDataLine line = AudioSystem.getSourceDataLine(format);
			line.open(format);
			line.start();
			// The duration is taken in milliseconds: 120 ms gives 8000 * 120 / 1000 = 960 samples.
			byte[] tone = new byte[(int) (RATE * sound.getDuration() / 1000)];
			for (int i = 0; i < tone.length; i++)
				tone[i] = (byte) (Math.sin(2 * Math.PI * sound.getFrequency() * i / RATE) * 100);
			// After each repeat comes silence half as long as the tone, e.g. 480 samples or 60 ms
			// after a 960-sample tone.
			byte[] pause = new byte[tone.length / 2];
			for (int r = 0; r < sound.getRepeats(); r++) {
				line.write(tone, 0, tone.length);
				line.write(pause, 0, pause.length);
			}
			// drain waits until everything written has played before the line is closed.
			line.drain();
			line.close();
		} catch (Exception e) {
			// Any failure, not only a missing device, turns the sounds off.
			noDevice = true;
			ExceptionHandler.addToLog("No sound device, the sounds are not played: " + e);
		}
	}
}
