/*
 * Builds an on-screen touch keypad and types its key presses into whichever IKeyFieldNewTS is
 * currently attached. The constructor lays out digit, letter and control buttons on a grid, chosen
 * by the keypad type, and routes every button to actionPerformed. setInputTextField swaps the
 * target field and moves the focus flags between the old and new field. Character, space and
 * backspace keys edit the field's text directly. The login button instead locks the field's keypad
 * use and forwards the event to the listeners registered through addActionListener.
 */
package obvatia.ts.newts;

import obvatia.swing.ABSGridBagPanel;
import obvatia.ts.UI.ButtonBkSpaceUI;
import obvatia.ts.UI.ButtonKeyPadUI;
import obvatia.ts.UI.ButtonSpaceUI;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class KeypadNewTS extends ABSGridBagPanel implements ActionListener {
  
  private ButtonSpaceUI btnSpace;
  private ButtonBkSpaceUI btnBkSpace;
  private ButtonKeyPadUI btnLogin;
  
  private ABSGridBagPanel keypad;
  
  /**
   * Field that receives the typed text; while null, only the login button has any effect.
   */
  private transient IKeyFieldNewTS inputTextField;
  
  private boolean password = false;
  
  /**
   * Working copy of the field text; it is reloaded from the field before each edit, so changes
   * made elsewhere are kept.
   */
  private String strValue = "";
  
  /**
   * Only the login button's events reach these listeners; a listener added twice is called twice.
   */
  private transient ArrayList<ActionListener> listeners  = new ArrayList<ActionListener>(); 
    
  public KeypadNewTS(String loginText, Color bkg) {
    this(loginText, bkg, IKeyFieldNewTS.KEYPAD_TYPE_DEFAULT);  	
  }
  
  /**
   * Any keyPadType other than KEYPAD_TYPE_NUMBERS_POSITIVE_ONLY falls through to the full default
   * layout.
   */
  public KeypadNewTS(String loginText, Color bkg, int keyPadType) {   
    keypad = new ABSGridBagPanel();
    int row = 1;
    int col = 1;
    ButtonKeyPadUI[] btnChars = new ButtonKeyPadUI[9];
    for (int i = 1; i < 10; i++) {
      // Adding 48 gives the ASCII codes of '1' to '9', so btnChars[i-1] holds digit i and '0' gets
      // its own button below.
      btnChars[i-1] = new ButtonKeyPadUI((char)(i + 48));
      btnChars[i-1].addActionListener(this);
      btnChars[i-1].setFocusPainted(false);
      // Buttons are not focusable, so tapping them never takes focus away from the field or the
      // keypad.
      btnChars[i-1].setFocusable(false);
    } 
    ButtonKeyPadUI btnChar0 = new ButtonKeyPadUI('0');
    btnChar0.addActionListener(this);
    btnChar0.setFocusPainted(false);
    btnChar0.setFocusable(false);
    btnBkSpace = new ButtonBkSpaceUI();
    btnBkSpace.setFocusPainted(false);
    btnBkSpace.setFocusable(false);
    btnBkSpace.addActionListener(this);
    btnLogin = new ButtonKeyPadUI(loginText);
    btnLogin.setFocusPainted(false);
    btnLogin.setFocusable(false);
    // Binds the Enter key to the action name "enter" on the login button, both while it is in the
    // focused window and when it is an ancestor of the focused component.
    btnLogin.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
    btnLogin.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
    btnLogin.addActionListener(this);
    
    switch (keyPadType) {
      case IKeyFieldNewTS.KEYPAD_TYPE_NUMBERS_POSITIVE_ONLY :
        // Numeric layout is a five-column grid: row 1 holds 1 to 5, row 2 holds 6 to 9 and then 0,
        // and row 3 holds backspace over columns 1 to 2 and login over columns 3 to 5.
        for (int i = 1; i < 6; i++) {
          keypad.addComponent(btnChars[i-1], row, col++, 1, 1);
        }
        row++;
        col =  1;
        for (int i = 6; i < 10; i++) {
          keypad.addComponent(btnChars[i-1], row, col++, 1, 1);
        }
        keypad.addComponent(btnChar0, row, col++, 1, 1);
        row++;
        col =  1;
        keypad.addComponent(btnBkSpace, row, col, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2));
        keypad.addComponent(btnLogin,   row, col+2, 3, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,2,2,2));      
        row++;
        col =  1;       
        break;
      case IKeyFieldNewTS.KEYPAD_TYPE_DEFAULT :
      default :
        for (int i = 1; i < 10; i++) {
          keypad.addComponent(btnChars[i-1], row, col++, 1, 1);
        }
        keypad.addComponent(btnChar0, row, col++, 1, 1);
        ButtonKeyPadUI btnPoint = new ButtonKeyPadUI('.');
        btnPoint.setFocusPainted(false);
        btnPoint.setFocusable(false);
        btnPoint.addActionListener(this);
        keypad.addComponent(btnPoint, row, col++, 1, 1);
        row++;
        col =  1;
        // Adding 65 gives 'A' onward: row 2 holds A to K and row 3 holds L to V, eleven keys each,
        // matching the eleven digit and point keys of row 1.
        for (int i = 0; i < 11; i++) {
          ButtonKeyPadUI btnChar = new ButtonKeyPadUI((char)(i + 65));
          btnChar.addActionListener(this);
          btnChar.setFocusPainted(false);
          btnChar.setFocusable(false);
          keypad.addComponent(btnChar, row, col++, 1, 1);
        }
        row++;
        col =  1;
        for (int i = 11; i < 22; i++) {
          ButtonKeyPadUI btnChar = new ButtonKeyPadUI((char)(i + 65));
          btnChar.setFocusPainted(false);
          btnChar.setFocusable(false);
          btnChar.addActionListener(this);
          keypad.addComponent(btnChar, row, col++, 1, 1);
        }
        row++;
        col =  1;
        for (int i = 22; i < 26; i++) {
          ButtonKeyPadUI btnChar = new ButtonKeyPadUI((char)(i + 65));
          btnChar.setFocusPainted(false);
          btnChar.setFocusable(false);
          btnChar.addActionListener(this);
          keypad.addComponent(btnChar, row, col++, 1, 1);
        }
        btnSpace = new ButtonSpaceUI("Space");
        btnSpace.setFocusPainted(false);
        btnSpace.setFocusable(false);
        btnSpace.addActionListener(this);        
          
        // With W to Z in columns 1 to 4, space takes columns 5 to 6 and col becomes 6, so
        // backspace lands at col+1=7 to 8 and login at col+3=9 to 11.
        keypad.addComponent(btnSpace, row, col++, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2));
        keypad.addComponent(btnBkSpace, row, col+1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,2));      
        keypad.addComponent(btnLogin, row, col+3, 3, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,2,2,2));      
        break;
    }
    keypad.setBackground(bkg);
    addFilledComponent(keypad, 2, 1, 2, 1, GridBagConstraints.HORIZONTAL);
    setBackground(bkg);
  }
    
  
  public void setInputTextField(IKeyFieldNewTS input) {  
    // Only when the field is being cleared with null does the old field get keypad use back;
    // switching to another field leaves it as it was.
    if (inputTextField != null) {
      inputTextField.setFocused(false);
      if (input == null) {
        inputTextField.setKeyPadAllowed(true);
      }
    }  
    inputTextField = input;
    if (input == null) return;
    password = false;   
    strValue = inputTextField.getText();
    if (strValue == null) {
      strValue = "";
    }
    inputTextField.requestFocus();
    inputTextField.setFocused(true); 
    this.requestFocus();
  }
  
  public void addActionListener(ActionListener al) {
    listeners.add(al);
  }
  
  public void setLoginBtnEnable(boolean enabled) {
    btnLogin.setEnabled(enabled);
  }
  
  /** Action performed by the button
   *
   * @param e User activated the action
   */
  public void actionPerformed(ActionEvent e) {
    // Login is checked first and returns early, because btnLogin is a ButtonKeyPadUI and would
    // otherwise append its character below.
    if (e.getSource() == btnLogin) {
      if (inputTextField != null) {
        inputTextField.setKeyPadAllowed(false);
      }
      for(ActionListener l : listeners) {
        l.actionPerformed(e);
      }
      return;
    }
    if (inputTextField != null && inputTextField.isEnabled()) {
      strValue = inputTextField.getText();
      if (e.getSource() == btnBkSpace) {
        String text = inputTextField.getText();
        // Backspace on empty text does nothing.
        if (text.length() > 0) {
          strValue = text.substring(0, text.length()-1);
          inputTextField.setText(strValue);
        }
      }
      if (e.getSource() == btnSpace) {
        strValue += " ";
        inputTextField.setText(strValue);
      }            
      if (e.getSource() instanceof ButtonKeyPadUI) {
        ButtonKeyPadUI btnChar = (ButtonKeyPadUI)e.getSource();
        strValue += String.valueOf(btnChar.getChar());
        inputTextField.setText(strValue);
      }
    }
    requestFocus();
  }  
  
  
}
