/*
 * An animated rollover button applet. init reads the path, image, delay and sound lists from
 * applet parameters, loads the images through a MediaTracker and sizes an offscreen buffer from
 * the first animation frame. handleEvent moves _state among IDLE, ANIM and PRESSED, and starts or
 * stops a thread. That thread's run method draws each frame into the shared buffer, plays the
 * frame's sound and sleeps for the frame's delay. paint only copies the buffer to the screen, so
 * each drawing path clears the buffer to white, draws an image and then calls repaint.
 */
package ixvedex.SmartButton;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

/**
 * The instance is its own Runnable, so every animation thread runs this object's run method
 * against the same fields. init must finish before start or any mouse event, because they all draw
 * through _offScrGC, which init creates.
 */
public class SmartButton extends ActivatorApplet implements Runnable{

	//IDLE is when the image is not animating
	private static int IDLE = 0;
	//ANIM is while the jpegs are making an animation
	private static int ANIM = 1;
	//PRESSED is while the bitmap is pressed down
	private static int PRESSED = 2; //when the mouse is down
	//_state is IDLE,ANIM, or PRESSED
	private int _state;

	//The image when the mouse isn't over it
	private Image _idle;
	//the image when the mouse is pressed
	private Image _pressed;

	//variables for offscreen creation
	//the image that we draw on and is actually used to paint onto the screen
	private Image _offScrImage;
	//the gc that other things draw onto, instead of directly onto the screen
	private Graphics _offScrGC;

	//The thread used for animation
	private Thread _thread;
	//the size of the applet
	private int _sizeX = 400, _sizeY = 200;

	//number of frames in the animation
	private int _numOfFrames = 25;
	//the delay between each image in the animation
	private int[] _delay;
	//the order that the images are animated
	private int[] _order;
	//mediatracker used to ensure the images load fully before displaying
	private MediaTracker _mt;
	//a hashtable to hold the images
	private Hashtable _ima;
	//A hashtable to hold the AudioClips
	private Hashtable _sounds;
	//a mapping between images and sounds
	private String[] _soundOrder;
	//if the animation repeats or not
	private boolean _repeat = true;
	//		if the animation is playing, or paused (mouse up)
	private boolean _paused = false;
	//what number has to play first
	private int _firstImage;

	//used to display info in the statuswindow
	private int _flashCount;

	//handle to the wav we need to play
	private AudioClip _audio;


