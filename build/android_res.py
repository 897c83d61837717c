#!/usr/bin/env python3
"""Android packaging steps that Maven has no plugin for (run by each module's pom).

1. Unpacks every AAR that copy-dependencies left in <target>/aars (main) and <target>/aars-all
   (main and test): classes.jar and libs/*.jar go into target/classes, test-only ones into
   target/test-classes.
2. Rewrites each AAR's res/ once into a form that Debian's aapt (v1) reads.
3. Runs aapt over the module's manifest and res/ plus every AAR's res/: the module's R classes
   go into target/src, the resources into target/resources.ap_.
4. Writes each AAR's R class from its R.txt with the ids aapt gave.
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n.upper().startswith("META-INF/") and not n.startswith("META-INF/services/") \
                    and not n.endswith(".kotlin_module"):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(n) as src, open(out, "wb") as dst:
                shutil.copyfileobj(src, dst)


def framework_attrs():
    """The framework's attributes (name: id) as Debian's framework-res knows them."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return {name: int(ident, 16) for ident, name in re.findall(r"spec resource (0x01010\w+) android:attr/(\w+)", out)}


def fix_res(src, dst, known):
    """Copies an AAR's res/ to dst in a form aapt v1 accepts."""
    macros, ids = {}, set()
    files = []
    for d in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            files.append((d, f))
    texts = {}
    for d, f in files:
        p = os.path.join(src, d, f)
        if f.endswith(".xml"):
            t = open(p, encoding="utf-8").read()
            for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                macros[name] = val.strip()
            texts[(d, f)] = t
    for t in texts.values():
        ids |= set(re.findall(r'@id/(\w+)', t))

    def drop_unknown(m):
        return "" if m.group(1) not in known else m.group(0)

    for d, f in files:
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        out = os.path.join(dst, d, f)
        if (d, f) not in texts:
            shutil.copy(os.path.join(src, d, f), out)
            continue
        t = texts[(d, f)]
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        for _ in range(3):
            t = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        t = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<id name="(\w+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:\w+")', r"<attr \1", t)
        t = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", t)
        t = re.sub(r'<dimen name="(\w+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        t = re.sub(r'\s+android:(\w+)="[^"]*"', drop_unknown, t)
        t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', drop_unknown, t)
        t = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', drop_unknown, t)
        t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', drop_unknown, t)
        with open(out, "w", encoding="utf-8") as o:
            o.write(t)
    if ids:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "zz_forward_ids.xml"), "w") as o:
            o.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")


def read_rtxt(path):
    """R.txt as an ordered list of (java type, resource type, name, value)."""
    rows = []
    for line in open(path):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            rows.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return rows


