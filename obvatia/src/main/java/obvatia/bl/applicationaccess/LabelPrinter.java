package obvatia.bl.applicationaccess;

import obvatia.bl.DescriptionObject;

/** A workstation's label printer; where it generates a print file (1) the client prints. */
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
