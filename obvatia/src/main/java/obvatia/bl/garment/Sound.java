/*
 * A plain value object that a client turns into a tone. Each of the three numbers is read and set
 * on its own, and nothing here checks its range.
 */
package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;

/** A sound the client plays: a tone of a frequency, for a time, repeated. */
public class Sound extends DescriptionObject {
	private int frequency;
	private int duration;
	/**
	 * Starts at 1, so a sound from the no-argument constructor plays once unless it is set
	 * otherwise. The three-argument constructor replaces it with any value, including zero or a
	 * negative one.
	 */
	private int repeats = 1;

	public Sound() {
	}

	public Sound(int frequency, int duration, int repeats) {
		this.frequency = frequency;
		this.duration = duration;
		this.repeats = repeats;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getRepeats() {
		return repeats;
	}

	public void setRepeats(int repeats) {
		this.repeats = repeats;
	}
}
