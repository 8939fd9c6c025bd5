#!/usr/bin/env bash
# Starts the example game: builds, runs the stand-in services on loopback (Mojang + Hypixel APIs,
# Discord webhook, update endpoint, Discord IPC), copies the example strategies into the game dir,
# then starts the game with the mod, joined to the example server script.
# Environment: GAME_DIR (default /tmp/zombieshelper-game), API_KEY (the key the API stand-in accepts,
# default example-key), LATEST_VERSION (served by the update endpoint, default 1.0.0 = no notice).
set -euo pipefail
cd "$(dirname "$0")/../.."
game=${GAME_DIR:-/tmp/zombieshelper-game}
mvn -q -B -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
cp="target/classes:$(cat target/cp.txt)"
mkdir -p "$game/config/zombieshelper/strategies"
cp -rn stubs/example/strategies/. "$game/config/zombieshelper/strategies/"
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java -cp "$cp" standin.HypixelApiStandIn 25580 stubs/example/players.json "${API_KEY:-example-key}" &
java -cp "$cp" standin.WebhookReceiver 25581 &
java -cp "$cp" standin.UpdateEndpoint 25582 "${LATEST_VERSION:-1.0.0}" &
java -cp "$cp" standin.DiscordIpcListener &
sleep 1
java -Djava.library.path=/usr/lib/jni \
    -Dzombieshelper.mojangApi=http://127.0.0.1:25580 -Dzombieshelper.hypixelApi=http://127.0.0.1:25580 \
    -Dzombieshelper.webhook=http://127.0.0.1:25581/webhook \
    -Dzombieshelper.updateUrl=http://127.0.0.1:25582/mod/version/latest \
    -cp "$cp" net.minecraft.client.main.Main --gameDir "$game" --username Player --server stubs/example/lobby.script
