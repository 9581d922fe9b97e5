/*
 * Derives each shot's power from the shared enemy distance and our energy, clamped between 0.1 and
 * 3.
 */
package dorrirex;

import robocode.AdvancedRobot;

public class CalculateFirePower {

	/*
	 * calculateFirePower(Wolf) - The power of the next shot, lower when the enemy is far or our energy is low
	 * Wolf - the robot that fires
	 */
	public static double calculateFirePower(AdvancedRobot Wolf){
		// At 300 away with 100 energy this is min(1.67, 10) = 1.67; at distance 0 the quotient is
		// Infinity, so energy/10 decides.
		return Math.max(0.1, Math.min(3, Math.min(500 / WhiteFang.distanceToEnemy, Wolf.getEnergy() / 10)));
	}
}
