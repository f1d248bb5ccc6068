#!/usr/bin/env bash
# Debian packages the Maven build needs: aapt 1 (Android 10), framework-res.apk for aapt -I, and unzip.
set -euo pipefail
if command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then exit 0; fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -q
apt-get install -y -q aapt android-framework-res unzip
