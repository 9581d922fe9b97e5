/*
 * Drives Fangs and AntiBotTuner through the static histories that RobotState writes, with a mocked
 * robot at 100 energy. One bullet is replayed until Fangs holds a movement record, then the aim
 * point, gun turn, power, clue scoring and clue choice are checked. All state is static, so setUp
 * resets it before every test.
 */
package dorrirex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import robocode.AdvancedRobot;

class FangsTest {
	/**
	 * Unstubbed Mockito getters return 0, so only getEnergy needs a value.
	 */
	AdvancedRobot robot = mock(AdvancedRobot.class);

	@BeforeEach
	void setUp() throws Exception {
		RobotState.reset();
		when(robot.getEnergy()).thenReturn(100.0);
	}

	/*
	 * Seven turns of history with us at (100,300) and the enemy 300 away at (400,300), then one Bullet
	 * recorded through its flight. Power is 500/300, so bullets fly at 15.
	 */
	void recordEnemyMoving(double enemyVelocity){
		// Seven turns, the depth WhiteFang waits for before calling these.
		for(int i = 0; i < 7; i++){
			RobotState.turn(100, 300, 400, 300, enemyVelocity, 100);
		}
		AntiBotTuner.updateClues(robot);
		Bullet recorded = new Bullet(CalculateFirePower.calculateFirePower(robot), robot);
		// Steps the bullet until Fangs has its first velocity record.
		while(Fangs.velocity.isEmpty()){
			recorded.move();
		}
	}

	@Test
	void fireAimsWhereTheRecordedMovementLeads(){
		recordEnemyMoving(8);
		Fangs.fire(robot);

		// Replaying 8 north per turn, a bullet at 15 meets the enemy at time 24, 23 steps on: (400, 484).
		assertEquals(400, WhiteFang.efx);
		assertEquals(484, WhiteFang.efy);
		ArgumentCaptor<Double> gunTurn = ArgumentCaptor.forClass(Double.class);
		verify(robot).setTurnGunRightRadians(gunTurn.capture());
		// The expected turn is the bearing atan2(dx 300, dy 184) from (100,300) to the aim point,
		// the mock's gun heading being 0.
		assertEquals(Math.atan2(300, 184), gunTurn.getValue(), 1e-9);
		// 500/300 ≈ 1.67 is below 3 and below energy/10 = 10, so the distance term sets the power.
		verify(robot).setFire(500 / 300.0);
	}

	@Test
	void fireBeforeAnyRecordedMovementAimsWhereTheEnemyStands(){
		for(int i = 0; i < 7; i++){
			RobotState.turn(100, 300, 400, 300, 8, 100);
		}
		AntiBotTuner.updateClues(robot);
		Fangs.fire(robot);

		// With nothing recorded to replay, the aim point is the enemy's current position.
		assertEquals(400, WhiteFang.efx);
		assertEquals(300, WhiteFang.efy);
		verify(robot).setFire(500 / 300.0);
	}

	@Test
	void fireAtAShieldingEnemyUsesPowerHalf(){
		recordEnemyMoving(0);
		WhiteFang.shieldedBullets = 5;
		WhiteFang.firedBullets = 10;
		Fangs.fire(robot);
		// Half of the fired bullets were shielded, and the expected power is 0.5 rather than the
		// 1.67 from the distance.
		verify(robot).setFire(0.5);
	}

	@Test
	void testBulletNearerTheEnemyScoresItsClueHigherAndSetCluesPicksIt() throws Exception {
		for(int i = 0; i < 7; i++){
			RobotState.turn(100, 300, 400, 300, 0, 100);
		}
		// Recorded 0 stands still and matches every clue but 5; recorded 1 moves north and matches clue 5.
		record(0, 0);
		record(8, 100);
		// Swapping element [5][0] leaves clue 5 as the only one on which the moving record equals
		// the zeroed current clues.
		Fangs.clues.get(0)[5][0] = 100.0;
		Fangs.clues.get(1)[5][0] = 0.0;
		for(Double[] row: AntiBotTuner.currentClues){
			Arrays.fill(row, 0.0);
		}

		// Test bullets are fired, the enemy is then placed where the moving record leads,
		// (400,484), and 30 updates let every test bullet come due and be scored.
		Fangs.test(robot);
		RobotState.turn(100, 300, 400, 484, 8, 100);
		for(int i = 0; i < 30; i++){
			Fangs.updateGun();
		}

		assertTrue(RobotState.testerGunData().isEmpty());
		for(int p = 0; p < 8; p++){
			// Clue 5 must beat every other clue more than a hundredfold.
			assertTrue(p == 5 || Fangs.gunScoreArray[5] > 100 * Fangs.gunScoreArray[p]);
		}
		AntiBotTuner.setClues();
		// setClues puts the best-scoring clue first.
		assertEquals(5, AntiBotTuner.usingClues[0]);
	}

	/**
	 * Appends one fake movement record: one turn of the given velocity, zero heading change, and
	 * every one of the 8×6 clue values set to clue.
	 */
	void record(double velocity, double clue){
		Double[][] clues = new Double[8][6];
		for(Double[] row: clues){
			Arrays.fill(row, clue);
		}
		Fangs.velocity.add(new ArrayList<Double>(List.of(velocity)));
		Fangs.headingChange.add(new ArrayList<Double>(List.of(0.0)));
		Fangs.clues.add(clues);
		Fangs.names.add("enemy");
	}

	@Test
	void updateGunCountsEachTestBulletDownOnceAndScoresArrivalsInARow() throws Exception {
		RobotState.turn(100, 300, 400, 300, 0, 100);
		List<Integer[]> data = RobotState.testerGunData();
		// Rows are read here as {turns left, aim x, aim y, clue}: the first two are due now, the
		// third has two turns left.
		data.add(new Integer[]{0, 400, 300, 0});
		data.add(new Integer[]{0, 400, 310, 1});
		data.add(new Integer[]{2, 400, 300, 2});

		Fangs.updateGun();

		// Due rows are dropped and the remaining one counted down from 2 to 1.
		assertEquals(1, data.size());
		assertEquals(1, data.get(0)[0]);
		// A hit on the enemy's exact spot scores 1000 and one 10 off scores 0.1, so the score
		// falls steeply with miss distance; a row not yet due adds nothing.
		assertEquals(1000, Fangs.gunScoreArray[0], 1e-3);
		assertEquals(0.1, Fangs.gunScoreArray[1], 1e-3);
		assertEquals(0, Fangs.gunScoreArray[2]);
	}

	@Test
	void setCluesPicksFourDifferentCluesTiesToTheLowerIndex(){
		// The top four scores, 5, 5, 3 and 3, sit at indices 1, 2, 4 and 5; 1.0, 2.0 and the two
		// zeros are left out.
		Double[] scores = {1.0, 5.0, 5.0, 0.0, 3.0, 3.0, 0.0, 2.0};
		System.arraycopy(scores, 0, Fangs.gunScoreArray, 0, 8);
		AntiBotTuner.setClues();
		assertArrayEquals(new int[]{1, 2, 4, 5}, AntiBotTuner.usingClues);
	}
}
