/*
 * Reuses StorageChest behaviour, changing only its model name and display label.
 */
package com.qualavan.rofgame.ai.special;

public class StorageChestMagic extends StorageChest
{	
	public StorageChestMagic() {
		modelName = "magicChest";
		displayName = "MAGIC CHEST";
	}

}
