/*
 * A Canvas that draws one image at its top left corner. Its minimum size is the image's size;
 * prefIsMin(true) makes the preferred size that size too.
 */
package ixvedex;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class GifCanvas extends Canvas
{
    private Component _observer;
    private Image _img;
    private boolean _prefIsMin = false;

    public GifCanvas(Component observer, Image img)
    {
        _observer = observer;
        _img = img;
    }

    public void prefIsMin(boolean b)
    {
        _prefIsMin = b;
    }

    public Dimension minimumSize()
    {
        return new Dimension(Math.max(_img.getWidth(_observer), 0), Math.max(_img.getHeight(_observer), 0));
    }

    public Dimension preferredSize()
    {
        if (_prefIsMin)
            return minimumSize();
        return super.preferredSize();
    }

    /**
     * Waits for the image to load before giving its size.
     */
    public Dimension preferredSizeWait()
    {
        MediaTracker mt = new MediaTracker(_observer);
        mt.addImage(_img, 0);
        try
        {
            mt.waitForID(0);
        }
        catch (InterruptedException e) {}
        return minimumSize();
    }

    public void paint(Graphics g)
    {
        g.drawImage(_img, 0, 0, this);
    }
}
