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
		sc.addCondition("businessunit_id", 1, ABSSettings.getCurrentBusinessUnit().getID(), 9);
		sc.addCondition("active", 1, Boolean.TRUE, 9);
		return ProxyAppServer.getInstance().getPlantMgr().genericGetAll(sc, Employee.class);
	}
}
