[
 {"name": "lblSpeed", "type": "Label", "left": 10, "top": 10, "width": 300, "height": 60},
 {"name": "lblStats", "type": "Label", "left": 10, "top": 75, "width": 300, "height": 30},
 {"name": "panChart", "type": "Panel", "left": 5, "top": 110, "width": 310, "height": 290}
]
