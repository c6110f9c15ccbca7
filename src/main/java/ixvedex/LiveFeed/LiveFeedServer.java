/*
 * Serves the contents of a text file to any number of socket clients, and pushes a fresh copy to
 * each of them whenever updateFeed is called. main parses the arguments, opens the listening
 * socket and starts a thread running run. run starts a FileCheckThread for the same file, loads
 * the file once, then accepts connections forever and wraps each one in a LiveFeeder. The static
 * _liveFeeders vector is shared with the feeders, which unregister through removeFeeder, and with
 * updateFeed and cleanUp, which stop and drop feeders whose isFeedAlive is false.
 */
package ixvedex.LiveFeed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class LiveFeedServer implements Runnable
{
	private static Vector _liveFeeders = null;
	private static String _strings     = null;
	private static String _lastString  = null;
	private static ServerSocket _serverSocket = null;
	private static boolean _serverAlive;
	private static Thread  _thread            = null;
	private FileCheckThread _fcThread;

	private static int    _port              = 4486;
	private static String _fileName          = "LiveFeed.txt";

	private static LiveFeedServer _instance = null;

	public static void main( String[] args )
	{
		LiveFeedServer LFS = new LiveFeedServer();
		try
		{
			// A false return means help was asked for, so the program exits before any socket is
			// opened.
			if( !parseArguments(args) )
				System.exit(0);
		}
		catch( IllegalArgumentException e )
		{
			System.out.println(e.getMessage());
			return;
		}

		try
		{
			_serverSocket = new ServerSocket(_port);
			System.out.println("Server started on port "+_port+"\n");
		}
		catch ( IOException e )
		{
			System.out.println("Cannot open server socket "+_port);
			System.out.println(e.getMessage());
			e.printStackTrace();
			_serverAlive = false;
			return;
		}

		_thread = new Thread( LFS );
		_thread.start();
	}

	/**
	 * Scans the arguments from left to right; -port and -file consume the next argument, and any
	 * other word is ignored. A missing value raises an index error and "-port abc" fails parseInt;
	 * both become an IllegalArgumentException, which main prints before returning.
	 */
	private static boolean parseArguments( String[] args )
	{
		for( int i = 0; i < args.length; i++ )
		{
			if( args[i].equals("-port") )
			{
				try
				{
					i++;
					_port = Integer.parseInt(args[i]);
				}
				catch( Exception e )
				{
					throw new IllegalArgumentException("Bad Port Parameter");
				}
			}
			else if( args[i].equals("-file") )
			{
				try
				{
					i++;
					_fileName = args[i];
				}
				catch( Exception e )
				{
					throw new IllegalArgumentException("Bad File Parameter");
				}
			}
			else if( args[i].equals("-h") || args[i].equals("-help") )
			{
				System.out.println("USAGE: java LiveFeedServer"+
									" [-file filename]"+
									" [-port portNum]");
				return false;
			}
		}
		return true;
	}

	public void run()
	{
		_serverAlive = true;
		_instance = this;

		// The vector has to exist before updateFeed runs, because updateFeed walks it.
		_liveFeeders = new Vector();

		/** Set up feed files handling */
		_fcThread = new FileCheckThread(this, _fileName);
		_fcThread.start();
		// Loads the file once here so that _strings and _lastString hold text before the first
		// client is accepted.
		updateFeed();

		LiveFeeder newFeeder = null;
		Socket connectionSock = null;
		
		while( true )
		{
			connectionSock = null;
			try
			{
				connectionSock = _serverSocket.accept();
				System.out.println("Got a connection:"+_liveFeeders.size());
			}
			catch( Exception e )
			{
				System.out.println("Error while waiting for connection");
				continue;
			}

			// Each feeder starts with the current full text and last line; later copies reach it
			// through updateFeed.
			newFeeder = new LiveFeeder(this, connectionSock, _strings, _lastString);
			newFeeder.start();
			_liveFeeders.addElement(newFeeder);
			newFeeder = null;
			connectionSock = null;
		}
	}

	/**
	 * Rereads the whole file and keeps each non-blank line, trimmed and ending in a newline,
	 * remembering the last one. For a file of "a", a blank line and " b ", _strings becomes
	 * "a\nb\n" and _lastString becomes "b\n"; with no such line both are empty. Both are then
	 * handed to every live feeder, and feeders that are not alive are stopped, closed and removed.
	 */
	public void updateFeed()
	{
		DataInputStream fileIn = null;
		try
		{
			File liveFeedFile = new File(_fileName);
			FileInputStream FIS = new FileInputStream(liveFeedFile);
			fileIn = new DataInputStream(FIS);
		}
		catch (Exception e)
		{
			// An unreadable file leaves the previous text and every feeder untouched.
			System.out.println("The live feed file is not readable");
			return;
		}

		StringBuffer strBuffer = new StringBuffer();
		String lastLine = "";

		try
		{
			String aLine = fileIn.readLine();
			while (aLine != null)
			{
				aLine = aLine.trim();
				if( !aLine.equals("") )
				{
					strBuffer.append(aLine+"\n");
					lastLine = aLine+"\n";
				}
				aLine = fileIn.readLine();
			}
		}
		catch (Exception e){}
		try { fileIn.close(); } catch (IOException e){}
		_lastString = lastLine;

		_strings = strBuffer.toString();
		strBuffer = null;

		LiveFeeder LF;
		// The sweep walks a copy, as feeders remove themselves from _liveFeeders meanwhile.
		Vector feeders = (Vector)_liveFeeders.clone();
		for( int i = 0; i < feeders.size(); i++ )
		{
			try
			{
				LF = (LiveFeeder)feeders.elementAt(i);
				if( LF.isFeedAlive() )
					LF.updateFeed(_strings, _lastString);
				else
				{
					LF.stop();
					LF.close();
					_liveFeeders.removeElement(LF);
				}
				LF = null;
			}
			catch(Exception e){}
		}
	}

	public synchronized void close()
	{
		_serverAlive = false;
		_thread.stop();
		_fcThread.stop();

		for( int i = 0; i < _liveFeeders.size(); i++ )
		{
			((LiveFeeder)_liveFeeders.elementAt(i)).close();
		}

		_liveFeeders.removeAllElements();
		System.exit(0);
	}

	/** Communication of livefeeders with the server */
	public void removeFeeder( LiveFeeder LF )
	{
		if( !_liveFeeders.removeElement(LF) )
			System.out.println("Error: live feeder is not in vector");
	}

	/**
	 * Does the same dead-feeder sweep as the end of updateFeed, without sending new text.
	 */
	public void cleanUp()
	{
		LiveFeeder LF;
		Vector feeders = (Vector)_liveFeeders.clone();
		for( int i = 0; i < feeders.size(); i++ )
		{
			try
			{
				LF = (LiveFeeder)feeders.elementAt(i);
				if( !LF.isFeedAlive() )
				{
					LF.stop();
					LF.close();
					_liveFeeders.removeElement(LF);
				}
				LF = null;
			}
			catch(Exception e){}
		}
	}
}
