/*
 * Wizard panel for one line of text: paramList holds the caption and the default.
 */
package ixvedex.wizard;

import java.awt.Label;
import java.awt.TextField;

public class TextPanel extends WizardPanel
{
    private TextField _text = new TextField(30);

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        add(new Label(entry(0, "")));
        _text.setText(entry(1, ""));
        add(_text);
    }

    public String getValue()
    {
        return _text.getText();
    }
}
