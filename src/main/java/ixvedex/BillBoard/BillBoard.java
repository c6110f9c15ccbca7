/*
 * Runs a slideshow applet that reads pipe-separated lists of images, effect codes, delays, step
 * pauses, step counts and link targets from applet parameters, then cycles through the images on
 * its own thread. Every transition is drawn into an offscreen image, and update and paint only
 * copy that buffer to the screen. run keeps _currImage and _prevImage one apart, and showNextFrame
 * dispatches on the current slide's effect code to helpers that draw, repaint and sleep step by
 * step. Mouse handlers read _destIndex, which run sets, to show and open the current slide's link.
 * The last methods supply wizard pages, a description and demo parameters.
 */
package ixvedex.BillBoard;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.IconContainer;
import ixvedex.wizard.AppletWizard;
import ixvedex.wizard.WizardParam;

/**
* The ixvedex BillBoard applet.
* Multi-image slideshow application with varying graphical effects.
* You can change these parameters to get a nice effect.
*/
public class BillBoard extends ixvedex.ActivatorApplet implements Runnable {
  String           []_imageStrs;
  Image            []_images;	    // Images displayed in the slide show.
  int  	           []_delays;	    // Amount of time to delay between slides.
  /**
   * Any code outside 1 to 28, including the 0 left by a failed parse in init, takes the default
   * branch of showNextFrame, which draws the new image in a single step.
   */
  int              []_effects;      //   1  - Wipe from Left to Right
                                    //   2  - Wipe from Right to Left
                                    //   3  - Wipe from Top to Bottom
                                    //   4  - Wipe from Bottom to Top
                                    //   5  - Grow from Centre outwards
                                    //   6  - Grow from Centre to Top and Bottom
                                    //   7  - Grow from Centre to Left and Right Sides
                                    //   8  - Grow from Top Left corner
                                    //   9  - Grow from Bottom Left corner
                                    //   10 - Grow from Top Right corner
                                    //   11 - Grow from Bottom Right corner
                                    //   12 - Roll from Left to Right
                                    //   13 - Roll from Right to Left
                                    //   14 - Roll from Top to Bottom
                                    //   15 - Roll from Bottom to Top
                                    //   16 - Slide Box from Left to Right
                                    //   17 - Slide Box from Right to Left
                                    //   18 - Slide Box from Top to Bottom
                                    //   19 - Slide Box from Bottom to Top
                                    //   20 - Slide Box from Left and Right Sides to the Centre
                                    //   21 - Slide Box from the Centre to the Left and Right Sides
                                    //   22 - Slide Box from Top and Bottom to the Middle
                                    //   23 - Slide Box from Middle to the Top and Bottom
                                    //   24 - Interlaced Boxes
                                    //   25 - Slide Left to Right
                                    //   26 - Slide Right to Left
                                    //   27 - Slide Top to Bottom
                                    //   28 - Slide Bottom to Top
  int              []_effectSpeeds;
  /**
   * Number of steps a transition is split into. The effects divide the width or height by it, so a
   * value of 0 makes showNextFrame throw ArithmeticException. For example, a width of 400 with 20
   * scan lines gives a step of 20 pixels.
   */
  int              []_scanLines;
  String           []_destStrs;        // Link destination URL.
  /**
   * Set to _prevImage before the first frame and to _currImage after each frame is drawn.
   * mouseDown and mouseEnter read it to pick the link.
   */
  int              _destIndex;         // Displayed Page
  /**
   * Starts at 1 so that the first transition goes from image 0 (the default _prevImage) to image
   * 1. init resets it to 0 when there is at most one image.
   */
  int		         _currImage=1;	 	// Image number which is currently displayed.
  /**
   * Stays one slide behind _currImage, and both wrap to 0 together in run.
   */
  int              _prevImage;         // Previous Image Num
  int              _imageCount;        // Number of Images
  boolean          _mouseInside =false;
  MediaTracker	   _mt; 	       	// MediaTracker for image loading.
	/**
	 * run's loop and the step loops in the grow and roll helpers check this for null, so stop()
	 * setting it to null ends them at their next check.
	 */
	Thread		       thrKicker;   	// Image loading and viewing thread.
  int              _currCursor;
  /**
   * Counts completed slides and picks which status message run shows in evaluation mode.
   */
  int              _flashCount;
  /**
   * Set in mouseEnter and cleared in mouseExit. run shows the current link in the status bar only
   * while it is true.
   */
  boolean          blnMouseInside=false;

  /**
   * Sized from preferredSize in init. All effects draw here, and paint copies it to the screen.
   */
  private Image    _off;  				// Used for double-buffering. (flicker-free)
  /**
   * Replaced with a fresh Graphics before each drawing step, so a clip set by drawBox does not
   * carry over to later draws.
   */
  private Graphics _gc;  				// Used for double-buffering. (flicker-free)

