/*
 * Gatestone variant that is active from creation, ignoring world state, and that passes an extra
 * 0.3f argument when drawing its models. Base-camp activation does nothing here, while activate,
 * collision and damage behaviour are inherited from GateStone unchanged.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ContextActions;

import java.io.IOException;

public class GateStoneTemp extends GateStone {

	@Override
	public GateStoneTemp create( WorldVector3D initPos, SpawnPointId spid, GameEnvironment spawnEnv) {
		pos.setTo(initPos);
		this.spid.setTo(spid);
						
		// No world-state lookup: every new temporary stone starts activated, though load can still
		// restore false from a save.
		gateActivated = true;
					
		return this;
	}

	@Override
	public void activateAsBaseCampGatestone ( GameEnvironment spawnEnv ) {
		// no effect
	}
	
	
	
	// persistence 
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Same field order and format as GateStone, so saves of either class hold the same four
		// values.
		id = is.readInt();
		gateActivated = is.readBoolean();
		pos.load(is);
		spid.load(is);
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(id);
		os.writeBoolean(gateActivated);
		pos.store(os);
		spid.store(os);
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// do nothing
		
	}


	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
		if (!init) {
			coldModel = AssetManager.getModel(gs, "coldGateStone");
			activeModel = AssetManager.getModel(gs, "activeGateStone");
			init = true;
		}
		

		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;	
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;
		
		
		// Same choice of model as the parent; only the extra 0.3f argument passed to Model.draw
		// differs.
		if (!gateActivated) {
			coldModel.draw(gs, location, rotation, 0.3f);
		} else {
			activeModel.draw(gs, location, rotation, 0.3f);
		}
		
	}
	
	@Override
	public int getContextAction() {
		if (!gateActivated) {
			return ContextActions.GATESTONE_COLD;
		}
		return ContextActions.GATESTONE_ACTIVE;
	}


}
