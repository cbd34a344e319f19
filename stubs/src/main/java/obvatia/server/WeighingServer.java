package obvatia.server;

import obvatia.bl.Version;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.WeighingCategoryPerCustomer;
import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.delivery.Status;
import obvatia.bl.delivery.WeighingTicket;
import obvatia.bl.delivery.WeighingTicketLine;
import obvatia.bl.plant.BusinessUnitActivities;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Stand-in for the application server, part 2: login, workstations, settings, print jobs and
 * the weighing tickets' managers (delivery, customer, contract, plant, product), on the store.
 * Print jobs are written, a line each, to reports.txt in the folder of the PRINTFOLDER setting.
 */
public class WeighingServer extends Store {
	static {
		ALIASES.put("DPbusinessunit_id", "businessUnit_id");
		ALIASES.put("weightsoil", "weightSoiled");
	}

	// the application server

	public Workstation getWorkstationByNumber(String stationNumber) throws ServerArchipelException {
		for (Workstation ws : table(Workstation.class))
			if (ws.getCode().equals(stationNumber))
				return copy(ws);
		throw new ExhaustedResultSetException("Workstation " + stationNumber + " does not exist.");
	}

	/** @param inactiveAllowed false refuses a workstation that is not active */
	public Workstation getWorkstation(String stationNumber, boolean inactiveAllowed) throws ServerArchipelException {
		Workstation ws = getWorkstationByNumber(stationNumber);
		if (!inactiveAllowed && !ws.isActive())
			throw new ExhaustedResultSetException("Workstation " + stationNumber + " is not active.");
		return ws;
	}

	public Status getStatus(String type, String code) throws ServerArchipelException {
		for (Status s : table(Status.class))
			if (s.getType().equals(type) && s.getCode().equals(code))
				return copy(s);
		throw new ExhaustedResultSetException("Status " + type + " " + code + " does not exist.");
	}

	public long getStatusID(String type, String code, Locale locale) throws ServerArchipelException {
		return getStatus(type, code).getID();
	}

	/** The server reports the version of its own jar. */
	public Version getServerVer() throws ServerArchipelException {
		return Version.fillServerApiVersion(null).get(0);
	}

	public Version getPatchServerVer() throws ServerArchipelException {
		ArrayList<Version> versions = Version.fillServerApiVersion(null);
		return versions.size() > 1 ? versions.get(1) : null;
	}

	public String getDatabaseCode() {
		return getSettingValue("DATABASECODE");
	}

	/** The stand-in holds no licence: no module is licensed. */
	public boolean hasModule(String plantCode, String module) {
		return false;
	}

