#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) and runs the app under Robolectric through
# src/test/java/launcher/AppLauncher: it prints the texts of the screen the app shows and writes
# target/screen.png.  usage: build/start.sh [activity class from the manifest]
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-18080}
mvn -B -q test-compile -Dapi.host="http://127.0.0.1:$port/"
# the MQTT broker push messages come through, on loopback, if it is not running yet
command -v mosquitto >/dev/null && ! pgrep -x mosquitto >/dev/null && mosquitto -p 1883 -d
java -cp target/classes server.BackendServer "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch.activity="${1:-}"
