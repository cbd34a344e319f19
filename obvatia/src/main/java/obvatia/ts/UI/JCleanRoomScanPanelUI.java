/*
 * An abstract touchscreen scan panel. It reads ID codes from a JIDCodeFieldUI and picks a dialog
 * type from the unique-ID configuration group the code matches: pack OR 27, container 45, packing
 * note 47, otherwise 46. On each scan event it runs that type's check, colours the field green or
 * red with a sound, and then processes the scan, leaving validation, screen filling and processing
 * to subclass hooks. Settings and configuration lists come from ProxyAppServer. setInitialMode
 * creates the timer that scanPerformed starts; when the timer fires, or when it is idle after a
 * scan, the field is emptied and its com ports are reopened.
 */
package obvatia.ts.UI;

import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.garment.Flag;
import obvatia.bl.garment.FlagOptions;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.exceptions.NoDataFoundException;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.IScanListener;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSSettings;
import obvatia.ts.newts.JBasePanelNewTS;
import obvatia.ts.newts.TSSettingsNewTS;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;
import obvatia.util.SoundPlayer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Scan panel for the clean room. The scanned ID code decides which dialog type is used
 * (OR pack, container, packing note or others).
 */
public abstract class JCleanRoomScanPanelUI
        extends JBasePanelNewTS
        implements IScanListener {

    protected JLabel IDCodeLabel;
    protected JIDCodeFieldUI IDCodeField;
    protected JLabel lblPreviousID;
    protected UniqueItemScanInfo uniqueItemScanInfo;
    protected PackingNote packingNote;
    protected JFlagsDialogUI flagsDialog;
    /**
     * A list of FlagOptions. filterFlags looks up each flag in it with indexOf, and reloadSettings
     * refreshes it for the current dialog type.
     */
    protected ArrayList showFlagsOptions;

    protected int dialogType; //the dialog that is currently showing
    protected boolean processing = false; //is a scan being processed
    /**
     * The timer delay in milliseconds. reloadSettings falls back to 800 only when the setting
     * lookup throws.
     */
    protected int scanMessageTime;

    /**
     * Created in setInitialMode with this panel as its listener. scanPerformed and close both use
     * it, so setInitialMode must run first.
     */
    protected Timer timer;

    /**
     * Maps a customer ID to that customer's list of user instructions, loaded for the "OutScan"
     * screen in setInitialMode.
     */
    HashMap hmUserInstructions;

    /**
     * When nonzero, the packing-note configurations are never checked, so codes that would match
     * only them fall through to type 46.
     */
    private int cleanRoomBoxUsage;

    /**
     * A value of 1 sends a valid OR pack to setScreenFieldsORPack for confirmation instead of
     * processing it straight away.
     */
    private int confirmCleanRoomBox;

    /**
     * The four lists below are filled in initControls. The action listener checks the first three
     * in order: OR pack, container, packing note.
     */
    ArrayList uniqueIDConfigurationsPackOR;
    ArrayList uniqueIDConfigurationsContainer;
    ArrayList uniqueIDConfigurationsPN;
    ArrayList uniqueIDConfigurationsUI;

    public JCleanRoomScanPanelUI(Frame parentFrame)
            throws Exception {
        super(parentFrame);
        initControls();
    }

    public JCleanRoomScanPanelUI(Frame parentFrame, int dialogType)
            throws Exception {
        super(parentFrame);
        this.dialogType = dialogType;
        initControls();
    }

    protected void initControls() {
        cleanRoomBoxUsage = 0;
        try {
            // If the lookup throws, the 0 set above remains, so packing-note matching stays
            // enabled.
            cleanRoomBoxUsage = ProxyAppServer.getInstance().getIntegerSettingValue("CLEANROOMBOXUSAGE");
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
        }

        confirmCleanRoomBox = 0;
        try {
            // A failed lookup leaves 0, so OR packs are processed without confirmation.
            confirmCleanRoomBox = ProxyAppServer.getInstance().getIntegerSettingValue("CONFIRMCLEANROOMBOX");
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
        }

        // Loads flag options and the scan message time for the dialog type given to the
        // constructor, or 0 when none was passed.
        reloadSettings();
        IDCodeLabel = new JLabel(res.getString("lblIDCode"));
        IDCodeLabel.setFont(TSSettingsNewTS.TEXTFIELD_LOGIN);
        IDCodeField = new JIDCodeFieldUI(15);
        IDCodeField.setPreferredSize(new Dimension(125, 50));
        IDCodeField.setFont(TSSettingsNewTS.TEXTFIELD_LOGIN);
        IDCodeField.setFocused(true);
        IDCodeField.addScanListener(this);

        SelectionCriteria sc = new SelectionCriteria();
        // All conditions are ORed, so the field accepts codes from any configuration with package
        // type 3, 1 or 6, or with type 1.
        sc.addCondition("packageType", SelectionCriteria.EQUAL, 3, SelectionCriteria.OR);
        sc.addCondition("packageType", SelectionCriteria.EQUAL, 1, SelectionCriteria.OR);
        sc.addCondition("type", SelectionCriteria.EQUAL, 1, SelectionCriteria.OR);
        sc.addCondition("packageType", SelectionCriteria.EQUAL, 6, SelectionCriteria.OR);

        try {
            IDCodeField.setUniqueIdConfigurations(ProxyAppServer.getInstance()
                    .getConfigurationMgr().getAllUniqueIdConfigurations(sc));
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            e.printStackTrace();
        }

        try {
            // OR-pack configurations are scoped to the current business unit. The other lists pass
            // -1L as their first argument, with types 3 and 1.
            uniqueIDConfigurationsPackOR = ProxyAppServer.getInstance()
                    .getConfigurationMgrHelper().getAllUniqueIdConfigurations(ABSSettings.getCurrentBusinessUnit().getID(), 6);
            uniqueIDConfigurationsContainer = ProxyAppServer.getInstance()
                    .getConfigurationMgrHelper().getAllUniqueIdConfigurations(-1L, 3);
            uniqueIDConfigurationsPN = ProxyAppServer.getInstance()
                    .getConfigurationMgrHelper().getAllUniqueIdConfigurations(-1L, 1);
            uniqueIDConfigurationsUI = ProxyAppServer.getInstance()
                    .getConfigurationMgrHelper().getAllUniqueIdConfigurations(-1L, 1);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            e.printStackTrace();
        }

        //Determine the dialog type from the configuration matching the typed ID code
        IDCodeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg) {
                try {
                    String IDCode = IDCodeField.getText();
                    // A blank entry leaves dialogType at its previous value.
                    if (IDCode.trim().equals("")) return;
                    boolean foundConfiguration = false;

                    // Each candidate type is assigned before its check, so the first matching
                    // group wins. For example, a code matching both an OR-pack and a container
                    // configuration ends as 27, because the container list is checked only after
                    // the OR-pack check fails.
                    dialogType = 27;
                    foundConfiguration = checkFoundConfiguration(IDCode, uniqueIDConfigurationsPackOR);

                    if (!foundConfiguration) {
                        dialogType = 45;
                        foundConfiguration = checkFoundConfiguration(IDCode, uniqueIDConfigurationsContainer);
                    }

                    // Packing notes are considered only when clean-room box usage is 0.
                    if (!foundConfiguration && cleanRoomBoxUsage == 0) {
                        dialogType = 47;
                        foundConfiguration = checkFoundConfiguration(IDCode, uniqueIDConfigurationsPN);
                    }

                    if (!foundConfiguration) {
                        // No group matched, so the code is treated as a general item, and settings
                        // are reloaded, fetching flag options for scan type 2.
                        dialogType = 46;
                        reloadSettings();
                    }

                    if (foundConfiguration) return;
                } catch (Exception e) {
                    ExceptionHandler.handle(e);
                    e.printStackTrace();
                }
            }
        });

        lblPreviousID = new JLabel(res.getString("lblPreviousID") + " : ");
        lblPreviousID.setFont(TSSettingsNewTS.TEXT_HEADER_FONT);

    }

    public boolean checkFoundConfiguration(String IDCode, ArrayList uniqueIDConfigurations) {
        // The reload runs on every call, so flag options and scan time follow the dialogType the
        // caller has just set.
        reloadSettings();
        Iterator it = uniqueIDConfigurations.iterator();
        boolean foundConfiguration = false;
        while (it.hasNext()) {
            UniqueIdConfiguration uidConfiguration = (UniqueIdConfiguration) it.next();
            // A configuration is tested only when its length equals the code's length. A
            // 5-character code is compared only against length-5 configurations, and the pattern
            // match itself is left to the field. The loop does not stop at the first match, but
            // the result is the same.
            if (uidConfiguration.getLength() == IDCode.length()) {
                if (IDCodeField.doesMatchConfiguration(uidConfiguration, IDCode)) {
                    foundConfiguration = true;
                }
            }
        }

        return foundConfiguration;
    }

    /**
     * The timer callback. It stops the timer so it does not repeat, and clears the field unless a
     * scan is still in progress. Marked final, so subclasses cannot replace this behaviour.
     */
    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == timer) {
            if (timer.isRunning()) timer.stop();
            if (processing == false)
                clearIDCode();
        }
    }

    public void scanPerformed(ScanEvent se) {
        String idCode = se.getIDCode();
        try {
            //show that we are processing the scan
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The subclass hook runs before the field is locked and processing is flagged.
            scanStart();
            IDCodeField.setEditable(false);
            processing = true;
            // The reader's own result decides whether the type checks run at all. A failed read
            // skips them and goes straight to the error branch.
            boolean scanOk = se.isScanOk();

            if (scanOk) {
                try {
                    switch (dialogType) {
                        // Type 27 passes only when checkORPack returns info, which is kept for the
                        // processing step below.
                        case 27:
                            uniqueItemScanInfo = checkORPack(idCode);
                            if (uniqueItemScanInfo != null) {
                                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound(false), true);
                                IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
                            } else {
                                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                                IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                                scanOk = false;
                                break;
                            }
                            break;
                        case 45:
                            if (validateIDCode(idCode)) {
                                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound(false), true);
                                IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
                            } else {
                                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                                IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                                scanOk = false;
                                break;
                            }
                            break;
                        case 46:
                            //TODO what to do with 'others'?
                            uniqueItemScanInfo = getUniqueItemScanInfo(idCode);
                            if (validateIDCode(idCode)) {
                                setScreenFields(uniqueItemScanInfo);
                                // The subclass gets the final say through isScanOk after filling
                                // the screen.
                                scanOk = isScanOk();
                            } else {
                                scanOk = false;
                            }

                            break;
                        case 47:
                            if (validateIDCode(idCode)) {
                                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound(false), true);
                                IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
                                // Packing notes fill the screen from the raw code, not from item
                                // info.
                                setScreenFields(idCode);
                                scanOk = isScanOk();
                            } else {
                                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                                IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                                scanOk = false;
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // processException in this class always returns true, so this early return
                    // happens only with an override that returns false. The finally block still
                    // runs, but the timer is not started.
                    if (!processException(e, se)) {
                        setCursor(Cursor.getDefaultCursor());
                        return;
                    }
                    scanOk = false;
                }
            }

            if (scanOk) {
                // General items (46 and any unlisted type) show flags, then run the before,
                // process and after hooks. scanEnd(true) is called only on this branch, not for
                // 27, 45 or 47.
                if (dialogType != 47 && dialogType != 45 && dialogType != 27) {
                    SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound(false), true);
                    IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
                    // showFlags returns true on every path in this class, so processing always
                    // follows once flags or instructions have been handled.
                    if (showFlags(uniqueItemScanInfo.getFlags(), uniqueItemScanInfo.getCustomerID())) {
                        try {
                            actionsBeforeProcess();
                            processScan(uniqueItemScanInfo);
                            actionsAfterProcess();
                        } catch (Exception ex) {
                            processException(ex, null);
                            SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                            IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                        }
                    }
                    scanEnd(true);
                } else if (dialogType == 47) {
                    SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound(false), true);
                    IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
                    try {
                        // A processing error is reported and turns the field red, even though the
                        // green feedback has already been given.
                        processPackingNote(idCode);
                    } catch (Exception ex) {
                        processException(ex, null);
                        SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                        IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                    }
                } else if (dialogType == 27) {
                    SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound(false), true);
                    IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_GREEN);
                    try {
                        // When box confirmation is 1, the OR pack is shown for confirmation;
                        // otherwise it is processed at once.
                        if (confirmCleanRoomBox == 1) {
                            setScreenFieldsORPack(uniqueItemScanInfo);
                        } else {

                            processORPack(uniqueItemScanInfo);
                        }
                    } catch (Exception ex) {
                        processException(ex, null);
                        SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                        IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                    }
                } else if (dialogType == 45) {
                    try {
                        // A valid container only fills the screen; the good-scan sound was already
                        // played during the check.
                        setScreenFields(idCode);
                    } catch (Exception ex) {
                        processException(ex, null);
                        SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                        IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                    }
                }
            } else {
                // The stored item info and screen are reset so a failed scan leaves nothing from
                // the previous one.
                uniqueItemScanInfo = null;
                clearAllFields();
                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound(), true);
                IDCodeField.setBackground(TSSettingsNewTS.COLOR_LIGHT_RED);
                // The reader's error message is shown only when the reader itself failed. A failed
                // type check shows only what processException reported, or nothing.
                if (!se.isScanOk())
                    showError(se.getErrorMessage());
                scanEnd(false);
            }
            // Clearing is deferred by scanMessageTime milliseconds so the green or red result
            // stays visible.
            timer.start();
        } finally {
            // If the timer was not started (early return or an uncaught exception), the field is
            // cleared at once so scanning can continue.
            processing = false;
            if (!timer.isRunning())
                clearIDCode();
            setCursor(Cursor.getDefaultCursor());
        }
    }

    protected abstract void clearAllFields();

    protected abstract void processScan(UniqueItemScanInfo uniqueItemScanInfo)
            throws Exception;

    protected abstract void scanStart();

    protected abstract void scanEnd(boolean success);

    protected abstract boolean validateIDCode(String idCode)
            throws Exception;

    protected abstract void setScreenFields(UniqueItemScanInfo uniqueItemScanInfo)
            throws Exception;

    protected abstract void setScreenFieldsORPack(UniqueItemScanInfo uniqueItemScanInfo)
            throws Exception;

    protected abstract boolean isScanOk()
            throws Exception;

    protected abstract void setScreenFields(String idCode)
            throws Exception;

    protected abstract void actionsBeforeProcess()
            throws Exception;

    protected abstract void actionsAfterProcess()
            throws Exception;

    protected UniqueItemScanInfo getUniqueItemScanInfo(String IDCode)
            throws Exception {
        // The default supplies no item info.
        return null;
    }

    // When scanning a packingnote
    protected void processPackingNote(String IDCode)
            throws Exception {
        // Processed on the server against the workstation's plant department ID.
        ProxyAppServer.getInstance().getScanMgr().processPackingNoteForCRBL(IDCode, ABSSettings.getWorkstationSettings().getPlantDepartment().getID());
    }

    protected abstract UniqueItemScanInfo checkORPack(String idCode)
            throws Exception;

    protected abstract void processORPack(UniqueItemScanInfo uniqueItemScanInfo)
            throws Exception;

    protected boolean processException(Throwable thr, ScanEvent se) {
        // Missing data shows a fixed "ID does not exist" text. Scan errors show their message, or
        // toString when the message is null. Anything else goes through showError.
        if (thr instanceof NoDataFoundException)
            JABSOptionPane.showConfirmDialog(this, res.getString("msgIDNotExists"), res.getString("msgError"), JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);

        else if (thr instanceof ScanException)
            JABSOptionPane.showConfirmDialog(this, thr.getMessage() != null ? thr.getMessage() : thr.toString(),
                    res.getString("msgError"), JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);

        else
            showError(thr.getMessage());
        // Every case is logged and reported as handled, so scanPerformed marks the scan as failed
        // and carries on.
        ExceptionHandler.handleWithLogOnly(thr, null);
        return true;

    }

    protected void showError(String message) {
        JABSOptionPane.showConfirmDialog(this, message, res.getString("msgError"), JOptionPane.DEFAULT_OPTION,
                JOptionPane.ERROR_MESSAGE);
    }

    protected void clearIDCode() {
        // The ports are closed and reopened to reset the reader. An open failure is only logged,
        // and the field is still emptied and made editable.
        IDCodeField.closeComPorts();
        try {
            IDCodeField.openComPorts();
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, res.getString("msgCannotOpenComports"));
        }
        IDCodeField.setEditable(true);
        IDCodeField.setFocused(true);
        IDCodeField.setText("");
        IDCodeField.requestFocus();
        IDCodeField.getCaret().setVisible(true);
    }

    /**
     * Show flags and user instructions for the given customer.
     */
    protected boolean showFlags(ArrayList flags, long customerID) {
        ArrayList userInstructions = null;
        ArrayList filteredFlags = new ArrayList();
        // Instructions are looked up by customer ID only once the map has been loaded by
        // setInitialMode.
        if (hmUserInstructions != null)
            userInstructions = (ArrayList) hmUserInstructions.get(customerID);
        //Check if there are any flags or user instructions to show
        if ((flags == null || flags.size() == 0)
                && (userInstructions == null || userInstructions.size() == 0))
            return true;

        //Sort the flags based on priority
        if (flags != null && flags.size() > 0) {
            // Sorts the caller's list in place with the priority comparator before filtering.
            Collections.sort(flags, new FlagPriorityComparator());
            //Show flags for only the highest priority (lowest number)
            //that are set to 'show' in system flag options
            filteredFlags = filterFlags(flags);

            // Nothing survives filtering and there are no instructions, so no dialog is shown.
            if ((filteredFlags == null || filteredFlags.size() == 0)
                    && (userInstructions == null || userInstructions.size() == 0))
                return true;
        }

        // Normally filled by reloadSettings; fetched here by the raw dialogType only if it is
        // still null.
        if (showFlagsOptions == null) {
            try {
                showFlagsOptions = ProxyAppServer.getInstance().getScanMgr()
                        .getShowFlagsPerDialog(dialogType);
            } catch (Exception e) {
                ExceptionHandler.handleWithLogOnly(e, e.getMessage());
            }
        }
        // When there are no flags but there are instructions, the dialog receives an empty flag
        // list.
        flagsDialog = new JFlagsDialogUI(this.getParentFrame(),
                "", filteredFlags, showFlagsOptions, customerID,
                dialogType, userInstructions);
        flagsDialog.setVisible(true);
        return true;
    }

    /**
     * Close the panel: closes the com ports and stops the timer.
     */
    public void close() {
        try {
            // A port-closing failure is shown in a dialog, but the timer is still stopped and the
            // superclass close still runs.
            IDCodeField.closeComPorts();
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
        if (timer.isRunning())
            timer.stop();
        super.close();
    }


    public void setInitialMode() {
        super.setInitialMode();
        // Resets the screen, loads the "OutScan" instructions, enables and opens the field, then
        // reloads settings.
        clearAllFields();
        try {
            hmUserInstructions = ProxyAppServer.getInstance()
                    .getApplicationAccessMgr().getInstructionsPerScreen(null,
                            "OutScan");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }
        IDCodeField.setEditable(true);
        try {
            IDCodeField.openComPorts();
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
        IDCodeField.requestFocus();
        IDCodeField.setFocused(true);

        reloadSettings();
        // Settings are reloaded just before the timer is built so it uses the current
        // scanMessageTime. Each call replaces the previous timer with a new one.
        timer = new Timer(scanMessageTime, this);

        //Reset the previous ID label
        lblPreviousID.setText(res.getString("lblPreviousID") + " : ");
    }

    public void reloadSettings() {
        int scanType = 0;
        // Maps dialogType to a scan type for flag options: 47 keeps 47, and every other value,
        // including 27, uses 2.
        switch (dialogType) {
            case 45:
                scanType = 2;
                break;
            case 46:
                scanType = 2;
                break;
            case 47:
                scanType = 47;
                break;
            default:
                scanType = 2;
                break;
        }
        try {
            showFlagsOptions = ProxyAppServer.getInstance().getScanMgr().getShowFlagsPerDialog(scanType);
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }

        try {
            scanMessageTime = ProxyAppServer.getInstance().getIntegerSettingValue("SCANMESSAGETIME");
        } catch (Exception ex) {
            ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
            scanMessageTime = 800;
        }
    }

    private static class FlagPriorityComparator
            implements Comparator {

        public int compare(Object a, Object b) {

            // Orders flags by priority using compareIntegers and breaks ties by timestamp. Any
            // pair that is not two Flags compares as 1.
            if (a instanceof Flag && b instanceof Flag) {
                Flag flag1 = (Flag) a;
                Flag flag2 = (Flag) b;

                int comp1 = ABSUtil.compareIntegers(flag1.
                        getPriority(), flag2.getPriority());
                //Second is to compare timestamp
                if (comp1 == 0)
                    return ABSUtil.compareSQLDates(flag1.
                            getTimestamp(), flag2.
                            getTimestamp());
                else
                    return comp1;
            } else
                return 1;
        }

    }

    /**
     * Filter the flags.<br> Rules:
     * <ul><li>show flags with highest priority (loweset nr) if set to show in System flag options
     * <li>show other flags if not highest priority only if 'ShowAlways' is set in Unique Item flag
     * </ul>
     */
    private ArrayList filterFlags(ArrayList flags) {
        // Walks the sorted flags. While nothing has been added, priority follows each flag, so the
        // first priority group is the first one with a shown flag. For example, priorities [1,1,2]
        // with all set to show add both 1s, then add the 2 only if it is ShowAlways. Once
        // firstPrio turns false, it stays false.
        ArrayList result = new ArrayList();
        ListIterator it = flags.listIterator();
        int priority = 0;
        boolean firstPrio = true;
        while (it.hasNext()) {
            Flag flag = (Flag) it.next();
            // The match is found with indexOf, so equals decides which options apply. A flag with
            // no entry, or whose entry is not set to show, is never added.
            int idx = showFlagsOptions.indexOf(flag);
            FlagOptions fo = null;
            if (idx != -1)
                fo = (FlagOptions) showFlagsOptions.get(idx);
            if (result.size() == 0)
                priority = flag.getPriority();
            if (firstPrio && priority != flag.getPriority())
                firstPrio = false;
            if (fo != null && fo.isShow()) {
                if (firstPrio)
                    result.add(flag);
                else if (flag.isShowAlways())
                    result.add(flag);
            }
            priority = flag.getPriority();
        }
        return result;
    }

}
