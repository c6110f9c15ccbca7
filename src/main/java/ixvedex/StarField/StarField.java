/*
 * Animates a two-layer star field over a solid color and an optional centered picture, configured
 * from applet parameters. init reads the parameters, builds a background image and an off-screen
 * frame, scatters random star positions and draws a first frame. start then launches a thread
 * whose run loop moves every star along one axis, wraps it with a modulo, redraws the off-screen
 * frame and calls repaint every 20 ms. paint only copies the off-screen frame to the screen, and
 * update skips clearing so that copy alone replaces the previous frame. A mouse click pauses or
 * resumes the animation loop, and the wizard and demo methods describe the same eight parameters
 * init reads.
 */
package ixvedex.StarField;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.StringTokenizer;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

/**
 * Runs as its own Runnable: start hands this object to a new Thread, so run executes the animation
 * while paint is called on the applet's drawing thread, and both use _off, which holds the shared
 * frame.
 */
public class StarField extends ActivatorApplet implements Runnable {

    
    /**
     * _off holds the finished frame that paint copies; _bg holds the background color plus the
     * centered picture and is copied into _off at the start of each frame when a picture was
     * given. Both are sized _width by _height.
     */
    private Image _off, _bg;
    /**
     * Graphics in use; init points it first at _bg, then at _off, and run takes a fresh one from
     * _off, so after init it draws into the frame buffer.
     */
    private Graphics _gc;
    
    /**
     * Positions of the bright foreground stars, one entry per star, each array _nStars long.
     */
    private int _xPoint[], _yPoint[];
    /**
     * Positions of the dimmer stars, _nStars2 long; they move at half the foreground step, which
     * gives the two depth levels.
     */
    private int[] _xPoint2;
    private int[] _yPoint2;
    private int _nStars = 50;
    private int _nStars2 = 50;
    /**
     * Default step before init doubles it; the default 4 becomes 8 pixels per frame for foreground
     * stars and 4 for the dim ones.
     */
    private int _speed = 4;
    private Color _bgColor;
    private Image _pic;
    private Color _fgColor;
    /**
     * Set in init as the darker form of _fgColor, never read from a parameter.
     */
    private Color _fg2Color;
    private int _width = 300;
    private int _height = 300;
    
    /**
     * UP is 0 like the other constants but is not final, so run's switch matches it with the
     * literal 0.
     */
    public int UP = 0;                                                          
    public final int DOWN = 1;
    public final int LEFT = 2;
    public final int RIGHT = 3;
    /**
     * Defaults to RIGHT and keeps that value when dirn names none of the four accepted words.
     */
    private int _dirn = RIGHT;                                                  
    private Thread _thread;
    /**
     * Set by a click; the run loops hold at their sleep while it is set.
     */
    private volatile boolean _userPause = false;
    /**
     * Set only at the end of init, so clicks before setup finishes do not pause anything.
     */
    private boolean _loaded = false;
    
