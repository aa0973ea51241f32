// Stand-in for the shop backend (POST /apis/...) and the socket.io chat relay that the live
// plug-in talks to; the real servers can't be had. One small program, state in memory, for tests
// and local runs. Start: `npm ci && node server.js` (PORT, default 8899; HOST optional).
// Answers use the envelope {"code":1,"msg":"…","data":…}; any other code is a refusal.
const express = require('express');
const multer = require('multer');
const http = require('http');
const path = require('path');
const crypto = require('crypto');
const fs = require('fs');
const { Server } = require('socket.io');

const PORT = Number(process.env.PORT) || 8899;
const SECRET = crypto.randomBytes(32); // signs userSig; new each run
const SDK_APP_ID = 1400000000;          // placeholder app id
const UNLOCK_PRICE = 10;
const VIP_PRICE = 30;
const gifts = JSON.parse(fs.readFileSync(path.join(__dirname, 'gifts.json'), 'utf8'));

const users = new Map();   // uid -> {uid, name, token, coins, is_invit}
const rooms = new Map();   // anchor uid -> room
const uploads = new Map(); // file name -> {type, data}

const app = express();
const server = http.createServer(app);
const io = new Server(server, { cors: { origin: '*' } });
app.use(express.urlencoded({ extended: false }));

const base = (req) => `${req.protocol}://${req.get('host')}/`;
const ok = (res, data = null, msg = 'success') => res.json({ code: 1, msg, data });
const fail = (res, msg) => res.json({ code: 0, msg });
const str = (v) => (v === undefined || v === null ? '' : String(v));

function user(uid) {
  if (!users.has(uid)) users.set(uid, { uid, name: 'user' + uid, token: '', coins: 0, is_invit: 1 });
  return users.get(uid);
}

// every /apis call needs the token and uid headers
app.use('/apis', (req, res, next) => {
  const token = str(req.get('token')), uid = str(req.get('uid'));
  if (!token) return fail(res, 'not logged in: no token');
  if (!uid) return fail(res, 'not logged in: no uid');
  req.body = req.body || {};
  req.user = user(uid);
  req.user.token = token;
  next();
});

// the room named by the anchor_id field, or a refusal
function findRoom(req, res) {
  const room = rooms.get(str(req.body.anchor_id));
  if (!room) fail(res, 'no such live room');
  return room;
}

function viewer(room, uid) {
  if (!room.viewers.has(uid)) room.viewers.set(uid, { unlock: 0, vip: 0, follow: 0, like: 0 });
  return room.viewers.get(uid);
}

function spend(res, u, amount) {
  if (u.coins < amount) { fail(res, 'not enough coins'); return false; }
  u.coins -= amount;
  return true;
}

// a room as the requesting user sees it (NewLiveRoomBean)
function roomView(req, room, create = false) {
  const u = req.user, anchor = user(room.anchor), v = viewer(room, u.uid), b = base(req);
  const rtmp = `rtmp://${req.hostname}/live/${room.stream}`;
  return {
    user_id: Number(room.anchor) || 0,
    title: room.title,
    userName: u.name,
    sdkAppID: SDK_APP_ID,
    userAvatar: b + 'img/avatar.png',
    userSig: crypto.createHmac('sha256', SECRET).update(u.uid).digest('hex'),
    pull_info: { rtmp },
    push_url: rtmp,
    stream: room.stream,
    socket_url: b.slice(0, -1),
    socket_handle: { uid: u.uid, room_id: room.anchor, user_nickname: u.name },
    goods_info: room.goods_id ? { id: room.goods_id, goods_name: 'Sample goods ' + room.goods_id, goods_price: '9.90', title_pic: 'img/goods.png' } : null,
    liveName: anchor.name,
    avatar: b + 'img/avatar.png',
    liveAvatar: b + 'img/avatar.png',
    nickname: u.name,
    user_name: u.name,
    live_type: room.live_type,
    is_vip: v.vip,
    is_unlock: v.unlock,
    is_like: v.like,
    is_follow: v.follow,
    like_total: room.likes,
    watch_total: room.watch,
    create,
  };
}

const api = express.Router();
app.use('/apis', api);

// the requesting user opens (or reopens) their room
api.post('/lives/createRoom', (req, res) => {
  const u = req.user, b = req.body;
  if (b.username) u.name = str(b.username);
  const room = rooms.get(u.uid) || { anchor: u.uid, viewers: new Map(), watch: 0, likes: 0, barrage: [] };
  Object.assign(room, {
    title: str(b.title) || u.name + "'s live", content: str(b.content), goods_id: str(b.goods_id),
    live_type: str(b.live_type) === '2' ? 2 : 1, unlock_price: UNLOCK_PRICE, stream: 'room_' + u.uid, open: true,
  });
  rooms.set(u.uid, room);
  ok(res, roomView(req, room, true));
});

