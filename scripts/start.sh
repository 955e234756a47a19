#!/usr/bin/env bash
# Starts the app: builds it, then runs it in Robolectric (its host here) against the backend
# stand-in on 127.0.0.1 (port 18080, push socket 18081; -Dport=N to change), printing each screen.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/setup.sh
mvn -B -q process-test-classes
java -Drobolectric.usePreinstrumentedJars=false -Dport="${PORT:-18080}" \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" xg.taxi.driver.AppLauncher
