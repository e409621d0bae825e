#!/usr/bin/env bash
# Starts the app on Robolectric (its host here) and reads commands from standard input; see README.
set -e
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25* | head -1)}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test < /dev/null >&2
exec "$JAVA_HOME/bin/java" -Drobolectric.usePreinstrumentedJars=false -Drobolectric.createActivityContexts=true -Djava.awt.headless=true -Djava.library.path=target/native --enable-native-access=ALL-UNNAMED \
  ${CAMERA_IMAGE:+-Dcamera.image="$CAMERA_IMAGE"} ${UPDATE_OFFERED:+-Dupdate.offered="$UPDATE_OFFERED"} \
  -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/classpath.txt)" \
  ru.quavilio.wifiqrcodepasswordscanner.StartApp
