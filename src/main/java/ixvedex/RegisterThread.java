/*
 * Stand-in for the register check the Activator starts for evaluation copies: what really
 * checks them can't be had here. activatorInit starts the thread and refuses every evaluation
 * copy (it never answers the value the Activator checks for); stop ends it.
 */
package ixvedex;

public class RegisterThread extends Thread
{
    public int activatorInit()
    {
        start();
        return 0;
    }

    public void run()
    {
    }
}
