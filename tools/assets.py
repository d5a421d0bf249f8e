#!/usr/bin/python3
# Writes the asset files the code opens, in their plainest working form:
# anim/anim_create_travel_loading.gif (CreateTravelLoadingScreen) and the Mapbox Directions responses that
# NaviAssetsTestScreen reads (two waypoints, one straight-line route, polyline6 geometry, haversine length).
import json, math, os
from PIL import Image, ImageDraw

OUT = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets')


def enc(v):
    v = ~(v << 1) if v < 0 else v << 1
    s = ''
    while v >= 0x20:
        s += chr((0x20 | (v & 0x1f)) + 63)
        v >>= 5
    return s + chr(v + 63)


def polyline6(points):
    out, plat, plng = '', 0, 0
    for lng, lat in points:
        la, ln = round(lat * 1e6), round(lng * 1e6)
        out += enc(la - plat) + enc(ln - plng)
        plat, plng = la, ln
    return out


def haversine(a, b):
    r = 6371008.8
    p1, p2 = math.radians(a[1]), math.radians(b[1])
    dp, dl = p2 - p1, math.radians(b[0] - a[0])
    h = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * r * math.asin(math.sqrt(h))


def route(name_a, a, name_b, b, speed=1.4):
    pts = [(a[0] + (b[0] - a[0]) * i / 4, a[1] + (b[1] - a[1]) * i / 4) for i in range(5)]
    dist = round(haversine(a, b), 1)
    dur = round(dist / speed, 1)
    return {
        'code': 'Ok',
        'uuid': 'local-' + name_a,
        'waypoints': [{'name': name_a, 'location': list(a)}, {'name': name_b, 'location': list(b)}],
        'routes': [{
            'geometry': polyline6(pts), 'distance': dist, 'duration': dur,
            'weight_name': 'pedestrian', 'weight': dur,
            'legs': [{'summary': name_a + ' - ' + name_b, 'distance': dist, 'duration': dur, 'weight': dur,
                      'steps': []}],
        }],
    }


def main():
    os.makedirs(os.path.join(OUT, 'anim'), exist_ok=True)
    files = {
        'navigation_route.json': route('外滩', (121.490500, 31.239700), '东方明珠', (121.499800, 31.239700)),
        'suzhou_test1.json': route('拙政园', (120.629000, 31.323800), '虎丘', (120.575600, 31.336300)),
        'singapore_test1.json': route('Marina Bay Sands', (103.860700, 1.283400), 'Gardens by the Bay',
                                      (103.863600, 1.281600)),
    }
    for name, body in files.items():
        with open(os.path.join(OUT, name), 'w', encoding='utf-8') as f:
            json.dump(body, f, ensure_ascii=False, indent=1)
    # loading animation: one solid dot that changes colour, two frames
    frames = []
    for colour in ('#323232', '#9E9E9E'):
        im = Image.new('RGB', (96, 96), 'white')
        ImageDraw.Draw(im).ellipse((24, 24, 71, 71), fill=colour)
        frames.append(im.convert('P'))
    frames[0].save(os.path.join(OUT, 'anim', 'anim_create_travel_loading.gif'), save_all=True,
                   append_images=frames[1:], duration=400, loop=0)


if __name__ == '__main__':
    main()
