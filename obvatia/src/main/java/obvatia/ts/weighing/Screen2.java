/*
 * Edits the lines of the current weighing ticket on a touchscreen table where each row holds
 * container type, department, weighing category, gross, tare and net weight. Lookups for columns 1
 * to 3 open find dialogs whose choices return through itemSelected, and weights typed on the
 * keypad return through keypadTextEntered; both either move the column selection on or call
 * saveChanges. saveCurrentRecord validates a line and adds or updates it on the server, and
 * tableChanged refreshes the totals in the panel built by createBottomPanel. Server settings read
 * in the constructor and in createTableModel switch container recording, manual lines, zero tare
 * and credit weighing on or off. The creditMode flag, toggled by ActionCredit, makes tare and
 * gross negative.
 */
package obvatia.ts.weighing;

import obvatia.bl.customer.Department;
import obvatia.bl.customer.WeighingCategoryPerCustomer;
import obvatia.bl.delivery.ContainerType;
import obvatia.bl.delivery.WeighingTicket;
import obvatia.bl.delivery.WeighingTicketLine;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.BusinessUnitActivities;
import obvatia.bl.product.WeighingCategory;
import obvatia.exceptions.ServerArchipelException;
import obvatia.models.delivery.TSWeighingTicketLineTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.ActionTS;
import obvatia.ts.ButtonTS;
import obvatia.ts.DialogFind;
import obvatia.ts.KeypadNumeric;
import obvatia.ts.MainApplicationTS;
import obvatia.ts.NumberCellRendererTS;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.ScreenTableTS;
import obvatia.ts.SelectedItemEvent;
import obvatia.ts.TSSettings;
import obvatia.ts.search.DialogFindContainerType;
import obvatia.ts.search.DialogFindDepartment;
import obvatia.ts.search.DialogFindWeighingCategory;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Screen2 extends ScreenTableTS {
	
  /**
   * Message bundle for this screen; it is assigned only in createBottomPanel, so every
   * res.getString call here depends on that method having run first.
   */
  private ABSResourceBundle res;
	
	/**
	 * Find dialogs are created on first request and then reused; each registers this screen as its
	 * selection listener, so the user's choice comes back through itemSelected.
	 */
	private DialogFindContainerType dlgFindContainerType = null;
	private DialogFindDepartment dlgFindDepartment = null;
	private DialogFindWeighingCategory dlgFindWeighingCategory = null;
	
	/**
	 * Read-only total fields, rewritten by tableChanged after every table model change.
	 */
	private JTextField txtNoOfContainers;
	private JTextField txtTotalGross;
	private JTextField txtTotalTara;
	private JTextField txtTotalNet;
  
  private ActionTS printAction;
  private ActionTS sendRequestAction;
	private ActionTS creditAction; 
  
  /**
   * Formats weights with exactly TSAppWeighingTicket.NUMBER_OF_DECIMALS decimals;
   * setWeighingScaleAttached applies that count again and installs a new renderer.
   */
  private NumberFormat doubleFormat;
  
  /**
   * Set by getDialogFind for column 3; while bFirstWeighingCategory is true, a category chosen in
   * itemSelected also decides the ticket's invoice and internal processing business units.
   */
  private WeighingCategory firstWeighingCategory;
  private boolean bFirstWeighingCategory = true;
 
	private Exception exInvalidTare;
	
  /**
   * Configuration flags: the scale flag comes from setWeighingScaleAttached, containerRecording
   * from createTableModel, and the other three from server settings in the constructor.
   */
  private boolean weighingScaleAttached;
	private boolean containerRecording;
  private boolean allowManualLines;
  private boolean acceptTareWeightZero;
  private boolean allowCreditWeighing;
  private String dbCode = "";
  
	/**
	 * When true, saveCurrentRecord stores tare as a negative value and ActionCredit flips the
	 * signs on an unsaved line; setInitialMode resets it to false.
	 */
	private boolean creditMode = false;
	/**
	 * Button background restored when credit mode is switched off again.
	 */
	private Color saveColorBTN;
	
  /**
   * Columns 1 to 3 get true as the second configureColumn flag and columns 4 and 5 get true as the
   * third; setWeighingScaleAttached and actionRowSelectionChange later recompute the third flag
   * for columns 4 and 5.
   */
  public Screen2() {
    super(true);
    doubleFormat = NumberFormat.getInstance();
    doubleFormat.setMinimumFractionDigits(TSAppWeighingTicket.NUMBER_OF_DECIMALS);
    doubleFormat.setMaximumFractionDigits(TSAppWeighingTicket.NUMBER_OF_DECIMALS);
    
    table.setDefaultRenderer(Double.class, new NumberCellRendererTS(doubleFormat));
		
		printAction = new ActionPrint();
    sendRequestAction = new ActionWeighRequest();
    creditAction = new ActionCredit(); 
    
    configureColumn(1, true, false);
    configureColumn(2, true, false);
    configureColumn(3, true, false);
    configureColumn(4, false, true);
    configureColumn(5, false, true);
    
    // The net weight column's view index 6 is converted to its model index before that column gets
    // its own renderer.
    int netColumn = table.convertColumnIndexToModel(6);
    table.getColumnModel().getColumn(netColumn).setCellRenderer(new NetWeightCellRenderer(doubleFormat));
    
    boolean wCertif = ProxyAppServer.getInstance().getBooleanSettingValue("WEIGHINGCERTIFICATION");
    int wRules = ProxyAppServer.getInstance().getIntegerSettingValue("WEIGHINGRULES");
    
    // Manual lines need certification off and WEIGHINGRULES equal to 2; for example, certification
    // on with rules 2 still gives false until setWeighingScaleAttached(false) sets it to true.
    allowManualLines = (!wCertif && wRules == 2);
    acceptTareWeightZero = ProxyAppServer.getInstance().getBooleanSettingValue("ACCEPTTAREWEIGHTZERO");
    allowCreditWeighing = ProxyAppServer.getInstance().getBooleanSettingValue("ALLOWCREDITWEIGHING");
    
    
    saveColorBTN=SystemColor.scrollbar;
    
    // If the database code cannot be read, the error is handled and dbCode stays the empty string.
    try {
      dbCode = ProxyAppServer.getInstance().getDatabaseCode();
    } catch (Exception ex) {
      ExceptionHandler.handle(ex, "Error");
    }  
  }
  
  /**
   * Recomputes column editing once the presence of a scale is known: column 1 swaps its two flags
   * under container recording, and the weight columns 4 and 5 take keypad input when there is no
   * scale or manual lines are allowed.
   */
  public void setWeighingScaleAttached(boolean ws) {
    weighingScaleAttached = ws;
    
    configureColumn(1, !containerRecording, containerRecording);
    configureColumn(4, false, !weighingScaleAttached || allowManualLines);
    configureColumn(5, false, !weighingScaleAttached || allowManualLines);
    // Deleting is possible only while the parent is in mode 1.
    delAction.setEnabled(tsParent.getMode() == 1);
    doubleFormat.setMinimumFractionDigits(TSAppWeighingTicket.NUMBER_OF_DECIMALS);
    doubleFormat.setMaximumFractionDigits(TSAppWeighingTicket.NUMBER_OF_DECIMALS);
    table.setDefaultRenderer(Double.class, new NumberCellRendererTS(doubleFormat));
    // Without a scale, manual lines become allowed for the rest of this screen's life, because no
    // shown code sets the flag back to false.
    if (!ws) {
      allowManualLines = true;
    }
  }
  
  /**
   * Applies a choice from a find dialog to the selected line according to the selected column,
   * then either saves a line that already exists or moves a new line on to its next column.
   */
  public void itemSelected(SelectedItemEvent siv) {
    try {
      Object selectedItem = siv.getSelectedItem();
      
      WeighingTicketLine wtl = (WeighingTicketLine) tableModel.getObjectAt(selectedRow); 
      switch (selectedColumn) {
        case 1:
          ContainerType ct = (ContainerType) selectedItem;
          wtl.setContainerType(ct);
					// Choosing a container type resets the weights: tare becomes the type's
					// default, negated in credit mode, so a default of 120 gives -120, and gross
					// goes back to 0 so the line must be weighed again.
					wtl.setTareWeight(creditMode ? -ct.getDefaultTareWeight() : ct.getDefaultTareWeight());
					wtl.setGrossWeight(0);
          
          break;
        case 2:
          wtl.setDepartment((Department) selectedItem);
          break;
        case 3: 
          WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
          // For the first category only, the ticket is reloaded from the server and its business
          // units are resolved before the ticket is updated and reloaded again; the reloaded copy
          // lives only in the local variable wt.
          if (bFirstWeighingCategory) {
            wt = (WeighingTicket)ProxyAppServer.getInstance().getDeliveryMgr().genericLoad(wt.getID(), WeighingTicket.class);
            firstWeighingCategory = (WeighingCategory) selectedItem;
            // invoice bu 
            long invoiceBuId = -1;
            try {
              invoiceBuId = ProxyAppServer.getInstance().getCustomerMgr().getInvoiceBUForWeighingCategory(wt.getCustomer().getID(),firstWeighingCategory.getID());
            } catch (Exception ex) {
              ExceptionHandler.handle(ex);
            }
            // The customer-specific invoice unit wins; -1, which is also what remains when the
            // lookup fails, falls back to the unit that invoices for the category's activity at
            // the ticket's processing unit, if one exists.
            if(invoiceBuId != -1)
              wt.setInvoiceBU(new BusinessUnit(invoiceBuId));
            else {
              try {
                BusinessUnitActivities bua = ProxyAppServer.getInstance().getPlantMgr().getBusinessUnitActivity(firstWeighingCategory.getActivity().getID(), wt.getProcessBU().getID());
                if (bua != null && bua.getInvoicedbyBussinesUnit() != null) {
                    wt.setInvoiceBU(bua.getInvoicedbyBussinesUnit());
                }
              } catch(Exception e) {
                ExceptionHandler.handle(e);
              }
            }
            // internal processing bu
            long internalBuId = -1;
            try {
              internalBuId = ProxyAppServer.getInstance().getCustomerMgr().getInternalBUForWeighingCategory(ABSSettings.getCurrentBusinessUnit().getID(), wt.getCustomer().getID(),firstWeighingCategory.getID());
            } catch (Exception ex) {
              ExceptionHandler.handle(ex);
            }
            // An internal processing unit is set only when the lookup returns a real id; otherwise
            // the ticket keeps its current value.
            if(internalBuId != -1) {
              wt.setInternalProcessingBu(new BusinessUnit(internalBuId));
            } 
            ProxyAppServer.getInstance().getDeliveryMgr().genericUpdate(wt);
            wt = (WeighingTicket)ProxyAppServer.getInstance().getDeliveryMgr().genericLoad(wt.getID(), WeighingTicket.class);
          }

          wtl.setWeighingCategory((WeighingCategory) selectedItem);
          // The customer's contract row for this category at the weighing date decides how the
          // line is charged: invoice method 3 marks it charged clean, 2 charged soil, and any
          // other method clears both flags.
          WeighingCategoryPerCustomer wcpc = ProxyAppServer.getInstance().getContractMgr().getWeighingCategoryPerCustomerAndActivePrice(wt.getCustomer().getID(), wtl.getWeighingCategory().getID(), ABSUtil.fromDateToLong(wt.getWeighingDate()));
          if(wcpc != null) {
            wtl.setChargedClean(wcpc.getInvoiceMethod() == 3);
            wtl.setChargedSoil(wcpc.getInvoiceMethod() == 2);
          }
      }

      // Under container recording, a selection that arrives on the gross column for a new or still
      // unweighed line starts the scale's event stream before the line is saved or advanced.
      if(selectedColumn == 4 && containerRecording && (wtl.getID() == -1 || wtl.getGrossWeight() == 0)) {
        ((TSAppWeighingTicket) MainApplicationTS.getInstance()).startSendingEvents();
        ((TSAppWeighingTicket) MainApplicationTS.getInstance()).sendInitStringWScale(); 
      }
     // lines already saved are stored at once, new lines move on to the next column
      if(wtl.getID() != -1){
        saveChanges();
        setInitialMode();
      } else {
        // Under container recording, stepping past column 3 wraps to column 1 instead of reaching
        // gross; for example, 3 becomes 4 and is then reset to 1 so a container is scanned first.
        selectedColumn++;
        if (selectedColumn == 4 && containerRecording) 
          selectedColumn = 1;
        setColumnSelection();
      }      
    } catch (InvalidTareException ite) {
    	// A rejected weight moves the selection to the gross column so the user can enter it.
    	table.setColumnSelectionInterval(4, 4);
    } catch (ServerArchipelException sae) {
      ExceptionHandler.handleWithDialog(sae, "");
    } catch (Exception ex) {
      ExceptionHandler.handleWithDialog(ex, ex.getMessage());
    }
  }
  /**
   * Swaps commas for dots so Double.valueOf accepts a decimal comma; for example, "12,5" becomes
   * "12.5".
   */
  private String getValueEntered(String valStr )
  {
	  String valueStr = valStr.toString();
	  char decSeparator = '.';
	  valueStr = valueStr.replace(',',decSeparator);
	  return valueStr;
  }
  /**
   * Applies keypad text to the selected cell; for the weight columns it first checks that gross is
   * not below tare, and afterwards it decides whether to save or to send the user to a column that
   * still needs a value.
   */
  public void keypadTextEntered(String keypadText) {
    try {
      WeighingTicket wt = (WeighingTicket) MainApplicationTS.getInstance().getDataObject();
      // Tickets with status code "30" and the state with no selected row take no keypad input.
      if (wt.getStatus().getCode().equals("30") || selectedRow == -1)
        return;
  
      int modelColumn = table.convertColumnIndexToModel(selectedColumn);
      WeighingTicketLine wtl = (WeighingTicketLine) tableModel.getObjectAt(selectedRow);

			// In credit mode a saved line cannot be changed; the exception's message reaches the
			// user through the generic catch below.
			if (wtl.getID() != -1 && creditMode)
				throw new RuntimeException(res.getString("msgErr_CreditChangeLine"));
			
			String justNumber = "";
			// The typed value is compared with the other weight already in the row: gross minus
			// stored tare for column 4, stored gross minus typed tare for column 5.
			if (selectedColumn ==4 || selectedColumn == 5) {
				double diff = 0;
				if (selectedColumn == 4) {
					Double tare = ((Double) tableModel.getValueAt(selectedRow,5));
          // Only the text before the first space is parsed, so a value such as "1250 kg" is read
          // as 1250.
          if (keypadText.contains(" ")) {
            justNumber = keypadText.substring(0,keypadText.indexOf(" ")); 
            diff = ((Double.valueOf(getValueEntered(justNumber))) - tare); 
          } else {
            diff = ((Double.valueOf(getValueEntered(keypadText.trim()))) - tare);             
          }

				}
				else {
					Double gross = ((Double) tableModel.getValueAt(selectedRow,4));
          if (keypadText.contains(" ")) {
            justNumber = keypadText.substring(0,keypadText.indexOf(" ")); 
 		  		  diff = (gross - Double.valueOf(getValueEntered(justNumber)));
          } else { 
            diff = (gross - Double.valueOf(getValueEntered(keypadText.trim())));           
          }
				}
				// A negative difference, for example gross 800 against tare 1000, shows an error
				// and throws InvalidTareException, which the catch below ignores so that only one
				// message appears.
				if (diff < 0) {
					OptionPaneTS.showMessageDialog(MainApplicationTS.getInstance(), res.getString("Gross_weight_should"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
					throw new InvalidTareException();
				}
			}
		
      ((TSWeighingTicketLineTableModel) tableModel).setValueAt(
				keypadText, 
				table.convertViewRowToModelRow(selectedRow), 
				modelColumn, 
				weighingScaleAttached,
				creditMode);
			
			// After gross is entered, equal gross and tare end the entry without saving, and a
			// zero tare when zero tare is not accepted sends the user to the tare column.
			if (selectedColumn == 4) {
				if (wtl.getGrossWeight() == wtl.getTareWeight()){
					return;
				}
				else {
					if (wtl.getTareWeight() == 0 && !acceptTareWeightZero) {
						table.setColumnSelectionInterval(5,5);
						return;
					}
				}
			}
      
			// with container recording, take the focus to column container.
			if (containerRecording && (selectedColumn == 1)) {
        // No container yet means the container column stays selected; with a container but no
        // gross, the selection moves to gross and, for a new line, the scale is asked to start
        // sending.
        if (wtl.getContainer() == null) {
          table.setColumnSelectionInterval(1, 1);
          return;
        }
        else if (wtl.getGrossWeight() == 0) {
          table.setColumnSelectionInterval(4, 4);
          if (containerRecording && wtl.getID() == -1) {
            ((TSAppWeighingTicket) MainApplicationTS.getInstance()).startSendingEvents();
            ((TSAppWeighingTicket) MainApplicationTS.getInstance()).sendInitStringWScale();
          }
          return;
        } else if (wtl.getTareWeight() == 0 && !acceptTareWeightZero) {
        	table.setColumnSelectionInterval(5, 5);
          return;
        }
      }
      // Under container recording, no line is saved until a container has been scanned.
      if (containerRecording && (wtl.getContainer() == null)) {
        table.setColumnSelectionInterval(1, 1);
        return;
      }
      saveChanges();
      
    } catch (ServerArchipelException sae) {
      ExceptionHandler.handleWithDialog(sae, "");
    } catch (InvalidTareException ite) {
	  	} 
    catch (Exception ex) {
      ExceptionHandler.handleWithDialog(ex, ex.getMessage());
    } 
  }

  /**
   * A find dialog opens on its own only when the selected lookup column of the line is still
   * empty; the weight columns never open one.
   */
  protected boolean shouldStartDialogFind() {
  	WeighingTicketLine wtl = (WeighingTicketLine) tableModel.getObjectAt(selectedRow); 
  	switch (selectedColumn) {
	  	case 1: return wtl.getContainerType() == null;
	  	case 2: return wtl.getDepartment() == null;
	  	case 3: return wtl.getWeighingCategory() == null;
	  	default: return false;
  	}
  }

	public Action getActionOption(int optionNumber) {
    // Option 6 gives the credit action only when credit weighing is allowed; otherwise it falls
    // through to the superclass like any other unmapped option.
    if (optionNumber == 6 && allowCreditWeighing) {
			return creditAction;
    }
    if (optionNumber == 5)
      return printAction;
    else if (optionNumber == 2)
      return sendRequestAction;
		else
			return super.getActionOption(optionNumber);
	}

  private boolean isSoilToDeliveryNote(){
    return ((TSAppWeighingTicket)MainApplicationTS.getInstance()).hasSoilToDeliveryNoteModule 
            && ((TSAppWeighingTicket)MainApplicationTS.getInstance()).isSoilTicket();
  }

  protected DialogFind getDialogFind(int col, int row, boolean bFirstCategory) {
    if (col == 3) {
      bFirstWeighingCategory = bFirstCategory; 
      WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
      if (dlgFindWeighingCategory == null) {  
        dlgFindWeighingCategory = new DialogFindWeighingCategory(MainApplicationTS.getInstance(), ((TSAppWeighingTicket)MainApplicationTS.getInstance()).isSoilTicket());
        dlgFindWeighingCategory.addSelectedItemListener(this);
      }
      firstWeighingCategory = null;    
      ArrayList lines = wt.getWeighingTicketLines();
      if (lines != null && lines.size() > 1)  
        firstWeighingCategory = ((WeighingTicketLine)lines.get(0)).getWeighingCategory();      
      if (!bFirstCategory && firstWeighingCategory != null) 
        dlgFindWeighingCategory.populate(wt.getCustomer(),wt.getProcessBU().getID(), firstWeighingCategory.getActivity(), false, false);
      else  
        dlgFindWeighingCategory.populate(wt.getCustomer(),wt.getProcessBU().getID(), null, false, false);
      return dlgFindWeighingCategory;
    } else  
      return getDialogFind(col);
  }
  
	/**
	 * Builds or reuses the dialog for a column and refreshes its content; the category dialog only
	 * gets the customer here, and any other column returns null.
	 */
	protected DialogFind getDialogFind(int col) {
    WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
		switch (col) {
      case 1: 
        if (dlgFindContainerType == null) {	
          dlgFindContainerType = new DialogFindContainerType(MainApplicationTS.getInstance());
          dlgFindContainerType.addSelectedItemListener(this);
        }
        dlgFindContainerType.populate(null);
        return dlgFindContainerType;
      case 2: 
        if (dlgFindDepartment == null) {	
          dlgFindDepartment = new DialogFindDepartment(MainApplicationTS.getInstance());
          dlgFindDepartment.addSelectedItemListener(this);
        }
        dlgFindDepartment.setCustomer(wt.getCustomer());
        dlgFindDepartment.populate(null);
        return dlgFindDepartment;
      case 3:
        if (dlgFindWeighingCategory == null) {
          dlgFindWeighingCategory = new DialogFindWeighingCategory(MainApplicationTS.getInstance(), ((TSAppWeighingTicket)MainApplicationTS.getInstance()).isSoilTicket());
          dlgFindWeighingCategory.addSelectedItemListener(this);
        }
        dlgFindWeighingCategory.setCustomer(wt.getCustomer());
        return dlgFindWeighingCategory;
      default: return null;
    }
  }

  /**
   * Container recording needs the "KNT" module on the current plant, the CONTAINERRECORDINGACTIVE
   * setting and workstation permission to scan; if either server call fails, the flag ends up
   * false.
   */
  protected IABSTableModel createTableModel() {
    boolean containerModule = false;
    boolean containerRecordingActive = false;
    try {
      containerModule = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "KNT");
      containerRecordingActive = ProxyAppServer.getInstance().getBooleanSettingValue("CONTAINERRECORDINGACTIVE");
    } catch (Exception e) {
      ExceptionHandler.handle(e);
    }
    containerRecording = containerModule && containerRecordingActive && ABSSettings.getWorkstationSettings().isAllowScanContainers();
    return new TSWeighingTicketLineTableModel(containerRecording);
  }

	/**
	 * Eight columns, model indexes 0 to 7 with fixed widths; the category column gets a renderer
	 * that marks lines which are charged.
	 */
	protected TableColumnModel createTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 75));
		tcm.addColumn(new TableColumn(1, 140));
		tcm.addColumn(new TableColumn(2, 180));
    TableColumn tc = new TableColumn(3, 180);
    tc.setCellRenderer(new WCategCellRenderer());
		tcm.addColumn(tc);
		tcm.addColumn(new TableColumn(4, 100));
		tcm.addColumn(new TableColumn(5, 100));
		tcm.addColumn(new TableColumn(6, 100));
		tcm.addColumn(new TableColumn(7, 50));
		
		return tcm;
	}
  
  /**
   * Resets the screen for the current ticket: it chooses which actions are enabled, makes sure the
   * ticket has a line list, adds and selects a new line in mode 1, and turns credit mode back off.
   */
  public void setInitialMode() {
    super.setInitialMode();   
    MainApplicationTS.getInstance().setKeypadEnabled(false);
    MainApplicationTS.getInstance().setHeaderHilighted(true);

    WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
    ((TSAppWeighingTicket)MainApplicationTS.getInstance()).setInfoHeaderToTransfer(wt.isTransfer()); 
    ((TSWeighingTicketLineTableModel)tableModel).setStandardTicket(wt.getOrigin() == 1);
    
    // In mode 1, or for status "20", printing uses type 3 (save, process, print) and a weigh
    // request is possible only in mode 1; otherwise type 4 only prints, and is disabled for
    // weight-only workstations.
    if (MainApplicationTS.getInstance().getMode() == 1 || wt.getStatus().getCode().equals("20")) {
      printAction.setActionType(3);
      printAction.setEnabled(true);
      sendRequestAction.setEnabled(MainApplicationTS.getInstance().getMode() == 1);
    } 
		else {
      printAction.setActionType(4);
      printAction.setEnabled(!ABSSettings.getWorkstationSettings().isWeightOnlyProcessing());
      sendRequestAction.setEnabled(false);
		}
    
    // A null line list is replaced by an empty list stored on the ticket, which createNewLine
    // relies on when it reads the list size.
    ArrayList lines = wt.getWeighingTicketLines();
    if (lines == null) {
      lines = new ArrayList();
      wt.setWeighingTicketLines(lines);
    }
    
    int toSelect = 0;
    // In mode 1 a new line is appended and selected, adding is disabled while it is open, and
    // credit weighing is possible only for tickets of origin 1.
    if (MainApplicationTS.getInstance().getMode() == 1) {
      WeighingTicketLine wtl = (WeighingTicketLine)createNewLine();
			lines.add(wtl);
      addAction.setEnabled(false);
      toSelect = lines.size()-1;			
			creditAction.setEnabled(wt.getOrigin() == 1);
		} 
		else {
      toSelect = 0;
			creditAction.setEnabled(false);
		}

    tableModel.setDataArray(lines);
		table.setRowSelectionInterval(toSelect, toSelect);
    // Scrolls to the bottom so that the appended line is visible.
    if (toSelect != 0)
      scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum()); 
    setColumnSelection();
    
    delAction.setEnabled((!weighingScaleAttached || allowManualLines) && MainApplicationTS.getInstance().getMode() == 1);
		// Credit mode is cleared on each reset and the action's labels are set back to "Credit" to
		// match.
		creditMode=false;
		creditAction.putValue(Action.SHORT_DESCRIPTION, "Credit");
		creditAction.putValue(Action.LONG_DESCRIPTION, "Credit");
		creditAction.putValue(Action.NAME, "Credit");
  } 
		
  /**
   * Selects the first column the line still lacks, checked in this order: container type (when not
   * recording containers), department, category, then container (when recording); with all of them
   * filled, gross is selected.
   */
  public void setColumnSelection() {
    WeighingTicketLine wtl = (WeighingTicketLine) tableModel.getObjectAt(selectedRow);
     
    if(wtl == null)
      return;
    if(!containerRecording && wtl.getContainerType() == null)
      table.setColumnSelectionInterval(1, 1);
    else if(wtl.getDepartment() == null)
      table.setColumnSelectionInterval(2, 2);
    else if(wtl.getWeighingCategory() == null)
      table.setColumnSelectionInterval(3, 3);
    else if (containerRecording && wtl.getContainer() == null)
      table.setColumnSelectionInterval(1, 1);
    else
      table.setColumnSelectionInterval(4, 4);
    
  }

  /**
   * Builds a new unsaved line: it copies the lookups from the last line and adds 1 to its sequence
   * number, or for the first line it uses workstation defaults and sequence 1.
   */
  protected Object createNewLine() {
    WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
    WeighingTicketLine wtl = new WeighingTicketLine();
    wtl.setWeighingTicket(wt);
    ArrayList lines = wt.getWeighingTicketLines();
		if (lines.size() > 0) {
      WeighingTicketLine prevWtl = (WeighingTicketLine) lines.get(lines.size() - 1);
      wtl.setSequenceNumber((short)(prevWtl.getSequenceNumber() + 1));
      wtl.setContainerType(prevWtl.getContainerType());
      wtl.setDepartment(prevWtl.getDepartment());
      wtl.setWeighingCategory(prevWtl.getWeighingCategory());
      // Tare comes from the copied container type's default; under container recording the
      // container is cleared and tare becomes 0 because it comes from the scanned container.
      if (prevWtl.getContainerType() != null && !containerRecording)
        wtl.setTareWeight(prevWtl.getContainerType().getDefaultTareWeight());
      if(containerRecording) {
       wtl.setContainer(null);
       wtl.setTareWeight(0);
      }
      wtl.setGrossWeight(0);
      wtl.setChargedClean(prevWtl.isChargedClean());
      wtl.setChargedSoil(prevWtl.isChargedSoil());
      // The reference weighing flag comes from the customer's contract at the weighing date, using
      // the soil or clean variant to match the ticket; if the lookup fails, an error dialog is
      // shown and the flag is left unchanged.
      WeighingCategoryPerCustomer wcpc = null;
      try {
        wcpc = ProxyAppServer.getInstance().getContractMgr().getWeighingCategoryPerCustomerAndActivePrice(wt.getCustomer().getID(), wtl.getWeighingCategory().getID(), ABSUtil.fromDateToLong(wt.getWeighingDate()));
      } catch (Exception ex) {
        ExceptionHandler.handleWithDialog(ex, "Error");
      }
      
      if(wcpc != null) {
				wtl.setReferenceWeighing(wt.isSoilTicket() ? wcpc.isReferenceWeighingSoil() : wcpc.isReferenceWeighing());
      }
    }
    else {
      try {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customer_id", SelectionCriteria.EQUAL, wt.getCustomer().getID(), SelectionCriteria.AND);
        sc.addCondition("code", SelectionCriteria.EQUAL, ABSSettings.getWorkstationSettings().getDefaultDeptNo(), SelectionCriteria.AND);
        sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);

        ArrayList result = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Department.class);
        // The default department is used only when exactly one active department of this customer
        // has the workstation's code.
        if(result != null && result.size() == 1) 
          wtl.setDepartment((Department)result.get(0));
        
        if(ABSSettings.getWorkstationSettings().getDefaultWeighingCategCode() != null) {
          sc = new SelectionCriteria();
          sc.addCondition("code", SelectionCriteria.EQUAL, ABSSettings.getWorkstationSettings().getDefaultWeighingCategCode(), SelectionCriteria.AND);
          sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
          result = ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, WeighingCategory.class);
          // The default category is used only when exactly one active category has that code and
          // the customer has at least one contract row for it that weighs soil or clean, matching
          // the ticket.
          if(result != null && result.size() == 1) {
            WeighingCategory wc = (WeighingCategory)result.get(0);
            sc = new SelectionCriteria();
            sc.addCondition("customer_id", SelectionCriteria.EQUAL, wt.getCustomer().getID(), SelectionCriteria.AND);
            sc.addCondition("weighingcategory_id", SelectionCriteria.EQUAL, wc.getID(), SelectionCriteria.AND);
            sc.addCondition(wt.isSoilTicket() ? "weightsoil" : "weightclean", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
            result = ProxyAppServer.getInstance().getContractMgr().genericGetAll(sc, WeighingCategoryPerCustomer.class);
            if(result != null && result.size() > 0) {
              wtl.setWeighingCategory(wc);
            }
          }
        }
      } catch (Exception ex) {
        ExceptionHandler.handleWithDialog(ex, "Error");
      }
      wtl.setSequenceNumber((short)1);
    }
    return wtl;
	}

	/**
	 * After the server deletes the line, the header's transfer indicator is refreshed from the
	 * server, since removing a line can change it.
	 */
	protected void deleteRecord(long id) throws Exception {
    ProxyAppServer.getInstance().getDeliveryMgr().deleteWeighingTicketLine(id, ((TSAppWeighingTicket)MainApplicationTS.getInstance()).getCSVExportFolder());
    WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
    boolean transferTicket  = ProxyAppServer.getInstance().getDeliveryMgr().isTransferTicket(wt.getID());
    ((TSAppWeighingTicket)MainApplicationTS.getInstance()).setInfoHeaderToTransfer(transferTicket); 
	}

	/**
	 * Validates the selected line and adds it on the server if new or updates it if saved, copying
	 * the returned id or timestamp back into the line.
	 */
	protected void saveCurrentRecord() throws Exception {
		WeighingTicketLine wtl = (WeighingTicketLine) tableModel.getObjectAt(selectedRow);
    ExceptionHandler.addToLog("saveCurrentRecord: wtl.getID()=" + wtl.getID() + ", wtl.getGrossWeight()=" + wtl.getGrossWeight());
		// A new line with no gross weight is skipped without any error, so a blank trailing line
		// never reaches the server.
		if (wtl.getID() == -1 && wtl.getGrossWeight() == 0)
		  return;

		// Tare sign follows the mode, whatever sign was typed: 120 and -120 both become -120 in
		// credit mode and 120 otherwise.
		double val = Math.abs(wtl.getTareWeight());
		wtl.setTareWeight(creditMode ? -val : val);

    // No gross weight raises InvalidTareException so the callers can send the user back to the
    // gross column.
    if (wtl.getGrossWeight() == 0)
      throw new InvalidTareException();
    if(!containerRecording && wtl.getContainerType() == null)
      throw new RuntimeException(res.getString("Container_type_should"));
    if(wtl.getDepartment() == null)
      throw new RuntimeException(res.getString("Department_should_be"));
    if(wtl.getWeighingCategory() == null)
      throw new RuntimeException(res.getString("Weighing_Category"));
    // Both limits apply only upward, so any negative credit weight passes them; 10000 would fail
    // and 9999.99 would pass.
    if(wtl.getTareWeight() > 9999.99)
      throw new RuntimeException(res.getString("Tare_weight_should_be"));
    if(wtl.getGrossWeight() > 9999.99)
      throw new RuntimeException(res.getString("Gross_weight_should1"));
		if(wtl.getWeighingTicket() != null) {
      WeighingCategoryPerCustomer wcpc = null;
      try {
        wcpc = ProxyAppServer.getInstance().getContractMgr().getWeighingCategoryPerCustomerAndActivePrice(wtl.getWeighingTicket().getCustomer().getID(), wtl.getWeighingCategory().getID(), ABSUtil.fromDateToLong(wtl.getWeighingTicket().getWeighingDate()));
      } catch (Exception ex) {
        ExceptionHandler.handleWithDialog(ex, "Error");
      }
			if(wcpc != null) {
				wtl.setReferenceWeighing(wtl.getWeighingTicket().isSoilTicket() ? wcpc.isReferenceWeighingSoil() : wcpc.isReferenceWeighing());
			}
		} else 
      wtl.setReferenceWeighing(false);
    
		// An id of -1 marks a line not yet stored; after it is added, it carries the server id,
		// and later saves update it instead.
		if (wtl.getID() == -1) {
      
			WeighingTicketLine addedLine = ProxyAppServer.getInstance().getDeliveryMgr().addWeighingTicketLineRetObj(wtl,((TSAppWeighingTicket)MainApplicationTS.getInstance()).getCSVExportFolder());		
      wtl.setID(addedLine.getID());
 			wtl.setTimestamp(addedLine.getTimestamp());
		} else {
			wtl.setTimestamp(ProxyAppServer.getInstance().getDeliveryMgr().updateWeighingTicketLineRetTimestamp(wtl,((TSAppWeighingTicket)MainApplicationTS.getInstance()).getCSVExportFolder()));
		}
    
    WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
    boolean transferTicket  = ProxyAppServer.getInstance().getDeliveryMgr().isTransferTicket(wt.getID());
    ((TSAppWeighingTicket)MainApplicationTS.getInstance()).setInfoHeaderToTransfer(transferTicket); 
  }

  /**
   * Builds the totals bar, with the container count on the left and gross, tare, net and weight
   * unit on the right; this is also where the message bundle is loaded.
   */
  protected JPanel createBottomPanel() {
    res = ABSResourceBundle.getBundle("TSWeighing_Res");
    JLabel lblNoOfContainers = new JLabel();
    lblNoOfContainers.setFont(TSSettings.TABLE_HEADER_FONT);
    lblNoOfContainers.setText(res.getString("lblNoOfContainers_Text"));
    
    txtNoOfContainers = new JTextField(3);
    txtNoOfContainers.setHorizontalAlignment(SwingConstants.RIGHT);
    txtNoOfContainers.setFont(TSSettings.TABLE_FONT);
    txtNoOfContainers.setBackground(txtNoOfContainers.getSelectionColor());
    txtNoOfContainers.setForeground(txtNoOfContainers.getSelectedTextColor());
    txtNoOfContainers.setEditable(false);
    
    JLabel lblTotal = new JLabel();
    lblTotal.setFont(TSSettings.TABLE_HEADER_FONT);
    lblTotal.setText(res.getString("lblTotal_Text"));
    
    txtTotalGross = new JTextField(8);
    txtTotalGross.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotalGross.setBackground(txtTotalGross.getSelectionColor());
    txtTotalGross.setForeground(txtTotalGross.getSelectedTextColor());
    txtTotalGross.setEditable(false);
    txtTotalGross.setFont(TSSettings.TABLE_FONT);
    
    txtTotalTara = new JTextField(6);
    txtTotalTara.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotalTara.setBackground(txtTotalTara.getSelectionColor());
    txtTotalTara.setForeground(txtTotalTara.getSelectedTextColor());
    txtTotalTara.setEditable(false);
    txtTotalTara.setFont(TSSettings.TABLE_FONT);
    
    txtTotalNet = new JTextField(8);
    txtTotalNet.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTotalNet.setBackground(txtTotalNet.getSelectionColor());
    txtTotalNet.setForeground(txtTotalNet.getSelectedTextColor());
    txtTotalNet.setEditable(false);
    txtTotalNet.setFont(TSSettings.TABLE_FONT);
    
    // If the weight unit setting cannot be read, the unit label stays empty.
    String weightUnit = "";
    try {
      weightUnit = ProxyAppServer.getInstance().getStringSettingValue("WEIGHTUNIT");
    } catch (Exception e) {
      ExceptionHandler.handle(e);
    }
    JLabel lblWeightUnit = new JLabel();
    lblWeightUnit.setFont(TSSettings.TABLE_HEADER_FONT);
    lblWeightUnit.setText(weightUnit);
 
    ABSGridBagPanel panelLeft = new ABSGridBagPanel();
    panelLeft.addComponent(lblNoOfContainers, 1 ,1);
    panelLeft.addComponent(txtNoOfContainers, 1, 2);
    
    ABSGridBagPanel panelRight = new ABSGridBagPanel();
    panelRight.addComponent(lblTotal, 1, 3);
    panelRight.addComponent(txtTotalGross, 1, 4);
    panelRight.addComponent(txtTotalTara, 1, 5);
    panelRight.addComponent(txtTotalNet, 1, 6);
    panelRight.addComponent(lblWeightUnit, 1, 7);
    
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(panelLeft, BorderLayout.WEST);
    panel.add(panelRight, BorderLayout.EAST);
    
    return panel;
  }
  
  /**
   * Recounts saved lines and their weights after each model change; unsaved lines (id -1) are left
   * out of the totals.
   */
  public void tableChanged(TableModelEvent e) {
    super.tableChanged(e);
    
    double totalTare = 0;
    double totalGross = 0;
    int containers = 0;
    
    ArrayList lines = tableModel.getDataArray();
    if (lines != null && lines.size() > 0) {
      Iterator it = lines.iterator();
      while (it.hasNext()) {
        WeighingTicketLine wtl = (WeighingTicketLine) it.next();
        if (wtl.getID() != -1) {
          containers++;
          totalTare += wtl.getTareWeight();
          // Gross is counted without the soil portion; for example, lines of gross 1000, soil 50,
          // tare 200 and gross 800, soil 0, tare 150 give 2 containers, gross 1750, tare 350 and
          // net 1400.
          totalGross += (wtl.getGrossWeight() - wtl.getSoilPortion());
        }
      }
    }
    else 
      ((TSAppWeighingTicket)MainApplicationTS.getInstance()).setInfoHeaderToTransfer(false);  
    // An empty or null line list also clears the header's transfer indicator.
    txtNoOfContainers.setText(String.valueOf(containers));
    txtNoOfContainers.setBackground(txtNoOfContainers.getSelectionColor());
    txtTotalGross.setText(doubleFormat.format(totalGross));
    txtTotalGross.setBackground(txtNoOfContainers.getSelectionColor());
    txtTotalTara.setText(doubleFormat.format(totalTare));
    txtTotalTara.setBackground(txtNoOfContainers.getSelectionColor());
    txtTotalNet.setText(doubleFormat.format(totalGross - totalTare));
    txtTotalNet.setBackground(txtNoOfContainers.getSelectionColor());
  }
  
  /**
   * With a scale attached, only lines that have no weighing sequence number (null or "") can be
   * modified or have weights typed, and only in mode 1 with manual lines allowed; without a scale
   * nothing is changed here.
   */
  protected void actionRowSelectionChange() {
    WeighingTicketLine wtl = (WeighingTicketLine) tableModel.getObjectAt(selectedRow);    
    
    if (weighingScaleAttached) {
      modAction.setEnabled(
              MainApplicationTS.getInstance().getMode() == 1 &&
              ("".equals(wtl.getWeighingSequenceNr()) || wtl.getWeighingSequenceNr() == null) && allowManualLines);

      boolean enabled = MainApplicationTS.getInstance().getMode() == 1;
      configureColumn(4, false, allowManualLines && ("".equals(wtl.getWeighingSequenceNr()) || wtl.getWeighingSequenceNr() == null));
      configureColumn(5, false, allowManualLines && ("".equals(wtl.getWeighingSequenceNr()) || wtl.getWeighingSequenceNr() == null));
      if (selectedColumn == 4 || selectedColumn == 5) {
        MainApplicationTS.getInstance().setKeypadType(KeypadNumeric.TYPE_DECIMAL);
        // The keypad switches to decimal input and is enabled only when a weight column is
        // selected and that column allows keypad editing.
        MainApplicationTS.getInstance().setKeypadEnabled(enabled && keyEditAllowed[selectedColumn]);
      }
    }
  }

  /////////////////////////// Inner Classes ///////////////////////////////////
  
  protected class ActionWeighRequest extends ActionTS {
    ActionWeighRequest() {
      super(15);
    }
    
    /**
     * Asks the application to start receiving scale events and sends the scale its init string,
     * the same pair of steps used when a new line reaches the gross column.
     */
    public void actionPerformed(ActionEvent e) {   
      ((TSAppWeighingTicket) MainApplicationTS.getInstance()).startSendingEvents();
      ((TSAppWeighingTicket) MainApplicationTS.getInstance()).sendInitStringWScale();
    }
  }
	
	/**
	 * Toggles credit mode through a button or the F5 key; the accelerator fires on key release
	 * because its third argument is true.
	 */
	private class ActionCredit extends ActionTS {
		ActionCredit() {
			super(-1);
			KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, true);
			putValue(Action.ACCELERATOR_KEY, accelerator);
			String iconLocation = "/obvatia/ts/icons/credit.gif";
			ImageIcon icon = null;
			try {
					icon = new ImageIcon(getClass().getResource(iconLocation));
			} 
			catch (Exception ex) {
        // A missing icon is only logged, and the action keeps a null icon.
        ExceptionHandler.addToLog("Resource" + iconLocation + "not found");
			}
			putValue(Action.SMALL_ICON, icon);
		}
		
		/**
		 * Each press flips the mode and relabels the action with the mode the next press switches
		 * to: "Normal" while in credit mode and "Credit" otherwise.
		 */
		public void actionPerformed(ActionEvent e) {
			creditMode = !creditMode;
			
			putValue(Action.SHORT_DESCRIPTION, creditMode ? "Normal" : "Credit");
			putValue(Action.LONG_DESCRIPTION, creditMode ? "Normal" : "Credit");
			putValue(Action.NAME, creditMode ? "Normal" : "Credit");
      
			if (e.getSource() instanceof ButtonTS) {
				ButtonTS btnCredit = (ButtonTS) e.getSource();
				if (creditMode)
					btnCredit.setBackground(Color.YELLOW);
				else btnCredit.setBackground(saveColorBTN);
			}
			
			WeighingTicketLine wtl = (WeighingTicketLine) tableModel.getObjectAt(selectedRow);
			// Only an unsaved line gets its weights re-signed and pushed back to the model; saved
			// lines keep their values, and keypadTextEntered refuses to change them in credit
			// mode.
			if (wtl.getID() == -1) {
				double val = Math.abs(wtl.getGrossWeight());
				wtl.setGrossWeight(creditMode ? -val : val);
				
				val = Math.abs(wtl.getTareWeight());
				wtl.setTareWeight(creditMode ? -val : val);
			
				try {
					tableModel.updateObject(selectedRow, wtl);
				} catch (Exception ex) {
					ExceptionHandler.handle(ex);
				}
			}
		}
	}
  
  /**
   * Finishes the ticket: type 3 validates and saves the open line, processes the ticket on the
   * server and prints; type 4 only prints; both then return to screen 1.
   */
  private class ActionPrint extends ActionTS {
    ActionPrint() {
      super(3);
    }
    
    public void actionPerformed(ActionEvent e) {   
      try {
        if (getActionType() == 3) {
          if(tableModel.getRowCount() == 0) {
            OptionPaneTS.showMessageDialog(MainApplicationTS.getInstance(), res.getString("You_cannot_print_an"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
          }

          // The single-line checks cover an unsaved line with zero tare (when zero tare is not
          // accepted) or with zero gross; with more lines, saveCurrentRecord alone decides, and it
          // skips a blank new line.
          if(tableModel.getRowCount() == 1) {
            WeighingTicketLine wtl = (WeighingTicketLine)tableModel.getObjectAt(0);
            if(wtl.getID() == -1 && wtl.getTareWeight() == 0 && !acceptTareWeightZero) {
              OptionPaneTS.showMessageDialog(MainApplicationTS.getInstance(), res.getString("Please_enter_tara"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
              return;
            }
            if(wtl.getID() == -1 && wtl.getGrossWeight() == 0) {
              OptionPaneTS.showMessageDialog(MainApplicationTS.getInstance(), res.getString("You_cannot_process"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
              return;
            }
          }
          saveCurrentRecord();
        }
          
        MainApplicationTS.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (getActionType() == 3)
        ProxyAppServer.getInstance().getDeliveryMgr().processWeighingTicket((WeighingTicket)MainApplicationTS.getInstance().getDataObject());
        
        // Printing runs on its own thread so the screen change is not delayed; its errors are only
        // logged, and type 4 passes true to printReport.
        if (!ABSSettings.getWorkstationSettings().isWeightOnlyProcessing()) {
          new Thread() {
            public void run() {
              try {
                ((TSAppWeighingTicket) MainApplicationTS.getInstance()).printReport(getActionType() == 4);
              } catch (Exception sae) {
                ExceptionHandler.handleWithLogOnly(sae, "");
              }
            }
          }.start();
        }  
        MainApplicationTS.getInstance().setCurrentScreen(1);
      }  catch (ServerArchipelException sae) { 
        ExceptionHandler.handleWithDialog(sae, "");
      }
      catch (Throwable ex) {
        ExceptionHandler.handleWithDialog(ex, res.getString("Error_printing_report") + ex.getMessage());
      }
      finally {
        // The wait cursor is reset on every path, including errors.
        MainApplicationTS.getInstance().setCursor(Cursor.getDefaultCursor());
      }
    }
  }
  
    
  /**
   * Checked signal used to stop weight entry or saving and send the user back to the gross column.
   */
  private class InvalidTareException extends Exception {
  	public InvalidTareException() {
  		super();
  	}
  	
  }

  /**
   * Draws category cells red when the line is charged for the ticket's kind, that is soil tickets
   * with charged soil or other tickets with charged clean; other cells are white when selected and
   * black otherwise.
   */
  private class WCategCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
      Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
      WeighingTicketLine wtl = (WeighingTicketLine)tableModel.getObjectAt(row);  
      WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().getDataObject();
      if(wt != null && wtl != null && 
              ((wt.isSoilTicket() && wtl.isChargedSoil()) ||
              (!wt.isSoilTicket() && wtl.isChargedClean())))                                                      // Highlight wCategories that must be invoiced
        setForeground(Color.RED);
      else
        setForeground(isSelected ? Color.WHITE : Color.BLACK);
        
      return comp;
    }
  }

}
