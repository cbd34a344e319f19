/*
 * Lets the user pick a weighing category for a customer. It lists only categories that are active,
 * whose customer link is active today, and that are marked for soiled weighing in soil mode or
 * clean weighing otherwise. The five-argument populate fetches the customer's links for a given
 * process business unit, narrowed by an invoice business unit when an activity is given. It then
 * fills the inherited table model and selects the first row. getDataArrayForSelection builds the
 * same kind of list from the current business unit, and both read the customer field, which must
 * be set beforehand.
 */
package obvatia.ts.search;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.WeighingCategoryPerCustomer;
import obvatia.bl.product.Activity;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Cursor;
import java.awt.Frame;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

public class DialogFindWeighingCategory extends DialogFindPOCodeMLDescription {
    
    private ABSResourceBundle res = ABSResourceBundle.getBundle("TSGeneral_Res");
    private Customer customer;
    /**
     * Fixed at construction; true keeps only soiled-weight links, false keeps only clean-weight
     * links.
     */
    private boolean soil;
    
    /** Creates a new instance of DialogFindWeighingCategory */
    public DialogFindWeighingCategory(Frame parent, boolean soil) {
        super(parent);
        this.soil = soil;
        setTitleDialog(res.getString("Find_Weighing"));
    }
    
    /**
     * Stores the customer first because getDataArrayForSelection reads it, then refreshes through
     * the inherited single-argument populate with null criteria.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
        populate(null);
    }
    
    public void populate(Customer customer,long processBU_id, Activity activity, boolean checkSoilTransferToClean, boolean transferToClean) {
        this.customer = customer;
        try {
            // -1 means no invoice business unit. It stays -1 without an activity, and a lookup
            // that returns -1 also falls back to the two-key query below.
            long invoiceBUID=-1;
            if(activity!=null) invoiceBUID = ProxyAppServer.getInstance().getCustomerMgr().getInvoiceBUForActivity(customer.getID(),activity.getID());
            
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            ArrayList dataArray = new ArrayList();
            ArrayList data = new ArrayList();
            
            if(invoiceBUID==-1) data = ProxyAppServer.getInstance().getContractMgr().getAllWeighingCategoryPerCustomersByBU(customer.getID(),processBU_id);
            else data = ProxyAppServer.getInstance().getContractMgr().getAllWeighingCategoryPerCustomersByBU(customer.getID(),processBU_id,invoiceBUID);
            
            if (data != null && data.size()!=0) {
                Date today = new Date(System.currentTimeMillis());
                Iterator it = data.iterator();
                while (it.hasNext()) {
                    WeighingCategoryPerCustomer wc = (WeighingCategoryPerCustomer)it.next();
                    // An entry is added at most once, since the soil branch and the clean branch
                    // need opposite values of soil.
                    if(wc.getWeighingCategory() !=null && wc.getWeighingCategory().isActive() && wc.isActive(today)) {
                        if (wc.isWeightSoiled()  && soil)  {
                            // With this check on, invoice method 4 separates transfer-to-clean
                            // links. For example, in soil mode with transferToClean true, a link
                            // with method 4 is listed and one with method 2 is not; with
                            // transferToClean false it is the reverse.
                            if (checkSoilTransferToClean) {
                                if (transferToClean && wc.getInvoiceMethod()==4)dataArray.add(wc.getWeighingCategory());
                                if (!transferToClean && wc.getInvoiceMethod()!=4)dataArray.add(wc.getWeighingCategory());
                                
                            } else dataArray.add(wc.getWeighingCategory());
                        }
                        if (wc.isWeightClean() && !soil)  dataArray.add(wc.getWeighingCategory());
                    }
                }
            }
            
            // Replaces the table content even when nothing matched, leaving it empty; the first
            // row is preselected only when there are rows.
            tableModel.setDataArray(dataArray);
            if (tableModel.getRowCount() > 0)
                table.setRowSelectionInterval(0,0);
            
        }catch(ServerArchipelException sae) {
            ExceptionHandler.handleWithDialog(sae, "");
        }catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
            
        } finally {
            // Runs on every path, including when the invoice-unit lookup fails before the wait
            // cursor was set.
            setCursor(Cursor.getDefaultCursor());
        }
    }
    
    
    /**
     * Needs setCustomer first because customer.getID() is read. The list comes from the current
     * business unit with flags true and false, and is filtered by activity and soil mode like
     * populate, without the null-category and invoice-method checks.
     */
    protected ArrayList getDataArrayForSelection(SelectionCriteria sc) throws Exception {
        if (sc == null) sc = new SelectionCriteria();
        Date today = new Date(System.currentTimeMillis());
        sc.addCondition("customer_id", SelectionCriteria.EQUAL, customer.getID(), SelectionCriteria.AND);
        if(soil)sc.addCondition("weightsoil", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        else sc.addCondition("weightclean", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        ArrayList wCategPerCust =  ProxyAppServer.getInstance().getContractMgr().getAllWeighingCategoryPerCustomersByBU(customer.getID(), ABSSettings.getCurrentBusinessUnit().getID(), true, false);
        ArrayList wCateg = new ArrayList();
        
        if(wCategPerCust != null && wCategPerCust.size() != 0) {
            Iterator it = wCategPerCust.iterator();
            WeighingCategoryPerCustomer wcpc;
            while(it.hasNext()) {
                wcpc = (WeighingCategoryPerCustomer) it.next();
                if(wcpc.getWeighingCategory().isActive() && wcpc.isActive(today)){
                    if(wcpc.isWeightSoiled() && soil)wCateg.add(wcpc.getWeighingCategory());
                    if(wcpc.isWeightClean() && !soil)wCateg.add(wcpc.getWeighingCategory());
                }
            }
        }
        return wCateg;
    }
    
}
