#!/usr/bin/env python3
"""Writes the resources that the Java code names and src/main/res does not hold yet.

The first commit has no res/: every R.<type>.<name> that the code reads gets its plainest working
form here (layouts with the views that the code looks up, strings from their names, solid
placeholder images, ...). Resources already in src/main/res or in a library are left as they are,
so the files written by hand win. Run from the project root after `mvn generate-sources` (it reads
the libraries' R names from target/generated-sources/aapt):

    python3 tools/gen-res.py

The placeholders of the controls that show no text of their own (WORDS) carry a short word for what they
do; they need Pillow and a font the machine has (DejaVu Sans).
"""
import os, re, struct, zlib, glob, hashlib

SRC = 'src/main/java'
RES = 'src/main/res'
GEN_R = 'target/generated-sources/aapt/com/ipc360home/R.java'

WIDGETS = {'View', 'TextView', 'ImageView', 'Button', 'EditText', 'LinearLayout', 'FrameLayout',
           'RelativeLayout', 'ScrollView', 'HorizontalScrollView', 'ProgressBar', 'SeekBar', 'CheckBox',
           'RadioButton', 'RadioGroup', 'Switch', 'ImageButton', 'ListView', 'GridView', 'VideoView',
           'SurfaceView', 'TextureView', 'WebView', 'ViewStub', 'Space', 'ToggleButton', 'CheckedTextView',
           'ViewFlipper', 'TableLayout', 'TableRow', 'GridLayout', 'NumberPicker', 'RatingBar',
           'CompoundButton', 'ViewGroup', 'AutoCompleteTextView', 'Spinner', 'TimePicker', 'DatePicker',
           'CalendarView', 'ViewAnimator', 'ViewSwitcher', 'AbsListView', 'ExpandableListView'}
NOT_TAG = {'ViewGroup': 'FrameLayout', 'CompoundButton': 'CheckBox', 'AbsListView': 'ListView',
           'ViewAnimator': 'ViewFlipper', 'ViewStub': 'View'}

