/*
 * Computes orbit headings around a point from our latest recorded position, turning the
 * perpendicular heading step by step until a probe ahead clears the walls. The back heading uses
 * the mirrored orbit plus PI, because driving backwards travels opposite to the way the robot
 * faces.
 */
package dorrirex;

/*
 * Headings that circle the orbit point without running into a wall
 */
public class WallSmoothing {
	//How far ahead a heading must stay inside the walls
	static final double STICK = 120;

	/*
	 * getMovingAngleAhead - the heading to drive forwards, perpendicular to the orbit point
	 */
	public static double getMovingAngleAhead(double orbitX, double orbitY){
		return smooth(orbitX, orbitY, 1);
	}

	/*
	 * getMovingAngleBack - the heading to face while driving backwards the other way round
	 */
	public static double getMovingAngleBack(double orbitX, double orbitY){
		// Facing PI away from the smoothed travel makes a negative setAhead go the smoothed way.
		return smooth(orbitX, orbitY, -1) + Math.PI;
	}

	/*
	 * smooth - the direction of travel, turned towards the orbit point until a point STICK along it
	 * stays 18 inside every wall
	 */
	private static double smooth(double orbitX, double orbitY, int direction){
		// Reads the newest entries, so myX and myY must hold at least one.
		double x = WhiteFang.myX.get(WhiteFang.myX.size()-1);
		double y = WhiteFang.myY.get(WhiteFang.myY.size()-1);
		// direction 1 circles clockwise; us at (100,300) and the point at (400,300) give bearing
		// PI/2 plus PI/2 = PI, due south.
		double angle = Tools.getAngle(x, y, orbitX, orbitY) + direction * Math.PI/2;

		while(Tools.getDistanceToWall(x + Math.sin(angle)*STICK, y + Math.cos(angle)*STICK) < 18){
			// For either direction this turns the heading back towards the orbit point by 0.05
			// radians.
			angle -= direction * 0.05;
		}
		return angle;
	}
}
