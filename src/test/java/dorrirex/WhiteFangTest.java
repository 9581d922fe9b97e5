/*
 * Runs a real three-round battle in the Robocode engine against SittingDuck, checking our console
 * output for exceptions, the damage dealt and the wins, and paints onto an image to check how a
 * FuturePosition is drawn.
 */
package dorrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

class WhiteFangTest {

	/*
	 * A real battle in Robocode: WhiteFang, built into target/classes, against sample.SittingDuck
	 */
	@Test
	void fightsAndWinsWithoutException() throws Exception {
		// Builds the robot directory the engine reads: our compiled classes under dorrirex, the
		// samples jar beside it.
		Path robots = Paths.get("target/robocode-test/robots/dorrirex");
		Files.createDirectories(robots);
		// listFiles returns null if target/classes/dorrirex is missing, so the classes must be
		// compiled first.
		for(File f: new File("target/classes/dorrirex").listFiles()){
			Files.copy(f.toPath(), robots.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
		// Locates the jar holding SittingDuck on the test classpath.
		Path samples = Paths.get(sample.SittingDuck.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.copy(samples, robots.resolveSibling("samples.jar"), StandardCopyOption.REPLACE_EXISTING);

		RobocodeEngine engine = new RobocodeEngine(new File("target/robocode-test"));
		StringBuilder console = new StringBuilder();
		// A one-element array lets the anonymous listener store the results from its callback.
		BattleResults[][] results = new BattleResults[1][];
		engine.addBattleListener(new BattleAdaptor(){
			public void onTurnEnded(TurnEndedEvent e){
				for(IRobotSnapshot robot: e.getTurnSnapshot().getRobots()){
					// Collects only our robot's output, which the regex below searches for SYSTEM
					// lines naming an Exception or Error.
					if(robot.getName().startsWith("dorrirex") && robot.getOutputStreamSnapshot() != null){
						console.append(robot.getOutputStreamSnapshot());
					}
				}
			}
			public void onBattleCompleted(BattleCompletedEvent e){
				results[0] = e.getIndexedResults();
			}
		});
		// Three rounds on 800x600; the trailing * matches any suffix after WhiteFang, and true
		// waits until the battle is over.
		engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("dorrirex.WhiteFang*,sample.SittingDuck")), true);
		engine.close();

		// (?s) lets .* cross line breaks.
		assertFalse(console.toString().matches("(?s).*SYSTEM:[^\n]*(Exception|Error).*"));
		assertEquals(2, results[0].length);
		assertTrue(results[0][0].getBulletDamage() > 0);
		// Indexed results follow the order the robots were given, so [0] is WhiteFang; three
		// firsts means it won every round.
		assertEquals(3, results[0][0].getFirsts());
	}

	@Test
	void paintsEachFuturePositionInItsColour(){
		WhiteFang.futurePositions.clear();
		new FuturePosition(100, 200, 5, Color.RED).appear();
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		// A fresh robot instance paints the point queued in the shared static list.
		new WhiteFang().onPaint(image.createGraphics());
		// The 4-pixel dot covers (100,200); 10 pixels to the right stays the black that
		// TYPE_INT_RGB starts with.
		assertEquals(Color.RED.getRGB(), image.getRGB(100, 200));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(110, 200));
	}
}
