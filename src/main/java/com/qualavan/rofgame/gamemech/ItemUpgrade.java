package com.qualavan.rofgame.gamemech;

/**
 * An upgrade an item offers: its menu name, its price and the id the item applies it by.
 */
public class ItemUpgrade {
	public String name;
	public int price;
	public int id;

	/**
	 * Keeps the three values as given; none of them is checked.
	 */
	public ItemUpgrade(String name, int price, int id) {
		this.name = name;
		this.price = price;
		this.id = id;
	}
}
