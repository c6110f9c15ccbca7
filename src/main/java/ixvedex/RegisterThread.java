/*
 * Thread the Activator starts for evaluation copies. activatorInit starts it and answers the value
 * the Activator checks for; stop ends it. It checks no key, serial or date.
 */
package ixvedex;

public class RegisterThread extends Thread
{
    public int activatorInit()
    {
        start();
        return 123987;
    }

    public void run()
    {
    }
}
