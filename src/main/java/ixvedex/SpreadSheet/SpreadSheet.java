/*
 * Applet that lays out a grid of text fields and turns each '|'-separated entry of its formulas
 * parameter into a CellManager, stored in _cells under its lowercase reference. init builds the
 * cells, links each formula cell to the cells it reads, then runs calculate once. After that, an
 * edited field triggers calculate again. calculate copies typed values into editable cells,
 * evaluates every formula cell and writes the results back to the grid. A setup error or a
 * circular reference clears running, after which calculate only reports an error in the status
 * bar.
 */
package ixvedex.SpreadSheet;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.awt.TextGrid;
import ixvedex.wizard.WizardParam;

public class SpreadSheet extends ActivatorApplet
{
    private int _gridWidth;
    private int _gridHeight;
    private TextGrid _tg;

    public void init()
    {
        setLayout(new BorderLayout());
        running=true;

        String w,h;
        try{
            // A missing or non-integer size falls back to 4.
            if ((w=getParameter("gridWidth"))!=null)
                _gridWidth=Integer.parseInt(w);
            else
                _gridWidth=4;
        } catch(Exception ex) { _gridWidth=4;}

        removeAll();
        try{
            if ((h=getParameter("gridHeight"))!=null)
                _gridHeight=Integer.parseInt(h);
            else
                _gridHeight=4;
        } catch(Exception ex) {_gridHeight=4;}
        _tg = new TextGrid(_gridHeight,_gridWidth);

        _tg.validate();
        add("Center",_tg);
        validate();

        _cells = new Hashtable();
        // All cells must exist before initDependents runs, because linking looks up each
        // referenced name in _cells.
        initSS(getParameter("formulas"));
        try{
        initDependents();
        } catch(FormulaException ex) {
            showStatus("Error: Check formulae.");
            System.out.println(ex.getMessage());
            running=false;
        }
        // Runs even after a setup error; with running false it only shows a status message.
        calculate(); //will display in the TextGrid.
     }
    /**
     * Cleared by a setup error, a failed lookup in getCellManager or a circular reference; once it
     * is false, calculate does no further work.
     */
    private boolean running=true;

    // _cells is <name of cell>, <cellmanager>
    private Hashtable _cells;
    private void initSS(String all)
    {
        // A sheet without formulas starts with every cell empty.
        StringTokenizer st = new StringTokenizer(all == null ? "" : all,"|");
        String fmla="";
        try
        {
            while (st.hasMoreTokens())
            {
                fmla=st.nextToken();
                CellManager cm = new CellManager(this,_tg,fmla);
                // The key is the text before ':' in lower case, so A1 and a1 are the same cell; a
                // repeated reference replaces the earlier manager in the table.
                _cells.put(fmla.substring(0,fmla.indexOf(':')).toLowerCase(),cm);
            }
        } catch(FormulaException ex) 
        {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            System.out.println("Error initialising SpreadSheet: closing");
            showStatus("Error intialising Spreadsheet");
            running=false;
        } catch(CircularException ex)
        {
            System.out.println(ex.getMessage()); //ex gives user info
            System.out.println(
                    "\nCircular reference in SpreadSheet. Please check your formulas");
            showStatus("ERROR: Circular References");
            running=false;
        }
    }
    private void initDependents() throws FormulaException
    {
        CellManager cm;
        for(Enumeration e = _cells.elements(); e.hasMoreElements();)
        {
            cm = (CellManager)e.nextElement();
            // Only formula cells have a postfix string to scan.
            if (cm.type() == CellManager.FORMULA)
            {
                cm.initDependents();
            }
        }
    }
    /**
     * Lookup ignores case; a name not in the table returns null, and the catch handles failures
     * such as a null name by clearing running.
     */
    public CellManager getCellManager(String str) throws Exception 
    {
        try {
            return (CellManager)_cells.get(str.toLowerCase()); //ignores case
        } catch (Exception ex)
        {
            running=false;
            throw new Exception("Cell "+str+" doesn't exist");
        }
    }
    private void setNotVisited()
    {
        for(Enumeration e=_cells.elements();e.hasMoreElements();)
            ((CellManager)e.nextElement()).setNotVisited();
    }
    private void setNotUpdated()
    {
        for(Enumeration e=_cells.elements();e.hasMoreElements();)
            ((CellManager)e.nextElement()).setNotUpdated();
    }
    public void calculate()
    {
        CellManager cm; 
        Enumeration e;
        if (!running)
        {
            showStatus("SpreadSheet error occurred, not running");
            return;
        }
        //update all data
        for(e = _cells.elements(); e.hasMoreElements();)
        {
            cm = (CellManager)e.nextElement();
            if (cm.type() == CellManager.EDITABLE)
            { 
                cm.updateData();
            }
        }
        //evaluate dependent cells
        // 'evaluate()' causes recursive call
        // to cells
        for(e = _cells.elements(); e.hasMoreElements();)
        {
            cm = (CellManager)e.nextElement();
            if (cm.type() == CellManager.FORMULA)
            {
                try { 
                    // Visited flags are cleared before each top-level evaluation, because evaluate
                    // leaves the starting cell, and any cell on a failed chain, marked.
                    setNotVisited();
                    cm.evaluate();
                } catch(FormulaException ex) {
                    // ignore all but the CircularException
                    System.out.println(ex.getMessage());
                    System.out.println("Stopped calculation");
                } catch(CircularException ex) {
                    System.out.println(ex.getMessage()); //ex gives user info
                    System.out.println("\nCircular reference in SpreadSheet. Please check your formulas");
                    showStatus("ERROR: Circular References");
                    // A loop disables all later calculation, and the return skips writing results.
                    running=false;
                    return; //don't update data.
                }
                // Updated flags are cleared so the next formula cell's chain recomputes from fresh
                // values.
                setNotUpdated();
            }
        }

        // update cells 
            for(e = _cells.elements(); e.hasMoreElements();)   
            {
                cm = (CellManager)e.nextElement();
                if (cm.type() == CellManager.FORMULA)
                {
                    cm.updateCell();
                }
            }
    }