# Controls that show only their image: the word that their placeholder carries (None: the word taken from the
# resource name, as the generated strings are; an arrow's arrow, as the code also turns it). The images that the
# code tints (TINTED) are light with the word cut out and edged dark, so that it reads in any tint and untinted on
# any bar; the others get it light on a dark shape, dark on a light one.
WORDS = {
    # the login, the Devices tab, Me, the add-camera wizard
    'vector_menu_settings': None,
    'vector_func_card_play': None,
    'vector_arrow_left_white': 'back',
    'vector_arrow_right': '→',
    'vector_clear': None,
    'vector_arrow_down': '↓',
    'vector_ic_eye_gray_invisible': 'hidden',
    'vector_ic_eye_gray_visible': 'shown',
    'vector_alarm': None,
    'group_add': 'add',
    'vector_not_have_cloud_icon': 'no cloud',
    'vector_have_cloud_icon': 'cloud',
    'ic_question_new_cloud': 'help',
    'vector_device_light_type_auto': 'light auto',
    'vector_device_light_type_on': 'light on',
    'vector_device_light_type_off': 'light off',
    'vector_device_light_type_alarm': 'light alarm',
    'vector_device_light_type_schedule': 'light timer',

    # the live view, device settings
    'vector_ability_exploration': 'skills',
    'vector_play_single_dev': 'single',
    'vector_play_multi_devs': 'multi',
    'vector_play_fold': 'fold',
    'vector_play_unfold': 'unfold',
    'vector_voice_on': None,
    'vector_voice_off': None,
    'vector_screen_full': 'full screen',
    'vector_screen_original': 'original',
    'vector_pip_on': None,
    'vector_pip_off': None,
    'vector_func_ptz': 'pan tilt',
    'vector_func_talk': None,
    'vector_func_capture': None,
    'vector_record_light': 'record',
    'vector_func_record_on_white': 'rec on',
    'vector_talk_off': 'talk',
    'vector_talk_on': 'talking',
    'vector_arrow_down_white': 'close',
    'vector_speed_1': None,
    'vector_speed_2': None,
    'vector_speed_3': None,
    'vector_ptz_up_gray': 'up',
    'vector_ptz_down_gray': 'down',
    'vector_ptz_left_gray': 'left',
    'vector_ptz_right_gray': 'right',
    'vector_ptz_up_press': 'up',
    'vector_ptz_down_press': 'down',
    'vector_ptz_left_press': 'left',
    'vector_ptz_right_press': 'right',
    'vector_ptz_up_land': 'up',
    'vector_ptz_down_land': 'down',
    'vector_ptz_left_land': 'left',
    'vector_ptz_right_land': 'right',
    'vector_preview_split_white': 'split',
    'vector_preview_unit_white': 'unit',
    'vector_preview_linear_3_white': 'multi',
    'vector_preview_wide_angle_white': 'wide',
    'vector_preview_linear_stack_white': 'stack',
    'vector_preview_pip_white': 'pip',
    'group_add_device_gray': 'add',
    'group_add_device_white': 'add',
    'vector_lens_union': None,
    'vector_device_use_delete': 'delete',

    # the cloud list, its full screen, the condensed-video page
    'vector_func_pause': None,
    'vector_func_resume': 'play',
    'vector_func_voice_on': None,
    'ic_play_speed_0_5': '0.5x',
    'ic_play_speed_1_0': '1x',
    'ic_play_speed_2_0': '2x',
    'vector_playback': 'save',
    'vector_func_record': None,
    'vector_func_record_white': None,
    'vector_trace_close': 'close',
    'vector_func_sort': None,

    # the SD-card playback, its full screen
    'vector_func_record_gray': None,
    'vector_menu_feedback': 'help',

}
TINTED = {  # names, one a line
    'vector_func_pause',
    'vector_func_resume',
    'vector_func_voice_on',
    'vector_voice_off',
    'ic_play_speed_0_5',
    'ic_play_speed_1_0',
    'ic_play_speed_2_0',
    'vector_func_capture',
    'vector_playback',
    'vector_func_record',
    'vector_func_record_white',
    'vector_func_record_gray',
    'vector_menu_settings',
    'vector_play_single_dev',
    'vector_play_multi_devs',
    'vector_voice_on',
    'vector_screen_full',
    'vector_screen_original',
    'vector_pip_on',
    'vector_pip_off',
    'vector_func_sort',
    'vector_preview_linear_3_white',
    'vector_preview_split_white',
    'vector_preview_wide_angle_white',
    'vector_preview_unit_white',
    'vector_preview_linear_stack_white',
    'vector_preview_pip_white',
    'vector_arrow_right',
}
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'


def word_of(name):
    """'vector_func_capture' -> 'capture', 'vector_func_card_play' -> 'play', 'vector_voice_off' -> 'voice off'."""
    words = [w for w in name.split('_') if w not in ('vector', 'ic', 'func', 'menu', 'card', 'white', 'black', 'gray', 'grey')]
    return ' '.join(words) or name


