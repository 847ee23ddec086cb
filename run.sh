#!/usr/bin/env bash
# Builds the app and runs it under Robolectric, with the stand-in server up for the run.
#   bash run.sh         builds and runs all tests
#   bash run.sh start [activity]
#                       starts the app as its host does (LoadingActivity, or another launcher
#                       entry named in full) and writes target/start-screen.png
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
# First pass: AARs unpacked and merged into target/aar-classes.jar (which the second pass puts
# on the class path), R and the resource package made.
mvn -B -q generate-sources

java stubs/server/StandInServer.java > target/stand-in-server.log 2>&1 &
server=$!
trap 'kill $server; wait $server || true' EXIT
for _ in $(seq 1 60); do
    (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break
    sleep 1
done
kill -0 $server || { cat target/stand-in-server.log; exit 1; }

if [ "${1:-test}" = start ]; then
    mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false ${2:+-Dstart.activity=$2}
else
    mvn -B test
fi
