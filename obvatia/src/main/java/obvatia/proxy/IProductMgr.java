package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/** The products and weighing categories. */
public interface IProductMgr {
	/**
	 * The same genericGetAll as the other managers': one server API object serves them all.
	 */
	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;
}
