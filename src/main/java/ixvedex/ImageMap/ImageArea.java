/*
 * A pop-up label canvas tied to one rectangle of an image, holding the text lines to show for that
 * rectangle and the URL it links to. The constructor parses the rectangle as x|y|w|h and the text
 * as |-separated lines. resize() measures those lines once a Graphics exists, and paint() calls it
 * lazily before drawing. within() tests a point against the rectangle.
 */
package ixvedex.ImageMap;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

class ImageArea
extends Canvas
{
        /**
         * Stays true until resize() manages to measure with a live Graphics, so sizing happens
         * only once.
         */
        private boolean _do_resize = true;
        private int _x, _y, _w, _h;
        private String _text[];
        private String _url = "";

        public ImageArea(String area, Color bg, String text, String url)
        {
                int i;
                StringTokenizer st;

                // area must hold four integer tokens; fewer makes nextToken throw, and a
                // non-number makes parseInt throw.
                st = new StringTokenizer(area, "|");
                _x = Integer.parseInt(st.nextToken());
                _y = Integer.parseInt(st.nextToken());
                _w = Integer.parseInt(st.nextToken());
                _h = Integer.parseInt(st.nextToken());
                st = new StringTokenizer(text, "|");
                _text = new String[st.countTokens()];
                _url = url;
                for (i = 0; i < _text.length; i++)
                _text[i] = st.nextToken();
                setBackground(bg);
                // Placeholder size until resize() can measure the text.
                resize(1, 1);
        }

        public final String getURL()
        {
                return _url;
        }

        public final void resize()
        {
                int offset, width, maxWidth = 0;
                Graphics g = getGraphics();

                // Without a Graphics the flag stays set, so a later paint() retries the sizing.
                if (!_do_resize || g == null)
                return;

                offset = g.getFontMetrics().getHeight() + 2;
                for (int i = 0; i < _text.length; i++)
                if ((width = g.getFontMetrics().stringWidth(_text[i])) > maxWidth)
                maxWidth = g.getFontMetrics().stringWidth(_text[i]);
                // Each line gets the font height plus 2 pixels, with a 2-pixel margin on every
                // side: two lines at height 12 give 2*14+4 = 32 high, and the width is the widest
                // line plus 4.
                resize(maxWidth + 4, _text.length * offset + 4);
                _do_resize = false;
        }

        public final void paint(Graphics g)
        {
                if (_do_resize)
                resize();
                int offset = g.getFontMetrics().getHeight() + 2;
                for (int i = 0; i < _text.length; i++)
                g.drawString(_text[i], 2, (i + 1) * offset);
        }

        public final boolean within(int x, int y)
        {
                // Left and top edges are inclusive, right and bottom exclusive: area 20|45|70|40
                // accepts x 20..89 and y 45..84.
                if (x < _x || x >= _x + _w || y < _y || y >= _y + _h)
                return false;
                return true;
        }
}
