/*
 * Modal touch-screen dialog that lists the delivery notes of the batch and client held in
 * PWBSettings, up to eight at a time, with up and down scrolling. Each row pairs a button with the
 * note number and a toggle button showing the note's name and remark. Picking a note stores it in
 * PWBSettings.clientDeliveryNote and closes the dialog; Cancel closes without changing it.
 */
package obvatia.ts.pwb;

import obvatia.ABSTSApplication;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.proxy.ProxyAppServer;
import obvatia.ts.ButtonCancel;
import obvatia.ts.ButtonDown;
import obvatia.ts.ButtonUp;
import obvatia.ts.TSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class DialogSelectClientDeliveryNote extends JDialog implements ActionListener{
	

	ABSResourceBundle res = ABSResourceBundle.getBundle("TSPWB_Res");
	
	/**
	 * A fixed pool of at most eight rows is reused while scrolling; each NoteButton's index is its
	 * note's position in notes, and btnCDN[0]'s index marks the start of the visible window.
	 */
	NoteButton[] btnCDN;
	JToggleButton[] btnCDNDescr;
	ButtonUp btnUp;
	ButtonDown btnDown;
	ButtonCancel btnCancel;
	ArrayList notes;
	int noButtons;
	int noNotes;
	
	
	public DialogSelectClientDeliveryNote(Frame parent){
		super(parent);
		setModal(true);	
		jbInit();
		setTitle(res.getString("Select_Client"));
		// This runs after jbInit because it reads the buttons jbInit builds.
		enableDisableButtons();
		pack();
		ABSTSApplication.centerApplication(this);
	}

	private void jbInit(){		
		SelectionCriteria sc = new SelectionCriteria();
		// PWBSettings.batch and PWBSettings.client must be set before the dialog is created.
		sc.addCondition("batch", SelectionCriteria.EQUAL, PWBSettings.batch.getID(), SelectionCriteria.AND);
		sc.addCondition("client", SelectionCriteria.EQUAL, PWBSettings.client.getID(), SelectionCriteria.AND);
		try{
			notes = ProxyAppServer.getInstance().getPWBMgr().genericGetAll(sc,ClientDeliveryNote.class);
		}catch (Exception e){
			// On failure notes stays null and the dialog opens with no note rows.
			ExceptionHandler.handleWithDialog(e,e.getMessage());	
		}
		// at most 8 notes are shown at once, the rest is reached by scrolling
		noButtons = notes == null ? 0 : Math.min(8, notes.size());
		// The full count, used as the scrolling limit and by getNumberOfCDN.
		noNotes = notes == null ? 0 :	notes.size();
		btnCDN = new NoteButton[noButtons];
		btnCDNDescr = new JToggleButton[noButtons];
		for (int i=0; i < noButtons; i++){
			btnCDN[i] = new NoteButton();
			ClientDeliveryNote cdn = (ClientDeliveryNote)notes.get(i);
			btnCDN[i].setFont(TSSettings.BUTTON_BIG_FONT);
			btnCDN[i].setFocusPainted(false);
			btnCDN[i].setText(cdn.getNoteNumber() + "");
			btnCDN[i].setPreferredSize(new Dimension(300,45));
			btnCDN[i].setClientDeliveryNote(cdn);
			btnCDN[i].setIndex(i);
			btnCDN[i].addActionListener(this);
			
			btnCDNDescr[i] = new JToggleButton();
			btnCDNDescr[i].setSelected(true);
			String text = cdn.getName();
			if (text == null) 
				text = "";
			if (cdn.getRemark() != null 
					&& ! cdn.getRemark().equals(""))
				text = text + "<br>" + cdn.getRemark();
			// The mask drops the alpha byte, so opaque black 0xFF000000 becomes "#000000"; a
			// non-empty remark follows the name on a second line.
			btnCDNDescr[i].setText("<html><font face='Arial' size = 2.2 color=" 
					+ String.format("#%06x", btnCDNDescr[i].getForeground().getRGB() & 0xFFFFFF) + ">" + text + "</font></html>");
			btnCDNDescr[i].setPreferredSize(new Dimension(300,45));
		}

		btnUp = new ButtonUp();
		btnUp.addActionListener(this);
		btnDown = new ButtonDown();
		btnDown.addActionListener(this);
		btnCancel = new ButtonCancel();
		btnCancel.addActionListener(this);		
		
		JPanel panelNotes = new JPanel(new GridLayout(noButtons, 2));
		for (int i=0; i < noButtons; i++){
		panelNotes.add(btnCDN[i]);
		panelNotes.add(btnCDNDescr[i]);
		}
		
		JPanel panelButtons = new JPanel(new GridLayout(3,2));
		panelButtons.add(btnUp);
		panelButtons.add(btnCancel);
		panelButtons.add(btnDown);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelNotes,BorderLayout.CENTER);
		getContentPane().add(panelButtons,BorderLayout.EAST);
	}
	
	private class NoteButton extends JButton{
		
		ClientDeliveryNote cdn;
		int index;
				
		public NoteButton(){
		}
		
		public void setClientDeliveryNote(ClientDeliveryNote c){
			cdn = c;
		}
		
		public ClientDeliveryNote getClientDeliveryNote(){
			return cdn;
		}
		
		public void setIndex(int i){
			index = i;
		}
		
		public int getIndex(){
			return index;
		}		
	}
	
	/**
	 * Up is enabled while the first row is not note 0, and Down while the last row is not the last
	 * note; with 12 notes Down turns off once the first index reaches 4, as the last row then
	 * shows note 11. With no notes btnCDN[0] throws, and the catch leaves both buttons as created.
	 */
	private void enableDisableButtons(){
		try{
			btnUp.setEnabled(btnCDN[0].getIndex() > 0);
			btnDown.setEnabled(btnCDN[noButtons-1].getIndex() < noNotes-1);
		}catch (ArrayIndexOutOfBoundsException e){
		} 
	}
	
	private void actionGoUp(){
		// Moves the window back one note, e.g. rows showing notes 3 to 10 then show 2 to 9; this
		// stays in range because Up is enabled only when the first index is above zero.
		int start = btnCDN[0].getIndex() - 1;
		for (int i=0; i<noButtons; i++){
			ClientDeliveryNote cdn = (ClientDeliveryNote)notes.get(start + i);
			btnCDN[i].setText(cdn.getNoteNumber() + "");
			btnCDN[i].setClientDeliveryNote(cdn);
			btnCDN[i].setIndex(i + start);
			
			String text = cdn.getName();
			if (text == null) 
				text = "";
			if (cdn.getRemark() != null 
					&& ! cdn.getRemark().equals(""))
				text = text + "<br>" + cdn.getRemark();
			btnCDNDescr[i].setText("<html><font face='Arial' size = 2.2 color=" 
					+ String.format("#%06x", btnCDNDescr[i].getForeground().getRGB() & 0xFFFFFF) + ">" + text + "</font></html>");			
		}
		enableDisableButtons();
	}
	
	private void actionGoDown(){
		// Moves the window forward one note; this stays in range because Down is disabled once the
		// last row shows the last note.
		int start = btnCDN[0].getIndex() + 1;
		for (int i=0; i<noButtons; i++){
			ClientDeliveryNote cdn = (ClientDeliveryNote)notes.get(start + i);
			btnCDN[i].setText(cdn.getNoteNumber() + "");
			btnCDN[i].setClientDeliveryNote(cdn);
			btnCDN[i].setIndex(i + start);
			
			String text = cdn.getName();
			if (text == null) 
				text = "";
			if (cdn.getRemark() != null 
					&& ! cdn.getRemark().equals(""))
				text = text + "<br>" + cdn.getRemark();
			btnCDNDescr[i].setText("<html><font face='Arial' size = 2.2 color=" 
					+ String.format("#%06x", btnCDNDescr[i].getForeground().getRGB() & 0xFFFFFF) + ">" + text + "</font></html>");
		}
		enableDisableButtons();
	}
	
	
	
	public void actionPerformed(ActionEvent e){	
		if (e.getSource() == btnCancel){
			dispose();
			return;
		}
		if (e.getSource() == btnUp){
			actionGoUp();
		}
		if (e.getSource() == btnDown){
			actionGoDown();
		}	
		// The description toggle buttons have no listener, so only note buttons reach this branch.
		if (e.getSource() instanceof NoteButton)
		{
			PWBSettings.clientDeliveryNote = ((NoteButton)e.getSource()).getClientDeliveryNote();
			actionClose();
		}
	}
	
	
	/**
	 * Counts all loaded notes, not only those shown; zero if loading failed.
	 */
	public int getNumberOfCDN(){
		return noNotes;
	}

	public void actionClose(){
		dispose();
	}	
}
