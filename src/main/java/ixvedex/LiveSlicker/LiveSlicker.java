/*
 * Applet that scrolls messages from a text file horizontally across a background color, with an
 * optional centred picture. init reads the colors, picture, size and speed, loads the message file
 * named by the Path parameter, and builds an off-screen buffer. start launches a thread whose run
 * draws each frame into the buffer, calls repaint, and waits until paint has copied the buffer to
 * the screen. The remaining methods supply the wizard and demo parameter sets, a description, and
 * mouse handling that pauses the scroll.
 */
package ixvedex.LiveSlicker;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

public class LiveSlicker extends ActivatorApplet implements Runnable
{
	private int _time = 120;             //sleep time between moves
	private int _fontSize = 40;          //scroll text font size
	private Color _fontColor;            //scroll text color
	private volatile boolean _donePaint = true;   //flag between frames, set by paint
	private int _width = 100;            //width of the applet
	private int _height = 100;           //height of the applet
	private int _rX;                     //X position of region to update
	private int _rY;                     //Y position of region
	private int _rW = 150;               //width of region
	private int _rH = 75;                //height of region
	private int _deltaX = 2;             //distance to move each loop

	private Image _offScreenImage;       //off screen buffer image
	private Graphics _offScreenGC;       //back Graphic to update
	private Vector _messages;            //Messages in file
	private int _pos;                    //x position of scrolltext
	private String _message = "Hello, world!";  //current message
	private String _pic = "apu.gif";           //background picture file
	private int _gifHeight;                     //height of background pic
	private int _gifWidth;                      //width of background pic
	private Image _gif;                         //background image
	private MediaTracker _tracker;              //media tracker
	private Thread _thread;                     //the thread
	boolean _userPause=false;                   //user pause
	boolean _loaded=false;
	private Color _bgColor;                             //background color
	/**
	 * Frame counter that sets how often run shows its status notices.
	 */
	int _flashCount;

	public void init()
	{
		// When isRunnable returns false nothing is initialised; start, stop and destroy make the
		// same check before touching the thread.
		if( !isRunnable() )
		{
			showStatus("Illegal copy of LiveSlicker Applet");
			return;
		}

		// Get the values of the applet parameters
		StringTokenizer st;
		String imageName = getParameter("Picture");

		//The background color
		st=new StringTokenizer(getParameter("BGColor"), "|");
		_bgColor=new Color(Integer.parseInt(st.nextToken()),
						Integer.parseInt(st.nextToken()),
						Integer.parseInt(st.nextToken()));

		// Get the picture
		try
		{
			_gif = getImage(getDocumentBase(), 
							getParameter("Path")+"/"+imageName);
		}
		catch(Exception e)
		{
			System.out.println("Error: "+e.getMessage());
			e.printStackTrace();
		}
		_tracker = new MediaTracker(this);
		_tracker.addImage(_gif, 0);
		try
		{
			// Blocks until the picture has loaded or failed, so that its width and height can be
			// read below.
			_tracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
			System.out.println("Interrupted Exception");
		}
		if (_tracker.isErrorAny())
		{
			// Without a picture, run draws only the background color, because it skips the picture
			// when _gif is null.
			_gif = null;
			_gifWidth = 200;
			_gifHeight = 200;;
		}
		else
		{
			_gifWidth = _gif.getWidth(this);
			_gifHeight = _gif.getHeight(this);
		}
		//The text color
		st=new StringTokenizer(getParameter("FontColor"), "|");
		_fontColor=new Color(Integer.parseInt(st.nextToken()),
							Integer.parseInt(st.nextToken()),
							Integer.parseInt(st.nextToken()));

		//Initialize the height,width & off screen image
		_width = Integer.parseInt(getParameter("width"));
		_height = Integer.parseInt(getParameter("height"));
		// The buffer and the scroll region cover the whole applet area.
		_rW = _width;
		_rH = _height;

		try
		{
			_offScreenImage = createImage(_rW, _rH);
			_offScreenGC = _offScreenImage.getGraphics();
		}
		catch (Exception e)
		{
			System.out.println("myError: "+e.toString());
		}

		try
		{
			_deltaX = Integer.parseInt(getParameter("Speed"));
		}
		catch (Exception e)
		{
			// A missing or non-numeric Speed scrolls one pixel per frame.
			_deltaX = 1;
		}

		// Text starts just past the right edge.
		_pos = _rW;                  //Reset position
		resize(preferredSize());     //Get initial size

// Get the Messages file
		URL url = null;              //Reset URL 
		URLConnection urlConn;       //Reset URL connection
		try
		{
			// Messages come from LiveSlicker.txt in the Path directory, one per line. If opening
			// fails, urlConn is null, the read below ends in its catch, and the list stays empty.
			url = new URL(getDocumentBase(),getParameter("Path")+"/"+"LiveSlicker.txt");
			urlConn = url.openConnection();
		}
		catch (Exception e)
		{
			showStatus("Cannot open input file.");
			urlConn = null;
		}

		_messages = new Vector();
		String line;
		DataInputStream dis = null;
		try
		{
			dis = new DataInputStream(urlConn.getInputStream());
			line = dis.readLine();
			while (line != null)
			{
				System.out.println(line);
				_messages.addElement(line);
				line = dis.readLine();
			}
		}
		catch (Exception e)
		{
			System.out.println("Error opening LiveSlicker.txt");
		}
		finally
		{
			// The file is closed whether it was read to the end or not.
			try { dis.close(); } catch (Exception e) {}
		}

		// Mouse clicks are ignored until this is set.
		_loaded = true;
	}

