/*
 * Checked exception raised when evaluating a formula cell reaches a cell already on the current
 * evaluation chain, that is, a loop of references.
 */
package ixvedex.SpreadSheet;

/**
 * A circular error in the SpreadSheet
 * occurs in the form of a circular reference
 * i.e. C2 depends on B3, and B3 depends on C2
 * of course, this example is over simplified
 * as this applies on a much larger scale.
 * (ie. if there is a loop of references)
 */

public class CircularException extends Exception
{
    CircularException() {
    }
    CircularException(String s) {
        super(s);
    }
}
