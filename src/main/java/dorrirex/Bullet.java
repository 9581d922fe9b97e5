/*
 * Models a fired shot as a virtual wave that records the enemy's movement until it would arrive,
 * then files that movement in Fangs for nearest-neighbour matching, together with the clues taken
 * at fire time. The constructor snapshots the clues and appear() queues the wave. move() runs each
 * tick, and on arrival hit() queues its removal.
 */
package dorrirex;

import java.util.ArrayList;

import robocode.AdvancedRobot;

public class Bullet {
	
	Double[][] clues = new Double[8][6];
	
	ArrayList<Double> headingChangeList = new ArrayList<Double>();
	ArrayList<Double> velocityList = new ArrayList<Double>();
	double moveAmount;
	double timeLeft = 0;
	double speed;
	
	/**
	 * Needs at least seven enemy headings, since the heading-change clue reads back to
	 * currentIndex-6.
	 */
	public Bullet(double firePower, AdvancedRobot Wolf) {
		int currentIndex = WhiteFang.enemyVelocity.size()-1;
		speed = 20 - 3 * firePower;
		
		moveAmount = speed;
		
		for(int i = 0; i < 6; i++){
			clues[0][i] = 75 * (WhiteFang.enemyVelocity.get(currentIndex-i)+8); //Velocity
			clues[1][i] = 1200 * (WhiteFang.enemyHeading.get(currentIndex-i)-WhiteFang.enemyHeading.get(currentIndex-i-1)) / (10-0.75 * Math.abs(WhiteFang.enemyVelocity.get(currentIndex))); //Heading Change
		}
		
		clues[2][0] = WhiteFang.distanceToEnemy; //Enemy Distance
		clues[3][0] = WhiteFang.tsdc * 5.0;      //Time since reversal
		clues[4][0] = WhiteFang.distanceToEnemy / (20-3*CalculateFirePower.calculateFirePower(Wolf)); //Time until bullet hit (assuming it was shot)
		clues[5][0] = 1.5*Tools.getDistanceToWall(WhiteFang.enemyX.get(currentIndex),WhiteFang.enemyY.get(currentIndex)); //Distance to wall
        clues[6][0] = 120 * WhiteFang.enemyEnergy.get(currentIndex); //Enemy Energy
        clues[7][0] = Math.signum(WhiteFang.enemyVelocity.get(currentIndex)); //Enemy Moving Direction

	}

	public void appear(){
		WhiteFang.toAdd.add(this);
	}
	
	public void hit(){
			WhiteFang.toRemove.add(this);
	}
	
	public void move(){
		// The enemy lists are indexed with the size of myVelocity, so both histories must be the
		// same length.
		int currentIndex = WhiteFang.myVelocity.size()-1;
        // Grows before the check, so with firePower 2 (speed 14) the first call compares the
        // distance against 28.
        moveAmount += speed;
        headingChangeList.add(WhiteFang.enemyHeading.get(currentIndex)-WhiteFang.enemyHeading.get(currentIndex-1));
        velocityList.add(WhiteFang.enemyVelocity.get(currentIndex));
        if (Tools.getDistance(
        		WhiteFang.myX.get(currentIndex), 
        		WhiteFang.myY.get(currentIndex), 
        		WhiteFang.enemyX.get(currentIndex), 
        		WhiteFang.enemyY.get(currentIndex)) 
        <= moveAmount){
        	Fangs.headingChange.add(headingChangeList);
        	Fangs.velocity.add(velocityList);
        	
        	Fangs.clues.add(clues);
        	
        	Fangs.names.add(WhiteFang.s.getName());
        	hit();
        }	
	}
}
