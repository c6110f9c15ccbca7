/*
 * Checked exception for a bad cell spec, a missing reference or a failed formula evaluation.
 */
package ixvedex.SpreadSheet;

/**
 * FormulaException - Error in the SpreadSheet
 * Formulae, i.e. if the reference doesn't exist
 * or a value is non-numeric etc.
 */
public class FormulaException extends Exception
{
    FormulaException() {
    }
    FormulaException(String s) {
        super(s);
    }
}