  public void destroy() { // free up the resources
    _imageStrs              =null;	   
    _delays                 =null;
    _effects                =null;
    _effectSpeeds           =null;
    _scanLines              =null;
    _destStrs               =null;
    // init can return before creating the arrays when isRunnable fails, so _images may still be
    // null here.
    if( _images !=null ) {
       for( int i=0; i< _images.length; i++ )
          _images[i]=null;  
       _images =null;
    }  
 	  _mt     =null;
	  thrKicker=null;
	  _off    =null;
    _gc     =null;
    // Only a hint to the collector, after all references held by the applet have been dropped.
    System.gc(); //release the dead objects
  }

  public void init() { // initialize the applet
    // Returning here leaves every array and the buffer unset. run makes the same isRunnable check
    // and exits, so those fields are never read.
    if( !isRunnable() ){
      showStatus("Illegal copy of the BillBoard");
      return;
    }  
    String param;
    int    i;
    _mt    =new MediaTracker(this);
    param  =getParameter("Images");
    StringTokenizer st=new StringTokenizer(param,"|");
    // The token count of Images fixes the length of every per-image array. The other lists are
    // read by position, so their Nth token belongs to the Nth image.
    _imageCount =st.countTokens();
    // With a single image, the first slide is index 0 instead of 1.
    if( _imageCount<=1 )
      _currImage=0;
    _images        =new Image[_imageCount];
    _effects       =new int[_imageCount];
    _delays        =new int[_imageCount];
    _effectSpeeds  =new int[_imageCount];
    _scanLines     =new int[_imageCount];
    _destStrs      =new String[_imageCount];
    StringTokenizer st2  =new StringTokenizer(getParameter("Effects"),"|");
    StringTokenizer st3  =new StringTokenizer(getParameter("Delays"),"|");
    StringTokenizer st4  =new StringTokenizer(getParameter("EffectSpeeds"),"|");
    StringTokenizer st5  =new StringTokenizer(getParameter("ScanLines"),"|");
    StringTokenizer st6  =new StringTokenizer(getParameter("Destinations"),"|");
    String ipath         =getParameter("Path");
    for( i=0; i<_imageCount; i++ )     {
      // One try covers the image and all numeric fields. A missing or non-numeric token stops that
      // slide at that field, leaves the later fields at 0 and skips addImage, while the loop goes
      // on with the next slide. A scan line count below 1 becomes 1, as every effect divides by it.
      try{
        _images[i]	=getImage(getDocumentBase(),(ipath+"/"+st.nextToken()));
        _effects[i]	=Integer.valueOf(st2.nextToken()).intValue();	
        _delays[i]	=Integer.valueOf(st3.nextToken()).intValue();	
        // Delays are in milliseconds passed to Thread.sleep. Zero or a negative value becomes 10,
        // so "0" yields a 10 ms pause.
        if( _delays[i]<1 )  // Minimum delay
          _delays[i]=10;
        _effectSpeeds[i]=Integer.valueOf(st4.nextToken()).intValue();	
        _scanLines[i]	=Integer.valueOf(st5.nextToken()).intValue();	
        // Every image shares tracker id 0, so run's single waitForID(0) waits for all of them.
        _mt.addImage(_images[i],0);
      }
      catch(Exception e2) {}
      if( _scanLines[i]<1 )
        _scanLines[i]=1;
      // Destinations get their own try, so a shorter list only leaves the remaining slides with a
      // null link. The demo parameters give 2 links for 8 images, so slides 2 to 7 get null.
      try{
       _destStrs[i] =st6.nextToken();
      }
      catch (NoSuchElementException e) {
       _destStrs[i] =null;
      }
    }
    // The buffer takes its size from preferredSize, while the effects scale to size(). Both come
    // from the Component.
    Dimension d=preferredSize();							// Double-buffering portion of init().
    _off 	=createImage(d.width,d.height);
    _gc  =_off.getGraphics(); 			
  }

    public void paint(Graphics g) {
      // Only blits the offscreen buffer. All drawing happens on the slideshow thread.
      g.drawImage(_off,0,0,this);
    }

    public void update(Graphics g) {
      // Skips the default clear of the background that update would do, so the screen does not
      // flicker between steps.
      paint(g);
    }

	public void run() { 				// Run(), as usual, is the thread loop. (called by start())

    // Same isRunnable check as init, which avoids touching fields that init left unset.
    if( !isRunnable() )
      return;
		showStatus("Waiting for images to load...");
		try {
			// Blocks until every image has loaded or failed. An interrupt ends the thread before
			// any slide is shown.
			_mt.waitForID(0);
		} catch (InterruptedException e) {
			System.out.println("Interrupted");
			return; 
    }
		showStatus("Images Loaded");
		// Load errors are only reported. The slideshow still runs, and missing images draw as
		// nothing.
		if (_mt.isErrorAny())   {
			showStatus("Error loading image...");
			System.out.println("Error loading image...");
    }
    try {
      // The first pause uses the delay of image 1, or of image 0 when there is only one image.
      Thread.sleep(_delays[_currImage]);
    }
		catch (InterruptedException e) { /* thread sleep () */ }
    // During that first pause the link belongs to image 0, the slide that the first transition
    // starts from.
    _destIndex=_prevImage;
    // With one image both indices stay 0, so each transition redraws the image over itself.
    if( _imageCount==1) 
      _currImage=_prevImage=0; 
    while( thrKicker!=null ) {
	    showNextFrame();
      // The link switches to the new slide only after its transition has finished.
      _destIndex=_currImage;
      if( blnMouseInside )
         showStatus(_destStrs[_destIndex]);
      try {
			  // Holds the slide that was just drawn for its own configured delay.
			  Thread.sleep(_delays[_currImage]);
		  }
		  catch (InterruptedException e) {
        // An interrupt during the hold ends the slideshow loop.
        break;
		  }
      // Both indices wrap to 0 after the last image. With 3 images, _currImage runs 1, 2, 0 while
      // _prevImage runs 0, 1, 2.
      if( _currImage>=_imageCount-1 )
        _currImage=0;
      else
        _currImage++;
      if( _prevImage>=_imageCount-1 )
        _prevImage=0;
      else
        _prevImage++;
      // In evaluation mode, a status message appears on every third slide and alternates between
      // two texts. A _flashCount of 0 or 6 shows the first text, and 3 or 9 shows the second.
      if( _evaluation ) {
        if(_flashCount % 3==0) {
          if( _flashCount % 6==0)
            showStatus("Unlicensed Acme applet running in this page");
          else
            showStatus("Register at www.acme.example");  			
        }
      }  
      _flashCount++;
    }
	}
	