	public void start()
	{
		if( !isRunnable() )
		{
			return;
		}
		if(_thread == null) _thread = null;
		_thread = new Thread(this);
		_thread.start();
		_userPause = false;
	}

	public void stop()
	{
		if( !isRunnable() )
		{
			return;
		}
		if ((_thread != null) && (_thread.isAlive()))
			_thread.stop();
		_thread = null;
	}

	public void destroy()
	{
		if( !isRunnable() )
		{
			return;
		}
		if (_thread != null)
		{
			_thread.stop();
		   _thread = null;
		}
		_offScreenImage = null;           //Let go of offScreen graphic
		_offScreenGC = null;              //Let go of offScreen graphic context
		_gif = null;                        //Let go of gif
		_tracker = null;                    //Let go of media tracker
	}

	/**
	 * Calls paint directly and skips the default background clear, since each frame already fills
	 * the whole buffer.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		//Paint the off screen image
		g.drawImage(_offScreenImage, 0, 0, this);
		// Releases the wait at the end of each pass in run.
		_donePaint = true;
	}

	/*
	  Run the thread that updates the screen
	*/
	public void run()
	{
		//Get the default font
		StringTokenizer st=new StringTokenizer(getParameter("Font"), "|");
		// The font is given as "name|style|size", e.g. "TimesRoman|2|45", where style 2 is
		// Font.ITALIC.
		Font myFont=new Font(st.nextToken(),
					Integer.parseInt(st.nextToken()),
					Integer.parseInt(st.nextToken()));

		// Used for the baseline that centres the text vertically: with _rH 100 and a font height
		// of 40, yPos is 100 - 30 = 70.
		int myFontHeight = _offScreenGC.getFontMetrics(myFont).getHeight();
		// Get the Vertical center position of the text
		int yPos = _rH - (_rH - myFontHeight) / 2;

		//Get and display the first message
		int mesCount = 0;                                //Reset count
		// Needs at least one message; with an empty list elementAt(0) throws and the thread ends.
		String message = (String) _messages.elementAt(mesCount);  //First message
System.out.println("The first message is \""+message+"\" SO THERE!");
		int textWidth =                                  //Width of the message
					_offScreenGC.getFontMetrics(myFont).stringWidth(message);

		while (true)                        //For ever
		{
			//Set the background color
			_offScreenGC.setColor(_bgColor);
			_offScreenGC.fillRect(0, 0, _rW, _rH);
			if (_gif != null)                //Check for a picture
			{
				//Display picture
				// Centred; a picture larger than the applet gets a negative offset.
				int xPos = (_width - _gifWidth) / 2;
				int yPos2 = (_height - _gifHeight) / 2;
				_offScreenGC.drawImage(_gif, xPos, yPos2, this);
			}

			_offScreenGC.setFont(myFont);                  //Set the font
			_offScreenGC.setColor(_fontColor);             //Set the font color
			_offScreenGC.drawString(message, _pos, yPos);    //Print the string
			// Cleared here and set again by paint, so the wait at the end of the pass holds the
			// next frame until this one is on screen.
			_donePaint = false;

			repaint();
			try
			{
				Thread.sleep(_time);
			}
			catch (InterruptedException e)
			{
			}
			// In evaluation mode a notice appears every 25 frames, alternating between the two
			// texts at multiples of 50; otherwise a short notice appears every 300 frames. At 120
			// ms per frame that is at most once every 3 s or 36 s.
			if( _evaluation )
			{
				if( _flashCount % 25 == 0 )
				{
					if( _flashCount % 50 == 0 )
						showStatus("Unlicensed Acme Activator applet running");
					else
						showStatus("Register at www.acme.example");
				}
			}
			else if( (_flashCount % 300) == 0 )
				showStatus("Acme Activator applet");

			_flashCount++;

			_pos -= _deltaX;

			// Once the text's right end has passed the left edge, it restarts at the right with
			// the next message, wrapping to the first after the last. For _rW 300, textWidth 200
			// and _deltaX 2, this happens after 251 steps, when _pos reaches -202.
			if (_pos < -textWidth)                   //Check if text has scrolled past
			{
				_pos = _rW;                         //Back to first position
				if (mesCount >= _messages.size()-1)            //Check if before end of messages
					mesCount = 0;                       //Back to first message
				else
					mesCount++;

				message = (String) _messages.elementAt(mesCount);
				textWidth =
					_offScreenGC.getFontMetrics(myFont).stringWidth(message);
			}

			while (!_donePaint)
			{
				try
				{
					Thread.sleep(20);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	public String getLongName()
	{
		return "LiveSlicker Tape";
	}
	/**
	 * Describes the six applet parameters for the wizard, each with the panel class that edits it
	 * and the parameter name that init or run reads.
	 */
	public WizardParam[] getWizardParams()
	{
		WizardParam[] theParams = new WizardParam[6];

		theParams[0] = new WizardParam();
		theParams[0].title = "Scroll Font";
		theParams[0].description = "Choose the font for your Slicker Tape text";
		theParams[0].wizardPanelClass = "ixvedex.wizard.FontPanel";
		theParams[0].paramName = "Font";

		theParams[1] = new WizardParam();
		theParams[1].title = "Font Color";
		theParams[1].description = "Choose the color of your Slicker Tape text";
		theParams[1].wizardPanelClass = "ixvedex.wizard.ColorPanel";
		theParams[1].paramName = "FontColor";
		theParams[1].paramList = new String[1];
		theParams[1].paramList[0] = "255|0|0";

		theParams[2] = new WizardParam();
		theParams[2].title = "Background Color";
		theParams[2].description = "Choose the color of your background.";
		theParams[2].wizardPanelClass = "ixvedex.wizard.ColorPanel";
		theParams[2].paramName = "BGColor";

		theParams[3] = new WizardParam();
		theParams[3].title = "Image + Text Path";
		theParams[3].description =
"Be sure to read and understand the Read Me First Page before making your applet. Enter the path your images and LiveSlicker.txt file are in.";
		theParams[3].wizardPanelClass = "ixvedex.wizard.TextPanel";
		theParams[3].paramName = "Path";
		theParams[3].paramList = new String[2];
		theParams[3].paramList[0] = "Image Path:";
		theParams[3].paramList[1] = "./classes";

		theParams[4] = new WizardParam();
		theParams[4].title = "Background Image";
		theParams[4].description =
"be sure to read and understand the Read Me First page before making your applet.TIP: Image is optional;  if you don't choose one, text will run on the background color you choose.";
		theParams[4].wizardPanelClass = "ixvedex.wizard.TextPanel";
		theParams[4].paramName = "Picture";
		theParams[4].paramList = new String[2];
		theParams[4].paramList[0] = "Background Image:";
		theParams[4].paramList[1] = "ixvedex.gif";

		theParams[5] = new WizardParam();
		theParams[5].title = "Scrolling Speed";
		theParams[5].description = "Choose the speed of your Slicker Tape text";
		theParams[5].wizardPanelClass = "ixvedex.wizard.RangePanel";
		theParams[5].paramName = "Speed";
		theParams[5].paramList = new String[4];
		theParams[5].paramList[0] = "Speed:";
		theParams[5].paramList[1] = "1";
		theParams[5].paramList[2] = "8";
		theParams[5].paramList[3] = "1";

		return theParams;
	}

	/**
	 * A click pauses or resumes the scroll thread, but only after init has finished and while the
	 * thread is alive. Entering the applet shows the notices or the licensed user's name.
	 */
	public boolean handleEvent(Event event)
   {
		if (event.id == Event.MOUSE_DOWN)
		{
			if (_loaded)
			{
				if (_thread != null)
				{
					if (_thread.isAlive())
					{
						if (_userPause)
							_thread.resume();
						else
							_thread.suspend();
						_userPause = !_userPause;
					}
				}
			}
			return true;
		}
		else if (event.id == Event.MOUSE_ENTER)
		{
			if( _evaluation )
			{
				try
				{
					showStatus("Unlicensed Acme Activator applet running");
					// The sleeps hold up event handling for about 1.4 s so that each notice stays
					// visible.
					Thread.sleep(700);
					showStatus("Register at www.acme.example");
					Thread.sleep(700);
				}
				catch(InterruptedException e)
				{}
			}
			else
				showStatus("Licenced to "+getParameter("UserName"));
			return true;
		}
		else
			return false;
	}

	/**
	 * Sample values for the parameters the wizard describes, in the formats that init and run
	 * parse.
	 */
	public HTMLParam[] getDemoParams()
	{
		HTMLParam[] theDemos = new HTMLParam[6];
		theDemos[0] = new HTMLParam("Font", "TimesRoman|2|45");
		theDemos[1] = new HTMLParam("FontColor", "157|0|200");
		theDemos[2] = new HTMLParam("BGColor", "255|255|255");
		theDemos[3] = new HTMLParam("Picture", "ixvedex.gif");
		theDemos[4] = new HTMLParam("Speed", "2");
		theDemos[5] = new HTMLParam("Path", "./classes");
		return theDemos;
	}

	public String getDescription()
	{
		String out="Horizontal scrolling text. The text that\n"+
			"scrolls is obtained from a text file.\n"+
			"Fully configurable and attachable\n"+
			"to a background image";
		return out;
	}
}
