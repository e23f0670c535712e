#!/usr/bin/env bash
# Makes the stand-in server's certificate for every host in stubs/hosts (again when that file
# changes); the same file is the tests' truststore.
set -euo pipefail
store=target/stand-in.p12
[ "$store" -nt stubs/hosts ] && exit 0
mkdir -p target
rm -f "$store"
san="$(awk '!/^#/ { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' stubs/hosts)ip:127.0.0.1"
keytool -genkeypair -noprompt -keystore "$store" -storetype PKCS12 -storepass stand-in -keypass stand-in \
  -alias stand-in -keyalg EC -groupname secp256r1 -validity 36500 -dname CN=stand-in -ext "SAN=$san"