	public void start() { 				// The start () function of AWT events, it is executed after init ().

		// Stops any earlier thread first, so only one loop ever draws into the shared buffer.
		if (thrKicker!=null) {
			thrKicker.stop();
			thrKicker=null;
		}
		thrKicker=new Thread(this);
		thrKicker.start();
	}
	
	public void stop() {				// Stops the animation thread.
    // Clearing thrKicker also ends the step loops that check it.
    if( thrKicker!=null ) {
      thrKicker.stop();
  		thrKicker=null;
    }
  }

  public boolean mouseDown(Event e, int x, int y) {
    URL theURL=null;
    try  {
      // Uses the link of the last fully shown slide, since run updates _destIndex only after a
      // transition.
      showStatus("Going to: "+_destStrs[_destIndex]);
      theURL =new URL(_destStrs[_destIndex]);
      if( theURL!=null )
        getAppletContext().showDocument(theURL);
    } 	 
    catch(MalformedURLException e2) {
        // A link that does not parse is reported in the status bar and nothing opens.
        showStatus("BillBoard Error - Malformed URL - "+_destStrs[_destIndex]);
    }
    // Returning true marks the event as handled.
    return true;
  }

  public boolean mouseEnter(Event e, int x, int y) {
    // Shows the current link, but the license messages below overwrite it.
    showStatus(_destStrs[_destIndex]);  
    blnMouseInside=true;
    // The cursor changes only when the parent is a Frame. Any other parent makes the cast fail,
    // and the catch ignores that.
    try {
      ((Frame)getParent()).setCursor(Frame.CROSSHAIR_CURSOR);          
    } catch(Exception e2) { }
    // In evaluation mode this pauses the event-handling thread for about 2.1 seconds (three 700 ms
    // sleeps) while the messages cycle.
    if( _evaluation ) {
      try {
        showStatus("Unlicensed Acme applet running in this page");
        Thread.sleep(700);
        showStatus("Register at www.acme.example");
        Thread.sleep(700);
        showStatus("Unlicensed Acme applet running in this page");
        Thread.sleep(700);
        showStatus("Register at www.acme.example");  
      }
      catch (InterruptedException e2) { }
    }
    else
      showStatus("Acme Activator applet running, licenced to "+getParameter("UserName"));  
    return true;
  }

  public boolean mouseExit(Event e, int x, int y) {
    // Turning the flag off stops run from rewriting the status bar with the link on each slide.
    blnMouseInside=false;  
    showStatus(" ");
    try {
	    ((Frame)getParent()).setCursor(Frame.DEFAULT_CURSOR);
    } catch(Exception e2) { }
    return true;
  }

