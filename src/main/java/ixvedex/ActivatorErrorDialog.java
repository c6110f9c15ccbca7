/*
 * A small window showing an error message with an OK button that closes it.
 */
package ixvedex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class ActivatorErrorDialog extends Frame
{
    public ActivatorErrorDialog(String message)
    {
        super("Activator Error");
        setLayout(new BorderLayout());
        add("Center", new Label(message, Label.CENTER));
        Panel p = new Panel();
        p.add(new Button("OK"));
        add("South", p);
        pack();
    }

    public boolean handleEvent(Event evt)
    {
        if (evt.id == Event.WINDOW_DESTROY || (evt.target instanceof Button && evt.id == Event.ACTION_EVENT))
        {
            dispose();
            return true;
        }
        return super.handleEvent(evt);
    }
}
