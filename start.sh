#!/usr/bin/env bash
# The start command: builds if needed, starts the backend stand-in, then runs the app under Robolectric
# (com.renmera.littatv.AppLauncher). Lines on standard input drive it: UP DOWN LEFT RIGHT ENTER BACK MENU,
# WAIT <seconds>, SHOT <file.png>, OPEN <uri> (or an intent: URI), PUSH <json>, GEO <lat> <lng>, PHOTO <file>.
set -euo pipefail
cd "$(dirname "$0")"
stamp=target/test-classes/com/renmera/littatv/AppLauncher.class
if [ ! -f "$stamp" ] || [ -n "$(find pom.xml src stubs -newer "$stamp" -print -quit)" ]; then
  mvn -B -ntp -q test-compile >&2
fi
[ -s target/test-classpath.txt ] || mvn -B -ntp -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt >&2
bash stubs/server/run.sh >&2
trap 'bash stubs/server/run.sh stop >&2' EXIT
java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -Djdk.net.hosts.file=target/stub-server/hosts \
  -Djavax.net.ssl.trustStore=target/stub-server/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.renmera.littatv.AppLauncher
