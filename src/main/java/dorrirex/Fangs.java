package dorrirex;

import java.awt.Color;
import java.util.ArrayList;

import robocode.AdvancedRobot;
import robocode.util.Utils;

/*
 * Stores the recorded enemy movement (velocity and heading change) together with the clues at fire time.
 * Aims the gun by matching the current clues against the recorded ones.
 */

public class Fangs {

	//Enemy velocity and heading change sequences, recorded by Bullet
	public static ArrayList<ArrayList<Double>> velocity = new ArrayList<ArrayList<Double>>();
	public static ArrayList<ArrayList<Double>> headingChange = new ArrayList<ArrayList<Double>>();
	
	/**
	 * Parallel to velocity and headingChange. Index g means the same recorded bullet across all
	 * four lists.
	 */
	public static ArrayList<Double[][]> clues = new ArrayList<Double[][]>();
	public static ArrayList<String> names = new ArrayList<String>();
	
	/**
	 * Each entry holds {ticks left, x, y, clue index} for one virtual test bullet.
	 */
	private static ArrayList<Integer[]> testerGunData = new ArrayList<Integer[]>();
	
	/**
	 * One score per clue row. AntiBotTuner.setClues picks the top four.
	 */
	public static Double[] gunScoreArray = {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
	
	/*
	 * fire(Wolf)
	 * Main method. Finds the nearest neighbor, and uses it to predict the enemy movement. Also fires the gun.
	 */
	public static void fire(AdvancedRobot Wolf){
		double firePower = CalculateFirePower.calculateFirePower(Wolf);
		// Every real shot is also recorded as a Bullet, so the match data grows with each fire
		// call.
		Bullet myBullet = new Bullet(firePower, Wolf);
		myBullet.appear();
		int currentIndex = WhiteFang.enemyVelocity.size()-1;
		
		//Find nearest neighbour
		double smallestDifference = Double.POSITIVE_INFINITY;
		
		int dataPosition = 0;
		
		for(int g = 0; g < velocity.size(); g++){
			double currentDifference = 0;
			
			// Rows 0 and 1 add six column differences. Rows above 1 add only column 0 and then
			// break. The clues are not normalised, so their scaling in AntiBotTuner sets how much
			// each one weighs.
			for(int j = 0; j < 4; j++){ 
				for(int i = 0; i < 6; i++){
					if(AntiBotTuner.usingClues[j] > 1){
						
						currentDifference += Math.abs(clues.get(g)[AntiBotTuner.usingClues[j]][0] - AntiBotTuner.currentClues[AntiBotTuner.usingClues[j]][0]);
						break;
					}else{
						currentDifference += Math.abs(clues.get(g)[AntiBotTuner.usingClues[j]][i] - AntiBotTuner.currentClues[AntiBotTuner.usingClues[j]][i]);
					}
				}
			}

			if(currentDifference < smallestDifference){
				smallestDifference = currentDifference;
				dataPosition = g;
			}			
		}
		System.out.println(dataPosition);
		//Nearest neighbour found, fire
		int time = 0;
		
		double xPred = WhiteFang.enemyX.get(currentIndex);
		double yPred = WhiteFang.enemyY.get(currentIndex);
		double currentHeading = WhiteFang.enemyHeading.get(currentIndex);
		
		boolean firedBullet = false;
		
		while(!firedBullet){
			time++;
			// A bullet covers (20-3*power)*time. At power 2 that is 14 per tick, so a target 280
			// away is reached at time 20.
			if((20-3*firePower)*time >= Tools.getDistance(WhiteFang.myX.get(currentIndex), WhiteFang.myY.get(currentIndex),xPred,yPred)){	
				
				//If the enemy is likely to fire a shield when I fire
				if(WhiteFang.shieldedBullets/WhiteFang.firedBullets > 0.03 && Tools.getDistance(xPred, yPred, WhiteFang.enemyX.get(currentIndex),WhiteFang.enemyY.get(currentIndex)) < 40){
					xPred-=18 * LightningSpeed.moveDirection;
					yPred-=18 * LightningSpeed.moveDirection;
					firePower = 0.5;
				}
				
				// Runs once per fire() call, so the test-bullet countdown in updateGun advances
				// once per call.
				test(Wolf);
				updateGun();
				
				
				//Actual Gun part, fires the gun
				WhiteFang.efx = (int)xPred;
        		WhiteFang.efy = (int)yPred;
					
        		Wolf.setTurnGunRightRadians(Utils.normalRelativeAngle(Tools.getAngle(
        				WhiteFang.myX.get(currentIndex),WhiteFang.myY.get(currentIndex), 
        				xPred, yPred) - Wolf.getGunHeadingRadians()));
        		
        		firedBullet = true;
        		if(Wolf.getGunHeat() == 0){ //Counts the shot that setFire makes this turn
        			WhiteFang.firedBullets++;
        		}
        		Wolf.setFire(firePower);

			}else{
				// The recorded sequence is replayed cyclically with modulo. Until one is recorded the
				// enemy is taken to stand still. Heading follows the Robocode convention, with x on
				// sin and y on cos. Position uses the heading from before this tick's change.
				if(!velocity.isEmpty()){
					xPred += Math.sin(currentHeading)*velocity.get(dataPosition).get((time-1)%velocity.get(dataPosition).size());
					yPred += Math.cos(currentHeading)*velocity.get(dataPosition).get((time-1)%velocity.get(dataPosition).size());
					currentHeading += headingChange.get(dataPosition).get((time-1)%headingChange.get(dataPosition).size());
				}
				
				// Keeps the prediction 18 from every wall, half the width of a 36-pixel robot.
				if(xPred < 18 || yPred < 18 || xPred > WhiteFang.battleFieldWidth-18 || yPred > WhiteFang.battleFieldHeight - 18){
					xPred = Math.min(Math.max(18,xPred), WhiteFang.battleFieldWidth - 18);
					yPred = Math.min(Math.max(18,yPred), WhiteFang.battleFieldHeight - 18);
				}
			
				// The gun-heat check gates only the markers.
				if(Wolf.getGunHeat() == 0){ //If we can fire this turn
	            	FuturePosition fp = new FuturePosition(
	            			xPred, 
	            			yPred, 
	            			(time),Color.RED);
	                fp.appear();
				}
			}
		}
	}
	
	/*
	 * updateGun()
	 * Counts down the virtual test bullets. When one arrives, the clue it was aimed with
	 * gets points depending on how close it landed to the enemy.
	 * Used by Fangs.fire()
	 */
	
	public static void updateGun(){
		int currentIndex = WhiteFang.enemyX.size()-1;
		
		for(int i = 0; i< testerGunData.size(); i++){
			
			if(testerGunData.get(i)[0] <= 0){
				int index = testerGunData.get(i)[3];
				// The score is 1/(miss distance + 0.001). A miss of 10 adds about 0.1, and an
				// exact hit adds 1000 without dividing by zero.
				gunScoreArray[index] += 1/(Tools.getDistance(testerGunData.get(i)[1], testerGunData.get(i)[2], WhiteFang.enemyX.get(currentIndex), WhiteFang.enemyY.get(currentIndex))+0.001);
				testerGunData.remove(i);
				// Steps back after removal so the element that shifted into slot i is not skipped.
				i--;	
			}else{
				// Only the entries that stay are counted down, each once per call.
				testerGunData.get(i)[0]--;
			}
		}
	}
	
	/*
	 * test(Wolf)
	 * Fires a virtual test bullet for each of the 8 clues, matching on that clue alone
	 * Wolf - AdvancedRobot to get gun information from
	 */
	public static void test(AdvancedRobot Wolf){
		double firePower = CalculateFirePower.calculateFirePower(Wolf);
		int dataPosition = 0;
		int currentIndex = WhiteFang.enemyVelocity.size()-1;
		double currentClue = 0;
		
		double firedX = WhiteFang.enemyX.get(currentIndex);
		double firedY = WhiteFang.enemyY.get(currentIndex);
		
		// Fires one test bullet per clue, matched on that clue alone.
		for(int p = 0; p < 8; p++){
			//Find nearest neighbour
			
			if(p > 1){
				currentClue = AntiBotTuner.currentClues[p][0];			
				double smallestDifference = Double.POSITIVE_INFINITY;
				for(int g = 0; g < velocity.size(); g++){
					
					double currentDifference = Math.abs(currentClue - clues.get(g)[p][0]);
					// Only data recorded against the enemy currently named by WhiteFang.s is a
					// candidate.
					if(currentDifference < smallestDifference && WhiteFang.s.getName().equals(names.get(g))){
						smallestDifference = currentDifference;
						dataPosition = g;
					}			
				}
			} else{
				double smallestDifference = Double.POSITIVE_INFINITY;
				
				for(int g = 0; g < velocity.size(); g++){
					double currentDifference = 0;
					
					for(int i = 0; i < 6; i++){
						currentDifference += Math.abs(AntiBotTuner.currentClues[p][i] - clues.get(g)[p][i]);
					}
		
					if(currentDifference < smallestDifference && WhiteFang.s.getName().equals(names.get(g))){
						smallestDifference = currentDifference;
						dataPosition = g;
					}			
				}
			}

			//Nearest neighbour found, fire
			int time = 0;
			
			double xPred = firedX;
			double yPred = firedY;
			double currentHeading = WhiteFang.enemyHeading.get(currentIndex);
			
			boolean firedBullet = false;
			
			while(!firedBullet){
				time++;
				if((20-3*firePower)*time >= Tools.getDistance(WhiteFang.myX.get(currentIndex), WhiteFang.myY.get(currentIndex),xPred,yPred)){
						firedBullet = true;
						
						// time is the flight length in ticks. updateGun counts it down and scores
						// the entry at zero. The coordinates are truncated to int.
						Integer[] data = {time,(int)xPred,(int)yPred,p};
						
						testerGunData.add(data);
					
				}else{
					
					if(!velocity.isEmpty()){ //Stands still until a sequence is recorded, as in fire()
						xPred += Math.sin(currentHeading)*velocity.get(dataPosition).get((time-1)%velocity.get(dataPosition).size());
						yPred += Math.cos(currentHeading)*velocity.get(dataPosition).get((time-1)%velocity.get(dataPosition).size());
	
					
					
						currentHeading += headingChange.get(dataPosition).get((time-1)%headingChange.get(dataPosition).size());
					}
					
					
					if(xPred < 18 || yPred < 18 || xPred > WhiteFang.battleFieldWidth-18 || yPred > WhiteFang.battleFieldHeight - 18){
						xPred = Math.min(Math.max(18,xPred), WhiteFang.battleFieldWidth - 18);
						yPred = Math.min(Math.max(18,yPred), WhiteFang.battleFieldHeight - 18);
					}
				
				
				//Draw the predicted positions
				if(Wolf.getGunHeat() == 0){
					
		            	FuturePosition fp = new FuturePosition(
		            			xPred, 
		            			yPred, 
		            			(time),new Color(0, 0, 255,50));
		                fp.appear();
				}
				}
			}
		}
		
	}

}