def worded_png(name, word, size=64):
    """The solid square of a placeholder with its word, at 4x in drawable-xxxhdpi (it keeps its 16 dp)."""
    from PIL import Image, ImageDraw, ImageFont
    tinted = name in TINTED
    rgb = rgb_of(name)
    if tinted:  # light: where it is shown untinted on a dark bar, the cut-out word reads dark
        rgb = tuple((c + 2 * 255) // 3 for c in rgb)
    img = Image.new('RGBA', (size, size), rgb + (255,))
    draw = ImageDraw.Draw(img)
    edge = 1 if tinted else 0  # a dark edge round the cut-out letters: they read on any bar behind them
    ink = (0, 0, 0, 0) if tinted else \
        (255, 255, 255, 255) if 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2] < 150 else (0, 0, 0, 255)
    best = None
    for lines in ([word], word.split()):  # one line, or a word a line when that reads larger
        for pt in range(size // 2, 7, -1):
            font = ImageFont.truetype(FONT, pt)
            boxes = [draw.textbbox((0, 0), l, font=font, stroke_width=edge) for l in lines]
            high = sum(b[3] - b[1] for b in boxes) + 2 * (len(lines) - 1)
            if max(b[2] - b[0] for b in boxes) <= size - 4 and high <= size - 4:
                if not best or pt > best[1]:
                    best = (lines, pt, font, boxes, high)
                break
    lines, pt, font, boxes, high = best
    y = (size - high) / 2
    for l, b in zip(lines, boxes):
        draw.text(((size - (b[2] - b[0])) / 2 - b[0], y - b[1]), l, font=font, fill=ink,
                  stroke_width=edge, stroke_fill=(0, 0, 0, 255))
        y += b[3] - b[1] + 2
    os.makedirs(RES + '/drawable-xxxhdpi', exist_ok=True)
    img.save('%s/drawable-xxxhdpi/%s.png' % (RES, name), optimize=True)
    if os.path.exists('%s/drawable/%s.png' % (RES, name)):
        os.remove('%s/drawable/%s.png' % (RES, name))


def existing_names():
    names = {}
    if os.path.exists(GEN_R):
        cur = None
        for line in open(GEN_R):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                cur = m.group(1)
                continue
            m = re.match(r'\s*public static (?:final )?int(?:\[\])? (\w+)', line)
            if m and cur:
                names.setdefault(cur, set()).add(m.group(1))
    # what src/main/res declares by hand is kept
    for f in glob.glob(RES + '/values*/*.xml'):
        for t, n in re.findall(r'<(string|color|dimen|bool|integer|item type="id"|style|attr|declare-styleable|string-array|integer-array|array) name="([^"]+)"', open(f).read()):
            t = {'item type="id"': 'id', 'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(t, t)
            names.setdefault(t, set()).add(n.replace('.', '_').replace(':', '_'))
    for d in glob.glob(RES + '/*'):
        t = os.path.basename(d).split('-')[0]
        if t != 'values':
            for f in os.listdir(d):
                names.setdefault(t, set()).add(f.split('.')[0])
    return names


def java_files():
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith('.java'):
                yield os.path.join(root, f)


def humanize(name):
    words = re.sub(r'([a-z])([A-Z])', r'\1 \2', name).replace('_', ' ').split()
    s = ' '.join(words)
    return (s[:1].upper() + s[1:]) if s else name


def png(path, rgb, size=16):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def color_of(name):
    n = name.lower()
    hexed = re.search(r'_([0-9a-f]{6})(?:_a(\d+))?$', n)  # color_333333, color_e39237_a60 (60% alpha)
    if hexed:
        return '#%02X%s' % (round(int(hexed.group(2) or 100) * 255 / 100), hexed.group(1).upper())
    for key, c in (('transparent', '#00000000'), ('white', '#FFFFFFFF'), ('black', '#FF000000'),
                   ('red', '#FFE53935'), ('green', '#FF43A047'), ('blue', '#FF1E88E5'),
                   ('yellow', '#FFFDD835'), ('orange', '#FFFB8C00'), ('gray', '#FF9E9E9E'),
                   ('grey', '#FF9E9E9E'), ('bg', '#FFF5F5F5'), ('background', '#FFF5F5F5'),
                   ('text', '#FF212121'), ('main', '#FF1E88E5')):
        if key in n:
            return c
    h = hashlib.md5(name.encode()).digest()
    return '#FF%02X%02X%02X' % (64 + h[0] % 128, 64 + h[1] % 128, 64 + h[2] % 128)


def rgb_of(name):
    h = hashlib.md5(name.encode()).digest()
    return (40 + h[0] % 176, 40 + h[1] % 176, 40 + h[2] % 176)


def call_args(text, i):
    """The top-level arguments of the call whose '(' is at text[i] (string literals kept whole)."""
    args, cur, depth = [], '', 0
    for tok in re.finditer(r'"(?:\\.|[^"\\])*"|\'(?:\\.|[^\'\\])*\'|.', text[i:], re.S):
        c = tok.group(0)
        depth += c in '([{'
        depth -= c in ')]}'
        if depth == 0 or (depth == 1 and c == ','):
            args.append(cur.strip())
            if depth == 0:
                return args
            cur = ''
        elif depth >= 1 and not (depth == 1 and c == '('):
            cur += c
    return args


def main():
    have = existing_names()
    refs = {}
    slots = {}         # string -> how many values the code formats into it
    clicked = set()    # ids whose views get a click listener
    id_types = {}      # id -> widget class (simple or qualified)
    layout_ids = {}    # layout -> ordered ids
    styleable_attrs = {}
    for path in java_files():
        text = open(path, encoding='utf-8', errors='replace').read()
        imports = dict((m.group(2), m.group(1) + '.' + m.group(2))
                       for m in re.finditer(r'^import ([\w.]+)\.(\w+);', text, re.M))
        pkg = re.search(r'^package ([\w.]+);', text, re.M)
        pkg = pkg.group(1) if pkg else ''
        for t, n in re.findall(r'\bR\.(\w+)\.(\w+)', text):
            refs.setdefault(t, set()).add(n)
        # getString([context,] R.string.x, a, b) and String.format([locale,] <text of R.string.x>, a, b)
        for m in re.finditer(r'\b(getString|format)\s*\(', text):
            args = call_args(text, m.end() - 1)
            if len(args) > 2 and ('ocale' in args[0] or (m.group(1) == 'getString' and 'R.string' not in args[0])):
                args = args[1:]
            if len(args) > 1 and re.fullmatch(r'\w+', args[0]):  # a text read into a variable first
                ref = re.findall(r'\b' + args[0] + r'\s*=[^;=]*?R\.string\.(\w+)[^;]*;', text[:m.start()])
                args[0] = 'R.string.' + ref[-1] if ref else args[0]
            s = re.search(r'R\.string\.(\w+)', args[0]) if len(args) > 1 else None
            if s:
                slots[s.group(1)] = max(slots.get(s.group(1), 0), len(args) - 1)
        clicked.update(a or b for a, b in re.findall(r'(?:\b(\w+)|findViewById\(\s*R\.id\.(\w+)\s*\))\s*\.setOn(?:Long)?ClickListener', text))
        fields = dict((n, t) for t, n in re.findall(r'(?:public|private|protected|final|\s)\s*([A-Z]\w*(?:\.\w+)*)\s+(\w+)\s*[;=]', text))

        def qual(t):
            t = t.split('<')[0]
            if t in WIDGETS:
                return NOT_TAG.get(t, t)
            if t in imports:
                return imports[t]
            if os.path.exists(os.path.join(SRC, pkg.replace('.', '/'), t + '.java')):
                return pkg + '.' + t
            return None
        ids_here = []
        for m in re.finditer(r'(?:\(\s*([A-Z]\w*)\s*\)\s*)?(?:(\w+)\s*=\s*)?[\w.()]*findViewById\(\s*R\.id\.(\w+)\s*\)', text):
            cast, var, rid = m.groups()
            t = cast or (fields.get(var) if var else None)
            if not t and var:
                d = re.search(r'([A-Z]\w*)\s+' + re.escape(var) + r'\s*=\s*[\w.()]*findViewById\(\s*R\.id\.' + rid, text)
                t = d.group(1) if d else None
            q = qual(t) if t else None
            if q and rid not in id_types:
                id_types[rid] = q
            ids_here.append(rid)
        for meth, rid in re.findall(r'\.(setText|setTextColor|setImageResource|setImageBitmap|setChecked|getView)\(\s*R\.id\.(\w+)', text):
            if meth.startswith('setText'):
                id_types.setdefault(rid, 'TextView')
            elif meth.startswith('setImage'):
                id_types.setdefault(rid, 'ImageView')
            elif meth == 'setChecked':
                id_types.setdefault(rid, 'CheckBox')
            ids_here.append(rid)
        for m in re.finditer(r'R\.id\.(\w+)', text):
            ids_here.append(m.group(1))
        for lay in set(re.findall(r'R\.layout\.(\w+)', text)):
            lst = layout_ids.setdefault(lay, [])
            for i in ids_here:
                if i not in lst:
                    lst.append(i)
        for sty, attr in re.findall(r'R\.styleable\.([A-Z]\w*?)_(\w+)', text):
            styleable_attrs.setdefault(sty, set()).add(attr)
        for sty in re.findall(r'R\.styleable\.([A-Z][A-Za-z0-9]*)\b', text):
            styleable_attrs.setdefault(sty, set())

    def missing(t):
        return sorted(n for n in refs.get(t, ()) if n not in have.get(t, set()))

    os.makedirs(RES + '/values', exist_ok=True)
    out = []
    for n in missing('string'):
        # the values the code formats into it get their slots, in order (%s takes any value)
        fill = ' '.join('%%%d$s' % (i + 1) for i in range(slots[n])) if slots.get(n, 0) > 1 else ('%s' if n in slots else '')
        out.append('    <string name="%s">%s</string>' % (n, (humanize(re.sub(r'^str_', '', n)).replace("'", "\\'").replace('&', '&amp;') + ' ' + fill).strip()))
    for n in missing('color'):
        out.append('    <color name="%s">%s</color>' % (n, color_of(n)))
    for n in missing('dimen'):
        num = re.search(r'(\d+)$', n)
        out.append('    <dimen name="%s">%sdp</dimen>' % (n, num.group(1) if num else '8'))
    for n in missing('bool'):
        off = n in ('is_lang_eng_only', 'hidden_video_store_model', 'lampw_lite_mode', 'open_vivo_push')
        out.append('    <bool name="%s">%s</bool>' % (n, 'false' if off else 'true'))
    for n in missing('integer'):
        out.append('    <integer name="%s">%s</integer>' % (n, '60' if 'duration' in n else '1'))
    for n in missing('array'):
        out.append('    <array name="%s">\n        <item>0</item>\n    </array>' % n)
    for n in missing('style'):
        out.append('    <style name="%s" parent="Theme.MaterialComponents.Light.NoActionBar" />' % n)
    for n in missing('id'):
        out.append('    <item type="id" name="%s" />' % n)
    new_attrs = set(missing('attr'))
    for sty, attrs in styleable_attrs.items():
        for a in attrs:
            if not a.startswith('android_') and a not in have.get('attr', set()):
                new_attrs.add(a)
    for n in sorted(new_attrs):
        fmt = 'dimension' if n.startswith('dimen') else 'reference|color|dimension|boolean|integer|float|string'
        out.append('    <attr name="%s" format="%s" />' % (n, fmt))
    for sty in sorted(s for s in styleable_attrs if s not in have.get('styleable', set())):
        out.append('    <declare-styleable name="%s">' % sty)
        for a in sorted(styleable_attrs[sty]):
            out.append('        <attr name="%s" />' % (a.replace('android_', 'android:', 1) if a.startswith('android_') else a))
        out.append('    </declare-styleable>')
    if out:
        with open(RES + '/values/generated.xml', 'a' if os.path.exists(RES + '/values/generated.xml') else 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(out) + '\n</resources>\n')

    for n in missing('drawable'):
        png('%s/drawable/%s.png' % (RES, n), rgb_of(n))
    for n, word in WORDS.items():
        worded_png(n, word or word_of(n))
    for n in missing('mipmap'):
        png('%s/mipmap/%s.png' % (RES, n), rgb_of(n), 48)
    for n in missing('raw'):
        os.makedirs(RES + '/raw', exist_ok=True)
        open('%s/raw/%s.mp4' % (RES, n), 'wb').close()
    for t, body in (('anim', '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="0" android:toAlpha="1" />\n'),
                    ('animator', '<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:propertyName="alpha" android:valueFrom="0" android:valueTo="1" />\n')):
        for n in missing(t):
            os.makedirs('%s/%s' % (RES, t), exist_ok=True)
            open('%s/%s/%s.xml' % (RES, t, n), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body)

    os.makedirs(RES + '/layout', exist_ok=True)
    for n in missing('layout'):
        lines = ['<?xml version="1.0" encoding="utf-8"?>',
                 '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"',
                 '    android:layout_width="match_parent"',
                 '    android:layout_height="match_parent"',
                 '    android:orientation="vertical">']
        for rid in layout_ids.get(n, []):
            tag = id_types.get(rid) or guess(rid)
            extra = ' android:text="%s"' % humanize(rid[1:] if rid.startswith('v') else rid) if tag.endswith(('TextView', 'Button', 'CheckBox', 'RadioButton')) else ''
            if rid in clicked:  # a view the user taps: a finger's size
                extra += ' android:minWidth="48dp" android:minHeight="48dp"'
            lines.append('    <%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="wrap_content"%s />' % (tag, rid, extra))
        lines.append('</LinearLayout>')
        open('%s/layout/%s.xml' % (RES, n), 'w').write('\n'.join(lines) + '\n')


def guess(rid):
    r = rid.lower()
    if re.search(r'(^v?tv|text|title|name|label|tip|desc)', r):
        return 'TextView'
    if re.search(r'(^v?iv|img|image|icon|pic)', r):
        return 'ImageView'
    if re.search(r'(^v?btn|button)', r):
        return 'Button'
    if re.search(r'(^v?et|edit|input)', r):
        return 'EditText'
    if re.search(r'(rv|recycler|list)', r):
        return 'androidx.recyclerview.widget.RecyclerView'
    return 'FrameLayout'


if __name__ == '__main__':
    main()
