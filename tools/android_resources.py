#!/usr/bin/env python3
"""Android side of the Maven build (run by exec-maven-plugin in generate-sources, from the project root).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars, once, and its classes.jar and
   libs/*.jar into target/classes.
2. Builds the resource table with Debian's aapt from src/main/res and every AAR's res (filtered for
   aapt 1) into target/resources.ap_, with the symbols in target/R.txt.
3. Writes one small R class per AAR package into target/generated-sources/r (values from target/R.txt),
   except the packages whose R.java is committed.
4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
"""
import glob, os, re, shutil, subprocess, xml.etree.ElementTree as ET

T = "target"
AARS, UNPACKED, RES, GEN_R = f"{T}/aars", f"{T}/aar", f"{T}/aar-res", f"{T}/generated-sources/r"
COMMITTED_R = {"org.pritedex.app", "com.halilibo.richtext.commonmark", "com.sylavio.compose.text"}
ANDROID = "{http://schemas.android.com/apk/res/android}"


def unpack():
    os.makedirs(f"{T}/classes", exist_ok=True)
    for aar in sorted(glob.glob(f"{AARS}/*.aar")):
        out = f"{UNPACKED}/{os.path.basename(aar)[:-4]}"
        if os.path.exists(out):
            continue
        os.makedirs(out)
        subprocess.run(["unzip", "-qq", "-o", aar, "-d", out], check=True)
        for jar in [f"{out}/classes.jar"] + glob.glob(f"{out}/libs/*.jar"):
            if os.path.exists(jar):
                # 11: an empty jar (nothing to unzip)
                if subprocess.run(["unzip", "-qq", "-o", jar, "-d", f"{T}/classes"]).returncode not in (0, 11):
                    raise SystemExit(f"cannot unzip {jar}")


def filter_res(src, dst):
    """aapt 1 reads the AARs' res once <id name=".."/> is an item and android:lStar is gone."""
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            target = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy(path, target)
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"<id name=", '<item type="id" name=', text)
            text = re.sub(r'<item type="id" name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'[ \t]*<(attr|item) name="android:lStar"[^>]*?(/>|>[^<]*</\1>)\n?', "", text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            open(target, "w", encoding="utf-8").write(text)


def packages():
    """(package, R.txt path, filtered res dir or None) for each unpacked AAR."""
    out = []
    for d in sorted(glob.glob(f"{UNPACKED}/*")):
        pkg = ET.parse(f"{d}/AndroidManifest.xml").getroot().get("package")
        res = None
        if os.path.isdir(f"{d}/res") and os.listdir(f"{d}/res"):
            res = f"{RES}/{os.path.basename(d)}"
            if not os.path.exists(res):
                filter_res(f"{d}/res", res)
        out.append((pkg, f"{d}/R.txt", res))
    return out


def aapt(libs):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
           "-S", "src/main/res"]
    for _, _, res in libs:
        if res:
            cmd += ["-S", res]
    os.makedirs(f"{T}/aapt-java", exist_ok=True)
    cmd += ["-J", f"{T}/aapt-java", "-F", f"{T}/resources.ap_", "--output-text-symbols", T]
    subprocess.run(cmd, check=True)


def library_r(libs):
    values = {}
    for line in open(f"{T}/R.txt", encoding="utf-8"):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        values[(typ, name)] = (kind, value)
    shutil.rmtree(GEN_R, ignore_errors=True)
    seen = set()
    for pkg, rtxt, _ in libs:
        if pkg in COMMITTED_R or pkg in seen or not os.path.exists(rtxt):
            continue
        seen.add(pkg)
        types = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                types.setdefault(parts[1], []).append(parts[2])
        if not types:
            continue
        body = []
        for typ, names in sorted(types.items()):
            body.append(f"  public static final class {typ} {{")
            for n in names:
                kind, value = values[(typ, n)]
                body.append(f"    public static {'int[]' if kind == 'int[]' else 'int'} {n} = {value.replace('{', '{ ').replace('}', ' }') if kind == 'int[]' else value};")
            body.append("  }")
        path = f"{GEN_R}/{pkg.replace('.', '/')}/R.java"
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w").write(f"package {pkg};\n\npublic final class R {{\n" + "\n".join(body) + "\n}\n")


def test_config():
    d = f"{T}/test-classes/com/android/tools"
    os.makedirs(d, exist_ok=True)
    here = os.getcwd()
    open(f"{d}/test_config.properties", "w").write(
        f"android_merged_manifest={here}/src/main/AndroidManifest.xml\n"
        f"android_resource_apk={here}/{T}/resources.ap_\n"
        "android_custom_package=org.pritedex.app\n")


if __name__ == "__main__":
    unpack()
    libs = packages()
    aapt(libs)
    library_r(libs)
    test_config()
