[
 {"name": "panEq", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 400, "children": [
  {"name": "lblHz", "type": "Label", "left": 10, "top": 5, "width": 100, "height": 25},
  {"name": "lblDb", "type": "Label", "left": 270, "top": 5, "width": 40, "height": 25, "text": "%"},
  {"name": "LabelAll", "type": "Label", "left": 10, "top": 35, "width": 50, "height": 30},
  {"name": "SeekBarAll", "type": "SeekBar", "left": 60, "top": 35, "width": 200, "height": 30, "max": 60},
  {"name": "seekvall", "type": "Label", "left": 270, "top": 35, "width": 40, "height": 30, "text": "0"},
  {"name": "Label1", "type": "Label", "left": 10, "top": 75, "width": 50, "height": 30},
  {"name": "SeekBar1", "type": "SeekBar", "left": 60, "top": 75, "width": 200, "height": 30, "max": 60},
  {"name": "seekv1", "type": "Label", "left": 270, "top": 75, "width": 40, "height": 30, "text": "0"},
  {"name": "Label2", "type": "Label", "left": 10, "top": 115, "width": 50, "height": 30},
  {"name": "SeekBar2", "type": "SeekBar", "left": 60, "top": 115, "width": 200, "height": 30, "max": 60},
  {"name": "seekv2", "type": "Label", "left": 270, "top": 115, "width": 40, "height": 30, "text": "0"},
  {"name": "Label3", "type": "Label", "left": 10, "top": 155, "width": 50, "height": 30},
  {"name": "SeekBar3", "type": "SeekBar", "left": 60, "top": 155, "width": 200, "height": 30, "max": 60},
  {"name": "seekv3", "type": "Label", "left": 270, "top": 155, "width": 40, "height": 30, "text": "0"},
  {"name": "lblWind", "type": "Label", "left": 10, "top": 195, "width": 50, "height": 25, "color": "CC000000"},
  {"name": "btn_cancel", "type": "Button", "left": 10, "top": 340, "width": 90, "height": 45},
  {"name": "btn_default", "type": "Button", "left": 115, "top": 340, "width": 90, "height": 45},
  {"name": "btn_exit", "type": "Button", "left": 220, "top": 340, "width": 90, "height": 45}
 ]}
]
