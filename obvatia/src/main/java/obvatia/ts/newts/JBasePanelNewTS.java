package obvatia.ts.newts;

import obvatia.swing.ABSGridBagPanel;
import obvatia.ts.KeypadNumeric;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

/** Baseclass to build a screen of the TS 
 * The screen is devided in parts. You put a JPanel in each part.
 * The north toolbar is placed on top with a line bar below it,
 * the south toolbar is placed at the bottom with a line bar above it.
 */
public abstract class JBasePanelNewTS extends JPanel implements IScreenTSNewTS, ActionListener  {
	
	/** Sets which screen you are on */
	private int screenNumber;
	
	/** Reference to the main application, to set the title, the logged state
	 * or to show or add another screen */
	private transient IMainApplicationNewTS	parentTS;
	
	/** Panel on the top containing the north toolbar */	
	private JPanel northPanel;
	/** Panel on the middel containing the main contents */	
	private JPanel centerPanel;
	/** Panel on the bottom containing the bottom buttons */
	private ABSGridBagPanel southPanelGBP;
	/**
	 * Must be set with setSouthToolbar before setInitialMode, which adds it without a null check.
	 */
	private JPanel southPanel;
	/** ContentPanel on the top*/
	private JPanel contentPanelN;
	/** ContentPanel on the south*/
	private JPanel contentPanelS;
	
	/** Reference to the parent frame of this panel for use by subclasses in dialogs */
	private Frame parentFrame;
	
	/** Gets information if the screen must be closed after pressing calling method "close"*/
	private boolean closeScreen;
	
  private JLabel labelLogo;
  private boolean addLineBarToContent = true;
	
	/** Small label that describes the screen on the titlebar */
	private JLabel titleLabel;
	
	/** Bundle where special labels can be read, specificaly for touchscreen*/	
	 protected transient ABSResourceBundle res;
	
	private ImageIcon logo;
 
	/**
	 * The layout is not built here but in setInitialMode, so subclasses can set toolbars and
	 * content first.
	 */
	public JBasePanelNewTS(Frame parentFrame) throws Exception {
		this.parentFrame = parentFrame;

		setBackground(TSSettingsNewTS.COLOR_BACKGROUND);
		
		res = ABSResourceBundle.getBundle("TSGeneral_Res");
    
    titleLabel = new JLabel(""); 
	}
	
	public Frame getParentFrame() {
		return parentFrame;
	}
	
	/** Selects the next field. Does nothing by default.
	 */
	public void selectNextField() {
      // do nothing
  }
    
	public void setScreenNumber(int screenNumber ) {
		this.screenNumber = screenNumber;
	}	

	/** This method can be used by subclasses to set the NorthPanel of the content.
	 * @param jp
	 */
	public void setContentNorth(JPanel jp) {
	  // Default margins: top 5, left 10, bottom 10, right 10.
	  setContentNorth(jp, 5, 10, 10, 10);
	}
	/** This method can be used by subclasses to set the NorthPanel of the content
	 * with the given margins.
	 * @param jp
	 */
	public void setContentNorth(JPanel jp, int topMargin, int leftMargin, int bottomMargin, int rightMargin) {
    jp.setBorder(new EmptyBorder(topMargin, leftMargin, bottomMargin, rightMargin));    
		// Content and toolbar panels take effect only when setInitialMode builds the layout, so
		// they must be set before it.
		contentPanelN = jp;
	}
	
	/** This method can be used by subclasses to set the SouthPanel of the content.
	 * @param jp
	 */
	public void setContentSouth(JPanel jp) {
    jp.setBorder(new EmptyBorder(0,10,0,10));    
    contentPanelS = jp;
	}
	
