/*
 * Thread that runs a binary from the app's private files directory. It builds the command from the
 * canonical directory path, the binary name and the argument string, queues it on the shared shell
 * and waits up to two seconds for it. A failure to resolve the directory is logged; a failure to
 * queue or run is silently ignored.
 */
package s.lib.core.RootTools.internal;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import s.lib.core.RootTools.RootTools;
import s.lib.core.RootTools.execution.Command;
import s.lib.core.RootTools.execution.CommandCapture;
import s.lib.core.RootTools.execution.Shell;

public class Runner extends Thread {

 	Context context;
 	String binaryName;
 	String arguments;

 	/**
 	 * Runs binaryName from the app's files folder with the arguments once started.
 	 */
 	public Runner(Context context, String binaryName, String arguments) {
 		this.context = context;
 		this.binaryName = binaryName;
 		this.arguments = arguments;
 	}

 	@Override
	public void run() {
		
		// Stays null if getCanonicalPath throws, and then nothing is run.
		String privateFilesPath = null;
		try {
			privateFilesPath = context.getFilesDir().getCanonicalPath();
		} catch (IOException e) {
			if (RootTools.enabled)
			Log.e("RootTools::Runner", "Problem occured while trying to locate private files directory!");
			e.printStackTrace();
		}
		
		// The command line is directory, slash, name, space, arguments; for example
		// "/data/x/files", "b" and "-v" give "/data/x/files/b -v".
		if (privateFilesPath != null) {
			try {
				// try to execute with arguments
				CommandCapture command = new CommandCapture(0, false, privateFilesPath + "/" + binaryName + " " + arguments);
				Shell.getShell().add(command);
				awaitCommand(command);
				
			} catch (Exception e) {
				//error too or file just doesn't exists
			}
			
			
		}
		
	}
	
	
 	/**
 	 * Waits on cmd's own monitor. The isFinished check is made under the lock so an already
 	 * finished command is not waited on, and wait(2000) returns on a notify or after two seconds,
 	 * whichever comes first.
 	 */
 	private void awaitCommand(Command cmd) {
 		synchronized (cmd) {
 			try {
 				if (!cmd.isFinished()) {
 					cmd.wait(2000);
 				}
 			} catch (InterruptedException e) {
 				e.printStackTrace();
 			}
 		}
 	}

}
