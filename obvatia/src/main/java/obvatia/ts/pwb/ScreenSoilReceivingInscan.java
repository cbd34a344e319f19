/*
 * Runs the touch-screen inscan of soiled items into the current batch: each scanned ID code is
 * looked up on the server by getURI, checked and possibly moved to another client, delivery note
 * or batch by validateURI, and recorded by processURI, after which actionIDCodeScanned and scanEnd
 * refresh fields and buttons. State is shared through static PWBSettings fields and this class's
 * static valYes, valNo, master and refreshBatchTS, which validation writes and processURI reads,
 * so a scan must be validated before it is processed. Bulk mode works per bulk master batch and
 * can roll over to an added batch; per-client mode asks before switching delivery notes.
 */
package obvatia.ts.pwb;

import obvatia.bl.DescriptionObject;
import obvatia.bl.applicationaccess.IPrintQueue;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.SoundConfiguration;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.BatchNotFoundException;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.ClientFinishingMethod;
import obvatia.bl.pwb.ClientResident;
import obvatia.bl.pwb.CustomerResidentialSettings;
import obvatia.bl.pwb.PWBException;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JSortInfo;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.ts.ActionTS;
import obvatia.ts.ButtonTS;
import obvatia.ts.MainApplicationTS1;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.TSSettings;
import obvatia.ts.TextFieldTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;
import obvatia.util.SoundPlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Extends the generic scan panel, filling its inherited item fields, counters and ID code field
 * and overriding its URI lookup, validation, processing and button-state hooks.
 */
public class ScreenSoilReceivingInscan extends PWBGenericScanPanel
{
  /**
   * Resource bundle for labels and messages; assigned in initControls, and every res.getString
   * call in instance code depends on that having run.
   */
  private ABSResourceBundle res;
  /**
   * Mode values compared with getMode(); getURIForInscan only tells the server whether the mode
   * equals MODE_BULK, while the OK button text, the Count target and client selection for new IDs
   * also branch on these values.
   */
  public static final int MODE_PER_CLIENT = 1;
  public static final int MODE_BULK = 2;
  public static final int MODE_SCAN_SELECT_CLIENT = 3;
  public static final int MODE_SELECT_BATCH = 4;

  /**
   * Two fading section titles, created in initControls and placed by jbInit above the item block
   * and above the status block.
   */
  private JABSFaddingLabel[] titleGroup;

  /**
   * Read-only batch line: production code, optionally ' - ' plus the delivery note sequence
   * number, week and day of the batch date, and the bulk master batch number in brackets when it
   * differs; the background takes the batch screen colour.
   */
  private TextFieldTS tsBatch;
  /**
   * Shows the sorting info of the last scanned item with its colour; ActionModify also fills it
   * from the chosen washing process.
   */
  private JSortInfo txtWashingProcess;

  private AbstractAction actionCount;
  private AbstractAction actionModify;
  private AbstractAction actionFlag;
  private AbstractAction actionReLabel;
  private AbstractAction actionImage;
  private ActionNewLabel actionNewLabel;
  private AbstractAction actionOk;
  private ActionSpecialScans actionSpecialScans;
  private ButtonTS btnSpecialScans;
  private ButtonTS btnImage;
  private ButtonTS btnModify;

  private SimpleDateFormat dateFormat;

  /**
   * True until the first bulk-mode scan after setInitialMode; processURI then reloads the current
   * batch from the server once and clears it.
   */
  private boolean firstScan = true;

  ButtonTS btnOk;
  /**
   * Answers to the client-change prompt in validateURIForInscan; static because that method is
   * static, reset at the start of each per-client check and read by processURI for the same scan.
   */
  private static boolean valNo = false;
  private static boolean valYes = false;
  /**
   * Polls the add-batch lock once a second while validateURIForInscan shows the lock dialog; it is
   * started before and stopped after that dialog.
   */
  private static Timer timer;
  /**
   * Set when bulk validation switched PWBSettings.batch to a newly added batch, so processURI
   * reloads and redraws the batch line instead of keeping the old one.
   */
  private static boolean refreshBatchTS;
  /**
   * Lock dialog currently shown; the timer disposes and replaces it once the lock is released.
   */
  private static JDialog dlgMsg;
  /**
   * Bulk master batch of the current scan, or the batch itself when it has no master; passed to
   * isAddBatchLocked and compared by the timer with the master of the added batch.
   */
  private static Batch master;
  private boolean showSequence = false;
  /**
   * PRINTBATCHCARDS setting; when it is 1, ActionOk prints batch cards before completing the batch
   * outside per-client mode.
   */
  private int ssPrintBatchCards;
  private boolean hasImageViewer;
  private boolean hasSpecialResidentialScans;
  private int settingBatchPickUp;
  /**
   * Static so the static validateURINoCustomerInBatch can read it; when true, a bulk scan whose
   * customer differs from the last scan's must be confirmed.
   */
  private static boolean pwbInscanConfCustChange;
  /**
   * Together with the special residential scans module, decides in createToolBar whether the
   * special scans button exists at all.
   */
  private boolean reserveBoxForSpecialScan;
  /**
   * Set by processException for any throwable except PWBException and cleared by scanStart;
   * scanEnd keeps the image action disabled while it is true.
   */
  private boolean isScanError = false;
  /**
   * Sorting info 1 of the last item that triggered the sound; it starts null, so the first scanned
   * item with sorting info plays it.
   */
  private String lastWashProcess = null;
  /**
   * Sound for a washing process change, or null when none is configured or loading failed, which
   * silences the change check.
   */
  private SoundConfiguration soundWashChanged = null;

