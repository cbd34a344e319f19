package obvatia.ts.pwb;

import obvatia.ts.MainApplicationTS1;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The PWB soil-receiving program: screen 1 chooses the batch, 2 the client, 3 adds a batch to a
 * full bulk batch, 5 takes the soil counts, 18 lists the batch's special scans, 19 is the inscan.
 */
public class TSAppSoilReceiving extends MainApplicationTS1 {

	public static void main(String[] args) {
		try {
			initialize(args);
			new TSAppSoilReceiving().complete();
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, e.getMessage());
			// A failed start ends the program with exit status 1.
			System.exit(1);
		}
	}

	public TSAppSoilReceiving() throws Exception {
		// Loaded first, before any screen is built or screen 1 is shown.
		PWBSettings.load();
		setTitle(ABSResourceBundle.getBundle("TSPWB_Res").getString("titleSoilReceiving"));
		addScreen(new ScreenSelectBatch(), 1);
		addScreen(new ScreenSelectClient(), 2);
		addScreen(new ScreenAddBatch(), 3);
		addScreen(new ScreenSoilCount(), 5);
		addScreen(new ScreenSpecialScans(), 18);
		addScreen(new ScreenSoilReceivingInscan(this), 19);
		// These numbers are the keys that showScreen takes. Screen 18 sends its back option to 19,
		// so these two numbers must stay paired.
		showScreen(1);
	}
}
