/*
 * Drives a weighing-ticket entry screen, where entering a ticket number loads that ticket from the
 * application server and fills the date and customer fields. The loaded ticket also decides which
 * actions are enabled. The add and modify actions unlock the fields, and changeScreenTo writes
 * them back into the ticket held as the application's shared data object, adds or updates it on
 * the server, then reloads it. When isSoilToDeliveryNote holds, extra pick-up date and route
 * fields feed displayReturnInfo, which computes deliveryDate and the read-only return route and
 * date. initialize must run before jbInit, stateChanged or setInitialMode, since all of them
 * dereference the fields it creates.
 */
package obvatia.ts.weighing;

import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.delivery.Status;
import obvatia.bl.delivery.WeighingTicket;
import obvatia.bl.plant.Employee;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.scan.ContainerInscanDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.ts.ActionTS;
import obvatia.ts.LabelWarningTS;
import obvatia.ts.MainApplicationTS;
import obvatia.ts.OptionPaneTS;
import obvatia.ts.ScreenEntityFieldsTS;
import obvatia.ts.TSSettings;
import obvatia.ts.TextFieldTS;
import obvatia.ts.fields.CustomerTS;
import obvatia.ts.fields.DateRedisplayTS;
import obvatia.ts.fields.DateTS;
import obvatia.ts.fields.EmployeeTS;
import obvatia.ts.fields.RouteTS;
import obvatia.ts.fields.WeighingTicketTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

public class Screen1 extends ScreenEntityFieldsTS
{
  /**
   * Entering a value here fires the stateChanged branch that loads an existing ticket. The
   * constructor takes the application's soil-ticket flag.
   */
  private WeighingTicketTS tsTicketNo;
  private DateTS tsDate;
  private CustomerTS tsCustomer;
  private EmployeeTS tsEmployee;
  
  /**
   * This field and the four below it are created only when isSoilToDeliveryNote is true and stay
   * null otherwise, so every use of them sits behind that same check.
   */
  private LabelWarningTS tsTransfer;
  private DateTS tsPickUpDate;
  private RouteTS tsPickUpRoute;
  
  private DateRedisplayTS txtReturnDate;
  private TextFieldTS txtReturnRoute;
  
  
  /**
   * Handed out by getActionOption by option number; their enabled states are switched by
   * setInitialMode, stateChanged and the add and modify actions.
   */
  private AddAction addAction = new AddAction();
  private ModifyAction modAction = new ModifyAction();
  private QuitAction quitAction = new QuitAction();
  
  private ReprintAction reprintAction = new ReprintAction();
  private ContainerAction containerAction = new ContainerAction();
  private CancelWTAction cancelWtAction = new CancelWTAction();
  
  /**
   * Written only by displayReturnInfo and read by changeScreenTo, so the ticket is saved with the
   * date from the most recent return computation.
   */
  private Date deliveryDate = null;
  
  /**
   * Loaded once in initialize; if the lookup throws, a dialog is shown and this stays null.
   */
  private Status statusCancelled;
  
  ABSResourceBundle res =
    ABSResourceBundle.getBundle("TSWeighing_Res");
  
  /**
   * Module flags for the current plant, false by default and left false when the server query
   * throws. hasINTERNALCALC adds a condition to the customer lookup.
   */
  boolean hasINTERNALCALC =false;
  boolean hasPWBBASIS =false;
  

  /**
   * Builds and configures every field, reads the module flags, registers the editable fields and
   * loads the status used for cancelling.
   */
  protected void initialize()
  {
    tsTicketNo = new WeighingTicketTS(((TSAppWeighingTicket)MainApplicationTS.
                                       getInstance()).isSoilTicket());
    tsDate = new DateTS();
    // Each module query has its own try, so a failure in the first still lets the second run.
    try
    {
      hasPWBBASIS = ( ProxyAppServer.getInstance().hasModule(
          ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),
          "PWBBASIS"));
    }
    catch (Exception ex)
    {
      ExceptionHandler.handle(ex);
    }
    
