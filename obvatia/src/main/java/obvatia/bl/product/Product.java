package obvatia.bl.product;

import java.util.ArrayList;

/** A product: its colour, its washing process, and the washing processes it may have. */
public class Product extends MLDescriptionObject {
	private Color color;
	/**
	 * The product's own washing process. It is kept apart from the list of processes it may have,
	 * and nothing here puts it in that list.
	 */
	private WashingProcess washingProcess;
	private ArrayList washingProcesses;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public WashingProcess getWashingProcess() {
		return washingProcess;
	}

	public void setWashingProcess(WashingProcess washingProcess) {
		this.washingProcess = washingProcess;
	}

	/**
	 * Returns the list itself, not a copy.
	 */
	public ArrayList getWashingProcesses() {
		return washingProcesses;
	}

	public void setWashingProcesses(ArrayList washingProcesses) {
		this.washingProcesses = washingProcesses;
	}
}