api.post('/lives/getLivesList', (req, res) =>
  ok(res, [...rooms.values()].filter((r) => r.open).map((r) => roomView(req, r, r.anchor === req.user.uid))));

api.post('/lives/getLivesInfo', (req, res) => {
  const room = findRoom(req, res);
  if (!room) return;
  if (!room.open) return fail(res, 'the live has ended');
  if (req.body.user_name) req.user.name = str(req.body.user_name);
  ok(res, roomView(req, room, room.anchor === req.user.uid));
});

api.post('/lives/getUnlockRoomInfo', (req, res) => {
  const room = findRoom(req, res);
  if (room) ok(res, { unlock_price: String(room.unlock_price), topic_name: room.title, desc: room.content });
});

api.post('/lives/addUserUnlockInfo', (req, res) => {
  const room = findRoom(req, res), u = req.user;
  if (!room) return;
  const v = viewer(room, u.uid);
  if (room.live_type === 2 && !v.unlock && !v.vip) {
    if (!spend(res, u, room.unlock_price)) return;
    v.unlock = 1;
  }
  ok(res, String(u.coins), 'unlocked');
});

api.post('/lives/getLivesVipInfo', (req, res) => {
  if (findRoom(req, res)) {
    ok(res, { vip_price: String(VIP_PRICE), content: `<b>Live VIP</b>: watch every paid live of this anchor for ${VIP_PRICE} coins.`,
      balance_desc: `Balance: ${req.user.coins} coins`, vip_desc: 'VIP viewers need no unlock.' });
  }
});

api.post('/lives/addLivesVip', (req, res) => {
  const room = findRoom(req, res), u = req.user;
  if (!room) return;
  const v = viewer(room, u.uid);
  if (!v.vip) {
    if (!spend(res, u, VIP_PRICE)) return;
    v.vip = 1;
  }
  ok(res, String(u.coins), 'VIP opened');
});

api.post('/config/getLivesVipProtocol', (req, res) =>
  ok(res, 'Live VIP agreement (stand-in text): VIP is bought with coins, lasts for this anchor\'s lives and is not refunded.'));

// friends = other anchors whose rooms are open
api.post('/user/getAnchorFriendsList', (req, res) => ok(res, {
  is_invit: req.user.is_invit,
  friends_info: [...rooms.values()].filter((r) => r.open && r.anchor !== req.user.uid).map((r) => (
    { friend_id: r.anchor, thumb: base(req) + 'img/avatar.png', title: user(r.anchor).name, content: r.title })),
}));

api.post('/lives/saveInviteType', (req, res) => {
  req.user.is_invit = str(req.body.is_invit) === '0' ? 0 : 1;
  ok(res, req.user.is_invit);
});

api.post('/lives/sendLivesInviteInfo', (req, res) => {
  const room = rooms.get(str(req.body.to_uid));
  if (!room || !room.open) return fail(res, 'that anchor is not live');
  ok(res, null, 'invite sent');
});

// link-mic answer (2 accepted, 3 rejected, 4 closed)
api.post('/lives/getLivesInviteInfo', (req, res) => ok(res, null));

api.post('/lives/addBarrageInfo', (req, res) => {
  const room = findRoom(req, res);
  if (!room) return;
  room.barrage.push({ uid: req.user.uid, content: str(req.body.content), time: Date.now() });
  if (room.barrage.length > 200) room.barrage.shift();
  ok(res, null);
});

const giftView = (req, g) => ({ ...g, icon: base(req) + g.icon, zip_addr: g.zip_addr ? base(req) + g.zip_addr : '' });

api.post('/lives/getLivesGiftsList', (req, res) => ok(res, gifts.map((g) => giftView(req, g))));

api.post('/user/getUserMb', (req, res) => ok(res, String(req.user.coins)));

api.post('/lives/addGifts', (req, res) => {
  const room = findRoom(req, res), gift = gifts.find((g) => g.id === str(req.body.gift_id));
  if (!room) return;
  if (!gift) return fail(res, 'no such gift');
  const count = Math.max(1, parseInt(req.body.count, 10) || 1);
  if (!spend(res, req.user, Number(gift.money) * count)) return;
  const g = giftView(req, gift);
  ok(res, { balance: String(req.user.coins),
    gift: { gift_id: g.id, gift_name: g.name, gift_thumb: g.icon, zip_addr: g.zip_addr, zip_name: g.zip_name } }, 'gift sent');
});

