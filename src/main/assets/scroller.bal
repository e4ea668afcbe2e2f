[
 {"name": "ScrollView1", "type": "ScrollView", "left": 0, "top": 0, "width": 320, "height": 400}
]
