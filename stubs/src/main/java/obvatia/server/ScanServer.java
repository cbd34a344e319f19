package obvatia.server;

import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.garment.FlagOptions;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Stand-in for the application server, part 4: the scan, configuration and application-access
 * calls of the clean-room scan panel, working on the store. OR packs are the "orpack" records
 * (code, description, customer). Each unique item, OR pack and packing note is processed once in
 * a department of the plant.
 */
public class ScanServer extends PWBServer {
	private HashSet<String> processed = new HashSet<String>();

	public ArrayList getAllUniqueIdConfigurations(SelectionCriteria sc) throws ServerArchipelException {
		return genericGetAll(sc, UniqueIdConfiguration.class);
	}

	public ArrayList getAllUniqueIdConfigurations(long businessUnitID, int packageType) {
		ArrayList<UniqueIdConfiguration> result = new ArrayList<UniqueIdConfiguration>();
		for (UniqueIdConfiguration c : table(UniqueIdConfiguration.class))
			if (c.getPackageType() == packageType && (businessUnitID == -1L || c.getBusinessUnit() == null
					|| c.getBusinessUnit().getID() == businessUnitID))
				result.add(copy(c));
		return result;
	}

	public ArrayList getShowFlagsPerDialog(int dialogType) {
		ArrayList<FlagOptions> result = new ArrayList<FlagOptions>();
		for (FlagOptions fo : table(FlagOptions.class))
			if (fo.getDialogType() == dialogType)
				result.add(copy(fo));
		return result;
	}

	public UniqueItemScanInfo getUniqueItemScanInfo(String IDCode) throws ServerArchipelException {
		for (UniqueItemScanInfo info : table(UniqueItemScanInfo.class))
			if (info.getCode().equals(IDCode))
				return copy(info);
		throw new NoDataFoundException("Unique item " + IDCode + " does not exist.");
	}

	public void processUniqueItem(String IDCode, long plantDepartmentID) throws ServerArchipelException {
		process("Unique item", getUniqueItemScanInfo(IDCode).getCode(), plantDepartmentID);
	}

	public UniqueItemScanInfo checkORPack(String IDCode, long plantDepartmentID) throws ServerArchipelException {
		HashMap<String, String> pack = orPack(IDCode);
		if (processed.contains(IDCode + "@" + plantDepartmentID))
			return null;
		UniqueItemScanInfo info = new UniqueItemScanInfo();
		info.setCode(IDCode);
		info.setDescription(pack.get("description"));
		info.setCustomerID(Long.parseLong(pack.get("customer")));
		return info;
	}

	public void processORPack(String IDCode, long plantDepartmentID) throws ServerArchipelException {
		orPack(IDCode);
		process("OR pack", IDCode, plantDepartmentID);
	}

	public void processPackingNoteForCRBL(String IDCode, long plantDepartmentID) throws ServerArchipelException {
		for (PackingNote pn : table(PackingNote.class))
			if (pn.getCode().equals(IDCode)) {
				process("Packing note", IDCode, plantDepartmentID);
				return;
			}
		throw new NoDataFoundException("Packing note " + IDCode + " does not exist.");
	}

	private HashMap<String, String> orPack(String IDCode) throws NoDataFoundException {
		for (HashMap<String, String> r : records("orpack"))
			if (r.get("code").equals(IDCode))
				return r;
		throw new NoDataFoundException("OR pack " + IDCode + " does not exist.");
	}

	/** @throws ScanException where the code was processed in the department already */
	private synchronized void process(String what, String IDCode, long plantDepartmentID) throws ScanException {
		if (!processed.add(IDCode + "@" + plantDepartmentID))
			throw new ScanException(what + " " + IDCode + " was processed here already.");
	}
}
