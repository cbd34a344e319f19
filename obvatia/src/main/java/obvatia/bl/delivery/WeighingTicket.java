/*
 * A weighing ticket and the lines it holds. It ties the weighed laundry to a customer, an
 * employee, a status, a date and three business units. It also keeps the last scan in, by date and
 * route, and a delivery date.
 */
package obvatia.bl.delivery;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;

import java.sql.Date;
import java.util.ArrayList;

/**
 * A weighing ticket: the laundry of a customer weighed soil or clean on a day, in lines. Its
 * origin is 1 for a ticket of the TS.
 */
public class WeighingTicket extends DescriptionObject {
	private Customer customer;
	private Employee employee;
	/**
	 * True for a soil ticket and false for a clean one; there is one flag, not two.
	 */
	private boolean soilTicket;
	/**
	 * A Status object whose code gives the state of the ticket.
	 */
	private Status status;
	private Date weighingDate;
	private BusinessUnit processBU;
	private BusinessUnit invoiceBU;
	/**
	 * The ticket keeps its own process, invoice and internal units. Later changes to a contract
	 * line do not reach a ticket that is already filled.
	 */
	private BusinessUnit internalProcessingBu;
	private Date lastInDate;
	private Route lastInRoute;
	private Date deliveryDate;
	/**
	 * Starts as an empty list, so a new ticket's getter does not return null unless null is passed
	 * to the setter. The list is raw and handed out as is, not copied.
	 */
	private ArrayList weighingTicketLines = new ArrayList();
	/**
	 * The constructor sets 1 and no setter follows, so each ticket made by new WeighingTicket()
	 * has origin 1.
	 */
	private int origin;
	private boolean transfer;

	public WeighingTicket() {
		origin = 1;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public boolean isSoilTicket() {
		return soilTicket;
	}

	public void setSoilTicket(boolean soilTicket) {
		this.soilTicket = soilTicket;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Date getWeighingDate() {
		return weighingDate;
	}

	public void setWeighingDate(Date weighingDate) {
		this.weighingDate = weighingDate;
	}

	public BusinessUnit getProcessBU() {
		return processBU;
	}

	public void setProcessBU(BusinessUnit processBU) {
		this.processBU = processBU;
	}

	public BusinessUnit getInvoiceBU() {
		return invoiceBU;
	}

	public void setInvoiceBU(BusinessUnit invoiceBU) {
		this.invoiceBU = invoiceBU;
	}

	public BusinessUnit getInternalProcessingBu() {
		return internalProcessingBu;
	}

	public void setInternalProcessingBu(BusinessUnit internalProcessingBu) {
		this.internalProcessingBu = internalProcessingBu;
	}

	public Date getLastInDate() {
		return lastInDate;
	}

	public void setLastInDate(Date lastInDate) {
		this.lastInDate = lastInDate;
	}

	public Route getLastInRoute() {
		return lastInRoute;
	}

	public void setLastInRoute(Route lastInRoute) {
		this.lastInRoute = lastInRoute;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public ArrayList getWeighingTicketLines() {
		return weighingTicketLines;
	}

	/**
	 * Replaces the list but does not set each line's weighingTicket. The caller must keep both
	 * sides of the link in step.
	 */
	public void setWeighingTicketLines(ArrayList weighingTicketLines) {
		this.weighingTicketLines = weighingTicketLines;
	}

	public int getOrigin() {
		return origin;
	}

	public boolean isTransfer() {
		return transfer;
	}

	public void setTransfer(boolean transfer) {
		this.transfer = transfer;
	}
}
