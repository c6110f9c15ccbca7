/*
 * Shows a cycling series of text items by typing them character by character into an off-screen
 * image and then scrolling them away. init reads the font, colours, delays, size and '|'-separated
 * items from applet parameters and builds the off-screen buffer. start launches a thread whose run
 * loop types one item with typeNews, waits, scrolls it off with scrollLineUp and moves on to the
 * next item, wrapping back to the first. cutString splits an item into lines that fit the width,
 * after parseForNewLines has turned escaped newlines into break tokens. paint only copies the
 * buffer, so all drawing goes through _offScrGC.
 */
package ixvedex.News;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

public class News extends ActivatorApplet implements Runnable
{
	private Thread _thread;

	private Font _theFont;
	private FontMetrics _theMetrics;

	private Image _offScrIm;
	private Graphics _offScrGC;

	/**
	 * _yRows is how many text rows of the chosen font fit in _height; _numOfLines counts news
	 * items, not rows.
	 */
	private int _width, _height, _yRows, _numOfLines;

	/**
	 * Milliseconds paused after an item is fully typed; _typeDelay below is the pause between
	 * characters, and both can be overridden by parameters.
	 */
	private int _delay = 1000;
	private int _typeDelay = 40;
	/**
	 * Left inset in pixels, also subtracted on the right when cutString wraps lines.
	 */
	private int _lMargin = 5;

	private Color _fgColor = Color.black;
	private Color _bgColor = Color.white;

	/**
	 * Holds one NewsInfo per '|'-separated item of the text parameter, in display order.
	 */
	private Vector _lines;

	public void init()
	{
		// When the check fails, init returns before any state is built, so _lines and the buffer
		// stay null.
		if(!isRunnable())
		{
			this.showStatus("Illegal copy of the BigNews!");
			System.out.println("Illegal copy of the BigNews!");
			return;
		}

		_lines = new Vector();

		// The font is given as name|style|size, for example Courier|0|15; a missing parameter or
		// too few tokens makes init throw.
		StringTokenizer st = new StringTokenizer(this.getParameter("Font"),"|");
		_theFont = new Font(st.nextToken(),Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()));