    /**
     * Reads every parameter, builds both images and the first frame. Sizes come from width and
     * height, and array lengths from nStars and nStars2, before anything is allocated or drawn. If
     * isRunnable() is false it returns before touching any field, leaving the images null.
     */
    public void init() {
        if (!isRunnable()) {
            showStatus("Illegal copy of Scroll Applet");                        
            return;
        }
        
        Image img = null;
        String s = null;
        StringTokenizer st;
        
        s = getParameter("width");
        // A non-numeric value makes parseInt throw NumberFormatException; an absent one keeps the
        // 300 default.
        _width = (s == null ? _width : Integer.parseInt(s));

        s = getParameter("height");
        _height = (s == null ? _height : Integer.parseInt(s));

        _off = createImage(_width, _height);
        _bg = createImage(_width, _height);

        s = getParameter("nStars");
        _nStars = (s == null ? _nStars : Integer.parseInt(s));

        s = getParameter("nStars2");
        _nStars2 = (s == null ? _nStars2 : Integer.parseInt(s));

        s = getParameter("speed");
        _speed = (s == null ? _speed : Integer.parseInt(s));
        // Doubling turns the wizard's slider range 1 to 15 into steps of 2 to 30 pixels; speed 3
        // gives 6 for the bright layer and 3 for the dim layer.
        _speed *= 2;

        s = getParameter("dirn");
        // Matching is exact and case-sensitive, using the same four words the wizard's list
        // offers; "right" or any other word matches no branch and _dirn stays RIGHT.
        if (s == null) {
            _dirn = RIGHT;
        } else if (s.equals("Right")) {                                         
            _dirn = RIGHT;
        } else if (s.equals("Left")) {                                          
            _dirn = LEFT;
        } else if (s.equals("Up")) {                                            
            _dirn = UP;
        } else if (s.equals("Down")) {                                          
            _dirn = DOWN;
        }        

        s = getParameter("bgColor");
        if (s == null) {
            _bgColor = Color.black;
        } else {
            // Color text is three red, green and blue numbers split on '|', for example "255|0|0"
            // for red; fewer than three tokens makes nextToken throw, and values outside 0 to 255
            // make the Color constructor throw.
            st = new StringTokenizer(s, "|");
            _bgColor = new Color(Integer.parseInt(st.nextToken()),
                                 Integer.parseInt(st.nextToken()),
                                 Integer.parseInt(st.nextToken()));
        }

        s = getParameter("fgColor");
        if (s == null) {
            _fgColor = Color.white;
        } else {
            st = new StringTokenizer(s, "|");
            _fgColor = new Color(Integer.parseInt(st.nextToken()),
                                 Integer.parseInt(st.nextToken()),
                                 Integer.parseInt(st.nextToken()));
        }

        // The dim layer's color is derived from the foreground one; with the white default it
        // becomes a gray.
        _fg2Color = _fgColor.darker();


        // The background is filled once here and the picture, if any, is drawn over it below; run
        // reuses _bg each frame instead of redrawing the picture.
        _gc = _bg.getGraphics();
        _gc.setColor(_bgColor);
        _gc.fillRect(0, 0, _width, _height);

        String file = null;

        String path = getParameter("path");
        // A missing path becomes empty, so the picture is looked up by its name alone, relative to
        // the document base.
        path = (path == null ? "" : path + "/");

        file = getParameter("pic");
        if (file == null) {
            _pic = null;
        } else {
            _pic = getImage(getDocumentBase(), path + file);

            // Waits for the picture before measuring it, because getWidth and getHeight need the
            // loaded image to report its size; an interrupt is only printed and drawing continues.
            MediaTracker mt = new MediaTracker(this);

            mt.addImage(_pic, 0);

            try {
                mt.waitForID(0);
            } catch (InterruptedException e) {
                System.out.println("Error Loading image:" + path + file);
                e.printStackTrace();
            }

            // Centers the picture: a 100 by 60 picture in a 300 by 300 field lands at (100, 120);
            // a picture larger than the field is clamped to 0 and shows its top-left part.
            int picX = Math.max(0, (_width - _pic.getWidth(this)) / 2);
            int picY = Math.max(0, (_height - _pic.getHeight(this)) / 2);

            _gc.drawImage(_pic, picX, picY, this);
        }
        
        _xPoint = new int[_nStars];
        _yPoint = new int[_nStars];

        _xPoint2 = new int[_nStars2];
        _yPoint2 = new int[_nStars2];

        int width = _width;
        int height = _height;

        // Stars start at random pixels with x from 0 to width-1 and y from 0 to height-1, the same
        // range the modulo in run keeps them in.
        for (int i = 0; i < _nStars; ++i) {
            _xPoint[i] = (int) (Math.random() * width);
            _yPoint[i] = (int) (Math.random() * height);
        }

        for (int i = 0; i < _nStars2; ++i) {
            _xPoint2[i] = (int) (Math.random() * width);
            _yPoint2[i] = (int) (Math.random() * height);
        }

        // From here _gc draws into the off-screen frame: the background is copied first and the
        // stars on top, so the first repaint shows a complete frame before the thread runs.
        _gc.dispose();
        _gc = _off.getGraphics();
        _gc.drawImage(_bg, 0, 0, this);

        _gc.setColor(_fgColor);

        for (int i = 0; i < _nStars; ++i) {
            // A line from a point to itself draws a single pixel, which is the star.
            _gc.drawLine(_xPoint[i], _yPoint[i], _xPoint[i], _yPoint[i]);
        }

        _gc.setColor(_fg2Color);

        for (int i = 0; i < _nStars2; ++i) {
            _gc.drawLine(_xPoint2[i], _yPoint2[i], _xPoint2[i], _yPoint2[i]);
        }

        repaint();
        // Set last so handleEvent ignores clicks until the arrays and images exist.
        _loaded = true;
    }

