/*
 * Runs as a thread body that loads the mesh for every model queued in AssetManager.modelLoadList,
 * marks each loaded, then empties the list; holding the list's lock keeps two loaders from working
 * on it together.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Gamma3DLoader;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class ModelLoader implements Runnable
{
	boolean started = false;
	boolean complete = false;
	GE3DEnvironment gs;
	public static boolean running = false; 
	
	@Override
	public void run() {
		ModelLoader.running = true;
		try {
			// Each explorer has its own loader, but they share modelLoadList: one at a time loads
			// and clears it.
			synchronized (AssetManager.modelLoadList) {
				run_trap();
			}
		}
		catch(KillSwitch ex) {
			System.out.println(this.getClass() + " TERMINATED"); 
		}
		ModelLoader.running = false;
	}
	
	public void run_trap() {
		System.out.println("STARTING ModelLoader");
		int modelLoadListSize = AssetManager.modelLoadList.size(); 
		for(int i = 0; i < modelLoadListSize; i++) {
			// A kill switch stops the loop between models, leaving later entries unloaded and the
			// list uncleared.
			KillSwitch.check();
			AnimModel am = AssetManager.modelLoadList.get(i);
			am.mesh = Gamma3DLoader.loadAnimModel(gs, am.name);
			am.meshLoaded = true;
		}
		AssetManager.modelLoadList.clear();
		complete = true;
	}
}
