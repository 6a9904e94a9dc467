/*
 * Talk entry titled PROFESSOR'S ADVICE with speech id "professor advice".
 */
package com.qualavan.rofgame.quests;

public class ProfessorAdvice extends BasicTalk {

	public ProfessorAdvice() {
		title = "PROFESSOR'S ADVICE";
		speechId = "professor advice";
	}

}
