/*
 * Modal dialog in which the operator picks a product, with its size and finishing method, from a
 * tabbed product pane for one ID code and client, and can override the item's washing process and
 * colour. showDialog fills the fields and, in modify mode, preselects the item's current product.
 * It then blocks in setVisible until OK or Cancel disposes the dialog, after which the caller
 * reads isOkPressed and the getters. When the user picks a different product in the pane,
 * propertyChange receives the change, resets washing process and colour to that product's defaults
 * and enables OK.
 */
package obvatia.ts.pwb;

import obvatia.bl.customer.Customer;
import obvatia.bl.product.Color;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.TouchScreenButton;
import obvatia.bl.pwb.URIScanInfo;
import obvatia.bl.pwb.UniqueResidentialItemProduct;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JIDCodeField;
import obvatia.scan.JIDCodeLabel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.ts.fields.ColorTS;
import obvatia.ts.fields.WashProcessTS;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class DialogAssignProduct extends JDialog implements ActionListener,PropertyChangeListener {	
	
	private ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	
	/**
	 * The mode sets the title text; only MODE_MODIFY_UNIQUEITEM preselects a product, and only
	 * MODE_GENERATE_LABEL hides the ID code row; any other value makes setMode throw.
	 */
	public final static int MODE_ASSIGN_PRODUCT   	= 1;
	public final static int MODE_MODIFY_UNIQUEITEM  = 2;
	public final static int MODE_GENERATE_LABEL 		= 3; 
	public final static int MODE_ADD_UNKNOWN_ID 		= 4;
	
	private JABSFaddingLabel titleLabel     = new JABSFaddingLabel();
	private JIDCodeLabel lblIDCode				= new JIDCodeLabel();
	private JIDCodeField IDCodeField				= new JIDCodeField();
	private JIDCodeLabel lblClient				= new JIDCodeLabel();
	private JABSRedisplayField txtClient		    = new JABSRedisplayField();
	private JABSFaddingLabel titleProducts       = new JABSFaddingLabel();
	private TabbedPaneProducts tabPaneProducts;
	private JABSFaddingLabel titleSpecificWP				= new JABSFaddingLabel();
	private JABSFaddingLabel titleSpecificColor			= new JABSFaddingLabel();
	private ColorTS tsColor;
	private WashProcessTS tsWashProcess;
	private JABSOKButton btnOk 			    		= new JABSOKButton(false);
	private JABSCancelButton btnCancel    		= new JABSCancelButton(false);
	
	private int mode = 0;
	
	/**
	 * Only the OK button sets this true; showDialog resets it so a reused dialog does not report
	 * an earlier OK.
	 */
	private boolean okPressed = false;
	
	Frame frame;
	
	public DialogAssignProduct(Frame f){
		super(f);
		frame=f;
		tabPaneProducts = new TabbedPaneProducts(4,frame,1);
		// Both override fields are created before initialize because initialize lays them out in
		// the lower panel.
		tsColor = new ColorTS(this);
		tsColor.showButtonAsLabel();
		tsWashProcess = new WashProcessTS(this);
		tsWashProcess.showButtonAsLabel();
		initialize();
		// This replaces the 800x600 set at the end of initialize, so the dialog takes its owner
		// frame's size.
		setSize(f.getSize());
		this.setTitle(f.getTitle());
		this.setLocationRelativeTo(f);
	}
	
	/**
	 * customer and client are dereferenced and must not be null; urip is read in modify mode and
	 * for item overrides and is skipped when null. Any exception, including setMode's
	 * IllegalArgumentException for an unknown mode, is shown with the Error1 text, and the dialog
	 * then does not open because setVisible comes last.
	 */
	public void showDialog(String IDCode, Customer customer, Client client, URIScanInfo urip,int mode){
		try{
			/* reset variables */
			okPressed = false;
			/* load data in the gui */
			IDCodeField.setText(IDCode);
			txtClient.setText(String.valueOf(client.getClientNumber()), client.getName());
			tabPaneProducts.setCustomerID(customer.getID());
			tabPaneProducts.applyEnabledButtonsMaskForClient(client.getID());
			// Clearing first keeps a product chosen in an earlier call from carrying over when no
			// match is found below.
			tabPaneProducts.setSelectedTSB(null);
			if (mode==MODE_MODIFY_UNIQUEITEM){
				tabPaneProducts.setSelectedTSB(urip.getProductID(), urip.getSizeID(),urip.getFinishingMethodID());
			}
			// With nothing selected both override fields are emptied and OK stays disabled until
			// the user picks a product.
			if (tabPaneProducts.getSelectedTSB()==null){
				tsColor.setDataObject(null);
				tsWashProcess.setDataObject(null);
				tabPaneProducts.unSelectTSB();
			}else{
				//as default values put the WP and Color of the product,
				//then "correct" them with the ones configured for the individual article
				tsWashProcess.refreshDataForProduct(tabPaneProducts.getSelectedTSB().getProduct().getID());
				tsColor.setDataObject(tabPaneProducts.getSelectedTSB().getProduct().getColor());
				tsWashProcess.setDataObject(tabPaneProducts.getSelectedTSB().getProduct().getWashingProcess());
				if (urip != null){
					// A failed load of the item is handled on its own, so the dialog still opens
					// with the product's defaults.
					try{
						UniqueResidentialItemProduct uri = (UniqueResidentialItemProduct)ProxyAppServer.getInstance().getPWBMgr().genericLoad(urip.getId(),UniqueResidentialItemProduct.class);
						if (uri.getSpecificWashingProcess() !=null) tsWashProcess.setDataObject(uri.getSpecificWashingProcess());
						if (uri.getSpecificColor() !=null)tsColor.setDataObject(uri.getSpecificColor());
					}catch (Exception ex){ExceptionHandler.handle(ex);}
				}
			}				
			setMode(mode);
			btnOk.setEnabled(tabPaneProducts.getSelectedTSB() != null);
			// The dialog is modal, so this call returns only after OK, Cancel or closing the
			// window disposes it.
			setVisible(true);
		}catch (Exception ex){
			ExceptionHandler.handleWithDialog(ex,res.getString("Error1"));
		}
	}
	
	public void setMode(int mode){
		this.mode = mode;
		
		switch (mode){
			case MODE_ASSIGN_PRODUCT:
				titleLabel.setText(res.getString(" titleLabel_Text"));
				break;
			case MODE_MODIFY_UNIQUEITEM:
				titleLabel.setText(res.getString(" titleLabel_Text1"));
				break;
			case MODE_GENERATE_LABEL:
				titleLabel.setText(res.getString(" titleLabel_Text2"));
				break;
			case MODE_ADD_UNKNOWN_ID:
				titleLabel.setText(res.getString("titleLabel_Text3"));
				break;
			default:
				throw new IllegalArgumentException("Mode "+mode+" unknown !!!");
		}
		lblIDCode.setVisible(mode != MODE_GENERATE_LABEL);
		IDCodeField.setVisible(mode != MODE_GENERATE_LABEL);
	}
			
	
	/**
	 * Disposing ends the blocking setVisible in showDialog; closing the window through its frame
	 * leaves okPressed false.
	 */
	public void actionPerformed(ActionEvent e){
		if (e.getSource() == btnOk){
			okPressed = true;
			dispose();
		}
		
		if (e.getSource() == btnCancel){
			okPressed = false;
			dispose();
		}
	}
	
	private void initialize(){
		
		// Only "selectedTSB" changes from the product pane reach propertyChange.
		tabPaneProducts.addPropertyChangeListener("selectedTSB",this);
		/* configure the gui */
		setModal(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		/* configure title label */
		titleLabel.setFont(UIManager.getFont("ABSTitleLabel.font"));
		
		/* ID CODE field*/
		IDCodeField.setEnabled(false);
		/* lblClient	*/
		lblClient.setText(res.getString("lblClient_Text1"));
		/* TxtClient */
		txtClient.setFont(IDCodeField.getFont());
		txtClient.setPreferredSize(ABSScanSettings.IDCODE_DIMENSION);
		
		
		/* panel Products */
		titleProducts.setText(res.getString("titleProducts_Text"));
		
		
		/* specific defs */
		titleSpecificWP.setText(res.getString("]_Text"));
		titleSpecificColor.setText(res.getString("lblColor_Text"));
		
		/* btnOK*/
		
		btnOk.setText(res.getString("btnOk_Text"));
		btnOk.setHorizontalTextPosition(SwingConstants.CENTER);
		btnOk.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnOk.addActionListener(this);
		btnOk.setFont(ABSScanSettings.BUTTON_FONT);
		
		/* btnCancel */
		btnCancel.setText(res.getString("btnCancel_Text"));
		btnCancel.setHorizontalTextPosition(SwingConstants.CENTER);
		btnCancel.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnCancel.addActionListener(this);
		btnCancel.setFont(ABSScanSettings.BUTTON_FONT);
		// Example: a preferred size of 80x40 becomes 120x40; OK then copies it, so both buttons
		// match, which needs Cancel to be sized first.
		btnCancel.setPreferredSize(new Dimension((int)(btnCancel.getPreferredSize().getWidth()*1.5),(int)btnCancel.getPreferredSize().getHeight()));
		btnOk.setPreferredSize(btnCancel.getPreferredSize());
		
		// The upper panel holds the ID code, client and product pane; the lower panel holds the
		// override fields and the two buttons.
		ABSGridBagPanel gbPanel = new ABSGridBagPanel();
		gbPanel.addComponent(lblIDCode,1,1);
		gbPanel.addComponent(IDCodeField,1,2,2,1);
		
		gbPanel.addComponent(lblClient,2,1);
		gbPanel.addComponent(txtClient,2,2,2,1);
		
		gbPanel.addFilledComponent(titleProducts,3,1,5,1,GridBagConstraints.HORIZONTAL);
		gbPanel.addFilledComponent(tabPaneProducts,4,1,5,7,GridBagConstraints.BOTH);
		
		ABSGridBagPanel gbPanel1 = new ABSGridBagPanel();
		gbPanel1.addFilledComponent(titleSpecificWP,1,1,3,1,GridBagConstraints.HORIZONTAL);
		gbPanel1.addFilledComponent(titleSpecificColor,1,4,5,1,GridBagConstraints.HORIZONTAL);
		
		tsWashProcess.setName("");
		tsWashProcess.display(2,   gbPanel1,1,false);
		
		tsColor.setName("");
		tsColor.display(2,4,   gbPanel1,1,false);
		
		gbPanel1.addComponent(btnCancel,2,7,1,2,GridBagConstraints.NORTH,GridBagConstraints.NONE);
		gbPanel1.addComponent(btnOk,2,8,1,2,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE);
		gbPanel1.addFilledComponent(Box.createVerticalStrut(15),3,1,7,1,GridBagConstraints.HORIZONTAL);
		
		
		getContentPane().add(titleLabel,BorderLayout.NORTH);
		getContentPane().add(gbPanel, BorderLayout.CENTER);
		getContentPane().add(gbPanel1, BorderLayout.SOUTH);
		pack();
		setSize(800,600);
	}
	
	
	/**
	 * A null new value, meaning the selection was cleared, leaves the fields and the OK button as
	 * they are. If refreshing the washing-process list fails, the error is shown but the product's
	 * defaults are still set.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		if (evt.getSource()==tabPaneProducts){
			TouchScreenButton tsb = (TouchScreenButton)evt.getNewValue();
			if (tsb !=null) {
				//as default values put the WP and Color of the product
				try {
				tsWashProcess.refreshDataForProduct(tsb.getProduct().getID());
				}catch (Exception ex) {
					ExceptionHandler.handleWithDialog(ex,res.getString("Error1"));
				}
				tsWashProcess.setDataObject(tsb.getProduct().getWashingProcess());
				tsColor.setDataObject(tsb.getProduct().getColor());
				btnOk.setEnabled(true);
			}
		}
	}
	
	public boolean isOkPressed(){
		return okPressed;
	}
	
	/**
	 * These three getters need a selected product; OK is enabled only when one is selected, so
	 * call them after isOkPressed returns true.
	 */
	public Product getProduct(){
		return tabPaneProducts.getSelectedTSB().getProduct();
	}
	
	public SizeDefinition getSizeDefinition(){
		return tabPaneProducts.getSelectedTSB().getSizeDefinition();
	}
	
	public FinishingMethod getFinishingMethod(){
		return tabPaneProducts.getSelectedTSB().getFinishingMethod();
	}

	
	/**
	 * @return the WP object
	 */
	public WashingProcess getWashingProcessObject(){
		return (WashingProcess)tsWashProcess.getDataObject();
	}
	
	/**
	 * @return specific WP
	 */
	public WashingProcess getWashingProcess(){
		// Returns only a real override: if the product's washing process has ID 7, choosing 7
		// gives null and choosing 9 gives that object. The field must hold a value.
		WashingProcess wp = (WashingProcess)tsWashProcess.getDataObject();
		if (wp.getID()==getProduct().getWashingProcess().getID()) {
			return null;
		} else {
			return wp;
		}
	}

	/**
	 * @return specific Color
	 */
	public Color getColor(){
		// Same rule as getWashingProcess: null when the chosen colour has the product's colour ID,
		// otherwise the chosen colour.
		Color c = (Color)tsColor.getDataObject();
		if (c.getID()==getProduct().getColor().getID()) {
			return null;
		} else {
			return c;
		}
	}

}
