#!/usr/bin/env bash
# Starts the backend stand-in (StubServer.java) as its own process on 127.0.0.1:443 (https) and :80 (http).
# Made here at run time, under target/stub-server/: gson (copied there by Maven), the server certificate (its SAN
# lists every host name the app calls), the trust store the tests' JVM uses, and the hosts file that maps those
# names to 127.0.0.1.
#   bash stubs/server/run.sh        start (restarts a running one), wait until it listens
#   bash stubs/server/run.sh stop   stop it
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
root="$(cd "$here/../.." && pwd)"
out="$root/target/stub-server"
gson="$out/gson-2.8.9.jar"
cp="$out/classes:$gson"

stop() {
    if [ -f "$out/pid" ]; then
        pid="$(cat "$out/pid")"
        if kill -0 "$pid" 2>/dev/null; then
            kill "$pid"
            for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        fi
        rm -f "$out/pid"
    fi
}

if [ "${1:-start}" = "stop" ]; then
    stop
    exit 0
fi

stop
mkdir -p "$out/classes"
[ -f "$gson" ] || mvn -B -ntp -q -f "$root/pom.xml" dependency:copy -Dartifact=com.google.code.gson:gson:2.8.9 -DoutputDirectory="$out" >&2
javac -nowarn -encoding UTF-8 -cp "$gson" -d "$out/classes" "$here/StubServer.java"

hosts="$(java -cp "$cp" StubServer "$here/data.json" --hosts)"
echo "127.0.0.1 $hosts" > "$out/hosts"
if [ ! -f "$out/server.p12" ] || [ "$(cat "$out/hosts.list" 2>/dev/null)" != "$hosts" ]; then
    rm -f "$out/server.p12" "$out/trust.p12" "$out/server.crt"
    san="ip:127.0.0.1"
    for h in $hosts; do san="$san,dns:$h"; done
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=lens.fitness.example" \
        -ext "SAN=$san" -ext "BC=ca:true" -keystore "$out/server.p12" -storetype PKCS12 \
        -storepass changeit -keypass changeit >/dev/null 2>&1
    keytool -exportcert -rfc -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt" >/dev/null 2>&1
    keytool -importcert -noprompt -alias stub -file "$out/server.crt" -keystore "$out/trust.p12" -storetype PKCS12 \
        -storepass changeit >/dev/null 2>&1
    echo "$hosts" > "$out/hosts.list"
fi

nohup java -Djava.awt.headless=true -cp "$cp" StubServer "$here/data.json" "$out/server.p12" 443 80 > "$out/server.log" 2>&1 &
echo $! > "$out/pid"
for _ in $(seq 100); do
    if ! kill -0 "$(cat "$out/pid")" 2>/dev/null; then
        echo "stub server did not start; see $out/server.log" >&2
        cat "$out/server.log" >&2
        exit 1
    fi
    if grep -q "listening" "$out/server.log" && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        echo "stub server running (pid $(cat "$out/pid")), log $out/server.log"
        exit 0
    fi
    sleep 0.2
done
echo "stub server did not listen within 20 s; see $out/server.log" >&2
exit 1
