/*
 * Wizard panel for pairs of strings: paramName names the two parameters, "|"-separated, and
 * paramList holds their default lists.
 */
package ixvedex.wizard;

public class TwoStringPanel extends ListEditPanel
{
    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        String[] names = split(wp.paramName);
        columns(names, names, null, wp.paramList);
    }
}
