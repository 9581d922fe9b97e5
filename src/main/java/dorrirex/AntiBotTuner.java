package dorrirex;

import robocode.AdvancedRobot;

public class AntiBotTuner {
	public static int[] usingClues = {0,1,2,3};
	
	/**
	 * Eight clue rows. Rows 0 and 1 fill all six columns with the last six ticks. Rows 2 to 7 use
	 * column 0 only, and their other columns stay null.
	 */
	public static Double[][] currentClues = new Double[8][6]; //AB clues

	/*
	 * updateClues(Wolf) - Records the current AB clues of the enemy
	 * Wolf - the robot used to calculate the fire power
	 */
	public static void updateClues(AdvancedRobot Wolf){
		// The history must hold at least 7 headings and 6 velocities, because the loop reads back
		// to currentIndex-6.
		int currentIndex = WhiteFang.enemyVelocity.size()-1;
		
		for(int i = 0; i < 6; i++){
			// Adding 8 shifts velocity from -8..8 to 0..16, so the clue spans 0..1200. For
			// example, velocity -8 gives 0 and velocity 4 gives 900.
			currentClues[0][i] = 75 * (WhiteFang.enemyVelocity.get(currentIndex-i)+8); //Velocity
			// The divisor uses the current velocity for all six ticks. It stays between 4 (at |v|
			// = 8) and 10 (at v = 0), so it is never zero.
			currentClues[1][i] = 1200 * (WhiteFang.enemyHeading.get(currentIndex-i)-WhiteFang.enemyHeading.get(currentIndex-i-1)) / (10-0.75 * Math.abs(WhiteFang.enemyVelocity.get(currentIndex))); //Heading Change
		}
		
		currentClues[2][0] = WhiteFang.distanceToEnemy; //Enemy Distance
        currentClues[3][0] = WhiteFang.tsdc * 5.0;      //Time since reversal
        currentClues[4][0] = WhiteFang.distanceToEnemy / (20-3*CalculateFirePower.calculateFirePower(Wolf)); //Time until bullet hit (assuming it was shot)
        currentClues[5][0] = 1.5*Tools.getDistanceToWall(WhiteFang.enemyX.get(currentIndex),WhiteFang.enemyY.get(currentIndex)); //Distance to wall
        currentClues[6][0] = 120 * WhiteFang.enemyEnergy.get(currentIndex); //Enemy Energy
        currentClues[7][0] = Math.signum(WhiteFang.enemyVelocity.get(currentIndex)); //Enemy Moving Direction

	}
	
	/*
	 * setClues() - Picks the four clues with the highest gun scores
	 */
	public static void setClues(){
		// Works on a copy, so masking picked entries leaves the stored scores untouched.
		Double[] copy = Fangs.gunScoreArray.clone();
		double highestValue = Double.NEGATIVE_INFINITY;
		int bestIndex = 0;
		
		for(int n = 0; n < 4; n++){
			highestValue = Double.NEGATIVE_INFINITY;
			for(int i = 0; i< copy.length; i++){
				
				if(copy[i] > highestValue){
					highestValue = copy[i];
					bestIndex = i;
				}
			}
			
			usingClues[n] = bestIndex;
			// Masking the winner makes the next pass pick a different clue. Strict > gives ties to
			// the lower index.
			copy[bestIndex] = Double.NEGATIVE_INFINITY;
		}
	}
}