def write_r(pkg, lib_rows, values, framework, dest):
    """Writes a library's R class: the ids aapt gave; each styleable array rebuilt in id order, with the
    library's own framework ids for android attributes that Debian's framework lacks (and 0 for the
    resources aapt dropped), so that the library's code finds every field it was compiled against."""
    by_type = {}
    i = 0
    while i < len(lib_rows):
        jt, typ, name, val = lib_rows[i]
        i += 1
        if typ != "styleable":
            by_type.setdefault(typ, []).append("    public static final int %s = %s;" % (name, values.get((typ, name), "0")))
            continue
        lib_ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", val)]
        children = []
        while i < len(lib_rows) and lib_rows[i][0] == "int" and lib_rows[i][1] == "styleable":
            children.append((lib_rows[i][2], int(lib_rows[i][3])))
            i += 1
        attrs = []
        for child, index in children:
            attr = child[len(name) + 1:]
            if attr.startswith("android_"):
                ident = framework.get(attr[8:], lib_ids[index] if index < len(lib_ids) else 0)
            else:
                ident = int(values.get(("attr", attr), "0"), 16)
            attrs.append((ident, child))
        attrs.sort()
        lines = by_type.setdefault("styleable", [])
        lines.append("    public static final int[] %s = { %s };" % (name, ", ".join("0x%08x" % a for a, _ in attrs)))
        for n, (_, child) in enumerate(attrs):
            lines.append("    public static final int %s = %d;" % (child, n))
    out = ["package %s;" % pkg, "public final class R {"]
    for typ in sorted(by_type):
        out.append("  public static final class %s {" % typ)
        out.extend(by_type[typ])
        out.append("  }")
    out.append("}")
    d = os.path.join(dest, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as o:
        o.write("\n".join(out) + "\n")


def main():
    module, target, pkg = sys.argv[1], sys.argv[2], sys.argv[3]
    extra = sys.argv[4] if len(sys.argv) > 4 else ""
    classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
    for d in (classes, test_classes):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    main_aars = set(os.listdir(os.path.join(target, "aars"))) if os.path.isdir(os.path.join(target, "aars")) else set()
    all_dir = os.path.join(target, "aars-all")
    known = framework_attrs()
    libs = []  # (package, unpacked dir)
    for aar in sorted(os.listdir(all_dir)) if os.path.isdir(all_dir) else []:
        if not aar.endswith(".aar"):
            continue
        un = os.path.join(target, "aar", aar[:-4])
        fresh = not os.path.isdir(un) or os.path.getmtime(un) < os.path.getmtime(os.path.join(all_dir, aar))
        if fresh:
            shutil.rmtree(un, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(all_dir, aar)) as z:
                z.extractall(un)
        dest = classes if aar in main_aars else test_classes
        for jar in [os.path.join(un, "classes.jar")] + [os.path.join(un, "libs", j) for j in
                                                       (os.listdir(os.path.join(un, "libs")) if os.path.isdir(os.path.join(un, "libs")) else [])]:
            if os.path.isfile(jar):
                unzip_jar(jar, dest)
        man = open(os.path.join(un, "AndroidManifest.xml"), encoding="utf-8").read()
        lib_pkg = re.search(r'package="([^"]+)"', man).group(1)
        if os.path.isdir(os.path.join(un, "res")) and (fresh or not os.path.isdir(os.path.join(un, "res-fixed"))):
            shutil.rmtree(os.path.join(un, "res-fixed"), ignore_errors=True)
            fix_res(os.path.join(un, "res"), os.path.join(un, "res-fixed"), known)
        libs.append((lib_pkg, un))

    src_out = os.path.join(target, "src")
    sym = os.path.join(target, "rtxt")
    os.makedirs(sym, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--output-text-symbols", sym,
           "-M", os.path.join(module, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK, "-J", src_out,
           "-F", os.path.join(target, "resources.ap_"), "--custom-package", pkg]
    if extra:
        cmd += ["--extra-packages", extra]
    if os.path.isdir(os.path.join(module, "src/main/res")):
        cmd += ["-S", os.path.join(module, "src/main/res")]
    if os.path.isdir(os.path.join(module, "src/main/assets")):
        cmd += ["-A", os.path.join(module, "src/main/assets")]
    for _, un in libs:
        if os.path.isdir(os.path.join(un, "res-fixed")):
            cmd += ["-S", os.path.join(un, "res-fixed")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    values = {(typ, name): val for _, typ, name, val in read_rtxt(os.path.join(sym, "R.txt"))}
    own = {pkg} | set(p for p in extra.split(":") if p)
    done = set()
    for lib_pkg, un in libs:
        rtxt = os.path.join(un, "R.txt")
        if lib_pkg in own or lib_pkg in done or not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(lib_pkg)
        write_r(lib_pkg, read_rtxt(rtxt), values, known, src_out)

    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as o:
        o.write("android_merged_manifest=%s\n" % os.path.abspath(os.path.join(module, "src/main/AndroidManifest.xml")))
        o.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(target, "resources.ap_")))
        o.write("android_custom_package=%s\n" % pkg)


if __name__ == "__main__":
    main()
