[
 {"name": "lblMain", "type": "Label", "left": 10, "top": 8, "width": 300, "height": 40},
 {"name": "panMenu", "type": "Panel", "left": 20, "top": 60, "width": 280, "height": 290, "children": [
  {"name": "imgDyn", "type": "ImageView", "left": 8, "top": 20, "width": 40, "height": 40},
  {"name": "btnDyn", "type": "Button", "left": 56, "top": 10, "width": 216, "height": 60},
  {"name": "imgAvg", "type": "ImageView", "left": 8, "top": 90, "width": 40, "height": 40},
  {"name": "btnAvg", "type": "Button", "left": 56, "top": 80, "width": 216, "height": 60},
  {"name": "imgFft", "type": "ImageView", "left": 8, "top": 160, "width": 40, "height": 40},
  {"name": "btnFft", "type": "Button", "left": 56, "top": 150, "width": 216, "height": 60},
  {"name": "btnCml", "type": "Button", "left": 56, "top": 220, "width": 216, "height": 60, "text": "Cml"}
 ]},
 {"name": "imgMenu", "type": "ImageView", "left": 10, "top": 360, "width": 40, "height": 40},
 {"name": "btnLogo", "type": "Label", "left": 56, "top": 360, "width": 208, "height": 40},
 {"name": "imgLogo", "type": "ImageView", "left": 270, "top": 360, "width": 40, "height": 40, "color": "FF1E88A8"}
]
