"""Drops from an android.support AAR's values the attributes that the androidx AARs define too.

The two generations define many attributes of one name with other formats, which aapt2 refuses to merge;
the support resources then refer to the androidx definition.
Usage: support-attrs.py AAR_ROOT SUPPORT_AAR_DIR
"""
import glob, os, sys
import xml.etree.ElementTree as ET

root, support = sys.argv[1], sys.argv[2]
defined = set()
for path in glob.glob(os.path.join(root, '*', 'res', 'values', '*.xml')):
    if '/com.android.support.' in path:
        continue
    for attr in ET.parse(path).getroot().iter('attr'):
        if attr.get('format') or len(attr):
            defined.add(attr.get('name'))
for path in glob.glob(os.path.join(support, 'res', 'values*', '*.xml')):
    tree = ET.parse(path)
    res = tree.getroot()
    changed = False
    for attr in list(res.findall('attr')):
        if attr.get('name') in defined:
            res.remove(attr)
            changed = True
    for styleable in res.findall('declare-styleable'):
        for attr in styleable.findall('attr'):
            if attr.get('name') in defined and (attr.get('format') or len(attr)):
                attr.attrib.pop('format', None)
                for child in list(attr):
                    attr.remove(child)
                changed = True
    if changed:
        tree.write(path, encoding='utf-8', xml_declaration=True)