	/** This method can be used by subclasses to set the South panel of the screen.
	 * @param jp
	 */
	public void setSouthToolbar(JPanel jp) {
    jp.setBorder(new EmptyBorder(0,10,5,10));    
    southPanel = jp;
    southPanel.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);
    // The width is only preferred, since BorderLayout.SOUTH stretches it. The height of 100 is
    // kept.
    southPanel.setPreferredSize(new Dimension(300, 100));
	}
	
	/** This method can be used by subclasses to set the North panel of the screen.
	 * @param jp
	 */
	public void setNorthToolbar(JPanel jp) {
    jp.setBorder(new EmptyBorder(0,10,0,10));    
		northPanel = jp;
	}
	
  /** Determines if the logo is added on the screens. The default behaviour is not to show it
   * Specify true in order to change this*/
  private static boolean defaultShowLogo = false;
  /** Specifies if the default behaviour is to add a logo on screens. If you set this switch, 
   * it holds for the whole app.
   * @param defaultShowLogoForCurrentApplication
   */
  public static void setDefaultShowLogoForCurrentApplication(
      boolean defaultShowLogoForCurrentApplication) {
    // Static, so it holds for every screen built afterwards, not for screens already built.
    defaultShowLogo = defaultShowLogoForCurrentApplication;
  }
  
  /** Shows the logo. By default returns the value set static for the application
   * @return
   */
  protected boolean addLogoOnScreen() {
    // Subclasses override this to show or hide the logo on one screen.
    return defaultShowLogo;
  }
	 
	private void jbInit() throws Exception {
		  
		// When a logo is wanted but no image is found, an empty label still takes the EAST place.
		if(addLogoOnScreen()) { 
	    logo = TSSettingsNewTS.getLogo();
	    if(logo != null) { 
	    labelLogo = new JLabel("", logo, JLabel.RIGHT);
	    }else{
	      labelLogo = new JLabel();
	    }
	    labelLogo.setOpaque(false);
		}
	  
    JPanel lineBarH = new JPanel(new BorderLayout());
    JPanel innerLineH = new JPanel();
    innerLineH.setBackground(TSSettingsNewTS.COLOR_BTN_PRESSED_BACKGROUND);
    lineBarH.setBorder(new EmptyBorder(0, 10, 0, 10));    
    lineBarH.add(innerLineH, BorderLayout.NORTH);
    lineBarH.setOpaque(false);
		
    FlowLayout flow = new FlowLayout(FlowLayout.LEFT);
    flow.setVgap(25);

    getPreferredSize();
    
    centerPanel = new JPanel(new BorderLayout());
    centerPanel.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);
    // With both content parts, the north content sits on top and the south content fills the rest.
    // The north content alone fills the centre.
    if(contentPanelN != null) {
      if(contentPanelS != null) {
        centerPanel.add(contentPanelN, BorderLayout.NORTH);      
      }else{
        centerPanel.add(contentPanelN, BorderLayout.CENTER);
      }
      contentPanelN.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);      
    }
    if(contentPanelS != null) {     
      // Replaces the border set in setContentSouth.
      contentPanelS.setBorder(new EmptyBorder(0, 10, 2, 0));
      JPanel linebarF = null;      
      // The line above the south content is drawn only while addLineBarToContent is true, which is
      // the default.
      if(addLineBarToContent) {       
        linebarF = new JPanel(new BorderLayout());
        JPanel innerLine = new JPanel();
        innerLine.setBackground(TSSettingsNewTS.COLOR_BTN_PRESSED_BACKGROUND);
        linebarF.setBorder(new EmptyBorder(0, 12, 5, 12));    
        linebarF.add(innerLine, BorderLayout.NORTH);
        linebarF.setOpaque(false);       
      } 
      JPanel contentPanelSwithLine = new JPanel(new BorderLayout());
      contentPanelSwithLine.add(contentPanelS, BorderLayout.CENTER);
      if(linebarF != null) {
        contentPanelSwithLine.add(linebarF, BorderLayout.NORTH);
      }      
      centerPanel.add(contentPanelSwithLine, BorderLayout.CENTER);
      contentPanelS.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);      
    }
    
		JPanel northPanelGBP = new JPanel(new BorderLayout());
		// Without a north toolbar, an empty 800 x 100 panel keeps the header height.
		if (northPanel == null) {
			northPanel = new JPanel();
			northPanel.setPreferredSize(new Dimension(800, 100));
		}
    // labelLogo is created only in the same check above, so addLogoOnScreen must return the same
    // value both times.
    if(addLogoOnScreen()) northPanelGBP.add(labelLogo, BorderLayout.EAST);
		northPanelGBP.add(northPanel, BorderLayout.CENTER);
		northPanelGBP.add(lineBarH, BorderLayout.SOUTH);
    // The width of 7000 leaves room for any screen; the height is capped at 100.
    northPanelGBP.setMaximumSize(new Dimension(7000, 100));
    northPanelGBP.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);
    
    JPanel linebarF = new JPanel(new BorderLayout());
    JPanel innerLine = new JPanel();
    innerLine.setBackground(TSSettingsNewTS.COLOR_BTN_PRESSED_BACKGROUND);
    linebarF.setBorder(new EmptyBorder(0, 10, 5, 10));    
    linebarF.add(innerLine, BorderLayout.NORTH);
    linebarF.setOpaque(false);
		southPanelGBP = new ABSGridBagPanel();
	  JPanel sp = new JPanel(new BorderLayout());
	  sp.add(linebarF, BorderLayout.NORTH);
	  sp.add(southPanel, BorderLayout.SOUTH);
	  sp.setOpaque(false);
	  southPanelGBP.addFilledComponent(sp, 1, 2, 3, 4, GridBagConstraints.HORIZONTAL);
	  southPanelGBP.setMaximumSize(new Dimension(7000, 100));
	  southPanelGBP.setBackground(TSSettingsNewTS.COLOR_BACKGROUND);
		setLayout(new BorderLayout());

		add(northPanelGBP, BorderLayout.NORTH);
		
		add(centerPanel, BorderLayout.CENTER);

		add(southPanelGBP, BorderLayout.SOUTH);

	}
	
	public void loggedState(boolean logged){
		// These calls need setTSParent to have been called first.
		parentTS.setLoggedState(logged);
	}
	
	public void setApplicationTitle(String title) {
		parentTS.setTitle(title);
	}

	/** gets information if the screen must be closed after pressing calling method "close"*/
	public void setCloseScreen(boolean closeScreen) {
		this.closeScreen = closeScreen;
	}

	public boolean isCloseScreen() {
		return closeScreen;
	}

	public void close() {
	}

	/** Sets the reference to the main application to which it must go when 
	 * the next screen is shown
	 */
	public void setTSParent(IMainApplicationNewTS mainAppTS) {
		this.parentTS = mainAppTS;
	}
	

	/** Show the screen with the given number
	 * @param screenNumber
	 */
	public void showScreen(int screenNumber) {
		parentTS.showScreen(screenNumber);
	}

	/** Add a screen. Add it by it's ID
	 * @param screen the screen to add
	 * @param screenID the number of the screen
	 */
	public void addScreen(IScreenTSNewTS screen,int screenID) {
		  parentTS.addScreen(screen, screenID);
	}
	
	public void addKeypadNumeric(KeypadNumeric keypadNumeric) {}

	public void removeKeypadNumeric(KeypadNumeric keypadNumeric) {}
	
	public void stateChanged(ChangeEvent ce) {
		  
	}
		
	public void keypadTextEntered(String textEntered) {
		
	}	
	
	/** @return Returns the title. */
	public String getTitle() {
	  // The label only stores the title; this class adds it to no panel.
	  return titleLabel.getText();
	}
	
	public void setTitle(String title) {
	  titleLabel.setText(title);
	}

	public void setMode(int mode) {
		//do nothing		
	}
	
	  
	/** Builds the layout of the screen when the screen opens
	 */
	public void setInitialMode() {  
    try {
      jbInit();
    } catch (Exception ex) {
      // A failure while building is shown in a dialog, and the preferred size is still set.
      ExceptionHandler.handleWithDialog(ex, ex.getMessage());
    }
    
		// 700 x 400 pixels.
		this.setPreferredSize(new Dimension(700,400)); 	
	}

  /**
   * Read only when the layout is built, so call it before setInitialMode.
   */
  public void setAddLineBarToContent(boolean addLineBarToContent) {
    this.addLineBarToContent = addLineBarToContent;
  }	 
	
}
