/*
 * The Customize wizard: one page per WizardParam of the selected applet (its title, description
 * and the panel its wizardPanelClass names), with Back, Next, Cancel and Finish. Finish writes the
 * applet tag with each panel's parameters and the container's UserName and RegSerialNum into a
 * text area to copy from.
 */
package ixvedex.wizard;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

import ixvedex.ActivatorApplet;
import ixvedex.HTMLParam;
import ixvedex.IconContainer;

public class AppletWizard extends Frame
{
    private IconContainer _ic;
    private WizardPanel[] _panels;
    private CardLayout _cl = new CardLayout();
    private Panel _pages = new Panel();
    private TextArea _result = new TextArea(12, 60);

    public AppletWizard(IconContainer ic)
    {
        super("Customize " + ic.getActivatorApplet().getLongName());
        _ic = ic;
        WizardParam[] wp = ic.getActivatorApplet().getWizardParams();
        _panels = new WizardPanel[wp.length];
        _pages.setLayout(_cl);
        for (int i = 0; i < wp.length; i++)
        {
            Panel page = new Panel();
            page.setLayout(new BorderLayout());
            page.add("North", new Label(wp[i].title));
            TextArea ta = new TextArea(wp[i].description, 4, 60, TextArea.SCROLLBARS_VERTICAL_ONLY);
            ta.setEditable(false);
            page.add("South", ta);
            try
            {
                _panels[i] = (WizardPanel)Class.forName(wp[i].wizardPanelClass).newInstance();
                _panels[i].setParam(wp[i]);
                page.add("Center", _panels[i]);
            }
            catch (Exception e)
            {
                System.err.println("Error: " + e);
                page.add("Center", new Label("Cannot load " + wp[i].wizardPanelClass));
            }
            _pages.add("" + i, page);
        }
        _pages.add("result", _result);
        setLayout(new BorderLayout());
        add("Center", _pages);
        Panel buttons = new Panel();
        buttons.add(new Button("Back"));
        buttons.add(new Button("Next"));
        buttons.add(new Button("Cancel"));
        buttons.add(new Button("Finish"));
        add("South", buttons);
        resize(560, 460);
        show();
        ic.getActivator().isLoaded = true;
    }

    /**
     * The applet tag: the applet's opening tag with its registration, one param per panel value,
     * then its closing HTML; applets that generate the final HTML get a whole page around it.
     */
    public String getHTML()
    {
        ActivatorApplet a = _ic.getActivatorApplet();
        StringBuffer sb = new StringBuffer(a.getInitialHTML(_ic.getUserName(), _ic.getSerialNum()));
        for (int i = 0; i < _panels.length; i++)
        {
            HTMLParam[] p = (_panels[i] == null) ? new HTMLParam[0] : _panels[i].getParams();
            for (int j = 0; j < p.length; j++)
                sb.append("<param name=\"" + p[j].name + "\" value=\"" + p[j].value + "\">\n");
        }
        sb.append(a.getFinalHTML());
        if (a.genFinalHTML())
            return "<html>\n<body>\n" + sb + "\n</body>\n</html>\n";
        return sb.toString();
    }

    public boolean handleEvent(Event evt)
    {
        if (evt.id == Event.WINDOW_DESTROY)
        {
            dispose();
            return true;
        }
        if (evt.target instanceof Button && evt.id == Event.ACTION_EVENT)
        {
            if (evt.arg.equals("Back"))
                _cl.previous(_pages);
            else if (evt.arg.equals("Next"))
                _cl.next(_pages);
            else if (evt.arg.equals("Cancel"))
                dispose();
            else if (evt.arg.equals("Finish"))
            {
                _result.setText(getHTML());
                _cl.show(_pages, "result");
            }
            return true;
        }
        return super.handleEvent(evt);
    }
}
