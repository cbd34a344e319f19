package obvatia.bl.pwb;

import java.sql.Date;

/** A resident of a care home: the day of death, and the room (-1 for none). */
public class ClientResident extends Client {
	private Date deceseadDate;
	/**
	 * -1 means no room, so test against -1, not 0, before looking a room up.
	 */
	private long departmentRoomID = -1L;

	public Date getDeceseadDate() {
		return deceseadDate;
	}

	public void setDeceseadDate(Date deceseadDate) {
		this.deceseadDate = deceseadDate;
	}

	public long getDepartmentRoomID() {
		return departmentRoomID;
	}
}
