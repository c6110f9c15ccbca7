/*
 * Wizard panel choosing a number: paramList holds the caption, the lowest and highest value and
 * the step between them.
 */
package ixvedex.wizard;

import java.awt.Label;

public class RangePanel extends ListPanel
{
    public void setParam(WizardParam wp)
    {
        _wp = wp;
        add(new Label(entry(0, "")));
        int step = Integer.parseInt(entry(3, "1"));
        for (int i = Integer.parseInt(entry(1, "0")); i <= Integer.parseInt(entry(2, "0")); i += step)
            _choice.addItem("" + i);
        add(_choice);
    }
}
