/*
 * Runs a launcher applet that instantiates a list of ActivatorApplet classes, shows their long
 * names in a sorted list and lets the user demo or customize the selected one. The constructor
 * receives the applet descriptions and registration data from an ActivatorStarter. init first
 * checks that the stored serial number matches one derived from the user name, then loads each
 * class, sorts the results and lays out the list, image, buttons, description text and DemoViewer.
 * handleEvent maps button labels and list selections onto the shared _selected container and the
 * DemoViewer. run serves as a status thread during loading. The serial number comes from splicing
 * the user name with a fixed product string and passing the result through smear and crc in
 * encrypt.
 */
package ixvedex;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 *
 * This class is the main class for the Activator product.
 *
 */
public class Activator extends Applet implements Runnable
{
    
    /* preprocessing flags used to determine the version of the
       code used
    */
    private boolean SITEVERSION     = false;
    /**
     * PROVERSION picks the black background and the inverted icon image and is passed to the
     * DemoViewer; SITEVERSION set to true skips the evaluation check at the end of init.
     */
    private boolean PROVERSION      = true;
    
    /**
     * One entry per applet to load, giving its class name and the user name and serial number
     * passed to that applet as parameters.
     */
    private AppletInfo[] _aiArray = null;
    /**
     * _rows*_cols only sets how many entries one pass of the inner loop in init handles; every
     * entry is still processed.
     */
    private int _rows = 4;
    private int _cols = 4;
    /**
     * Holds only the applets that were instantiated, in sorted order; list index k maps directly
     * to element k, which handleEvent relies on.
     */
    private IconContainer[] _ica;
    private CardLayout _cl;
    private Panel _cp;
    /**
     * run keeps showing loading messages until this becomes true; volatile makes a write from
     * another thread visible to that loop, and Customize resets it to false before starting a new
     * status thread.
     */
    public volatile boolean isLoaded = false;
    private String _userName;
    private String _serialNum;
    // the selected applet
    private IconContainer _selected;
    private java.awt.List _list;
    private GifCanvas _gc;
    private TextArea _ta;
    private DemoViewer _demo;
    private RegisterThread _rt;
    /**
     * Each selection sets the text area to this prefix followed by the applet's description.
     */
    private String _demoInfo = "Click DEMO to see an uncustomized\nversion of the applet\n";
    private ActivatorStarter _as;
    /**
     * Status thread started by Demo and Customize to run this object's run method; stopThread ends
     * it.
     */
    private Thread _thread;
    
    public Activator(ActivatorStarter parent, AppletInfo[] aiArray,
    String userName, String serialNum)
    {
        _aiArray = aiArray;
        _as = parent;
        _userName = userName;
        _serialNum = serialNum;
    }
    
   /**
    *
    * just used as a thread
    * to display the progress message while the
    * workers are instantiating themselves
    */
    
    public void run()
    {
        
      // check run-ability of activator
        if (!isRunnable())
        {
            System.out.println("Illegal copy of the activator");
            showStatus("Illegal copy of the activator");
            
            return;   
        }
        
        // Alternates two messages one second apart until isLoaded becomes true; an interruption is
        // swallowed and the loop goes on.
        while (!isLoaded)
            try {showStatus("Loading...");Thread.sleep(1000);showStatus("Please wait...");Thread.sleep(1000);}
            catch(Exception e){}
            
        showStatus("");
    }
    
    /**
     *
     * This is the startup method.  It creates the layout
     * and initializes all the items.
     *
     */
    public void init()
    {
      // check run-ability of activator
        if (!isRunnable())
        {
            // On a failed check the starter's thread is stopped and the applet hidden before any
            // layout is built.
            _as.stopThread();
            System.out.println("Illegal copy of the activator");
            showStatus("Illegal copy of the activator");
            
            // make Activator go away
            hide();
            
            return;   
        }
        
        
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);
        
     // set background color
        
        if (PROVERSION)
        {
            setBackground(Color.black);
        }
        else
        {
            setBackground(Color.white);
        }
        
     // get the applet names for the list
        _list = new java.awt.List();
        _list.setBackground(Color.lightGray);
        _list.select(0);
        
