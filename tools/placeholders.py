#!/usr/bin/python3
# Writes the plain placeholder drawables (one solid shape each, PNG) that the code names as R.drawable.*.
# Colours tell kinds and states apart; image-only buttons carry a word. Re-run after changing the table.
import os
from PIL import Image, ImageDraw, ImageFont

OUT = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'res', 'drawable-xxhdpi')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'

DARK, GREY, LIGHT = '#323232', '#9E9E9E', '#E0E0E0'
BLUE, GREEN, RED, ORANGE, PURPLE, TEAL, YELLOW = '#1E88E5', '#43A047', '#E53935', '#FB8C00', '#8E24AA', '#00897B', '#FBC02D'
PASTEL_BLUE, PASTEL_GREEN, PASTEL_ORANGE, PASTEL_PURPLE = '#D6ECFF', '#E0FFB5', '#FFECD5', '#EBDDF5'

# name: (shape, colour, word, size in px; 72 px = 24 dp at xxhdpi)
I = 72   # icon
P = (360, 240)  # picture
T = {
    'bg_loadinig_failed': ('rect', LIGHT, 'no image', (240, 240)),
    'eastern_airlines': ('circle', BLUE, 'MU', I),
    'home_bottom_img1': ('rect', PASTEL_BLUE, None, P),
    'home_bottom_img2': ('rect', PASTEL_GREEN, None, P),
    'home_bottom_img3': ('rect', PASTEL_ORANGE, None, P),
    'home_top_logo': ('round', DARK, 'YingTu', (240, 72)),
    'ic_add': ('circle', BLUE, '+', I),
    'ic_airplane_path': ('rect', TEAL, '-->', (144, 36)),
    'ic_arrow_bottom': ('circle', GREY, 'v', I),
    'ic_arrow_down_black': ('circle', DARK, 'v', I),
    'ic_arrow_left_common': ('circle', DARK, '<', I),
    'ic_arrow_right': ('circle', GREY, '>', I),
    'ic_arrow_right_2': ('circle', GREY, '>', I),
    'ic_arrow_right_bold': ('circle', DARK, '>', I),
    'ic_back': ('circle', DARK, 'back', I),
    'ic_back_white_circle_bg': ('circle', DARK, 'back', I),
    'ic_car': ('round', TEAL, 'car', I),
    'ic_car_2': ('round', TEAL, 'car', I),
    'ic_checked': ('circle', GREEN, 'ok', I),
    'ic_circle_navigation': ('circle', BLUE, 'go', I),
    'ic_clock': ('circle', GREY, 'time', I),
    'ic_close': ('circle', DARK, 'X', I),
    'ic_comment': ('round', GREY, 'talk', I),
    'ic_date': ('round', GREY, 'date', I),
    'ic_date_dark': ('round', DARK, 'date', I),
    'ic_default_avatar': ('circle', GREY, 'user', I),
    'ic_drag': ('round', LIGHT, '=', I),
    'ic_drop_black': ('circle', DARK, None, I),
    'ic_drop_green': ('circle', GREEN, None, I),
    'ic_empty_content': ('rect', LIGHT, 'empty', (240, 240)),
    'ic_exchange': ('circle', DARK, '<>', I),
    'ic_food': ('round', ORANGE, 'food', I),
    'ic_food_2': ('round', ORANGE, 'food', I),
    'ic_food_text': ('round', ORANGE, 'food', (120, 60)),
    'ic_hotel': ('round', PURPLE, 'hotel', I),
    'ic_hotel_line': ('round', PURPLE, 'hotel', I),
    'ic_hotel_text': ('round', PURPLE, 'hotel', (120, 60)),
    'ic_intro_img1': ('rect', PASTEL_BLUE, None, P),
    'ic_intro_img2': ('rect', PASTEL_GREEN, None, P),
    'ic_intro_img3': ('rect', PASTEL_ORANGE, None, P),
    'ic_intro_img4': ('rect', PASTEL_PURPLE, None, P),
    'ic_invite_white_circle_bg': ('circle', DARK, 'invite', I),
    'ic_like': ('circle', LIGHT, 'like', I),
    'ic_like_selected': ('circle', RED, 'like', I),
    'ic_locate_2': ('circle', BLUE, 'here', I),
    'ic_lock': ('round', GREY, 'lock', I),
    'ic_map_location': ('circle', BLUE, 'me', I),
    'ic_map_marker_hotel': ('circle', PURPLE, 'H', I),
    'ic_map_marker_restaurant': ('circle', ORANGE, 'F', I),
    'ic_map_marker_spot': ('circle', GREEN, 'S', I),
    'ic_message': ('round', DARK, 'msg', I),
    'ic_minus': ('circle', GREY, '-', I),
    'ic_move': ('round', BLUE, 'move', I),
    'ic_optimize_route': ('round', TEAL, 'route', I),
    'ic_other_text': ('round', GREY, 'other', (120, 60)),
    'ic_plus': ('circle', BLUE, '+', I),
    'ic_radio_selected': ('circle', GREEN, None, I),
    'ic_radio_unselected': ('circle', LIGHT, None, I),
    'ic_rate_yellow': ('circle', YELLOW, None, I),
    'ic_remove': ('round', RED, 'del', I),
    'ic_search': ('circle', DARK, 'find', I),
    'ic_setting_white_circle_bg': ('circle', DARK, 'set', I),
    'ic_share_qq_friend': ('circle', BLUE, 'QQ', I),
    'ic_share_qq_zone': ('circle', YELLOW, 'Zone', I),
    'ic_share_wechat': ('circle', GREEN, 'WX', I),
    'ic_share_wechat_timeline': ('circle', TEAL, 'Moments', I),
    'ic_share_white_circle_bg': ('circle', DARK, 'share', I),
    'ic_spot': ('round', GREEN, 'spot', I),
    'ic_spot_text': ('round', GREEN, 'spot', (120, 60)),
    'ic_star': ('circle', LIGHT, 'star', I),
    'ic_star_selected': ('circle', YELLOW, 'star', I),
    'ic_tel': ('circle', GREEN, 'tel', I),
    'ic_trash': ('round', RED, 'del', I),
    'ic_version_logo': ('round', DARK, 'YingTu', (216, 216)),
    'ic_walk': ('round', TEAL, 'walk', I),
    'ic_write': ('round', BLUE, 'edit', I),
    'img_guide_1': ('rect', PASTEL_BLUE, None, P),
    'img_guide_2': ('rect', PASTEL_GREEN, None, P),
    'img_guide_3': ('rect', PASTEL_ORANGE, None, P),
    'img_guide_4': ('rect', PASTEL_PURPLE, None, P),
    'qrcode_book_hotel': ('rect', DARK, 'QR', (216, 216)),
    'tab_community_selected': ('round', DARK, None, I),
    'tab_community_unselected': ('round', LIGHT, None, I),
    'tab_mine_selected': ('round', DARK, None, I),
    'tab_mine_unselected': ('round', LIGHT, None, I),
    'tab_travel_selected': ('round', DARK, None, I),
    'tab_travel_unselected': ('round', LIGHT, None, I),
}


