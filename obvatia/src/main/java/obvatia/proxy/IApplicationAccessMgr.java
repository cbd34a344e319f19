package obvatia.proxy;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.Customer;
import obvatia.exceptions.ServerArchipelException;

import java.util.HashMap;

/** Who may work: the login, and the instructions the users are shown. */
public interface IApplicationAccessMgr {
	/** @throws ServerArchipelException for an unknown user or a wrong password */
	SysUserProfile login(String userCode, String password) throws ServerArchipelException;

	/**
	 * @return the instructions for the screen, per customer ID: each a list of texts; for the
	 *         customer, or all customers where none is given
	 */
	HashMap getInstructionsPerScreen(Customer customer, String screenName) throws ServerArchipelException;
}
