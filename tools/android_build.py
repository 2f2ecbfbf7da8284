#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here.

  build FRAMEWORK_APK  unpack the AARs that Maven copied under target/aars, link src/main/res and
                       src/main/assets with Debian's aapt, keep the libraries' R classes (the app's R
                       is the committed R.java), check the pinned ids, write Robolectric's config.
  pin                  rewrite src/main/res/values/public.xml: every app resource that R.java names
                       pinned to R.java's id.
R.java's anim and attr ids trade type numbers (attr 0x7f01, anim 0x7f04): aapt1 insists that attr is type 1.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PKG = "com.jalvotia.entertainment.kids_body"
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
R_JAVA = os.path.join(ROOT, "src/main/java", PKG.replace(".", "/"), "R.java")
PUBLIC = os.path.join(RES, "values/public.xml")
TARGET = os.path.join(ROOT, "target")
GEN = os.path.join(TARGET, "generated-sources/aapt")
VALUE_TYPES = {"string", "color", "dimen", "style", "bool", "integer", "plurals", "attr", "drawable"}
ARRAY_TAGS = {"array", "string-array", "integer-array"}


def r_java_ids():
    """(type, name) -> id of every resource in the committed R.java, styleables left out."""
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)=(\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def app_resources():
    """(type, name) of every resource that src/main/res defines."""
    found = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        for f in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, f)
            text = open(path, encoding="utf-8", errors="ignore").read() if f.endswith(".xml") else ""
            for name in re.findall(r'@\+id/(\w+)', text):
                found.add(("id", name))
            if kind != "values":
                found.add((kind, f.split(".")[0]))
                continue
            if f == "public.xml":
                continue
            for tag, attrs in re.findall(r"<([\w-]+)((?:\s+[\w:]+=\"[^\"]*\")*)\s*/?>", text):
                name = re.search(r'\bname="([^"]+)"', attrs)
                if not name:
                    continue
                name = name.group(1).replace(".", "_")
                if tag == "item":
                    kind_attr = re.search(r'\btype="(\w+)"', attrs)
                    if kind_attr:
                        found.add((kind_attr.group(1), name))
                elif tag in ARRAY_TAGS:
                    found.add(("array", name))
                elif tag == "attr" and ":" not in name:
                    found.add(("attr", name))
                elif tag in VALUE_TYPES:
                    found.add((tag, name))
    return found


def pinned():
    if not os.path.exists(PUBLIC):
        return {}
    text = open(PUBLIC, encoding="utf-8").read()
    return {(t, n): int(i, 16) for t, n, i in
            re.findall(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', text)}


def pin():
    ids = r_java_ids()
    rows = sorted((k, ids[k]) for k in app_resources() if k in ids)
    with open(PUBLIC, "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/android_build.py pin:'
                ' each app resource at its R.java id. -->\n<resources>\n')
        for (kind, name), value in rows:
            if kind == "id":  # aapt1 takes a public id only when a values file defines it
                f.write('    <item type="id" name="%s"/>\n' % name)
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        f.write("</resources>\n")
    print("pinned %d resources" % len(rows))


def check_pins():
    ids, pins = r_java_ids(), pinned()
    wrong = ["%s/%s" % k for k, v in pins.items() if ids.get(k) != v]
    loose = ["%s/%s" % k for k in app_resources() if k in ids and k not in pins]
    if wrong or loose:
        sys.exit("public.xml does not match R.java (run: python3 tools/android_build.py pin)\n"
                 "  wrong id: %s\n  not pinned: %s" % (wrong, loose))


def unzip_jars(aar, into):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as classes:
                    for member in classes.namelist():
                        if not member.startswith("META-INF/") or member.startswith("META-INF/services") or member.endswith(".kotlin_module"):
                            classes.extract(member, into)


def unpack(aar, into):
    """Extracts res/, the manifest and R.txt, mending the XML that aapt1 cannot read."""
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry.startswith("res/") or entry in ("AndroidManifest.xml", "R.txt"):
                z.extract(entry, into)
    for values in glob.glob(os.path.join(into, "res/values*/*.xml")):
        text = open(values, encoding="utf-8").read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', fixed)
        fixed = re.sub(r'<attr format="\w+" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', fixed)
        fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", fixed)
        fixed = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", fixed)
        if fixed != text:
            open(values, "w", encoding="utf-8").write(fixed)
    for layout in glob.glob(os.path.join(into, "res/layout*/*.xml")):
        text = open(layout, encoding="utf-8").read()
        open(layout, "w", encoding="utf-8").write(text.replace('"@id/', '"@+id/'))


def build(framework):
    check_pins()
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(TARGET, "aars/main/*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    for aar in glob.glob(os.path.join(TARGET, "aars/all/*.aar")):
        if os.path.basename(aar) not in main_names:
            unzip_jars(aar, test_classes)
    res_dirs, packages = [], []
    for aar in main_aars:
        into = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(into):
            unpack(aar, into)
            unzip_jars(aar, classes)
        if os.path.isdir(os.path.join(into, "res")):
            res_dirs += ["-S", os.path.join(into, "res")]
        rtxt = os.path.join(into, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            package = re.search(r'package="([^"]+)"', open(os.path.join(into, "AndroidManifest.xml")).read())
            packages.append(package.group(1))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    apk = os.path.join(TARGET, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
               "-M", MANIFEST, "-S", RES] + res_dirs + ["-I", framework, "-J", GEN, "-F", apk]
    if os.path.isdir(ASSETS):
        command += ["-A", ASSETS]
    if packages:
        command += ["--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(command, check=True)
    os.remove(os.path.join(GEN, PKG.replace(".", "/"), "R.java"))
    for r in glob.glob(os.path.join(GEN, "**/R.java"), recursive=True):
        text = open(r, encoding="utf-8").read()
        index = re.search(r"public static int ColorStateListItem_lStar = (\d+);", text)
        if index and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(index.group(0), index.group(0) +
                                "\n        public static int ColorStateListItem_android_lStar = %s;" % index.group(1))
            open(r, "w", encoding="utf-8").write(text)
    config = os.path.join(test_classes, "com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, apk, PKG))


if __name__ == "__main__":
    if sys.argv[1:2] == ["pin"]:
        pin()
    else:
        build(sys.argv[2])
