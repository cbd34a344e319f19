package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;

/** The system's options of a kind of flag (the code) in a scan dialog: whether it is shown there. */
public class FlagOptions extends DescriptionObject {
	/**
	 * Flag.equals ignores this field and compares only the code.
	 */
	private int dialogType;
	private boolean show;

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
