/*
 * Builds a mail-in form applet from its tag parameters and emails the filled-in values. init turns
 * the six "standard" flags plus the "text", "list" and "comp" lists into three parallel vectors of
 * labels, control types and mandatory flags. It then walks those vectors to add rows to a shared
 * GridBagLayout, recording one InputInfo per input in inputs. handleEvent reads inputs back in the
 * same order: Submit checks mandatory text inputs, joins one line per input and hands the result
 * to URLMailer, while any other button clears the text inputs. The wizard and demo methods return
 * parameter sets shaped for the same tag.
 */
package ixvedex.FormGen;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.awt.MessageDialog;
import ixvedex.util.URLMailer;
import ixvedex.wizard.WizardParam;

/**
 * Form Generator Applet
 * 
 * Parameters specified in the tag:
 *
 *  e.g.: <applet code="ixvedex.FormGen.FormGenerator">
 *          <param name="email" value="someone@mail.example">
 *          <param name="subject" value="An interesting subject">
 *          <param name="standard" value="0|0|1|0|1|1">
 *        </applet>
 * <UL>
 * <LI> email -- The email address to send results to.
 * <LI> text -- This parameter has the format "text|text|text|text|text"
 * where "text" is the label that precedes an item in the form.
 * <LI> standard -- A list comprising of either zeros or ones.  Thus, a
 * typical parameter is "standard" value="0|0|1|0|1|0".  This list of six
 * items represents the following:
 * <ul><ol>
 * <li> Name
 * <li> Address
 * <li> Phone
 * <li> Fax
 * <li> Email Address
 * <li> Credit Card
 * </ol></ul>
 * </UL>
 * @see HTMLParam
 */		
public class FormGenerator extends ActivatorApplet {

  /** The email address form results will be sent to. */
	private String	_emailString;

  /** The subject to appear for the email message */
  private String  _subject;

  /** the list of labels */
  private Vector labels;

  /** the mandatory flags, one for each label */
  private Vector mand;

  /**
   * The inputs are the actual controls put on the Applet.  These are
   * used to ascertain whether form values are complete before mailing.
   */
  private Vector inputs;
  private int 			 	_textCols = 20;

  /* The layout manager */
  private GridBagLayout gbl;

  /* The layout constraints */
  private GridBagConstraints gbc;

  /* Static constants */
  public static final int TEXTFIELD = 0;
  /**
   * Type codes stored in InputInfo.type; handleEvent switches on them to pick the AWT class to
   * cast the input to and how to read or clear it.
   */
  public static final int TEXTAREA = 1;
  public static final int CHECKBOXGROUP = 2;
  public static final int CHECKBOX = 3;

