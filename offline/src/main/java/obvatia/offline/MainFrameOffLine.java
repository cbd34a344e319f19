/*
 * Starts the offline outscan desktop client. mainFunction sets the AWT toolkit and look and feel,
 * parses the command-line switches and sets up folders and error logging. It then reads the
 * station number, ID code lengths, scan message time and numbered COM entries from a properties
 * file, builds a Workstation and opens the frame. The frame holds one OffLineScanForm that fills
 * its content pane, sized from ABSSettings and centred on the screen. Settings live in static
 * fields that mainFunction fills before fillWorkstation and the constructor read them, so
 * mainFunction must run first.
 */
package obvatia.offline;

import obvatia.bl.applicationaccess.ComportConfiguration;
import obvatia.bl.applicationaccess.SerialDevice;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.comm.ComPortInUseException;
import obvatia.dal.exceptions.InvalidVersionException;
import obvatia.dal.exceptions.JarNotFoundException;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSFolders;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSUtil;
import obvatia.util.ABSVersions;
import obvatia.util.DlgError;
import obvatia.util.ExceptionHandler;
import obvatia.util.PropertiesChecked;
import obvatia.util.StartScreen;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.PopupFactory;
import javax.swing.UIManager;

public class MainFrameOffLine extends JFrame 
{
    /**
     * Jar name shown in the dialog of checkVersionResourcesModule when its marker class cannot be
     * loaded.
     */
    static final String resourcesJar = "resources.jar";
    static final String swingJar = "Swing.jar"; 
    /**
     * Jar name shown in the missing-jar and wrong-version dialogs of checkVersionCommApiModule.
     */
    static final String commApiJar = "ABSCommAPI.jar";
    
    /**
     * All command-line arguments joined, each followed by one space, e.g. {"-D","-I","x"} gives
     * "-D -I x ".
     */
    static String parameters = "";
    static ResourceBundle res;
    /**
     * Assigned only after jbInit returns, so it is still unset while the frame is being built and
     * shown.
     */
    private static MainFrameOffLine mainFrame;

    private static PropertiesChecked prop;
    private static Frame splashScreen;
    private static ABSFolders folders = new ABSFolders();
    
    /**
     * Required property; it becomes the workstation code and is written to the log header.
     */
    static String stationNumber;
    static final String stationNumberKey = "StationNumber";
    private static String propertyFileName = "absoffline.properties";
    
    /**
     * Raw property text, passed unchanged to the scan form.
     */
    static String sIDCodeLengths = null;
    static final String idCodeLengthsKey = "IDCodeLengths";
    
    /**
     * Parsed with Integer.valueOf, so a non-numeric value throws and ends startup through the
     * generic handler in mainFunction.
     */
    static int scanMsgTime;
    static final String scanMsgTimeKey = "ScanMessageTime";

    static int sCOM;
    /**
     * Prefix of the keys COM1 to COM999 scanned by fillWorkstation; the number after it becomes
     * the comport number.
     */
    static final String comportNumberKey = "COM";
    
    /**
     * Derived from the path that follows the -Install switch; when set, folders are re-initialised
     * with it.
     */
    static String installDirFromUserPath = null;
    static String absHomeDir = null;
    static String userDir = null;
    
    private JPanel scanPane;
    
   
		  /**
		   * Builds the scan form and shows the frame. Window events are enabled first so that
		   * processWindowEvent receives WINDOW_CLOSING.
		   */
		  public MainFrameOffLine(String stationNumber,
		  		String idCodeLengths,
		  		int scanMessageTime,
		  		Workstation w) throws Exception
    {
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      jbInit(stationNumber, idCodeLengths, scanMessageTime,w);
      mainFrame = this;
      
    }
    
    private void jbInit(String stationNumber,
    		String idCodeLengths,
    		int scanMessageTime,
    		Workstation w) throws Exception
    {
        scanPane = new OffLineScanForm(this, stationNumber, idCodeLengths, scanMessageTime,w);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scanPane, BorderLayout.CENTER);
        // pack lays out the children, but setSize then replaces the packed size with the fixed
        // size from ABSSettings.
        pack();
        setSize(new Dimension(ABSSettings.ScreenWidth, ABSSettings.ScreenHeight));
        setTitle("Off Line Outscan");
        setIconImage(ABSIconProvider.getInstance().getImage("/obvatia/icons/abslogo.gif"));
      
