package com.qualavan.rofgame;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.windows.GameHarness;

/** Places and aims the player the way a person walks up to something and looks at it. */
class Play {

	/**
	 * Objects come from the active environment: the terrain's outdoors, otherwise the dungeon's.
	 */
	static ROFGameEnvironmentHelper env(RealmsOfFortune game) {
		return game.activeZone == RealmsOfFortune.OUTDOOR ? game.terrainExplorer.activeEnv : game.dungeonExplorer.activeEnv;
	}

	/** The nearest live object of the class, or null. */
	static <T> T nearest(RealmsOfFortune game, Class<T> cls) {
		// Distance is 2D, so height is ignored. Dead entities are skipped, but objects that are
		// not entities always count. With the strict < a tie keeps the object found first.
		ROFGameEnvironmentHelper env = env(game);
		T best = null;
		float bestDist = Float.MAX_VALUE;
		for (int i = 0; i < env.getObjectCount(); i++) {
			ActionObject obj = env.getObject(i);
			if (cls.isInstance(obj) && !(obj instanceof Entity && ((Entity) obj).getAIState() == Entity.AI_DEAD)) {
				float d = obj.getPosition().calcDistance2D(game.player.info.pos);
				if (d < bestDist) {
					bestDist = d;
					best = cls.cast(obj);
				}
			}
		}
		return best;
	}

	/**
	 * Unlike nearest, this also counts dead entities.
	 */
	static int count(RealmsOfFortune game, Class<?> cls) {
		ROFGameEnvironmentHelper env = env(game);
		int n = 0;
		for (int i = 0; i < env.getObjectCount(); i++) {
			if (cls.isInstance(env.getObject(i))) n++;
		}
		return n;
	}

	/** Stands the player dist units north of the point, on the ground, and waits for the loading. */
	static void standNear(GameHarness h, RealmsOfFortune game, WorldVector3D at, float dist) throws InterruptedException {
		standNear(h, game, at, 0, dist);
	}

	/**
	 * dx and dy are float units turned into world units. 'at' may be the player's own position,
	 * which makes this a move by (dx, dy) from where he stands.
	 */
	static void standNear(GameHarness h, RealmsOfFortune game, WorldVector3D at, float dx, float dy) throws InterruptedException {
		ROFPlayer player = game.player;
		player.info.pos.setTo(at);
		player.info.pos.wux += World.ftoi(dx);
		player.info.pos.wuy += World.ftoi(dy);
		// Puts him one unit above the ground and drops any velocity left from earlier movement.
		player.info.pos.h = groundHeight(game, player.info.pos) + 1;
		player.info.vel.setTo(0, 0, 0);
		// One frame runs first so the move is seen; settled may still be true from before it.
		h.frame();
		h.frameUntil(() -> settled(game), 3000);
	}

	/** Nothing is loading, not even the terrain that is built a slice a frame. */
	static boolean settled(RealmsOfFortune game) {
		TerrainExplorer te = game.terrainExplorer;
		// In a dungeon the terrain explorer's state is not consulted.
		return !game.showLoadingAnim && !game.doTransition
				&& (game.activeZone == RealmsOfFortune.DUNGEON || (te.state == te.RUNNING && !te.generatingTerrain));
	}

	static float groundHeight(RealmsOfFortune game, WorldVector3D pos) {
		return game.activeZone == RealmsOfFortune.OUTDOOR ? game.world.getHeight(pos.wux, pos.wuy)
				: game.dungeonExplorer.getTerrainHeight(pos.wux, pos.wuy);
	}

	/** Turns and tilts the view onto the point, as the mouse does. */
	static void look(ROFPlayer player, WorldVector3D at) {
		// The spin is atan2(dx, -dy): 0 faces -y and 90 faces +x. The look angle is positive when
		// the point is below the eye; an eye 2 above the point and 2 away gives 45.
		float dx = World.itof(at.wux - player.info.pos.wux);
		float dy = World.itof(at.wuy - player.info.pos.wuy);
		player.info.setSpinAngle((float) Math.toDegrees(Math.atan2(dx, -dy)));
		float eyeH = player.info.pos.h + player.info.eye.z;
		player.info.setLookAngle((float) Math.toDegrees(Math.atan2(eyeH - at.h, Math.sqrt(dx * dx + dy * dy))));
	}

	static void lookAt(ROFPlayer player, Entity ent) {
		WorldVector3D torso = new WorldVector3D();
		ent.getTorsoLocation(torso);
		look(player, torso);
	}

	/**
	 * Walks up to the entity from whichever side it can be seen, dist units away, and looks at it;
	 * false when it is seen from no side.
	 */
	static boolean faceFromNear(GameHarness h, RealmsOfFortune game, Entity ent, float dist) throws InterruptedException {
		// The sides are tried in the order +y, +x, -y, -x. A side counts only if the player
		// targets the entity after four frames.
		float[][] sides = { { 0, dist }, { dist, 0 }, { 0, -dist }, { -dist, 0 } };
		for (float[] side : sides) {
			standNear(h, game, ent.getPosition(), side[0], side[1]);
			lookAt(game.player, ent);
			h.frames(4);
			if (game.player.targetId == ent.getId()) {
				return true;
			}
		}
		return false;
	}

	static String lastMessage(ROFPlayer player) {
		// Gives an empty string when no message has been shown.
		return player.msgQueue.isEmpty() ? "" : player.msgQueue.get(player.msgQueue.size() - 1).text;
	}
}
