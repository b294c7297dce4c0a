#!/bin/bash
# Starts/stops the backend replacement (127.0.0.1:18080) and the MQTT broker (127.0.0.1:18830).
# Run from the project root: stubs/start.sh start|stop
set -e
DIR=target/stubs
JAR=stubs/server/target/backend-stub.jar
PORT=${STUB_PORT:-18080}
MQTT_PORT=${STUB_MQTT_PORT:-18830}

stop_one() {
    if [ -f "$DIR/$1.pid" ]; then
        pid=$(cat "$DIR/$1.pid")
        kill "$pid" 2>/dev/null || true
        for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        rm -f "$DIR/$1.pid"
    fi
}

wait_port() {
    i=0
    until (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; do
        i=$((i + 1))
        if [ $i -gt 100 ]; then echo "$2 did not start (see $DIR/$2.log)" >&2; exit 1; fi
        sleep 0.1
    done
}

case "$1" in
start)
    mkdir -p "$DIR/uploads"
    [ -f "$JAR" ] || mvn -q -f stubs/server/pom.xml package
    stop_one server
    stop_one mosquitto
    STUB_UPLOADS="$DIR/uploads" nohup java -jar "$JAR" "$PORT" > "$DIR/server.log" 2>&1 &
    echo $! > "$DIR/server.pid"
    printf 'listener %s 127.0.0.1\nallow_anonymous true\n' "$MQTT_PORT" > "$DIR/mosquitto.conf"
    nohup mosquitto -c "$DIR/mosquitto.conf" > "$DIR/mosquitto.log" 2>&1 &
    echo $! > "$DIR/mosquitto.pid"
    wait_port "$PORT" server
    wait_port "$MQTT_PORT" mosquitto
    echo "backend http://127.0.0.1:$PORT, mqtt tcp://127.0.0.1:$MQTT_PORT"
    ;;
stop)
    stop_one server
    stop_one mosquitto
    ;;
*)
    echo "usage: stubs/start.sh start|stop" >&2
    exit 2
    ;;
esac
