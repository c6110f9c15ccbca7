/*
 * A scrolling ticker: text lines slide right to left across a background colour and an optional
 * centred image, drawn into an off-screen buffer. init() reads colours, size, speed, image, host
 * and useAll. start() seeds the message list with a waiting line and launches run(). On its first
 * run, run() starts a LiveFeedThread for the host and then loops drawing frames. updateFeed()
 * replaces the list with the lines of new text and restarts the drawing thread. run() and paint()
 * hand off through _donePaint, so a new frame waits until the last one is painted. A mouse click
 * pauses or resumes scrolling.
 */
package ixvedex.LiveFeed;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

public class LiveFeed
extends ActivatorApplet
implements Runnable
{
        /**
         * Milliseconds slept between frames.
         */
        private int _time = 120;
        private int _fontSize = 40;
        private Color _fontColor;
        /**
         * Cleared after each frame is drawn and set by paint(); run() waits on it before drawing
         * the next frame.
         */
        private volatile boolean _donePaint = true;
        private int _width = 100;
        private int _height = 100;
        private int _rX, _rY;
        /**
         * Buffer size, replaced in init() by the width and height parameters.
         */
        private int _rW = 150;
        private int _rH = 75;
        /**
         * Pixels the text moves left per frame.
         */
        private int _deltaX = 2;
        private Image _offScreenImage;
        private Graphics _offScreenGC;
        private Vector _messages;
        /**
         * x of the current message's left edge; it starts at _rW, just past the right edge.
         */
        private int _pos;
        private String _host = "www.acmesoft.example";
        private String _pic = "apu.gif";
        private int _gifHeight, _gifWidth;
        private Image _gif;
        private MediaTracker _tracker;
        private Thread _thread;
        boolean _userPause = false;
        boolean _loaded = false;
        private Color _bgColor;
        private LiveFeedThread _lfThread;
        /**
         * Frame counter that paces the status-bar messages.
         */
        int _flashCount;

        public void init()
        {
                StringTokenizer st;

                // When isRunnable() is false, nothing is set up, and start, stop and destroy also
                // return early.
                if (!isRunnable())
                {
                        showStatus("Illegal copy of LiveSlicker Applet");
                        return;
                }

                String fontColor = null;
                String picturePath = null;

                picturePath = getParameter("Picture");

                // BGColor must be given as r|g|b.
                st = new StringTokenizer(getParameter("BGColor"), "|");
                _bgColor = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));

                try
                {
                        if (picturePath != null)
                        _gif = getImage(getDocumentBase(), getParameter("Path") + "/" + picturePath);
                        else
                        _gif = null;
                }
                catch (Exception e)
                {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                }
                try
                {
                        _tracker = new MediaTracker(this);
                        _tracker.addImage(_gif, 0);
                        // Waits for the image so its real size can be read below.
                        _tracker.waitForID(0);
                }
                catch (Exception e) {}

                // With no usable image, _gif is null and the 200x200 size is never used for
                // drawing.
                if (_tracker.isErrorAny() || _gif == null)
                {
                        _gif = null;
                        _gifWidth = 200;
                        _gifHeight = 200;
                }
                else
                {
                        _gifWidth = _gif.getWidth(this);
                        _gifHeight = _gif.getHeight(this);
                }

                st = new StringTokenizer(getParameter("FontColor"), "|");
                _fontColor = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
                _width = Integer.parseInt(getParameter("width"));
                _height = Integer.parseInt(getParameter("height"));
                // The off-screen buffer matches the applet's size.
                _rW = _width;
                _rH = _height;

                try
                {
                        _offScreenImage = createImage(_rW, _rH);
                        _offScreenGC = _offScreenImage.getGraphics();
                }
                catch (Exception e)
                {
                        System.out.println("myError: " + e.toString());
                }

                try
                {
                        _deltaX = Integer.parseInt(getParameter("Speed"));
                }
                catch (Exception e)
                {
                        // A missing or non-numeric Speed falls back to 1 pixel per frame.
                        _deltaX = 1;
                }

                resize(preferredSize());

                String host = getParameter("host");
                // The built-in host is kept when the host parameter is absent.
                _host = (host == null) ? _host : host;

                try
                {
                        // Any value starting with "t" in any case means true; a missing parameter
                        // also gives true, while "yes" gives false.
                        _useAll = getParameter("useAll").toLowerCase().startsWith("t");
                }
                catch (Exception e)
                {
                        _useAll = true;
                }

                // Mouse clicks toggle pausing only after this flag is set.
                _loaded = true;
        }

        public void start()
        {
                if (!isRunnable())
                return;
                // A new thread and waiting message are made only when none exists; the waiting
                // line shows until updateFeed() delivers text.
                if (_thread == null)
                {
                        _messages = new Vector();
                        _messages.addElement("Waiting for feed .... please wait");
                        _thread = new Thread(this);
                }
                _thread.start();
                _userPause = false;
        }

        private boolean _useAll = true;

        /**
         * Stops drawing and the feed thread and drops both, so run() starts a fresh LiveFeedThread
         * next time.
         */
        public void stop()
        {
                if (!isRunnable())
                return;
                if (_thread != null && _thread.isAlive())
                _thread.stop();
                _thread = null;

                if (_lfThread != null)
                {
                        _lfThread.stopFeed();
                        _lfThread = null;
                }
        }

        public void destroy()
        {
                if (!isRunnable())
                return;
                if (_thread != null)
                {
                        _thread.stop();
                        _thread = null;
                }

                _offScreenImage = null;
                _offScreenGC = null;
                _gif = null;
                _tracker = null;
        }

        /**
         * Skips the default background clear; each frame redraws the whole buffer anyway, and
         * skipping the clear avoids flicker.
         */
        public void update(Graphics g)
        {
                paint(g);
        }

        public void paint(Graphics g)
        {
                g.drawImage(_offScreenImage, 0, 0, this);
                // Releases run()'s wait loop for the next frame.
                _donePaint = true;
        }

        /**
         * Takes the whole feed text and makes one message per newline-separated line. The drawing
         * thread is stopped first, so it never reads the list while it is rebuilt. The new thread
         * starts again at the first message from the right edge and reuses the existing feed
         * thread, since _lfThread is set.
         */
        public void updateFeed(String m)
        {
                showStatus("Recieving LiveFeed update!");
                _thread.stop();
                _thread = null;

                StringTokenizer st = new StringTokenizer(m, "\n");
                _messages.removeAllElements();
                while (st.hasMoreElements())
                _messages.addElement(st.nextElement());
                // A feed with no text leaves one empty message, as run() starts at the first.
                if (_messages.size() == 0)
                _messages.addElement("");

                _thread = new Thread(this);
                _thread.start();
                // The new thread runs, as after start(), so the next click pauses it.
                _userPause = false;

                showStatus(" ");
        }

        public void run()
        {
                Font font;
                // Font is given as name|style|size, e.g. "TimesRoman|2|45" gives style 2
                // (Font.ITALIC) at size 45.
                StringTokenizer st = new StringTokenizer(getParameter("Font"), "|");

                font = new Font(st.nextToken(), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));

                if (_lfThread == null)
                {
                        _lfThread = new LiveFeedThread(this, _host, _useAll);
                        _lfThread.start();
                }

                int theFontHeight = _offScreenGC.getFontMetrics(font).getHeight();
                // Baseline that centres one text line vertically: _rH 100 and font height 45 give
                // 100 - (55/2) = 100 - 27 = 73.
                int fontOffset = _rH - (_rH - theFontHeight) / 2;

                int imagePos = 0;
                _pos = _rW;
                int msgPos = 0;
                String nextMsg = ((String)_messages.elementAt(msgPos));

                int stringWidth = _offScreenGC.getFontMetrics(font).stringWidth(nextMsg);
                for (;;)
                {
                        _offScreenGC.setColor(_bgColor);
                        _offScreenGC.fillRect(0, 0, _rW, _rH);

                        if (_gif != null)
                        {
                                // Centres the image; an image larger than the applet gets a
                                // negative offset. Width 300 with an image 200 wide gives x 50.
                                int x = (_width - _gifWidth) / 2;
                                int y = (_height - _gifHeight) / 2;

                                _offScreenGC.drawImage(_gif, x, y, this);
                        }
                        _offScreenGC.setFont(font);
                        _offScreenGC.setColor(_fontColor);
                        _offScreenGC.drawString(nextMsg, _pos, fontOffset);
                        _donePaint = false;
                        repaint();
                        try
                        {
                                Thread.sleep(_time);
                        }
                        catch (InterruptedException e) {}

                        // While _evaluation is set, the status changes every 25 frames,
                        // alternating between two messages at multiples of 50 and the other
                        // multiples of 25. Otherwise a message shows every 300 frames; at 120 ms
                        // per frame, 25 frames is about 3 s.
                        if (_evaluation)
                        {
                                if ((_flashCount % 25) == 0)
                                if ((_flashCount % 50) == 0)
                                showStatus("Unlicensed acmesoft Activator applet running");
                                else
                                showStatus("Register at www.acmesoft.example");
                        }
                        else if ((_flashCount % 300) == 0)
                        showStatus("acmesoft Activator applet");

                        _flashCount++;
                        _pos -= _deltaX;

                        // The message is fully off the left edge once _pos passes -stringWidth.
                        // The next message then starts at the right edge, wrapping the index: with
                        // three messages, index 2 goes back to 0.
                        if (_pos < -stringWidth)
                        {
                                _pos = _rW;
                                if (msgPos >= _messages.size() - 1)
                                msgPos = 0;
                                else
                                msgPos++;
                                nextMsg = ((String)_messages.elementAt(msgPos));
                                stringWidth = _offScreenGC.getFontMetrics(font).stringWidth(nextMsg);
                        }

                        // Holds the frame until paint() has copied the buffer to the screen.
                        while (!_donePaint)
                        {
                                try
                                {
                                        Thread.sleep(20L);
                                }
                                catch (InterruptedException e) {}
                        }
                }
        }

        public String getLongName()
        {
                return "LiveFeed";
        }

        /**
         * Seven editor steps whose paramName values match what init() and run() read.
         */
        public WizardParam[] getWizardParams()
        {
                WizardParam[] param = new WizardParam[7];

                //#0
                param[0] = new WizardParam();
                param[0].title = "Scroll Font";
                param[0].description = "Choose the font for your Slicker Tape text";
                param[0].wizardPanelClass = "ixvedex.wizard.FontPanel";
                param[0].paramName = "Font";

                //#1
                param[1] = new WizardParam();
                param[1].title = "Font Color";
                param[1].description = "Choose the color of your Slicker Tape text";
                param[1].wizardPanelClass = "ixvedex.wizard.ColorPanel";
                param[1].paramName = "FontColor";
                param[1].paramList = new String[1];
                param[1].paramList[0] = "255|0|0";

                //#2
                param[2] = new WizardParam();
                param[2].title = "Background Color";
                param[2].description = "Choose the color of your background.";
                param[2].wizardPanelClass = "ixvedex.wizard.ColorPanel";
                param[2].paramName = "BGColor";

                //#3
                param[3] = new WizardParam();
                param[3].title = "Image + Text Path";
                param[3].description = "Be sure to read and understand the Read Me First Page before making your applet. Enter the path your images and LiveSlicker.txt file are in.";
                param[3].wizardPanelClass = "ixvedex.wizard.TextPanel";
                param[3].paramName = "Path";
                param[3].paramList = new String[2];
                param[3].paramList[0] = "Image Path:";
                param[3].paramList[1] = "./classes";

                //#4
                param[4] = new WizardParam();
                param[4].title = "Background Image";
                param[4].description = "be sure to read and understand the Read Me First page before making your applet." +
                "TIP: Image is optional;  if you don't choose one, text will run on the background color you choose.";
                param[4].wizardPanelClass = "ixvedex.wizard.TextPanel";
                param[4].paramName = "Picture";
                param[4].paramList = new String[2];
                param[4].paramList[0] = "Background Image:";
                param[4].paramList[1] = "ixvedex.gif";

                //#5
                param[5] = new WizardParam();
                param[5].title = "Scrolling Speed";
                param[5].description = "Choose the speed of your Slicker Tape text";
                param[5].wizardPanelClass = "ixvedex.wizard.RangePanel";
                param[5].paramName = "Speed";
                param[5].paramList = new String[4];
                param[5].paramList[0] = "Speed:";
                param[5].paramList[1] = "1";
                param[5].paramList[2] = "8";
                param[5].paramList[3] = "1";

                //#6
                param[6] = new WizardParam();
                param[6].title = "File Usage";
                param[6].description = "Choose true if you want the LiveFeed to show all of the LiveFeed.txt.  " +
                "Choose False if you want only the last line in the file to be shown.";
                param[6].wizardPanelClass = "ixvedex.wizard.ListPanel";
                param[6].paramName = "useAll";
                param[6].paramList = new String[3];
                param[6].paramList[0] = "Use all: ";
                param[6].paramList[1] = "true";
                param[6].paramList[2] = "false";

                return param;
        }

        public boolean handleEvent(Event evt)
        {
                if (evt.id == Event.MOUSE_DOWN)
                {
                        // A click suspends or resumes the drawing thread, but only once init()
                        // finished and the thread is running.
                        if (_loaded && (_thread != null) && _thread.isAlive())
                        {
                                if (_userPause)
                                _thread.resume();
                                else
                                _thread.suspend();
                                _userPause = !_userPause;
                        }
                        return true;
                }

                if (evt.id == Event.MOUSE_ENTER)
                {
                        // The two status lines each stay 700 ms, and this handler does not return
                        // until both have shown.
                        if (_evaluation)
                        {
                                try
                                {
                                        showStatus("Unlicensed acmesoft Activator applet running");
                                        Thread.sleep(700);
                                        showStatus("Register at www.acmesoft.example");
                                        Thread.sleep(700);
                                }
                                catch (InterruptedException ie) {}
                        }
                        else showStatus("acmesoft Activator applet");
                        return true;
                }

                // Other events are left unhandled.
                return false;
        }

        public HTMLParam[] getDemoParams()
        {
                // Sample values in the formats init() and run() parse.
                HTMLParam[] param = new HTMLParam[7];

                param[0] = new HTMLParam("Font", "TimesRoman|2|45");
                param[1] = new HTMLParam("FontColor", "157|0|200");
                param[2] = new HTMLParam("BGColor", "255|255|255");
                param[3] = new HTMLParam("Picture", "ixvedex.gif");
                param[4] = new HTMLParam("Speed", "2");
                param[5] = new HTMLParam("Path", "./classes");
                param[6] = new HTMLParam("useAll", "true");

                return param;
        }

        public String getDescription()
        {
                return "Horizontal scrolling text obtained\nlive from the server.  If \"LiveFeed.txt\"\nfile is changed all watching applets\nare updated";

        }
}