	/** @return the next time of day of the SERVERSHUTDOWNTIME setting (HH:mm), null where it is empty */
	public Timestamp getServerShutDownTime() {
		String time = getSettingValue("SERVERSHUTDOWNTIME");
		if (time.length() == 0)
			return null;
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, time.indexOf(':'))));
		c.set(Calendar.MINUTE, Integer.parseInt(time.substring(time.indexOf(':') + 1)));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() < System.currentTimeMillis())
			c.add(Calendar.DATE, 1);
		return new Timestamp(c.getTimeInMillis());
	}

	public void printReport(ReportServer reportServer, String reportName, HashMap<String, Object> params,
			String printer) throws ServerArchipelException {
		writePrintJob("reports.txt", reportServer.getHostName() + ":" + reportServer.getPortNumber() + ";" + reportName
				+ ";" + printer + ";" + new TreeMap<String, Object>(params));
	}

	/** Appends the job, a line, to the file of the print folder. */
	protected synchronized void writePrintJob(String fileName, String job) throws ServerArchipelException {
		append(new File(getSettingValue("PRINTFOLDER"), fileName), ABSUtil.getDateTime() + ";" + job);
	}

	private static void append(File file, String line) throws ServerArchipelException {
		try {
			file.getAbsoluteFile().getParentFile().mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(file, true));
			out.println(line);
			out.close();
		} catch (java.io.IOException e) {
			throw new ServerArchipelException("Cannot write " + file, e.toString());
		}
	}

	// application access

	public SysUserProfile login(String userCode, String password) throws ServerArchipelException {
		for (SysUserProfile user : table(SysUserProfile.class))
			if (user.getCode().equalsIgnoreCase(userCode) && user.getPassword().equals(password)) {
				SysUserProfile profile = copy(user);
				profile.setPassword(null);
				return profile;
			}
		throw new ServerArchipelException("Wrong user code or password.", "login " + userCode);
	}

	/** The "instruction" records: customer, screen and text. */
	public HashMap getInstructionsPerScreen(Customer customer, String screenName) {
		HashMap<Long, ArrayList<String>> result = new HashMap<Long, ArrayList<String>>();
		for (HashMap<String, String> r : records("instruction")) {
			Long customerID = Long.valueOf(r.get("customer"));
			if (!r.get("screen").equals(screenName) || customer != null && customer.getID() != customerID)
				continue;
			if (!result.containsKey(customerID))
				result.put(customerID, new ArrayList<String>());
			result.get(customerID).add(r.get("text"));
		}
		return result;
	}

	// customers and contracts

	/** A customer's contract (CA) names the business unit that processes its laundry internally. */
	protected Object fieldValue(Object bean, String field) {
		if (!field.equals("CAinternalProcesssBU_id"))
			return super.fieldValue(bean, field);
		for (HashMap<String, String> r : records("contract"))
			if (Long.parseLong(r.get("customer")) == ((Customer) bean).getID())
				return Long.valueOf(r.get("internalProcesssBU"));
		return null;
	}

	private ArrayList<WeighingCategoryPerCustomer> contractLines(long customerID) {
		ArrayList<WeighingCategoryPerCustomer> result = new ArrayList<WeighingCategoryPerCustomer>();
		for (WeighingCategoryPerCustomer wcpc : table(WeighingCategoryPerCustomer.class))
			if (wcpc.getCustomer().getID() == customerID)
				result.add(wcpc);
		return result;
	}

	private WeighingCategoryPerCustomer contractLine(long customerID, long weighingCategoryID, Date date) {
		for (WeighingCategoryPerCustomer wcpc : contractLines(customerID))
			if (wcpc.getWeighingCategory().getID() == weighingCategoryID && wcpc.isActive(date))
				return wcpc;
		return null;
	}

	protected static Date today() {
		return daysFromToday(0);
	}

	public long getInvoiceBUForWeighingCategory(long customerID, long weighingCategoryID) {
		WeighingCategoryPerCustomer wcpc = contractLine(customerID, weighingCategoryID, today());
		return wcpc == null || wcpc.getInvoiceBU() == null ? -1L : wcpc.getInvoiceBU().getID();
	}

	public long getInternalBUForWeighingCategory(long businessUnitID, long customerID, long weighingCategoryID) {
		WeighingCategoryPerCustomer wcpc = contractLine(customerID, weighingCategoryID, today());
		return wcpc == null || wcpc.getInternalBU() == null || wcpc.getBusinessUnit().getID() != businessUnitID ? -1L
				: wcpc.getInternalBU().getID();
	}

	public long getInvoiceBUForActivity(long customerID, long activityID) {
		for (WeighingCategoryPerCustomer wcpc : contractLines(customerID))
			if (wcpc.getWeighingCategory().getActivity().getID() == activityID && wcpc.getInvoiceBU() != null)
				return wcpc.getInvoiceBU().getID();
		return -1L;
	}

	public ArrayList getAllWeighingCategoryPerCustomersByBU(long customerID, long businessUnitID) {
		return getAllWeighingCategoryPerCustomersByBU(customerID, businessUnitID, false, false);
	}

	public ArrayList getAllWeighingCategoryPerCustomersByBU(long customerID, long businessUnitID, long invoiceBUID) {
		ArrayList<WeighingCategoryPerCustomer> result = new ArrayList<WeighingCategoryPerCustomer>();
		for (Object o : getAllWeighingCategoryPerCustomersByBU(customerID, businessUnitID))
			if (((WeighingCategoryPerCustomer) o).getInvoiceBU() != null
					&& ((WeighingCategoryPerCustomer) o).getInvoiceBU().getID() == invoiceBUID)
				result.add((WeighingCategoryPerCustomer) o);
		return result;
	}

	public ArrayList getAllWeighingCategoryPerCustomersByBU(long customerID, long businessUnitID, boolean activeOnly,
			boolean allBusinessUnits) {
		ArrayList<WeighingCategoryPerCustomer> result = new ArrayList<WeighingCategoryPerCustomer>();
		for (WeighingCategoryPerCustomer wcpc : contractLines(customerID))
			if ((allBusinessUnits || wcpc.getBusinessUnit().getID() == businessUnitID)
					&& (!activeOnly || wcpc.isActive(today())))
				result.add(copy(wcpc));
		return result;
	}

	public WeighingCategoryPerCustomer getWeighingCategoryPerCustomerAndActivePrice(long customerID,
			long weighingCategoryID, long date) {
		return copy(contractLine(customerID, weighingCategoryID, new Date(date)));
	}

	public long getNextDeliveryDateForRouteStop(long date, long routeStopID, int javaDayOfWeek, long customerID) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		while (c.get(Calendar.DAY_OF_WEEK) != javaDayOfWeek)
			c.add(Calendar.DATE, 1);
		return c.getTimeInMillis();
	}

	public BusinessUnitActivities getBusinessUnitActivity(long activityID, long businessUnitID) {
		for (BusinessUnitActivities bua : table(BusinessUnitActivities.class))
			if (bua.getActivity().getID() == activityID && bua.getBusinessUnit().getID() == businessUnitID)
				return copy(bua);
		return null;
	}

	// routes

	private ArrayList<RouteStop> routeStops(long customerID, Date date) {
		ArrayList<RouteStop> result = new ArrayList<RouteStop>();
		for (RouteStop rs : table(RouteStop.class))
			if (rs.getCustomer().getID() == customerID
					&& (rs.getDateActive() == null || ABSUtil.compareSQLDates(rs.getDateActive(), date) <= 0)
					&& (rs.getDateInactive() == null || ABSUtil.compareSQLDates(rs.getDateInactive(), date) >= 0))
				result.add(rs);
		return result;
	}

	public RouteStop getRouteStopForCustomerForRoute(long customerID, long routeID, long date) {
		for (RouteStop rs : routeStops(customerID, new Date(date)))
			if (rs.getRoute().getID() == routeID)
				return copy(rs);
		return null;
	}

	public RouteStop getRouteStopForCustomerForDate(long customerID, long date, long routeID) {
		int day = ABSUtil.getABSDayOfWeek(new Date(date));
		for (RouteStop rs : routeStops(customerID, new Date(date)))
			if (rs.getRoute().getDrivingDay().getID() == day && (routeID == -1L || rs.getRoute().getID() == routeID))
				return copy(rs);
		return null;
	}

	/** Looks back from the date, a week at most, for the last day a route stopped at the customer. */
	public ArrayList getLastInRouteAndRouteStopAndDateOfCustomer(long customerID, long date, int typeOfMerchandise,
			long routeID) {
		ArrayList<Object> values = new ArrayList<Object>();
		for (int back = 0; back < 7; back++) {
			Date day = ABSUtil.getDatePlusDays(new Date(date), -back);
			RouteStop rs = getRouteStopForCustomerForDate(customerID, day.getTime(), routeID);
			if (rs != null) {
				values.add(rs.getRoute());
				values.add(Long.valueOf(day.getTime()));
				values.add(rs);
				return values;
			}
		}
		values.add(null);
		values.add(Long.valueOf(-1L));
		values.add(null);
		return values;
	}

	// weighing tickets

	private WeighingTicket ticket(long id) throws ServerArchipelException {
		WeighingTicket wt = find(WeighingTicket.class, id);
		if (wt == null)
			throw new ExhaustedResultSetException("Weighing ticket " + id + " does not exist.");
		return wt;
	}

	private WeighingTicket ticketInProgress(long id) throws ServerArchipelException {
		WeighingTicket wt = ticket(id);
		if (!wt.getStatus().getCode().equals("20"))
			throw new ServerArchipelException("Weighing ticket " + id + " is not in progress.", "status "
					+ wt.getStatus().getCode());
		return wt;
	}

	/** A ticket's header is updated; its lines stay as they are stored. */
	public synchronized void genericUpdate(Object bean) throws ServerArchipelException {
		if (bean instanceof WeighingTicket) {
			WeighingTicket stored = ticket(((WeighingTicket) bean).getID());
			WeighingTicket wt = resolveReferences(copy((WeighingTicket) bean));
			wt.setWeighingTicketLines(stored.getWeighingTicketLines());
			for (Object line : wt.getWeighingTicketLines())
				((WeighingTicketLine) line).setWeighingTicket(wt);
			table(WeighingTicket.class).set(table(WeighingTicket.class).indexOf(stored), wt);
		} else
			super.genericUpdate(bean);
	}

	public synchronized long addWeighingTicket(WeighingTicket wt) throws ServerArchipelException {
		Customer customer = wt.getCustomer() == null ? null : find(Customer.class, wt.getCustomer().getID());
		if (customer == null || !customer.isActive())
			throw new ServerArchipelException("The customer of a weighing ticket must be an active customer.",
					"customer " + wt.getCustomer());
		wt.setStatus(getStatus("WN", "20"));
		wt.setWeighingTicketLines(new ArrayList());
		return insert(wt);
	}

	public ArrayList getAllWeighingTicketsForTSSearchField(SelectionCriteria sc, ArrayList statusCodes) {
		ArrayList<WeighingTicket> result = new ArrayList<WeighingTicket>();
		for (WeighingTicket wt : table(WeighingTicket.class))
			if (statusCodes.contains(wt.getStatus().getCode()) && matches(wt, sc))
				result.add(copy(wt));
		return result;
	}

	public synchronized WeighingTicketLine addWeighingTicketLineRetObj(WeighingTicketLine wtl, String csvExportFolder)
			throws ServerArchipelException {
		WeighingTicket wt = ticketInProgress(wtl.getWeighingTicket().getID());
		long id = 0;
		for (WeighingTicket t : table(WeighingTicket.class))
			for (Object line : t.getWeighingTicketLines())
				id = Math.max(id, ((WeighingTicketLine) line).getID());
		WeighingTicketLine stored = copy(wtl);
		stored.setID(id + 1);
		stored.setTimestamp(new Timestamp(System.currentTimeMillis()));
		stored.setWeighingTicket(wt);
		wt.getWeighingTicketLines().add(stored);
		wt.setTransfer(isTransferTicket(wt.getID()));
		exportLine(csvExportFolder, "ADD", stored);
		return copy(stored);
	}

	public synchronized Timestamp updateWeighingTicketLineRetTimestamp(WeighingTicketLine wtl, String csvExportFolder)
			throws ServerArchipelException {
		WeighingTicket wt = ticketInProgress(wtl.getWeighingTicket().getID());
		int i = wt.getWeighingTicketLines().indexOf(wtl);
		if (i == -1)
			throw new ExhaustedResultSetException("Weighing ticket line " + wtl.getID() + " does not exist.");
		WeighingTicketLine stored = copy(wtl);
		stored.setTimestamp(new Timestamp(System.currentTimeMillis()));
		stored.setWeighingTicket(wt);
		wt.getWeighingTicketLines().set(i, stored);
		wt.setTransfer(isTransferTicket(wt.getID()));
		exportLine(csvExportFolder, "UPDATE", stored);
		return stored.getTimestamp();
	}

	public synchronized void deleteWeighingTicketLine(long id, String csvExportFolder) throws ServerArchipelException {
		for (WeighingTicket wt : table(WeighingTicket.class))
			for (Object line : wt.getWeighingTicketLines())
				if (((WeighingTicketLine) line).getID() == id) {
					ticketInProgress(wt.getID());
					wt.getWeighingTicketLines().remove(line);
					wt.setTransfer(isTransferTicket(wt.getID()));
					exportLine(csvExportFolder, "DELETE", (WeighingTicketLine) line);
					return;
				}
		throw new ExhaustedResultSetException("Weighing ticket line " + id + " does not exist.");
	}

	/** Each change of a line is exported to WeighingTicketLines.csv of the folder. */
	private static void exportLine(String folder, String action, WeighingTicketLine wtl) throws ServerArchipelException {
		append(new File(folder, "WeighingTicketLines.csv"), action + ";" + wtl.getWeighingTicket().getID() + ";"
				+ wtl.getID() + ";" + wtl.getSequenceNumber() + ";"
				+ (wtl.getDepartment() == null ? "" : wtl.getDepartment().getCode()) + ";"
				+ (wtl.getWeighingCategory() == null ? "" : wtl.getWeighingCategory().getCode()) + ";"
				+ wtl.getGrossWeight() + ";" + wtl.getTareWeight());
	}

	/** A ticket is a transfer where one of its lines' categories is transferred to clean (invoice method 4). */
	public boolean isTransferTicket(long weighingTicketID) throws ServerArchipelException {
		WeighingTicket wt = ticket(weighingTicketID);
		for (Object o : wt.getWeighingTicketLines()) {
			WeighingTicketLine wtl = (WeighingTicketLine) o;
			WeighingCategoryPerCustomer wcpc = wtl.getWeighingCategory() == null ? null : contractLine(wt.getCustomer()
					.getID(), wtl.getWeighingCategory().getID(), wt.getWeighingDate());
			if (wcpc != null && wcpc.getInvoiceMethod() == 4)
				return true;
		}
		return false;
	}

	public synchronized void processWeighingTicket(WeighingTicket wt) throws ServerArchipelException {
		WeighingTicket stored = ticketInProgress(wt.getID());
		if (stored.getWeighingTicketLines().isEmpty())
			throw new ServerArchipelException("A weighing ticket without lines cannot be processed.", "ticket "
					+ wt.getID());
		stored.setStatus(getStatus("WN", "30"));
	}

	public synchronized Container inscanContainer(String code, long weighingTicketID) throws ServerArchipelException {
		for (Container c : table(Container.class))
			if (c.getCode().equals(code)) {
				c.setInPlant(true);
				c.setWeighingTicketID(weighingTicketID);
				return copy(c);
			}
		throw new ExhaustedResultSetException("Container " + code + " does not exist.");
	}
}
