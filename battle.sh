#!/usr/bin/env bash
# Builds WhiteFang and fights battles/whitefang.battle in the real Robocode, then prints its results.
# Usage: ./battle.sh [OPPONENT]   (default sample.SittingDuck; WATCH=1 opens Robocode's window)
set -e
cd "$(dirname "$0")"
home=target/robocode
mvn -q package -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt \
  dependency:copy -Dartifact=net.sf.robocode:robocode.samples:1.9.4.7 -DoutputDirectory=$home/robots
cp target/whitefang-1.0.jar $home/robots/
sed "s/sample.SittingDuck/${1:-sample.SittingDuck}/" battles/whitefang.battle > $home/whitefang.battle
cd $home
[ -n "$WATCH" ] && nodisplay= || nodisplay=-nodisplay
java --add-opens=java.base/sun.net.www.protocol.jar=ALL-UNNAMED --add-opens=java.base/java.lang.reflect=ALL-UNNAMED \
  --add-opens=java.desktop/sun.awt=ALL-UNNAMED -cp "$(cat ../classpath.txt)" robocode.Robocode \
  -battle "$PWD/whitefang.battle" $nodisplay -nosound -results results.txt
cat results.txt