  public void showNextFrame() { 

     // A fresh Graphics from the buffer, copied with create, so any clip set by an earlier step is
     // dropped.
     _gc=_off.getGraphics();					// Double-buffering fix.
  	 _gc=_gc.create();

   	// The previous slide is drawn full-size first, so effects that cover only part of the area
   	// show the old image behind them.
   	_gc.drawImage(_images[_prevImage],0,0,size().width,size().height,this);	// Draw the initial picture behind the effect.
     repaint();
	 
     // The current slide's effect code picks the transition. Each case turns _scanLines into a
     // per-step offset or size change and passes _effectSpeeds as the pause between steps.
     switch ( _effects[_currImage]) {
         case 1  : // Wipe from Left to Right
                    // The width starts at 0 and grows by one step at a time. With a width of 400
                    // and 20 scan lines, it grows 20 px per step until it passes 400.
                    drawImageGrow(  0,            0,           0,         size().height,
                                    0,            0,           size().width/_scanLines[_currImage],           0,
                                    _effectSpeeds[_currImage]);
                    break;
        case 2  :   // Wipe from Right to Left
                    // x starts at the right edge and moves left by the same amount the width
                    // grows, so the right edge stays fixed while the left edge sweeps left.
                    drawImageGrow(  size().width, 0,           0,         size().height,
                                    -size().width/_scanLines[_currImage], 0,           size().width/_scanLines[_currImage],           0,
                                    _effectSpeeds[_currImage]);
                    break;
        case 3  :   // Wipe from Top to Bottom
                    drawImageGrow(  0,            0,           size().width,         0,
                                    0,            0,           0,         size().height/_scanLines[_currImage],
                                    _effectSpeeds[_currImage]);
                    break;
        case 4  :   // Wipe from Bottom to Top
                    drawImageGrow(  0,            size().height,           size().width,         0,
                                    0,            -size().height/_scanLines[_currImage],           0,         size().height/_scanLines[_currImage],
                                    _effectSpeeds[_currImage]);
                    break;
        case 5  :   // Grow from Centre outwards
                    // Starts from a centred box one step in size. drawImageGrowMatt recentres the
                    // box after each growth, so it expands evenly in both directions.
                    drawImageGrowMatt(  size().width/2-size().width/_scanLines[_currImage]/2,            size().height/2-size().height/_scanLines[_currImage]/2,           size().width/_scanLines[_currImage],         size().height/_scanLines[_currImage],
                                       -(size().width/_scanLines[_currImage]/2),            -(size().height/_scanLines[_currImage]/2),           size().width/_scanLines[_currImage],         size().height/_scanLines[_currImage],
                                        _effectSpeeds[_currImage]);
                    break;
        case 6  :   // Grow from Centre to Top and Bottom
                    // Height starts at 0 at mid-height and grows by one step each time, with
                    // recentring done by drawImageGrowMatt.
                    drawImageGrowMatt(  0,            size().height/2,           size().width,         0,
                                        0,            -(size().height/_scanLines[_currImage]/2),           0,         size().height/_scanLines[_currImage],
                                        _effectSpeeds[_currImage]);
                    break;
        case 7  :   // Grow from Centre to Left and Right Sides
                    drawImageGrowMatt(  size().width/2,           0,           0,         size().height,
                                        -(size().width/_scanLines[_currImage]/2),       0   ,           size().width/_scanLines[_currImage],         0,
                                        _effectSpeeds[_currImage]);
                    break;
        case 8  :   // Grow from Top Left corner
                    // Width and height grow together from the top-left corner, so the rectangle
                    // keeps the area's proportions.
                    drawImageGrow(  0,            0,           0,         0,
                                    0,            0,           size().width/_scanLines[_currImage],         size().height/_scanLines[_currImage],
                                    _effectSpeeds[_currImage]);
                    break;
        case 9 :    // Grow from Bottom Left corner
                    drawImageGrow(  0,            size().height,           0,         0,
                                    0,            -size().height/_scanLines[_currImage],           size().width/_scanLines[_currImage],         size().height/_scanLines[_currImage],
                                    _effectSpeeds[_currImage]);
                    break;
        case 10 :    // Grow from Top Right corner
                    drawImageGrow(  size().width,  0,           0,         0,
                                   -size().width/_scanLines[_currImage], 0,           size().width/_scanLines[_currImage],         size().height/_scanLines[_currImage],
                                    _effectSpeeds[_currImage]);
                    break;
        case 11 :    // Grow from Bottom Right corner
                    // Both x and y move back by one step as the size grows, which keeps the
                    // bottom-right corner fixed.
                    drawImageGrow(  size().width,  size().height,           0,         0,
                                    -size().width/_scanLines[_currImage], -size().height/_scanLines[_currImage],           size().width/_scanLines[_currImage],         size().height/_scanLines[_currImage],
                                    _effectSpeeds[_currImage]);
                    break;
        case 12 :  // Roll from Left to Right
                     // drawImageRoll also squeezes the previous image into the strip not yet
                     // covered, so the old slide looks pushed aside.
                     drawImageRoll(  0,            0,           0,         size().height,
                                     0,            0,           size().width/_scanLines[_currImage],           0,
                                     _effectSpeeds[_currImage]);
                     break;
        case 13 :   // Roll from Right to Left
                    drawImageRoll(  size().width, 0,           0,         size().height,
                                    -size().width/_scanLines[_currImage], 0,           size().width/_scanLines[_currImage],           0,
                                 _effectSpeeds[_currImage]);
                    break;
        case 14 :   // Roll from Top to Bottom
                    drawImageRoll(       0,            0,           size().width,         0,
                                         0,            0,           0,         size().height/_scanLines[_currImage],
                                         _effectSpeeds[_currImage]);
                    break;
        case 15 :   // Roll from Bottom to Top
                    drawImageRoll(  0,            size().height,           size().width,         0,
                                    0,            -size().height/_scanLines[_currImage],           0,         size().height/_scanLines[_currImage],
                                    _effectSpeeds[_currImage]);
                    break;
        case 16 :  // Slide Box from Left to Right
                {
                    int boxWidth,boxHeight,n,m,i;
                    // Columns are one step wide and the full height. For a width of 410 and 20
                    // scan lines, boxWidth is 20 and n is 20, covering 400 px. The full redraw
                    // after the switch fills the rest.
                    boxWidth=size().width/_scanLines[_currImage];
                    boxHeight=size().height;
                    n=size().width/boxWidth;
                    m=size().height/boxHeight;
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                   // Reveals one column per drawBox call from left to right, and drawBox pauses
                   // after each one.
                   for( i=0;i<n;i++) {
          	 	      drawBox(_images[_currImage],i,0,boxWidth,boxHeight);
          	      }
                }
                 break;
        case 17 :  // Slide Box from Right to Left
                {
                    int boxWidth,boxHeight,n,m,i;
                    boxWidth=size().width/_scanLines[_currImage];
                    boxHeight=size().height;
                    n=size().width/boxWidth;
                    m=size().height/boxHeight;
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                    // The same columns as effect 16, revealed from the last one back to the first.
                    for( i=n-1;i>=0;i--) {
          	 	      drawBox(_images[_currImage],i,0,boxWidth,boxHeight);
          	    }  // of i  			  
  
                 
                }
                 break;
        case 18 :  // Slide Box from Top to Bottom
                {
                    int boxWidth,boxHeight,n,m,i;
                    boxWidth=size().width;
                    // Rows are one step tall and the full width, and m counts the whole rows.
                    boxHeight=size().height/_scanLines[_currImage];
                    n=size().width/boxWidth;
                    m=size().height/boxHeight;
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                   // Reveals one row per drawBox call from top to bottom.
                   for( i=0;i<m;i++) {
          	 	      drawBox(_images[_currImage],0,i,boxWidth,boxHeight);
          	   }
  
                 
                }
                    break;
        case 19 :  // Slide Box from Bottom to Top
                {
                    int boxWidth,boxHeight,n,m,i;
                    boxWidth=size().width;
                    boxHeight=size().height/_scanLines[_currImage];
                    n=size().width/boxWidth;
                    m=size().height/boxHeight;
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                   // The same rows as effect 18, revealed from the bottom row up.
                   for( i=m-1;i>=0;i--) {
          	 	      drawBox(_images[_currImage],0,i,boxWidth,boxHeight);
          	   }  
                }
                 break;
        case 20 :  // Slide Box from Left and Right Sides to the Centre
                {
                    int boxWidth,boxHeight,n,m,i;
                    boxWidth=size().width/_scanLines[_currImage];
                    boxHeight=size().height;
                    n=size().width/boxWidth;
                    m=size().height/boxHeight;
                    // Each step reveals one column at each end and moves inward. With n=20, it
                    // pairs columns 0 and 19, then 1 and 18, through 9 and 10. An odd n leaves the
                    // middle column to the final redraw.
                    int k=n/2; 
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                    for( i=0;i<k;i++) {
          	 	      drawBox(_images[_currImage],i,0,boxWidth,boxHeight);
          	 	      drawBox(_images[_currImage],n-i-1,0,boxWidth,boxHeight);
          	      }
                 }
                    break;
        case 21 :  // Slide Box from the Centre to the Left and Right Sides
                {
                    int boxWidth,boxHeight,n,m,i;
                    boxWidth=size().width/_scanLines[_currImage];
                    boxHeight=size().height;
                    n=size().width/boxWidth;
                    m=size().height/boxHeight;
                    int k=n/2; 
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                	// With n=20 and k=10, i runs from 10 to 19 and pairs column i with column 19−i,
                	// giving (10,9), (11,8) through (19,0). Pixels beyond the last column appear
                	// with the full redraw after the switch.
                	for( i=k;i<n;i++) {
          	 	     drawBox(_images[_currImage],i,0,boxWidth,boxHeight);
          	 	     drawBox(_images[_currImage],n-i-1,0,boxWidth,boxHeight);
          	 	  }
                 }
                    break;
        case 22 :  // Slide Box from Top and Bottom to the Middle
                {
                    int boxWidth,boxHeight,n,m,i,k;
                    boxWidth=size().width;
                    boxHeight=size().height/_scanLines[_currImage];
                    n=size().width/boxWidth;
                    m=size().height/boxHeight;
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                    // k=m/2 pairs row i with row m−1−i. With m=20, that gives (0,19), (1,18) through
                    // (9,10); an odd m leaves the middle row to the final redraw.
                    k=m/2; 
                   for( i=0;i<k;i++) {
          	 	      drawBox(_images[_currImage],0,i,boxWidth,boxHeight);
          	 	      drawBox(_images[_currImage],0,m-i-1,boxWidth,boxHeight);
          	 	   }
                 }
                    break;
        case 23 :  // Slide Box from Middle to the Top and Bottom
                {
                    int boxWidth,boxHeight,n,m,i,k;
                    boxWidth=size().width;
                    boxHeight=size().height/_scanLines[_currImage];
                    n=size().width/boxWidth;
                    m=size().height/boxHeight; 
                    k=m/2;
                      _gc=_off.getGraphics();					// Double-buffering fix.
                      _gc=_gc.create();
                    _gc.drawImage(_images[_prevImage], 0, 0, size().width,size().height,this);	    // Draw the background behind the effect.
                    repaint();
                  // i runs from k to m−1 and pairs row m−1−i with row i. With m=20, that gives
                  // (9,10), (8,11) through (0,19).
                  for( i=k;i<m;i++) {
          	 	      drawBox(_images[_currImage],0,m-i-1,boxWidth,boxHeight);
          	 	      drawBox(_images[_currImage],0,i,boxWidth,boxHeight);
          	 	    }
                  }
                    break;
        case 24 :  // Interlaced boxes
                {
                    int boxWidth,boxHeight,i,j,k;
                    int n;
                    int m;
                    // Here the background is not redrawn, so the buffer still holds the previous
                    // slide from the top of this method. Cells are one step in each direction.
                    boxWidth = size().width/_scanLines[_currImage];
                    boxHeight = size().height/_scanLines[_currImage];
                    n = size().width/boxWidth;
                    m = size().height/boxHeight;
                    // Each outer step fills column i on the even rows and the mirrored column
                    // n−1−i on the odd rows, then repaints once and pauses. On a square area with
                    // 4 scan lines, step 0 fills column 0 on rows 0, 2 and 4 and column 3 on rows
                    // 1 and 3.
                    for( i=0; i<n; i++ ) {
                        j = n-1-i;
                        // Even rows fill from one side, odd rows from the other.
                        for( k=0; k<=m; k += 2 ) {
                            drawBoxEuge(_images[_currImage], i, k, boxWidth, boxHeight);
                            // When m is even, the last even row has no odd row after it.
                            if(k<m)
                              drawBoxEuge(_images[_currImage], j, k+1, boxWidth, boxHeight);
                        }
                        repaint();
                        try {
  		                    Thread.sleep(_effectSpeeds[_currImage]);
  		                  }
                        catch (Exception e) {}
                    }
                }
                    break;
        case 25  :	// Slide Left to Right
                    // A positive dx moves both images to the right. The step is one scan-line
                    // width per frame.
                    drawImageSlide(size().width/_scanLines[_currImage], 0);
                    break;					
        case 26 :   // Slide Right to Left
                  // A negative dx makes drawImageSlide place the new image to the right of the old
                  // one.
                  drawImageSlide(-(size().width/_scanLines[_currImage]), 0);
                  break;					
        case 27 :   // Slide Top to Bottom
                  drawImageSlide(0, size().height/_scanLines[_currImage]);
                  break;					
        case 28 :   // Slide Bottom to Top
                   drawImageSlide(0, -(size().height/_scanLines[_currImage]));
                   break;					
      default :
                    // Unknown codes show the new image in one step, with the background colour
                    // filling any transparent areas.
                    _gc=_off.getGraphics();					// Double-buffering fix.
                    _gc=_gc.create();
          				  _gc.drawImage(_images[_currImage], 0, 0, size().width,size().height,getBackground(),this);
                     repaint();
      }
      // Every effect ends with a full-size draw of the new slide. This covers pixels lost to
      // integer division and columns skipped by the box effects.
      _gc=_off.getGraphics();
   	  _gc=_gc.create();
      _gc.drawImage(_images[_currImage],0,0,size().width,size().height,this);
      repaint();
	}
 
