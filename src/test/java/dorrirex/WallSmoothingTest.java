/*
 * Puts our recorded position in each corner and the middle of an 800x600 field and checks that
 * both orbit headings keep the STICK probe at least 18 from every wall, then checks the headings
 * where no wall interferes.
 */
package dorrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WallSmoothingTest {

	@Test
	void neverHeadsForAPointNearerThan18ToAWallFromCornersToo() throws Exception {
		RobotState.reset();
		// Corners sit exactly 18 from two walls each.
		double[][] places = {{18, 18}, {18, 582}, {782, 18}, {782, 582}, {100, 300}};
		for(double[] place: places){
			RobotState.turn(place[0], place[1], 400, 300, 0, 100);
			// Driving backwards travels opposite to the heading faced
			double[] travel = {WallSmoothing.getMovingAngleAhead(400, 300), WallSmoothing.getMovingAngleBack(400, 300) + Math.PI};
			for(double angle: travel){
				double x = place[0] + Math.sin(angle) * WallSmoothing.STICK;
				double y = place[1] + Math.cos(angle) * WallSmoothing.STICK;
				assertTrue(Tools.getDistanceToWall(x, y) >= 18);
			}
		}
		// Away from the walls both circle the orbit point: ahead heads south, back faces south to drive north
		assertEquals(Math.PI, WallSmoothing.getMovingAngleAhead(400, 300), 1e-9);
		// Backwards travel here is bearing PI/2 minus PI/2 = 0, north, so the robot faces 0 + PI.
		assertEquals(Math.PI, WallSmoothing.getMovingAngleBack(400, 300), 1e-9);
	}
}
