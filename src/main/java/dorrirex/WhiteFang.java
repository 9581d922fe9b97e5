/*
 * Each scan appends one sample to every history, locks the radar and tracks enemy reversals; from
 * the seventh sample on it calls AntiBotTuner.updateClues, Fangs.fire and AntiBotTuner.setClues in
 * that order. It then steps the simulated bullets, counts down enemy shots and painted points, and
 * moves. The statics are shared with the other classes; run clears only the in-flight lists, so
 * the histories keep growing over the whole battle.
 */
package dorrirex;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import robocode.AdvancedRobot;
import robocode.BulletHitBulletEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/*
 * The robot. Records one entry of each history per turn, then aims with Fangs, tunes the gun with
 * AntiBotTuner and moves with LightningSpeed. The statics stay across the rounds of a battle.
 */
public class WhiteFang extends AdvancedRobot {

	//Histories, one entry each per turn. Headings in radians.
	public static ArrayList<Double> enemyVelocity = new ArrayList<Double>();
	public static ArrayList<Double> enemyHeading = new ArrayList<Double>();
	public static ArrayList<Double> enemyX = new ArrayList<Double>();
	public static ArrayList<Double> enemyY = new ArrayList<Double>();
	public static ArrayList<Double> enemyEnergy = new ArrayList<Double>();
	public static ArrayList<Double> myVelocity = new ArrayList<Double>();
	public static ArrayList<Double> myHeading = new ArrayList<Double>();
	public static ArrayList<Double> myX = new ArrayList<Double>();
	public static ArrayList<Double> myY = new ArrayList<Double>();
	public static ArrayList<Double> distance = new ArrayList<Double>();

	/**
	 * Latest scan distance, read by CalculateFirePower and EnemyBullet.
	 */
	public static double distanceToEnemy;
	public static int tsdc = 0; //Turns since the enemy last reversed its direction
	/**
	 * Sign of the last nonzero enemy velocity; it is 0 until the enemy first moves, so that first
	 * move cannot reset tsdc.
	 */
	private static double enemyDirection = 0;
	public static ScannedRobotEvent s;
	public static double battleFieldWidth;
	public static double battleFieldHeight;
	public static int efx; //Aim point, set by Fangs
	public static int efy;

	/**
	 * Incremented on every bullet-on-bullet collision and never cleared by run, so it spans the
	 * battle.
	 */
	public static double shieldedBullets = 0;
	public static double firedBullets = 0;
	/**
	 * Counts processed turns, not scans: scans that return before the seventh sample skip it.
	 */
	public static int turn = 0;

	/**
	 * New bullets wait in toAdd and removals in toRemove, so the list is never changed while the
	 * loop below walks it.
	 */
	public static ArrayList<Bullet> bullets = new ArrayList<Bullet>();
	public static ArrayList<Bullet> toAdd = new ArrayList<Bullet>();
	public static ArrayList<Bullet> toRemove = new ArrayList<Bullet>();
	/**
	 * Estimated enemy shots and points to paint, both counted down once per processed turn.
	 */
	public static ArrayList<EnemyBullet> recorderE = new ArrayList<EnemyBullet>();
	public static ArrayList<FuturePosition> futurePositions = new ArrayList<FuturePosition>();

	/**
	 * An instance field, so unlike the statics it starts fresh with each robot instance.
	 */
	MovingStrategy movingStrategy = new LightningSpeed();

	public void run(){
		battleFieldWidth = getBattleFieldWidth();
		battleFieldHeight = getBattleFieldHeight();
		// Gun and radar turn independently of the body and gun, so aiming and the radar lock don't
		// disturb each other.
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);

		//Nothing in flight survives the round
		bullets.clear();
		toAdd.clear();
		toRemove.clear();
		recorderE.clear();
		futurePositions.clear();

		while(true){
			// Keeps the radar sweeping whenever no lock from onScannedRobot is in force.
			turnRadarRightRadians(Double.POSITIVE_INFINITY);
		}
	}

	public void onScannedRobot(ScannedRobotEvent e){
		s = e;
		// Heading plus relative bearing gives the compass bearing to the enemy; the radar turn
		// below doubles the normalised gap, so the radar overshoots and sweeps across the enemy
		// again next turn.
		double absoluteBearing = getHeadingRadians() + e.getBearingRadians();
		//Radar lock
		setTurnRadarRightRadians(2 * Utils.normalRelativeAngle(absoluteBearing - getRadarHeadingRadians()));

		enemyVelocity.add(e.getVelocity());
		enemyHeading.add(e.getHeadingRadians());
		// Projects the scan distance along the bearing, sin for x and cos for y, as north is 0.
		enemyX.add(getX() + Math.sin(absoluteBearing) * e.getDistance());
		enemyY.add(getY() + Math.cos(absoluteBearing) * e.getDistance());
		enemyEnergy.add(e.getEnergy());
		myVelocity.add(getVelocity());
		myHeading.add(getHeadingRadians());
		myX.add(getX());
		myY.add(getY());
		distance.add(e.getDistance());

		distanceToEnemy = e.getDistance();
		tsdc++;
		// Resets only on an opposite sign: stored 1 and velocity -8 give -8 < 0. A stop (velocity
		// 0) neither resets tsdc nor changes the stored direction.
		if(e.getVelocity() * enemyDirection < 0){
			tsdc = 0;
		}
		if(e.getVelocity() != 0){
			enemyDirection = Math.signum(e.getVelocity());
		}

		//updateClues and the Bullet constructor read back 7 turns
		if(enemyVelocity.size() < 7){
			return;
		}
		AntiBotTuner.updateClues(this);
		Fangs.fire(this);
		AntiBotTuner.setClues();

		// Queued bullets join before the loop, so they move this turn too.
		bullets.addAll(toAdd);
		toAdd.clear();
		for(Bullet b: bullets){
			b.move();
		}
		// Removals requested during the loop take effect only here.
		bullets.removeAll(toRemove);
		toRemove.clear();

		// Pre-decrement: timeLeft 21.4 is removed on the 22nd processed turn, timeLeft 1 on the
		// next one.
		recorderE.removeIf(eb -> --eb.timeLeft <= 0);
		futurePositions.removeIf(fp -> --fp.time <= 0);

		// Moves last, after this turn's shot lists are up to date.
		movingStrategy.move(this);
		turn++;
	}

	public void onBulletHitBullet(BulletHitBulletEvent e){
		shieldedBullets++;
	}

	public void onPaint(Graphics2D g){
		// Draws each predicted point as a 4-pixel dot centred on it.
		for(FuturePosition fp: futurePositions){
			g.setColor(fp.color);
			g.fillOval((int)fp.x - 2, (int)fp.y - 2, 4, 4);
		}
		g.setColor(Color.GREEN);
		// Aim point as a 10-pixel green ring; it sits at (0,0) until efx and efy are first set.
		g.drawOval(efx - 5, efy - 5, 10, 10);
	}
}