				// Slide current frame in opposite direction of old frame.
  void drawImageSlide(int dx, int dy) {

    // The old image moves by (dx, dy) on each frame, and the new one follows one full width or
    // height behind it at offset (oldW, oldH).
    int newX, newY, oldW, oldH,newW,newH;
		
    newX = 0;
    newY = 0;
    newW=size().width;
    newH=size().height;
    oldW=newW;
    oldH=newH;

    // The sign sets which side the new image comes in from. For dx<0, it sits one width to the
    // right of the old image.
    if( dx<0 )
      oldW=-oldW;
    if( dy<0 )
      oldH=-oldH;
    // The axis that does not move gets no offset, so the new image stays aligned on it.
    if( dx==0)
      oldW=0;
    if( dy==0)
      oldH=0;

    boolean Run = true;	    
	               		
    while (Run) {
      _gc=_off.getGraphics();					// Double-buffering fix.
      _gc=_gc.create();
		
      _gc.drawImage(_images[_prevImage],  newX,        newY,        newW, newH, this);	    // Draw the background behind the effect.

      // Example with a width of 400 and dx=20: the first frame puts the old image at 0 and the new
      // one at −400. Each frame moves both by 20.
      _gc.drawImage(_images[_currImage],  newX-oldW,        newY-oldH,                 size().width,   size().height, this);      // Draw the new image.

      repaint();
		
      try {
  		Thread.sleep(_effectSpeeds[_currImage]);
  	  }
      catch (InterruptedException e) {Run = false;} 

      newX = newX + dx;
      newY = newY + dy;

      // Each test stops the loop once the old image has fully left the area in its direction of
      // travel. With dx=20 and a width of 400, it stops when newX reaches 400, after 20 frames.
      if (dx<0 && newX + newW <= 0	) {
        Run = false;
      }
      if ( dy<0 && newY + newH <= 0	) {
        Run = false;
      }
      // On the last frame the new image is still 20 px short in that example. The full redraw in
      // showNextFrame completes it.
      if ( dx>0 && newX- newW >= 0	) {
        Run = false;
      }
      if ( dy>0 && newY - newH >= 0	) {
        Run = false;
      }
      // A zero step, from more scan lines than pixels, never leaves the area: one frame is shown.
      if ( dx==0 && dy==0 ) {
        Run = false;
      }
    }
  }

