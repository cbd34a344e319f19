package obvatia.util;

import obvatia.bl.garment.Sound;

/** The client's own sounds: the touch beep and the sounds of a good and a failed scan. */
public class ABSSoundsProvider {
	private static ABSSoundsProvider instance;

	/**
	 * Every call returns these same Sound objects.
	 */
	private Sound touchscreenBeep = new Sound(1800, 30, 1);
	private Sound goodScanning = new Sound(1500, 120, 1);
	private Sound goodScanningRepeated = new Sound(1500, 80, 2);
	private Sound errorScanning = new Sound(300, 200, 3);

	/**
	 * A single instance is created lazily and shared by all threads.
	 */
	public static synchronized ABSSoundsProvider getInstance() {
		if (instance == null)
			instance = new ABSSoundsProvider();
		return instance;
	}

	public Sound getTouchscreenBeepSound() {
		return touchscreenBeep;
	}

	/** @param repeated the double beep of a scan that is taken a second time */
	public Sound getGoodScanningSound(boolean repeated) {
		return repeated ? goodScanningRepeated : goodScanning;
	}

	public Sound getErrorScanningSound() {
		return errorScanning;
	}
}
