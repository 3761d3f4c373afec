#!/usr/bin/env bash
# Assembles the host runtime in target/runtime from the jars Maven copied to target/runtime/lib:
# the two fix-ups that Maven Central jars need to run in Equinox, and a config.ini that installs
# every bundle of lib/ and the given jars (the plug-in, and for the tests its fragment).
# usage: host/assemble.sh <configuration dir> <jar>...
set -euo pipefail
RUNTIME=$(cd "$(dirname "$0")/.." && pwd)/target/runtime
LIB=$RUNTIME/lib FIXED=$RUNTIME/fixed CONF=$(readlink -f -m "$1")
shift
mkdir -p "$FIXED" "$CONF"

# the manifest of a jar with its continuation lines joined
manifest() { unzip -p "$1" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g'; }
# folds header lines to the 72 bytes a manifest line may have
fold_manifest() { while IFS= read -r line; do printf '%s\n' "$line" | fold -b -w 71 | sed '2,$s/^/ /'; done; }

# 1. org.eclipse.e4.ui.css.core requires a bundle org.apache.batik.css, which Central does not have:
#    batik-css and the jars it needs become one bundle that exports all their packages.
BATIK=$FIXED/org.apache.batik.css-1.17.jar
if [ ! -f "$BATIK" ]; then
	TMP=$(mktemp -d)
	JARS=$(cd "$LIB" && ls batik-*.jar xmlgraphics-commons-*.jar xml-apis-ext-*.jar)
	PACKAGES=$(for jar in $JARS; do unzip -Z1 "$LIB/$jar" | sed -n 's#/[^/]*\.class$##p' | tr / .; done | sort -u \
		| sed -E -e '/^org\.w3c\.css\.sac/s/$/;version="1.3.0"/' -e '/version=/!s/$/;version="1.17.0"/' | paste -sd, -)
	{
		echo "Manifest-Version: 1.0"
		echo "Bundle-ManifestVersion: 2"
		echo "Bundle-SymbolicName: org.apache.batik.css"
		echo "Bundle-Version: 1.17.0"
		echo "Bundle-ClassPath: .,$(echo $JARS | tr ' ' ,)"
		echo "Export-Package: $PACKAGES"
		echo "DynamicImport-Package: *"
	} | fold_manifest > "$TMP/MANIFEST.MF"
	(cd "$LIB" && jar cfm "$BATIK" "$TMP/MANIFEST.MF" $JARS)
	rm -rf "$TMP"
fi

# 2. commons-jxpath imports servlet, beanutils and jdom packages that nothing here exports: those
#    imports become optional.
JXPATH=$FIXED/commons-jxpath-1.3.jar
if [ ! -f "$JXPATH" ]; then
	cp "$LIB/commons-jxpath-1.3.jar" "$JXPATH"
	manifest "$JXPATH" | grep '^Import-Package: ' | sed 's/^Import-Package: //' | tr , '\n' \
		| sed -E 's/^(javax\.servlet|org\.apache\.commons\.beanutils|org\.jdom).*/&;resolution:=optional/' \
		| paste -sd, - | sed 's/^/Import-Package: /' | fold_manifest > "$FIXED/jxpath.MF"
	jar ufm "$JXPATH" "$FIXED/jxpath.MF" 2>/dev/null
	rm "$FIXED/jxpath.MF"
fi

# 3. config.ini: the given jars and the fixed ones first, so they win over a bundle of the same name;
#    not cascaded, so the tests' configuration takes neither the bundles nor the state of the one in
#    the install area, which host/start.sh uses
BUNDLES=() SEEN=" "
for jar in "$@" "$BATIK" "$JXPATH" "$LIB"/*.jar; do
	jar=$(readlink -f "$jar")
	name=$(manifest "$jar" | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' | tr -d ' ' || true)
	case "$name$SEEN" in
		"$SEEN" | *" $name "*) continue ;;
	esac
	SEEN="$SEEN$name "
	case "$name" in
		org.eclipse.osgi | org.eclipse.equinox.launcher) ;;
		org.eclipse.equinox.common | org.apache.felix.scr | org.eclipse.equinox.event) BUNDLES+=("reference:file:$jar@2:start") ;;
		org.eclipse.core.runtime) BUNDLES+=("reference:file:$jar@start") ;;
		*) BUNDLES+=("reference:file:$jar") ;;
	esac
done
{
	echo "osgi.bundles=$(IFS=,; echo "${BUNDLES[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.product=com.dorratia.solarrcp.core.product"
	echo "osgi.clean=true"
	echo "osgi.configuration.cascaded=false"
} > "$CONF/config.ini"
echo "host runtime: $CONF/config.ini with ${#BUNDLES[@]} bundles"
