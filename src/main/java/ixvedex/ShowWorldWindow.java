/*
 * The plain window opened by the Activator's "Show the World" button.
 */
package ixvedex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class ShowWorldWindow extends Frame
{
    public ShowWorldWindow()
    {
        super("Show the World");
        setLayout(new BorderLayout());
        add("Center", new Label("Put your customized applets on your web page to show the world.", Label.CENTER));
        Panel p = new Panel();
        p.add(new Button("Close"));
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
