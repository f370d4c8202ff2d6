#!/usr/bin/env bash
# Starts the app the way Android starts it (FaceShadowApplication, then LaunchActivity) under
# Robolectric, its host here, against the backend stand-in (stubs/server/server.py, which the
# run starts and points the setting faceshadow.server at). Prints what the launch screen shows
# and writes a picture of it to target/launch-screen.png (or -Dfaceshadow.screenshot=FILE).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false "$@"
