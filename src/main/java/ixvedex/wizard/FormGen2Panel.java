/*
 * Wizard panel for FormGenerator's own fields: one entry per field, its label, control type and
 * whether it must be filled (1) or not (0), written as the text, list and comp lists. paramList
 * holds the default labels, types, the type names to choose from, then the default flags.
 */
package ixvedex.wizard;

public class FormGen2Panel extends ListEditPanel
{
    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        columns(new String[] {"text", "list", "comp"}, new String[] {"Label:", "Control:", "Mandatory:"},
                new String[][] {null, split(entry(2, "")), {"0", "1"}},
                new String[] {entry(0, ""), entry(1, ""), entry(3, "")});
    }
}
