package com.qualavan.rofgame;

/**
 * Lets tests of other packages (the menus) reach the game's package-private state.
 */
public final class GameAccess {

	public static ROFPlayer player(RealmsOfFortune game) { return game.player; }

	public static boolean loaded(RealmsOfFortune game) { return NewGameTest.loaded(game); }

	public static ROFGameEnvironmentHelper env(RealmsOfFortune game) { return game.terrainExplorer.activeEnv; }
}