	/**
	 * Returns at once when the superclass's isRunnable reports false, leaving every field unset;
	 * start, stop and destroy make the same check.
	 */
	public void init() {
		if (!super.isRunnable())
			return;

		_state = IDLE;
		String path = getParameter("Path");
		// This soundtrack is played from the start each time animation begins and is stopped when
		// the mouse leaves.
		_audio = getAudioClip(getDocumentBase(),path+"/"+getParameter("SoundTrack"));

		_mt = new MediaTracker(this); //we'll use this to ensure the images load before modifying them
		_ima = new Hashtable();//to hold bitmaps
		_sounds = new Hashtable();//to hold sounds
		//place the sounds in a hashtable

		StringTokenizer soundTokenizer = new StringTokenizer(getParameter("Sounds"),"|",true);
		int curSound = 0;
		// run indexes _soundOrder by frame number, so the nth sound entry pairs with the nth
		// image. Each separator moves to the next entry, so an empty entry leaves its frame
		// without a sound (null) and a Sounds value made only of separators gives no sound.
		_soundOrder = new String[soundTokenizer.countTokens()];
		while(soundTokenizer.hasMoreTokens()) {
			String curSoundLong = soundTokenizer.nextToken();
			if (curSoundLong.equals("|")) {
				curSound++;
				continue;
			}
			AudioClip curAC = getAudioClip(getDocumentBase(),path+"/"+curSoundLong);
			// A sound name that appears twice keeps one clip under one key, while _soundOrder
			// still lists it at both positions.
			_sounds.put(curSoundLong,curAC);
			_soundOrder[curSound] = curSoundLong;
		}
		//load images into a hashtable
		StringTokenizer imageTokenizer = new StringTokenizer(getParameter("Images"),"|");
		_order = new int[imageTokenizer.countTokens()];
		int curImage = 0;
		while (imageTokenizer.hasMoreTokens()) {
			String curLong = imageTokenizer.nextToken();
			Image curImg = getImage(getDocumentBase(), path+"/" + curLong);
			_mt.addImage(curImg, 0);
			// Each image is keyed by its position as a decimal string, so the third image is
			// stored under "2".
			_ima.put(""+curImage++, curImg);
		}

		//Add the idle and pressed images
		_idle = getImage(getDocumentBase(), path+"/"+getParameter("Idle"));
		_mt.addImage(_idle, 0);

		_pressed = getImage(getDocumentBase(), path+"/"+getParameter("Pressed"));
		_mt.addImage(_pressed, 0);

		// Passing true starts loading every tracked image; waitForID later blocks until they
		// finish.
		_mt.checkAll(true);

		// A missing Repeat parameter makes equalsIgnoreCase throw on null, and the catch then
		// keeps repeating on. Any value other than "true", in any case, turns repeating off.
		try {
			if (getParameter("Repeat").equalsIgnoreCase("true"))
				_repeat = true;
			else
				_repeat = false;
		}
		catch(Exception repeatE) {//old style pages have no this parameter
			_repeat = true; //it's here that this variable is set
		}
		//set up the _order array
		try {
			// _order maps each animation step to an image key one-to-one: step i shows image i.
			StringTokenizer st = new StringTokenizer(getParameter("Images"),"|");
			_order = new int[st.countTokens()];
			for (int i=0 ; i< _order.length; i++)
				_order[i] = i;
		} catch(Exception e) {
			System.out.println("Error: " + e.getMessage());
			e.printStackTrace(); //shouldn't happen because of previous checking
		}


		//set up the _delay array
		_delay = new int[_order.length];
		//then set it up with the parameters entered
		try {
			// Delays are taken in order, in milliseconds. A missing or non-numeric token becomes
			// 100, and extra tokens are ignored; the demo's six delays for five images use only
			// the first five. If the whole parameter is missing, the outer catch sets every delay
			// to 100.
			StringTokenizer st = new StringTokenizer(getParameter("Delays"),"|");
			for (int i = 0 ; i<_order.length ; i++) {
				try {
					_delay[i] = Integer.parseInt(st.nextToken());
				} catch (Exception e) {
					_delay[i] = 100;
				}
			}
		}catch(Exception e) {
			//Parameter not found, so set to 100 :)
			for (int i=0 ; i<_order.length ; i++)
				_delay[i] = 100;
		}

		showStatus("Waiting for Images to load....");
		try{
			// Waiting here lets getWidth and getHeight below return real sizes instead of -1 for
			// an unloaded image.
			_mt.waitForID(0); //wait til we all should be loaded
		} catch (InterruptedException e) { }

		//create the off screen buffer
		Image dImg = (Image)_ima.get(""+_order[0]);
		// The buffer takes the size of the first animation frame. The idle and pressed images are
		// drawn at the origin and clipped to that size.
		_sizeX = dImg.getWidth(this);
		_sizeY = dImg.getHeight(this);
		try {
			_offScrImage = createImage(_sizeX,_sizeY);
			_offScrGC = _offScrImage.getGraphics();
		} catch (Exception e) {
			System.out.println("Double buffer creation error");
		}


		// Any image that failed to load aborts init with an exception, after the buffer has
		// already been built.
		if (_mt.isErrorAny()){
			System.out.println("Media tracker error");
			throw new IllegalArgumentException("Images not Loaded, bad path!");
		}
	}


	public void start() {
		if (!super.isRunnable())
			return;
		// Redraws whatever the current state calls for, so returning to the page restores the
		// idle, pressed or animating look.
		if (_state == IDLE) {
			_offScrGC.setColor(Color.white);
			_offScrGC.fillRect(0,0,_sizeX,_sizeY);
			_offScrGC.drawImage(_idle, 0, 0, this);
			repaint();
		}
		else if(_state == ANIM) {
			// In the ANIM state a fresh thread is created, so the animation restarts from the
			// first frame rather than where it stopped.
			if (_thread != null) {
				_thread.stop();
				_thread = null;
			}
			_thread = new Thread(this);
			_thread.start();
			_audio.play();
		}
		else if(_state == PRESSED) {
			_offScrGC.setColor(Color.white);
			_offScrGC.fillRect(0,0,_sizeX,_sizeY);
			_offScrGC.drawImage(_pressed, 0, 0, this);
			repaint();
		}
	}

	public void stop() {
		if (!super.isRunnable())
			return;

		// The reference in _thread is kept; start and the mouse handlers stop it again before
		// replacing it.
		if (_thread != null && _thread.isAlive())
			_thread.stop();  	    // stop the animation
	}


	public void destroy() {
		if (!super.isRunnable())
			return;

		// Everything is released here, so none of the drawing methods may run after destroy.
		if (_thread != null) {
			_thread.stop();
			_thread = null;
		}

		_offScrImage = null;
		_offScrGC = null;
		_thread = null;
		_ima = null;
	}