		st = new StringTokenizer(this.getParameter("fgColor"),"|");
		_fgColor = new Color(Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()));

		st = new StringTokenizer(this.getParameter("bgColor"),"|");
		_bgColor = new Color(Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()));

		// Each '|'-separated item becomes one message, with escaped newlines converted before it
		// is stored.
		st = new StringTokenizer(this.getParameter("text"),"|");
		while(st.hasMoreTokens())
		{
			NewsInfo aNewsInfo = new NewsInfo(parseForNewLines(st.nextToken()));
			_lines.addElement(aNewsInfo);
		}

		// Both delays are optional: a missing or non-numeric value is swallowed and the default
		// stays.
		try	{ _typeDelay = Integer.parseInt(this.getParameter("TypeDelay")); } catch(Exception e) {}
		try	{ _delay = Integer.parseInt(this.getParameter("Delay")); } catch(Exception e) {}

		_width  = Integer.parseInt(this.getParameter("width"));
		_height = Integer.parseInt(this.getParameter("height"));

		// The buffer is filled with the background only here; later clears happen in scrollUp, for
		// the strip that scrolls in.
		_offScrIm = this.createImage(_width,_height);
		_offScrGC = _offScrIm.getGraphics();
		_offScrGC.setColor(_bgColor);
		_offScrGC.fillRect(0,0,_width,_height);

		_offScrGC.setFont(_theFont);

		_theMetrics = _offScrGC.getFontMetrics(_theFont);

		// Integer division: a 100-pixel-high applet with an 18-pixel font gives 5 rows.
		_yRows = _height/_theMetrics.getHeight();

		_numOfLines = _lines.size();

	}

	public void start()
	{
		if(!isRunnable())
		{
			this.showStatus("Illegal copy of the BigNews!");
			return;
		}

		// An existing thread object is reused; stop sets it to null, so a later start creates a
		// new one.
		if(_thread == null)
		{
			_thread = new Thread(this);
		}

		_thread.start();
	}


	public void run()
	{
		int message = 0;
		int line = 0;
		int nCounter = 0;

		while(true)
		{
			// The text parameter must hold at least one item, or elementAt fails here. Scrolling
			// line+1 rows afterwards clears every row the item was typed on.
			line = typeNews((NewsInfo)_lines.elementAt(message),line);

			try { Thread.sleep(_delay); } catch(InterruptedException e) {}

			this.scrollLineUp(line+1);

			// _evaluation comes from the base class; when set, the status alternates between two
			// messages after each item, otherwise a message is shown after items 0, 50, 100 and so
			// on.
			if(_evaluation)
			{
				if(nCounter%2 == 0)
				{
					this.showStatus("Unlicenced Examplesoft applet running");
				}
				else
				{
					this.showStatus("Register at www.examplesoft.example");
				}
			}
			else
			{
				if(nCounter%50 == 0)
				{
					this.showStatus("Examplesoft Activator applet");
				}
			}


			// After the last item the index wraps to 0, so the loop cycles until stop ends the
			// thread.
			if(message >= (_numOfLines-1))
			{
				message = 0;
			}
			else
			{
				message++;
			}

			nCounter++;
		}
	}

	/**
	 * Types each wrapped line starting at x = _lMargin, one row per line, repainting and sleeping
	 * _typeDelay after every character, and returns the row the next line would use, which is
	 * never more than _yRows-1.
	 */
	private int typeNews(NewsInfo ni, int startLine)
	{
		String theLinesToType[] = cutString(ni.text);

		int line = 0;

		_offScrGC.setColor(_fgColor);

		for(int theLine = 0; theLine < theLinesToType.length; theLine++)
		{
			int stringWidth = _lMargin;
			int strLen = theLinesToType[theLine].length();

			if(strLen != 0)
			{
				for(int stringIterator = 0; stringIterator < strLen; stringIterator++)
				{
					char nextChar = theLinesToType[theLine].charAt(stringIterator);

					drawChar(nextChar,line,stringWidth);

					repaint();

					stringWidth += _theMetrics.charWidth(nextChar);

					try { Thread.sleep(_typeDelay); } catch(InterruptedException e) {}
				}
			}
			else
			{
				// An empty line draws nothing but advances here and again below, so after a line
				// on row 0 an empty line leaves rows 1 and 2 blank; on the bottom row it scrolls
				// instead, so the row stays within _yRows.
				if(line < (_yRows-1)) line++;
				else scrollLineUp(1);
			}

			// Once the bottom row is reached, the text scrolls up one row instead of advancing, so
			// later lines keep drawing on that row; no scroll follows the item's final line. With
			// _yRows 5, lines land on rows 0 to 4, then each further line reuses row 4.
			if(line >= (_yRows-1))
			{
				if(theLine != theLinesToType.length-1)
				{
					scrollLineUp(1);
					// scrollUp leaves the colour set to the background, so the foreground must be
					// restored before typing continues.
					_offScrGC.setColor(_fgColor);
				}
			}
			else
			{
				line++;
			}
		}

		return line;
	}

	/**
	 * Scrolls numOfLines text rows in 2-pixel steps 50 ms apart: with an 18-pixel font, 2 rows are
	 * 36 pixels, taking 18 steps or about 0.9 s; an odd total overshoots by one pixel.
	 */
	private void scrollLineUp(int numOfLines)
	{
		int nCounter = 0;

		int runCounter = _theMetrics.getHeight()*numOfLines;

		for(int i = 0 ; i < runCounter; i+=2)
		{
			scrollUp(2);
			try { Thread.sleep(50); } catch(InterruptedException e) {}
		}
	}

	private void drawChar(char character, int line, int pixelPos)
	{
		// Newline characters have no glyph and are skipped.
		if(character == '\n') return;

		// Baseline of the row: bottom of the row minus the font descent, so row 0 with height 18
		// and descent 4 draws at y = 14.
		int yPos = ((line+1)*_theMetrics.getHeight()) - _theMetrics.getDescent();

		_offScrGC.drawString(""+character,pixelPos,yPos);
	}


	/**
	 * Splits s on spaces and rebuilds lines word by word, each word keeping a trailing space,
	 * wrapping before a line's pixel width would reach _width minus both margins; a token starting
	 * with a newline ends the current line. The tokens Hi, a newline and there give the lines "Hi
	 * " and "there ".
	 */
	private String[] cutString(String s)
	{
		StringTokenizer st = new StringTokenizer(s," ");

		int size = 0;
		StringBuffer sub = null;
		Vector strings = new Vector();
		StringBuffer theLine = new StringBuffer();
		int wordNum = 0;

		while(st.hasMoreTokens())
    {
    	String word = st.nextToken() + " ";   // add a space onto the end

			if(word.charAt(0) == '\n')
			{
				word.substring(0,1);
				strings.addElement(theLine.toString());
				theLine = new StringBuffer();
				continue;
			}

			// wrap only when the line already holds a word
			if((size = _theMetrics.stringWidth(theLine.toString() + word)) >= (_width-(_lMargin*2)) && wordNum != 0)
			{
				// The filled line is stored and the word moves on; because the first word of a
				// line is always appended, a word wider than the space stays whole on its own
				// line.
				strings.addElement(theLine.toString());
				// If the overflowing word is the last token it becomes its own line, and theLine
				// is nulled so the tail step below does not add it again.
				if(!st.hasMoreTokens())
				{
					strings.addElement(word);
					theLine = null;
				}
				else
				{
					// Reset to 0 so the increment below counts the carried word as the new line's
					// first.
					wordNum = 0;
					theLine = new StringBuffer(word);
				}
			}
			else
			{
				theLine.append(word);
        sub = null;
      }
			wordNum++;
   	}

    if(theLine != null)
    {
      strings.addElement(theLine.toString());
    }

    String ret[] = new String[strings.size()];

    Enumeration elements = strings.elements();

    for(int i = 0; i < ret.length; i++)
   		ret[i] = (String) elements.nextElement();

		return ret;
	}

	/**
	 * Shifts the buffer up by pixels, dropping the top strip, and fills the uncovered bottom strip
	 * with the background.
	 */
	private void scrollUp(int pixels)
	{
		_offScrGC.copyArea(0, pixels, _width, _height - pixels, 0, -pixels);
		_offScrGC.setColor(_bgColor);
		_offScrGC.fillRect(0, _height - pixels, _width, pixels);

		repaint();
	}


	public void stop()
	{
		if(_thread != null)
		{
			_thread.stop();
			_thread = null;
		}
	}

	public void paint(Graphics g)
	{
		g.drawImage(_offScrIm,0,0,this);
	}

	/**
	 * Skips the default background clear and just redraws the buffer, which already holds the
	 * background.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * Copies text, turning a backslash followed by n into a space-padded newline so
	 * StringTokenizer later yields the newline as a token of its own; a backslash before any other
	 * character drops both characters, and a trailing backslash is dropped.
	 */
	private String parseForNewLines(String text)
	{
		StringBuffer ret = new StringBuffer();

		for(int i = 0; i < text.length(); i++)
		{
			char nextChar = text.charAt(i);

			if(nextChar != '\\')
			{
				ret.append(nextChar);
			}
			else
			{
				try
				{
					nextChar = text.charAt(++i);

					if(nextChar == 'n')
					{
						ret.append(" \n ");
					}
				}
				catch(Exception e) {}
			}
		}
		return ret.toString();
	}

	public String getLongName()
	{
		return "BigNews";
	}

	/**
	 * Describes the six settings the wizard offers; the defaults use the formats init parses,
	 * name|style|size for the font and r|g|b for colours, and the news list joins items with '|'
	 * as the text parameter does.
	 */
	public WizardParam[] getWizardParams()
	{
		WizardParam[] w = new WizardParam[6];

			w[0] = new WizardParam();
				w[0].title = "News Font";
				w[0].description = "Choose a font for your news";
				w[0].wizardPanelClass = "ixvedex.wizard.FontPanel";
				w[0].paramName = "Font";
				w[0].paramList = new String[1];
				{
					w[0].paramList[0] = "Courier|0|15";
				}

			w[1] = new WizardParam();
				w[1].title = "Font Color";
				w[1].description = "Choose a Color for your font";
				w[1].wizardPanelClass = "ixvedex.wizard.ColorPanel";
				w[1].paramName = "fgColor";
				w[1].paramList = new String[1];
				{
					w[1].paramList[0] = "0|0|0";
				}

			w[2] = new WizardParam();
				w[2].title = "Background color";
				w[2].description = "Choose a color for your background";
				w[2].wizardPanelClass = "ixvedex.wizard.ColorPanel";
				w[2].paramName = "bgColor";
				w[2].paramList = new String[1];
				{
					w[2].paramList[0] = "255|255|255";
				}

			w[3] = new WizardParam();
				w[3].title = "Type Delay";
				w[3].description = "Choose the delay time in milliseconds between each character.  The recommended time is about 40 ms.";
				w[3].wizardPanelClass = "ixvedex.wizard.RangePanel";
				w[3].paramName = "TypeDelay";
				w[3].paramList = new String[4];
				{
					w[3].paramList[0] = "Type Delay (ms)";
					w[3].paramList[1] = "20";
					w[3].paramList[2] = "200";
					w[3].paramList[3] = "10";

				}

			w[4] = new WizardParam();
				w[4].title = "Delay";
				w[4].description = "Choose the delay time (ms) between each news item";
				w[4].wizardPanelClass = "ixvedex.wizard.RangePanel";
				w[4].paramName = "Delay";
				w[4].paramList = new String[4];
				{
					w[4].paramList[0] = "Delay (ms)";
					w[4].paramList[1] = "200";
					w[4].paramList[2] = "3000";
					w[4].paramList[3] = "200";
				}

			w[5] = new WizardParam();
				w[5].title = "News Manager";
				w[5].description = " Enter text for the news item. Click Append. The text you specified appear in the list above.  Make a sequence as long as you want.  Rearrange the order of the News by selecting the one you want changed, then using the move up, move down, and remove buttons";
				w[5].wizardPanelClass = "ixvedex.wizard.NewsPanel";
				w[5].paramList = new String[1];
				{
					w[5].paramList[0] ="ATTENTION ATTENTION!!! A great new applet from Examplesoft";
					w[5].paramList[0]+="|This is the latest applet from Examplesoft.  It is called the ";
					w[5].paramList[0]+=this.getLongName(); 
					w[5].paramList[0]+="|It is a great addition to any web page";
				}
		return w;
	}

	public String getDescription()
	{
		return 	"Displays text by 'typing' the\nmessage on the screen.  Is fully\nconfigurable, with multiple text\nitems, choice of colors, etc.";
	}

	/**
	 * The parameter names match the ones init reads, including the optional TypeDelay and Delay.
	 */
	public HTMLParam[] getDemoParams()
	{
		HTMLParam[] h = new HTMLParam[6];

		h[0] = new HTMLParam("Font","Courier|0|16");
		h[1] = new HTMLParam("fgColor","0|0|0");
		h[2] = new HTMLParam("bgColor","255|255|255");
		h[3] = new HTMLParam("text","Welcome to Examplesoft! And thankyou for using the activator!|This is the "
			+ this.getLongName()
			+ ". I'm one of the latest and greatest applets for use in the Activator! I am perfect for displaying information to the people looking at your web pages!|Thanks again for using the activator!");
		h[4] = new HTMLParam("TypeDelay","80");
		h[5] = new HTMLParam("Delay","200");

		return h;
	}
}
