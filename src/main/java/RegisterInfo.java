import java.util.StringTokenizer;

import ixvedex.ActivatorApplet;

/* this class is used to contain the information about an Applet that has
been registered.  The user name is set to the evaluation name by makeEval.
*/



public class RegisterInfo
{
    public String userName;
    public String fullAppletName;
    public String packageStr="B";
    public String appletName;
    
    public RegisterInfo(String s)
    {
        makeEval();
        
        StringTokenizer st = new StringTokenizer(s, "|");
        
        fullAppletName = st.nextToken();
        packageStr = st.nextToken();
        
        try
        {
            appletName = ((ActivatorApplet)Class.forName(fullAppletName).newInstance()).getLongName();
        }
        catch(Exception e)
        {
            System.out.println("Can't get "+fullAppletName+" correctly");
            System.out.println(e.getMessage());
        }
    }

    public void makeEval()
    {
        userName="Unlicenced, for evaluation only, not for commercial use.";
    }
}