	/**
	 * Each pass draws frame k, plays its sound, repaints, sleeps for _delay[k] ms and then
	 * advances. Without repeat, the loop ends after the last frame and leaves that frame in the
	 * buffer.
	 */
	public void run(){ //thread's job is to basically repaint the screen to animate image
		int k=0; //which image we are currently looking at
		boolean shouldRun = true;
		while(shouldRun) {
			// When _evaluation is set, the status text changes every 6 frames and alternates
			// between two messages: counts 0, 12 and 24 show the first, and 6 and 18 show the
			// second. Otherwise one message is shown every 100 frames. _flashCount carries over
			// from one thread to the next.
			if (_evaluation) {
				if(_flashCount%6 == 0) {
					if(_flashCount%12 == 0)
						showStatus("Unlicensed Examplesoft applet running in this page");
					else
						showStatus("Register at www.examplesoft.example");
				}
				_flashCount++;
			}
			else {
				if (_flashCount%100 == 0)
					showStatus("Examplesoft Activator applet");
				_flashCount++;
			}

 			_offScrGC.setColor(Color.white);
			_offScrGC.fillRect(0,0,_sizeX,_sizeY);//to clear off the screen before we paint the next frame
			//show the current posistion in the animation
			_offScrGC.drawImage( (Image)_ima.get(""+_order[k]), 0, 0, this);
			// A frame without a sound entry (null, or past the end of _soundOrder) throws and the
			// catch skips the sound. A null clip is also skipped.
			try {
				AudioClip ac = (AudioClip)_sounds.get(_soundOrder[k]);
				if (ac != null)
					ac.play();

			} catch (Exception e) {}

			repaint(); //asks the AWT to call paint
			try {
				Thread.sleep(_delay[k]);
			} catch (InterruptedException e) { }
			k++; //We've put another image up, add to the count
			if (k == _order.length) { //Reached the end of the frames
				if (_repeat)
					k = 0;
				else
					shouldRun = false;  //make us exit
			}
		}
	}

	public void paint(Graphics g) {
		g.drawImage(_offScrImage, 0, 0, this);
	}

	/**
	 * Calls paint directly instead of clearing the background first, since the buffer covers the
	 * whole image area on every frame.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Returns true for the four mouse events handled below and false for anything else, so other
	 * events get their default handling.
	 */
	public boolean handleEvent( Event event ) {
		if(event.id == Event.MOUSE_DOWN) {
			if (_thread != null) {
				  _thread.stop();
				  // Waits for the thread to end, so no frame it was drawing overwrites the pressed
				  // image.
				  try { _thread.join(); } catch (InterruptedException e) { }
				  _thread = null;
			}
			// The press stops the animation and shows the pressed image. The soundtrack keeps
			// playing until the mouse leaves.
			_state = PRESSED;
			_offScrGC.setColor(Color.white);
			_offScrGC.fillRect(0,0,_sizeX,_sizeY);
			_offScrGC.drawImage(_pressed, 0, 0, this);
			repaint();
			return true;
	    }
		else if(event.id == Event.MOUSE_UP){
			// A missing or malformed URL parameter throws and is printed. The state stays PRESSED
			// and the pressed image stays in the buffer until the mouse leaves, which stops the
			// soundtrack and redraws the idle image.
			try {
				URL newLoc = new URL(getParameter("URL"));
				getAppletContext().showDocument( newLoc);
			} catch( Exception e ) {
				System.out.println("Error: " + e.getMessage());
				e.printStackTrace();
			}
			return true;
		}
		else if(event.id == Event.MOUSE_ENTER) {
			// Every entry restarts both the frame sequence and the soundtrack from the beginning,
			// replacing any thread still running.
			_state = ANIM;
			  if ( _thread != null ) {
					_thread.stop();
					_thread = null;
			  }
			  _thread = new Thread(this);
			  _thread.start();
			  _audio.play();
			  return true;
	    }
		else if(event.id == Event.MOUSE_EXIT ) {
			  // Leaving while already IDLE changes nothing on screen.
			  if (_state == ANIM || _state == PRESSED) {
					if ( _thread != null ) {
						_thread.stop();
						try { _thread.join(); } catch (InterruptedException e) { }
						_thread = null;
					}
					_state = IDLE;
					_offScrGC.setColor(Color.white);
					_offScrGC.fillRect(0,0,_sizeX,_sizeY);
					_offScrGC.drawImage(_idle, 0, 0, this);
					_audio.stop();
					repaint();
			  }
			  return true;
		}
		return false;
	}

	public String getLongName() {
		return new String("SmartButton");
	}

