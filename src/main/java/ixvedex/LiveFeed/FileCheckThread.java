/*
 * Polls one file's modification time every 10 seconds and reports to the server. run() records the
 * starting timestamp. On each pass it calls updateFeed() when the timestamp differs, and otherwise
 * calls cleanUp() on every sixth pass. Any exception, an interrupt during sleep included, prints a
 * message and ends the thread.
 */
package ixvedex.LiveFeed;

import java.io.File;

class FileCheckThread
extends Thread
{
        private LiveFeedServer _lfs;
        private String _fileName;
        private long _lastModified;
        /**
         * Pass counter; it starts at 0, so the first unchanged pass runs cleanUp().
         */
        private int count;

        public FileCheckThread(LiveFeedServer lfs, String fileName)
        {
                _lfs = lfs;
                _fileName = fileName;
        }

        public void run()
        {
                try
                {
                        long time;
                        File f = new File(_fileName);

                        _lastModified = f.lastModified();
                        time = 0;
                        while (true)
                        {
                                // File.lastModified returns 0 for a missing file, so deleting or
                                // creating the file also counts as a change.
                                time = f.lastModified();
                                // The test is inequality, not greater-than, so a timestamp moving
                                // backwards also triggers an update.
                                if (_lastModified != time)
                                {
                                        _lastModified = time;
                                        _lfs.updateFeed();
                                }
                                else if (count % 6 == 0)
                                _lfs.cleanUp();
                                count++;
                                Thread.sleep(10000);
                        }
                }
                catch (Exception e)
                {
                        System.out.println("File Error occurred in server.");
                }
        }
}
