package obvatia.bl.applicationaccess;

import obvatia.bl.DescriptionObject;

import java.util.ArrayList;

/** A station of the plant: its number is the code, with its serial ports. */
public class Workstation extends DescriptionObject {
	private ArrayList comportConfigurations;

	public ArrayList getComportConfigurations() {
		return comportConfigurations;
	}

	public void setComportConfigurations(ArrayList comportConfigurations) {
		this.comportConfigurations = comportConfigurations;
	}
}
