package obvatia.proxy;

import obvatia.bl.applicationaccess.IPrintQueue;
import obvatia.exceptions.ServerArchipelException;

/** Jobs the client hands to the server's devices. */
public interface IApplicationAccessHelperMgr {
	/**
	 * Returns nothing; the label text goes to the given queue as it stands.
	 */
	void printLabelDirectly(StringBuffer text, IPrintQueue printQueue) throws ServerArchipelException;
}
