package obvatia.ts.weighing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;

import org.junit.BeforeClass;
import org.junit.Test;

/** The weighing program starts, logs in and shows screen 1. */
public class WeighingStartTest extends WeighingTestBase {

	@BeforeClass
	public static void startSoil() throws Exception {
		start(true);
	}

	@Test
	public void startsLoggedInWithItsStationAndScreen1() {
		assertEquals("ADMIN", ProxyAppServer.getInstance().getSysUserProfile().getCode());
		assertEquals("101", ABSSettings.getWorkstationSettings().getCode());
		assertEquals("BU1", ABSSettings.getCurrentBusinessUnit().getCode());
		assertTrue(app.isShowing());
		assertTrue(app.getCurrentScreen() instanceof Screen1);
		assertTrue(app.getTitle().startsWith("Soil weighing - Obvatia TS"));
	}
}
