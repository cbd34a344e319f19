/*
 * Declares the garment calls reached by casting the server API in ProxyAppServer.getGarmentMgr;
 * only getSoundConfigurationForEvent declares no ServerArchipelException.
 */
package obvatia.proxy;

import obvatia.bl.garment.SoundConfiguration;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/** The items' flags and the sounds of events. */
public interface IGarmentMgr {
	ArrayList genericGetAll(SelectionCriteria sc, Class c) throws ServerArchipelException;

	SoundConfiguration getSoundConfigurationForEvent(String eventGroup, String event);

	void putFlagOnItem(long itemID, long flagID) throws ServerArchipelException;
}