				// General purpose slide and grow.
 public void drawImageGrow (int x1, int y1, int w1, int h1, int dx1, int dy1, int dw1, int dh1, int interval) {

   // Sizes are checked against the component size, and the loop ends once the width or height goes
   // outside 0 to that size, or at once when neither grows.
   int ms=size().width;
   int ns=size().height;

    
    for(;;) {
      if( w1>ms || w1<0 || h1>ns || h1<0 || (dw1==0 && dh1==0) ) 
        return;
      // Checked on every step, so stop() ends a running transition quickly.
      if( thrKicker==null ) 
        return;
      _gc=_off.getGraphics();					// Double-buffering fix.
      _gc=_gc.create();
      // The whole new image is scaled into the current rectangle rather than cropped, and the
      // background colour fills its transparent areas.
      _gc.drawImage(_images[_currImage], x1, y1, w1, h1, getBackground(), this); 
      repaint();
     x1+=dx1;
     y1+=dy1;
     w1+=dw1;
     h1+=dh1;
     // The pause between steps comes from _effectSpeeds of the current slide.
     try {
		      Thread.sleep(_effectSpeeds[_currImage]);
        }
      catch (InterruptedException e) {return;} 
    }
  }
  
 			// Grow that keeps the image centred.
public void drawImageGrowMatt (int x1, int y1, int w1, int h1, int dx1, int dy1, int dw1, int dh1, int interval)   {

   int ms=size().width;
   int ns=size().height;
  
    for(;;) {
      if( w1>ms || w1<0 || h1>ns || h1<0 || (dw1==0 && dh1==0) ) 
        return;
      if( thrKicker==null ) 
        return;
      _gc=_off.getGraphics();					// Double-buffering fix.
      _gc=_gc.create();
      _gc.drawImage(_images[_currImage], x1, y1, w1, h1, getBackground(), this); 
      repaint();
     w1+=dw1;
     h1+=dh1;
     // The position is recomputed from the new size rather than moved by dx1 and dy1. For example,
     // a width of 400 with w1=60 gives x1=170.
     x1=(ms-w1)/2;
     y1=(ns-h1)/2;
     try {
		      Thread.sleep(_effectSpeeds[_currImage]);
        }
      catch (InterruptedException e) {return;} 
    }
  }

