/*
 * Estimates how many turns an enemy shot needs to reach us, for WhiteFang to count down.
 */
package dorrirex;

/*
 * An enemy shot, detected from the enemy's energy drop
 */
public class EnemyBullet {
	//Turns until it reaches us, counted down by WhiteFang
	double timeLeft;

	public EnemyBullet(double firePower){
		// Bullet speed is 20 - 3 × power, so power 2 from 300 away gives 300/14 ≈ 21.4 turns.
		timeLeft = WhiteFang.distanceToEnemy / (20 - 3 * firePower);
	}

	public void appear(){
		WhiteFang.recorderE.add(this);
	}
}
