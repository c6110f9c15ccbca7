/*
 * Represents one cell of the spreadsheet grid: it parses a spec of the form ref:typedata, shows
 * the cell text in the shared TextGrid and keeps the cell's numeric value. SpreadSheet first
 * constructs every manager. It then calls initDependents on each formula cell, which registers
 * that cell in the dependents list of every cell its postfix formula names. evaluate replaces each
 * name in the postfix string with the named cell's current value, computes the result with
 * Postfix.eval and recursively evaluates every dependent, so a change flows from a cell to the
 * formulas that read it. The _visited and _updated flags are shared across that recursion, and the
 * caller must reset them between passes.
 */
package ixvedex.SpreadSheet;

import java.util.StringTokenizer;
import java.util.Vector;

import ixvedex.awt.TextGrid;
import ixvedex.util.Postfix;

public class CellManager
{
    /**
     * Zero-based grid position set by parseReference; for example, reference B3 gives _col 1 and
     * _row 2.
     */
    private int _row, _col;
    /**
     * Current numeric value; Double.NaN when the text is not a number or when evaluation failed.
     */
    private double  _val;
    private TextGrid _tg;
    private SpreadSheet _ss;
    private String _formula;
    private String _postFix; // for formula cells only
    /**
     * True while this cell is on the current chain of evaluate calls; reaching it again on that
     * chain means a reference loop.
     */
    private boolean _visited=false;
    /**
     * True once this cell has been evaluated in the current pass, so a cell reached by two paths
     * is computed once; SpreadSheet.calculate clears it after each top-level evaluation.
     */
    private boolean _updated=false;

    /**
     * Formula cells whose postfix expression names this cell, added through
     * SpreadSheet.addDependent; evaluate recomputes them after this cell's value changes.
     */
    private Vector _dependents;

    /**
     * Cell kinds kept in _type: FORMULA cells are computed, CONSTANT cells show fixed text and
     * EDITABLE cells take typed input; only EDITABLE cells stay enabled in the grid.
     */
    public static final int FORMULA=2, CONSTANT=1, EDITABLE=0;
    private int _type;

    /**
     * Constructor for CellManager - parses 
     * formulaString, and initialises a formula
     * cell
     */
    public CellManager(SpreadSheet ss, TextGrid tg, String formulaString) throws FormulaException, CircularException
    {
        _tg=tg;
        _formula=formulaString;
        _ss=ss;
        // Runs last because parsing reads _formula and writes into _tg.
        parseFormula();
    }
    
