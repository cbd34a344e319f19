/*
 * Searches weighing tickets for soil or clean mode, using footer toggle buttons to choose a date
 * range (today, yesterday, older, future) and a status set (in progress or all). Each selection
 * change, and each showing of the dialog, rebuilds a SelectionCriteria and a status list from the
 * buttons and passes the criteria to the inherited populate. getDataArrayForSelection sends the
 * criteria it receives, together with the current status list, to the delivery manager. The
 * statuses list is state shared by buildSelectionCriteria, which fills it, and
 * getDataArrayForSelection, which reads it. The Older and All buttons disable each other, so older
 * tickets can be searched only with the in-progress status.
 */
package obvatia.ts.search;

import obvatia.models.delivery.TSWeighingTicketTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.IABSTableModel;
import obvatia.ts.DialogFind;
import obvatia.ts.ToggleButtonTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DialogFindWeighingTicket extends DialogFind implements ItemListener {
    // assigned in createAddFooterPanel, which runs during the super constructor
    private ABSResourceBundle res;
    private ToggleButtonTS btnToday;
    private ToggleButtonTS btnYesterday;
    private ToggleButtonTS btnOlder;
    private ToggleButtonTS btnFuture;
    private ToggleButtonTS btnInProgress;
    private ToggleButtonTS btnAll;
    private boolean soil;
    /**
     * Status codes sent with the criteria; replaced by buildSelectionCriteria and read by
     * getDataArrayForSelection.
     */
    private ArrayList statuses;
    
    
    
    /** Creates a new instance of DialogFindWeighingTicket */
    public DialogFindWeighingTicket(Frame parent, boolean soil) {
        super(parent, 239);
        setTitleDialog(res.getString("Find_Weighing_Ticket"));
        // Created only after super returns. No item event reaches itemStateChanged during
        // construction, because the initial selections are made before the listeners are added.
        statuses = new ArrayList();
        this.soil = soil;
        actionSort.setAsc(false);
    }
    
    public void setVisible(boolean visible) {
        // Resets to Today and In progress on every show; selecting In progress also deselects All,
        // which re-enables Older through itemStateChanged. The explicit populate is needed because
        // setSelected fires no item event when a button is already selected, so nothing else would
        // refresh the table.
        if (visible) {
            btnToday.setSelected(true);
            btnInProgress.setSelected(true);
            populate(buildSelectionCriteria());
            
        }
        super.setVisible(visible);
    }
    
    
    protected IABSTableModel createTableModel() {
        return new TSWeighingTicketTableModel();
    }
    
    /**
     * Six columns map model indices 0 to 5 in order, with widths from 100 to 300.
     */
    protected TableColumnModel createTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 150));
        tcm.addColumn(new TableColumn(1, 200));
        tcm.addColumn(new TableColumn(2, 300));
        tcm.addColumn(new TableColumn(3, 100));
        tcm.addColumn(new TableColumn(4, 150));
        tcm.addColumn(new TableColumn(5, 150));
        return tcm;
    }
    
    /**
     * statuses must already hold the codes for the current buttons; buildSelectionCriteria fills
     * it before populate receives its result.
     */
    protected ArrayList getDataArrayForSelection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getDeliveryMgr().getAllWeighingTicketsForTSSearchField(sc, statuses);
    }
    
    
    protected JPanel createAddFooterPanel() {
        res = ABSResourceBundle.getBundle("TSGeneral_Res");
        JPanel panel = new JPanel();
        btnToday = new ToggleButtonTS();
        btnToday.setText(res.getString("btnToday_Text"));
        btnToday.setMaximumSize(new Dimension(130, 55));
        // Selected before the listener is added, so this default does not trigger a populate while
        // statuses is still null.
        btnToday.setSelected(true);
        btnToday.addItemListener(this);
        
        btnYesterday = new ToggleButtonTS();
        btnYesterday.setText(res.getString("btnYesterday_Text"));
        btnYesterday.setMaximumSize(new Dimension(130, 55));
        btnYesterday.addItemListener(this);
        
        btnOlder = new ToggleButtonTS();
        btnOlder.setText(res.getString("btnOlder_Text"));
        btnOlder.setMaximumSize(new Dimension(130, 55));
        btnOlder.addItemListener(this);
        
        btnFuture = new ToggleButtonTS();
        btnFuture.setText(res.getString("btnFuture_Text"));
        btnFuture.setMaximumSize(new Dimension(130, 55));
        btnFuture.addItemListener(this);
        
        btnInProgress = new ToggleButtonTS();
        btnInProgress.setText(res.getString("btnInProgress_Text"));
        btnInProgress.setMaximumSize(new Dimension(130, 55));
        btnInProgress.setSelected(true);
        btnInProgress.addItemListener(this);
        
        btnAll = new ToggleButtonTS();
        btnAll.setText(res.getString("btnAll_Text"));
        btnAll.setMaximumSize(new Dimension(130, 55));
        btnAll.addItemListener(this);
        
        
        Box box = Box.createHorizontalBox();
        box.add(btnToday);
        box.add(btnYesterday);
        box.add(btnOlder);
        box.add(btnFuture);
        // Glue and a 75 by 55 rigid area separate the four date buttons from the two status
        // buttons.
        box.add(Box.createHorizontalGlue());
        box.add(Box.createRigidArea(new Dimension(75, 55)));
        box.add(btnInProgress);
        box.add(btnAll);
        
        panel.setLayout(new BorderLayout());
        panel.add(box, BorderLayout.CENTER);
        
        // Each group allows at most one selected button, and the defaults above select one in
        // each, so one date filter and one status set apply.
        ButtonGroup dateGroup = new ButtonGroup();
        dateGroup.add(btnToday);
        dateGroup.add(btnYesterday);
        dateGroup.add(btnOlder);
        dateGroup.add(btnFuture);
        
        ButtonGroup statusGroup = new ButtonGroup();
        statusGroup.add(btnInProgress);
        statusGroup.add(btnAll);
        
        return panel;
    }
    
    /**
     * Selecting Older disables All, and deselecting it re-enables All; All does the same to Older.
     * These checks run before the early return, so they see both halves of a switch. Only the
     * SELECTED half triggers a populate, which gives one refresh per button change.
     */
    public synchronized void itemStateChanged(ItemEvent e) {
        if (e.getSource() == btnOlder)
            btnAll.setEnabled(e.getStateChange() == ItemEvent.DESELECTED);
        if (e.getSource() == btnAll)
            btnOlder.setEnabled(e.getStateChange() == ItemEvent.DESELECTED);
        if (e.getStateChange() == ItemEvent.DESELECTED) return;
        populate(buildSelectionCriteria());
    }
    
    private SelectionCriteria buildSelectionCriteria() {
        SelectionCriteria sc = new SelectionCriteria();
        // The date condition comes from the selected date button; if none is selected, no date
        // condition is added.
        if (btnToday.isSelected())
            sc.addCondition("weighingDate", SelectionCriteria.EQUAL, new Date(System.currentTimeMillis()), SelectionCriteria.AND);
        else if (btnYesterday.isSelected())
            sc.addCondition("weighingDate", SelectionCriteria.EQUAL, new Date(System.currentTimeMillis() - 1000L * 60L * 60L * 24L), SelectionCriteria.AND);
        else if (btnOlder.isSelected())
            sc.addCondition("weighingDate", SelectionCriteria.LESS, new Date(System.currentTimeMillis() - 1000L * 60L * 60L * 24L), SelectionCriteria.AND);
        else if (btnFuture.isSelected())
            sc.addCondition("weighingDate", SelectionCriteria.GREATER, new Date(System.currentTimeMillis()), SelectionCriteria.AND);
        // soilTicket matches the mode given at construction, and origin is fixed at 1.
        sc.addCondition("soilTicket", SelectionCriteria.EQUAL, soil, SelectionCriteria.AND);
        sc.addCondition("origin", SelectionCriteria.EQUAL, 1, SelectionCriteria.AND);
        // In progress gives statuses 20 only, and All gives 20 and 30. The list is cleared before
        // refilling so codes do not pile up across calls; if neither button is selected, the
        // previous contents stay.
        if (btnInProgress.isSelected()) {
            statuses.clear();
            statuses.add("20");
        }
        if (btnAll.isSelected()) {
            statuses.clear();
            statuses.add("20");
            statuses.add("30");
        }
        
        
        return sc;
    }
    
}
