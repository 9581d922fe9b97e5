/*
 * Geometry in Robocode's frame, where 0 radians is north and angles grow clockwise.
 */
package dorrirex;

/*
 * Geometry helpers on the battlefield
 */
public class Tools {

	public static double getDistance(double x1, double y1, double x2, double y2){
		return Math.hypot(x2-x1, y2-y1);
	}

	/*
	 * getAngle - the absolute bearing from (x1,y1) to (x2,y2) in radians, with x on sin and y on cos
	 */
	public static double getAngle(double x1, double y1, double x2, double y2){
		// Taking atan2(dx, dy) rather than (dy, dx) gives a compass bearing: due east is PI/2, due
		// south is PI.
		return Math.atan2(x2-x1, y2-y1);
	}

	/*
	 * getDistanceToWall - the distance to the nearest wall, negative outside the battlefield
	 */
	public static double getDistanceToWall(double x, double y){
		// Reads the field size stored in WhiteFang, so run must set it before any call.
		return Math.min(Math.min(x, WhiteFang.battleFieldWidth-x), Math.min(y, WhiteFang.battleFieldHeight-y));
	}
}
