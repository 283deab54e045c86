#!/usr/bin/env bash
# Makes the placeholder images of the icon-only controls in src/main/res/drawable: one solid
# rounded square with one short word on it; the plain backgrounds that text sits on; and the
# series-4 home's topic images. Run by hand (needs ImageMagick and a DejaVu font); Maven and CI do
# not run it, the images it writes are what ships.
# Each line: drawable name, colour of the shape, colour of the word, word. The two states of one
# control (bookmarked or not, playing or paused, selected tab or not, ...) differ in colour.
set -euo pipefail
cd "$(dirname "$0")/../src/main/res/drawable"
font=${FONT:-/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf}

while IFS='|' read -r name shape ink word; do
  [ -n "$name" ] || continue
  convert -size 96x96 xc:none -fill "$shape" -draw 'roundrectangle 0,0 95,95 18,18' \
    \( -background none -fill "$ink" -font "$font" -size 88x56 -gravity center label:"$word" \) \
    -gravity center -composite -strip "PNG32:$name.png"
done <<'EOF'
ic_play_50_no_padding|#2e7d32|white|Play
ic_pause_ios_50|#ef6c00|white|Pause
ic_close_96|#455a64|white|Close
ic_bookmark_48_gray|#9e9e9e|black|Mark
ic_bookmark_48_gray_red|#c62828|white|Marked
ic_bookmark_filled_50_gray|#9e9e9e|black|Mark
ic_bookmark_filled_50_red_2|#c62828|white|Mark
ic_search_filled_50|#1565c0|white|Search
ic_search_60_white|#eceff1|black|Search
ic_approval_48_grey|#607d8b|white|Chosen
ic_list_50_color|#00796b|white|List
ic_list_repeat_50_color|#6a1b9a|white|Shuffle
ic_list_repeat_x_50_color|#4527a0|white|List×N
ic_list_repeat_x_50_color_repeat|#283593|white|Loop×N
ic_play_once_50_color|#558b2f|white|Once
ic_play_one_repeat_x_50_color|#00838f|white|1×N
ic_play_one_repeat_50_color|#ad1457|white|Loop 1
ic_align_center_64|#0277bd|white|Center
ic_left_align_64|#f9a825|black|Left
ic_one_column_true|#5d4037|white|1 Col
ic_one_column_false|#bcaaa4|black|Grid
ic_notepad_64|#ffb300|black|Note
ic_pro_48_red|#d32f2f|white|Pro
ic_pro_100_red|#d32f2f|white|Pro
ic_question_gray_128|#757575|white|Help
ic_increase_font|#1b5e20|white|A+
ic_decrease_font|#a5d6a7|black|A−
ic_playlist_48_dg|#0d47a1|white|Playlist
ic_playlist_48_lg|#bbdefb|black|Playlist
ic_practice_48_dg|#1b5e20|white|Practice
ic_practice_48_lg|#c8e6c9|black|Practice
ic_progress_48_dg|#4a148c|white|Progress
ic_progress_48_lg|#e1bee7|black|Progress
ic_learning_48_lt|#ffe082|black|Learn
ic_learning_48_dk|#5d4037|white|Learn
ic_collection_60_lt|#b2ebf2|black|Collection
ic_collection_60_dk|#006064|white|Collection
ic_settings_filled_50_lt|#e0e0e0|black|Settings
ic_settings_filled_50_dk|#424242|white|Settings
ic_tag_yellow|#fdd835|black|Tag
ic_tag_blue|#1e88e5|white|Tag
ic_tag_red|#e53935|white|Tag
ic_tag_grey|#9e9e9e|black|Tag
ic_cloud_48|#0288d1|white|Cloud
ic_detail_48_dk|#37474f|white|Detail
EOF

# The row's expand control, which the code tints with the theme's text colour (a multiply
# filter): a white shape, which takes that colour, with the word cut out, so it shows the row.
convert -size 96x96 xc:none -fill white -draw 'roundrectangle 0,0 95,95 18,18' \
  \( -background none -fill black -font "$font" -size 88x56 -gravity center label:Detail \) \
  -gravity center -compose DstOut -composite -strip PNG32:ic_detail_48.png

# Plain backgrounds that text sits on: a 24x24 square of one colour, no word. The colour is the one
# the name gives, or one that keeps readable the text colour the code puts on it.
# Each line: drawable name, colour (ImageMagick notation, alpha where the name says transparent).
while IFS='|' read -r name colour; do
  [ -n "$name" ] || continue
  convert -size 24x24 "xc:$colour" -strip "PNG32:$name.png"
done <<'EOF'
rect_white|#ffffff
rect_black|#8a8a8a
rect_small_rad_white_gray_stroke|#eeeeee
rect_correct_color_small_rad|#43a047
rect_incorrect_color_small_rad|#ef5350
round_button_small_rad_black_no_stroke|#212121
rect_transparent_dark|rgba(0,0,0,0.6)
rect_haft_transparent_solid_small_rad_white_stroke|rgba(0,0,0,0.6)
widget_background_drawable_light|#fafafa
widget_bar_drawable_light|#e0e0e0
widget_background_drawable_transparent|rgba(0,0,0,0.6)
EOF

# The series-4 home's topic images, looked up by name (ic_school_things_0 ... _49): a solid circle
# of 24x24, no word; the colours take turns, so that neighbouring rows differ.
colours=('#e53935' '#fb8c00' '#fdd835' '#43a047' '#1e88e5' '#8e24aa')
for i in $(seq 0 49); do
  convert -size 24x24 xc:none -fill "${colours[i % 6]}" -draw 'circle 11.5,11.5 11.5,0' \
    -strip "PNG32:ic_school_things_$i.png"
done