 			// General purpose slide and grow for Roll effect.
  public void drawImageRoll (int x1, int y1, int w1, int h1, int dx1, int dy1, int dw1, int dh1, int interval) {

   int ms=size().width;
   int ns=size().height;
   // The image shown in the shrinking strip is the one before _currImage, and it wraps to the last
   // image when _currImage is 0.
   int i=_currImage-1;
   int ox=0;
   int oy=0;
   int ow=0;
   int oh=0;
    if( i<0 )
     i=_imageCount-1;

    for(;;) {
      if( w1>ms || w1<0 || h1>ns || h1<0 || (dw1==0 && dh1==0) ) 
        break;
      if( thrKicker==null ) 
        break;
	  // These tests find the strip beyond the moving edge. For right-to-left rolls both dw1>0 and
	  // dx1<0 hold, so the later left-side test wins. Likewise the top-side test wins for
	  // bottom-to-top rolls.
	  if( dw1>0 ) { // Edge is the right side.
	     ox=w1;
		 oy=0;
		 // The strip width never goes below 0, even on the step where the new image fills the
		 // width.
		 ow=Math.max(0,ms-w1);
		 oh=ns;
	  }
	  if( dx1<0 ) { // Edge is the left side.
	     ox=0;
		 oy=0;
		 ow=Math.max(0,ms-w1);
		 oh=ns;
	  }
	  if( dh1>0 ) { // Edge is the bottom side.
	     ox=0;
		 oy=h1;
		 ow=ms;
		 oh=Math.max(0,ns-h1);
	  }
	  if( dy1<0 ) { // Edge is the top side.
	     ox=0;
		 oy=0;
		 ow=ms;
		 oh=Math.max(0,ns-h1);
	  }
        
      _gc=_off.getGraphics();					// Double-buffering fix.
      _gc=_gc.create();
      // The new image is scaled into the growing rectangle first, then the old image is scaled
      // into the strip that remains.
      _gc.drawImage(_images[_currImage], x1, y1, w1, h1, getBackground(), this); 
      repaint();
      _gc=_off.getGraphics();					// Double-buffering fix.
      _gc=_gc.create();
      _gc.drawImage(_images[i],ox,oy,ow,oh, getBackground(), this); 
      repaint();
      x1+=dx1;
      y1+=dy1;
      w1+=dw1;
      h1+=dh1;
      try {
   		      Thread.sleep(_effectSpeeds[_currImage]);
            }
      catch (InterruptedException e) {return;} 
    }
   // Reached only through break. An interrupt returns early and leaves the final full draw to
   // showNextFrame.
   _gc=_off.getGraphics();					// Double-buffering fix.
   _gc=_gc.create();
   _gc.drawImage(_images[_currImage], 0, 0, ms, ns, getBackground(), this); 
   repaint();

  }

