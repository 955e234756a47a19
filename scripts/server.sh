#!/usr/bin/env bash
# Starts the backend stand-in alone (HTTP on 127.0.0.1:PORT, push socket on PORT+1) with its
# console on stdin: order / cancel / pay / system / lost / offduty / close / soon / near / orders / quit.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q process-test-classes
java -cp "target/test-classes:$(cat target/classpath.txt)" stub.server.Backend "${1:-18080}"
