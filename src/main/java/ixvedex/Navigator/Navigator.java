/*
 * Reads two parallel pipe-separated parameters, location labels and URLs, and opens a NaviFrame
 * window listing the labels. init parses both lists. start builds the frame once, optionally with
 * a background image, and stop disposes it so the next start rebuilds it. When the frame reports a
 * chosen index, goToLocation opens the URL at that same index in a named browser target. The
 * remaining methods describe the parameters and the applet tag for the wizard.
 */
package ixvedex.Navigator;

import java.applet.AppletContext;
import java.awt.Event;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

/** Opens a window listing locations; choosing one shows its URL.
*/


public class Navigator
  extends
  ActivatorApplet
{

  /**
   * Target name for showDocument, so every chosen page loads into the same named browser window or
   * frame.
   */
  String _frameName = "ixvedexNav1";
  String _location[];
  String _url[];
  NaviFrame _navFrame;
  
  
  public void init()
  {
    super.init();
    
    if(!isRunnable())
    {
      showStatus("Illegal copy of the "+getLongName());
      return;
    }

    ixvedexNotify();

    String locations = getParameter("locations");
    StringTokenizer st=null;
    int i=0;

    try
    { // try and parse the locations parameter
      // Example: "Home|Help" gives two labels. Any exception here leaves an empty array, so start
      // shows an empty list.
      st = new StringTokenizer( locations, "|" );
      int sz = st.countTokens();
      _location = new String[sz];
      for( i=0; i < sz; i++ )
      {
        _location[i]=st.nextToken();
      }
    }catch( Exception e )
    {
      showStatus("examplesoft Navigator error.");
      System.out.println("Invalid \"locations\" parameter.");
      _location= new String[0];
    }

    String urls = getParameter("urls");
    try
    {
      // URLs pair with labels by position, so an empty field between pipes, which StringTokenizer
      // skips, shifts every later URL onto the wrong label.
      st = new StringTokenizer( urls, "|" );
      int sz = st.countTokens();
      _url = new String[sz];
      for( i=0; i < sz; i++ )
      {
        _url[i]=st.nextToken();
      }
    }catch( Exception e )
    {
      showStatus("examplesoft Navigator error.");
      System.out.println("Invalid \"urls\" parameter.");
      _url = new String[0];
    }
    
    // A size mismatch is only reported; init still completes and both arrays are used as they are.
    if ( _url.length != _location.length )
    {
      showStatus("Navigator error: url and location different sizes");
      System.out.println("Navigator error: url and location different sizes");
    }
  }
  
  public void start()
  {
    // Returning while a frame exists keeps repeated start calls from opening a second window.
    if(_navFrame!=null)return;

    String imageloc = getParameter("image");
    Image bgImage=null;

    if (imageloc!=null)
    {
      // Path plus "/" plus the image name, relative to the page; the demo parameters give
      // ./classes/ixvedex.gif.
      bgImage = getImage(getDocumentBase(),getParameter("Path") + "/" + imageloc);
    }

    _navFrame = new NaviFrame(this, bgImage);
    
    for(int i=0; i < _location.length; i++ )
    {
      _navFrame.addToList( _location[i] );
    }
    
    _navFrame.show();

    ixvedexNotify();
  }
  
  public void stop()
  {
    _navFrame.dispose();
    // Clearing the field lets the next start build a fresh frame.
    _navFrame=null;
  }

  
  
  public boolean handleEvent(Event e)
  {
    return ( super.handleEvent( e ) );
  }


  
  /**
   * index is a list position from NaviFrame and selects _url[index]. new URL(String) needs an
   * absolute URL with a protocol, so an entry such as "page.html" throws MalformedURLException,
   * which is only printed, and no page is opened; so is a label beyond the last URL.
   */
  public void goToLocation(int index)
  {
    AppletContext a;
    URL newLoc = null;
    
    ixvedexNotify();
    
    try
    {
      newLoc = new URL(_url[index]);
      a = getAppletContext();
      a.showDocument(newLoc,_frameName);

    }catch( MalformedURLException e )
    {
      System.out.println( e.getMessage() );
    }
    catch( ArrayIndexOutOfBoundsException e )
    {
      // A label beyond the last URL has no page to open.
      System.out.println( "Navigator: no url for location "+index );
    }
    
  }
  
  private void ixvedexNotify()
  {
    if( _evaluation )
    {
      showStatus("Unlicenced examplesoft Activator applet running");
    }else
    {
      showStatus("examplesoft Activator applet");
    }
  }


  public String getLongName()
  {
    return("Navigator");
  }

  /** Defines the settings that the "Wizard" must ask the user for.
      The params returned will be available in the .html file as
      params to the applet. */
  public WizardParam[] getWizardParams()
  {
    WizardParam params[] = new WizardParam[3];

    params[0] = new WizardParam();
    params[0].title = "Image path";
    params[0].description = "Be sure you read and understand the Read Me page before making your applet. Specify the path to the image. NOTE: only used if using backround image.";
    params[0].wizardPanelClass = "ixvedex.wizard.TextPanel";
    params[0].paramName = "Path";
    params[0].paramList = new String[2];
    params[0].paramList[0] = "Path";
    params[0].paramList[1] = "./classes";
    
    params[1] = new WizardParam();
    params[1].title = "Background Image";
    params[1].description = "Be sure you read and understand the Read Me First page before making your applet.  TIP: Bring read me page up, resize it, then display it next to this page.  Note: Specifying an image is optional!";
    params[1].wizardPanelClass = "ixvedex.wizard.TextPanel";
    params[1].paramName = "image";
    params[1].paramList = new String[2];
    params[1].paramList[0] = "Optional Image:";
    params[1].paramList[1] = "ixvedex.gif";
    
    params[2] = new WizardParam();
    params[2].title = "Other Fields";
    params[2].description = " Enter text label for field for your form. Click Append. The label you specified appears in the list above.  Make a sequence as long as you want.  Rearrange the order of the labels by selecting the one you want changed, then using the move up, move down, and remove buttons";
    params[2].wizardPanelClass = "ixvedex.wizard.TwoStringPanel";
    // The pipe-joined paramName names both parameters init reads, and each default gives one label
    // and its URL in the same pipe format.
    params[2].paramName = "locations|urls";
    params[2].paramList = new String[2];
    params[2].paramList[0] = "examplesoft|your site name";
    params[2].paramList[1] = "http://www.examplesoft.example|http://your.server.name/your/web/site";

    return( params );
  }
  
  /** Describes the applet. */
  public String getDescription()
  {
    return( "This applet is a configurable window\nthat simplifies navigation through\nyour web page.");
  }
  
  /** In the Activator, this is what the params of the applet look like so
    you will be able to view the applet in the Activator.*/
  public HTMLParam[] getDemoParams()
  {
    HTMLParam[] params = new HTMLParam[4];
    
    params[0] = new HTMLParam("Path", "./classes");
    params[1] = new HTMLParam("image", "ixvedex.gif");
    params[2] = new HTMLParam("locations", "examplesoft's Home Page|The Activator page|The examplesoft Site!");
    params[3] = new HTMLParam("urls", "http://www.examplesoft.example|http://www.examplesoft.example|http://www.examplesoft.example");

    return( params );
  }

  /** This applet does not generate the final HTML code. */
  public boolean genFinalHTML()
  {
    return(false);
  }

  /** Returns the opening applet tag with the user name and serial
      number params. */
  public String getInitialHTML(String userName, String serialNum)
  {
    // Builds an open applet tag of zero width and height with codebase ./classes, followed by
    // UserName and RegSerialNum params; getFinalHTML supplies the closing tag.
    StringBuffer sb = new StringBuffer();
    
    sb.append( "<applet codebase=\"./classes\" code=\"" +
               getClass().getName() + "\" " +
               "width=0 height=0>\n"
               );
    sb.append( "<param name=\"UserName\" value=\"" +
                userName+ "\">\n" );
    sb.append( "<param name=\"RegSerialNum\" value=\"" +
                serialNum+ "\">\n" );
    
    return ( sb.toString() );
  }
  
  /** Returns the html needed at the end of the applet tag. */
  public String getFinalHTML()
  {
      return( "</applet>" );
  }

}