    /**
     * Stops any thread left from an earlier start before creating a new one, so only one loop
     * moves the stars at a time. Does nothing when isRunnable() is false, matching init's early
     * return.
     */
    public void start() {
        if (!isRunnable()) return;
        if (_thread != null) {
            _thread.stop();
            _thread = null;
        }
        // A fresh thread runs unpaused, so the next click pauses it.
        _userPause = false;

        _thread = new Thread(this);
        _thread.start();
    }

    /**
     * Stops the animation thread and drops it; the star positions are kept, so a later start
     * continues from where the stars were.
     */
    public void stop() {
        if (_thread != null) {
            _thread.stop();
            _thread = null;
        }
    }

    /**
     * Drops references to images, graphics, star arrays and the background picture; after this the
     * applet cannot draw again without init.
     */
    public void destroy() {
        _off = null;
        _bg = null;
        _gc = null;
        _xPoint = null;
        _yPoint = null;
        _xPoint2 = null;
        _yPoint2 = null;
        _bgColor = null;
        _pic = null;
    }

    /**
     * Never returns on its own: each direction case ends in an endless loop that moves, redraws
     * and repaints until stop ends the thread. Moves use addition then modulo, so a backward move
     * adds size minus step instead of subtracting, keeping positions non-negative.
     */
    public void run() {
        int i;
        // The Graphics of the previous frame loop, or of init, is released before its replacement.
        _gc.dispose();
        _gc = _off.getGraphics();
        int width = _width;
        int height = _height;

        // Default steps move right or down: _speed for the bright layer and half of it for the dim
        // layer.
        int dX = _speed;                                                  
        int dX2 = _speed / 2;
        int dY = _speed;
        int dY2 = dX2;

        switch (_dirn) {                                                        
        case 0: /* UP */
            // Moving up by the step is done by adding height minus step: with height 300 and step
            // 8, y=5 becomes (5+292)%300 = 297, wrapping to the bottom.
            dY = _height - _speed;
            dY2 = _height - dX2;
            for(;;) {                                                           
                // Without a picture the frame is cleared to the background color; with one, the
                // stored background replaces the whole frame.
                if (_pic == null) {
                    _gc.setColor(_bgColor);
                    _gc.fillRect(0, 0, _width, _height);
                } else {
                    _gc.drawImage(_bg, 0, 0, this);
                }
                _gc.setColor(_fgColor);                                     
                for(i = 0; i < _nStars; ++i){
                    _yPoint[i] = (_yPoint[i] + dY) % height;
                    _gc.drawLine(_xPoint[i], _yPoint[i], _xPoint[i], _yPoint[i]);
                }
                _gc.setColor(_fg2Color);                                    
                for(i = 0; i < _nStars2; ++i){
                    _yPoint2[i] = (_yPoint2[i] + dY2) % height;
                    _gc.drawLine(_xPoint2[i], _yPoint2[i], _xPoint2[i], _yPoint2[i]);
                }
                // repaint only asks for a redraw; paint copies _off on the drawing thread, and the
                // 20 ms sleep limits the loop to about 50 frames per second.
                repaint();                                                      
                try {
                    do Thread.sleep(20); while (_userPause);
                } catch (InterruptedException e) {}
            } /* end of for */                                                     
        /* case UP */
        
        case LEFT:
            // Left shares the right-hand loop with the step turned into width minus step: with
            // width 300 and step 8, x=3 becomes (3+292)%300 = 295.
            dX = _width - _speed;
            // dX2 still holds _speed/2 here, so the dim layer's left step is width minus half the
            // speed.
            dX2 = _width - dX2;
          /* FALL THROUGH!!! */
        
        case RIGHT:
	        // Only x changes in this loop, so stars keep their rows.
	        for(;;) {                                                           
    	        if (_pic == null) {
                    _gc.setColor(_bgColor);
                    _gc.fillRect(0, 0, _width, _height);
                } else {
                    _gc.drawImage(_bg, 0, 0, this);
                }
	            _gc.setColor(_fgColor);
                for(i = 0; i < _nStars; ++i) {
	                _xPoint[i] = (_xPoint[i] + dX) % width;
	                _gc.drawLine(_xPoint[i], _yPoint[i], _xPoint[i], _yPoint[i]);
	            }              
	            _gc.setColor(_fg2Color);
                for(i = 0; i < _nStars2; ++i) {
	                _xPoint2[i] = (_xPoint2[i] + dX2) % width;
	                _gc.drawLine(_xPoint2[i], _yPoint2[i], _xPoint2[i], _yPoint2[i]);
	            }
                repaint();
	            try {
	                do Thread.sleep(20); while (_userPause);
	            } catch (InterruptedException e) {}
	        } /* end of for */
                
        // Reached only when _dirn is DOWN, since the loops above never end; dY and dY2 keep their
        // downward defaults.
        case DOWN:
            for(;;) {                                                           
	            if (_pic == null) {
                    _gc.setColor(_bgColor);
                    _gc.fillRect(0, 0, _width, _height);
                } else {
                    _gc.drawImage(_bg, 0, 0, this);
                }
	            _gc.setColor(_fgColor);                                     
	            for(i = 0; i < _nStars; ++i) {
	                _yPoint[i] = (_yPoint[i] + dY) % height;
	                _gc.drawLine(_xPoint[i], _yPoint[i], _xPoint[i], _yPoint[i]);
	            }
	            _gc.setColor(_fg2Color);                                    
                for(i = 0; i < _nStars2; ++i) {
	                _yPoint2[i] = (_yPoint2[i] + dY2) % height;
	                _gc.drawLine(_xPoint2[i], _yPoint2[i], _xPoint2[i], _yPoint2[i]);
	            }
                repaint();                                                      
                try {
	                do Thread.sleep(20); while (_userPause);
	            } catch (InterruptedException e) {}
	        } /* end of for */                                                     
	        /* case DOWN */
        }
    }

