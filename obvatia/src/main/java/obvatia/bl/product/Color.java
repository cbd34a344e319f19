package obvatia.bl.product;

import obvatia.bl.DescriptionObject;

/** A colour of the products and of the batch cards: how it is shown on the screen, RRGGBB. */
public class Color extends DescriptionObject {
	/**
	 * Six hex digits, RRGGBB: FF0000 is red. It is stored as text and not checked.
	 */
	private String screenColor;

	public String getScreenColor() {
		return screenColor;
	}

	public void setScreenColor(String screenColor) {
		this.screenColor = screenColor;
	}
}
