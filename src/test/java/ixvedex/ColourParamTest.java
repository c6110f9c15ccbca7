/* ImageMap and PopUp read their colour as r|g|b; a colour that is not three numbers keeps the
default, and init still builds the applet.
*/
package ixvedex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import ixvedex.ImageMap.ImageMap;
import ixvedex.PopUp.PopUp;

class ColourParamTest
{
    @Test
    void shortOrMissingColourKeepsTheDefault()
    {
        ImageMap im = new ImageMap();
        Properties p = new Properties();
        p.put("imageName", "classes/ixvedex/ImageMap/fish.gif");
        p.put("labelColour", "255|0");
        p.put("area1", "20|45|70|40");
        p.put("text1", "fish");
        p.put("url1", "http://localhost/");
        TestHost.start(im, p);
        assertEquals(1, im.getComponentCount());
        im.destroy();

        PopUp pu = new PopUp();
        p = new Properties();
        p.put("imageName", "classes/ixvedex.gif");
        p.put("url1", "http://localhost/");
        TestHost.start(pu, p);
        assertEquals(2, pu.getComponentCount());
    }
}
