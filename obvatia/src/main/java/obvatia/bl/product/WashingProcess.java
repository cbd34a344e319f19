package obvatia.bl.product;

/** A washing process the items are sorted to at the inscan, and its colour there (RRGGBB). */
public class WashingProcess extends MLDescriptionObject {
	/**
	 * The colour at the inscan as RRGGBB text, unlike Product's Color object.
	 */
	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
