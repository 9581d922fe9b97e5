/*
 * WhiteFang holds one implementation and calls move once per processed scan.
 */
package dorrirex;

import robocode.AdvancedRobot;

/*
 * A way of moving the robot, called once per turn
 */
public interface MovingStrategy {
	void move(AdvancedRobot Wolf);
}
