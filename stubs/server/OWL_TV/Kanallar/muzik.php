{
 "Kanallar": [
  {
   "KanalNo": 21,
   "KanalAdi": "Muzik Direct",
   "KanalLogo": "http://127.0.0.1:8642/logo/21.png",
   "Bayrak": "tr",
   "ServerUrl": "http://127.0.0.1:8642/stream/live.m3u8",
   "UserAgent": "",
   "Headers": "",
   "PatternText": "",
   "StaticText": "",
   "KategoriNo": "1",
   "PlayerType": "vitamioplayer",
   "Aciklama": "Muzik Direct"
  },
  {
   "KanalNo": 22,
   "KanalAdi": "Muzik Backup",
   "KanalLogo": "http://127.0.0.1:8642/logo/22.png",
   "Bayrak": "tr",
   "ServerUrl": "http://127.0.0.1:8642/channel/none.html,http://127.0.0.1:8642/channel/page.html",
   "UserAgent": "",
   "Headers": "http://127.0.0.1:8642/channel/,http://127.0.0.1:8642/channel/",
   "PatternText": "file: \"([^\"]+)\",file: \"([^\"]+)\"",
   "StaticText": "http://127.0.0.1:8642/,http://127.0.0.1:8642/",
   "KategoriNo": "1",
   "PlayerType": "vitamioplayer",
   "Aciklama": "Muzik Backup"
  }
 ]
}
