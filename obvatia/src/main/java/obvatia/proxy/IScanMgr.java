package obvatia.proxy;

import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;

/**
 * Scans in the clean room: unique items, OR packs and packing notes, each processed once in a
 * department of the plant. Unknown codes throw NoDataFoundException, refused scans ScanException.
 */
public interface IScanMgr {
	/** @return the flag options (FlagOptions) of the scan dialog type */
	ArrayList getShowFlagsPerDialog(int dialogType) throws ServerArchipelException;

	UniqueItemScanInfo getUniqueItemScanInfo(String IDCode) throws ServerArchipelException;

	/**
	 * Processing belongs to a plant department, so the department's ID goes along with the code.
	 */
	void processUniqueItem(String IDCode, long plantDepartmentID) throws ServerArchipelException;

	/** @return the OR pack, null where it was processed in the department already */
	UniqueItemScanInfo checkORPack(String IDCode, long plantDepartmentID) throws ServerArchipelException;

	/**
	 * checkORPack tells beforehand, by returning null, whether the department processed the pack
	 * already.
	 */
	void processORPack(String IDCode, long plantDepartmentID) throws ServerArchipelException;

	void processPackingNoteForCRBL(String IDCode, long plantDepartmentID) throws ServerArchipelException;
}
