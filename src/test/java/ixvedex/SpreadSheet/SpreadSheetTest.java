/* SpreadSheet's formulas through CellManager and Postfix, as init and an edited cell run them. */
package ixvedex.SpreadSheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import ixvedex.TestHost;
import ixvedex.awt.TextGrid;
import ixvedex.util.Postfix;

/**
 * Each test builds its sheet from the formulas parameter alone and reads cells back with
 * getText(row, column), rows by number and columns by letter.
 */
class SpreadSheetTest
{
    private static TextGrid run(String formulas)
    {
        SpreadSheet ss = new SpreadSheet();
        Properties p = new Properties();
        p.put("formulas", formulas);
        TestHost.start(ss, p);
        return (TextGrid)ss.getComponent(0);
    }

    @Test
    void formulaAndDependentCellFollowAnEditedValue()
    {
        // A3 = 100 * 5 = 500 and A4 = 500 / 4 - 5 = 120.
        TextGrid tg = run("A1:v100|A2:v5|A3:fa1*a2|A4:fa3/4-a2");
        assertEquals("500.0", tg.getText(2, 0));
        assertEquals("120.0", tg.getText(3, 0));

        // Setting A1 to 3 and recalculating gives A3 = 3 * 5 = 15 and A4 = 15 / 4 - 5 = -1.25.
        tg.setText("3", 0, 0);
        ((SpreadSheet)tg.getParent()).calculate();
        assertEquals("15.0", tg.getText(2, 0));
        assertEquals("-1.25", tg.getText(3, 0));
    }

    @Test
    void circularReferenceStopsTheSheet()
    {
        // A1 and B1 each depend on the other, and both are left at "0".
        TextGrid tg = run("A1:fb1+1|B1:fa1+1");
        assertEquals("0", tg.getText(0, 0));
        assertEquals("0", tg.getText(0, 1));
    }

    @Test
    void malformedFormulaFailsAloneAndMissingCellStopsTheSheet()
    {
        // The dangling "*" makes only B1 NaN, while C1 = 2 + 1 still gives 3.0; in the next sheet,
        // the reference to z9 leaves every cell at "0".
        TextGrid tg = run("A1:v2|B1:fa1*|C1:fa1+1");
        assertEquals("NaN", tg.getText(0, 1));
        assertEquals("3.0", tg.getText(0, 2));

        tg = run("A1:v2|B1:fz9+1|C1:fa1+1");
        assertEquals("0", tg.getText(0, 1));
        assertEquals("0", tg.getText(0, 2));
    }

    @Test
    void postfixKeepsPrecedenceAndAssociativity() throws Exception
    {
        assertEquals("2 3 4 * + 5 -", Postfix.inToPost("2+3*4-5"));
        // Power is right-associative: 2^(3^2) = 2^9 = 512.
        assertEquals("2 3 2 ^ ^", Postfix.inToPost("2^3^2"));
        assertEquals("a1 b1 + 2 /", Postfix.inToPost("(a1 + b1)/2"));
        assertEquals(512.0, Postfix.eval(Postfix.inToPost("2^3^2")));
        assertEquals(2.5, Postfix.eval("10 2 2 * /"));
        // Evaluation fails both when an operator lacks an operand and when an operand is left
        // over.
        assertThrows(Exception.class, () -> Postfix.eval("1 +"));
        assertThrows(Exception.class, () -> Postfix.eval("1 2"));
    }
}
