package obvatia.proxy;

import obvatia.bl.applicationaccess.IPrintQueue;
import obvatia.exceptions.ServerArchipelException;

/** Jobs the client hands to the server's devices. */
public interface IApplicationAccessHelperMgr {
	/** Prints the label text on the job's printer. */
	void printLabelDirectly(StringBuffer text, IPrintQueue printQueue) throws ServerArchipelException;
}
