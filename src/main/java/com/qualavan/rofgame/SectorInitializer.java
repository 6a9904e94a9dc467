/*
 * Initializes each sector queued in world.secInitList with gs, then clears the list and sets
 * complete; a KillSwitch thrown during the loop ends the run early, leaving the list uncleared.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DEnvironment;

public class SectorInitializer implements Runnable {

	boolean started = false;
	boolean complete = false;
	
	World world;
	GE3DEnvironment gs;
	
	/**
	 * Static, so it is shared by every instance and true only while some run is executing.
	 */
	public static boolean running = false;
	
	@Override
	public void run() {
		running = true;
		
		try {
			run_trap();
		} catch(KillSwitch ex) {
			System.out.println(this.getClass()+" TERMINATED");
		}
		
		running = false;
	}
	
	public void run_trap() {
		
		System.out.println("STARTING SectorInitializer");
		
		int secInitListSize = world.secInitList.size();
		for(int i=0;i<secInitListSize;i++) {
			KillSwitch.check();
			world.secInitList.get(i).initialize(gs);
		}
		world.secInitList.clear();
		complete = true;
	}
}
