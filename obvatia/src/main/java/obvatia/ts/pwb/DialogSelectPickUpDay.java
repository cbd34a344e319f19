/*
 * Modal dialog offering seven day buttons, from six days ago up to today, from which a pick up
 * date is chosen for the customer in PWBSettings. Only days whose weekday is one of the customer's
 * delivery days are enabled, and the one matching the batch's current pick up date from the server
 * is highlighted. Clicking an enabled day writes its date into the PickUpDayTS passed to the
 * constructor and closes the dialog; Cancel closes without changing it.
 */
package obvatia.ts.pwb;

import obvatia.bl.customer.Day;
import obvatia.bl.pwb.BatchPickUp;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.ButtonCancel;
import obvatia.ts.TSSettings;
import obvatia.ts.fields.PickUpDayTS;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class DialogSelectPickUpDay extends JDialog implements ActionListener{
	
	BatchPickUp batchpickup;
	PickUpDayTS pickupdayTS;
	ButtonCancel btnCancel;
	ArrayList allTheDays;
	DayButton[] btnDay;
	int index;
	
	
	public DialogSelectPickUpDay(Frame parent,PickUpDayTS pickupdayTS){
		super(parent);
		setModal(true);
		this.pickupdayTS = pickupdayTS;
		batchpickup = batchpickup;
		index = index;
		this.setLocationRelativeTo(parent);
		jbInit();
		setTitle("Select Pick Up Day");
		pack();			
		
	}
	
	private void jbInit(){
		Date currentDate = new Date(System.currentTimeMillis());
		int dayOfWeek = ABSUtil.getABSDayOfWeek(currentDate);
		btnDay = new DayButton[7];
		
		int typeOfMerchandise = 5;
		ArrayList deliveryDays = new ArrayList();
		try{
			// If loading fails the list stays empty, so every day button ends up disabled.
			deliveryDays = ProxyAppServer.getInstance().getPWBMgr().loadCustomerDeliveryDays(PWBSettings.customer.getID(),typeOfMerchandise);
		}catch (Exception e){
			ExceptionHandler.handleWithDialog(e,e.getMessage());
		}
		
		ArrayList deldays = new ArrayList();
		for(int i=0; i<deliveryDays.size(); i++){
			// The day numbers are stored as Integer so that contains below can match the boxed
			// int.
			deldays.add(Integer.valueOf(((Day) deliveryDays.get(i)).getDayNumber()));
		}
		
		long languageID = ProxyAppServer.getInstance().getSysUserProfile().getLanguage().getID();
		ArrayList dayDescriptions = new ArrayList();
		try{
			dayDescriptions = ProxyAppServer.getInstance().getPWBMgr().determineDayDescriptionsForBPU(languageID);
		}catch (Exception e){
			ExceptionHandler.handleWithDialog(e,e.getMessage());
		}

		JPanel panelDays = new JPanel(new GridLayout(7,2));
		for (int i=0; i<7; i++)
		{			
			btnDay[i]=new DayButton();
			btnDay[i].setFont(TSSettings.BUTTON_BIG_FONT);
			btnDay[i].setFocusPainted(false);
			// i runs from 0 to 6, so the dates run from today minus 6 to today.
			Date date = ABSUtil.getDatePlusDays(currentDate, i - 6);
			// The description index is (dayOfWeek + i) % 7, e.g. dayOfWeek 3 with i 5 gives 1;
			// with no descriptions only the date is shown.
			btnDay[i].setText("" + (dayDescriptions.isEmpty() ? "" : dayDescriptions.get((dayOfWeek + i) % 7)) + " " + date);
			btnDay[i].setPreferredSize(new Dimension(300,45));
			btnDay[i].setBatchPickUpDate(date);
			btnDay[i].addActionListener(this);
			// only the customer's delivery days can be chosen
			if(deldays.contains((dayOfWeek + i) % 7 + 1)){
				// The delivery day number checked is one more than the description index, so index
				// 1 is checked as day 2.
				btnDay[i].setEnabled(true);
				Date tsPickUpDayDate = null;
				try {
					// The batch's pick up date is fetched for each enabled day, and the button
					// with the same date gets the 00FF00 background.
					tsPickUpDayDate = ABSUtil.fromLongToDate(ProxyAppServer.getInstance().getPWBMgr().determinePickUpDateForBPU(PWBSettings.batch.getID(),
							PWBSettings.customer.getID()));
				} catch (Exception ex) {
					ExceptionHandler.handleWithDialog(ex,ex.getMessage());
				}
				if(ABSUtil.compareSQLDates(btnDay[i].getBatchPickUpDate(),tsPickUpDayDate)==0){
					btnDay[i].setBackground(ABSUtil.getColorFromHexaValue("00FF00"));		
				}
			}
			else{
				btnDay[i].setEnabled(false);
				// Days that are not delivery days are disabled and get the C0C0C0 background.
				btnDay[i].setBackground(ABSUtil.getColorFromHexaValue("C0C0C0"));
			}
			panelDays.add(btnDay[i]);
		}
		
		if(deliveryDays.size() > 0 ){
			for (int i=0;i<7;i++){
			}
		}
	
		// With seven rows and only Cancel added, the button takes one seventh of the panel's
		// height.
		JPanel panelButtons = new JPanel(new GridLayout(7,2));
		btnCancel = new ButtonCancel();
		btnCancel.addActionListener(this);
		panelButtons.add(btnCancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelDays,BorderLayout.CENTER);
		getContentPane().add(panelButtons,BorderLayout.EAST);
	}
	
	private class DayButton extends JButton{
		
		BatchPickUp batchpickup;
		int index;
		Date pickupdate;
		
		public DayButton(){
		}
		
		public void setBatchPickUp(BatchPickUp b){
			batchpickup = b;
		}
		
		public BatchPickUp getBatchPickUp(){
			return batchpickup;
		}
		public void setBatchPickUpDate(Date d){
			pickupdate = d;
		}
		
		public Date getBatchPickUpDate(){
			return pickupdate;
		}
		
		public void setIndex(int i){
			index = i;
		}
		
		public int getIndex(){
			return index;
		}		
	}
	
	
	public void actionPerformed(ActionEvent e){	
		if (e.getSource() == btnCancel){
			dispose();
			return;
		}
		if (e.getSource() instanceof DayButton)
		{
			// The chosen date is passed to the field given to the constructor before the dialog
			// closes.
			pickupdayTS.setDataObject(((DayButton)e.getSource()).getBatchPickUpDate());
			((DayButton)e.getSource()).setBackground(ABSUtil.getColorFromHexaValue("00FF00"));
			dispose();
		}
	}

}
