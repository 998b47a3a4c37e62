{
 "Kanallar": [
  {
   "KanalNo": 1,
   "KanalAdi": "Film Direct",
   "KanalLogo": "http://127.0.0.1:8642/logo/1.png",
   "Bayrak": "tr",
   "ServerUrl": "http://127.0.0.1:8642/stream/live.m3u8",
   "UserAgent": "",
   "Headers": "",
   "PatternText": "",
   "StaticText": "",
   "KategoriNo": "1",
   "PlayerType": "vitamioplayer",
   "Aciklama": "Film Direct"
  },
  {
   "KanalNo": 2,
   "KanalAdi": "Film Page",
   "KanalLogo": "http://127.0.0.1:8642/logo/2.png",
   "Bayrak": "tr",
   "ServerUrl": "http://127.0.0.1:8642/channel/page.html",
   "UserAgent": "LiveTV/1.0",
   "Headers": "http://127.0.0.1:8642/channel/",
   "PatternText": "file: \"([^\"]+)\"",
   "StaticText": "http://127.0.0.1:8642/",
   "KategoriNo": "1",
   "PlayerType": "vitamioplayer",
   "Aciklama": "Film Page"
  },
  {
   "KanalNo": 3,
   "KanalAdi": "Film Backup",
   "KanalLogo": "http://127.0.0.1:8642/logo/3.png",
   "Bayrak": "tr",
   "ServerUrl": "http://127.0.0.1:8642/stream/gone.m3u8,http://127.0.0.1:8642/stream/live.m3u8",
   "UserAgent": "",
   "Headers": "",
   "PatternText": ",",
   "StaticText": "",
   "KategoriNo": "1",
   "PlayerType": "vitamioplayer",
   "Aciklama": "Film Backup"
  }
 ]
}
