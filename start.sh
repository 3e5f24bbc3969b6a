#!/usr/bin/env bash
# Starts the program: the stand-in service, then the manifest's launcher activity in Robolectric (the host).
# Prints each screen that shows with its texts and saves a screenshot of the last one as target/screen.png.
# ./start.sh                     first run (permission screen, then the sign-in screen)
# ./start.sh golfer1 pass1234    with that stand-in account stored as an earlier sign-in left it
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.account="${1:-}" -Dstart.password="${2:-}"
grep -E '^(SCREEN|SCREENSHOT)' target/surefire-reports/com.evronor.tupVision.StartProgram-output.txt