        validate();
       
    
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        
        // Clamping keeps the centring offsets from going negative, e.g. screen 1280x1024 and frame
        // 1400x900 give width 1280 and location (0, 62).
        if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
        
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        this.setVisible(true);
    }

    /**
     * Folder and file name are joined without adding a separator, so the folder string must
     * already end with one.
     */
    public static String getPropertyFileName() {
		return folders.getUserConfigFolder() + propertyFileName;
	}
    /**
     * Startup sequence: toolkit, look and feel, arguments, folders and logging, splash,
     * properties, workstation, main frame. Any failure ends the process.
     */
    public static void mainFunction(String[] args)
    {
        res = ResourceBundle.getBundle("OffLineOutscan_Res");
        boolean outside = false;
        String osName = System.getProperty("os.name");

        // The toolkit class is chosen through a system property, so it has to be set before the
        // first window is created below.
        if(osName.equalsIgnoreCase("linux"))
          System.setProperty("awt.toolkit", "obvatia.forms.ABSMotifToolkit");
        else
          System.setProperty("awt.toolkit", "obvatia.forms.ABSToolkit");
          
        try
        {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
          PopupFactory.setSharedInstance(new PopupFactory()); 
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, res.getString("msgUnsupportedLookAndFeel")+" !", res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }

        try 
        {
           
            folders.initFolderSettings();  
            // 1 is the normal working mode; any of -DEBUG, /DEBUG, -D or /D switches
            // ExceptionHandler to mode 0.
            int work = 1;
            parameters = "";
  			for(int i =0;i < args.length;i++){
  				parameters += args[i] + " ";
  			}
            //========== Proccess arguments ====
            if(args != null) { 
            	for(int arg=0;arg< args.length;arg++) { 
            		if((args[arg].equalsIgnoreCase("-DEBUG")) || (args[arg].equalsIgnoreCase("/DEBUG")) ||
            			  (args[arg].equalsIgnoreCase("-D")) || (args[arg].equalsIgnoreCase("/D")) ) {	
            			work = 0;
            		}  
            		if((args[arg].equalsIgnoreCase("-Install")) || (args[arg].equalsIgnoreCase("/Install")) ||
  				  (args[arg].equalsIgnoreCase("-I")) || (args[arg].equalsIgnoreCase("/I")) ) {
            			// -Install uses the next argument as the user directory and skips past it,
            			// e.g. {"-I","/home/u"} sets userDir to "/home/u"; as the last argument it
            			// is ignored.
            			if(args.length > arg+1)	{
            				userDir = args[++arg]; 
            				
            				installDirFromUserPath = folders.getInstallDirFromUserPath(userDir, "client");
            			}
            		}  
        		} //for...
            } //if(...
            if((installDirFromUserPath != null) || (absHomeDir
            		!= null)){
    			folders.initFolderSettings(installDirFromUserPath,absHomeDir,userDir);
    		}
            ExceptionHandler.setWorkingMode(work);
            ExceptionHandler.setLogFileName(folders.getUserLogFolder(),
					"OffLineErrorLog");

            // The splash is shown before the properties are loaded and is handed to
            // PropertiesChecked.
            splashScreen = new StartScreen(); // Fenster zeichen
            new ABSSettings();
        
            prop = new PropertiesChecked(splashScreen);
            FileInputStream propIn = new FileInputStream(getPropertyFileName());
            prop.load(propIn);
            propIn.close();
            
            stationNumber = prop.getProperty(stationNumberKey,true);
             
            sIDCodeLengths = prop.getProperty(idCodeLengthsKey,true);
            scanMsgTime = Integer.valueOf(prop.getProperty(scanMsgTimeKey,true)).intValue();
            
            writeInfoInLogFile();
            
            // w is null when no COM entry is configured, and it is passed to the frame as is.
            Workstation w = fillWorkstation();
         
            // Main Fenster zeichen
            new MainFrameOffLine(stationNumber,sIDCodeLengths, scanMsgTime,w);
            
            // The splash is hidden only after the main frame has been built and made visible.
            splashScreen.hide();
        
        
        } catch (InvalidVersionException e)
        {
          System.exit(0);
        }
        catch (JarNotFoundException e)
        {
          System.exit(0);
          
        }
        catch (Exception e)
        {
            ExceptionHandler.handleWithDialog(e, res.getString("Aplication_fail_to"));
       		System.exit(0);
        }
        finally
        {
          // Reached only when startup succeeds, because System.exit in the catch blocks does not
          // return.
          if (splashScreen != null)
            splashScreen.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Scans the keys COM1 to COM999 and skips gaps. Each non-empty value is
     * "devicetype,baudrate,parity,databits,stopbits,endchar1,endchar2", e.g.
     * COM2="X,9600,N,8,1,13,10" gives comport 2, baud 9600, parity N, 8 data bits, 1 stop bit and
     * end chars 13 and 10. Returns null if no entry is found.
     */
    private static Workstation fillWorkstation() {
    	ArrayList comportConfList = null;
    	Workstation w = new Workstation();
    	w.setCode(String.valueOf(stationNumber));
    	
    	String sCOMValue = "";
    	String sCOMKey = "";
    	int i=1;
    	comportConfList = new ArrayList();
    	// The first key is read before the loop and each later key at the end of an iteration, so
    	// sCOMValue always belongs to the current i.
    	sCOMValue = prop.getProperty(comportNumberKey+"1",false);
    	while (i<=999)
    	{
    	  if(sCOMValue != null && !sCOMValue.equals(""))
    	  {
         ComportConfiguration cc = new ComportConfiguration();
         cc.setComport(i);
         SerialDevice sd = new SerialDevice();
         
         int idx = sCOMValue.indexOf(",");
         // An empty field gives idx 0, so the setter is skipped and substring(idx+1) moves past
         // the comma; a non-numeric numeric field throws NumberFormatException to mainFunction.
         if(idx > 0 && ! sCOMValue.substring(0, idx).equals(""))
        	sd.setDevicetype(sCOMValue.substring(0, idx));
         sCOMValue = sCOMValue.substring(idx+1);
         idx = sCOMValue.indexOf(",");
         if(idx > 0 && ! sCOMValue.substring(0, idx).equals(""))
        	 sd.setBaudrate(Integer.valueOf(sCOMValue.substring(0, idx)));
         sCOMValue = sCOMValue.substring(idx+1);
         idx = sCOMValue.indexOf(",");
         if(idx > 0 && !  sCOMValue.substring(0, idx).equals(""))
            sd.setParity(sCOMValue.substring(0, idx));
         sCOMValue = sCOMValue.substring(idx+1);
         idx = sCOMValue.indexOf(",");
         if(idx > 0 && ! sCOMValue.substring(0, idx).equals(""))
        	 sd.setDatabits(Integer.valueOf(sCOMValue.substring(0, idx)));
         sCOMValue = sCOMValue.substring(idx+1);
         idx = sCOMValue.indexOf(",");
         if(idx > 0 && ! sCOMValue.substring(0, idx).equals(""))
        		 sd.setStopbits(Integer.valueOf(sCOMValue.substring(0, idx)));
         sCOMValue = sCOMValue.substring(idx+1);
         idx = sCOMValue.indexOf(",");
         if(idx > 0 && ! sCOMValue.substring(0, idx).equals(""))
          sd.setEndchar1(Integer.valueOf(sCOMValue.substring(0, idx)));
         sCOMValue = sCOMValue.substring(idx+1);
         // The last field has no trailing comma, so whatever text remains is taken whole as
         // endchar2.
         if(! sCOMValue.equals(""))
        	 sd.setEndchar2(Integer.valueOf(sCOMValue));
         
         cc.setSerialDevice(sd);
         comportConfList.add(cc);
    	  }
         i++;
         sCOMKey = comportNumberKey + String.valueOf(i);
         sCOMValue = prop.getProperty(sCOMKey,false);
    	}
    	if( comportConfList != null && comportConfList.size() > 0)
    	{
    		w.setComportConfigurations(comportConfList);
    		return w;
    	}
    	else
    		return null;
	}

	/**
	 * Creating an exception instance forces the comm API classes to load; any Throwable here is
	 * reported and turned into JarNotFoundException. The package specification version must then
	 * match the required one.
	 */
	private static void checkVersionCommApiModule()  throws InvalidVersionException, JarNotFoundException 
    {
    	try
        {
    		new ComPortInUseException("");
         }
        catch (Throwable e) 
        {
            ExceptionHandler.handleWithDialog(e, res.getString("msgJar_not_found")+'\n'+commApiJar);
            throw new JarNotFoundException();
         }
        String msgInvalid = res.getString("msgInvalid_invalid")+" "+ commApiJar +" "+res.getString("msgInvalid_version");
        try
        {
            checkVersionPackage("obvatia.comm",ABSVersions.getAbsCommApiVersion(), msgInvalid, true);
        }
        catch (InvalidVersionException e)
        {
          ExceptionHandler.handleWithDialog(e, msgInvalid +'\n'+
                                            res.getString("msgExisting")+(e.getJarVersion() != null ? e.getJarVersion() : commApiJar +" "+res.getString("msgVersion_not_defined") )
                                            +'\n'+res.getString("msgRequired")+ ABSVersions.getAbsCommApiVersion());
          throw e;
        }
    }

    
    /**
     * Passes only on exact string equality, so an undefined (null) jar version also fails; the
     * exception carries the version found for the message.
     */
    private static void checkVersionPackage(String packageName, String neededVersion,String showError, boolean specification) throws InvalidVersionException
    {
      String jarVersion = ABSUtil.getVersionPackage(packageName,specification);
     
      if (jarVersion != null && jarVersion.equals(neededVersion))
        return;
      throw new InvalidVersionException("",showError,jarVersion);
    }

    /**
     * Writes a session header with blank lines around it, so that runs can be told apart in the
     * error log.
     */
    private static void writeInfoInLogFile() throws Exception
    {
      ExceptionHandler.addToLog("");
      ExceptionHandler.addToLog("Start time     : " + ABSUtil.getDateTime());
      ExceptionHandler.addToLog("Station number : " + stationNumber);
      ExceptionHandler.addToLog(" ");
    }
    
    /**
     * Checks that the resources jar is present and matches the client version. If the forms
     * package has no version, the version is read from a manifest file relative to the working
     * directory. The client version is split at the first non-digit after its last dot, e.g.
     * "3.2.15b1" gives "3.2.15" and "b1". Only a two-character suffix ending in a digit triggers
     * the check that the resources version contains both parts. A version such as "3.2.15" leaves
     * the suffix empty and is not checked.
     */
    public static void checkVersionResourcesModule() throws Exception
    {
      String versionResources=null;
      String versionClient = null;
      String msgInvalid = "Invalid resources.jar version.";
      String versionClient1= null;
      String versionClient2= null;
      try
      {
        Class.forName("obvatia.resources.Dummy");
         
      }
      catch (Exception e)
      {
        ExceptionHandler.handleWithDialog(e, "Error loading module. Please copy the following Jar into Lib folder " +
                                             "and include it into CLASSPATH:"+'\n'+resourcesJar);
        throw new JarNotFoundException();
      }
     
      try
      {
    	  versionResources = ABSUtil.getVersionPackage("obvatia.resources", true);
    	  try {
    		  versionClient = ABSUtil.getVersionPackage("obvatia.forms", true);
    	  } catch(Throwable th) {
    		  Manifest mf = new Manifest();
    		  FileInputStream mfIn = new FileInputStream("src"+File.separatorChar+"META-INF"+File.separatorChar+"Manifest.mf");
    		  mf.read(mfIn);
    		  mfIn.close();
    		  Attributes at = mf.getEntries().get("obvatia/forms/");
    		  versionClient = at.getValue(Attributes.Name.SPECIFICATION_VERSION);
    	  }
    	  versionClient1 = versionClient;
    	  versionClient2 = "";
    	  int index;
    	  for(index= versionClient.lastIndexOf(".")+1 ;index <versionClient.length();index++) if(!Character.isDigit(versionClient.charAt(index))) break;
    	  if(index < versionClient.length()) {
    		  versionClient1 = versionClient.substring(0,index); 
    		  versionClient2 = versionClient.substring(index);
    	  }
    	  if((versionClient2 != null) && (versionClient2.length()== 2) && Character.isDigit(versionClient2.charAt(1))) {
    		  if((versionResources.indexOf(versionClient1) == -1) || (versionResources.indexOf(versionClient2) == -1))
    			  throw new InvalidVersionException("");
    		  if((versionResources.indexOf(versionClient1) == -1))
    			  throw new InvalidVersionException("");
    	  }	        	  
      }
      catch (Exception e)
      {
    	  new DlgError((Frame)null, msgInvalid +"\n"+ "Existing :"+
                  (versionResources != null ? versionResources : "resources.jar version not defined.") +
                    "\n" + "Required resources for:"+versionClient);
    	  throw e;
      }
    }
 
    /**
     * super is not called, so closing is handled only by the scan form's quit action; other window
     * events are not passed on to listeners.
     */
    @Override
    public void processWindowEvent(WindowEvent e)
    {
      switch (e.getID())
      {
        case WindowEvent.WINDOW_CLOSING :
          ((OffLineScanForm)scanPane).actionQuit();
          break;
        default: ;
      }
    }
}
