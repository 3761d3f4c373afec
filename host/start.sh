#!/usr/bin/env bash
# Starts SolarRCP as built by `mvn -B verify`: the news server stand-in on a free loopback port, then
# the product in Equinox with -Dsolarrcp.news.url pointing at it, under xvfb-run when there is no
# display. Exits with the program's exit code once its window is closed; the stand-in stops with it.
# usage: host/start.sh [configuration dir]   (default: target/runtime/configuration)
set -uo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
RUNTIME=$ROOT/target/runtime
CONF=$(readlink -f "${1:-$RUNTIME/configuration}")
PORTFILE=$(mktemp)
java "$ROOT/stubs/newsserver/NewsServer.java" "$ROOT/stubs/newsserver/uanews.xml" "$PORTFILE" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; rm -f "$PORTFILE"' EXIT
while [ ! -s "$PORTFILE" ]; do
	kill -0 $SERVER 2>/dev/null || exit 1
	sleep 0.2
done
COMMAND=(java -Dsolarrcp.news.url="http://127.0.0.1:$(cat "$PORTFILE")/notification"
	-Dosgi.framework="file:$(ls "$RUNTIME"/lib/org.eclipse.osgi-*.jar)" -Dosgi.install.area="file:$RUNTIME/"
	-jar "$(ls "$RUNTIME"/lib/org.eclipse.equinox.launcher-*.jar)"
	-configuration "file:$CONF/" -data "$RUNTIME/workspace" -product com.dorratia.solarrcp.core.product -consoleLog)
if [ -z "${DISPLAY:-}" ]; then
	COMMAND=(xvfb-run -a -s "-screen 0 1024x768x24" "${COMMAND[@]}")
fi
"${COMMAND[@]}"
