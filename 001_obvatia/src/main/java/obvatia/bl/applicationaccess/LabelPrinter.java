package obvatia.bl.applicationaccess;

import obvatia.bl.DescriptionObject;

/** The label printer attached to a workstation; where it generates a print file (1) the client prints the labels itself. */
public class LabelPrinter extends DescriptionObject {
	private Workstation workstation;
	private int generatePrintFile;

	public Workstation getWorkstation() {
		return workstation;
	}

	public void setWorkstation(Workstation workstation) {
		this.workstation = workstation;
	}

	public int getGeneratePrintFile() {
		return generatePrintFile;
	}

	public void setGeneratePrintFile(int generatePrintFile) {
		this.generatePrintFile = generatePrintFile;
	}
}