    try
    {
      hasINTERNALCALC = ( ProxyAppServer.getInstance().hasModule(
          ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),
          "INTERNALCALC"));
    }
    catch (Exception ex)
    {
      ExceptionHandler.handle(ex);
    }
    
    tsDate.setNotNull(true);
    
    // When the workstation allows changing the weighing date, the earliest date is day 1 of the
    // ABS week numbering. Example: if getABSDayOfWeek returns 3, the minimum is 2 days back, or 9
    // days back (7+3-1) when past changes are allowed, which is day 1 of the previous week.
    if (ABSSettings.getWorkstationSettings().isWeightChangeDate())
    {
      Date currentDate = new Date(System.currentTimeMillis());
      Date minDate = currentDate;
      
      int dayOfWeek = ABSUtil.getABSDayOfWeek(currentDate);
      if (ABSSettings.getWorkstationSettings().isWeightChangePast())
      {
        minDate = ABSUtil.getDatePlusDays(currentDate, -(7+dayOfWeek-1));
      }
      else
      {
        minDate = ABSUtil.getDatePlusDays(currentDate, -(dayOfWeek - 1));
      }
      
      tsDate.setMinDate(minDate);
    }
    
    // Receives the soil-ticket flag and its negation as its two arguments.
    tsCustomer = new CustomerTS( ( (TSAppWeighingTicket) MainApplicationTS.
                                  getInstance()).isSoilTicket(), ! ( (
        TSAppWeighingTicket) MainApplicationTS.getInstance()).isSoilTicket());
    tsCustomer.setActiveOnly(true);
    tsCustomer.setNotNull(true);

    // Picks which instruction dialog the customer field shows, based on the ticket kind.
    String dialogName = ( (TSAppWeighingTicket) MainApplicationTS.getInstance()).
        isSoilTicket() ? "SoilWeighing" : "CleanWeighing";

    tsCustomer.setShowInstructions(true, (JFrame) getTSParent(), dialogName);
    
    Date today = new Date(System.currentTimeMillis());
    // All conditions are joined with AND. The customer must have active flag "Y", today must fall
    // between its active and inactive dates, and it must belong to the current business unit. With
    // INTERNALCALC it must also match on the internal-process business unit.
    SelectionCriteria sc = new SelectionCriteria();
    
    sc.addCondition("active_YN", SelectionCriteria.EQUAL, "Y", SelectionCriteria.AND);    
    sc.addCondition("dateactive", SelectionCriteria.LESS_OR_EQUAL, today, SelectionCriteria.AND);
    sc.addCondition("dateinactive", SelectionCriteria.GREATER_OR_EQUAL, today, SelectionCriteria.AND);
    
    sc.addCondition("DPbusinessunit_id", SelectionCriteria.EQUAL, ABSSettings.getCurrentBusinessUnit().getID(), SelectionCriteria.AND);
    if(hasINTERNALCALC)
      sc.addCondition("CAinternalProcesssBU_id", SelectionCriteria.EQUAL, ABSSettings.getCurrentBusinessUnit().getID(), SelectionCriteria.AND);

    tsCustomer.setAdditionalSC(sc);
    
    // Required only when the workstation records employee numbers; the same setting controls
    // whether the field is registered and laid out.
    tsEmployee = new EmployeeTS();
    tsEmployee.setNotNull(ABSSettings.getWorkstationSettings().
                          isWeightRecEmployeeNo());
    
    if(isSoilToDeliveryNote()){
      tsTransfer = new LabelWarningTS("Transfer");
      tsTransfer.setLightOn(false);
      
      // The maximum date is the moment of creation, so a pick-up date after today is rejected.
      tsPickUpDate = new DateTS(false);
      tsPickUpDate.setNotNull(true);
      tsPickUpDate.setMaxDate(new Date(System.currentTimeMillis()));
    }
    
    if(isSoilToDeliveryNote()){
      tsPickUpRoute = new RouteTS();
      tsPickUpRoute.setNoOfRedisplays(0);
    }
    
    if(isSoilToDeliveryNote()){
      // Display-only results of displayReturnInfo; they are not registered as entity fields and
      // never feed the ticket directly.
      txtReturnDate = new DateRedisplayTS();
      txtReturnDate.setEditable(false);
      
      txtReturnRoute = new TextFieldTS();
      txtReturnRoute.setEditable(false);
    }
    
    // The return fields are left out here, and the employee field is added only under the
    // workstation setting.
    addEntityField(tsTicketNo);
    addEntityField(tsDate);
    addEntityField(tsCustomer);
    if (ABSSettings.getWorkstationSettings().isWeightRecEmployeeNo())
      addEntityField(tsEmployee);
    
    if(isSoilToDeliveryNote())
    {
      addEntityField(tsPickUpDate);
      addEntityField(tsPickUpRoute);
    }
    
    try
    {
      // Resolves the status ID for the code pair "WN" and "40" in the default locale;
      // CancelWTAction applies it.
      statusCancelled = new Status(ProxyAppServer.getInstance().getAppServerMgr().getStatusID("WN","40",Locale.getDefault()));
    }
    catch( Exception sae )
    {
      ExceptionHandler.handleWithDialog( sae, ""  );
    }
    
    
  }

  /**
   * Dispatches on the event source. The branches are separate ifs, but each tests a different
   * field. Server exceptions are shown with an empty message, anything else with its own message.
   */
  public void stateChanged(ChangeEvent e)
  {
    try
    {
      if (e.getSource() == tsTicketNo)
      {
        WeighingTicket wt = (WeighingTicket) tsTicketNo.getDataObject();
        // A cleared ticket number leaves every other field and action untouched.
        if (wt == null)
        {
          return;
        }
        
        // The ticket is reloaded by ID and becomes the shared data object that changeScreenTo and
        // CancelWTAction later read and change.
        wt = (WeighingTicket) ProxyAppServer.getInstance().getDeliveryMgr().genericLoad(wt.getID(), WeighingTicket.class);
        MainApplicationTS.getInstance().setDataObject(wt);
        // A null line list counts the same as an empty one.
        boolean hasLines = wt.getWeighingTicketLines() != null && wt.getWeighingTicketLines().size() > 0;
        tsDate.setDataObject(wt.getWeighingDate());
        tsCustomer.setDataObject(wt.getCustomer());
        
        if(isSoilToDeliveryNote())
        {
          // The route field receives the weighing date and the customer before its value is set,
          // and displayReturnInfo is computed from the weighing date.
          tsPickUpRoute.setActiveRouteStopDate((Date)tsDate.getDataObject());
          tsPickUpRoute.setCustomer(wt.getCustomer());
          tsPickUpDate.setDataObject(wt.getLastInDate());
          tsPickUpRoute.setDataObject(wt.getLastInRoute());
          displayReturnInfo(wt.getCustomer(), wt.getLastInRoute(), wt.getWeighingDate());
          
          tsTransfer.setLightOn(wt.isTransfer());
          
          tsPickUpRoute.setCustomer(wt.getCustomer());
          // With no last-in date the route day is set to 0; otherwise it is the ABS day of week of
          // that date.
          if(wt.getLastInDate()==null)
            tsPickUpRoute.setRouteDay(0);
          else
            tsPickUpRoute.setRouteDay(ABSUtil.getABSDayOfWeek(wt.getLastInDate()));
        }
        
        // Modify and cancel need status code "20" and no lines; reprint needs code "30" and a
        // workstation not set to weight-only processing. For example, a "20" ticket with one line
        // enables none of the three.
        modAction.setEnabled(wt.getStatus().getCode().equals("20") &&
                             !hasLines);
        reprintAction.setEnabled(wt.getStatus().getCode().equals("30") && 
            !ABSSettings.getWorkstationSettings().isWeightOnlyProcessing());
        cancelWtAction.setEnabled(wt.getStatus().getCode().equals("20") && 
                                  !hasLines);
      }
      if(isSoilToDeliveryNote())
      {
        if (e.getSource() == tsCustomer)
        {
          Customer customer = (Customer) tsCustomer.getDataObject();
          // Clearing the customer also clears the pick-up and return values, since both depend on
          // the customer.
          if(customer==null)
          {
            tsPickUpRoute.setCustomer(null);
            
            tsPickUpDate.setDataObject(null);
            tsPickUpRoute.setDataObject(null);
            
            txtReturnDate.setDate(null);
            txtReturnRoute.setText(null);
          }
          else
          {
            tsPickUpRoute.setCustomer(customer);
            
            // Last-in route and date of the customer, looked up relative to the weighing date
            ArrayList values =
                ProxyAppServer.getInstance().getDeliveryMgr().
                getLastInRouteAndRouteStopAndDateOfCustomer(customer.getID(),
                ABSUtil.fromDateToLong( (Date)tsDate.getDataObject()), 1, -1L);
            // The server returns the route at index 0 and the date as a Long at index 1. Index 1
            // is converted to a Date in place before both are put into the fields.
            values.set(1, ABSUtil.fromLongToDate((Long) values.get(1)));
            tsPickUpRoute.setDataObject(values.get(0));
            tsPickUpDate.setDataObject(values.get(1));
            // The route is read back from the field rather than taken from the list, so the return
            // info uses what the field now holds.
            displayReturnInfo(customer, (Route)tsPickUpRoute.getDataObject(), (Date) tsDate.getDataObject());
          }
        }
        if (e.getSource() == tsPickUpDate)
        {
          Date pickUpDate = (Date)tsPickUpDate.getDataObject();
          Customer customer = (Customer)tsCustomer.getDataObject();
          
          // With both date and customer set, the route stop on that date supplies the pick-up
          // route, or null if there is none. Otherwise the route and return values are cleared and
          // the route day becomes -1.
          if(pickUpDate!=null && customer!=null)
          {
            RouteStop rs = ProxyAppServer.getInstance().getDeliveryMgr().
                getRouteStopForCustomerForDate(customer.getID(),ABSUtil.
                                               fromDateToLong(pickUpDate), -1L);
            if(rs==null)
              tsPickUpRoute.setDataObject(null);
            else
              tsPickUpRoute.setDataObject(rs.getRoute());
            displayReturnInfo(customer, (Route)tsPickUpRoute.getDataObject(), (Date)tsDate.getDataObject());
            
            tsPickUpRoute.setRouteDay(ABSUtil.getABSDayOfWeek(pickUpDate));
          }
          else
          {
            tsPickUpRoute.setDataObject(null);
            txtReturnDate.setDate(null);
            txtReturnRoute.setText(null);
            
            tsPickUpRoute.setRouteDay(-1);
          }
        }
        if (e.getSource() == tsPickUpRoute)
        {
          Date pickUpDate = (Date)tsPickUpDate.getDataObject();
          Customer customer = (Customer)tsCustomer.getDataObject();
          Route pickUpRoute = (Route)tsPickUpRoute.getDataObject();
          
          // Return info is recomputed only when date, customer and route are all set; otherwise
          // the return fields are blanked.
          if(pickUpDate!=null && customer!=null && pickUpRoute!=null)
          {
            displayReturnInfo(customer, pickUpRoute, (Date)tsDate.getDataObject());
          }
          else
          {
            txtReturnDate.setDate(null);
            txtReturnRoute.setText(null);
          }
        }
      }
    }
    catch (ServerArchipelException sae)
    {
      ExceptionHandler.handleWithDialog(sae, "");
    }
    catch (Exception ex)
    {
      ExceptionHandler.handleWithDialog(ex, ex.getMessage());
    }
  }

  /**
   * Sets deliveryDate to the later of tomorrow and the weighing date. Example: if today is the
   * 10th, a weighing date of the 10th gives the 11th and the 15th gives the 15th. If the last-in
   * route has a stop for the customer on that date, its return route is shown. The date moves to
   * the next delivery date for the return route's stop when one exists.
   */
  private void displayReturnInfo(Customer customer, Route lastInRoute, Date weighingDate) throws Exception
  {
    RouteStop rs = null;
    
    Date currentDate = new java.sql.Date(System.currentTimeMillis());
    Date tomorrow = ABSUtil.getDatePlusDays(currentDate,1);
    
    // compareSQLDates is negative when tomorrow comes before the weighing date, and only then is
    // the weighing date used.
    if(ABSUtil.compareSQLDates(tomorrow,weighingDate)<0)
      deliveryDate  = weighingDate;
    else
      deliveryDate  = tomorrow;
    
    if(lastInRoute!=null){
      rs = ProxyAppServer.getInstance().getDeliveryMgr().getRouteStopForCustomerForRoute(
                                                           customer.getID(),lastInRoute.getID(),
                                                           ABSUtil.fromDateToLong(deliveryDate));
      if (rs != null)
      {  
        // The stop is reloaded through genericLoad, and its return route is read from the reloaded
        // object.
        rs = (RouteStop)ProxyAppServer.getInstance().getDeliveryMgr().genericLoad(rs.
            getID(), RouteStop.class);
      }
    }
    if(rs==null)
    {
      // The return route is blanked, but the return date below is still shown as the base delivery
      // date.
      txtReturnRoute.setText(null);
    }
    else
    {
      Route retRoute = rs.getReturnRoute();
      txtReturnRoute.setText(retRoute.getRouteNumber() + " " + retRoute.getDescription());
      
      // Determine return date
      RouteStop retStop = ProxyAppServer.getInstance().getDeliveryMgr().getRouteStopForCustomerForRoute(
                                                                        customer.getID(),retRoute.getID(),
                                                                        ABSUtil.fromDateToLong(deliveryDate));
      // The return route's driving day is converted from ABS to Java day numbering. The customer
      // ID comes from the customer field, not from the parameter.
      if(retStop!=null)
        deliveryDate = ABSUtil.fromLongToDate(ProxyAppServer.getInstance().getContractMgr().
                                              getNextDeliveryDateForRouteStop(ABSUtil.
                                                fromDateToLong(deliveryDate), retStop.getID(),
                                                ABSUtil.fromABSToJavaDayOfWeek(
                                                    (int) retRoute.getDrivingDay().getID()),
                                                ((Customer) tsCustomer.getDataObject()).getID()));

    }
    // Runs on every path, so the return date always shows the latest deliveryDate.
    txtReturnDate.setDate(deliveryDate);
  }

  /**
   * Does nothing unless the application mode is 1, the mode AddAction sets. It copies the field
   * values, status "WN"/"20", the weighing date and the current business unit into the shared
   * ticket.
   */
  public void changeScreenTo(int screenNo) throws Exception
  {
    if (MainApplicationTS.getInstance().getMode() != 1)
      return;
    WeighingTicket wt = (WeighingTicket)MainApplicationTS.getInstance().
        getDataObject();
    wt.setCustomer( (Customer) tsCustomer.getDataObject());
    wt.setEmployee( (Employee) tsEmployee.getDataObject());
    wt.setSoilTicket( ( (TSAppWeighingTicket) MainApplicationTS.getInstance()).
                     isSoilTicket());
    wt.setStatus(ProxyAppServer.getInstance().getDeliveryMgr
                            ().getStatus("WN","20") );
    wt.setWeighingDate((Date) tsDate.getDataObject());
    wt.setProcessBU(ABSSettings.getCurrentBusinessUnit());
    if(isSoilToDeliveryNote())
    {
      wt.setLastInDate((Date)tsPickUpDate.getDataObject());
      wt.setLastInRoute((Route)tsPickUpRoute.getDataObject());
      wt.setDeliveryDate(deliveryDate);
    }
    // A ticket ID of -1 means a new ticket. It also gets the invoice and internal-processing
    // business units and takes the ID returned by addWeighingTicket; any other ID is updated
    // instead.
    if (wt.getID() == -1L)
    {
      wt.setInvoiceBU(ABSSettings.getCurrentBusinessUnit());
      wt.setInternalProcessingBu(ABSSettings.getCurrentBusinessUnit());
      wt.setID(ProxyAppServer.getInstance().getDeliveryMgr().addWeighingTicket(
          wt));
    }
    else
      ProxyAppServer.getInstance().getDeliveryMgr().genericUpdate(wt);
    // Reloading after the save replaces the shared data object with the server's copy.
    MainApplicationTS.getInstance().setDataObject(ProxyAppServer.getInstance().getDeliveryMgr().genericLoad(
                                                      wt.getID(), WeighingTicket.class));
  }

  /**
   * Resets to lookup mode, with only the ticket number enabled and focused and the date set to
   * today. Quit type 2 makes QuitAction shut the application down.
   */
  public void setInitialMode()
  {
    addAction.setEnabled(true);
    modAction.setEnabled(false);
    quitAction.setActionType(2);
    quitAction.setEnabled(true);
    containerAction.setEnabled(true);
    reprintAction.setEnabled(false);
    cancelWtAction.setEnabled(false);
    
    tsTicketNo.setDataObject(null);
    tsTicketNo.setEnabled(true);
    tsTicketNo.setFocused(true);
    
    tsDate.setDataObject(new Date(System.currentTimeMillis()));
    tsDate.setEnabled(false);
    tsCustomer.setDataObject(null);
    tsCustomer.setEnabled(false);
    
    if(isSoilToDeliveryNote())
    {
      tsPickUpDate.setDataObject(null);
      tsPickUpDate.setEnabled(false);
      tsPickUpRoute.setDataObject(null);
      tsPickUpRoute.setEnabled(false);
    }
    if(isSoilToDeliveryNote()){
      tsTransfer.setLightOn(false);
    }
    
    MainApplicationTS.getInstance().setHeaderHilighted(false);
  }

  /**
   * Maps options 1 to 6 to add, modify, cancel, container, reprint and quit; any other number
   * gives null.
   */
  public Action getActionOption(int optionNumber)
  {
    switch (optionNumber)
    {
      case 1:{
        return addAction;
      }
      case 2:{
        return modAction;
      }
      case 3:{
        return cancelWtAction;
      }
      case 4:{
        // The container option is offered only for soil tickets with container recording;
        // otherwise option 4 gives null.
        if( ( (TSAppWeighingTicket) MainApplicationTS.
             getInstance()).containerRecording && ( (TSAppWeighingTicket)
                                                   MainApplicationTS.
                                                   getInstance()).isSoilTicket())
        {
          return containerAction;
        }
        else
        {
          return null;
        }
      }
      case 5:{
        return reprintAction;
      }
      case 6:{
        return quitAction;
      }
      default:{
        return null;
      }
    }
  }
  
  /**
   * Both flags are read from the application on every call, so the result follows its current
   * state.
   */
  private boolean isSoilToDeliveryNote(){
    return ((TSAppWeighingTicket) MainApplicationTS.getInstance()).hasSoilToDeliveryNoteModule && 
                ((TSAppWeighingTicket) MainApplicationTS.getInstance()).isSoilTicket();
  }

  /**
   * Stacks the fields in grid rows. Each display call returns the row it ended on, and the next
   * row follows it.
   */
  protected void jbInit()
  {
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
    
    int rowIndex = 1;
    
    // The section title spans columns 1 to 6.
    if(isSoilToDeliveryNote())
    {
      JABSFaddingLabel titleTicketInfo  = new JABSFaddingLabel();

      titleTicketInfo.setText("Ticket Info");
      titleTicketInfo.setFont(TSSettings.SWING_FONT);

      gridBagPanel.addFilledComponent(titleTicketInfo, rowIndex, 1, 6, 1, GridBagConstraints.HORIZONTAL);
      
      rowIndex++;
    }
    rowIndex = tsTicketNo.display(rowIndex, gridBagPanel, 2);
    if(isSoilToDeliveryNote())
    {
      // The transfer light sits in column 6 of the ticket-number row.
      gridBagPanel.addAnchoredComponent(tsTransfer,rowIndex,6,GridBagConstraints.NORTHWEST);
    }
    
    rowIndex++;
    
    rowIndex = tsDate.display(rowIndex, gridBagPanel, 2);
    rowIndex++;
    rowIndex = tsCustomer.display(rowIndex, gridBagPanel, 3);
    rowIndex++;
    if (ABSSettings.getWorkstationSettings().isWeightRecEmployeeNo())
    {
      rowIndex = tsEmployee.display(rowIndex, gridBagPanel, 3);
      rowIndex++;
    }
    
    if(isSoilToDeliveryNote())
    {
      JABSFaddingLabel titlePickUp = new JABSFaddingLabel();

      titlePickUp.setText("Pick Up and Return");
      titlePickUp.setFont(TSSettings.SWING_FONT);

      gridBagPanel.addFilledComponent(titlePickUp, rowIndex, 1, 6, 1, GridBagConstraints.HORIZONTAL);
      
      JABSFaddingLabel titleReturn = new JABSFaddingLabel();

      titleReturn.setText("Return");
      titleReturn.setFont(TSSettings.SWING_FONT);

      rowIndex++;
      // The return date and route share the pick-up date and route rows, with labels in column 4
      // and values spanning columns 5 and 6.
      rowIndex = tsPickUpDate.display(rowIndex, gridBagPanel);
      JLabel lblReturnDate = new JLabel();
      lblReturnDate.setText("Date");
      lblReturnDate.setFont(TSSettings.TEXT_FIELD_FONT);
      gridBagPanel.addComponent(lblReturnDate,rowIndex,4);
      gridBagPanel.addComponent(txtReturnDate,rowIndex,5,2,1,GridBagConstraints.EAST,GridBagConstraints.BOTH);
      rowIndex++;
      rowIndex = tsPickUpRoute.display(rowIndex, gridBagPanel);
      JLabel lblReturnRoute = new JLabel();
      lblReturnRoute.setText("Route");
      lblReturnRoute.setFont(TSSettings.TEXT_FIELD_FONT);
      gridBagPanel.addComponent(lblReturnRoute,rowIndex,4);
      gridBagPanel.addComponent(txtReturnRoute,rowIndex,5,2,1,GridBagConstraints.EAST,GridBagConstraints.BOTH);
      rowIndex++;
      
    }
    JLabel dummyLabel = new JLabel();
    dummyLabel.setPreferredSize(new Dimension(620, 30));
    // Only the grid panel is added, at the top of a BorderLayout.
    setLayout(new BorderLayout());
    add(gridBagPanel, BorderLayout.NORTH);
  }

  /**
   * Starts a new ticket in mode 1, which changeScreenTo requires. A fresh WeighingTicket becomes
   * the shared data object, and the customer field takes focus. Quit type 7 makes quit return to
   * initial mode instead of shutting down.
   */
  private class AddAction extends ActionTS
  {
    AddAction()
    {
      super(0);
    }

    public void actionPerformed(ActionEvent e)
    {
      MainApplicationTS.getInstance().setMode(1);

      WeighingTicket wt = new WeighingTicket();
      MainApplicationTS.getInstance().setDataObject(wt);

      tsTicketNo.setDataObject(null);
      tsTicketNo.setEnabled(false);

      tsDate.setDataObject(new Date(System.currentTimeMillis()));
      tsDate.setEnabled(ABSSettings.getWorkstationSettings().isWeightChangeDate());

      tsCustomer.setDataObject(null);
      tsCustomer.setEnabled(true);
      tsCustomer.setFocused(true);

      if(isSoilToDeliveryNote())
      {
        tsPickUpDate.setEnabled(true);
        tsPickUpRoute.setEnabled(true);
      }
      setFocusedField(tsCustomer);

      addAction.setEnabled(false);
      modAction.setEnabled(false);
      quitAction.setActionType(7);
      reprintAction.setEnabled(false);
      cancelWtAction.setEnabled(false);
    }
  }

  /**
   * Unlocks the loaded ticket for editing and resets its date to today, but keeps the loaded
   * customer. The date field takes focus when it is editable, otherwise the customer field.
   */
  private class ModifyAction extends ActionTS
  {
    ModifyAction()
    {
      super(1);
    }

    public void actionPerformed(ActionEvent e)
    {
      tsTicketNo.setEnabled(false);
      tsDate.setDataObject(new Date(System.currentTimeMillis()));
      tsDate.setEnabled(ABSSettings.getWorkstationSettings().isWeightChangeDate());
      tsCustomer.setEnabled(true);

      if(isSoilToDeliveryNote())
      {
        tsPickUpDate.setEnabled(true);
        tsPickUpRoute.setEnabled(true);
      }

      addAction.setEnabled(false);
      modAction.setEnabled(false);
      quitAction.setActionType(7);
      reprintAction.setEnabled(false);
      cancelWtAction.setEnabled(false);

      if (tsDate.isEnabled())
      {
        tsDate.setFocused(true);
        setFocusedField(tsDate);
      }
      else
      {
        tsCustomer.setFocused(true);
        setFocusedField(tsCustomer);
      }
    }
  }

  private class QuitAction extends ActionTS
  {
    QuitAction()
    {
      super(2);
    }

    /**
     * Type 7, set by add and modify, cancels the edit by resetting the screen and switching back
     * to type 2. Any other type shuts the application down.
     */
    public void actionPerformed(ActionEvent e)
    {
      if (getActionType() == 7)
      {
        setInitialMode();
        setActionType(2);
      }
      else
      {
        MainApplicationTS.getInstance().shoutDown();
      }
    }
  }

  private class ReprintAction extends ActionTS
  {
    ReprintAction()
    {
      super(4);
    }

    /**
     * printReport(true) runs under a wait cursor, then the screen resets. The finally block
     * restores the cursor even when printing throws.
     */
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        MainApplicationTS.getInstance().setCursor(Cursor.getPredefinedCursor
                                                  (Cursor.WAIT_CURSOR));
        ( (TSAppWeighingTicket) MainApplicationTS.getInstance()).printReport(
            true);
        setInitialMode();
      }
      catch (ServerArchipelException sae)
      {
        ExceptionHandler.handleWithDialog(sae, "");
      }
      catch (Throwable ex)
      {
        ExceptionHandler.handleWithDialog(ex, ex.getMessage());
      }
      finally
      {
        MainApplicationTS.getInstance().setCursor(Cursor.getDefaultCursor());
      }
    }
  }

  private class ContainerAction extends ActionTS
  {
    ContainerAction()
    {
      super(16);
    }

    /**
     * The COM ports are closed before the container dialog opens. When the dialog window is
     * deactivated, the overridden processWindowEvent reopens the ports and the weighing scale.
     */
    public void actionPerformed(ActionEvent e)
    {
      ( (TSAppWeighingTicket) MainApplicationTS.getInstance()).closeComPorts(
          true);
      ContainerInscanDialog dialog = new ContainerInscanDialog(MainApplicationTS.
          getInstance(), null)
      {
        protected void processWindowEvent(WindowEvent e)
        {
          super.processWindowEvent(e);
          if (e.getID() == WindowEvent.WINDOW_DEACTIVATED)
          {
            ( (TSAppWeighingTicket) MainApplicationTS.getInstance()).
                openComPorts();
            ( (TSAppWeighingTicket) MainApplicationTS.getInstance()).
                openWeighingScale();
          }
        }

      };
      dialog.setVisible(true);

    }
  }

  private class CancelWTAction extends ActionTS
  {
    CancelWTAction()
    {
      super(17);
    }

    /**
     * Runs only after a Yes answer. It then sets the shared ticket's status to statusCancelled,
     * saves it with genericUpdate and resets the screen. The cursor is restored in finally whether
     * or not the update succeeds.
     */
    public void actionPerformed(ActionEvent e)
    {
      if (OptionPaneTS.showConfirmDialog(MainApplicationTS.getInstance(),
                                         res.getString("msgAreYouSureToCancel"),
                                         res.getString("Question"),
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.QUESTION_MESSAGE) ==
          JOptionPane.YES_OPTION)
      {
        try
        {
          MainApplicationTS.getInstance().setCursor(Cursor.getPredefinedCursor(
              Cursor.WAIT_CURSOR));

          WeighingTicket wt = (WeighingTicket) MainApplicationTS.getInstance().
              getDataObject();
          wt.setStatus(statusCancelled);

          ProxyAppServer.getInstance().getDeliveryMgr().genericUpdate(wt);
          setInitialMode();
        }
        catch (ServerArchipelException sae)
        {
          ExceptionHandler.handleWithDialog(sae, "");
        }
        catch (Throwable ex)
        {
          ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
        finally
        {
          MainApplicationTS.getInstance().setCursor(Cursor.getDefaultCursor());
        }
      }
    }
  }
}