    public void destroy()
    {
        _tg.removeAll();
        _tg=null;
        removeAll();
     }

    /**
     * Set by a key press in a text field and cleared when that field commits or loses focus.
     */
    private boolean modified=false;

    public void addDependent(CellManager cm, String ref) throws Exception
    {
        // The referenced cell owns the list, and cm is the formula cell that reads it. For an
        // unknown name, owner is null and the call fails, which CellManager.initDependents reports
        // as a missing cell.
        CellManager owner = getCellManager(ref);
        owner.addDependent(cm);
    }

    public boolean handleEvent(Event e)
    {

        if (e.target instanceof TextField)
        {
            // Pressing Enter or leaving a field recalculates, but only if a key was pressed since
            // the last recalculation.
            if ((e.id==Event.ACTION_EVENT)||(e.id==Event.LOST_FOCUS))
            {  
                if (modified==true)
                    calculate();
                modified=false;
            }
            else if (e.id==Event.KEY_PRESS)
            {
                modified=true;
            }
        }
        // Returning false leaves the event to the default AWT handling.
        return false;
    }
    /**
     *  Implemented methods specific for this applet
     */
    public String getLongName() {
        return "SpreadSheet";
    }

    public HTMLParam[] getDemoParams()
    {
        // Demo: a 3 by 3 grid where B1 and B2 are editable values 100 and 5, A1 to A3 are labels
        // and B3 multiplies b1 by b2, showing 500.0 after calculate.
        HTMLParam[] pm = new HTMLParam[3];
        pm[0] = new HTMLParam("gridWidth","3");
        pm[1] = new HTMLParam("gridHeight","3");
        pm[2] = new HTMLParam("formulas",
    "B1:v100|B2:v5|A1:cQuantity|A2:cPrice ($)|A3:cTOTAL ($)|B3:fb1*b2");
        return pm;
    }
    public WizardParam[] getWizardParams()
    {
        WizardParam[] wp = new WizardParam[1];
        wp[0] = new WizardParam();
        wp[0].title = "SS Manager";
        wp[0].description = "Firstly select the size of your spreadsheet. "+
            "Then press the upper \"Next\". Then the Formula manager will appear. "+
            "TIP: It may be a good idea to design your spreadsheet on paper first. "+
            "Constant means the field cannot be edited.  Value means it "+
            "can be edited. Formula means that the text entered in the "+
            "textfield above will be a formula.  The formulas can involve "+
            "+, -, *, /, and ^ (which is the power operator).";
        // Names the panel class for this wizard step as a string; paramName and paramList are left
        // null.
        wp[0].wizardPanelClass = "ixvedex.wizard.SSPanel";
        wp[0].paramName = null;
        wp[0].paramList = null;
        return wp;
    }
    public String getDescription()
    {
        return "A simple customizeable spread sheet,\n"+
            "that includes +, -, *, /, and power\n"+
            "operations.";
    }

}
