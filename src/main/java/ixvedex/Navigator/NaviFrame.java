/*
 * Window listing location labels, with Go To and Close buttons and, when an image is given, a
 * GifCanvas below them. A chosen entry is passed back as a list index to the owning Navigator's
 * goToLocation, so the list order must match Navigator's URL order.
 */
package ixvedex.Navigator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;

import ixvedex.GifCanvas;
import ixvedex.awt.MessageDialog;

/**
 * Configurable Window class.
 **/
public class NaviFrame
      extends
      Frame
{
  private GifCanvas _gc;
  private Navigator _nav;
  
  List urlList;
  Button goButton;
  Button closeButton;
  
  public NaviFrame( Navigator n, Image bgImage)
  {
    super("examplesoft Navigator");

    removeAll();
    
    _nav=n;
    setLayout( new BorderLayout() );
    urlList = new List();
    add("Center", urlList);
    Panel P = new Panel();
    goButton = new Button("Go To");
    goButton.setFont( new Font("Dialog", Font.BOLD, 14) );
    P.add(goButton);
    closeButton = new Button("Close");
    P.add(closeButton);
    // With an image, buttons and canvas are nested in one panel so both fit the single South slot.
    if ( bgImage!=null )
    {
      System.out.println("Doing gif Canvas");
      _gc = new GifCanvas(n,bgImage);
      _gc.resize(_gc.preferredSizeWait());
      System.out.println(_gc.preferredSize().toString());
      Panel Q = new Panel();
      Q.setLayout(new BorderLayout() );
      Q.add("North",P);
      Q.add("Center",_gc);
      add("South",Q);
      System.out.println("Components = "+getComponents().length);
    }else
    {
      add("South",P);
    }
	 // Keeps the current position but forces a 300 by 250 size.
	 reshape(location().x, location().y, 300, 250);
  }
  
  
  
  public void addToList( String loc )
  {
    urlList.addItem( loc );
  }
  
  public synchronized void show()
  {
    super.show();
    validate();
  }
  
  /** Overridden method so we can close the window nicely*/
  public boolean handleEvent( Event e )
  {
    // AWT List sends ACTION_EVENT on a double-click, so double-clicking an entry acts like Go To.
    if ( e.id==Event.ACTION_EVENT && e.target==urlList )
    {
      doubleClickUrlList();
      return(true);
    }else if ( e.id==Event.ACTION_EVENT && e.target==goButton )
    {
      clickedGoButton();
      return(true);
    }else if ( e.id==Event.ACTION_EVENT && e.target==closeButton )
    {
      clickedCloseButton();
      return(true);
    }else if( e.id==Event.WINDOW_DESTROY )
    {
      // Closing from the window manager only hides the frame, while Close disposes it.
      hide();
      return(true);
    }else
    {
      return ( super.handleEvent( e ) );
    }
  }

  public void clickedGoButton()
  {
    int index = urlList.getSelectedIndex();
    // getSelectedIndex gives -1 when nothing is selected, which shows a dialog instead of
    // navigating.
    if(index==-1)
    {
      MessageDialog md = new MessageDialog("No location selected","Please choose a location before\npressing Go To");
      md.resize(200,200);
      md.show();
    }else
    {
      _nav.goToLocation(index);
    }
  }
  
  public void clickedCloseButton()
  {
    removeAll();
    dispose();
  }

  
  
  
  public void doubleClickUrlList()
  {
    // user requested go to
    clickedGoButton();
  }
}