     // instantiate all the applets + add to the list
        _ica = new IconContainer[_aiArray.length];
        // count indexes _aiArray for every entry, while loaded counts only the applets created
        // without an exception, so a failed class leaves no gap in _ica.
        int elementsLeft = _aiArray.length;
        int count = 0;
        int loaded = 0;
        int section = 0;
        MediaTracker tracker = new MediaTracker(this);
        // The outer loop repeats the inner one in batches of _rows*_cols until no entries are
        // left; with 20 entries and a 4 by 4 grid, the first pass handles 16 and the second 4.
        while(elementsLeft > 0)
        {
            section = 0;
            while(elementsLeft> 0 && section < _rows*_cols)
            {
                elementsLeft--;
                section++;
                try
                {
                    ActivatorApplet aa;
                    
                    // Each applet gets its own stub, whose parameters carry that entry's user name
                    // and serial number.
                    AppletStubApplet aStub = new AppletStubApplet(this);
                    Properties p = new Properties();
                    p.put("UserName", _aiArray[count].userName);
                    p.put("RegSerialNum", _aiArray[count].serialNum);
                    aStub.setParameters(p);
                    
               // instantiate the applet
                        
                    aa = (ActivatorApplet)Class.forName(_aiArray[count].className).newInstance();
                    
                    aa.setStub(aStub);
                    IconContainer ic = new IconContainer(this, aa, _aiArray[count].userName, _aiArray[count].serialNum);
                    _ica[loaded++] = ic;
                }
                catch (Exception e)
                {
                    System.err.println("Error: " + e.getMessage());
                    e.printStackTrace();
                    // A class that fails to load shows an error dialog and is skipped; count still
                    // advances below, so the next entry is tried.
                    ActivatorErrorDialog d = new ActivatorErrorDialog("There was an error instantiating class '"+_aiArray[count].className+"'!");
                    d.show();
                }
                
                count++;
            }
        }
        
     // keep only the applets that were instantiated
        IconContainer[] ica = new IconContainer[loaded];
        // Shrinks _ica to the loaded entries; with 5 entries of which one failed, loaded is 4 and
        // the new array has length 4.
        System.arraycopy(_ica, 0, ica, 0, loaded);
        _ica = ica;
        
   // sort the elements
        sortApplets();
        // Names are added after sorting so that list index k matches _ica[k].
        for(int k=0; k<_ica.length; k++)
        {
            _list.addItem(_ica[k].getActivatorApplet().getLongName());
        }
        
     // select the first applet
        _list.select(0);
        _selected = _ica[0];
     // no multiple selections allowed
        _list.setMultipleSelections(false);
        
     // load the images and set up the rest of the page
        
        tracker.addImage(_ica[0].getActivatorApplet().getIcon(), 0);
        // The first applet's icon and the product image share tracker ID 0, so waitForID blocks
        // until both have loaded or failed.
        Image pic;
        if (PROVERSION)
        {
            System.out.println("ixvedex Activator PRO version 2");
              pic = getImage(getCodeBase(), "icon-inv.gif");
        }
        else
        {
            pic = getImage(getCodeBase(), "icon.gif");
        }
        tracker.addImage(pic, 0);
        try
        {
            tracker.waitForID(0);
        }
        catch(InterruptedException e)
        {
            System.out.println("Cannot wait for images");
        }
        
        // The list spans seven grid rows, and each component added after it ends its own row
        // through gridwidth REMAINDER.
        gbc.gridheight=7;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(10, 10, 0, 10);
        gbl.setConstraints(_list, gbc);
        add(_list);
        
        // set up the GifCanvas
        gbc.gridheight=1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(10,10,10,10);
        _gc = new GifCanvas(this, pic);
        _gc.prefIsMin(true);
        gbl.setConstraints(_gc, gbc);
        add(_gc);
        _gc.repaint();
        
        Button b = new Button("Read Me First");
        b.setBackground(Color.lightGray);
        // The buttons below reuse these constraints, so each one fills its row horizontally.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0,0,0, 10);
        gbc.weightx = 0.5;
        gbl.setConstraints(b, gbc);
        add(b);
        
        b = new Button("Demo");
        b.setBackground(Color.lightGray);
        gbl.setConstraints(b, gbc);
        add(b);
        
        b = new Button("Customize");
        b.setBackground(Color.lightGray);
        gbl.setConstraints(b, gbc);
        add(b);
        
        b = new Button("Show the World");
        b.setBackground(Color.lightGray);
        gbl.setConstraints(b, gbc);
        add(b);
        
        b = new Button("Help");
        b.setFont(new Font("Helvetica", Font.BOLD, 12));
        b.setBackground(Color.lightGray);
        
        gbl.setConstraints(b, gbc);
        add(b);
        
        b = new Button("Exit");
        b.setBackground(Color.lightGray);
        gbl.setConstraints(b, gbc);
        add(b);
        
     // show some description for the demo
        _ta = new TextArea(4, 40);
        _ta.setBackground(Color.lightGray);
        _ta.setEditable(false);
        _ta.setText(_demoInfo+_selected.getActivatorApplet().getDescription());
        gbc.insets = new Insets(10, 10, 10, 10);
        gbl.setConstraints(_ta,gbc);
        add(_ta);
        
     // show the demo
        AppletStubApplet aStub = new AppletStubApplet(_as);
        _demo = new DemoViewer(this, PROVERSION);
        _demo.setStub(aStub);
        _demo.init();
        _demo.start();
        
