/*
 * Wizard panel for ImageMap: the image's name (paramList[0] its default) and one entry per area,
 * its "x|y|width|height", pop-up text and URL, written as imageName and area1, text1, url1, ...
 * The image is shown beside the list; dragging the mouse across it puts the rectangle into the
 * area input. Enter in the image input loads the image named.
 */
package ixvedex.wizard;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;

import ixvedex.HTMLParam;

public class ImageMapEdit extends ListEditPanel
{
    private TextField _image = new TextField(30);
    private AreaCanvas _canvas = new AreaCanvas(this);

    public void setParam(WizardParam wp)
    {
        super.setParam(wp);
        _image.setText(entry(0, ""));
        _fields.add(new Label("Image:"));
        _fields.add(_image);
        columns(new String[] {"area", "text", "url"}, new String[] {"Area x|y|width|height:", "Text:", "URL:"}, null, null);
        add("East", _canvas);
        _canvas.load(_image.getText());
    }

    public HTMLParam[] getParams()
    {
        HTMLParam[] areas = numbered();
        HTMLParam[] p = new HTMLParam[areas.length + 1];
        p[0] = new HTMLParam(_wp.paramName, _image.getText());
        System.arraycopy(areas, 0, p, 1, areas.length);
        return p;
    }

    public boolean handleEvent(Event evt)
    {
        if (evt.target == _image && evt.id == Event.ACTION_EVENT)
        {
            _canvas.load(_image.getText());
            return true;
        }
        return super.handleEvent(evt);
    }

    void dragged(Rectangle r)
    {
        ((TextField)_inputs[0]).setText(r.x + "|" + r.y + "|" + r.width + "|" + r.height);
    }
}

/**
 * The image, with the rectangle being dragged drawn over it. The image file is named relative to
 * the working directory.
 */
class AreaCanvas extends Canvas
{
    private ImageMapEdit _edit;
    private Image _img;
    private Rectangle _r;
    private int _x0, _y0;

    AreaCanvas(ImageMapEdit edit)
    {
        _edit = edit;
        setBackground(Color.white);
    }

    void load(String name)
    {
        _img = (name.length() > 0) ? Toolkit.getDefaultToolkit().getImage(name) : null;
        repaint();
    }

    public Dimension preferredSize()
    {
        // At least 200 by 150, so a small or missing image still leaves room to drag.
        int w = (_img == null) ? -1 : _img.getWidth(this);
        return (w > 0) ? new Dimension(Math.max(w, 200), Math.max(_img.getHeight(this), 150)) : new Dimension(200, 150);
    }

    public void paint(Graphics g)
    {
        if (_img != null)
            g.drawImage(_img, 0, 0, this);
        if (_r != null)
        {
            g.setColor(Color.red);
            g.drawRect(_r.x, _r.y, _r.width, _r.height);
        }
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        _x0 = x;
        _y0 = y;
        return mouseDrag(evt, x, y);
    }

    public boolean mouseDrag(Event evt, int x, int y)
    {
        _r = new Rectangle(Math.min(x, _x0), Math.min(y, _y0), Math.abs(x - _x0), Math.abs(y - _y0));
        repaint();
        return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        mouseDrag(evt, x, y);
        _edit.dragged(_r);
        return true;
    }
}
