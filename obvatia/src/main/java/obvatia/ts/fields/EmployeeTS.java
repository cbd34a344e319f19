/*
 * A field for choosing an employee; its candidates are the employees the plant manager returns for
 * the current business unit with active set, the two conditions joined by AND.
 */
package obvatia.ts.fields;

import obvatia.bl.plant.Employee;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.ts.EntityFieldTS;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/** The employee who does the work: the active employees of the business unit. */
public class EmployeeTS extends EntityFieldTS {

	public EmployeeTS() {
		super(res.getString("lblEmployee"), null);
	}

	protected ArrayList getCandidates() throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		// The current business unit is read on every query, so a change of unit shows at the next
		// lookup.
		sc.addCondition("businessunit_id", SelectionCriteria.EQUAL, ABSSettings.getCurrentBusinessUnit().getID(), SelectionCriteria.AND);
		sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
		return ProxyAppServer.getInstance().getPlantMgr().genericGetAll(sc, Employee.class);
	}
}