	public void drawBox(Image theImg,int x,int y,int boxWidth,int boxHeight) {


    int ms=size().width;
    int ns=size().height;
  
        _gc=_off.getGraphics();					// Double-buffering fix.
        _gc=_gc.create();
        // The clip limits the full-size draw of the current slide to one cell, so only that cell
        // changes. Cell (x, y) starts at pixel (x·boxWidth, y·boxHeight).
        _gc.clipRect(x*boxWidth,y*boxHeight,boxWidth,boxHeight);  
    
        _gc.drawImage(_images[_currImage],0,0,ms,ns,this);
       repaint();
     try {
          // Pauses after each cell. Interrupts are ignored here, so the effect always finishes its
          // cells.
          Thread.sleep(_effectSpeeds[_currImage]);
    }
   catch (InterruptedException e) { }
  
  } 

  // Like drawBox, but without repainting or pausing.
  public void drawBoxEuge(Image theImg,int x,int y,int boxWidth,int boxHeight) {


    int ms=size().width;
    int ns=size().height;
  
      _gc=_off.getGraphics();					// Double-buffering fix.
      _gc=_gc.create();
        // The same cell clip as drawBox. The caller repaints and pauses once per group of cells.
        _gc.clipRect(x*boxWidth,y*boxHeight,boxWidth,boxHeight);  
    
      _gc.drawImage(_images[_currImage],0,0,ms,ns,this);
  
  } 



  public String getLongName() {
    return "BillBoard";
  }
  /**
   * Returns two wizard pages. The first is a text page for the Path parameter with a default of
   * "./classes". The second hands the per-image lists to its own panel class under the parameter
   * name "Spew", with an empty list.
   */
  public ixvedex.wizard.WizardParam[] getWizardParams() {
    ixvedex.wizard.WizardParam []tWizardParam=null;
    tWizardParam=new ixvedex.wizard.WizardParam[2];
    tWizardParam[0]=new ixvedex.wizard.WizardParam();
    tWizardParam[0].title="Image Path";
    tWizardParam[0].description="Be sure to read and understand the Read Me First page, before making your applet. TIP: bring up the Read Me Page,  resize it amd display it next to this page. Enter in the path name of the location of your images.";
    tWizardParam[0].wizardPanelClass="ixvedex.wizard.TextPanel";
    tWizardParam[0].paramName="Path";
    tWizardParam[0].paramList=new String[2];
    tWizardParam[0].paramList[0]="Path:";
    tWizardParam[0].paramList[1]="./classes";
    tWizardParam[1]=new ixvedex.wizard.WizardParam();
    tWizardParam[1].title="BillBoard Manager";
    tWizardParam[1].description="Specify all images relative to the directory you specified as the image path.  Click the effect you want from the list above. Then enter the URL you want displayed when this image is clicked. Enter the name of the gif or JPEG (don't forget the extension) relative to the specified path.  Enter effect speed in milliseconds (try 50).  Enter scanlines. TIP: more than 40 is almost certainly too many.  More scanlines give you a smoother transition effect, but is slower. TIP: Larger images take longer to load.  Enter the delay (how long the image remains before the next transition begins.  TIP: If you change the applet more than 3 times while cutsomizing, cancel and restart to unclutter the activator.NOTE: Be patient while applet loads, the more comlex it is, the longer it can take.";
    tWizardParam[1].wizardPanelClass="ixvedex.wizard.BillBoardPanel";
    tWizardParam[1].paramName="Spew";
    tWizardParam[1].paramList=new String[0];  

    return tWizardParam;
  }

  //launches the ixvedex wizard
  public void activate(IconContainer ic) {
    // Creates the wizard with the given icon container.
    new ixvedex.wizard.AppletWizard(ic);
  }
  
  //description of applet
  public String getDescription(){
  return "Over two dozen optical effects,\nincluding slides, wipes, rolls,\ngrows and interlace";
  }
  //demo parameters
  public HTMLParam[] getDemoParams(){
  // Seven parameters describe eight slides that alternate between two image files. The slides use
  // sample effect codes across the range, a 1000 ms hold, 50 ms steps and 20 scan lines each. Only
  // two links are listed, so init leaves the rest null.
  HTMLParam[] tDemoParam=new HTMLParam[7];
  tDemoParam[0]=new HTMLParam("Destinations","http://www.acme.example|http://www.acme.example");
  tDemoParam[1]=new HTMLParam("Images","ixvedex.gif|ixvedex-inv.gif|ixvedex.gif|ixvedex-inv.gif|ixvedex.gif|ixvedex-inv.gif|ixvedex.gif|ixvedex-inv.gif");
  tDemoParam[2]=new HTMLParam("Path","./classes");
  tDemoParam[3]=new HTMLParam("Effects","1|5|9|13|17|21|25|28");
  tDemoParam[4]=new HTMLParam("Delays","1000|1000|1000|1000|1000|1000|1000|1000");
  tDemoParam[5]=new HTMLParam("EffectSpeeds","50|50|50|50|50|50|50|50");
  tDemoParam[6]=new HTMLParam("ScanLines","20|20|20|20|20|20|20|20"); 

  return tDemoParam;
  }

} // of class
