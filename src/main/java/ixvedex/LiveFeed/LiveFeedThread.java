/*
 * Client side of the feed protocol: connects to a server, and for each line starting with INIT96
 * it answers with the mode it wants. It then collects the lines that follow up to DONE96, passes
 * them to its LiveFeed and acknowledges. The socket and streams are created in run, so they exist
 * only after the thread has started.
 */
package ixvedex.LiveFeed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class LiveFeedThread extends Thread
{
	private DataInputStream _din;
	private DataOutputStream _dout;
	Socket sock;

	private String _theHost = "";
	private int _port = 4486;

	private LiveFeed _lf;
	private boolean _useAll = true;

	public LiveFeedThread(LiveFeed lf, String theHost, boolean useAll)
	{
		this(lf, theHost, 4486, useAll);
	}

	public LiveFeedThread( LiveFeed lf, String theHost, int port, boolean useAll )
	{
		_useAll = useAll;
		_theHost = theHost;
		_port = port;
		_lf = lf;
	}

	public void setUseAll( boolean useAll )
	{
		// answer() reads the mode at each INIT96, so the next exchange uses it; a started thread
		// can't be started again.
		_useAll = useAll;
	}

	public void run()
	{
		try { sock = new Socket(_theHost, _port); }
		catch( Exception e )
			{ output("Error opening socket\n"); this.stop(); }

		try
		{
			_din = new DataInputStream( sock.getInputStream() );
			_dout = new DataOutputStream( sock.getOutputStream() );
		}
		catch( Exception e )
			{ output("Error opening communication streams"); this.stop(); }

		communicate();
	}


	private void output( String str )
	{
		System.out.println(str);
	}

	private void communicate()
	{
		String aLine = null;

		try
		{
			while(true)
			{
				// At end of stream readLine returns null, the call on it throws, and the catch
				// closes the socket and stops the thread.
				aLine = _din.readLine();
				if( aLine.startsWith("INIT96") )
					answer();
			}
		}
		catch( Exception e )
		{
			try { sock.close(); } catch( Exception ce ){}
			this.stop();
		}
	}

	private void answer()
	{
		String aLine = null;
		try
		{
			// INIT96ALLOK asks the server for the whole file, INIT96LASTOK for its last line only.
			if(_useAll)	 _dout.writeBytes("INIT96ALLOK\n");
			else		 _dout.writeBytes("INIT96LASTOK\n");

			StringBuffer sBuffer = new StringBuffer();
			while( !( (aLine = _din.readLine()).equals("DONE96") ) )
			{
				// Each received line gets its newline back, so the text passed on keeps the
				// server's line breaks.
				sBuffer.append(aLine+"\n");
			}
			_lf.updateFeed( sBuffer.toString() );
			_dout.writeBytes("DONE96OK\n");
		}
		catch( Exception e ){}
	}

	public void stopFeed()
	{
		try
		{
			_dout.writeBytes("CLOSE");
			_din = null;
			_dout = null;
			sock.close();
		}
		catch( Exception e )
			{ output("Error closing"); }
		this.stop();
	}
}
