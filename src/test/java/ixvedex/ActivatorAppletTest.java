/* The applets' licence check stays in force: without a valid serial an applet does not run. */
package ixvedex;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import ixvedex.News.News;

class ActivatorAppletTest
{
    @Test
    void appletWithoutValidSerialIsNotRunnable()
    {
        News n = new News();
        Properties p = new Properties();
        TestHost.start(n, p);
        assertFalse(n.isRunnable());
        p.put("UserName", "Your Name");
        p.put("RegSerialNum", "none");
        assertFalse(n.isRunnable());
    }
}