	public WizardParam[] getWizardParams() {
  		// Six wizard steps; each names the applet parameter it sets and the panel class that edits
  		// it, and paramList holds a label followed by a default value.
  		WizardParam[] retval = new WizardParam[6];
		retval[0] = new WizardParam();
		retval[0].title = "Sound + Image path";
		retval[0].description = "Be sure you read and understand the Read Me First page before making your applet."+
                " Enter in the pathname of the location of your images and sound.";
		retval[0].wizardPanelClass = "ixvedex.wizard.TextPanel";
		retval[0].paramName = "Path";
		retval[0].paramList = new String[2];
		retval[0].paramList[0]= "Path:";
		retval[0].paramList[1]= "./classes/Smart";

		retval[1] = new WizardParam();
		retval[1].title = "Soundtrack";
		retval[1].description = "Type in the name of your audio file (.au file), that you want to hear while the button is animating.";
		retval[1].wizardPanelClass = "ixvedex.wizard.TextPanel";
		retval[1].paramName = "SoundTrack";
		retval[1].paramList = new String[2];
		retval[1].paramList[0]= "Soundtrack:";
		retval[1].paramList[1]= "spacemusic.au";

		retval[2] = new WizardParam();
		retval[2].title = "Animation manager";
		retval[2].description = "Be sure to read and understand the Read Me First page before making your applet.  TIP: bring the read me page up , resize it and display it next to this page."+
				"  Enter the name of the gif or JPEG.  Enter the delay (in milliseconds) between this" +
				"image and the next one you want to display. (Try 100 to start)  Enter the name of " +
				"the sound you want to play when the image is displayed. (ie sound,au).  Click Append.  " +
				"The files and timing you specified appear in the list above.  Make a sequance as long " +
				"as you want.  Rearrange the order of the animation by selecting the one you want changed," +
				" then using the move up, move down, and remove buttons";
		retval[2].wizardPanelClass = "ixvedex.wizard.AnimationPanel";
		// The animation step has no single parameter name. Its paramList holds three
		// pipe-separated defaults, in the same order as init's Images, Delays and Sounds lists.
		retval[2].paramName = "";
		retval[2].paramList = new String[3];
		retval[2].paramList[0]= "but2.gif|but3.gif|but4.gif|but5.gif|but6.gif";
  		retval[2].paramList[1]= "200|200|200|200|200|200";
		retval[2].paramList[2]= "|||||";

		retval[3] = new WizardParam();
		retval[3].title = "Idle image";
		retval[3].description = "Enter the name of the image you want displayed before the user's cursor rolls over it. Enter thet image in the same way as in the Animation Manager. ";
		retval[3].wizardPanelClass = "ixvedex.wizard.TextPanel";
		retval[3].paramName = "Idle";
		retval[3].paramList = new String[2];
		retval[3].paramList[0]= "Idle image:";
		retval[3].paramList[1]= "but1.gif";

		retval[4] = new WizardParam();
		retval[4].title = "Pressed image";
		retval[4].description = "Enter in the image you want displayed when the SmartButton is pressed.";
		retval[4].wizardPanelClass = "ixvedex.wizard.TextPanel";
		retval[4].paramName = "Pressed";
		retval[4].paramList = new String[2];
		retval[4].paramList[0]= "Pressed image:";
		retval[4].paramList[1]= "but7.gif";

 		retval[5] = new WizardParam();
		retval[5].title = "URL on press";
		retval[5].description = "Enter in the URL to travel to when the button is pressed.";
		retval[5].wizardPanelClass = "ixvedex.wizard.URLPanel";
		retval[5].paramName = "URL";
		retval[5].paramList = new String[2];
		retval[5].paramList[0]= "URL:";
		retval[5].paramList[1]= "http://www.examplesoft.example";
	    return retval;
	}

	public HTMLParam[] getDemoParams() {
  		// Nine demo parameters, one for each parameter name the class reads, including URL, which
  		// only handleEvent uses.
  		HTMLParam[] retval = new HTMLParam[9];
		retval[0] = new HTMLParam("Path","./classes/Smart");
		retval[1] = new HTMLParam("SoundTrack","spacemusic.au");
		retval[2] = new HTMLParam("Images","but2.gif|but3.gif|but4.gif|but5.gif|but6.gif");
  		retval[3] = new HTMLParam("Delays","200|200|200|200|200|200");
		retval[4] = new HTMLParam("Sounds","||||||");
		retval[5] = new HTMLParam("Repeat","True");
		retval[6] = new HTMLParam("Idle","but1.gif");
		retval[7] = new HTMLParam("Pressed","but7.gif");
		retval[8] = new HTMLParam("URL","http://www.examplesoft.example");
	    return retval;
	}

	public String getDescription() {
	    return "Turns any image 'live':  when the\ncursor rolls over, an  animated\nsequence, sound sequence, or\nanimation-and-sound sequence\nbegins.  Clicking on button displays\na final image and activates\na URL you've chosen.";
	}

}
