#!/bin/bash
# Makes the stand-in servers' TLS key (keystore.jks) and the trust store the app's JVM uses (truststore.jks),
# for every host name in stubs/hosts. Made at build time, never committed.
set -euo pipefail
OUT=$1
HOSTS=$(dirname "$0")/../../stubs/hosts
[ -f "$OUT/truststore.jks" ] && [ "$OUT/truststore.jks" -nt "$HOSTS" ] && exit 0
rm -rf "$OUT"; mkdir -p "$OUT"
SAN=$(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' "$HOSTS")
keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
  -ext "SAN=$SAN" -keystore "$OUT/keystore.jks" -storepass changeit -keypass changeit -storetype JKS
keytool -exportcert -alias stubs -keystore "$OUT/keystore.jks" -storepass changeit -file "$OUT/stubs.cer"
keytool -importcert -noprompt -alias stubs -file "$OUT/stubs.cer" -keystore "$OUT/truststore.jks" -storepass changeit -storetype JKS
