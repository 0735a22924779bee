#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: the fixed ids of R$id.java (all) and of R$string.java
(those that res/values defines)."""
import re,glob,os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
def vals(f):
    s=open(f).read()
    return [(n,int(v,0)) for n,v in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);',s)]
ids=vals('src/main/java/com/star/saganovel/module/R$id.java')
strs=vals('src/main/java/com/star/saganovel/module/R$string.java')
defined=set()
for f in glob.glob('src/main/res/values*/*.xml'):
    if f.endswith('public.xml'): continue
    defined|=set(re.findall(r'<string\s+name="(\w+)"',open(f).read()))
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- Fixes the ids that com/star/saganovel/module/R$id.java and R$string.java hold. -->','<resources>']
for n,v in ids: out.append(f'    <public type="id" name="{n}" id="0x{v:08x}" />')
for n,v in strs:
    if n in defined: out.append(f'    <public type="string" name="{n}" id="0x{v:08x}" />')
out.append('</resources>')
open('src/main/res/values/public.xml','w').write('\n'.join(out)+'\n')
