/*
 * Draws one image and pops up a text label when the mouse rests over a configured rectangle of it;
 * clicking the rectangle sends the browser to its URL. init() reads imageName, labelColour,
 * tipfollow and numbered areaN/textN/urlN parameters, adds a hidden ImageArea child for each
 * complete triple, and starts a background thread. That thread waits for the image, repaints, then
 * ticks every 100 ms. mouseMove finds the area under the pointer, records it in _areaLast and
 * computes the label position in _posn. The thread shows the label once _state counts up to _delay
 * ticks. Leaving every area, or losing focus, hides the label and resets the counter.
 */
package ixvedex.ImageMap;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

public class ImageMap
extends ActivatorApplet
implements Runnable
{
        private Image _image;
        private boolean _loaded = false;
        /**
         * Area the pointer was last over, or null when over none; written by the event handlers
         * and read by the ticking thread.
         */
        private ImageArea _areaLast;
        private Vector _areaList;
        /**
         * Top-left position for the label; set in mouseMove, read by run().
         */
        private Point _posn;
        private Thread _thread;
        /**
         * Ticks since the pointer entered the current area; reset to 0 whenever a label is hidden.
         */
        private int _state;
        /**
         * 8 ticks of 100 ms is a hover of about 0.8 s before the label appears.
         */
        private int _delay = 8;
        /**
         * _tipFollow lets the label track the pointer within an area; _tipMoved records that the
         * position for the current area was already captured.
         */
        private boolean _tipFollow = false, _tipMoved = false;

        public final void init()
        {
                int i;
                // Default label colour, kept when labelColour is absent or is not three numbers 0-255.
                Color lc = Color.yellow;
                String area, text, url, label, img, follow;
                StringTokenizer st;

                label = getParameter("labelColour");
                img = getParameter("imageName");
                follow = getParameter("tipfollow");
                _areaList = new Vector();
                _posn = new Point(0, 0);

                if (img != null)
                {
                        // A null layout keeps the label children where move() puts them.
                        setLayout(null);
                        _image = getImage(getDocumentBase(), img);
                        if (label != null)
                        {
                                try
                                {
                                        st = new StringTokenizer(getParameter("labelColour"), "|");
                                        // The three tokens are read as red, green and blue, e.g.
                                        // "255|255|0".
                                        lc = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
                                }
                                catch (RuntimeException nfe) {}
                        }

                        if (follow != null)
                        _tipFollow = Boolean.valueOf(follow).booleanValue();

                        // Numbering starts at 1 and stops at the first missing areaN, so a gap
                        // ends the list. An area lacking textN or urlN is skipped, but the scan
                        // continues.
                        for (i = 1; (area = getParameter("area" + i)) != null; i++)
                        {
                                text = getParameter("text" + i);
                                url = getParameter("url" + i);
                                if (text != null && url != null)
                                {
                                        ImageArea ia = new ImageArea(area, lc, text, url);
                                        add(ia);
                                        // Sizing may not happen yet if no Graphics is available;
                                        // ImageArea.paint() retries it.
                                        ia.resize();
                                        // Labels stay hidden until the hover delay has passed.
                                        ia.hide();
                                        _areaList.addElement(ia);
                                }
                        }
                        // The thread is started only when an image was named; without one, no
                        // areas exist either.
                        _thread = new Thread(this);
                        _thread.start();
                }
                else
                add(new Label("No image specified"));
        }

        public final void destroy()
        {
                removeAll();
                if (_thread != null)
                {
                        // Stops the ticking loop, which otherwise never ends on its own.
                        _thread.stop();
                        _thread = null;
                }
        }

        public void run()
        {
                MediaTracker mt = new MediaTracker(this);

                try
                {
                        mt.addImage(_image, 0);
                        // Blocks until the image finishes loading or fails. If interrupted here,
                        // _loaded stays false and the image is never drawn.
                        mt.waitForAll();
                        _loaded = true;
                        repaint();
                }
                catch (InterruptedException ex) {}

                while (true)
                {
                        // _state advances only while an area is tracked. The == test fires once,
                        // on the eighth tick, so each hover shows the label once; later ticks
                        // count past _delay without reshowing. The area is read once, as the
                        // event thread may clear _areaLast meanwhile.
                        ImageArea ia = _areaLast;
                        if (ia != null && ++_state == _delay)
                        {
                                ia.move(_posn.x, _posn.y);
                                ia.validate();
                                ia.show();
                        }
                        try
                        {
                                Thread.sleep(100);
                        }
                        catch (InterruptedException ie) {}
                }
        }

        public final void paint(Graphics g)
        {
                // Nothing is drawn until run() has seen the image through the tracker.
                if (_image != null && _loaded)
                g.drawImage(_image, 0, 0, this);
        }

        public final boolean mouseMove(Event evt, int x, int y)
        {
                // Default label spot is 20 pixels right of the pointer at the same height.
                int x2 = x + 20, y2 = y;

                Enumeration e;
                for (e = _areaList.elements(); e.hasMoreElements(); )
                {
                        ImageArea ia = (ImageArea)e.nextElement();
                        if (ia.within(x, y))
                        {
                                // Entering a new area puts its URL in the status bar, hides the
                                // previous label, restarts the delay count and allows one fresh
                                // position capture.
                                if (_areaLast != ia)
                                {
                                        showStatus(ia.getURL());
                                        if (_areaLast != null)
                                        {
                                                _areaLast.hide();
                                                _state = 0;
                                        }
                                        _areaLast = ia;
                                        _tipMoved = false;
                                }

                                // If the label would overflow the right edge, it flips to the left
                                // of the pointer. Example: applet 200 wide, label 80, pointer x
                                // 150 gives x2 170; 170+80 > 200, so x2 = 150-80-5 = 65. If that
                                // is still negative, the label is pinned at 0 and dropped 20
                                // pixels to clear the pointer.
                                if (x2 + ia.size().width > size().width)
                                {
                                        x2 = x - ia.size().width - 5;
                                        if (x2 < 0)
                                        {
                                                x2 = 0;
                                                y2 += 20;
                                        }
                                }

                                // The same test runs vertically; with no room above, the label is
                                // pinned to the top and shifted 20 pixels right.
                                if (y2 + ia.size().height > size().height)
                                {
                                        y2 = y - ia.size().height - 5;
                                        if (y2 < 0)
                                        {
                                                x2 += 20;
                                                y2 = 0;
                                        }
                                }

                                // With tipFollow off, the position is captured only at the first
                                // move inside the area and then held.
                                if (_tipFollow || !_tipMoved)
                                {
                                        _posn.move(x2, y2);
                                        _tipMoved = true;
                                }

                                // Once the label is showing, it is repositioned here at once
                                // instead of waiting for the thread.
                                if (ia.isVisible())
                                {
                                        ia.move(_posn.x, _posn.y);
                                        ia.validate();
                                }
                                // The first matching area in parameter order wins when areas
                                // overlap.
                                return true;
                        }
                }

                // The pointer is over no area, so any shown label is cleared along with the status
                // text.
                if (_areaLast != null)
                {
                        _areaLast.hide();
                        _areaLast = null;
                        _state = 0;
                        showStatus("");
                }
                return true;
        }

        /**
         * Same reset as leaving all areas, so no label stays up after focus moves away.
         */
        public final boolean lostFocus(Event evt, Object obj)
        {
                if (_areaLast != null)
                {
                        _areaLast.hide();
                        _areaLast = null;
                        _state = 0;
                        showStatus("");
                }
                return true;
        }

        /**
         * Clicks outside every area are consumed and ignored; overlapping areas resolve in
         * parameter order, as in mouseMove.
         */
        public final boolean mouseDown(Event evt, int x, int y)
        {
                Enumeration e;
                AppletContext ac = getAppletContext();

                for (e = _areaList.elements(); e.hasMoreElements(); )
                {
                        ImageArea ia = (ImageArea)e.nextElement();
                        if (ia.within(x, y))
                        {
                                String u = ia.getURL();
                                try
                                {
                                        showStatus("ImageMap: Connecting to " + u);
                                        // showDocument asks the browser to load the URL; a URL
                                        // that fails to parse is reported in the status bar
                                        // instead.
                                        ac.showDocument(new URL(u));
                                }
                                catch (MalformedURLException ex)
                                {
                                        showStatus("ImageMap: Malformed URL: " + u);
                                }
                                return true;
                        }
                }
                return true;
        }

        public final String getAppletInfo()
        {
                return "Copyright (c) 1996 by Example Corp.  All Rights Reserved.\n$Author: jdoe $\n$Date: 1996/07/02 13:20:50 $\n$Revision: 1.9 $";
        }

        public String getLongName()
        {
                return "Image Map (interactive)";
        }

        public String getDescription()
        {
                return "Replacement for HTML Image Map.\nProvides user feedback.";
        }

        /**
         * Sample settings in the formats init() parses: one image, an r|g|b label colour and three
         * area/text/url triples.
         */
        public HTMLParam[] getDemoParams()
        {
                HTMLParam[] param;

                param = new HTMLParam[11];
                param[0] = new HTMLParam("imageName", "classes/ixvedex/ImageMap/fish.gif");
                param[1] = new HTMLParam("labelColour", "255|255|0");
                param[2] = new HTMLParam("area1", "20|45|70|40");
                param[3] = new HTMLParam("text1", "acmesoft!");
                param[4] = new HTMLParam("url1", "http://www.acmesoft.example");
                param[5] = new HTMLParam("area2", "90|25|65|35");
                param[6] = new HTMLParam("text2", "Visit the acmesoft site!");
                param[7] = new HTMLParam("url2", "http://www.acmesoft.example");
                param[8] = new HTMLParam("area3", "100|90|60|30");
                param[9] = new HTMLParam("text3", "Get Activated at acmesoft!!");
                param[10] = new HTMLParam("url3", "http://www.acmesoft.example");
                return param;
        }

        /**
         * Three editor steps, one each for imageName, labelColour and tipfollow; the colour
         * default uses the same r|g|b form init() reads.
         */
        public WizardParam[] getWizardParams()
        {
                WizardParam[] param;

                param = new WizardParam[3];

                param[0] = new WizardParam();
                param[0].title = "Create image areas";
                param[0].description = "Enter image pathname.  Use buttons to create or delete areas.  Click on list items to edit them.  Drag mouse across image to define areas.";
                param[0].wizardPanelClass = "ixvedex.wizard.ImageMapEdit";
                param[0].paramName = "imageName";
                param[0].paramList = new String[1];
                param[0].paramList[0] = "classes/ixvedex.gif";

                param[1] = new WizardParam();
                param[1].title = "Pop-up text background color";
                param[1].description = "Choose a color for your pop-up text labels";
                param[1].wizardPanelClass = "ixvedex.wizard.ColorPanel";
                param[1].paramName = "labelColour";
                param[1].paramList = new String[1];
                param[1].paramList[0] = "255|255|0";

                param[2] = new WizardParam();
                param[2].title = "Moveable pop-up text ?";
                param[2].description = "Select 'true' if you want the pop-up text to follow the mouse";
                param[2].wizardPanelClass = "ixvedex.wizard.ListPanel";
                param[2].paramName = "tipfollow";
                param[2].paramList = new String[3];
                param[2].paramList[0] = "Pop-up text should follow the mouse ?";
                param[2].paramList[1] = "false";
                param[2].paramList[2] = "true";

                return param;
        }
}