    public void update(Graphics g) {
        /* No clearing of the graphics so no flashing when we call paint() */
	    paint(g);
    }

    /**
     * Draws only the off-screen frame, so all star movement happens in run and painting is a
     * single image copy.
     */
    public void paint(Graphics g) {
        g.drawImage(_off, 0, 0, this);
    }
        
    public String getLongName() {
        return "StarField";
    }   

    /**
     * Describes the eight settings for the page wizard under the same names init reads; the panel
     * class picks the editor and paramList holds its caption and defaults. The 25-star defaults
     * here differ from the 50 init uses when a parameter is absent.
     */
    public WizardParam[] getWizardParams() {
      WizardParam wizParamArray[] = new WizardParam[8];

      wizParamArray[0] = new WizardParam();
      wizParamArray[0].title = "No. of Foreground Stars";
      wizParamArray[0].description = "Enter the number of stars to appear in the foreground starfield.";                 /* Give your parameter a description to help the user */
      wizParamArray[0].wizardPanelClass = "ixvedex.wizard.TextPanel";            /* Whizard will display a text box for you to enter your parameter */
      wizParamArray[0].paramName = "nStars";                                    /* This is the name to appear in the html <PARAM tag */
      wizParamArray[0].paramList = new String[2];                               /* The TextPanel class needs 2 slots, one for the caption and one for the default value */
      wizParamArray[0].paramList[0] = "Foreground Stars:";                      /* Caption */
      wizParamArray[0].paramList[1] = "25";                                     /* This will print back to the html <PARAM tag in the ParamName="ParamList[1]" format */

      wizParamArray[1] = new WizardParam();
      wizParamArray[1].title = "Background Stars";
      wizParamArray[1].description = "Enter the number of stars to appear in the background starfield.";            /* Give your parameter a description to help the user */
      wizParamArray[1].wizardPanelClass = "ixvedex.wizard.TextPanel";            /* Whizard will display a text box for you to enter your parameter */
      wizParamArray[1].paramName = "nStars2";                                    /* This is the name to appear in the html <PARAM tag */
      wizParamArray[1].paramList = new String[2];
      wizParamArray[1].paramList[0] = "Background Stars:";
      wizParamArray[1].paramList[1] = "25";

      wizParamArray[2] = new WizardParam();
      wizParamArray[2].title = "Star Speed";
      wizParamArray[2].description = "Enter the scrolling speed of the starfield.";            /* Give your parameter a description to help the user */
      // The slider value is written as speed and doubled in init.
      wizParamArray[2].wizardPanelClass = "ixvedex.wizard.RangePanel";
      wizParamArray[2].paramName = "speed";                                    /* This is the name to appear in the html <PARAM tag */
      wizParamArray[2].paramList = new String[4];
      wizParamArray[2].paramList[0] = "Speed:";
      wizParamArray[2].paramList[1] = "1";									   /* Number to start the slider at */
      wizParamArray[2].paramList[2] = "15";                                          /* Number to finish the slider at */
      wizParamArray[2].paramList[3] = "1";	                                       /* The increment the slider moves */

      wizParamArray[3] = new WizardParam();
      wizParamArray[3].title = "Star Color";
      wizParamArray[3].description = "Choose the color of the foreground stars.";            /* Give your parameter a description to help the user */
      wizParamArray[3].wizardPanelClass = "ixvedex.wizard.ColorPanel";
      wizParamArray[3].paramName = "fgColor";                                    /* This is the name to appear in the html <PARAM tag */
      wizParamArray[3].paramList = new String[1];
      // Written in the r|g|b form init splits on '|'.
      wizParamArray[3].paramList[0] = "255|255|255";                              /* Mandatory default color */

      wizParamArray[4] = new WizardParam();
      wizParamArray[4].title = "Background Color";
      wizParamArray[4].description = "Choose the color of the starfield background.";            /* Give your parameter a description to help the user */
      wizParamArray[4].wizardPanelClass = "ixvedex.wizard.ColorPanel";
      wizParamArray[4].paramName = "bgColor";                                    /* This is the name to appear in the html <PARAM tag */
      wizParamArray[4].paramList = new String[1];
      wizParamArray[4].paramList[0] = "0|0|0";                                    /* Mandatory default color */

      wizParamArray[5] = new WizardParam();
      wizParamArray[5].title = "Star Direction";
      wizParamArray[5].description = "Select the direction you want your stars to scroll.";            /* Give your parameter a description to help the user */
      wizParamArray[5].wizardPanelClass = "ixvedex.wizard.ListPanel";
      wizParamArray[5].paramName = "dirn";                                    /* This is the name to appear in the html <PARAM tag */
      wizParamArray[5].paramList = new String[5];
      wizParamArray[5].paramList[0] = "Scroll Direction:";                      /* Caption */
      wizParamArray[5].paramList[1] = "Right";                                  /* First choice */
      wizParamArray[5].paramList[2] = "Left";                                   /* Second choice */
      wizParamArray[5].paramList[3] = "Up";                                     /* Third Choice */
      wizParamArray[5].paramList[4] = "Down";                                   /* Fourth choice */

      wizParamArray[6] = new WizardParam();
      wizParamArray[6].title = "Image Path";
      wizParamArray[6].description = "Be sure to read and understand the Read Me First Page before making your applet. Enter the path you images are in.";                       /* Give your parameter a description to help the user */
      wizParamArray[6].wizardPanelClass = "ixvedex.wizard.TextPanel";            /* Whizard will display a text box for you to enter your parameter */
      wizParamArray[6].paramName = "path";                                      /* This is the name to appear in the html <PARAM tag */
      wizParamArray[6].paramList = new String[2];
      wizParamArray[6].paramList[0] = "Image Path:";
      // init joins path and pic as path + "/" + pic, so the path needs no trailing slash.
      wizParamArray[6].paramList[1] = "./classes";

      wizParamArray[7] = new WizardParam();
      wizParamArray[7].title = "Background Image";
      wizParamArray[7].description = "Be sure to read and understand the Read Me First page before making your applet." +
        "TIP: Image is optional;  if you don't choose one, starfield will run" +
        " on the background color you choose.";                      /* Give your parameter a description to help the user */
      wizParamArray[7].wizardPanelClass = "ixvedex.wizard.TextPanel";            /* Whizard will display a text box for you to enter your parameter */
      wizParamArray[7].paramName = "pic";                                       /* This is the name to appear in the html <PARAM tag */
      wizParamArray[7].paramList = new String[2];
      wizParamArray[7].paramList[0] = "Background Image:";
      wizParamArray[7].paramList[1] = "ixvedex-inv.gif";

      return wizParamArray;
    }

