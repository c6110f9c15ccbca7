/*
 * Runs an applet that animates a sequence of messages in the browser status bar, cycling through
 * them endlessly on its own thread. init splits the pipe-separated Texts, Functions and Delays
 * parameters into LineInfo entries held in _statusLines, and shows a notice panel when the width
 * is positive. start replaces any running thread. run walks the entries in order, stores each in
 * _currLine and dispatches on its function number to one of three effects that read _currLine,
 * _lineLength and _pause. stop ends the thread and blanks the status bar, while the remaining
 * overrides describe the applet and its parameters to the wizard.
 */
package ixvedex.Status;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.TextArea;
import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.wizard.WizardParam;

public class Status extends ActivatorApplet implements Runnable 
{ 
    private Thread	_thread;
    private Vector	_statusLines;
    /**
     * Width in characters of the animation area; scrollLeft and charSlide build 180 / 5 = 36
     * groups of five spaces, exactly 180 blanks of padding.
     */
    private int     _lineLength = 180;
    /**
     * Milliseconds each effect holds its finished frame before run moves to the next entry.
     */
    private int     _pause = 2000;
    /**
     * Entry being animated; run sets it before calling an effect method, and the effect methods
     * read it instead of taking a parameter.
     */
    private LineInfo _currLine;
               
    //***************	
    //Applet Methods
    //***************	
    @Override
    public void init()
    {
        // When isRunnable reports false the applet only shows this message and builds no entries.
        if (!isRunnable()) {
            showStatus("Illegal copy of the Status applet");
            return;
        }
    
        // Used when a Delays token is missing or is not an integer.
        int defaultDelay = 80;
    
        //accept parameters
        StringTokenizer textsTokenizer, functionsTokenizer, delaysTokenizer;

        //variable instantiations
        _statusLines = new Vector();

        //and into the tokenizers
        textsTokenizer = new StringTokenizer(getParameter("Texts"), "|");
        delaysTokenizer = new StringTokenizer(getParameter("Delays"), "|");
        functionsTokenizer = new StringTokenizer(getParameter("Functions"), "|");
        String theLine;
        String delayString;
        String functionString;
        int processingLine = 0;
        int newFunction;
        int newDelay;
        int lineNumber = 1;
    
        // Texts alone sets the entry count; the n-th Functions and Delays tokens pair with the
        // n-th text, and surplus tokens in those lists are ignored.
        while (textsTokenizer.hasMoreTokens()) {
            theLine = textsTokenizer.nextToken();
            try {
                // nextToken throws once Functions runs out, so a short or non-numeric list falls
                // back to effect 0; for example, Texts a|b|c with Functions 1 gives effects 1, 0,
                // 0.
                newFunction = Integer.parseInt(functionsTokenizer.nextToken());
            } catch (Exception e) 
            {  
                newFunction = 0;
            }

            try {
                newDelay = Integer.parseInt(delaysTokenizer.nextToken());
            } catch (Exception e)
            {
                // The same fallback applies to delays, so a missing or bad token gives 80 ms per
                // frame.
                newDelay = defaultDelay;
            }
            
            LineInfo temp = new LineInfo(theLine, newFunction, newDelay);
            _statusLines.addElement(temp);
            ++lineNumber;
        } // end while textsTokenizer hasMoreTokens

        // If not hidden, instantiate some components.
        if (Integer.parseInt(getParameter("width")) > 0) {
            // Runs only for a positive width; a zero-width applet stays invisible while its thread
            // still drives the status bar.
            setLayout(new BorderLayout());
            TextArea textArea = new TextArea();
            textArea.setEditable(false);
            textArea.setText("This text is not shown on your\nweb page, it only appears for\ndemo purposes. Look in the\nNetscape browsers status bar (at\nbottom) for the results of\nStatus");
            textArea.setBackground(Color.lightGray);
            add("Center", textArea);
        }
    }  // end init

    @Override
    public void start() 
    {
        // start repeats the isRunnable check, so no thread starts after init returned early and
        // left _statusLines unset.
        if (!isRunnable()) {
            showStatus("Illegal copy of the Status applet");
            return;
        }
    
        // Any earlier thread is stopped first so only one loop writes to the status bar.
        if(_thread != null) 
        {
                _thread.stop();
                _thread = null;
        }
        _thread = new Thread(this);
        _thread.start();
    } //end applet start function

    @Override
    public void stop()
    {
        if(_thread != null) 
        {
            _thread.stop();
            _thread = null;
        }
        // A single space replaces whatever frame was last shown, clearing the bar.
        showStatus(" ");
    }
    
    @Override
    public void run()
    {
        int i = 0;
        // The entry count is read once; this loop never exits, so the thread ends only through
        // stop.
        int lim = _statusLines.size();
        while (true) {
            _currLine = (LineInfo) _statusLines.elementAt(i);
            // Function numbers other than 0, 1 and 2 use the scrolling effect.
            switch (_currLine.function) {
                //*****************************************
                //Scroll left with spaces to start and end
                //*****************************************
                case 0:
                    scrollLeft();
                    break;
                //************************************************
                //Typewriter effect, one character at a time
                //************************************************
                case 1:
                    typeWriter();
                    break;
                //***************************************
                //Function 2: each character slides in
                //from the right to its place in the line
                //***************************************
               case 2:
                   charSlide();
                   break;
               //unknown functions fall back to scrolling
               default:
                   scrollLeft();
                   break;
            } // end switch

            // Wraps to the first entry after the last; with three entries the order is 0, 1, 2, 0,
            // 1 and so on.
            if(i >= lim - 1) 
            {
                    i = 0;
            } 
            else
            {
                i++;
            }

        } // end while true
    } // end run()
  
