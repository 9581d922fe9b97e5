/*
 * Holds a point, colour and lifetime; appear() queues it in WhiteFang's list, which paints it and
 * counts time down each processed turn.
 */
package dorrirex;

import java.awt.Color;

/*
 * A predicted enemy position, painted until its turns have passed
 */
public class FuturePosition {
	double x;
	double y;
	int time;
	Color color;

	public FuturePosition(double x, double y, int time, Color color){
		this.x = x;
		this.y = y;
		this.time = time;
		this.color = color;
	}

	public void appear(){
		WhiteFang.futurePositions.add(this);
	}
}
