/*
 * Loads lines from a LiveStatus.txt file on the server and plays them as animated text in the
 * browser status bar. init reads and checks the file into a Vector of LineInfo records, and start
 * launches a thread whose run method cycles through them. Each record's effect number picks one of
 * three animations. The animations read the record through _currLine, sleep its delay between
 * frames and sleep _pause after the line.
 */
package ixvedex.LiveStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.TextArea;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

/** Shows lines read from LiveStatus.txt in the browser's status bar.
*/


public class LiveStatus
  extends
  ActivatorApplet
  implements
  Runnable
{
  
  private Thread _thread;
  private Vector _statusLines;
  /**
   * Width of the blank run used by the scroll and slide effects, built as _lineLength / 5
   * five-space chunks: 180 gives 36 chunks, exactly 180 spaces.
   */
  private int _lineLength = 180;
  private int _pause = 2000;// pause after each line
  
  /**
   * Set by run before each effect call and read by the effect methods instead of being passed in.
   */
  private LineInfo _currLine;

  
  public void init()
  {
    if(!isRunnable())
    {
      showStatus("Illegal copy of the Status applet");
      return;
    }
    
    URL dataURL = null;
    URLConnection urlc=null;
    DataInputStream dis = null;
    
    try{
      // The file is resolved against the page, so Path "./classes" on a page in /site/ reads
      // /site/classes/LiveStatus.txt.
      dataURL = new URL(getDocumentBase(),getParameter("Path") + "/LiveStatus.txt");
      urlc = dataURL.openConnection();
    } catch( Exception e )
    {
      showStatus("Cannot open the Status File.");
      System.out.println("Status file could not be opened at "+getParameter("Path") + "/LiveStatus.txt");
      dataURL=null;
      urlc=null;
      return;
    }

    // Any failure while reading or parsing below leaves _statusLines null, which run checks before
    // animating, as it checks for a file without records.
    _statusLines = new Vector();
    String line="";
    StringTokenizer tok;
    int f;
    int d;
    String l;
    LineInfo li;

    try {
      dis = new DataInputStream( urlc.getInputStream() );
      line=dis.readLine();
      while ( line!=null )
      {
        // each line is: text|effectNum|delay
        tok = new StringTokenizer( line, "|" );
        // StringTokenizer skips empty fields, so "Hi||50" yields only two tokens and the third
        // nextToken throws into the catch below; fields after the delay are ignored.
        l = tok.nextToken();
        f = Integer.parseInt( tok.nextToken() );
        // Out-of-range effect numbers fall back to 0, the scroll effect, instead of rejecting the
        // line.
        if ( f < 0 || f > 2 )
        {
          System.out.println("Invalid function type "+f+" in "+line);
          f=0;
        }
        d = Integer.parseInt( tok.nextToken() );
        // Delays outside 5..500 ms become 50. Example: "Welcome|1|100" types one character every
        // 100 ms.
        if ( d < 5 || d > 500 )
        {
          System.out.println("Invalid delay "+d+" in "+line);
          System.out.println("Delay must be between 5 and 500. Using 50");
          d=50;
        }
        li = new LineInfo(l, f, d);
        _statusLines.addElement( li );
        line=dis.readLine();
      }
    } catch(Exception e)
    {
      showStatus("Error with Status File");
      System.out.println("Syntax error in LiveStatus.txt");
      System.out.println("Format is: text|effectNum|delay");
      _statusLines=null;
      return;
    } finally {
      // The file is closed whether it was read to the end or not.
      try { dis.close(); } catch(Exception e) {}
    }

    // The TextArea is added only when the applet tag has a positive width; with width 0 nothing is
    // drawn on the page.
    if ( Integer.parseInt( getParameter("width") ) > 0 )
    {
      setLayout( new BorderLayout() );

      TextArea t = new TextArea();
      t.setEditable( false );
      t.setText("This text is not shown on your\nweb page, it only appears for\ndemo purposes. Look in the\nNetscape browsers status bar (at\nbottom) for the results of\nStatus"
        );
      t.setBackground(Color.lightGray);
      
      add("Center",t);
    }
  }
  
  public void start()
  {
    if(!isRunnable())
    {
      showStatus("Illegal copy of the Status applet");
      return;
    }
    // The previous thread is stopped first so two threads never write the status bar at once.
    if(_thread!=null)
    {
      _thread.stop();
      _thread=null;
    }
    _thread = new Thread(this);
    _thread.start();
  }
  
  public void stop()
  {
    if(_thread!=null)
    {
      _thread.stop();
      _thread=null;
    }
    
    showStatus(" ");
  }
  
  public void run()
  {
    if (_statusLines==null || _statusLines.size()==0)
    {
      showStatus("Cannot start LiveStatus");
      System.out.println("LiveStatus cannot start error in LiveStatus.txt");
      return;
    }

    int i=0; // changable line counter
    int sz = _statusLines.size(); // number of lines to do
    
    for(;;)
    {
      // i wraps to 0 after the last record, so lines repeat in file order until stop ends the
      // thread.
      _currLine = (LineInfo)_statusLines.elementAt(i);

      switch ( _currLine.function )
      {
        case 0:
          scrollLeft();
          break;
        case 1:
          typeWriter();
          break;
        case 2:
          charSlide();
          break;
        default:
          scrollLeft();
      }
      
      if ( i >= sz -1 )
        i=0;
      else
        i++;
    }
  }
  
  /**
   * Pads the text with 180 leading and 4 trailing spaces and shows ever-shorter suffixes, so the
   * text enters from the right and leaves at the left one column per delay. For "Hi" the padded
   * string has 186 characters: 186 frames, about 9.3 s at 50 ms, then the pause.
   */
  private void scrollLeft()
  {
    StringBuffer sb;

    sb = new StringBuffer();
    for ( int i = 0; i<_lineLength / 5; i++ )
    {
      sb.append( "     " );
    }
    sb.append( _currLine.text );
    sb.append( "    " );
    int len = sb.toString().length();
    String txt = sb.toString();
    int start_len = _currLine.text.length();
    
    for( int i=0; i < len; i++)
    {
      showStatus( txt.substring(i) );

      // Interruptions are ignored, so an interrupted sleep just moves on to the next frame.
      try
      {
        Thread.sleep( _currLine.delay );
      } catch ( InterruptedException e )
      { }
    }
    
    try
    {
      Thread.sleep( _pause );
    } catch ( InterruptedException e )
    { }
    
  }
  
  /**
   * Shows the text growing by one character per frame, so n characters take n frames; an empty
   * text only pauses.
   */
  private void typeWriter()
  {
    int start_len = _currLine.text.length();
    int blank = ' ';
    
    StringBuffer sb = new StringBuffer();
    
      
    for( int i=0; i < start_len; i++)
    {
      sb.append(_currLine.text.charAt(i));

      showStatus( sb.toString() );

      try
      {
        Thread.sleep( _currLine.delay );
      } catch ( InterruptedException e )
      { }
    }

    try
    {
      Thread.sleep( _pause );
    } catch ( InterruptedException e )
    { }
  }
  
  /**
   * Builds the text one character at a time, sliding each non-space character in from the right in
   * steps of 10 columns while the characters already placed stay at the left.
   */
  private void charSlide()
  {
    StringBuffer sb;
    sb = new StringBuffer();

    for ( int i = 0; i<_lineLength / 5; i++ )
    {
      sb.append( "     " );
    }
    String backfill = sb.toString();
    String text = _currLine.text;
    int len = text.length();


    sb = new StringBuffer("");

    char ch;
    String justDisp;
    int remain_len=0;
    
    for ( int i = 0; i<len; i++ )
    {
		 ch = text.charAt(i);
      
		 justDisp=sb.toString();
		 // With 2 characters placed remain_len is 178, so k runs 0, 10, ... 170 for 18 frames, the
		 // last showing the character 10 spaces after the prefix. Once the prefix reaches
		 // _lineLength characters no frames are shown.
		 remain_len= _lineLength - justDisp.length();
		 if (ch != ' ')
		 {
			 // slide the next character in from the right
			 for( int k=0; k<remain_len; k=k+10)
			 {
				showStatus( justDisp    +
					 backfill.substring( k ) +
					 ch );
 
				try
				{
				  Thread.sleep( _currLine.delay );
				} catch ( InterruptedException e )
				{ }
			 }
		 }
		 
      
      sb.append( ch );
    }

    // Shows the finished text once more, since a trailing space produced no frame.
    showStatus( sb.toString() );

    try
    {
      Thread.sleep( _pause );
    } catch ( InterruptedException e ) 
    { 
    }
    
  }

  public String getLongName()
  {
    return("LiveStatus");
  }

  /** Defines the settings that the "Wizard" must ask the user for.
      The params returned will be available in the .html file as
      params to the applet. */
  public WizardParam[] getWizardParams()
  {
    // The single field supplies the Path parameter that init uses to find LiveStatus.txt.
    WizardParam[] params = new WizardParam[1];

    params[0] = new WizardParam();
    params[0].title = "Status Path";
    params[0].description = "Enter the path where the 'LiveStatus.txt'\nis found, relative to the location\nof the web page. TIP: Look at the\nexample LiveSlicker.txt to see thei\nformat of the file.  You might want\nto use the wizard for normal status\nto customize your LiveStatus.";
    params[0].wizardPanelClass = "ixvedex.wizard.TextPanel";
    params[0].paramName = "Path";
    params[0].paramList = new String[2];
    params[0].paramList[0] = "Relative Path:";
    params[0].paramList[1] = "./classes";
    

    return( params );
  }
  
  /** Describes the applet. */
  public String getDescription()
  {
    return( "Uses text file on server to configure\nscrolling text in the browser's\nstatus bar\nNote it cannot be demoed in the activator");
  }
  
  /** In the Activator, this is what the params of the applet look like so
    you will be able to view the applet in the Activator.*/
  public HTMLParam[] getDemoParams()
  {
    HTMLParam[] params = new HTMLParam[1];
    
    params[0] = new HTMLParam("Path", "./classes");

    return( params );
  }

}