        gbc.gridheight=1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbl.setConstraints(_demo, gbc);
        add(_demo);
        
        // Passing true asks the tracker to start loading any images under ID 1 without waiting for
        // them.
        tracker.checkID(1, true);
        
   // show
            
        show();
      // stop thread
        _as.stopThread();
        // A single space clears the status bar once the starter's thread has been stopped.
        showStatus(" ");
        
        // isRunnable sets _evaluation earlier in init when the user name is the evaluation text;
        // other copies, and every copy when SITEVERSION is set, just show the registered name.
        if (!SITEVERSION && _evaluation)
        {
          // evaluation copies are checked by the register thread
            _rt = new RegisterThread();
            // Unless activatorInit returns exactly 123987, every component is removed and the
            // parent, cast to Frame, is disposed.
            if (_rt.activatorInit() != 123987)
            {
                // remove everything so we don't display anything
                
                removeAll();
                ((Frame)getParent()).dispose();
                
                return;
            }
        }
        else
        {
            showStatus("Registered to "+_userName);
        }
    }
   /**
    *
    * sorts the applet elements alphabetically.
    */
    
    private void sortApplets()
    {
        int i;
        int j;
        int min = 0;
        IconContainer ic = null;
        
        // Selection sort: each pass finds the smallest remaining long name by String.compareTo,
        // which compares char values so uppercase sorts before lowercase, and swaps it into
        // position i. For C, A, B the first pass gives A, C, B and the second gives A, B, C.
        for (i = 0; i < _ica.length; ++i)
        {
            min = i;
            for (j = i; j < _ica.length; ++j)
            {
                if (_ica[min].getActivatorApplet().getLongName().compareTo(_ica[j].getActivatorApplet().getLongName()) > 0)
                    min = j;
            }
            ic = _ica[i];
            _ica[i] = _ica[min];
            _ica[min] = ic;
        }
    }
    
    public IconContainer getSelected()
    {
        return _selected;
    }
    
    /**
     * Only replaces the field; the list and the description text are not updated.
     */
    public void setSelected(IconContainer selected)
    {
        _selected = selected;
    }
    
    /**
     *
     * takes the event and performs the appropriate action
     * (button actions by label, new applet selected from the list)
     *
     */
    public boolean handleEvent(Event evt)
    {
        if (evt.target instanceof Button)
        {
            String id;
            try
            {
                // evt.arg carries the button label, so actions are chosen by label text; a null
                // arg makes toString throw and leaves the event unhandled.
                id = evt.arg.toString();
            }
            catch (Exception e)
            {
                return false;
            }
            if (id.equals("Demo"))
            {
                if (_selected != null)
                {
                // spawn the status thread
                    _thread = new Thread(this);
                    _thread.start();
                    
                    _demo.setIconContainer(_selected);
                }
            }
            else if (id.equals("Help"))
            {
                try
                {
                    URL u = new URL(getDocumentBase(), "help.htm");
                    _as.getAppletContext().showDocument(u, "external");
                }
                catch(MalformedURLException e)
                {
                    System.out.println("MyError: "+getDocumentBase());
                }
            }
            else if (id.equals("Customize"))
            {
                if (_selected != null)
                {
                    // Customize stops the demo and resets isLoaded, so the new status thread keeps
                    // reporting until isLoaded is set to true again.
                    _demo.setIconContainer(null);
                    isLoaded = false;
                // spawn new thread
                    _thread = new Thread(this);
                    _thread.start();
                    
                    _selected.activate();
                }
            }
            else if (id.equals("Exit"))
            {
                _demo.setIconContainer(null);
                
                // _rt exists only if the evaluation branch of init ran.
                if (_rt != null)
                {
                    _rt.stop();
                }
            // remove all the applets
                removeAll();
                ((Frame)getParent()).dispose();
            }
            else if (id.equals("Show the World"))
            {
                     new ShowWorldWindow().show();
            }
            else if (id.equals("Read Me First"))
            {
                try
                {
                    URL u = new URL(getDocumentBase(), "readme.html");
                    _as.getAppletContext().showDocument(u, "external");
                }
                catch(MalformedURLException e)
                {
                }
            }
            // Every button event counts as handled, including labels that match none of the cases.
            return true;
        }
        else if (evt.target == _list)
        {
            if (evt.id == Event.LIST_SELECT)
            {
                // select the new applet and stop the demo
                _selected = _ica[_list.getSelectedIndex()];
                _ta.setText(_demoInfo+_selected.getActivatorApplet().getDescription());
                _ta.select(0,0);
                _demo.setIconContainer(null);
                return true;
            }
        }
        return false;
    }
    
    public void stopThread()
    {
        if (_thread != null)
            _thread.stop();
    }
    
    // all the registration utilities are below
    private boolean _evaluation = false;
    
    public boolean isRegistered()
    {
        // Registered means the stored serial number equals the one derived from the user name; a
        // null serial number is never registered.
        String genSerialNum = generateSerialNum();
        
        if ((_serialNum != null) && _serialNum.equals(genSerialNum))
        {
            return true;
        }
       return false;
    }
    
    private boolean isRunnable()
    {
        String genSerialNum = generateSerialNum();
        
        // The outer test and isRegistered check the same equality, so the method returns false
        // exactly when the serial number is null or does not match.
        if ((_serialNum == null) || !genSerialNum.equals(_serialNum))
        {
            if (!isRegistered())
            {
                return false;
            }
        }
        
        // Besides the check, this marks evaluation copies, for which init starts the register
        // thread.
        if (_userName.equals("Unlicenced, for evaluation only, not for commercial use."))
        {
            _evaluation = true;
        }
        
        return true;
    }
    
    private String generateSerialNum()
    {
        // The static seed is reset before every computation because encrypt overwrites it with the
        // last ciphertext character; without the reset, repeated calls would give different serial
        // numbers.
        _seed = 'R';
        // For the user name Bob, splice gives BTohbe Activator, a 16-character string that is then
        // encrypted.
        return encrypt(splice(_userName, "The Activator").toString(), 200);
    }
    
    public String getSerialNum()
    {
        if (isRegistered())
            return generateSerialNum();
        else
            return null;
    }
    
  /*
   //////////////////
   // ENCRYPTION
   //////////////////
   */
   
   static char _seed = 'R';
   
   private String encrypt(String str, int limit)
   {
        String ciphertext;
        
        // Empty input is returned unchanged, and the seed is left as it was.
        if (str.length() == 0)
        {
            return str;
        }
        
        // With limit 200, smear and crc each use at most the first 100 characters, and splice
        // interleaves their outputs, so a 16-character input gives 32 letters before truncation.
        ciphertext = splice(smear(str, limit/2, _seed), crc(str,limit/2));
        
        // The last ciphertext character becomes the seed for the next call.
        _seed = ciphertext.charAt(ciphertext.length()-1);
        
        // truncate ciphertext to 20 characters
        ciphertext = ciphertext.substring(0,20);
        
        return ciphertext;
    }
    
    private String crc(String str, int maxLen)
    {
        if (str.length() > maxLen)
        {
            str = str.substring(0, maxLen);
        }
        
        
        StringBuffer cStr = new StringBuffer();
        
        CRC16 crc = new CRC16();
        int i = 0;
        
        // The first pass feeds the whole string into the CRC without output, so every output
        // letter depends on the whole string; the second pass feeds it again and emits one letter
        // per character.
        for(i = 0; i < str.length(); i++)
        {
            // The cast keeps only the low eight bits of each char.
            crc.update((byte)str.charAt(i));
        }
        
        for(i = 0; i < str.length(); i++)
        {
            crc.update((byte)str.charAt(i));
            
            // The value modulo 26 selects a letter from A to Z; a value of 27 gives B.
            cStr.append(""+(char)((((int)'A') + (crc.value % 26))));
        }
        
        return cStr.toString();
    }
    
    private String splice(String s1, String s2)
    {
        StringBuffer cipher = new StringBuffer();
        int i;
        
        // Alternates characters while both strings have them, then appends the rest of the longer
        // one; splice of ab and XYZ gives aXbYZ.
        for (i = 0; i < Math.min(s1.length(), s2.length()); ++i)
        {
            cipher.append(s1.charAt(i));
            cipher.append(s2.charAt(i));
        }
        
        // determine the longer one
        String larger = s1.length() > s2.length() ? s1 : s2;
        
        for (; i < larger.length(); ++i)
        {
            cipher.append(larger.charAt(i));
        }
        
        return cipher.toString();
    }
    
    private String smear(String str, int maxLen, char seed)
    {
        String s = str;
        
        if (str.length() > maxLen)
        {
            s = str.substring(0, maxLen);
        }
        
        StringBuffer cStr = new StringBuffer();
        
        int x;
        int y;
        int val;
        int base = 'A';
        int xSeed = (int)seed;
        
        // each character is chained with the previous output character
        for(int i = 0; i < s.length(); i++)
        {
            y = (int)s.charAt(i);
            x = 0;
            
            // x ends up equal to the previous output character, or to the seed for the first one,
            // so each letter is A plus (previous XOR current) modulo 26. With seed R (82) and B
            // (66), the XOR is 16, giving Q.
            x ^= (int)xSeed;
            
            // special case for zero
            if ((x ^ y) == 0)
            {
                val = base;
            }
            else
            {
                int orVal = x ^ y;
                val = base + (orVal % 26);
            }
            cStr.append(""+((char)val));
            // Because the chain runs through the output, changing one input character changes
            // every letter after it.
            xSeed = val;
        }
        
        return cStr.toString();
    }
    
}
