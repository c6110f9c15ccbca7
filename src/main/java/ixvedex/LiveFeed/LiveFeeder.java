/*
 * Handles one client connection for LiveFeedServer, on its own thread. It waits until updateFeed
 * marks new text and then runs one exchange: send INIT96, read the client's mode reply, send
 * either the full text or the last line, send DONE96 and expect DONE96OK. Between exchanges it
 * checks every ten seconds whether the client sent CLOSE. The server polls isFeedAlive to drop
 * clients that stall or whose output failed.
 */
package ixvedex.LiveFeed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.Socket;

public class LiveFeeder extends Thread
{
	private String _feedAll;
	private String _feedLast;
	private Socket _theSocket;
	private LiveFeedServer _lfs;
	private boolean _isAlive = false;
	/**
	 * Starts true so the initial text is sent as soon as the thread runs.
	 */
	private boolean _isDirty = true;
	private boolean _useAll  = true;

	private PrintStream dout;
	private DataInputStream din;
	private BufferedInputStream bin;

	private boolean _busy = false;
	private long _timeOfActivity;
	private int TIMELIMIT = 20000;

	LiveFeeder( LiveFeedServer lfs, Socket theSocket, String feedAll, String feedLast )
	{
		_lfs = lfs;
		_theSocket = theSocket;
		_feedAll = feedAll;
		_feedLast = feedLast;

		try
		{
			din = new DataInputStream( _theSocket.getInputStream() );
			dout = new PrintStream( _theSocket.getOutputStream() );
			bin = new BufferedInputStream( _theSocket.getInputStream() );
			_isAlive = true;
		}
		catch(Exception e)
		{
			_isAlive = false;
			removeMe();
		}
	}

	public void updateFeed(String feedAll, String feedLast)
	{
		_feedAll = feedAll;
		_feedLast = feedLast;
		_isDirty = true;
	}

	public void run()
	{
		while(_isAlive)
		{
			while( !_isDirty )
			{
				try { Thread.sleep(10000); } catch( Exception e ){}
				try
				{
					// Reads only when bytes are waiting, so the idle loop does not block on
					// readLine.
					if(bin.available()>0)
						if(din.readLine().startsWith("CLOSE"))
							removeMe();
				}
				catch( Exception e )
					{ removeMe(); }
			}

			_busy = true;
			_isDirty = false;
			// Start of this exchange; isFeedAlive gives up on it once more than TIMELIMIT
			// milliseconds have passed.
			_timeOfActivity = System.currentTimeMillis();

			try
			{
				/** Initialisation */
				dout.print("INIT96\n");
				String aLine = din.readLine();
				if( aLine.startsWith("INIT96ALLOK") )
					_useAll = true;
				else if( aLine.startsWith("INIT96LASTOK") )
					_useAll = false;
				else if( aLine.startsWith("CLOSE") )
					removeMe();

				/** Data Transmission */
				if( _useAll )	dout.print(_feedAll);
				else 			dout.print(_feedLast);

				/** Transmission finished */
				dout.print("DONE96\n");
 
				/** Waiting for return */
				expect("DONE96OK");
			}
			catch( Exception e )
			{
				removeMe();
			}
			_busy = false;
		}

		removeMe();
	}

	private void expect( String str ) throws Exception
	{
		String replyString = din.readLine();
		if( !replyString.startsWith(str) )
		{
			if( replyString.startsWith("CLOSE") )
				removeMe();
			else
				throw new Exception("Expected "+str+"but got "+replyString);
		}
	}

	public synchronized boolean isFeedAlive()
	{
		// A feed counts as dead if an exchange has been running for more than 20000 ms, e.g.
		// started at 0 and checked at 25000. It also counts as dead if the PrintStream has
		// recorded a write error.
		if( _busy && System.currentTimeMillis() - _timeOfActivity > TIMELIMIT )
			_isAlive = false;
		else if( dout.checkError() )
			_isAlive = false;
		
		return _isAlive;
	}

	public synchronized void close()
	{
		_isAlive = false;
		_busy = false;

		try { dout.print("CLOSE\n"); } catch( Exception e ){}

		try
		{
			dout.close();
			din.close();
			dout.close();
			_theSocket.close();
		}
		catch( Exception e )
		{
		}
		stop();
	}

	/**
	 * Unregisters from the server before closing, so the server's vector no longer holds this
	 * feeder.
	 */
	private synchronized void removeMe()
	{
		_lfs.removeFeeder( this );
		close();
	}
}
