/*
 * Moves the robot on an orbit around the enemy and chooses forward or backward by matching its own
 * recent movement against its history. Each move() call detects an enemy shot from an energy drop
 * and finds the soonest incoming EnemyBullet. It also appends the current direction to asb, with a
 * use count in useTime. When the soonest arrival time rises, or falls below half its high mark,
 * getASB() returns the direction stored at the best-matching past tick, and repeated reuse flips
 * that stored direction.
 */
package dorrirex;

import java.util.ArrayList;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public class LightningSpeed implements MovingStrategy  
{
	public static int usingIndex = 3;
	public final static int Max_Use = 4;
	public static ArrayList<Integer> asb = new ArrayList<Integer>();
	public static ArrayList<Integer> useTime = new ArrayList<Integer>();

	public static int moveDirection = 1; //1 is forward, -1 is backwards
	
	public static double oldLowestTime = 0; 
	public static double highestLowestTime = 0;

	@Override
	public void move(AdvancedRobot Wolf) {
		double orbitX;
		double orbitY;

		int currentIndex = WhiteFang.enemyEnergy.size() -1;
		
		//Bullet Detecting Part
	    double firePower = WhiteFang.enemyEnergy.get(currentIndex-1)-WhiteFang.enemyEnergy.get(currentIndex);
	    // An energy drop between 0.1 and 3 is read as a shot of that power; smaller or larger
	    // drops are ignored.
	    if(firePower >= 0.1 && firePower <= 3){
	    	EnemyBullet eb = new EnemyBullet(firePower);
	    	eb.appear();
	    }

		orbitX = WhiteFang.enemyX.get(WhiteFang.enemyX.size()-1);
        orbitY = WhiteFang.enemyY.get(WhiteFang.enemyY.size()-1);
        
        //Find the incoming bullet that is going to hit the soonest
        double lowestTime = Double.POSITIVE_INFINITY;

		// With no recorded enemy bullets, lowestTime stays at positive infinity.
		for(EnemyBullet dl: WhiteFang.recorderE){
			if(dl.timeLeft < lowestTime){
				lowestTime = dl.timeLeft;
			}
		}

        asb.add(moveDirection);
        useTime.add(1);
    	// && binds before ||, so a new choice is made when the arrival time rises after turn 0 or
    	// drops below half of highestLowestTime. With no bullets, lowestTime is infinite, and the
    	// first test holds whenever the previous value was finite.
    	if(oldLowestTime < lowestTime && WhiteFang.turn != 0 || lowestTime < highestLowestTime / 2){
    		
    		moveDirection = getASB();
    		highestLowestTime = lowestTime;
    	}
        
        Wolf.setAhead(20 * moveDirection);
        
        double moveAngle = WallSmoothing.getMovingAngleAhead(orbitX, orbitY);

        if (moveDirection == -1)
        	moveAngle = WallSmoothing.getMovingAngleBack(orbitX, orbitY);
        
        Wolf.setTurnRightRadians(Utils.normalRelativeAngle(moveAngle - WhiteFang.myHeading.get(WhiteFang.myHeading.size()-1)));
        
        //Setting up for next turn
        oldLowestTime = lowestTime;
	}
	
	public static int getASB(){

            double currentVelocitySygn1;
            double currentVelocitySygn2;
            double currentVelocitySygn3;
            
            double currentHeadingChangeSygn1;
            double currentHeadingChangeSygn2;
            double currentHeadingChangeSygn3;
            
            double currentDistance;

            // size indexes myVelocity, myHeading and distance, so these lists must stay aligned
            // with asb, and the reads back to size-4 need at least five entries.
            int size = asb.size() -1;
            
             currentVelocitySygn1 = WhiteFang.myVelocity.get(size-1);
             currentVelocitySygn2 = WhiteFang.myVelocity.get(size-2);
             currentVelocitySygn3 = WhiteFang.myVelocity.get(size-3);

             currentHeadingChangeSygn1 = (WhiteFang.myHeading.get(size-1) - WhiteFang.myHeading.get(size-2));
             currentHeadingChangeSygn2 = (WhiteFang.myHeading.get(size-2) - WhiteFang.myHeading.get(size-3));
             currentHeadingChangeSygn3 = (WhiteFang.myHeading.get(size-3) - WhiteFang.myHeading.get(size-4));
 
             currentDistance = WhiteFang.distanceToEnemy;

     		int smallestDifferenceIndex = 0;
     		double smallestDifference = Double.POSITIVE_INFINITY;
  
             // Starts at 6 so that i-3 stays in range. If size ≤ 6 the loop is skipped and usingIndex
             // becomes 0.
             for(int i = 6; i < size; i++){ // i is the starting point to the box
            	 
             	
                 double difference =	1*Math.abs(currentVelocitySygn1 - WhiteFang.myVelocity.get(i)) + 
                 				1*Math.abs(currentVelocitySygn2 - WhiteFang.myVelocity.get(i-1)) + 
                 				1*Math.abs(currentVelocitySygn3 - WhiteFang.myVelocity.get(i-2)) +
                 				1*Math.abs(currentHeadingChangeSygn1 - (WhiteFang.myHeading.get(i) - WhiteFang.myHeading.get(i-1))) +
                 				1*Math.abs(currentHeadingChangeSygn2 - (WhiteFang.myHeading.get(i-1) - WhiteFang.myHeading.get(i-2))) +
                 				1*Math.abs(currentHeadingChangeSygn3 - (WhiteFang.myHeading.get(i-2) - WhiteFang.myHeading.get(i-3))) +
                 				1*Math.abs(currentDistance - WhiteFang.distance.get(i));

     			
     			if(difference < smallestDifference){
     				smallestDifference = difference;
     				smallestDifferenceIndex = i;
     			}
             }
		usingIndex = smallestDifferenceIndex;
		// Rounds down to a multiple of 6; for example, a best match at 15 becomes 12.
		usingIndex -= usingIndex%6;
		
		int returnInteger = asb.get(usingIndex);
		// Each entry starts at 1, so with Max_Use 4 the third pick raises it to 4 and flips the
		// stored direction. The value returned is the one read before the flip.
		useTime.set(usingIndex, useTime.get(usingIndex)+1);
		
		//Flip the stored direction after every Max_Use uses
		if(useTime.get(usingIndex)%Max_Use == 0){
			asb.set(usingIndex, asb.get(usingIndex)*-1);
		}
		
		return returnInteger;

	}

	/**
	 * Each int is widened to double before comparing, so contains(new int[]{1,2}, 2.0) is true and
	 * 2.5 matches nothing.
	 */
	public static boolean contains(int[] list, double value) {
		for(int i = 0; i< list.length; i++){
			if(list[i] == value){
				return true;
			}	
		}
		return false;
	}


}