  public ScreenSoilReceivingInscan(MainApplicationTS1 parentTS)
    throws Exception
  {
    super(19, parentTS, true);
    try
    {
      // The three settings share one try block: if one lookup throws, the ones after it are
      // skipped and keep their defaults of 0 or false once the error is handled.
      ssPrintBatchCards = ProxyAppServer.getInstance().getIntegerSettingValue("PRINTBATCHCARDS");
      pwbInscanConfCustChange = ProxyAppServer.getInstance().
        getBooleanSettingValue("PWBINSCANCONFCUSTCHANGE");
      reserveBoxForSpecialScan = ProxyAppServer.getInstance().
        getBooleanSettingValue("RESERVEBOXFORSPECIALSCAN");
    }
    catch (Exception ex)
    {
      ExceptionHandler.handle(ex);
    }
    try
    {
      // The module checks sit in their own try block so a failed setting lookup above does not
      // also hide the image viewer or special scans features for the current plant.
      hasImageViewer = ProxyAppServer.getInstance().
        hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),
        "IMAGEVIEWER");
      hasSpecialResidentialScans = ProxyAppServer.getInstance().
        hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),
        "SPECIALRESIDENTIALSCANS");
    }
    catch (Exception e)
    {
      ExceptionHandler.handle(e);
    }
    setTitle(res.getString("Inscan"));
    // Lays out the inherited fields and the controls created in initControls into the content
    // panel.
    jbInit();
    // Hands the unique ID configurations to the ID code field; setInitialMode enables the field
    // only when this list is non-empty.
    IDCodeField.setUniqueIdConfigurations(PWBSettings.uiConfigurations);
    // Formats batch dates as the literal 'wk', the two-digit week of year and the short day name,
    // for example 'wk 07 Tue' in an English locale.
    dateFormat = new SimpleDateFormat("'wk' ww EEE");

    // Swing timer callbacks run on the event thread, which keeps dispatching while the modal lock
    // dialog in validateURIForInscan blocks, so this listener can replace that dialog once the
    // add-batch lock is released.
    timer = new Timer(1000,
                      new ActionListener()
                      {
                        public void actionPerformed(ActionEvent e)
                        {
                          // isAddBatchLocked reports true on any error, so a failed lookup just
                          // waits for the next tick; nothing happens while no lock dialog is open.
                          if (!isAddBatchLocked() && dlgMsg != null)
                          {
                            Batch b = getAddedBatch();
                            if (b != null)
                            {
                              long batchNr = b.getBatchNumber();
                              // The old dialog is disposed first so only one lock dialog stays
                              // open, the new one naming the number of the batch that was created.
                              dlgMsg.dispose();
                              dlgMsg = OptionPaneTS.
                                showMessageForAddLock(mainAppTS,
                                res.getString("msgLockedAddBatch") + "\n" +
                                res.getString("lblBatch_Text2") + " " +
                                String.valueOf(batchNr) + " " +
                                res.getString("Batch_IsCreated"),
                                res.getString("Warning"), JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE, true);
                              dlgMsg.show();
                              // When the added batch belongs to a bulk master other than the one
                              // being scanned into, the application switches screen; a batch
                              // without a master, or with the same master, does not switch.
                              if (b.getBulkMasterBatch() != null)
                              {
                                if (master != null)
                                {
                                  if (master.getID() != b.getBulkMasterBatch().
                                      getID())
                                  {
                                    mainAppTS.
                                      showScreen(3, 3);
                                  }
                                }
                              }
                            }
                          }
                        }
    });


    try
    {
      // A failed lookup sets the sound to null, which turns off the washing-process change sound
      // in actionIDCodeScanned.
      soundWashChanged = ProxyAppServer.getInstance().getGarmentMgr().
          getSoundConfigurationForEvent("Scanning", "Washing Process Change");
    }
    catch (Exception ex)
    {
      ExceptionHandler.handle(ex);
      soundWashChanged = null;
    }

    setCountScans(true);
  }


  /**
   * Makes the shared message flag pane visible; the toolbar actions hide it before leaving this
   * screen.
   */
  public void setMessageFlagPanOnVisible()
  {
    PWBSettings.messageFlagPane.setVisible(true);
  }

  /**
   * Asks the server whether adding a batch under the current master is locked; any error is only
   * logged and counts as locked, so callers keep waiting rather than proceed.
   */
  protected static boolean isAddBatchLocked()
  {
    try
    {
      return ProxyAppServer.getInstance().getPWBMgr().isAddBatchLocked(master);
    }
    catch (Exception e)
    {
      ExceptionHandler.handleWithLogOnly(e, e.getMessage());
      return true;
    }
  }

  /**
   * Returns the batch most recently added on the server, or null after logging when the call
   * fails.
   */
  protected static Batch getAddedBatch()
  {
    try
    {
      return ProxyAppServer.getInstance().getPWBMgr().getAddedBatch();
    }
    catch (Exception e)
    {
      ExceptionHandler.handleWithLogOnly(e, e.getMessage());
      return null;
    }
  }

  /**
   * Delegates to the static lookup with the current mode and always asks the server to raise an
   * exception for unknown ID codes.
   */
  protected URIScanInfo getURI(String IDCode) throws Exception
  {
    return getURIForInscan(IDCode, getMode(), true);
  }

  /**
   * Public static version of the Inscan specific getURI().
   *
   * @param IDCode String
   * @param mode int
   * @return URIScanInfo
   * @throws Exception
   */
  public static URIScanInfo getURIForInscan(String IDCode, int mode,
                                            boolean shouldTriggerUnknownIDException) throws Exception
  {
    // Sends the current batch ID and whether bulk mode is active; PWBSettings.batch must not be
    // null here.
    return ProxyAppServer.getInstance().getPWBMgr().getURIforINSCAN(IDCode,
        PWBSettings.batch.getID(), mode == MODE_BULK,
        shouldTriggerUnknownIDException);
  }

  protected boolean validateURI(URIScanInfo uri) throws Exception
  {
    // Validates the code currently in the ID field and lets validation create a delivery note
    // where needed.
    return validateURIForInscan(mainAppTS, IDCodeField.getText(), uri,
                                getMode(), true);
  }

  public void setRescanAfterNewBatch(Batch batch)
  {
    // Dropping the delivery note and replaying the previous ID code through scanPerformed sends
    // that scan through validation again, so it picks or creates a delivery note in the now
    // current batch.
    PWBSettings.clientDeliveryNote = null;
    scanPerformed(new ScanEvent(prevIDCode, true, null));
  }

  /**
   * Public static version of the Inscan specific validateURI().
   *
   * @param f Frame
   * @param idCode String
   * @param uri URIScanInfo
   * @param mode int
   * @param createDelNote
   * @return boolean
   * @throws Exception
   */
  protected static boolean validateURIForInscan(Frame f, String idCode,
                                                URIScanInfo uri,
                                                int mode,
                                                boolean createDelNote
      ) throws Exception
  {
    // A static method cannot reach the instance bundle, so the same bundle is loaded here.
    ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
    // Cleared first so that only a batch switch made by this scan tells processURI to redraw the
    // batch line.
    refreshBatchTS = false;
    // Captured before any branch below replaces PWBSettings.client; the per-client Yes path uses
    // it to find the previous customer's print setting.
    Client previousClient = PWBSettings.client;

    if (PWBSettings.batch != null)
    {
      try
      {
        // When the server reports the batch closed, the user is warned, another screen opens and
        // validation returns false; an exception from the check itself is only shown and
        // validation carries on.
        if (PWBSettings.isBatchClosed(PWBSettings.batch.getID()))
        {
          OptionPaneTS.showMessageDialog(f,
                                         res.getString(
              "msgBatchClosedByOtherUser"),
                                         res.getString("Error"),
                                         JOptionPane.WARNING_MESSAGE);

          ( (MainApplicationTS1) f).showScreen(1, 1);
          return false;
        }
      }
      catch (Exception exception)
      {
        ExceptionHandler.handle(exception);
      }
    }

    // A batch bound to a customer accepts only that customer's items, compared by ID; a batch with
    // no customer skips this check.
    if (PWBSettings.batch.getCustomer() != null)
    {
      if (PWBSettings.batch.getCustomer().getID() != uri.getCustomerID())
      {
        OptionPaneTS.showMessageDialog(f, res.getString("Item_belongs_to_a"),
                                       res.getString("Question"),
                                       JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    // Built only from the scan info, without a server load; its residential settings are attached
    // below.
    Customer cust = new Customer(uri.getCustomerID());
    cust.setNumber(uri.getCustomerNumber());
    cust.setName(uri.getCustomerName());

    // An item without a product must get one through the assign dialog first; Cancel, or an
    // assignment that PWBSettings.assignProduct reports as failed, ends validation with false.
    if (!uri.isAssigned())
    {
      // The dialog is created on first use and then reused for later scans and by ActionModify.
      if (dlgAssignProduct == null)
      {
        dlgAssignProduct = new DialogAssignProduct(f);
      }
      Client c = new Client(uri.getClientID());
      c.setClientNumber(uri.getClientNumber());
      c.setName(uri.getClientName());
      c.setCustomer(cust);

      dlgAssignProduct.showDialog(idCode, cust, c, null, DialogAssignProduct.MODE_ASSIGN_PRODUCT);
      if (dlgAssignProduct.isOkPressed())
      {
        if (!PWBSettings.assignProduct(idCode, uri,
                                       dlgAssignProduct.getProduct(),
                                       dlgAssignProduct.getSizeDefinition(),
                                       dlgAssignProduct.getFinishingMethod(),
                                       dlgAssignProduct.getWashingProcess(),
                                       dlgAssignProduct.getColor()))
        {
          return false;
        }
      }
      else
      {
        return false;
      }
    }

    // Set when the item's client is a resident whose deceased date is today or earlier; such a
    // client is not made current, and the per-client prompt below treats it differently.
    boolean inactiveClient = false;

    // begin check inactive client
    try
    {
      CustomerResidentialSettings crs = null;
      Client c = ProxyAppServer.getInstance().getPWBMgr().getClient(uri.
          getClientID());

      // Residential settings are only fetched for a customer ID above -1; without them the
      // active-period check is skipped.
      if (cust.getID() > -1)
      {
        crs = ProxyAppServer.getInstance().getPWBMgr().
            getCustomerResidentialSettings(cust.getID());
        cust.setCustomerResidentialSettings(crs);
        //process only if customer residential settings not null
        if (cust.getCustomerResidentialSettings() != null)
        {
          // The active period is enforced when AllowInactiveClients is 0, or when it is 1 in bulk
          // mode: the item fails if the client's active date lies after today or its inactive date
          // is today or earlier. For example, with AllowInactiveClients 1 in per-client mode an
          // expired client passes here and processURI deals with it.
          if (cust.getCustomerResidentialSettings().getAllowInactiveClients() ==
              0 ||
              ( (cust.getCustomerResidentialSettings().getAllowInactiveClients() ==
                 1) &&
               mode == MODE_BULK))
          {
            if (ABSUtil.compareSQLDates(c.getDateActive(),
                                        new java.sql.Date(System.
                currentTimeMillis())) == 1 ||
                ABSUtil.compareSQLDates(c.getDateInactive(),
                                        new java.sql.Date(System.
                currentTimeMillis())) <= 0)
            {
              OptionPaneTS.showMessageDialog(f,
                                             res.getString("msgClientNotActive"),
                                             res.getString("Error1"),
                                             JOptionPane.ERROR_MESSAGE);
              return false;
            }
          }
        }
      }
      // Only resident clients carry a deceased date; other client types go straight to the
      // finishing method check and are not made current here.
      if (c instanceof ClientResident)
      {
        ClientResident cr = (ClientResident) c;
        if (cr.getDeceseadDate() != null)
        {
          if (ABSUtil.compareSQLDates(cr.getDeceseadDate(),
                                      new java.sql.Date(System.currentTimeMillis())) <=
              0)
          {
            inactiveClient = true;
            // A deceased client's item is still accepted when AllowInactiveClients is 1 or
            // AllowPoolClients is not 0; otherwise the error names the client number, name and
            // deceased date.
            if (crs.getAllowInactiveClients() != 1 &&
                crs.getAllowPoolClients() == 0)
            {
              OptionPaneTS.showMessageDialog(f,
                                             res.getString("msgItemBelongs") +
                                             " " +
                                             c.getClientNumber() + ", " +
                                             c.getName() + ". " +
                                             res.getString(
                  "msgServicesStopped") + " " +
                                             cr.getDeceseadDate(),
                                             res.getString("Error1"),
                                             JOptionPane.ERROR_MESSAGE);
              return false;
            }
          }
        }
        // The client keeps the customer built from the scan info, which now carries its
        // residential settings; only an active resident replaces PWBSettings.client.
        c.setCustomer(cust);
        if (!inactiveClient)
        {
          PWBSettings.client = c;
        }
      }

      // When the client has finishing methods, the item's finishing method code must equal one of
      // their codes; a null or empty list accepts any code.
      ArrayList<ClientFinishingMethod> fm = c.getAllFinishingMethods();

      if (fm != null && fm.size() > 0)
      {
        boolean correctFM = false;
        for (ClientFinishingMethod cfm : fm)
        {
          if (cfm.getCode().equals( (uri.getFinishingMethodCode())))
          {
            correctFM = true;
          }
        }

        if (!correctFM)
        {
          OptionPaneTS.showMessageDialog(f,
                                         res.getString("msgNotCorrectFinishingMethod"),
                                         res.getString("Error1"),
                                         JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
    }
    catch (Exception ex)
    {
      // Any failure while loading the client or its settings shows a dialog and makes validation
      // return false.
      ExceptionHandler.handleWithDialog(ex, ex.getMessage());
      return false;
    }
    // end check inactive client

    if (PWBSettings.hasResidentDelNote && cust != null
        && cust.getCustomerResidentialSettings() != null)
    {
      // With resident delivery notes in use, a presort customer needs a non-zero presort number on
      // the item's client.
      if (cust.getCustomerResidentialSettings().isPresortCustomer() &&
          uri.getClientPresortNumber() == 0)
      {
        OptionPaneTS.showMessageDialog(f,
                                       res.getString("msgClientPresortZero"),
                                       res.getString("Error1"),
                                       JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    // Reset so the bulk block sets master afresh; outside bulk mode it stays null for this scan.
    master = null;
    refreshBatchTS = false;

    if (mode == MODE_BULK)
    {
      try
      {
        // The batch is reloaded so its master link and customer reflect the server state; master
        // falls back to the batch itself when it has no bulk master.
        PWBSettings.batch = (Batch) ProxyAppServer.getInstance().getPWBMgr().genericLoad(
            PWBSettings.batch.getID(), Batch.class);
        master = PWBSettings.batch.getBulkMasterBatch();
        if (master == null)
        {
          master = PWBSettings.batch;
        }

        // A batch without a customer takes items of any customer, but only after the bulk-allowed
        // and customer-change checks pass; an item whose customer ID is -1 skips them.
        if (PWBSettings.batch.getCustomer() == null)
        {
          if (uri.getCustomerID() != -1)
          {
            if (validateURINoCustomerInBatch(f, uri, res) == false)
            {
              return false;
            }
          }
        }

        // Fetches the bulk delivery note for the item's client under the master batch and the
        // current route, passing -1 when there is no route.
        PWBSettings.clientDeliveryNote =
            ProxyAppServer.getInstance().getPWBMgr().
            getClientDeliveryNoteForBulk(uri.getClientID(), master.getID(),
                                         PWBSettings.route != null ?
                                         PWBSettings.route.getID() : -1
                                         );
      }
      catch (BatchNotFoundException bnfe)
      {
        try
        {
          PWBSettings.setCompleteBatch(false);
          Batch addedBatch = ProxyAppServer.getInstance().getPWBMgr().
              getAddedBatch(PWBSettings.batch.getBulkMasterBatch());

          // With no added batch yet, or when it is the current batch, the maximum washes message
          // appears; while adding is locked a lock dialog is shown and kept current by the timer,
          // otherwise another screen opens, and the added batch is read again afterwards.
          if( addedBatch == null || PWBSettings.batch.getID() == addedBatch.getID())
          {
            OptionPaneTS.showMessageDialog(f,
                                           res.getString("msgMaxNoOf") + " " +
                                           PWBSettings.BATCH_MAX_WASHES + " " +
                                           res.getString("msgWashesReached"),
                                           res.getString("Warning"),
                                           JOptionPane.WARNING_MESSAGE);

            timer.start();
            if (isAddBatchLocked())
            {
              try
              {
                dlgMsg = OptionPaneTS.
                  showMessageForAddLock(f,
                                        res.getString("msgLockedAddBatch"),
                                        res.getString("Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                        false);
                dlgMsg.show();
              }
              catch (Exception ex)
              {
                ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
              }
            }
            else
            {
              ( (MainApplicationTS1) f).
                showScreen(3, 3);
            }

            // Stopped once the dialog or screen returns, so the timer only polls while this scan
            // is waiting.
            if (timer != null)
            {
              timer.stop();
            }
            addedBatch = ProxyAppServer.getInstance().getPWBMgr().getAddedBatch();
          }

          if (addedBatch != null)
          {
            // The added batch is adopted only when it differs from the current one and has the
            // same status; its master, else the current batch's master, else the batch itself
            // becomes master, and refreshBatchTS asks processURI to redraw.
            if (PWBSettings.batch.getID() != addedBatch.getID())
            {
              if (PWBSettings.batch.getStatus() == addedBatch.getStatus())
              {
                PWBSettings.batch = addedBatch;
                master = addedBatch.getBulkMasterBatch();
                if (master == null)
                {
                  master = PWBSettings.batch.getBulkMasterBatch();
                }
                if (master == null)
                {
                  master = PWBSettings.batch;
                }
                refreshBatchTS = true;
              }
            }
          }

          if (master == null)
          {
            master = PWBSettings.batch;
          }

          // The delivery note is looked up again under the possibly new master; a second
          // BatchNotFoundException makes validation return false.
          PWBSettings.clientDeliveryNote =
              ProxyAppServer.getInstance().getPWBMgr().
              getClientDeliveryNoteForBulk(uri.getClientID(), master.getID(),
                                           PWBSettings.route != null ?
                                           PWBSettings.route.getID() : -1
                                           );
        }
        catch (BatchNotFoundException bne)
        {
          return false;
        }
      }
      // Remembered for the next bulk scan's customer-change check and for redrawing the previous
      // scan in setInitialMode.
      PWBSettings.lastURI = uri;
    }

    // Cleared for every scan so processURI never acts on an answer given for an earlier item.
    valNo = false;
    valYes = false;
    if (mode == MODE_PER_CLIENT)
    {
      // Per-client mode needs PWBSettings.client set; its customer's cached settings are used, or
      // loaded from the server when missing.
      CustomerResidentialSettings crs = PWBSettings.
          client.getCustomer().getCustomerResidentialSettings();
      if (crs == null)
      {
        crs = ProxyAppServer.getInstance().getPWBMgr().
            getCustomerResidentialSettings(PWBSettings.client.getCustomer().
            getID());
      }
      if (PWBSettings.clientDeliveryNote != null)
      {
        // The prompt logic runs only when a delivery note is open and the item belongs to a client
        // other than that note's client.
        if (uri.getClientID() != PWBSettings.clientDeliveryNote.getClient().
            getID())
        {
          // The prompt applies to an active client, or to a deceased one when AllowInactiveClients
          // is 2 and AllowPoolClients is 1, in which case the item is only announced as going to
          // the pool note.
          if (!inactiveClient || (crs.getAllowInactiveClients() == 2 &&
              crs.getAllowPoolClients() == 1))
          {
            // ID of the delivery note the item's client already has in this batch, or -1 when
            // none; it chooses the question text and, on Yes, whether a note is loaded or created.
            long cdnID = ProxyAppServer.getInstance().getPWBMgr().
                getClientDelNoteIDInBatch(uri.getClientID(), PWBSettings.batch.
                getID());
            Client newClient = ProxyAppServer.getInstance().getPWBMgr().
                getClient(uri.getClientID());

            String message = res.getString("msgItemBelongsToClient") + " " +
                newClient.getClientNumber() + " " + newClient.getName();
            if (crs.getAllowPoolClients() == 1 && inactiveClient)
            {
              message += ". " + res.getString("msgItemAddedOnPoolCDN");
              OptionPaneTS.showMessageDialog(f, message,
                                             res.getString("Warning"),
                                             JOptionPane.PLAIN_MESSAGE);
            }
            else
            {
              if (cdnID != -1)
              {
                ClientDeliveryNote cdnFound =
                    (ClientDeliveryNote) ProxyAppServer.getInstance().
                    getPWBMgr().genericLoad(cdnID, ClientDeliveryNote.class);
                message += ". " + res.getString("msgAddToDelNote01") + " " +
                    cdnFound.getNoteNumber() + " " +
                    res.getString("msgAddToDelNote02") + " " +
                    newClient.getClientNumber() + " " +
                    newClient.getName() + "?";
              }
              else
              {
                message += ". " + res.getString("msgAddToDelNote11") + " " +
                    newClient.getClientNumber() + " " +
                    newClient.getName() + "?";
              }


              // Buttons are numbered as they are added: Yes takes 0, No follows only when
              // AcceptOtherClients is 1 or 2, and Reject comes last. With No the indices are 0, 1
              // and 2; without it Yes is 0, Reject is 1 and optionNo stays -1.
              Object[] buttons = new Object[4];
              int currentOption = 0;
              int val = -1;
              int optionYes = -1, optionNo = -1,
                  optionCancel = -1;
              if (!inactiveClient)
              {
                optionYes = currentOption;
                buttons[currentOption] = new ButtonTS();
                ( (ButtonTS) buttons[currentOption]).setText(res.getString("msgYes"));
                ( (ButtonTS) buttons[currentOption]).setIconResource(
                  "/obvatia/ts/icons/Ok.gif");
                ++currentOption;

                if (crs.getAcceptOtherClients() == 1 ||
                    crs.getAcceptOtherClients() == 2)
                {
                  optionNo = currentOption;
                  buttons[currentOption] = new ButtonTS();
                  ( (ButtonTS) buttons[currentOption]).setText(res.getString("msgNo"));
                  ( (ButtonTS) buttons[currentOption]).setIconResource(
                    "/obvatia/ts/icons/No.gif");
                  ++currentOption;
                }

                optionCancel = currentOption;
                buttons[currentOption] = new ButtonTS();
                ( (ButtonTS) buttons[currentOption]).setText(res.getString(
                  "msgBtnRejectScan"));
                ( (ButtonTS) buttons[currentOption]).setIconResource(
                  "/obvatia/ts/icons/Cancel.gif");
                ++currentOption;

                // The array is cut to the buttons actually created, so the dialog shows two or
                // three choices.
                Object[] options = new Object[currentOption];
                for (int i = 0; i < currentOption; ++i)
                {
                  options[i] = buttons[i];
                }
                val = OptionPaneTS.showOptionsDialog(f, message,
                  res.getString("msgCustomerChange"),
                  JOptionPane.YES_NO_CANCEL_OPTION,
                  JOptionPane.QUESTION_MESSAGE, options);

                // Reject returns false; No sets valNo and any other answer sets valYes for
                // processURI.
                if (val == optionCancel)
                {
                  return false;
                }
                if (val == optionNo)
                {
                  valNo = true;
                }
                else
                {
                  valYes = true;
                }

              }

              if (val == optionYes)
              {
                // The previous customer is taken, in this order, from the client that was current
                // before this scan, as a bare customer from the last scan's customer ID, or from
                // PWBSettings.customer.
                Customer prevcust =
                    (previousClient != null ?
                     previousClient.getCustomer() :
                     (PWBSettings.lastURI != null ?
                      new Customer(PWBSettings.lastURI.getCustomerID()) :
                      (PWBSettings.customer != null ?
                       PWBSettings.customer :
                       null)));

                try
                {
                  // Settings are reloaded by ID when cached, or loaded with the customer
                  // otherwise; a failure is shown and the print check below uses whatever settings
                  // remain.
                  if (prevcust != null && prevcust.getCustomerResidentialSettings() !=
                      null)
                  {
                    prevcust.setCustomerResidentialSettings( (
                        CustomerResidentialSettings) ProxyAppServer.
                        getInstance().getCustomerMgr().genericLoad(prevcust.
                        getCustomerResidentialSettings().getID(),
                        CustomerResidentialSettings.class));
                  }
                  else if (prevcust != null && prevcust.getCustomerResidentialSettings() ==
                           null)
                  {
                    prevcust = ProxyAppServer.getInstance().getCustomerMgr().
                        loadCustomerResidentialSettings(prevcust);
                  }
                }
                catch (Throwable th)
                {
                  ExceptionHandler.handleWithDialog(th, th.getMessage());
                }

                // With print setting 3 or 5, the delivery note being left is printed before the
                // switch.
                if (prevcust != null &&
                    prevcust.getCustomerResidentialSettings() != null &&
                    (prevcust.getCustomerResidentialSettings().
                     getPrintClientDeliveryNote() == 3 ||
                     prevcust.getCustomerResidentialSettings().
                     getPrintClientDeliveryNote() == 5))
                {
                  PrintClientDeliveryNoteUtil.
                      actionPrintClientDeliveryNote(PWBSettings.
                                                    clientDeliveryNote,
                      f, "SoilReceiving", res.
                      getString("Error"));
                }

                // Yes moves to the client's existing note in this batch or, when it has none,
                // creates one.
                if (cdnID != -1)
                {
                  PWBSettings.clientDeliveryNote =
                      (ClientDeliveryNote) ProxyAppServer.getInstance().
                      getPWBMgr().genericLoad(cdnID, ClientDeliveryNote.class);
                }
                else
                {
                           // A full batch takes no new delivery note; the exception ends
                           // validation of this scan.
                           if (PWBSettings.batch.isBatchFull(PWBSettings.BATCH_MAX_WASHES))
                      {
                        throw new Exception(res.getString(
                            "BatchIsFullIt"));
                      }

                  // Local value, separate from the instance field of the same name that this
                  // static method cannot reach; a failed read leaves 0, which skips the pick-up
                  // date requirement.
                  int settingBatchPickUp = 0;
                  try
                  {
                    settingBatchPickUp = ProxyAppServer.getInstance().
                        getIntegerSettingValue("BATCHPICKUP");
                  }
                  catch (Exception ex)
                  {
                    ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                  }

                  Date tsPickUpDayDate = null;
                  try
                  {
                    tsPickUpDayDate =
                        ABSUtil.fromLongToDate(
                        ProxyAppServer.getInstance().getPWBMgr().
                        determinePickUpDateForBPU(PWBSettings.batch.getID(),
                                                  uri.getCustomerID()));
                  }
                  catch (Exception ex)
                  {
                    ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                  }
                  // When BATCHPICKUP is 1, a batch and customer without a pick-up date refuse the
                  // new note.
                  if (settingBatchPickUp == 1)
                  {
                    if (tsPickUpDayDate == null)
                    {
                      throw new Exception(res.getString(
                          "Item_belongs_different_customer"));
                    }
                  }

                  // Cleared first so that a failed creation leaves no note rather than the
                  // previous client's note.
                  PWBSettings.clientDeliveryNote = null;

                  PWBSettings.clientDeliveryNote =
                      PWBSettings.createCDNForSoilReceiving(f, newClient, null,
                      0, 0, 0, null, null);
                  // Only the cached batch object's note count is raised here.
                  PWBSettings.batch.setCountDelNote(PWBSettings.batch.getCountDelNote() + 1);
                }

              } // YES chosen
            }
          }
        } // uri.getClientID() different
      } // cdn != null

      // When the item's client differs from the current one, the answer was not No and pool
      // clients are off, the item's client becomes current but keeps the previous client's
      // customer object with its settings; with no current client, client, customer and settings
      // are all loaded for the item.
      if (PWBSettings.client != null && uri.getClientID() !=
          PWBSettings.client.getID() && valNo == false &&
          crs.getAllowPoolClients() == 0)
      {
        Customer savCustomer = PWBSettings.client.getCustomer();
        PWBSettings.client =
            ProxyAppServer.getInstance().getPWBMgr().getClient(uri.
            getClientID());
        PWBSettings.client.setCustomer(savCustomer);
      }
      else if (PWBSettings.client == null)
      {
        PWBSettings.client =
            ProxyAppServer.getInstance().getPWBMgr().getClient(uri.
            getClientID());
        PWBSettings.client.setCustomer(
                                       ProxyAppServer.getInstance().
                                       getCustomerMgr().getCustomerInfo(uri.
            getCustomerID()));
        PWBSettings.client.getCustomer().setCustomerResidentialSettings(
            ProxyAppServer.getInstance().getPWBMgr().
            getCustomerResidentialSettings(uri.getCustomerID()));
      }

      if (createDelNote && PWBSettings.clientDeliveryNote == null)
      {
        if (valNo)
        {
          PWBSettings.clientDeliveryNote =
              PWBSettings.createCDNForSoilReceiving(f, PWBSettings.client, null,
              0, 0, 0, null, null);
        }
      }
    }

    // Scan-select-client mode switches the current client the same way, without a prompt.
    if (mode == MODE_SCAN_SELECT_CLIENT)
    {
      if (PWBSettings.client != null && uri.getClientID() !=
          PWBSettings.client.getID())
      {
        Customer savCustomer = PWBSettings.client.getCustomer();
        PWBSettings.client = ProxyAppServer.getInstance().getPWBMgr().
            getClient(uri.getClientID());
        PWBSettings.client.setCustomer(savCustomer);
      }
      else if (PWBSettings.client == null)
      {
        PWBSettings.client = ProxyAppServer.getInstance().getPWBMgr().
            getClient(uri.getClientID());
        PWBSettings.client.setCustomer(
                                       ProxyAppServer.getInstance().
                                       getCustomerMgr().getCustomerInfo(uri.
            getCustomerID()));
        PWBSettings.client.getCustomer().setCustomerResidentialSettings(
            ProxyAppServer.getInstance().getPWBMgr().
            getCustomerResidentialSettings(uri.getCustomerID()));
      }
    }

    return true;
  }

  /**
   * InscanBulkAllowed 0 or 2 refuses the customer with different messages and any other value
   * passes; a failed settings lookup is only logged and the checks go on.
   */
  private static boolean validateURINoCustomerInBatch(Frame f, URIScanInfo uri,
      ABSResourceBundle res)
  {
    try
    {
      CustomerResidentialSettings crs = ProxyAppServer.getInstance().getPWBMgr().
          getCustomerResidentialSettings(uri.getCustomerID());

      if (crs.getInscanBulkAllowed() == 0)
      {
        OptionPaneTS.showMessageDialog(f, res.getString("Customer_is_not"),
                                       res.getString("Question"),
                                       JOptionPane.ERROR_MESSAGE);
        return false;
      }
      else if (crs.getInscanBulkAllowed() == 2)
      {
        OptionPaneTS.showMessageDialog(f, res.getString("Customer_notInBulk"),
                                       res.getString("Question"),
                                       JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    catch (Exception e)
    {
      ExceptionHandler.handleWithLogOnly(e, "Error");
    }

    // With confirmation switched on, a customer different from the last bulk scan's must be
    // confirmed; when there is no last scan nothing is asked.
    if (pwbInscanConfCustChange)
    {
      if (PWBSettings.lastURI != null)
      {
        if (PWBSettings.lastURI.getCustomerID() != uri.getCustomerID())
        {
          int opt = OptionPaneTS.showConfirmDialog(f,
              res.getString("msgDifferentCustomer"),
              res.getString("Question"),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE);
          if (opt != JOptionPane.YES_OPTION)
          {
            return false;
          }
        }
      }
    }

    return true;
  }

  /**
   * Builds the batch line. For example production code 'P', sequence 4, a batch date on Tuesday of
   * week 7 and master number 120 give 'P - 4, wk 07 Tue (120) '; without sequence display or
   * without a note the ' - 4' part is left out.
   */
  private void batchLabel(ClientDeliveryNote clientDeliveryNote)
  {
    String sMasterNr = "";
    // The master number is shown only for a batch whose master is another batch.
    if (PWBSettings.batch.getBulkMasterBatch() != null)
    {
      if (PWBSettings.batch.getID() != PWBSettings.batch.getBulkMasterBatch().
          getID())
      {
        sMasterNr = " (" +
            String.valueOf(PWBSettings.batch.getBulkMasterBatch().getBatchNumber()) +
            ") ";
      }
    }

    tsBatch.setText(PWBSettings.batch.getBatchProductionCode(PWBSettings.
        BATCH_USAGE) +
                    ( (isShowSequence() && clientDeliveryNote != null) ?
                     (" - " + clientDeliveryNote.getSequenceNumber()) : "") +
                    ", " + dateFormat.format(PWBSettings.batch.getBatchDate()) +
                    sMasterNr);
    tsBatch.setBackground(ABSUtil.getColorFromHexaValue(PWBSettings.batch.
        getBatchColor().getScreenColor()));
  }

  protected void processURI(URIScanInfo uri, boolean accepted,
                            ArrayList scanFlags, boolean updateLabel) throws Exception
  {
    // -1 tells the server to keep the item's client; it is set when the item is moved to another
    // client below.
    long newClientID = -1;
    boolean linkToPoolClient = false;
    java.sql.Date sysDate = new Date(System.currentTimeMillis());
    /** checks if selected client is inactive **/
    Client client = ProxyAppServer.getInstance().getPWBMgr().getClient(uri.
        getClientID());

    // Only items whose client's inactive date is today or earlier enter the move logic.
    if (ABSUtil.compareSQLDates(client.getDateInactive(), sysDate) <= 0)
    {
      Customer cust = new Customer(uri.getCustomerID());
      cust.setNumber(uri.getCustomerNumber());
      cust.setName(uri.getCustomerName());

      // Settings come from the current client's customer, loaded when not cached;
      // PWBSettings.client must be set.
      CustomerResidentialSettings crs =
          PWBSettings.
          client.getCustomer().getCustomerResidentialSettings();

      if (crs == null)
      {
        crs = ProxyAppServer.getInstance().getPWBMgr().
            getCustomerResidentialSettings(PWBSettings.client.getCustomer().
            getID());
      }

      // CustomerClients 0 judges a resident by its deceased date, CustomerClients 1 any client by
      // its inactive date; a comparison result below 1 means the date is today or earlier.
      if ( (crs.getCustomerClients() == 0 &&
            client instanceof ClientResident && ABSUtil.compareSQLDates( ( (
          ClientResident) client).getDeceseadDate(), sysDate) < 1) ||
          (crs.getCustomerClients() == 1 &&
           ABSUtil.compareSQLDates(client.getDateInactive(), sysDate) < 1))
      {
        // AllowInactiveClients 1 outside bulk mode moves the item to the client of the current
        // delivery note and reprints its label for that client.
        if (crs.getAllowInactiveClients() == 1 &&
            getMode() != MODE_BULK)
        {
          /** move item to the client of the current delivery note **/
          String message = res.getString("msgBelongsToInactive") +
              " " + client.getClientNumber() + " " +
              client.getName() + ". " + res.getString("msgItemMoved");

          OptionPaneTS.showMessageDialog(this, message, res.getString(
              "Warning"), JOptionPane.PLAIN_MESSAGE);

          // The target client is read back from that client's note in this batch, loaded by ID,
          // and shown in the client field.
          uri.setClientID(PWBSettings.clientDeliveryNote.getClient().getID());
          long cdnID = ProxyAppServer.getInstance().getPWBMgr().
              getClientDelNoteIDInBatch(uri.getClientID(), PWBSettings.batch.
                                        getID());

          ClientDeliveryNote cdnFound = (ClientDeliveryNote)
              ProxyAppServer.getInstance().getPWBMgr().
              genericLoad(cdnID, ClientDeliveryNote.class);
          uri.setClientID(cdnFound.getClient().getID());
          newClientID = uri.getClientID();
          Client newClient = ProxyAppServer.getInstance().getPWBMgr().
              getClient(newClientID);
          if (newClient != null)
          {
            txtClient.setText(String.valueOf(newClient.getClientNumber()),
                              newClient.getName());
          }

          try
          {
            if (PWBSettings.isLabelPrinterAttached)
            {
              // With a label printer attached the label is queued again for the new client and
              // note; when the queue's printer has print file generation set to 1, its text is
              // printed directly.
              IPrintQueue printQueue = ProxyAppServer.getInstance().getPWBMgr().
                  reprintLabel(uri.getId(),
                               PWBSettings.labelPrinter.getID(),
                               PWBSettings.clientDeliveryNote == null ?
                               -1 :
                               PWBSettings.clientDeliveryNote.getID(),
                               newClientID);

              if (printQueue != null && printQueue.getLabelPrinter() != null &&
                  printQueue.getLabelPrinter().getGeneratePrintFile() == 1)
              {
                ProxyAppServer.getInstance().getApplicationAccessHelperMgr().
                    printLabelDirectly(printQueue.getStringBufferToPrint(), printQueue);
              }
            }
          }
          catch (Exception ex)
          {
            ExceptionHandler.handleWithDialog(ex, res.getString(
                "Failed_to_reprint"));
          }
        }
        else if (crs.getAllowInactiveClients() == 2)
        {
          /** reassign item or move to pool CDN **/
          ArrayList allClients = new ArrayList();
          // With AllowPoolClients 2 the first choice is another resident of this customer with
          // client type 2 and department room -1; when none is found, the lookup fails or pool
          // clients are set otherwise, clients of type 3 are tried.
          if (crs.getAllowPoolClients() == 2)
          {
            try
            {
              SelectionCriteria sc = new SelectionCriteria();
              sc.addCondition("customer", SelectionCriteria.EQUAL, cust.getID(), SelectionCriteria.AND);
              sc.addCondition("clientType", SelectionCriteria.EQUAL, 2, SelectionCriteria.AND);
              sc.addCondition("client_ID", SelectionCriteria.NOT_EQUAL, client.getID(), SelectionCriteria.AND);
              sc.addCondition("departmentroom_id", SelectionCriteria.EQUAL, -1, SelectionCriteria.AND);

              allClients = ProxyAppServer.getInstance().getPWBMgr().
                  getAllClientResidents(sc, false);
            }
            catch (Exception e)
            {
              ExceptionHandler.handle(e);
            }
          }

          if (allClients.size() == 0)
          {
            try
            {
              SelectionCriteria sc = new SelectionCriteria();
              sc.addCondition("customer", SelectionCriteria.EQUAL, cust.getID(), SelectionCriteria.AND);
              sc.addCondition("clientType", SelectionCriteria.EQUAL, 3, SelectionCriteria.AND);

              allClients = ProxyAppServer.getInstance().getPWBMgr().
                  getClientCollectionForCombo(sc);
            }
            catch (Exception e)
            {
              ExceptionHandler.handle(e);
            }
          }

          // The first candidate becomes the item's client; its delivery note in this batch is
          // cached as the pool note when one exists.
          if (allClients.size() > 0)
          {
            uri.setClientID(( (Client) allClients.get(0)).getID());
            linkToPoolClient = true;
            long cdnID = ProxyAppServer.getInstance().getPWBMgr().
                getClientDelNoteIDInBatch(uri.getClientID(), PWBSettings.batch.
                                          getID());

            if (cdnID != -1)
            {
              ClientDeliveryNote cdnFound = (ClientDeliveryNote)
                  ProxyAppServer.getInstance().getPWBMgr().
                  genericLoad(cdnID, ClientDeliveryNote.class);
              PWBSettings.clientDeliveryNoteForPoolClient = cdnFound;
            }
          }
          else
          {
            // Without a pool client the message is shown and the exception leaves processURI
            // before anything is booked.
            OptionPaneTS.showMessageDialog(this, res.getString(
                "msgPoolNotFound"), res.getString("Error"),
                                           JOptionPane.ERROR_MESSAGE);
            throw new Exception(res.getString("msgPoolNotFound"));
          }

          // A pool note is created on the server only when none is cached, using the current
          // customer and route stop, or -1 for each that is missing.
          if (PWBSettings.clientDeliveryNoteForPoolClient == null)
          {
            // Create CDN
            PWBSettings.clientDeliveryNoteForPoolClient =
                ProxyAppServer.getInstance().getPWBMgr().processSelectClient(
                PWBSettings.batch.getID(),
                PWBSettings.customer == null ? -1 : PWBSettings.customer.getID(),
                uri.getClientID(),
                null,
                null,
                null,
                -1,
                0,
                0,
                0,
                null,
                null,
                PWBSettings.routeStop == null ? -1 : PWBSettings.routeStop.getID(),
                -1,
                2);
          }

          try
          {
            if (PWBSettings.isLabelPrinterAttached)
            {
              // Queues the label again against the pool note, or -1 when there is none; direct
              // printing and error handling match the move case above.
              IPrintQueue printQueue = ProxyAppServer.getInstance().getPWBMgr().reprintLabel(
                  uri.getId(),
                  PWBSettings.labelPrinter.getID(), PWBSettings.clientDeliveryNoteForPoolClient ==
                  null ? -1 : PWBSettings.clientDeliveryNoteForPoolClient.getID());

              if (printQueue != null && printQueue.getLabelPrinter() != null &&
                  printQueue.getLabelPrinter().getGeneratePrintFile() == 1)
              {
                ProxyAppServer.getInstance().getApplicationAccessHelperMgr().
                    printLabelDirectly(printQueue.getStringBufferToPrint(), printQueue);
              }
            }
          }
          catch (Exception ex)
          {
            ExceptionHandler.handleWithDialog(ex, res.getString(
                "Failed_to_reprint"));
          }

          newClientID = uri.getClientID();
          Client newClient = ProxyAppServer.getInstance().getPWBMgr().
              getClient(newClientID);
          if (newClient != null)
          {
            txtClient.setText(String.valueOf(newClient.getClientNumber()),
                              newClient.getName());
          }
        }
      }
    }
    if (getMode() == MODE_BULK)
    {
      // Bulk scans are booked on the server against the batch, customer, route and the delivery
      // note chosen in validation, which must not be null; newClientID carries any move made
      // above.
      ProxyAppServer.getInstance().getPWBMgr().processURIforINSCANBulk(uri.
          getId(),
          PWBSettings.batch.getID(), PWBSettings.customer != null ?
          PWBSettings.customer.getID() : -1,
          PWBSettings.route != null ? PWBSettings.route.getID() : -1,
          PWBSettings.clientDeliveryNote.
          getID(), scanFlags, updateLabel, newClientID);

      try
      {
        // The note is reloaded and its batch compared with the current batch.
        ClientDeliveryNote cdn = (ClientDeliveryNote)
            ProxyAppServer.getInstance().getPWBMgr().
            genericLoad(PWBSettings.clientDeliveryNote.getID(),
                        ClientDeliveryNote.class);

        Batch batch = null;
        boolean sameMasterBatch = false;
        // When validation already switched batch, that switch is used; otherwise a different note
        // batch is loaded and counts only if it shares the current batch's bulk master.
        if (refreshBatchTS == false)
        {
          if (PWBSettings.batch.getID() != cdn.getBatch().getID())
          {
            batch =
                (Batch) ProxyAppServer.getInstance().getPWBMgr().
                genericLoad(
                cdn.
                getBatch().getID(), Batch.class);
          }
        }
        if (batch != null)
        {
          if (batch.getBulkMasterBatch() != null)
          {
            if (PWBSettings.batch.getBulkMasterBatch() != null)
            {
              if (batch.getBulkMasterBatch().getID() == PWBSettings.batch.
                  getBulkMasterBatch().getID())
              {
                sameMasterBatch = true;
              }
            }
          }
        }
        // In either case the note's batch becomes current and the batch line is redrawn; otherwise
        // batchLabel draws it with the reloaded note's sequence number.
        if (sameMasterBatch || refreshBatchTS)
        {
          PWBSettings.batch =
              (Batch) ProxyAppServer.getInstance().getPWBMgr().
              genericLoad( cdn.getBatch().getID(), Batch.class);

          String sMasterNr = "";
          if (PWBSettings.batch.getBulkMasterBatch() != null)
          {
            if (PWBSettings.batch.getID() !=
                PWBSettings.batch.getBulkMasterBatch().getID())
            {
              sMasterNr = " (" +
                  String.valueOf(PWBSettings.batch.getBulkMasterBatch().
                                 getBatchNumber()) + ") ";
            }
          }
          tsBatch.setText(PWBSettings.batch.getBatchProductionCode(PWBSettings.
              BATCH_USAGE) +
                          (isShowSequence() &&
                           PWBSettings.clientDeliveryNote != null ?
                           (" - " +
                            PWBSettings.clientDeliveryNote.getSequenceNumber()) :
                           "") +
                          ", " +
                          dateFormat.format(PWBSettings.batch.getBatchDate()) +
                          sMasterNr);

          tsBatch.setBackground(ABSUtil.getColorFromHexaValue(PWBSettings.batch.
              getBatchColor().getScreenColor()));
        }
        else
        {
          batchLabel(cdn);
        }

      }
      catch (Exception e)
      {
        // Errors while refreshing the batch line are only logged, since the item was already
        // booked above.
        ExceptionHandler.handleWithLogOnly(e, "Error");
      }

      // The first bulk scan after entering the screen reloads the batch so its cached state
      // matches the server.
      if (firstScan)
      {
        PWBSettings.batch =
            (Batch) ProxyAppServer.getInstance().getPWBMgr().
            genericLoad(
            PWBSettings.batch.getID(), Batch.class);
        firstScan = false;
      }
    }
    else
    {
      long cdnID = -1;
      // Items moved to a pool client go on the pool note, others on the current note, with -1 when
      // the chosen note is missing.
      if (linkToPoolClient)
      {
        if (PWBSettings.clientDeliveryNoteForPoolClient != null)
        {
          cdnID = PWBSettings.clientDeliveryNoteForPoolClient.getID();
        }
      }
      else
      {
        if (PWBSettings.clientDeliveryNote != null)
        {
          cdnID = PWBSettings.clientDeliveryNote.getID();
        }
      }

      ProxyAppServer.getInstance().getPWBMgr().processURIforINSCANClient(uri.
          getId(),
          cdnID, scanFlags, updateLabel, newClientID);

      // After a Yes in the client-change prompt, if the item's client still differs from the
      // current note's client, the current note becomes that client's note in this batch and the
      // answer is consumed.
      if (PWBSettings.clientDeliveryNote != null &&
          uri.getClientID() != PWBSettings.clientDeliveryNote.getClient().
          getID())
      {
        if (valYes)
        {
          long clientDelNoteID = ProxyAppServer.getInstance().getPWBMgr().
              getClientDelNoteIDInBatch(uri.getClientID(), PWBSettings.batch.
                                        getID());
          PWBSettings.clientDeliveryNote =
              (ClientDeliveryNote) ProxyAppServer.getInstance().getPWBMgr().
              genericLoad(clientDelNoteID, ClientDeliveryNote.class);
          valYes = false;
        }
      }
      batchLabel(PWBSettings.clientDeliveryNote);
    }
  }

  protected void actionIDCodeScanned(URIScanInfo uri)
  {
    // Normal scans show the item's instructions popup; setInitialMode calls the two-argument form
    // with false when redrawing the last scan.
    actionIDCodeScanned(uri, true);
  }

  protected void actionIDCodeScanned(URIScanInfo uri, boolean popupInstructions)
  {
    super.actionIDCodeScanned(uri, popupInstructions);
    // The scan's sorting info and colour are shown after the superclass fills the common fields.
    txtWashingProcess.setBackground(uri.getSortingInfoColor());
    txtWashingProcess.setText(uri.getSortingInfo1(),
                              uri.getSortingInfo2());
    if(soundWashChanged != null)
    {
      // The change sound compares the superclass's current scan info, not the argument, with the
      // last value that triggered it, so the same washing process twice in a row plays nothing.
      if(uniqueItemScanInfo != null && uniqueItemScanInfo.getSortingInfo1() != null)
      {
        //if wash process changed - play sound
        if(!uniqueItemScanInfo.getSortingInfo1().equals(lastWashProcess))
        {
          lastWashProcess = uniqueItemScanInfo.getSortingInfo1();
          SoundPlayer.playSound(soundWashChanged.getSound(), true);
        }
      }
    }
    // Blank when no delivery note is open.
    txtNoteNumber.setText(PWBSettings.clientDeliveryNote != null ?
                          String.valueOf(PWBSettings.clientDeliveryNote.
                                         getNoteNumber()) : "");
    // settingBatchPickUp is read in setInitialMode; with value 1 the pick-up date for the batch
    // and current customer, -1 when none, is shown in java.sql.Date's yyyy-mm-dd form, or a
    // not-specified text.
    if (settingBatchPickUp == 1)
    {
      lblPickUp.setVisible(true);
      Date tsPickUpDayDate = null;
      try
      {
        tsPickUpDayDate =
            ABSUtil.fromLongToDate(
            ProxyAppServer.getInstance().getPWBMgr().
            determinePickUpDateForBPU(PWBSettings.batch.getID(),
                                      PWBSettings.customer == null ? -1 :
                                      PWBSettings.customer.getID()));
      }
      catch (Exception ex)
      {
        ExceptionHandler.handleWithDialog(ex, ex.getMessage());
      }
      if (tsPickUpDayDate != null)
      {
        txtPickUpDate.setText(tsPickUpDayDate + "");
      }
      else
      {
        txtPickUpDate.setText(res.getString("msgNotSpecified"));
      }
    }
    else
    {
      lblPickUp.setVisible(false);
      txtPickUpDate.setVisible(false);
    }

    //image
    if (hasImageViewer)
    {
      // Blue marks an item with images and black one without; guarded because the button exists
      // only with the image viewer module.
      btnImage.setForeground(uri != null && uri.getNoOfImages() > 0 ? Color.BLUE :
                             Color.BLACK);
    }
    //count
    txtBatchTotal.setText(String.valueOf(countInfo.getBatchTotal()));
    txtDayTotal.setText(String.valueOf(countInfo.getDayTotal()));
  }

  public void updateNumberOfImagesPerItem(int numberOfImages)
  {
    super.updateNumberOfImagesPerItem(numberOfImages);
    if (hasImageViewer)
    {
      // Recolours the image button when the image count changes, by the same blue and black rule.
      btnImage.setForeground(numberOfImages > 0 ? Color.BLUE : Color.BLACK);
    }
  }

  protected void scanStart()
  {
    // Item actions stay disabled while a scan runs and scanEnd decides which come back; the image
    // action exists only with the image viewer module.
    actionFlag.setEnabled(false);
    actionModify.setEnabled(false);
    actionNewLabel.setEnabled(false);
    actionReLabel.setEnabled(false);
    if (hasImageViewer)
    {
      actionImage.setEnabled(false);
    }
    isScanError = false;
  }

  protected void scanEnd()
  {
    // Flag needs a scanned item and at least one selectable flag; modify and relabel need a
    // scanned item; image also needs a scan without error; a new label needs an ID generation
    // configuration.
    actionFlag.setEnabled(uniqueItemScanInfo != null && selectableFlags != null &&
                          selectableFlags.size() > 0);

    actionModify.setEnabled(uniqueItemScanInfo != null);

    if (hasImageViewer)
    {
      actionImage.setEnabled(!isScanError && uniqueItemScanInfo != null);
    }

    actionReLabel.setEnabled(uniqueItemScanInfo != null);
    actionNewLabel.setEnabled(IDCodeField.isAnyGenerationConfiguration());

    // Relabelling is blocked for a resident client whose deceased date is today or earlier,
    // whatever the customer's settings.
    if (PWBSettings.client instanceof ClientResident)
    {
      if ( ( (ClientResident) PWBSettings.client).getDeceseadDate() != null)
      {
        if (ABSUtil.compareSQLDates( ( (ClientResident) PWBSettings.client).
                                    getDeceseadDate(),
                                    new java.sql.Date(System.currentTimeMillis())) <= 0)
        {
          actionReLabel.setEnabled(false);
          actionNewLabel.setEnabled(false);
        }
      }
    }

    // no (re)labelling for inactive clients unless the customer allows inactive clients
    if (PWBSettings.client != null)
    {
      // For a client whose inactive date is today or earlier, relabelling is blocked unless
      // PWBSettings.customer has settings with AllowInactiveClients 1 or 2; a missing customer or
      // missing settings also block it.
      if (PWBSettings.client.getDateInactive() != null && (PWBSettings.customer == null ||
          PWBSettings.customer.getCustomerResidentialSettings() == null ||
          (PWBSettings.customer.getCustomerResidentialSettings().
           getAllowInactiveClients() != 1 &&
           PWBSettings.customer.getCustomerResidentialSettings().
           getAllowInactiveClients() != 2)))
      {
        if (ABSUtil.compareSQLDates(PWBSettings.client.getDateInactive(),
                                    new java.sql.Date(System.currentTimeMillis())) <=
            0)
        {
          actionReLabel.setEnabled(false);
          actionNewLabel.setEnabled(false);
        }
      }
    }
    
    // The special scans button is only queried while disabled, so once the server reports special
    // scans for the batch it stays enabled until setInitialMode asks again.
    if(btnSpecialScans != null)
    {
      if(!btnSpecialScans.isEnabled())
      {
        if(PWBSettings.batch != null)
        {
          boolean enabled = false;
         try
         {
           enabled = 
                  ProxyAppServer.getInstance().getPWBMgr().existsResidentialSpecialScansForBatch(PWBSettings.batch.getID());
         }
         catch(Exception e)
         {
           ExceptionHandler.handleWithDialog(e, e.getMessage());
         }
         btnSpecialScans.setEnabled(enabled);
        }
      }
    }
  }

  protected boolean processException(Throwable thr, ScanEvent se)
  {
    // Any throwable counts as a scan error except PWBException, which carries the item's scan info
    // and is shown with that item's batch and note.
    isScanError = true;
    if (thr instanceof PWBException)
    {
      isScanError = false;
      PWBException ex = (PWBException) thr;
      ClientDeliveryNote cdn = null;
      try
      {
        // Note number of the item's client note in the current batch; any failure leaves the field
        // blank.
        long clientDelNoteID = ProxyAppServer.getInstance().getPWBMgr().
            getClientDelNoteIDInBatch( ( (PWBException) thr).getURIScanInfo().
                                      getClientID(), PWBSettings.batch.getID());
        cdn =
            (ClientDeliveryNote) ProxyAppServer.getInstance().getPWBMgr().
            genericLoad(clientDelNoteID, ClientDeliveryNote.class);
      }
      catch (Exception e)
      {
        cdn = null;
      }
      txtNoteNumber.setText(cdn != null ? cdn.getNoteNumber() + "" : "");

      URIScanInfo uri = ex.getURIScanInfo();

      // When the item already sits on a delivery note, the batch line shows the batch from the
      // scan info rather than the current batch.
      if (uri.getClientDelNoteNumber() > 0)
      {
        String sMasterNr = "";
        String productionCode = uri.getBatchCode() != null ? uri.getBatchCode() : "";
        long batchID = uri.getBatchID();

        if (uri.getMasterBatchID() > 0)
        {
          if (uri.getBatchID() != uri.getMasterBatchID())
          {
            sMasterNr = " (" + String.valueOf(uri.getMasterBatchNumber()) +
                ") ";
          }
        }

        // BATCH_USAGE places the batch number: below 0 after the code, 0 instead of it, above 0
        // before it. With code 'AB' and number 57 that gives 'AB57', '57' or '57AB'.
        if (PWBSettings.BATCH_USAGE < 0)
        {
          productionCode += uri.getBatchNumber();
        }
        else if (PWBSettings.BATCH_USAGE == 0)
        {
          productionCode = String.valueOf(uri.getBatchNumber());
        }
        else if (PWBSettings.BATCH_USAGE > 0)
        {
          productionCode = uri.getBatchNumber() + productionCode;
        }

        tsBatch.setText(productionCode +
                        (isShowSequence() && uri.getClientDelNoteNumber() > 0 ?
                         (" - " + uri.getClientDelNoteSeqNumber()) : "") +
                        ", " + dateFormat.format(uri.getBatchDate()) +
                        sMasterNr);

        tsBatch.setBackground(ABSUtil.getColorFromHexaValue(uri.
            getBatchColorHexa()));
        txtNoteNumber.setText(String.valueOf(uri.getClientDelNoteNumber()));
      }
    }
    // The superclass decides the return value and the rest of the error handling.
    return super.processException(thr, se);
  }

  public void setInitialMode()
  {
    super.setInitialMode();
    
    // Special scans availability is asked again each time the screen is entered.
    if(btnSpecialScans != null && PWBSettings.batch != null)
    {
      boolean enabled = false;
      try
      {
        enabled = ProxyAppServer.getInstance().getPWBMgr().existsResidentialSpecialScansForBatch(PWBSettings.batch.getID());
      }
      catch(Exception e)
      {
        ExceptionHandler.handleWithDialog(e, e.getMessage());
      }
      btnSpecialScans.setEnabled(enabled);
    }
    
    // The last scan becomes the current item so scanEnd enables its actions and the previous-scan
    // panel can be redrawn.
    uniqueItemScanInfo = PWBSettings.lastURI;
    scanEnd();
    // The modify button is visible only for ALLOWMODIFYITEMPROPERTIES 1 or 4.
    btnModify.
        setVisible(PWBSettings.ALLOWMODIFYITEMPROPERTIES == 1 ||
                   PWBSettings.ALLOWMODIFYITEMPROPERTIES == 4);
    String sMasterNr = "";
    if (PWBSettings.batch != null)
    {
      if (PWBSettings.batch.getBulkMasterBatch() != null)
      {
        if (PWBSettings.batch.getID() !=
            PWBSettings.batch.getBulkMasterBatch().getID())
        {
          sMasterNr = " (" +
              String.valueOf(PWBSettings.batch.getBulkMasterBatch().
                             getBatchNumber()) + ") ";
        }
      }
    }
    // Same layout as batchLabel with the current note; PWBSettings.batch must be set when the
    // screen is entered.
    tsBatch.setText(PWBSettings.batch.getBatchProductionCode(PWBSettings.
        BATCH_USAGE) +
                    (isShowSequence() && PWBSettings.clientDeliveryNote != null ?
                     (" - " + PWBSettings.clientDeliveryNote.getSequenceNumber()) :
                     "") +
                    ", " + dateFormat.format(PWBSettings.batch.getBatchDate()) +
                    sMasterNr);
    tsBatch.setBackground(ABSUtil.getColorFromHexaValue(PWBSettings.batch.
        getBatchColor().getScreenColor()));

    if (PWBSettings.lastURI != null)
    {
      titlePreviousScan.setText(res.getString("titlePreviousScan_Text") + " " +
                                PWBSettings.lastIDCode);
      // Redraws the last scan without the instructions popup.
      actionIDCodeScanned(PWBSettings.lastURI, false);
    }
    else
    {
      titlePreviousScan.setText(res.getString("titlePreviousScan_Text"));
      txtWashingProcess.setText("");
      txtWashingProcess.setBackground( (String) null);
      txtSince.setText( (String) null);
    }
    // In bulk mode, new labels ask for a client first.
    actionNewLabel.setShouldSelectClient(getMode() == MODE_BULK);
    // Scanning is only possible with at least one unique ID configuration.
    IDCodeField.setEnabled(PWBSettings.uiConfigurations != null &&
                           PWBSettings.uiConfigurations.size() > 0);
    IDCodeField.requestFocus();
    txtMessageArea.setText("");
    firstScan = true;

    // The OK button reads batch complete in bulk mode and client complete in per-client mode;
    // other modes keep its current text.
    if (getMode() == MODE_BULK)
    {
      btnOk.setText(res.getString("btnBatchComplete"));
    }
    else if (getMode() == MODE_PER_CLIENT)
    {
      btnOk.setText(res.getString("btnClientComplete"));
    }

    try
    {
      // Stored in the field so actionIDCodeScanned reuses it; a failed read keeps the previous
      // value.
      settingBatchPickUp = ProxyAppServer.getInstance().getIntegerSettingValue

          ("BATCHPICKUP");
    }
    catch (Exception ex)
    {
      ExceptionHandler.handleWithDialog(ex, ex.getMessage());
    }
    if (settingBatchPickUp == 1)
    {
      lblPickUp.setVisible(true);
      txtPickUpDate.setVisible(true);
      Date tsPickUpDayDate = null;
      try
      {
        tsPickUpDayDate =
            ABSUtil.fromLongToDate(
            ProxyAppServer.getInstance().getPWBMgr().
            determinePickUpDateForBPU(PWBSettings.batch.getID(),
                                      PWBSettings.customer == null ? -1 :
                                      PWBSettings.customer.getID()));
      }
      catch (Exception ex)
      {
        ExceptionHandler.handleWithDialog(ex, ex.getMessage());
      }
      if (tsPickUpDayDate != null)
      {
        txtPickUpDate.setText(tsPickUpDayDate + "");
      }
      else
      {
        txtPickUpDate.setText(res.getString("msgNotSpecified"));
      }
    }
    else
    {
      lblPickUp.setVisible(false);
      txtPickUpDate.setVisible(false);
    }
    //count
    txtDayTotal.setText(String.valueOf(countInfo.getDayTotal()));
    txtBatchTotal.setText(String.valueOf(countInfo.getBatchTotal()));
  }

  protected void initControls()
  {

    // The bundle is loaded before the superclass builds its controls and before anything here
    // reads labels.
    res = ABSResourceBundle.getBundle("TSPWB_Res");
    super.initControls();

    titleGroup = new JABSFaddingLabel[2];
    for (int i = 0; i < 2; ++i)
    {
      titleGroup[i] = new JABSFaddingLabel();
    }
    titleGroup[0].setText(res.getString("]_Text"));
    titleGroup[1].setText(res.getString("]_Text1"));

    JLabel lblBatch = new JLabel();
    lblBatch.setText(res.getString("lblBatch_Text"));
    lblBatch.setFont(ABSScanSettings.IDCODE_FONT);

    tsBatch = new TextFieldTS();
    tsBatch.setPreferredSize(TSSettings.MAX_TEXT_FIELD_SIZE);
    // Display only; its text and colour are set in code.
    tsBatch.setEnabled(false);

    // Add components to the InnerPanel
    innerPanel.add(lblBatch);
    // Goes into the superclass's innerPanel field, not the local panel of the same name in jbInit.
    innerPanel.add(tsBatch);

    // Created here but placed later by jbInit, which the constructor calls.
    txtWashingProcess = new JSortInfo();
  }

  /**
   * Frees up the serial ports used by the ID code field
   */
  public void closeComPorts()
  {
    try{
      IDCodeField.closeComPorts();
    }catch(Exception ex){
      ExceptionHandler.handleWithDialog(ex, "Error");
    }
  }

  private void jbInit()
  {
    // Rows: previous-scan title with the first section title; customer, client, product, size and
    // finishing method, with the washing process box spanning two columns and five rows to their
    // right; the second section title; status, note and pick-up; last stay; since; then the batch
    // and day counters in columns 4 to 6.
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
    int lineNo = 1;

    gridBagPanel.addFilledComponent(titlePreviousScan,
                                    lineNo, 1, 4, 1, GridBagConstraints.HORIZONTAL);
    gridBagPanel.addFilledComponent(titleGroup[0],
                                    lineNo, 5, 2, 1, GridBagConstraints.HORIZONTAL);
    lineNo++;
    gridBagPanel.addComponent(lblCustomer, lineNo, 1);

    txtCustomer2.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    gridBagPanel.addFilledComponent(txtCustomer2,
                                    lineNo, 2, 2, 1, GridBagConstraints.HORIZONTAL);
    gridBagPanel.addComponent(btnInstructions, lineNo, 4);
    gridBagPanel.addFilledComponent(txtWashingProcess,
                                    lineNo, 5, 2, 5, GridBagConstraints.BOTH);
    lineNo++;
    gridBagPanel.addComponent(lblClient, lineNo, 1);

    txtClient.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    gridBagPanel.addFilledComponent(txtClient,
                                    lineNo, 2, 3, 1, GridBagConstraints.HORIZONTAL);
    lineNo++;
    gridBagPanel.addComponent(lblProduct, lineNo, 1);

    txtProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    gridBagPanel.addFilledComponent(txtProduct,
                                    lineNo, 2, 3, 1, GridBagConstraints.HORIZONTAL);

    lineNo++;
    gridBagPanel.addComponent(lblSize, lineNo, 1);

    txtSize.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    gridBagPanel.addFilledComponent(txtSize,
                                    lineNo, 2, 3, 1, GridBagConstraints.HORIZONTAL);
    lineNo++;
    gridBagPanel.addComponent(lblFinishingMethod, lineNo, 1);

    txtFinishingMethod.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    gridBagPanel.addFilledComponent(txtFinishingMethod,
                                    lineNo, 2, 3, 1, GridBagConstraints.HORIZONTAL);

    lineNo++;

    gridBagPanel.addFilledComponent(titleGroup[1],
                                    lineNo, 1, 6, 1, GridBagConstraints.HORIZONTAL);
    lineNo++;
    gridBagPanel.addComponent(lblStatus, lineNo, 1);
    txtStatus.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    gridBagPanel.addComponent(txtStatus, lineNo, 2);

    gridBagPanel.addComponent(lblNoteNumber, lineNo, 3);
    txtNoteNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    gridBagPanel.addComponent(txtNoteNumber, lineNo, 4);

    gridBagPanel.addComponent(lblPickUp, lineNo, 5);
    txtPickUpDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    gridBagPanel.addComponent(txtPickUpDate, lineNo, 6);

    lineNo++;
    gridBagPanel.addComponent(lblLastStay, lineNo, 1);
    txtLastStay.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    gridBagPanel.addComponent(txtLastStay, lineNo, 2);
    lineNo++;
    gridBagPanel.addComponent(lblSince, lineNo, 1);
    txtSince.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    gridBagPanel.addComponent(txtSince, lineNo, 2);
    lineNo++;
    //count
  gridBagPanel.addComponent(lblBatchTotal, lineNo, 4);
  txtBatchTotal.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
  gridBagPanel.addComponent(txtBatchTotal, lineNo, 5);
  gridBagPanel.addComponent(btnResetCounters, lineNo, 6);
  lineNo++;
  gridBagPanel.addComponent(lblDayTotal, lineNo, 4);
  txtDayTotal.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
  gridBagPanel.addComponent(txtDayTotal, lineNo, 5);
  contentPanel.setLayout(new BorderLayout());
  // The grid sits in the north of a border-layout panel so it keeps its preferred height instead
  // of stretching.
  JPanel innerPanel = new JPanel();
  innerPanel.setLayout(new BorderLayout());
  innerPanel.add(gridBagPanel, BorderLayout.CENTER);
  contentPanel.add(innerPanel, BorderLayout.NORTH);
}

protected Box createToolBar()
{
  // Actions are built first and then bound to buttons; the image action and button exist only with
  // the image viewer module.
  actionCount = new ActionCount(res.getString("Count"));
  actionModify = new ActionModify(res.getString("Modify"));
  actionFlag = new ActionPutFlag(res.getString("Flag"));
  actionFlag.setEnabled(false);
  if (hasImageViewer)
  {
    actionImage = new ActionImage(res.getString("Image"));
  }
  actionReLabel = new ActionReLabel(res.getString("Re_Label"));
  actionNewLabel = new ActionNewLabel(res.getString("New_Label"));
  actionOk = new ActionOk(res.getString("Ok"));
  Box toolBarPanel = Box.createHorizontalBox();
  ButtonTS btnCount = new ButtonTS();
  btnCount.setAction(actionCount);
  btnModify = new ButtonTS();
  btnModify.setAction(actionModify);
  ButtonTS btnFlag = new ButtonTS();
  btnFlag.setAction(actionFlag);
  ButtonTS btnReLabel = new ButtonTS();
  btnReLabel.setAction(actionReLabel);
  if (hasImageViewer)
  {
    btnImage = new ButtonTS();
    btnImage.setAction(actionImage);
  }
  ButtonTS btnNewLabel = new ButtonTS();
  btnNewLabel.setAction(actionNewLabel);
  btnOk = new ButtonTS();
  btnOk.setAction(actionOk);
  JPanel panel = new JPanel();

  boolean hasPrinter = PWBSettings.isLabelPrinterAttached;
  // Five fixed buttons plus one each for the image viewer and a label printer; the new label
  // button is added only when a printer is attached.
  int cols = 5;
  if (hasImageViewer)
  {
    cols++;
  }
  if (hasPrinter)
  {
    cols++;
  }
  panel.setLayout(new GridLayout(1, cols, 4, 1));
  panel.add(btnCount);
  panel.add(btnModify);
  panel.add(btnFlag);
  if (hasImageViewer)
  {
    panel.add(btnImage);
  }
  panel.add(btnReLabel);
  if (hasPrinter)
  {
    panel.add(btnNewLabel);
  }

  // The special scans button exists only with the module and a reserved box, and starts disabled
  // until setInitialMode or scanEnd asks the server.
  if(hasSpecialResidentialScans && reserveBoxForSpecialScan)
  {
    actionSpecialScans = new ActionSpecialScans(res.getString("btnSpecialScans"));
    btnSpecialScans = new ButtonTS();
    btnSpecialScans.setText("btnSpecialScans");
    btnSpecialScans.setAction(actionSpecialScans);
    btnSpecialScans.setEnabled(false);
    panel.add(btnSpecialScans);
  }
  // Action buttons fill the left panel, OK sits in its own panel on the right, and a rigid area 55
  // pixels high holds the toolbar's height.
  JPanel p = new JPanel(new BorderLayout());
  p.add(panel, BorderLayout.CENTER);
  JPanel p1 = new JPanel(new BorderLayout());
  p1.add(btnOk, BorderLayout.CENTER);
  toolBarPanel.add(p);
  toolBarPanel.add(p1);
  toolBarPanel.add(Box.createRigidArea(new Dimension(1, 55)));
  return toolBarPanel;

}

/**
 * When true, batch lines append ' - ' and the delivery note sequence number.
 */
public boolean isShowSequence()
{
  return showSequence;
}

public void setShowSequence(boolean showSequence)
{
  this.showSequence = showSequence;
}

protected boolean showClientSelectionScreenForNewIDs()
{
  // Only bulk mode shows the client selection screen for new IDs.
  if (getMode() == MODE_BULK)
  {
    return true;
  }
  return false;
}

// * * * Action classes * * * //

private class ActionCount extends ActionTS
{
  ActionCount(String description)
  {
    // Bound to Ctrl+C.
    super(description, KeyEvent.VK_C, InputEvent.CTRL_MASK, "/obvatia/ts/icons/soilcountentry.gif");
  }

  public void actionPerformed(ActionEvent e)
  {
    if (PWBSettings.messageFlagPane != null)
    {
      PWBSettings.messageFlagPane.setVisible(false);
    }
    // Per-client mode opens one count screen, a batch bound to a customer another, and a batch
    // without a customer the client selection screen in count mode.
    if (getMode() == MODE_PER_CLIENT)
    {
      getTSParent().showScreen(5, 1);
    }
    else
    {
      if (PWBSettings.batch.getCustomer() != null)
      {
        getTSParent().showScreen(5, 2);
      }
      else
      {
        getTSParent().showScreen(2, ScreenSelectClient.MODE_COUNT);
      }
    }
  }
}

private class ActionModify extends ActionTS
{
  ActionModify(String description)
  {
    super(description, KeyEvent.VK_F2,
          "/obvatia/ts/icons/Modify.gif");
  }

  public void actionPerformed(ActionEvent e)
  {
    // A rejected scan takes precedence over the last accepted one.
    URIScanInfo uniqueItemScanInfoSel =
        rejectedUniqueItemScanInfo != null ? rejectedUniqueItemScanInfo :
        uniqueItemScanInfo;
    if (dlgAssignProduct == null)
    {
      dlgAssignProduct = new DialogAssignProduct( (Frame) getTSParent());
    }
    if (PWBSettings.messageFlagPane != null)
    {
      PWBSettings.messageFlagPane.setVisible(false);
    }
    // Customer and client are built from the scan info only, as in validation.
    Customer cust = new Customer(uniqueItemScanInfoSel.getCustomerID());
    cust.setNumber(uniqueItemScanInfoSel.getCustomerNumber());
    cust.setName(uniqueItemScanInfoSel.getCustomerName());
    Client c = new Client(uniqueItemScanInfoSel.getClientID());
    c.setClientNumber(uniqueItemScanInfoSel.getClientNumber());
    c.setName(uniqueItemScanInfoSel.getClientName());
    c.setCustomer(cust);

    dlgAssignProduct.showDialog(prevIDCode, cust, c, uniqueItemScanInfoSel,
                                DialogAssignProduct.MODE_MODIFY_UNIQUEITEM);
    if (dlgAssignProduct.isOkPressed())
    {
      try
      {
        long wpID = -1;
        long colorID = -1;

        // -1 stands for no washing process or no colour.
        wpID = dlgAssignProduct.getWashingProcess() == null ? -1 :
            dlgAssignProduct.getWashingProcess().getID();
        colorID = dlgAssignProduct.getColor() == null ? -1 :
            dlgAssignProduct.getColor().getID();
        // Saves the new product, size, finishing method, washing process and colour on the server
        // against the current note, or -1 when there is none.
        ProxyAppServer.getInstance().getPWBMgr().modifyProduct(
            uniqueItemScanInfoSel.getId(),
            dlgAssignProduct.getProduct().getID(),
            dlgAssignProduct.getSizeDefinition().getID(),
            dlgAssignProduct.getFinishingMethod().getID(),
            wpID, colorID,
            PWBSettings.clientDeliveryNote != null ?
            PWBSettings.clientDeliveryNote.getID() : -1,
            false);
        // Fields show codes with descriptions in the current language, or no description when none
        // exists.
        DescriptionObject dObj = dlgAssignProduct.getProduct().getDescription(
            ABSSettings.getCurrentLanguage());
        txtProduct.setText(dlgAssignProduct.getProduct().getCode(),
                           dObj == null ? null : dObj.getDescription());
        dObj = dlgAssignProduct.getSizeDefinition().getDescription(ABSSettings.
            getCurrentLanguage());
        txtSize.setText(dlgAssignProduct.getSizeDefinition().getCode(),
                        dObj == null ? null : dObj.getDescription());
        dObj = dlgAssignProduct.getFinishingMethod().getDescription(
            ABSSettings.getCurrentLanguage());
        txtFinishingMethod.setText(dlgAssignProduct.getFinishingMethod().
                                   getCode(),
                                   dObj == null ? null : dObj.getDescription());

        // The sorting info box takes the chosen process's colour, code and description.
        WashingProcess washProcess = dlgAssignProduct.getWashingProcessObject();
        dObj = washProcess.getDescription(ABSSettings.getCurrentLanguage());
        txtWashingProcess.setBackground(washProcess.getColor());
        txtWashingProcess.setText(washProcess.getCode(),
                                  dObj == null ? null : dObj.getDescription());

        IDCodeField.grabFocus();
      }
      catch (Exception ex)
      {
        // A failure shows the error and leaves the field values as they were.
        ExceptionHandler.handleWithDialog(ex, res.getString("Error"));
      }
    }
    else
    {
      IDCodeField.grabFocus();
    }
  }
}

private class ActionOk extends ActionTS
{
  ActionOk(String description)
  {
    super(description, KeyEvent.VK_F10, "/obvatia/ts/icons/Ok.gif");
  }

  public void actionPerformed(ActionEvent e)
  {
    // Counts are processed first, with the bulk flag, before the client or batch is closed.
    PWBSettings.processCountings(getMode() == MODE_BULK, true);
    if (getMode() == MODE_PER_CLIENT)
    {
      // Customer of the current client, else of the batch, else none.
      Customer cust =
          PWBSettings.client != null ? PWBSettings.client.getCustomer() :
          (PWBSettings.batch != null ? PWBSettings.batch.getCustomer() : null);

      try
      {
        // The shared message flag pane is hidden and dropped.
        if (PWBSettings.messageFlagPane != null)
        {
          PWBSettings.messageFlagPane.setVisible(false);
          PWBSettings.messageFlagPane = null;
        }
        if (cust != null)
        {
          // Settings are reloaded so the print decision uses the stored value; failures are shown
          // and the check below uses whatever settings remain.
          if (cust.getCustomerResidentialSettings() != null)
          {
            CustomerResidentialSettings crs = (CustomerResidentialSettings)
                ProxyAppServer.
                getInstance().getCustomerMgr().genericLoad(cust.
                getCustomerResidentialSettings().getID(),
                CustomerResidentialSettings.class);
            cust.setCustomerResidentialSettings(crs);
          }
          else
          {
            cust =
                ProxyAppServer.getInstance().getCustomerMgr().
                loadCustomerResidentialSettings(cust);
          }
        }
      }
      catch (Throwable th)
      {
        ExceptionHandler.handleWithDialog(th, th.getMessage());
      }

      // With print setting 3 or 5 the current delivery note is printed when the client is closed.
      if (cust != null &&
          cust.getCustomerResidentialSettings() != null &&
          (cust.getCustomerResidentialSettings().getPrintClientDeliveryNote() == 3 ||
           cust.getCustomerResidentialSettings().getPrintClientDeliveryNote() == 5))
      {
        PrintClientDeliveryNoteUtil.
            actionPrintClientDeliveryNote(PWBSettings.clientDeliveryNote,
                                          (Frame) getTSParent(),
                                          "SoilReceiving", res.
                                          getString("Error"));
      }
      // Closing the client clears it so the next scan starts without one.
      PWBSettings.client = null;
      // A full batch shows a warning and returns to screen 1; otherwise another screen opens.
      if (PWBSettings.batch.isBatchFull(PWBSettings.BATCH_MAX_WASHES) == true)
      {
         OptionPaneTS.showMessageDialog(ScreenSoilReceivingInscan.this,
                                       res.getString("Batch_is_full_It_is1"),
                                       res.getString("Error"),
                                       JOptionPane.WARNING_MESSAGE);
        getTSParent().showScreen(1);
      }
      else
      {
        getTSParent().showScreen(2, 2);
      } //else batch not full

    } //clientDN
    else
    {
      // Print batch cards
      if (ssPrintBatchCards == 1)
      {
        if (PWBSettings.batch != null)
        {
          ScreenSelectClient.printBatchCards("SoilReceiving", PWBSettings.batch.getID());
        }
      }
      // The batch is marked complete before returning to screen 1.
      PWBSettings.setCompleteBatch(true);
      getTSParent().showScreen(1);
    }
  }
}

private class ActionSpecialScans extends ActionTS
{
  ActionSpecialScans(String description)
  {
    super(description, KeyEvent.VK_S, InputEvent.CTRL_MASK, "/obvatia/ts/icons/Process.gif");
  }

  public void actionPerformed(ActionEvent e)
  {
    if(PWBSettings.messageFlagPane != null)
    {
      PWBSettings.messageFlagPane.setVisible(false);
    }
    // Opens the special scans screen, passing the current mode along.
    getTSParent().showScreen(18, getMode());
  }
}

protected void clearAllFields(JPanel panel)
{
  // Counters are written back after the superclass clears the fields so the totals stay visible.
  super.clearAllFields(panel);
  txtBatchTotal.setText(String.valueOf(countInfo.getBatchTotal()));
  txtDayTotal.setText(String.valueOf(countInfo.getDayTotal()));
}
}
