package obvatia.bl.applicationaccess;

/** A label job: the printer and what it prints. */
public interface IPrintQueue {
	LabelPrinter getLabelPrinter();

	StringBuffer getStringBufferToPrint();
}
