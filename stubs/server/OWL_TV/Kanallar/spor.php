{
 "Kanallar": [
  {
   "KanalNo": 11,
   "KanalAdi": "Spor Direct",
   "KanalLogo": "http://127.0.0.1:8642/logo/11.png",
   "Bayrak": "tr",
   "ServerUrl": "http://127.0.0.1:8642/stream/live.m3u8",
   "UserAgent": "",
   "Headers": "",
   "PatternText": "",
   "StaticText": "",
   "KategoriNo": "1",
   "PlayerType": "vitamioplayer",
   "Aciklama": "Spor Direct"
  },
  {
   "KanalNo": 12,
   "KanalAdi": "Spor Page",
   "KanalLogo": "http://127.0.0.1:8642/logo/12.png",
   "Bayrak": "tr",
   "ServerUrl": "http://127.0.0.1:8642/channel/page.html",
   "UserAgent": "LiveTV/1.0",
   "Headers": "http://127.0.0.1:8642/channel/",
   "PatternText": "file: \"([^\"]+)\"",
   "StaticText": "http://127.0.0.1:8642/",
   "KategoriNo": "1",
   "PlayerType": "vitamioplayer",
   "Aciklama": "Spor Page"
  }
 ]
}
