/*
 * Wizard panel for Status: entries of text, effect (0, 1 or 2) and delay in ms, written as the
 * Texts, Functions and Delays lists; paramList holds the three default lists in that order.
 */
package ixvedex.wizard;

public class StatusPanel extends ListEditPanel
{
    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        columns(new String[] {"Texts", "Functions", "Delays"}, new String[] {"Text:", "Effect:", "Delay (ms):"},
                new String[][] {null, {"0", "1", "2"}, null}, wp.paramList);
    }
}
