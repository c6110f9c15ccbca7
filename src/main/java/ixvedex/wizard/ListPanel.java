/*
 * Wizard panel choosing one of fixed values: paramList holds the caption, then the choices.
 */
package ixvedex.wizard;

import java.awt.Choice;
import java.awt.Label;

public class ListPanel extends WizardPanel
{
    protected Choice _choice = new Choice();

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        add(new Label(entry(0, "")));
        for (int i = 1; i < wp.paramList.length; i++)
            _choice.addItem(wp.paramList[i]);
        add(_choice);
    }

    public String getValue()
    {
        return _choice.getSelectedItem();
    }
}
