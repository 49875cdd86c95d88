#!/usr/bin/env python3
"""Android build step for Maven (generate-sources): unpacks the AARs that
maven-dependency-plugin listed, puts their classes on the class path
(target/classes), makes R (and ButterKnife's R2) with Debian's aapt, packs the
resources and assets for Robolectric, and mirrors the sources that are in the
build (the pom's <exclude> patterns left out) for the Kotlin compiler."""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
base = os.path.dirname(target)
main = os.path.join(base, "src", "main")
APP = "com.braredor.scan.scanningking"
MODULES = ["com.braredor.common", "com.jk.fufeicommon"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
gen = os.path.join(target, "generated-sources", "r")
classes = os.path.join(target, "classes")
aar_root = os.path.join(target, "aars")
os.makedirs(classes, exist_ok=True)

# 1. AARs: classes and resources
stamp = os.path.join(aar_root, ".done")
aars = [a for a in open(os.path.join(target, "aars.txt")).read().strip().split(os.pathsep) if a]
res_dirs, packages = [], []
for aar in sorted(aars):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_root, name)
    fresh = not os.path.isdir(out)
    if fresh:
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in jars if fresh else []:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    # classes, and Kotlin's module files, which make top-level functions visible
                    if n.endswith(".class") and not n.startswith("META-INF/") or n.endswith(".kotlin_module"):
                        z.extract(n, classes)
    res = os.path.join(out, "res")
    # the old support library (only for ARouter's classes) repeats androidx's resources
    if os.path.isdir(res) and os.listdir(res) and "/com/android/support/" not in aar:
        if fresh:
            for f in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
                text = open(f, encoding="utf-8").read()
                new = text
                if os.path.basename(os.path.dirname(f)).startswith("values"):
                    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                    new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                    new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
                else:
                    new = new.replace('"@id/', '"@+id/')
                if new != text:
                    open(f, "w", encoding="utf-8").write(new)
        res_dirs.append(res)
    rtxt = os.path.join(out, "R.txt")
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read())
        if m and m.group(1) not in packages and m.group(1) != APP:
            packages.append(m.group(1))

# 2. R for the app, its modules and every AAR with resources; the resource package
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(main, "AndroidManifest.xml"), "-I", FRAMEWORK,
       "-S", os.path.join(main, "res")]
for r in res_dirs:
    cmd += ["-S", r]
if os.path.isdir(os.path.join(main, "assets")):
    cmd += ["-A", os.path.join(main, "assets")]
cmd += ["--custom-package", APP, "--extra-packages", ":".join(MODULES + packages),
        "-J", gen, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)
r_common = os.path.join(gen, *"com.braredor.common".split("."), "R.java")
r2 = open(r_common, encoding="utf-8").read().replace("public final class R {", "public final class R2 {")
open(os.path.join(os.path.dirname(r_common), "R2.java"), "w", encoding="utf-8").write(r2)

# 3. Robolectric's configuration (as the Android Gradle plugin would write it)
cfg = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(main, "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=%s\n" % APP)

# 4. The sources in the build: src/main/java less the pom's <exclude> patterns
pom = open(os.path.join(base, "pom.xml"), encoding="utf-8").read()
excludes = re.findall(r"<exclude>([^<]+)</exclude>", pom)
mirror = os.path.join(target, "sources")
shutil.rmtree(mirror, ignore_errors=True)
for root in (os.path.join(main, "java"),):
    for f in glob.glob(os.path.join(root, "**", "*.*"), recursive=True):
        rel = os.path.relpath(f, root)
        if not rel.endswith((".java", ".kt")) or any(fnmatch.fnmatch(rel, e) or fnmatch.fnmatch("x/" + rel, e) for e in excludes):
            continue
        dst = os.path.join(mirror, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(f, dst)
