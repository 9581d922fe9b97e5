/*
 * Checks LightningSpeed with RobotState histories and a mocked robot: which enemy energy drops
 * become tracked shots, the drive distance and turn taken from WallSmoothing, and how getASB
 * alternates stored directions. Each test starts from one recorded turn with the enemy at 100
 * energy.
 */
package dorrirex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import robocode.AdvancedRobot;
import robocode.util.Utils;

class LightningSpeedTest {
	AdvancedRobot robot = mock(AdvancedRobot.class);

	@BeforeEach
	void setUp() throws Exception {
		RobotState.reset();
		RobotState.turn(100, 300, 400, 300, 0, 100);
	}

	@Test
	void tracksEnemyShotsOnlyForEnergyDropsFromTenthToThree(){
		// A drop of 2 reads as a power 2 shot: speed 20 - 6 = 14 over 300 gives 300/14 turns.
		RobotState.turn(100, 300, 400, 300, 0, 98);
		new LightningSpeed().move(robot);
		assertEquals(1, WhiteFang.recorderE.size());
		assertEquals(300 / 14.0, WhiteFang.recorderE.get(0).timeLeft, 1e-9);

		// Drops of 0.05 and 3.95 fall outside 0.1 to 3, so no shot is added.
		for(double energy: new double[]{97.95, 94}){
			RobotState.turn(100, 300, 400, 300, 0, energy);
			new LightningSpeed().move(robot);
		}
		assertEquals(1, WhiteFang.recorderE.size());
	}

	@Test
	void movesTwentyAlongWallSmoothingsHeadingBackwardsWhenDirectionIsMinusOne(){
		RobotState.turn(100, 100, 400, 300, 0, 100);
		new LightningSpeed().move(robot);
		verify(robot).setAhead(20);
		verify(robot).setTurnRightRadians(Utils.normalRelativeAngle(WallSmoothing.getMovingAngleAhead(400, 300)));

		// Only the sign changes between the two calls: 20 becomes -20 and the turn switches to the
		// back heading.
		LightningSpeed.moveDirection = -1;
		RobotState.turn(100, 100, 400, 300, 0, 100);
		new LightningSpeed().move(robot);
		verify(robot).setAhead(-20);
		verify(robot).setTurnRightRadians(Utils.normalRelativeAngle(WallSmoothing.getMovingAngleBack(400, 300)));
	}

	@Test
	void getASBFlipsTheStoredDirectionAfterEveryMaxUseUses(){
		for(int i = 0; i < 5; i++){
			RobotState.turn(100, 300, 400, 300, 0, 100);
			// Five stored entries, each with direction 1 and use count 1.
			LightningSpeed.asb.add(1);
			LightningSpeed.useTime.add(1);
		}
		int[] directions = new int[8];
		for(int i = 0; i < 8; i++){
			directions[i] = LightningSpeed.getASB();
		}
		// Eight calls give three 1s, four -1s, then 1 again.
		assertArrayEquals(new int[]{1, 1, 1, -1, -1, -1, -1, 1}, directions);
	}
}
