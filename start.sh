#!/usr/bin/env bash
# The start command: runs a program under Robolectric and reads typed commands from standard input.
#   ./start.sh app [Activity]       the app (tj.tcell), from its launcher MainActivity
#   ./start.sh legacy [Activity]    the older program (com.evsario, xcell), from ODPMainScreen
# Type `help` for the commands. START_NO_BUILD=1 skips the build when it is up to date.
set -e
cd "$(dirname "$0")"
module=${1:-app}
shift || true
if [ -z "$START_NO_BUILD" ]; then
  mvn -q -B install -DskipTests >&2
fi
mvn -q -B -pl "$module" dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile="$PWD/$module/target/classpath.txt" -Dbuild.dir="$PWD/$module/target" >&2
cp=$(cat "$module/target/classpath.txt")
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
  -cp "$module/target/test-classes:$module/target/classes:$cp" tj.tcell.start.Start "$@"
