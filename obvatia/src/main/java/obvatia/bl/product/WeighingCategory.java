package obvatia.bl.product;

import obvatia.bl.DescriptionObject;

/** A category that laundry is weighed in, of an activity. */
public class WeighingCategory extends DescriptionObject {
	/**
	 * A category belongs to one activity only.
	 */
	private Activity activity;
	private boolean active;


	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