def text_colour(fill):
    r, g, b = (int(fill[i:i + 2], 16) for i in (1, 3, 5))
    return '#323232' if 0.299 * r + 0.587 * g + 0.114 * b > 160 else '#FFFFFF'


def main():
    os.makedirs(OUT, exist_ok=True)
    for name, (shape, fill, word, size) in T.items():
        w, h = (size, size) if isinstance(size, int) else size
        img = Image.new('RGBA', (w, h), (0, 0, 0, 0))
        d = ImageDraw.Draw(img)
        if shape == 'circle':
            d.ellipse((0, 0, w - 1, h - 1), fill=fill)
        elif shape == 'round':
            d.rounded_rectangle((0, 0, w - 1, h - 1), radius=min(w, h) // 5, fill=fill)
        else:
            d.rectangle((0, 0, w - 1, h - 1), fill=fill)
        if word:
            px = min(h // 2, int(w * 0.8 / max(len(word), 1) * 1.6))
            font = ImageFont.truetype(FONT, max(px, 8))
            while d.textlength(word, font=font) > w * 0.8 and font.size > 8:
                font = ImageFont.truetype(FONT, font.size - 1)
            d.text((w / 2, h / 2), word, font=font, fill=text_colour(fill), anchor='mm')
        img.save(os.path.join(OUT, name + '.png'), optimize=True)


if __name__ == '__main__':
    main()
