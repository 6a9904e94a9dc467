package com.qualavan.rofgame;

/**
 * Lets tests of other packages (the menus) reach the game's package-private state.
 */
public final class GameAccess {

	public static ROFPlayer player(RealmsOfFortune game) { return game.player; }

	public static boolean loaded(RealmsOfFortune game) { return NewGameTest.loaded(game); }

	/**
	 * This is only the outdoor explorer's environment.
	 */
	public static ROFGameEnvironmentHelper env(RealmsOfFortune game) { return game.terrainExplorer.activeEnv; }

	/** The id of what the player looks at, which a right click acts on. */
	public static int targetId(RealmsOfFortune game) { return game.player.targetId; }

	/** Teleports the player (as a gatestone does) 3 units beside the creature. */
	public static void standBeside(RealmsOfFortune game, com.qualavan.engine3d.Creature c, float dx, float dy) {
		com.qualavan.engine3d.WorldVector3D dest = new com.qualavan.engine3d.WorldVector3D();
		dest.setTo(c.getPosition());
		// The offsets are converted and added to the creature's world position.
		dest.wux += World.ftoi(dx);
		dest.wuy += World.ftoi(dy);
		// The destination is one unit above the ground there.
		dest.h = game.world.getHeight(dest.wux, dest.wuy) + 1;
		game.player.gatestoneTeleport(dest);
	}
}
