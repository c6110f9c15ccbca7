/*
 * Wizard panel for a colour, written "red|green|blue" (0 to 255 each); paramList[0] holds the
 * default, black when it is missing.
 */
package ixvedex.wizard;

import java.awt.Label;
import java.awt.TextField;

public class ColorPanel extends WizardPanel
{
    private TextField[] _rgb = new TextField[3];
    private static final String[] NAMES = {"Red:", "Green:", "Blue:"};

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        String[] def = ListEditPanel.split(entry(0, "0|0|0"));
        for (int i = 0; i < NAMES.length; i++)
        {
            add(new Label(NAMES[i]));
            add(_rgb[i] = new TextField(def[i], 4));
        }
    }

    public String getValue()
    {
        return _rgb[0].getText() + "|" + _rgb[1].getText() + "|" + _rgb[2].getText();
    }
}
