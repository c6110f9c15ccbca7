/*
 * Wizard panel for ImageMap: the image's name (paramList[0] its default) and one entry per area,
 * its "x|y|width|height", pop-up text and URL, written as imageName and area1, text1, url1, ...
 */
package ixvedex.wizard;

import java.awt.Label;
import java.awt.TextField;

import ixvedex.HTMLParam;

public class ImageMapEdit extends ListEditPanel
{
    private TextField _image = new TextField(30);

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        _image.setText(entry(0, ""));
        _fields.add(new Label("Image:"));
        _fields.add(_image);
        columns(new String[] {"area", "text", "url"}, new String[] {"Area x|y|width|height:", "Text:", "URL:"}, null, null);
    }

    public HTMLParam[] getParams()
    {
        HTMLParam[] areas = numbered();
        HTMLParam[] p = new HTMLParam[areas.length + 1];
        p[0] = new HTMLParam(_wp.paramName, _image.getText());
        System.arraycopy(areas, 0, p, 1, areas.length);
        return p;
    }
}
