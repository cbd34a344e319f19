package obvatia.scan;

/** Hears the ID codes scanned into an ID-code field. */
public interface IScanListener {
	/**
	 * Always called on the Swing event thread, also for refused codes; check isScanOk first.
	 */
	void scanPerformed(ScanEvent se);
}