    /**
     * Initialises the cell manager. calls
     * parseReference
     * In short - gets row, col and initialises cell data
     */
    private void parseFormula() throws FormulaException, CircularException
    {
        // The text before the first ':' is the reference, the first character after it is the cell
        // kind and the rest is its data; for example, B3:fb1*b2 gives reference B3, kind f and
        // formula b1*b2.
        parseReference(_formula.substring(0,_formula.indexOf(':'))); //ref
        String fml=_formula.substring(_formula.indexOf(':')+1, _formula.length());
        char chr=fml.charAt(0);
        String fmla_info=fml.substring(1,fml.length());
        switch(chr)
        {
            case 'c':
            case 'C':
                _dependents=new Vector(5);
                // Constant cells show their text as it is; a label such as Quantity does not
                // parse, so its value is NaN.
                _tg.setText(fml.substring(1,fml.length()),_row,_col);
                try{
                    _val=Double.valueOf(fml.substring(1,fml.length())).
                        doubleValue();}
                catch(NumberFormatException ex) {
                    _val=Double.NaN;}
                _tg.disable(_row, _col); //no editing
                _type=CONSTANT;
                break;
            case 'f': //infix formula   
            case 'F':
            case '+':// just to be annoying - badly written formula... ;)
                _dependents=new Vector(5);
                // Only formula cells get a postfix string; initDependents and
                // makeCurrentExpression read it, and SpreadSheet reaches them only through FORMULA
                // cells.
                _postFix=Postfix.inToPost(fmla_info);
                _tg.disable(_row, _col); //disabled
                _type=FORMULA;
                // The shown text stays 0 until the first calculate writes the result, and _val
                // keeps its default of 0 until then.
                _tg.setText("0",_row,_col);
                break;
            
            case 'V':
            case 'v':
                _dependents=new Vector(5);
                _tg.setText(fml.substring(1,fml.length()),_row,_col);
                try{
                _val=Double.valueOf(fml.substring(1,fml.length())).
                        doubleValue();}
                catch(NumberFormatException ex) {
                    _val=Double.NaN;}
                // Editable cells stay enabled; SpreadSheet.calculate reads their typed text back
                // through updateData.
                _type=EDITABLE;
                break;
            // Any other kind letter rejects the whole spec.
            default:
                throw new FormulaException("Formula error: invalid cell type");
        }
    }
    /*
     * Gets the value at the cell reference - checks for errors
     */
    private double getValueAtReference(String ref) throws FormulaException
    {
        double d=0;
        CellManager cm;
        try{
         // A name that is not in the table gives null here rather than an exception, so the
         // failure then surfaces in the getValue call below.
         cm = _ss.getCellManager(ref);
        }
        catch(Exception ex) {
            System.out.println(ex.getMessage());
            // Before throwing, the cell shows which reference failed and its value becomes NaN.
            _tg.setText("Error in "+ref,_row,_col);
            _val=Double.NaN;
            throw new FormulaException("Invalid reference to "+ref);
        }
        try{
        d = cm.getValue();
        } catch(Exception ex)
        {
            System.out.println(ex.getMessage());
            _tg.setText("Error in "+ref,_row,_col);
            _val=Double.NaN;
            throw new FormulaException("Value in "+ref+" is not a number");
        }
        return d;
    }
    /**
     * evaluates the formula, _postFix
     * doesn't assign to _val until
     * this method, and all the cells
     * it depends on are successfully 
     * evaluated through having their
     * evaluate() methods called.
     */
    public void evaluate() throws CircularException, FormulaException
    {
        // Example of loop detection: if A1 reads B1 and B1 reads A1, evaluating A1 marks it
        // visited and then evaluates its dependent B1. B1's dependent A1 is still visited, so
        // CircularException is thrown.
        if (_visited)
            throw new CircularException();
        else if (_updated) //don't want it evaluated more than once
            return;
        else
        {
            _visited=true;
            // Referenced values are read before _val changes; a failed lookup throws from here
            // with the cell text already naming the failing reference.
            String expression = makeCurrentExpression();
            double val=0;
            try{ 
                val=Postfix.eval(expression);
            } catch (Exception ex)
            {
                _tg.setText("Formula error",_row,_col);
                _val=Double.NaN;
                System.out.println(ex.getMessage());
                throw new FormulaException(ex.getMessage());
            }
            // if got here, then all is successfull
            _val=val;
            _updated=true;
                
            // try and update dependents
            int numDeps=_dependents.size();
            CellManager cm;
            for (int x=0; x<numDeps; x++)
            {
                // Dependents are evaluated depth-first, and any exception stops the remaining
                // ones. Each dependent's visited flag is cleared on return, so a second path
                // reaching it finds it updated rather than throwing a false loop. This cell stays
                // marked until the caller clears it.
                cm = (CellManager)_dependents.elementAt(x);
                cm.evaluate();
                cm.setNotVisited();
            }
        }
        return;
    }
    /*
     * Initialises dependents for each cell
     * this all comes from the postfix string
     * it basically tokenizes it, and if it's
     * not one of the tokens +-*&#047;^.0-9
     * then it's a dependent, and it gets
     * inited.
     * Also, it checks for formula errors
     * in this method - eg it's the ref to
     * an existing cell.
     * This method is called after all cells
     * are initialised
     */
    public void initDependents() throws FormulaException
    {
        // Tokens are separated by spaces; a token starting with a digit, an operator or a point is
        // a literal, and anything else is taken as a cell name.
        StringTokenizer st = new StringTokenizer(_postFix," ");
        String tk="";
        while (st.hasMoreTokens())
        {
            tk=st.nextToken();
            switch(tk.charAt(0))
            {
                case '1': case '2': case '3':
                case '4': case '5': case '6':
                case '7': case '8': case '9':
                case '0': case '-': case '+':
                case '*': case '/': case '^':
                case '.': 
                    continue;
                default: // might be a cell ref
                    try{
                    // Registers this cell on the named cell, not the reverse: if B3 reads b1, B3
                    // joins b1's dependents list. A repeated name adds B3 twice, but the second
                    // evaluate call returns early because _updated is set.
                    _ss.addDependent(this,tk.trim());} //is dependent
                    catch(Exception ex)
                    {
                        System.out.println(ex.getMessage());
                        ex.printStackTrace();
                        throw new FormulaException("Dependent Error: "+
                            tk+" does not exist.");
                    }
                    break;
            }
        }
    }
    /**
     * Gets the expression, with values 
     * inserted, in postfix form. This 
     * can then be evaluated using the 
     * Postfix.eval(String) command. 
     * Negative values are written as
     * a subtraction from 0.
     */
    private String makeCurrentExpression() throws FormulaException
    {
        StringTokenizer st = new StringTokenizer(_postFix," ");
        StringBuffer expr = new StringBuffer();
        String tk="";
        double d;
        while (st.hasMoreTokens())
        {
            tk=st.nextToken();
            switch(tk.charAt(0))
            {
                case '1': case '2': case '3':
                case '4': case '5': case '6':
                case '7': case '8': case '9':
                case '0': case '-': case '+':
                case '*': case '/': case '^':
                case '.':
                    // Literals and operators are copied unchanged, each followed by a space.
                    expr.append(tk+" ");
                    continue;
                default: // might be a cell ref - 
                    d=getValueAtReference(tk);
                    // Example: a referenced value of -3 is written as 0 3.0 -, meaning 0 minus 3;
                    // a NaN value also fails this test and takes the subtraction form.
                    if (d>=0) //handles negatives
                        expr.append(""+d+" ");
                    else
                        expr.append("0 "+(-d)+" - ");
                    break;
            }
        }
        return expr.toString();
    }
    public String getText()
    {
        return _tg.getText(_row,_col);
    }
    public double getValue()
    {
        return _val;
    }
    /*
     * parses the first part of the formula
     * string.....i.e. before :
     * Should be in the form 'cell_ref:typevalue'
     */
    private void parseReference(String ref) throws FormulaException
    {
        // Only two-character references are accepted, covering columns a to j and rows 1 to 9; AB1
        // or B10 is rejected.
        if(ref.length()!=2)
        {
            throw new FormulaException("Error in formula: Invalid cell reference");
        }
        String refs=ref.toLowerCase();
        // 97 and 49 are the character codes of 'a' and '1', so after lowercasing, b3 gives column
        // 1 and row 2.
        _col=refs.charAt(0)-97;
        _row=refs.charAt(1)-49;
        if((_row<=9)&&(_row>=0)&&(_col<=9)&&(_col>=0))   
            return;
        else
            throw new FormulaException("Error in formula: Invalid cell reference");
    }
    public int type()
    {
        return _type;
    }
    /**
     * Sets the text in the textfield,
     * and updates the _val if it can.
     */
    public void setText(String str) {
        // Non-numeric text is still shown, but the value becomes NaN.
        _tg.setText(str, _row, _col);
        try
        {
            _val = Double.valueOf(str).doubleValue();
        } catch (NumberFormatException ex) {_val=Double.NaN;}
    }
    /**
     * Changes only the value; the grid text stays as it is until updateCell runs.
     */
    public void setValue(double d) {
        _val=d;
    }
    public void setValue(Double d) {
        _val = d.doubleValue();
    }
    public void setText(Double d)
    {
        _tg.setText(""+d.doubleValue(),_row,_col);
        _val = d.doubleValue();
    }
    public void setText(double d)
    {
        _tg.setText(""+d,_row,_col);
        _val = d;
    }
    /**
     * Turns the text currently in the field into the value; SpreadSheet.calculate calls it for
     * EDITABLE cells before any formula is evaluated.
     */
    public void updateData()
    {
        //updates _val according to the
        //textfield entry
        String str = _tg.getText(_row,_col);
        try
        {
            _val = Double.valueOf(str).doubleValue();
        } catch (NumberFormatException ex ) {_val=Double.NaN; }
    }
    public void addDependent(CellManager cm) {
        _dependents.addElement(cm);
    }
    /**
     * The caller resets this before each top-level evaluate, because evaluate clears only its
     * dependents' flags.
     */
    public void setNotVisited() {
        _visited=false;
    }
    public void setNotUpdated() {
        _updated=false;
    }
    public int row() { return _row; }
    public int col() { return _col; }
    /**
     * Writes the value in Java's default double format, for example 500.0, or NaN after a failed
     * evaluation, which replaces any error text shown earlier.
     */
    public void updateCell() //updates texfield
    {
        _tg.setText(""+_val,_row,_col);
    }
}