api.post('/user/saveFollowAdd', (req, res) => {
  const room = findRoom(req, res);
  if (!room) return;
  viewer(room, req.user.uid).follow = 1;
  ok(res, null, 'followed');
});

api.post('/lives/saveUserCollectionType', (req, res) => {
  const room = findRoom(req, res);
  if (!room) return;
  const v = viewer(room, req.user.uid), like = str(req.body.type) === '0' ? 0 : 1;
  room.likes = Math.max(0, room.likes + like - v.like);
  v.like = like;
  ok(res, null);
});

api.post('/lives/getShareUrlInfo', (req, res) => {
  const room = findRoom(req, res);
  if (room) ok(res, { title: room.title, content: user(room.anchor).name + ' is live', url: base(req) + 'live/' + room.anchor, thumb: base(req) + 'img/avatar.png' });
});

// a viewer leaves; the anchor's own room closes and its sockets hear ["stopLive"]
api.post('/lives/quitLives', (req, res) => {
  const room = findRoom(req, res);
  if (!room) return;
  if (room.anchor === req.user.uid) {
    room.open = false;
    io.to('room:' + room.anchor).emit('broadcast', ['stopLive']);
  }
  ok(res, null);
});

// image upload: multipart field img_file; data is the image's URL
const upload = multer({ storage: multer.memoryStorage(), limits: { fileSize: 10 * 1024 * 1024 } });
api.post('/QiNiuUploadImg/imgs', upload.single('img_file'), (req, res) => {
  if (!req.file) return fail(res, 'no img_file');
  const name = crypto.randomBytes(8).toString('hex') + (path.extname(req.file.originalname) || '.jpg').toLowerCase();
  uploads.set(name, { type: req.file.mimetype, data: req.file.buffer });
  ok(res, base(req) + 'uploads/' + name);
});

app.get('/uploads/:name', (req, res) => {
  const f = uploads.get(req.params.name);
  if (!f) return res.status(404).end();
  res.type(f.type || 'application/octet-stream').send(f.data);
});
app.use('/gifts', express.static(path.join(__dirname, 'gifts')));
app.use('/img', express.static(path.join(__dirname, 'img')));

// tests only: add coins to a user
app.post('/stub/credit', (req, res) => {
  const b = req.body || {}, uid = str(b.uid), amount = parseInt(b.amount, 10);
  if (!uid || isNaN(amount)) return fail(res, 'uid and amount needed');
  const u = user(uid);
  u.coins = Math.max(0, u.coins + amount);
  ok(res, String(u.coins));
});

// ---- socket relay ----
const frame = (body) => JSON.stringify({ retcode: '000000', retmsg: 'ok', msg: [body] });

io.on('connection', (socket) => {
  socket.on('conn', (text) => {
    let h;
    try { h = typeof text === 'string' ? JSON.parse(text) : text; } catch (e) { return; }
    if (!h || h.room_id === undefined || h.room_id === null) return;
    const roomId = str(h.room_id), uid = str(h.uid), name = str(h.user_nickname) || 'user' + uid;
    if (socket.data.roomId) return; // one handshake per socket
    socket.data = { uid, roomId, counted: false };
    socket.join('room:' + roomId);
    socket.emit('conn', JSON.stringify({ retcode: '000000', retmsg: 'ok', room_id: roomId, uid }));
    const room = rooms.get(roomId);
    if (room && uid !== roomId) { room.watch++; socket.data.counted = true; }
    io.to('room:' + roomId).emit('broadcast', [frame({ _method_: 'SendMsg', action: '0', msgtype: '0',
      ct: JSON.stringify({ user_nickname: name }), uid, uname: name, touid: '0' })]);
  });

  socket.on('broadcast', (text) => {
    const { roomId } = socket.data;
    if (!roomId) return;
    const t = typeof text === 'string' ? text : JSON.stringify(text);
    io.to('room:' + roomId).emit('broadcast', [t]);
    let touid = '';
    try { touid = str(JSON.parse(t).msg[0].touid); } catch (e) { /* not a frame: room only */ }
    if (!touid || touid === '0') return;
    for (const s of io.of('/').sockets.values()) {
      if (s.data.uid === touid && s.data.roomId && s.data.roomId !== roomId) s.emit('broadcast', [t]);
    }
  });

  socket.on('disconnect', () => {
    const room = rooms.get(socket.data.roomId);
    if (room && socket.data.counted) room.watch = Math.max(0, room.watch - 1);
  });
});

server.listen(PORT, process.env.HOST, () => console.log(`liveshop stub server on port ${PORT}`));
