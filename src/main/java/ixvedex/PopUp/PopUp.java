/*
 * Shows an image and, when it is clicked, a drop-down list of labelled URLs at the click point;
 * choosing an entry asks the browser to open that URL. init loads the image, builds the list from
 * numbered url and choice parameters and, when a tip text is given, creates a hidden label plus a
 * thread to show it. The mouse handlers and run share the state counter: entering the image starts
 * it, run advances it every 100 ms, and leaving resets it and hides the tip.
 */
package ixvedex.PopUp;

import java.applet.AppletContext;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

public class PopUp extends ActivatorApplet implements Runnable
	{
	private Color backColour = Color.lightGray;

	private Choice choice;
	/**
	 * Maps each list label to its URL; a repeated label keeps only the last URL.
	 */
	private Hashtable choiceHash; 
	private Label label;
	private Thread thread;
	/**
	 * 0 while the pointer is outside the image; counts run ticks while inside. delay is the tick
	 * count at which the tip appears.
	 */
	private int state;
	private int delay = 10;

	public WizardParam[] getWizardParams()
	{
		WizardParam[] w = new WizardParam[4];

			w[0] = new WizardParam();
				w[0].title = "Background color";
				w[0].description = "Choose a color for your background";
				w[0].wizardPanelClass = "ixvedex.wizard.ColorPanel";
				w[0].paramName = "background";
				w[0].paramList = new String[1];
				{
					w[0].paramList[0] = "255|255|255";
				}

			w[1] = new WizardParam();
				w[1].title = "Image Name";
				w[1].description = "Enter the name of the image you want displayed as the activation point for the popup.";
				w[1].wizardPanelClass = "ixvedex.wizard.TextPanel";
				w[1].paramName = "imageName";
				w[1].paramList = new String[2];
				{
					w[1].paramList[0] = "Image Name & Relative Path :";
					w[1].paramList[1] = "/classes/ixvedex.gif";
				}

			w[2] = new WizardParam();
				w[2].title = "Image Tips";
				w[2].description = "Enter the text you want to be display as the image tip.";
				w[2].wizardPanelClass = "ixvedex.wizard.TextPanel";
				w[2].paramName = "imageTip";
				w[2].paramList = new String[1];
				{
					w[2].paramList[0] = "Tip Text:";
				}

			w[3] = new WizardParam();
				w[3].title = "URL Descriptions";
				w[3].description = "Create the list of Tags & URL's to appear in the Pop Up list.";
				w[3].wizardPanelClass = "ixvedex.wizard.PopUpPanel";
				w[3].paramName = "List Items";
				w[3].paramList = new String[2];
				{
					w[3].paramList[0] = "Examplesoft Home Page|http://www.examplesoft.example";
					w[3].paramList[1] = "Activator Site|http://www.examplesoft.example";
				}
		return w;
	}

	public String getLongName()
	{
		return "PopUp";
	}

	public String getDescription()
	{
		return 	"Associate a list of selectable URL's\nwith an image. Select the item to\nload the given URL. CLICK on image\nin demo.";
	}

	public HTMLParam[] getDemoParams()
	{
		HTMLParam[] h = new HTMLParam[7];

		h[0] = new HTMLParam("background","255|255|255");
		h[1] = new HTMLParam("imageName","classes/ixvedex.gif");
		h[2] = new HTMLParam("imageTip","Get Activated at Examplesoft");
		h[3] = new HTMLParam("choice1", "Examplesoft home page");
		h[4] = new HTMLParam("url1", "http://www.examplesoft.example");
		h[5] = new HTMLParam("choice2", "Get Activated!!");
		h[6] = new HTMLParam("url2", "http://www.examplesoft.example");
		return h;
	}

	public void init() {
		String imageName = getParameter("imageName");
		String imageTip  = getParameter("imageTip");
		MediaTracker tracker = new MediaTracker(this);
		this.setLayout(null);

	try
	{
		// background is r|g|b; a missing background or one that is not three numbers 0-255 leaves
		// the light grey default.
		StringTokenizer st = new StringTokenizer(this.getParameter("background"),"|");
		backColour =  new Color(Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()),Integer.parseInt(st.nextToken()));

		setBackground(backColour);
	}
	catch(RuntimeException e){}

		if (imageName != null) {
			Image image = getImage(getDocumentBase(), imageName);
			tracker.addImage(image, 0);
			// Waiting lets the image's width and height be known before the canvas sizes itself
			// and the tip is placed below it.
			try {
				tracker.waitForAll();
			} catch (java.lang.InterruptedException e) {
			}
			choice = new Choice();
			choiceHash = new Hashtable();

			int index = 1;
			String url;
			// Reads url1, url2 and so on until the first missing number; a missing choiceN label
			// falls back to the URL itself.
			while ((url = getParameter("url"+index)) != null) {
				String choiceName = getParameter("choice"+index);
				if (choiceName == null) {
					choiceName = url;
				}
				choice.addItem(choiceName);
				choiceHash.put(choiceName,url);
				index++;
			}
			// The order in which the list and the canvas are added depends on the OS name.
			if(System.getProperty("os.name").startsWith("Windows"))
			{
				add(choice);
				add(new PopUpCanvas(image));
			}
			else
			{
				add(new PopUpCanvas(image));
				add(choice);
			}
			// The list stays hidden until a click on the image shows it.
			choice.hide();
			choice.setBackground(backColour);
			choice.resize(choice.preferredSize());
			if (imageTip != null) {
				label = new Label(imageTip);
				add(label);
				label.hide();
				label.setBackground(Color.yellow);
				label.move(0, image.getHeight(this));
				label.resize(label.preferredSize());
				// The thread starts only when a tip exists, so run can rely on label being set.
				thread = new Thread(this);
				thread.start();
			}
		} else {
			add(new Label("No image"));
		}
	}
	public void destroy() {
		removeAll();
		if (thread != null) {
			thread.stop();
			thread = null;
		}
	}
	/**
	 * The selected item's label is looked up to find its URL; every event returns true.
	 */
	public boolean action(Event e, Object o) {
		AppletContext context = getAppletContext();
		if (context != null && e.target instanceof Choice) {
			String url = null;
			try {
				url = (String) choiceHash.get(o);
				showStatus("PopUp: Connecting to "+url);
				context.showDocument(new URL(url));
			} catch (MalformedURLException m) {
				showStatus("PopUp: malformed URL selected: "+url);
			}
		}
		return true;
	}
	public boolean mouseDown(Event e, int x, int y) {
		// Only clicks on the image canvas open the list, at the click position.
		if (choice != null && e.target instanceof PopUpCanvas) {
			choice.move(x, y);
			choice.validate();
			choice.show();
		}
		return true;
	}
	public boolean mouseEnter(Event e, int x, int y) {
		if (label != null && e.target instanceof PopUpCanvas) {
			state = 1;
		}
		return true;
	}
	public synchronized boolean mouseExit(Event e, int x, int y) {
		if (label != null && e.target instanceof PopUpCanvas) {
			label.hide();
			state = 0;
		}
		return true;
	}
	public void run() {
		// show the tip once the mouse has rested on the image for delay ticks
		while (true) {
			// Entering sets state to 1, so the tip shows after 9 ticks, about 0.9 s; state keeps
			// growing past delay, so the tip is shown once per visit.
			// The count and mouseExit's reset take turns, so a stale count can't undo the reset.
			synchronized (this) {
				if (state > 0 && ++state == delay) {
					label.show();
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e){
			}
		}
	}
	public String getAppletInfo() {
		return "Copyright (c) 1996 by Example Holdings Pty. Ltd.  All Rights Reserved.\n"+
						"$Author: jdoe $\n"+
						"$Date: 1996/06/06 08:00:13 $\n$Revision: 1.5 $";
	}
}
