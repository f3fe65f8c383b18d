#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR that copy-dependencies put in target/aars: its classes.jar and libs/*.jar go
   into target/classes (less any class that src/main/java or stubs/java holds under the same name) (test-only AARs, from target/test-aars, into target/test-classes), its res/ into target/aar/<name>/res (with the few rewrites Debian's aapt
   v1 needs).
2. Runs aapt on src/main/res and every library's res: R.java of the app into
   target/generated-sources/r, the packed resources into target/resources.ap_.
3. Writes each library's R class from its own R.txt, with the values of the app's R.txt.
4. Writes com/android/tools/test_config.properties, where Robolectric finds the packed resources.
5. When the resource ids differ from the previous run's, deletes the classes built from
   src/main/java and stubs/java: javac inlines R's constants, and the javac task of the compile
   phase rebuilds only sources newer than their classes, so a class built before an id moved
   would keep looking up the old number.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = 'com.dalmera.rubbit'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def own_classes(base):
    """Top-level class paths of src/main/java and stubs/java: a library class of the same name is
    not unpacked, so the project's own class is the only one on the class path."""
    own = set()
    for root in (os.path.join(base, 'src', 'main', 'java'), os.path.join(base, 'stubs', 'java')):
        for dp, dn, fn in os.walk(root):
            for f in fn:
                if f.endswith('.java'):
                    own.add(os.path.relpath(os.path.join(dp, f[:-5]), root).replace(os.sep, '/'))
    return own


def unpack_aar(aar, dest, classes, own=frozenset()):
    stamp = os.path.join(dest, '.stamp')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) \
            and os.path.isdir(classes):
        return
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') and not name.startswith('META-INF/') \
                            and name[:-6].split('$')[0] not in own:
                        z.extract(name, classes)
    res = os.path.join(dest, 'res')
    if os.path.isdir(res):
        fix_res(res)
    open(stamp, 'w').close()


def fix_res(res):
    """Rewrites what aapt v1 rejects in newer libraries' values."""
    for folder in os.listdir(res):
        if not folder.startswith('values'):
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            fixed = re.sub(r'<attr ((?:format="[^"]*"\s*|name="android:[^"]*"\s*){2})',
                           lambda m: '<attr ' + re.sub(r'format="[^"]*"\s*', '', m.group(1)), text)
            fixed = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            if fixed != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(fixed)


def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { a, b }'."""
    symbols = []
    with open(path, encoding='utf-8') as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return symbols


def write_library_r(package, symbols, values, out):
    types = {}
    for kind, rtype, name, _ in symbols:
        value = values.get((rtype, name))
        if value is not None:
            types.setdefault(rtype, {})[name] = (kind, value)
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        lines.append('    public static final class %s {' % rtype)
        for name, (kind, value) in sorted(types[rtype].items()):
            if kind == 'int[]':
                lines.append('        public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('        public static final int %s = %s;' % (name, value))
        lines.append('    }')
    lines.append('}')
    folder = os.path.join(out, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def drop_classes_if_ids_moved(base, classes, symbols_dir):
    with open(os.path.join(symbols_dir, 'R.txt'), 'rb') as f:
        digest = hashlib.sha256(f.read()).hexdigest()
    stamp = os.path.join(symbols_dir, 'R.txt.sha256')
    if os.path.exists(stamp):
        with open(stamp, encoding='utf-8') as f:
            if f.read().strip() == digest:
                return
    dropped = 0
    for root in (os.path.join(base, 'src', 'main', 'java'), os.path.join(base, 'stubs', 'java')):
        for folder, _, files in os.walk(root):
            out = os.path.join(classes, os.path.relpath(folder, root))
            if not os.path.isdir(out):
                continue
            names = set(n[:-5] for n in files if n.endswith('.java'))
            if not names:
                continue
            for built in os.listdir(out):
                if built.endswith('.class') and built[:-6].split('$')[0] in names:
                    os.remove(os.path.join(out, built))
                    dropped += 1
    if dropped:
        print('resource ids changed: %d classes of the app dropped to be built again' % dropped)
    with open(stamp, 'w', encoding='utf-8') as f:
        f.write(digest + '\n')


def main(base):
    target = os.path.join(base, 'target')
    classes = os.path.join(target, 'classes')
    aars = os.path.join(target, 'aars')
    unpacked = os.path.join(target, 'aar')
    gen = os.path.join(target, 'generated-sources', 'r')
    symbols_dir = os.path.join(target, 'aapt')
    os.makedirs(classes, exist_ok=True)
    libraries = []
    own = own_classes(base)
    for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if aar.endswith('.aar'):
            dest = os.path.join(unpacked, aar[:-4])
            unpack_aar(os.path.join(aars, aar), dest, classes, own)
            libraries.append(dest)

    test_aars = os.path.join(target, 'test-aars')
    for aar in sorted(os.listdir(test_aars)) if os.path.isdir(test_aars) else []:
        if aar.endswith('.aar'):
            unpack_aar(os.path.join(test_aars, aar), os.path.join(unpacked, aar[:-4]),
                       os.path.join(target, 'test-classes'))

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols_dir, exist_ok=True)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(base, 'src', 'main', 'res')]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--output-text-symbols', symbols_dir]
    run = subprocess.run(cmd, capture_output=True, text=True)
    for line in (run.stdout + run.stderr).splitlines():
        if run.returncode != 0 or 'nothing matches overlay' not in line:
            print(line)
    if run.returncode != 0:
        sys.exit(run.returncode)

    drop_classes_if_ids_moved(base, classes, symbols_dir)

    values = {(rtype, name): value
              for _, rtype, name, value in read_symbols(os.path.join(symbols_dir, 'R.txt'))}
    by_package = {}
    for lib in libraries:
        rtxt = os.path.join(lib, 'R.txt')
        package = manifest_package(os.path.join(lib, 'AndroidManifest.xml'))
        if package and package != APP_PACKAGE and os.path.exists(rtxt):
            by_package.setdefault(package, []).extend(read_symbols(rtxt))
    for package, symbols in by_package.items():
        write_library_r(package, symbols, values, gen)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]))
