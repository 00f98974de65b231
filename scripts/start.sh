#!/bin/bash
# Starts the app under Robolectric with the server stand-in (host.AppHost in stubs/host), taking commands
# from stdin, one a line, and printing the screen after each (type `help`). Builds first (mvn test-compile;
# the first run downloads the dependencies). JVM options pass through: scripts/start.sh -Dhost.verbose=true
#   -Dhost.verbose=true    say where the stand-in listens and how the app was pointed at it
#   -Dhost.serverLog=true  log every request the stand-in answers (stderr, i.e. target/host.log)
#   -Dhost.seed=FILE       another seed file (default stubs/host/seed.json);  -Dhost.port=N  a fixed port
# Examples: scripts/start.sh            (interactive)
#           printf 'tree\nshot target/s.png\n' | scripts/start.sh
# HOST_NO_BUILD=1 scripts/start.sh skips the build (when target/ is already built); MVN_ARGS=-o builds offline.
# Logs: target/host-build.log (the build), target/host.log (the JVM's stderr: Robolectric, the app's crashes).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
if [ -n "${HOST_NO_BUILD:-}" ] && [ -s target/host-classpath.txt ]; then
  :
elif ! mvn -q ${MVN_ARGS:-} test-compile dependency:build-classpath -Dmdep.outputFile=target/host-classpath.txt \
     </dev/null >target/host-build.log 2>&1; then
  echo "build failed (full log: target/host-build.log):" >&2
  grep -E '^\[ERROR\]|ERROR' target/host-build.log | head -40 >&2
  exit 1
fi
# the AARs' classes are unzipped into target/(test-)classes by scripts/android-resources.sh: leave the .aar files out
CP="target/test-classes:target/classes:$(tr ':' '\n' <target/host-classpath.txt | grep -v '\.aar$' | paste -sd: -)"
exec java -Djava.awt.headless=true -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote --add-opens java.base/java.io=ALL-UNNAMED "$@" -cp "$CP" host.Main 2>target/host.log
