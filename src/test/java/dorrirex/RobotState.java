/*
 * Lets tests drive the robot's static state without a battle. reset empties every shared list and
 * counter, fixes an 800x600 field and a default scan, and turn appends one value to each history
 * in the order WhiteFang records them. testerGunData reaches Fangs's list of that name by
 * reflection.
 */
package dorrirex;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import robocode.ScannedRobotEvent;

/*
 * Test helper: empties the robot's static state on an 800x600 field and records turns of history
 */
class RobotState {

	/**
	 * Must run before each test, since all this state is static and outlives it.
	 */
	static void reset() throws Exception {
		for(ArrayList<Double> list: allHistories()){
			list.clear();
		}
		Fangs.velocity.clear();
		Fangs.headingChange.clear();
		Fangs.clues.clear();
		Fangs.names.clear();
		testerGunData().clear();
		Arrays.fill(Fangs.gunScoreArray, 0.0);
		WhiteFang.recorderE.clear();
		WhiteFang.futurePositions.clear();
		WhiteFang.shieldedBullets = 0;
		WhiteFang.firedBullets = 0;
		WhiteFang.turn = 0;
		WhiteFang.battleFieldWidth = 800;
		WhiteFang.battleFieldHeight = 600;
		// An enemy named "enemy" with 100 energy, dead ahead 300 away, heading north and standing
		// still.
		WhiteFang.s = new ScannedRobotEvent("enemy", 100, 0, 300, 0, 0, false);
		LightningSpeed.asb.clear();
		LightningSpeed.useTime.clear();
		LightningSpeed.moveDirection = 1;
		LightningSpeed.oldLowestTime = 0;
		LightningSpeed.highestLowestTime = 0;
	}

	/*
	 * turn - records one turn: we stand at (myX, myY) heading north, the enemy heads north at enemyVelocity
	 */
	static void turn(double myX, double myY, double enemyX, double enemyY, double enemyVelocity, double enemyEnergy){
		// Also sets distanceToEnemy, which CalculateFirePower and EnemyBullet read instead of the
		// histories.
		WhiteFang.distanceToEnemy = Tools.getDistance(myX, myY, enemyX, enemyY);
		// Order must match allHistories; enemy heading, our velocity and our heading are always 0.
		double[] values = {enemyVelocity, 0, enemyX, enemyY, enemyEnergy, 0, 0, myX, myY, WhiteFang.distanceToEnemy};
		List<ArrayList<Double>> histories = allHistories();
		for(int i = 0; i < values.length; i++){
			histories.get(i).add(values[i]);
		}
	}

	static List<ArrayList<Double>> allHistories(){
		// List.of is immutable, but the lists inside it stay mutable for clear and add.
		return List.of(WhiteFang.enemyVelocity, WhiteFang.enemyHeading, WhiteFang.enemyX, WhiteFang.enemyY, WhiteFang.enemyEnergy,
				WhiteFang.myVelocity, WhiteFang.myHeading, WhiteFang.myX, WhiteFang.myY, WhiteFang.distance);
	}

	@SuppressWarnings("unchecked")
	static ArrayList<Integer[]> testerGunData() throws Exception {
		// Throws if Fangs has no such field; setAccessible lifts access checks, and get(null)
		// works because the field is static.
		Field field = Fangs.class.getDeclaredField("testerGunData");
		field.setAccessible(true);
		return (ArrayList<Integer[]>) field.get(null);
	}
}
