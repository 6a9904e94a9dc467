/*
 * Talk entry whose title EPILOGUE and speech id "epilogue" are set as inherited fields.
 */
package com.qualavan.rofgame.quests;

public class Epilogue extends BasicTalk {

	public Epilogue() {
		title = "EPILOGUE";
		speechId = "epilogue";
	}

}
