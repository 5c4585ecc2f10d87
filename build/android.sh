#!/bin/sh
# Build steps Maven can't do itself, run by maven-antrun-plugin from the project folder.
#   r <framework-res.apk>: unpacks each AAR that maven-dependency-plugin copied under target/aar
#     (classes.jar into target/classes, or target/test-classes for test-only AARs; res/ for aapt),
#     then makes R for the app and every AAR package with Debian's aapt.
#   cert: makes the stand-in backend's self-signed certificate and a trust store holding it.
set -e
T=target
case "$1" in
r)
	rm -rf $T/aar/res $T/generated-sources/r
	mkdir -p $T/aar/res $T/classes $T/test-classes $T/generated-sources/r
	RES="-S src/main/res"
	PKGS=""
	for scope in main test; do
		for aar in $(cd $T/aar/$scope && find . -name '*.aar' | sort); do
			if [ $scope = test ] && [ -e $T/aar/main/$aar ]; then continue; fi
			dir=$T/aar/res/$(basename $aar .aar)
			mkdir -p $dir
			unzip -q -o $T/aar/$scope/$aar -d $dir
			out=$T/classes
			[ $scope = test ] && out=$T/test-classes
			[ -f $dir/classes.jar ] && unzip -q -o $dir/classes.jar -d $out
			[ $scope = test ] && continue
			PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)"
			[ -d $dir/res ] && RES="$RES -S $dir/res"
		done
	done
	aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$2" \
		$RES --extra-packages "${PKGS#:}" -J $T/generated-sources/r -F $T/resources.ap_
	;;
cert)
	[ -f $T/standin-trust.p12 ] && exit 0
	mkdir -p $T
	keytool -genkeypair -keystore $T/standin-key.p12 -storetype PKCS12 -storepass standin \
		-alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.homes.example \
		-ext SAN=dns:api.homes.example,dns:api.leadsdesk.example,dns:localhost,ip:127.0.0.1
	keytool -exportcert -keystore $T/standin-key.p12 -storepass standin -alias standin -file $T/standin.cer
	keytool -importcert -noprompt -keystore $T/standin-trust.p12 -storetype PKCS12 -storepass standin \
		-alias standin -file $T/standin.cer
	;;
esac
