/*
 * Entry point of the offline client. It sets the German default locale, checks that the comm API
 * class can be loaded and that the class path names server.jar, and exits with status 1 on
 * failure. It then hands the arguments to MainFrameOffLine.mainFunction.
 */
package obvatia.offline;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class OffLineMain 
{
	private static ResourceBundle res;   
	/**
	 * Classes probed before startup; only the first entry is loaded.
	 */
	public static final String[] classNameList = { 
		"javax.comm.CommPortIdentifier"
	};

    public static void main(String[] args)  
    {
      Locale.setDefault(Locale.GERMAN);
      res = ResourceBundle.getBundle("OffLineOutscan_Res");
      
      String classPath = System.getProperty("java.class.path", ".");
     	  checkCommAPIJarIncludes();
      // A case-insensitive substring test on the whole class path, so an entry such as
      // "lib/ABSServer.jar" also satisfies it.
      if (classPath.toLowerCase().indexOf("server.jar") == -1)
      {
          JOptionPane.showMessageDialog(null, "Server.jar should be included in CLASSPATH !" , res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
          System.exit(1);
      }
      
      
      MainFrameOffLine.mainFunction(args);
    }
    /**
     * The class is probed the same way on every OS; the operating system only selects which
     * install hint is shown.
     */
    private static void checkCommAPIJarIncludes(){
		boolean hasMissingJars = false;
		boolean isLinuxOS = System.getProperty("os.name").equalsIgnoreCase("linux");
		
		try
        {
		  Class instance = null;
            
		  if (isLinuxOS){
		    instance = Class.forName(classNameList[0]);
		  }
		  else{			
		    instance = Class.forName(classNameList[0]);
		  }
        }
        catch (Exception ex)
        {
			hasMissingJars = true;
        }
        
		
        if (hasMissingJars){
           String msg = "";
           if (isLinuxOS)
             msg = "SerialIO Comm API package (jspComm.jar, serialIO.jar and jspWin.dll) \n"+ 
					"should be installed !";
           else
		     msg = "Sun Comm API or SerialIO package (jre/lib/comm.jar, jre/lib/javax.comm.properties and jre/bin/win32com.dll)\n" + "should be installed !";

			 JOptionPane.showMessageDialog(null, msg, "Error",JOptionPane.ERROR_MESSAGE);
           System.exit(1);
        }
     }

     
}