  // Public Methods
  /**
   * Initialise the Applet.
   */
  public void init() {
    // super.init runs before the isRunnable check; when that check fails, init returns before any
    // layout or control is created, so the applet shows no form.
    super.init();

    // Check licencing
    if (!isRunnable()) {
      showStatus("Illegal copy of the FormGenerator");
      System.out.println("Illegal copy of the ixvedex FormGenerator");
      return;
    }
     
    // Prepare the applet 
		setBackground(Color.lightGray);
    // controlList, labels and mand are kept index-aligned: each standard row adds one entry to all
    // three, and the custom "text", "list" and "comp" entries are appended after them in tag
    // order.
    Vector controlList = new Vector();
    labels = new Vector();
    labels.removeAllElements();
    mand = new Vector();

    // The email address
    _emailString = getParameter("email");
    if (_emailString == null)
      _emailString = "";

    // The subject for the email message
    _subject = getParameter("subject");
    if (_subject == null)
      _subject = "";
    
    // The standard boolean stuff is held in standardInfo
    String  standardInfo = getParameter("standard");
    // A missing "standard" turns on all six groups, which gives ten rows because the address flag
    // alone adds five.
    if (standardInfo == null)
      standardInfo = "1|1|1|1|1|1";

    // Tokenise and add accordingly
    StringTokenizer standardTok = new StringTokenizer(standardInfo, "|");
    // Each flag is read with nextToken, and only the exact token "1" switches a group on; e.g.
    // "0|0|1|0|1|1" gives Phone, Email Address and Credit Card No. With fewer than six tokens the
    // next nextToken throws and the catch logs it; groups already added stay and later ones are
    // skipped, so "1|1" yields Name plus the five address rows.
    try {
      if (standardTok.nextToken().equals("1")) {
        labels.addElement("Name:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));
      }
      // One address flag adds five mandatory text rows.
      if (standardTok.nextToken().equals("1")) {
        labels.addElement("Address:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));

        labels.addElement("City:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));

        labels.addElement("State:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));

        labels.addElement("Postal code:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));

        labels.addElement("Country:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));
      }
      if (standardTok.nextToken().equals("1")) {
        labels.addElement("Phone:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));
      }
      if (standardTok.nextToken().equals("1")) {
        labels.addElement("Fax:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));
      }
      if (standardTok.nextToken().equals("1")) {
        labels.addElement("Email Address:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));
      }
      if (standardTok.nextToken().equals("1")) {
        labels.addElement("Credit Card No:");
        controlList.addElement("TextField");
        mand.addElement(new Boolean(true));
      }
    }
    catch (Exception e) {
      System.out.println("Invalid \"standard\" parameter");
    }

    // Tokenise the textline and add accordingly
		String textLineString = getParameter("text");
    if (textLineString == null)
      textLineString = "";
    StringTokenizer textTokenizer = new StringTokenizer(textLineString, "|");
    try {
      // Every "|"-separated piece of "text" becomes one label; StringTokenizer drops empty pieces
      // between adjacent bars, so "A||B" gives two labels.
      while (textTokenizer.hasMoreTokens())
        labels.addElement(textTokenizer.nextToken());	
    }
    catch (Exception e) {
      System.out.println("Incorrect \"text\" parameter");
    }
	
    String controlListString = getParameter("list");
    if (controlListString == null)
      controlListString = "";
		StringTokenizer listTokenizer = new StringTokenizer(controlListString, "|");
    // "list" names the control type for each custom label: TextField, TextArea, RadioButton or
    // Checkbox.
    while (listTokenizer.hasMoreTokens())
      controlList.addElement(listTokenizer.nextToken());

    String manditoryString = getParameter("comp");
    if (manditoryString == null)
      manditoryString = "";
    StringTokenizer compTokenizer = new StringTokenizer(manditoryString, "|");
    // Only the token "1" marks a custom row mandatory; any other token adds false.
    while (compTokenizer.hasMoreTokens())
      mand.addElement(new Boolean(compTokenizer.nextToken().equals("1")));

    /* The inputs hold both text and object controls, for retrieving
     * information when the form is submitted.  A group of radio buttons
     * takes a single entry, so the inputs[] aren't necessarily in one to
     * one mapping to the labels.
     */
    inputs = new Vector();

    this.removeAll();
    this.validate();

    // Set the layout manager
    gbl = new GridBagLayout();
    setLayout(gbl);
    // gbc is one shared constraints object, and each add step overwrites only some of its fields,
    // so settings such as fill and anchor carry over from the row added before.
    gbc = new GridBagConstraints();

		this.removeAll();
		this.validate();
		
		// size the vector of text inputs
		int numLabels = labels.size();

    // label, then text component, one similar page after another
    gbc.weighty = 0.2;
    Checkbox tempCheckbox = null;
		// Index i walks labels, controlList and mand together, and the RadioButton branch may
		// advance i further. A label with no controlList entry falls back to TextField, and a
		// control type not matched below adds no row at all.
		for (int i = 0; i < numLabels; i++) {
      String controlType;
      try {
        controlType = (String)controlList.elementAt(i);
      }
      catch (Exception e) {
        controlType = "TextField";
      }

      // Text rows take their mandatory flag from mand at the same index as the label; a label
      // with no comp entry is not mandatory.
      if (controlType.equals("TextField")) addTextField((String)labels.elementAt(i), (i < mand.size() && ((Boolean)mand.elementAt(i)).booleanValue()));
      else if (controlType.equals("TextArea")) addTextArea((String)labels.elementAt(i), (i < mand.size() && ((Boolean)mand.elementAt(i)).booleanValue()));
      else if (controlType.equals("RadioButton")) {
        // start the group
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.weightx = .5;
        // Consecutive RadioButton entries share one CheckboxGroup with the first button selected,
        // so the group always has a current choice; e.g. types "RadioButton|RadioButton|TextArea"
        // for "Red|Green|Comment" make Red and Green one group followed by a text area row.
        CheckboxGroup newGroup = new CheckboxGroup();
        tempCheckbox = new Checkbox((String)labels.elementAt(i));
        tempCheckbox.setCheckboxGroup(newGroup);
        tempCheckbox.setState(true);
        gbl.setConstraints(tempCheckbox, gbc);
        add(tempCheckbox);
        // add the rest
        while (i+1 != controlList.size() && ((String)controlList.elementAt(i+1)).equals("RadioButton")) {
          tempCheckbox = new Checkbox((String)labels.elementAt(++i));
          tempCheckbox.setCheckboxGroup(newGroup);
          gbl.setConstraints(tempCheckbox, gbc);
          add(tempCheckbox);
        }
        // finish the group
        inputs.addElement(new InputInfo(newGroup, CHECKBOXGROUP, false));
      }
      else if (controlType.equals("Checkbox")) addCheckbox((String)labels.elementAt(i));
		}

		// Submit and Reset buttons
    gbc.weightx = .5;
		// Submit and Reset sit in a nested Panel that takes one full-width row after all form
		// rows.
		Panel infoPanel = new Panel();
		Button sb = new Button("Submit");
		infoPanel.add(sb);
		Button rb = new Button("Reset");
		infoPanel.add(rb);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(infoPanel, gbc);
		add(infoPanel);    	
		this.validate();

    // Show status if not registered
    if (_evaluation) showStatus("Unlicenced ixvedex Activator applet running");
    else showStatus("ixvedex Activator applet");
  }

  // Utility method for the addition of the useful inputs

  /** Add a TextField with Label <I>label</I> to the layout container. */
  private void addTextField(String label, boolean mandatory) {
    // The right-aligned label takes one cell with weight 0.35 and the field takes the rest of the
    // row with 0.65, so each text row is a label beside its input.
    Label tempLabel = new Label(label, Label.RIGHT);
    gbc.weightx = 0.35;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = 1;
    gbl.setConstraints(tempLabel, gbc);
		add(tempLabel);
    TextField newTextField = new TextField();
    gbc.weightx = 0.65;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(newTextField, gbc);
		add(newTextField);
    // The label is stored with the input so that a failed Submit can name the empty field.
    inputs.addElement(new InputInfo(newTextField, TEXTFIELD, label,
                                    mandatory));
  }

  /** Add a TextArea with Label <I>label</I> to the layout container. */
  private void addTextArea(String label, boolean on) {
    Label tempLabel = new Label(label, Label.RIGHT);
    gbc.weightx = 0.35;
    gbc.gridwidth = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(tempLabel, gbc);
    add(tempLabel);
    // Three rows by forty columns; otherwise laid out like a text field row.
    TextArea newTextArea = new TextArea(3, 40);
    gbc.weightx = 0.65;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(newTextArea, gbc);
    add(newTextArea);
    inputs.addElement(new InputInfo(newTextArea, TEXTAREA, label, on));
  }

  /** Add a single Checkbox with Label <I>label</I> to the layout container. */
  private void addCheckbox(String label) {
    Checkbox tempCheckbox = new Checkbox(label);
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.weightx = .5;
    gbl.setConstraints(tempCheckbox, gbc);
    add(tempCheckbox);
    // Single checkboxes are stored without a label and are never mandatory; Submit reads the label
    // from the Checkbox itself.
    inputs.addElement(new InputInfo(tempCheckbox, CHECKBOX, false));
  }

	/*
	 * Deal with the pressing of the submit button.  Collate the results of
	 * the information and email it to the appropriate address.
	 */
	public boolean handleEvent(Event evt) {
		// Uses the AWT 1.0 event model, where a button action carries the button's label in
		// evt.arg; a button event with no arg returns false.
		if (evt.target instanceof Button) {
			String	butval = null;
			try	{
				butval = evt.arg.toString();
			}
			catch (Exception e) {
        return false;
			}
			// Only the label "Submit" sends; every other button, Reset included, falls through to
			// the clearing loop below.
			if (butval.equals("Submit")) {
				StringBuffer messageBuffer = new StringBuffer();
        String testString = null;
        // Inputs are checked in form order, and the first mandatory text input that is blank after
        // trimming opens a dialog naming its label and stops the submit, so nothing is mailed
        // until every mandatory text input is filled.
        for (int i = 0; i < inputs.size(); i++) {
          // Examine the different thing
          InputInfo currentInput = (InputInfo) inputs.elementAt(i);
          switch (currentInput.type) {
            case TEXTFIELD:
              testString = ((TextField) currentInput.input).getText();
              if (currentInput.manditory && testString.trim().equals("")) {
                // An empty TextField - report back to the user
                openMessage(currentInput.label);
                return false;
              }
              break;
            case TEXTAREA:
              testString = ((TextArea) currentInput.input).getText();
              if (currentInput.manditory && testString.trim().equals("")) {
                // An empty TextArea - get the user to fill it in
                openMessage(currentInput.label);
                return false;
              }
              break;
            case CHECKBOXGROUP:
              // A radio group contributes the label of its selected button.
              testString = ((CheckboxGroup) currentInput.input).getCurrent().
                                                                  getLabel();
              break;
            case CHECKBOX:
              // A checkbox line is its label with the state appended and no separator, e.g.
              // "Good?true".
              testString = ((Checkbox) currentInput.input).getLabel() +
                           (((Checkbox) currentInput.input).getState()  ?
                                                              "true" : "false");
              break;
            default:
              System.out.println("Fatal Error");
          }
          // We have a line to bufferise
          messageBuffer.append(testString + "\n");
        }
				showStatus("Posting form details");
				System.out.println(messageBuffer.toString());
        String	from = null;
				try {
					// The label index is used as an index into inputs. When the row comes from the
					// standard flags, those rows come first and each makes one text input, so the
					// positions match. With no "Email Address:" row, indexOf gives -1, elementAt
					// throws and the sender becomes empty.
					int index =	labels.indexOf("Email Address:");
          System.out.println("Index of email: " + index);
					from = ((TextField)	((InputInfo)
                        inputs.elementAt(index)).input).getText();
          System.out.println("From: " + from);
				}
				catch (Exception e) {
          System.out.println(e.getMessage());
					from = "";
				}
        System.out.println("From: " + from);
        // The mailer gets the host the applet page came from, the configured recipient and the
        // sender read above.
        URLMailer mailer = new URLMailer(getDocumentBase().getHost(),
                                         _emailString, from);
				try {
          // Sending to email with subject topic and the message <message>
          mailer.mailMessage(_subject, messageBuffer.toString());
				}
				catch (Exception e) {
					showStatus("Mailing error!");
					System.out.println(e.getMessage());
					e.printStackTrace();
          // A mailing failure still returns true, marking the button event as handled; only the
          // status line reports the error.
          return true;
				}
				showStatus("Mail sent!");
        return true;
			}
			// Reset the form
      for (int i = 0; i < inputs.size(); i++) {
        // Examine the different thing
        InputInfo currentInput = (InputInfo) inputs.elementAt(i);
        // Reset clears text fields and text areas only; checkbox states and radio selections are
        // left as they are.
        switch (currentInput.type) {
          case TEXTFIELD:
            ((TextField) currentInput.input).setText("");
            break;
          case TEXTAREA:
            ((TextArea) currentInput.input).setText("");
            break;
        }
      }					
      return true;
		}		
		// Show status if not registered
		else if (evt.target instanceof	TextField &&	evt.id == Event.GOT_FOCUS)	{
			// Status text on text-field focus depends on the inherited _evaluation flag; otherwise
			// it is refreshed only when _counter is a multiple of four, i.e. on every fourth
			// focus.
			if (_evaluation) 
		    showStatus("Unlicenced ixvedex Activator applet running");
			else {
				if ((_counter % 4) == 0)
					showStatus("ixvedex Activator applet");
			}
			_counter++;
		}
    // Focus events and all events that are not buttons still pass to the superclass handler.
    return super.handleEvent(evt);
  }
  
  /**
   * Counts focus events on text fields, starting at zero.
   */
  int	_counter;
  
  /**
   * Display a message naming the field that still has to be filled in.
   */
  private void openMessage(String missingItem) {
    // Open dialog warning user of non complete fields
    MessageDialog md	= new MessageDialog("Form Incomplete", "The form "	+	
    "was not complete.\nPlease fill in the\n" + missingItem + " field.");
    // The applet is laid out again before the dialog is shown.
    md.resize(250, 200);
    invalidate();
    layout();
    validate();
    md.show();
  }

  /**
   * The long name for the Form Generator.
   */
  public String getLongName() {
    return "Form Generator";
  }

  /**
   * Description for the Applet.
   */
  public String getDescription() {
    return "This Applet makes generating\n" +
           "forms simple.  It even handles\n" +
           "mailing form results."; 
  }

  /**
   * Generate the wizard parameters for the Form Generator.
   */
  public WizardParam[] getWizardParams() {
    // Four wizard steps: recipient, subject, the six standard flags and the custom fields.
    WizardParam[] WPList = new WizardParam[4];
    WPList[0] = new WizardParam();
    WPList[0].title = "Your Email";
    WPList[0].description = "Enter your email address where you want the " +
                             "form results sent.";
    WPList[0].wizardPanelClass = "ixvedex.wizard.TextPanel";
		WPList[0].paramName = "email";
    WPList[0].paramList = new String[2];
    WPList[0].paramList[0] = "Email Address:";
    WPList[0].paramList[1] = "you@yourServer";

    WPList[1] = new WizardParam();
    WPList[1].title = "Email Subject";
    WPList[1].description = "Enter the subject for the email form results.";
    WPList[1].wizardPanelClass = "ixvedex.wizard.TextPanel";
		WPList[1].paramName = "subject";
    WPList[1].paramList = new String[2];
    WPList[1].paramList[0] = "Email subject:";
    WPList[1].paramList[1] = "The subject";

    WPList[2] = new WizardParam();
    WPList[2].title = "Standard Options";
    WPList[2].description = "Choose from the standard options the fields you "+
                   "would like in your form.";
    WPList[2].wizardPanelClass = "ixvedex.wizard.FormGenPanel";
		WPList[2].paramName = "standard";
    WPList[2].paramList = null;

    WPList[3] = new WizardParam();
    WPList[3].title = "Other Fields";
    WPList[3].description = " Enter text label for field for your form"
      + ". Choose the type of control from the list."
      + " Click Append. The label you specified appears in the list above."
      + "  Make a sequence as long as you want. "
      + " Rearrange the order of the labels by selecting the one you"
      + " want changed, then using the move up, move down, and remove buttons";
    WPList[3].wizardPanelClass = "ixvedex.wizard.FormGen2Panel";
		WPList[3].paramName = "";
    WPList[3].paramList = new String[4];
    // The first, second and fourth strings line up item for item like the text, list and comp
    // parameters: Red and Green form one radio group, Comment is a mandatory text area and Good?
    // is a checkbox. The third lists the control type names init recognises.
    WPList[3].paramList[0] = "Red|Green|Comment|Good?";
    WPList[3].paramList[1] = "RadioButton|RadioButton|TextArea|Checkbox";
    WPList[3].paramList[2] = "TextField|TextArea|Checkbox|RadioButton";
    WPList[3].paramList[3] = "0|0|1|0";

    return WPList;
  }

  /**
   * The demo parameters for the Form Generator
   */
  public HTMLParam[] getDemoParams() {
    HTMLParam[] HTMLParams = new HTMLParam[6];
    HTMLParams[0] = new HTMLParam("email", "demo@mail.example");
    HTMLParams[1] = new HTMLParam("subject", "Testing FormGenerator");
    // "1|0|0|0|1|0" turns on only Name and Email Address, and the empty custom lists add no
    // further rows, so the demo form has two text fields.
    HTMLParams[2] = new HTMLParam("standard", "1|0|0|0|1|0");
    HTMLParams[3] = new HTMLParam("text", "");
    HTMLParams[4] = new HTMLParam("list", "");
    HTMLParams[5] = new HTMLParam("comp", "");

    return HTMLParams;
  }

}
