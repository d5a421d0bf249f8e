#!/usr/bin/env bash
# prep.sh - run once before `mvn test` (and again whenever dependencies or res/ change).
# 1. Makes AAR dependencies usable by plain Maven: in the local repository it strips
#    <type>aar</type> from POMs and puts each AAR's classes.jar beside it as <artifact>-<version>.jar,
#    so every androidx dependency resolves as an ordinary jar (transitively, with normal Maven rules).
# 2. Merges the AARs' res/ with src/main/res through aapt (v1, Debian) into R.java files
#    (app + every library package) and a resource apk, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
REPO="${MAVEN_REPO:-$HOME/.m2/repository}"
MVN=(mvn -B -q "-Dmaven.repo.local=$REPO")
DEP=org.apache.maven.plugins:maven-dependency-plugin:3.8.1
GEN=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
mkdir -p "$GEN"

aars() {  # g:a:v of every artifact in the collected graph whose POM says <packaging>aar</packaging>
  grep -oE '^ +[^: ]+:[^: ]+:[a-z]+:[^: ]+:[a-z]+' "$GEN/deps.txt" | tr -d ' ' | while IFS=: read -r g a t v s; do
    grep -qs '<packaging>aar</packaging>' "$REPO/${g//.//}/$a/$v/$a-$v.pom" && echo "$g:$a:$v"
  done
}

for round in 1 2 3 4 5 6; do
  rm -f "$GEN/deps.txt"
  mvn -B "-Dmaven.repo.local=$REPO" $DEP:collect "-DoutputFile=$GEN/deps.txt" > "$GEN/collect.log" 2>&1 || true  # POMs only
  typed=$(grep -rl --include='*.pom' '<type>aar</type>' "$REPO" || true)
  [ -n "$typed" ] && sed -i 's#<type>aar</type>##' $typed
  missing=()
  if [ -f "$GEN/deps.txt" ]; then
    for gav in $(aars); do
      IFS=: read -r g a v <<< "$gav"; d="$REPO/${g//.//}/$a/$v"
      # one version per artifact per round (a POM cannot list the same artifact twice)
      [ -f "$d/$a-$v.jar" ] || [[ " ${missing[*]} " == *" $g:$a:"* ]] || missing+=("$gav")
    done
  fi
  if [ -f "$GEN/deps.txt" ] && [ -z "$typed" ] && [ ${#missing[@]} -eq 0 ]; then break; fi
  if [ ${#missing[@]} -gt 0 ]; then
    # download the missing AARs in one Maven run
    { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>'
      for gav in "${missing[@]}"; do IFS=: read -r g a v <<< "$gav"
        echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
      done; echo '</dependencies></project>'; } > "$GEN/aar-fetch.xml"
    "${MVN[@]}" -f "$GEN/aar-fetch.xml" $DEP:resolve > "$GEN/fetch.log" 2>&1 || { cat "$GEN/fetch.log"; exit 1; }
    for gav in "${missing[@]}"; do
      IFS=: read -r g a v <<< "$gav"; d="$REPO/${g//.//}/$a/$v"
      [ -f "$d/$a-$v.aar" ] || { echo "prep.sh: $gav.aar was not downloaded"; exit 1; }
      if unzip -l "$d/$a-$v.aar" classes.jar > /dev/null 2>&1; then unzip -p "$d/$a-$v.aar" classes.jar > "$d/$a-$v.jar"
      else (cd "$(mktemp -d)" && jar cf "$d/$a-$v.jar" .); fi  # resource-only AAR
    done
  fi
  [ "$round" = 6 ] && { echo "prep.sh: dependency graph did not settle"; cat "$GEN/collect.log"; exit 1; }
done

# a resolved artifact whose POM is missing from the repository (collect only warns): pick another version
bad=$(grep -oE '^ +[^: ]+:[^: ]+:[a-z]+:[^: ]+:[a-z]+' "$GEN/deps.txt" | tr -d ' ' | while IFS=: read -r g a t v s; do
  [ -f "$REPO/${g//.//}/$a/$v/$a-$v.pom" ] || echo "$g:$a:$v"; done)
[ -n "$bad" ] && { echo "prep.sh: these resolved artifacts have no POM on the repository (pin other versions):"; echo "$bad"; exit 1; }

# res/ and manifests of the AARs in graph order (the app's own res/ comes first = highest priority)
S=(-S src/main/res); PKGS=()
for gav in $(aars); do
  IFS=: read -r g a v <<< "$gav"; out="$GEN/aars/$g-$a-$v"
  if [ ! -f "$out/AndroidManifest.xml" ]; then
    mkdir -p "$out"; aar="$REPO/${g//.//}/$a/$v/$a-$v.aar"
    unzip -q -o "$aar" AndroidManifest.xml -d "$out"; unzip -q -o "$aar" 'res/*' -d "$out" 2> /dev/null || true
    # aapt 1 speaks an older dialect: rewrite aapt2's <id name=".."/> shorthand, and drop framework
    # attributes newer than API 29 (framework-res.apk here), e.g. androidx.core's android:lStar
    { grep -rlE '<id name=|android:lStar' "$out" --include='*.xml' || true; } | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"/d' -e 's/android:lStar="[^"]*"//g'
    # aapt 1 rejects a format on a framework attribute inside <declare-styleable> (constraintlayout)
    { grep -rlE '<attr format="[^"]*" name="android:' "$out" --include='*.xml' || true; } | xargs -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
    # aapt 1 allows a fraction dimen only in the <item type="dimen"> form (material: <dimen>30%</dimen>)
    { grep -rlE '<dimen name="[^"]*">[0-9.]+%<' "$out" --include='*.xml' || true; } | xargs -r sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
    # API 31+ resource folders reference framework resources that API 29 lacks (@android:color/system_*)
    rm -rf "$out"/res/*-v3[0-9]* "$out"/res/*-v3[0-9]
    # aapt 1 wants @+id/ for an id that is first used before it is declared (aapt2 does not care)
    { grep -rl '"@id/' "$out"/res/layout* 2>/dev/null || true; } | xargs -r sed -i 's#"@id/#"@+id/#g'
    # aapt2 <macro> (material >= 1.8): inline @macro/x references, drop the definitions
    for f in $(grep -rl '<macro ' "$out" --include='*.xml' || true); do
      sed -nE 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1"|\2"|g; s|@macro/\1<|\2<|g#p' "$f" > "$out/macros.sed"
      grep -rl '@macro/' "$out/res" | xargs -r sed -i -E -f "$out/macros.sed"; sed -i '/<macro name=/d' "$f"
    done
  fi
  [ -d "$out/res" ] && S+=(-S "$out/res")
  p=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
# the vendored Mapbox view bindings (src/main/java/com/mapbox/navigation/ui/components/databinding) read their R
PKGS+=(com.mapbox.navigation.ui.components)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
rm -rf "$GEN/r"; mkdir -p "$GEN/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" -I "$FRAMEWORK" \
  -A src/main/assets --extra-packages "$EXTRA" -J "$GEN/r" -F "$GEN/resources.ap_"

mkdir -p "$GEN/test-resources/com/android/tools"
# Robolectric (binary resources mode) reads manifest, package and resources from this apk alone
echo "android_resource_apk=$PWD/$GEN/resources.ap_" > "$GEN/test-resources/com/android/tools/test_config.properties"
echo "prep.sh: $(aars | wc -l) AARs, R for $APP_PKG + ${#PKGS[@]} library packages"