    /**
     * A click toggles the animation loop between paused and running once init has finished
     * and the thread is alive, and clicks are consumed either way. Entering the applet shows
     * status text; other events return false to pass them on.
     */
    public boolean handleEvent(Event evt)
    {
      if (evt.id == Event.MOUSE_DOWN)
      {
        if (_loaded)
        {
          if (_thread != null)
          {
            if(_thread.isAlive())
            {
              // Flipped only while the thread is alive; the thread waits at its sleep while paused,
              // so it is never held inside a drawing call.
              _userPause = !_userPause;
            }
          }
        }
        return true;
      }
      else if (evt.id == Event.MOUSE_ENTER )
      {
        // _evaluation comes from the parent class; when it is set the status line alternates two
        // messages, and the three 600 ms sleeps hold the event thread for about 1.8 seconds.
        if (_evaluation)
        {
          try
          {
            showStatus("Unlicensed Starlight applet running in this page");
            Thread.sleep(600);
            showStatus("Register at www.starlight-applets.example");
            Thread.sleep(600);
            showStatus("Unlicensed Starlight applet running in this page");
            Thread.sleep(600);
            showStatus("Register at www.starlight-applets.example");
          }
          catch (InterruptedException e)
          {
          }
        }
        else
        {
          showStatus("Starlight Activator applet");
        }
        return true;
      }
      return false;
    }

    /**
     * Gives sample values for the same eight parameters, matching the wizard defaults; speed 4
     * animates at 8 and 4 pixels per frame once init doubles it.
     */
    public HTMLParam[] getDemoParams()
    {
      HTMLParam holderArray[] = new HTMLParam[8];
      holderArray[0] = new HTMLParam("nStars","25");
      holderArray[1] = new HTMLParam("nStars2","25");
      holderArray[2] = new HTMLParam("speed","4");
      holderArray[3] = new HTMLParam("bgColor","0|0|0");
      holderArray[4] = new HTMLParam("fgColor","255|255|255");
      holderArray[5] = new HTMLParam("dirn","Right");
      holderArray[6] = new HTMLParam("path","./classes");
      holderArray[7] = new HTMLParam("pic","ixvedex-inv.gif");

      return holderArray;
    }
    
    public String getDescription(){
    	return "2 level scrolling starfield. Fully\n" +
    		"configurable and attachable to\n" +
    		"a background image";
    }
}
