/*
 * Talk entry titled MEET THE PROFESSOR with speech id "professor greeting".
 */
package com.qualavan.rofgame.quests;

public class ProfessorGreeting extends BasicTalk {

	public ProfessorGreeting() {
		title = "MEET THE PROFESSOR";
		speechId = "professor greeting";
	}

}