    private void scrollLeft()
    {
        StringBuffer temp = new StringBuffer();
        //get padding in there

        int padding = _lineLength / 5;
        // Prefixing 180 blanks makes the text enter from the right edge of the visible area.
        for (int i = 0; i < padding; i++) {
          temp.append("     ");
        }
        
        temp.append(_currLine.text);
        temp.append("    "); //give it a trailing space before status cleared

        int linelen = temp.toString().length();
        String theLine = temp.toString();
        int curldone = _currLine.text.length();
        // Each frame drops one more leading character; for text Hi the string is 180 + 2 + 4 = 186
        // characters, giving 186 frames, the last showing only blanks.
        for (int j = 0; j < linelen; j++) {
            showStatus(theLine.substring(j));
            try {
                Thread.sleep(_currLine.delay);  
            } catch (InterruptedException e) {}
        }
        //pause
        try {
            Thread.sleep(_pause);  
        } catch (InterruptedException e) {}
       
    }
    
    private void typeWriter()
    {
        // The text is revealed one character per frame, so an n-character line takes n frames of
        // the entry's delay before the pause.
        int linelen = _currLine.text.length();
        char latestChar = ' ';
        StringBuffer buffer = new StringBuffer();
        
        for (int j = 0; j < linelen; j++) {
          latestChar = _currLine.text.charAt(j);
          buffer.append(latestChar);
          showStatus (buffer.toString() );
          try {
                Thread.sleep(_currLine.delay);  
            } catch (InterruptedException e) {}
        }
        //pause
        try {
            Thread.sleep(_pause);  
        } catch (InterruptedException e) {}      


    }
        
    private void charSlide()
    {
        StringBuffer buffer = new StringBuffer();
        //get padding in there
        int padding = _lineLength / 5;
        for (int i = 0; i < padding; i++) {
          buffer.append("     ");
        }
        // bufferStr is 180 blanks, and substring(subPad) shortens it to form the gap between the
        // placed text and the arriving character.
        String bufferStr = buffer.toString();
        //assume buffer is good for sole padding now
        //the line I work with
        String theLine = _currLine.text; 
        int linelen = theLine.length();
        //keep holding the whole text I have printed to screen for reapplication
        // print contents of it followed by pad followed by the sliding char
        StringBuffer permuteBuffer = new StringBuffer(""); 
        
        int j = 0;
        char latestChar;
        String permuteString;
        int increment = 10;
        for (j = 0; j < linelen; j++) {
            //get the letter we're going to slide in this go
            latestChar = (theLine.charAt(j));
            permuteString = permuteBuffer.toString();
            int tempLen = permuteString.length() ;
            //to see how much padding we'll give
            int padding2go = _lineLength - tempLen;
            //spaces are appended without sliding
            if (latestChar != ' ') {
                // With 3 characters placed, padding2go is 177 and subPad runs 0, 10 up to 170,
                // which gives 18 frames, the last with 10 blanks before the new character; once
                // 180 or more characters are placed, the loop body never runs.
                int subPad = 0;
                //shrink the padding in steps of increment
                for (subPad = 0; subPad < padding2go; subPad += increment) {
                    String toPrint = permuteString + bufferStr.substring(subPad) + latestChar;
                    showStatus(toPrint);
                    try {
                        Thread.sleep(_currLine.delay);  
                    } catch (InterruptedException e) {}
                }
            }
            
            // Each character, slid or not, joins the placed text so the next one stops right after
            // it.
            permuteBuffer.append(latestChar);
        } //end of for loop for every letter
    
        // The final frame shows the assembled text without any trailing padding.
        showStatus(permuteBuffer.toString());
        //pause
        try {
            Thread.sleep(_pause);  
        } catch (InterruptedException e) {}
    }
    @Override
    public String getLongName() { return "Status"; }
    
    @Override
    public WizardParam[] getWizardParams() {
        // The three paramList strings are sample Texts, Functions and Delays values in that order,
        // pipe-separated like the parameters init reads.
        WizardParam[] wizParams = new WizardParam[1] ;
        wizParams[0] = new WizardParam();
        wizParams[0].title = "Status Manager";
        
        wizParams[0].description = " Enter the text you want displayed.  Enter the delay (in "
                + "milliseconds), the lower the faster the effect. (Try 80 to start)  Select "
                + "the effect you want for this text. Click Append. The items you specified appear "
                + "in the list above.  Make a sequence as long as you want.  Rearrange the order "
                + "of the Status texts by selecting the one you want changed, then using the move "
                + "up, move down, and remove buttons";
        wizParams[0].wizardPanelClass  = "ixvedex.wizard.StatusPanel";
        wizParams[0].paramList  = new String[3];
        wizParams[0].paramList[0]  = "Hello there!|I'm a new applet called Status|from Sampleco";
        wizParams[0].paramList[1]  = "0|1|2";
        wizParams[0].paramList[2]  = "50|160|50";
        return wizParams;
    }

    @Override
    public String getDescription() {
        return "Shows scrolling text in the Netscape\n"
                + "status bar"
                + "\nNote it cannot be demoed in the activator";
    }

    @Override
    public HTMLParam[] getDemoParams() {
        HTMLParam[] demoParams = new HTMLParam[3];
        // Pairs the three demo texts with effects 0, 1 and 2 and delays of 50, 160 and 50 ms.
        demoParams[0] = new HTMLParam("Texts", "Hi there!|I'm Status, and I'm new from Sampleco|I have three great effects to improve your web page");
        demoParams[1] = new HTMLParam("Delays", "50|160|50");
        demoParams[2] = new HTMLParam("Functions", "0|1|2");
       return demoParams;
    }
    
    @Override
    public boolean genFinalHTML()
    {
        return false;
    }
} // end class Status
