package com.qualavan.rofgame;

/* 
 * Gracefully shut down a thread.
 * If the kill switch is active, a KillSwitch exception is thrown.
 *    < hence, it is necessary to check for the KillSwitch.check() in loops.
 * NOTE - this is global for all threads.
 */
public class KillSwitch extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public static boolean killSwitchActive = false;
	
	public static void check() throws RuntimeException {
		if( killSwitchActive ) {
			System.out.println("{{{{{{{{{ KILL SWITCH }}}}}}}}}");
			// Thrown as an unchecked exception so it can unwind any call depth up to a
			// catch(KillSwitch).
			throw new KillSwitch();
		}
	}
	
	public static void activate() {
		killSwitchActive = true;
	}
	
	public static void deactivate() {
		killSwitchActive = false;
	}
}
