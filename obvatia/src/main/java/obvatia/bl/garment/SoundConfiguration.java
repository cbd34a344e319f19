package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;

/** The sound played at an event: the code is the event's group, the description the event. */
public class SoundConfiguration extends DescriptionObject {
	/**
	 * The sound for this event. One Sound may serve several events.
	 */
	private Sound sound;

	public Sound getSound() {
		return sound;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}
}
