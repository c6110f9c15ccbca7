/* Customizes SpreadSheet and PopUp through the wizard as the Activator opens it, and reads the
applet tag it writes back into the applets' own parsing.
*/
package ixvedex.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import ixvedex.Activator;
import ixvedex.ActivatorApplet;
import ixvedex.IconContainer;
import ixvedex.TestHost;
import ixvedex.awt.TextGrid;
import ixvedex.ImageMap.ImageMap;
import ixvedex.PopUp.PopUp;
import ixvedex.SpreadSheet.SpreadSheet;

/**
 * Builds the wizard the way the Activator does, turns its output back into applet parameters, and
 * runs the applet on them.
 */
class AppletWizardTest
{
    @Test
    void spreadSheetTagFromTheWizardIsReadBackByInit()
    {
        AppletWizard w = wizard(new SpreadSheet());
        SSPanel p = (SSPanel)find(w, SSPanel.class);
        // Rows are added straight to the panel, bypassing the inputs and the panel's Next step;
        // each kind is written by its lowercased first letter, so Value becomes v and Formula
        // becomes f.
        p.addRow(new String[] {"A1", "Value", "6"});
        p.addRow(new String[] {"B1", "Formula", "a1*(2+1)^2"});
        String html = w.getHTML();
        w.dispose();
        assertTrue(html.contains("<param name=\"RegSerialNum\" value=\"none\">"));
        assertTrue(html.contains("<param name=\"formulas\" value=\"A1:v6|B1:fa1*(2+1)^2\">"));

        SpreadSheet ss = new SpreadSheet();
        start(ss, html);
        TextGrid tg = (TextGrid)ss.getComponent(0);
        // B1 = 6 * (2 + 1)^2 = 6 * 9 = 54; getText(0, 1) is row 0, column B.
        assertEquals("54.0", tg.getText(0, 1));
    }

    @Test
    void popUpItemsAreWrittenNumberedAndColumnsKeepEmptyEntries()
    {
        AppletWizard w = wizard(new PopUp());
        String html = w.getHTML();
        w.dispose();
        // The PopUp entries are numbered, and each entry's choice and url parameters come out next
        // to each other.
        assertTrue(html.contains("<param name=\"choice2\" value=\"Activator Site\">\n"
            + "<param name=\"url2\" value=\"http://www.examplesoft.example\">"));

        WizardParam wp = new WizardParam();
        // The first list has two entries, which sets the entry count: the third value of column 1
        // is dropped, and the leading empty entry of column 2 is kept.
        wp.paramList = new String[] {"a.gif|b.gif", "100|200|300", "|x.au"};
        AnimationPanel ap = new AnimationPanel();
        ap.setParam(wp);
        assertEquals("|x.au", ap.column(2));
        assertEquals("100|200", ap.column(1));
    }

    @Test
    void areaDraggedOnTheImageIsWrittenAsImageMapArea()
    {
        AppletWizard w = wizard(new ImageMap());
        ImageMapEdit p = (ImageMapEdit)find(w, ImageMapEdit.class);
        AreaCanvas c = (AreaCanvas)find(w, AreaCanvas.class);
        // The drag runs from (40, 60) back to (10, 20) and is written as 10|20|30|40, that is, the
        // corner (10, 20) with 30 = 40 - 10 and 40 = 60 - 20.
        c.mouseDown(null, 40, 60);
        c.mouseUp(null, 10, 20);
        // The Append press is built by hand as an action event whose target is a new Button and
        // whose arg is the label.
        p.handleEvent(new Event(new Button("Append"), Event.ACTION_EVENT, "Append"));
        String html = w.getHTML();
        w.dispose();
        assertTrue(html.contains("<param name=\"area1\" value=\"10|20|30|40\">"));
    }

    private static AppletWizard wizard(ActivatorApplet a)
    {
        return new AppletWizard(new IconContainer(new Activator(null, null, "Your Name", "none"), a, "Your Name", "none"));
    }

    /**
     * Searches the component tree depth-first and returns the first component of the class, or
     * null when there is none.
     */
    private static Component find(Container c, Class k)
    {
        for (int i = 0; i < c.getComponentCount(); i++)
        {
            Component x = c.getComponent(i);
            if (k.isInstance(x))
                return x;
            if (x instanceof Container && find((Container)x, k) != null)
                return find((Container)x, k);
        }
        return null;
    }

    private static void start(ActivatorApplet a, String html)
    {
        Properties p = new Properties();
        // Each param tag in the written HTML becomes one property, with its name and value taken
        // as they stand.
        Matcher m = Pattern.compile("<param name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(html);
        while (m.find())
            p.put(m.group(1), m.group(2));
        TestHost.start(a, p);
    }
}
