#!/usr/bin/env bash
# The start: serves stubs/server on 127.0.0.1:8642, launches MainActivity under Robolectric against
# it, prints each tab with its rows, what a tap on each does and the messages, saves target/start.png
# and stops the server.
set -euo pipefail
cd "$(dirname "$0")"
python3 -m http.server 8642 --bind 127.0.0.1 --directory stubs/server > /dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do
  python3 -c 'import urllib.request; urllib.request.urlopen("http://127.0.0.1:8642/stream/live.m3u8")' 2>/dev/null && break
  sleep 0.2
done
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dtv.server=http://127.0.0.1:8642
