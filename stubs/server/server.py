#!/usr/bin/env python3
"""Stand-in for the FaceShadow app's backend, for runs and tests on this machine.

It stands in for every server the app's code talks to:
  * the API host (Network.getFaceShadowApi, and getPEOPLEFaceShadowApi): /ly-web/api/... with the
    envelope the app parses (succeed "true"/"false", errCode, errMsg, data) and the error codes of
    DecodeResponseBodyConverter;
  * the version host (Network.getCheckVersionShadowApi): /version/api/checkAppVersion;
  * the Getui device registration on the service host: POST /web/api/async/regDevice;
  * an SMS gateway: the codes it "sends" are printed to this server's log;
  * Alibaba OSS and its CDN: put object, multipart (resumable) upload and get object as the
    OSS Android SDK 2.9.5 sends them, and plain GET of stored objects (the APK download, getFile,
    the media cache hosts' addresses that CdnUrls makes, signed video addresses included).
    The SDK addresses an endpoint that is a host name but no aliyuncs.com name as a bound domain
    (http://host:port/<key>); path style (/<bucket>/<key>) is accepted too. Writes must carry an
    access key handed out by user/getSTSCredentials; the signature itself is not verified;
  * what the backend asks of the RongCloud IM cloud (room groups joined and left, notices sent from
    its system accounts): queued here and taken by the IM stand-in io.rong.imlib.ImCloud, in the
    app's process, with GET /im/pending.

State is held in memory only. Start it with one command:
    python3 stubs/server/server.py [--port 8288] [--port-file FILE]
and point the app at it with the Java system property faceshadow.server=http://localhost:PORT.
It listens on 127.0.0.1 only. Python 3 standard library only.
"""

import argparse
import base64
import hashlib
import itertools
import json
import math
import re
import secrets
import sys
import threading
import time
import xml.etree.ElementTree as ElementTree
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit
from xml.sax.saxutils import escape

SIGN_SALT = "SIGN_SALT_PLACEHOLDER"  # the salt Network.getSign appends before hashing
URL_SIGN_KEY = "YOUR_URL_SIGN_KEY"  # the key app.share.UrlSigner signs media addresses with
SMS_CODE_LIFETIME = 5 * 60
NEARBY_KM = 100.0          # how far the 附近 feed reaches
REPORTS_TO_BAN = 3         # distinct reporters after which a user's screen hall is banned
KNOWN_BUCKETS = ("ly-prod", "ly-prod-video")

# ---- operator data a real backend would have loaded before the app first starts (kept small) ----
SENSITIVE_WORDS = ["赌博", "毒品", "色情"]
SYSTEM_TAGS = ["电影", "音乐", "旅行", "美食", "运动", "游戏", "读书", "摄影"]
SYSTEM_GIFS = {"gif/system/hello.gif": (255, 200, 0), "gif/system/laugh.gif": (255, 90, 90),
               "gif/system/clap.gif": (80, 160, 255)}  # stored as solid placeholder pictures at start
FEATURE_SWITCHES = {"videoHallWatchSwitchStatus": True, "videoHallSelectSwitchStatus": True,
                    "videoHallSideSwitchStatus": True, "taskCenterSwitchStatus": True}
RELEASE = {"appVersion": 47, "appName": "1.4.7", "appDesc": "修复已知问题", "forced": False}
REVIEW_SECONDS = 2         # how long the operators take to review an uploaded video
REWARDS = {"signBoard": 10, "readContent": 2, "readContentPerDay": 5, "share": 50, "star": 10000,
           "inviteCode": 50, "inviteCommission": 1.0, "newUserWelfare": 1.0}
# ---------------------------------------------------------------------------------------------------

LOCK = threading.RLock()
REQUEST = {"base": ""}  # the address the request in hand reached this server by (requests run under LOCK)
_ids = itertools.count(1)
_user_ids = itertools.count(100001)

users = {}            # userId -> user dict
phones = {}           # phone -> userId
tokens_replaced = {}  # token -> userId, for tokens replaced by a later login (answered with 402)
security_codes = {}   # phone -> security code from user/getSecurityCode
sms_codes = {}        # (phone, type) -> (code, expiry)
follows = set()       # (userId, followedUserId)
hall_follows = set()  # (userId, hallOwnerUserId)
blacks = {}           # userId -> {blackUserId: createTime}
visits = []           # dicts: visitor, owner, time
dynamics = {}         # id -> dynamic
comments = {}         # id -> comment
likes = set()         # ("d", dynamicId, userId) or ("c", commentId, userId)
events = []           # what followed people did, for user/getInteractiveNotification
reports = []
feedbacks = []
contacts = {}         # userId -> [phones]
videos = {}           # id -> video (movie, series group or episode)
boxes = {}            # id -> box
box_of = {}           # userId -> id of the box the user is in
records = []          # gold and cash records
devices = {}          # deviceCid -> registration
sts_keys = {}         # accessKeyId -> credentials
objects = {}          # object key -> stored object
uploads = {}          # uploadId -> multipart upload
welfare_devices = set()
im_outbox = []        # calls of the IM cloud's server API (group changes, messages) until ImCloud takes them
NOTICE_ACCOUNT = "552280987"  # sends the notices of the 通知 page (NotificationFragment)
HALL_ACCOUNT = "000000001"    # sends the screen hall notices (ScreenHallNotificationActivity)

class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code
        self.message = message

def log(message):
    print(time.strftime("%H:%M:%S ") + message, flush=True)

def now_ms():
    return int(time.time() * 1000)

def today():
    return time.strftime("%Y-%m-%d")

def new_id():
    return next(_ids)

def to_int(value, default=0):
    try:
        return int(float(value))
    except (TypeError, ValueError):
        return default

def to_float(value, default=0.0):
    try:
        return float(value)
    except (TypeError, ValueError):
        return default

def ok(data=None):
    return {"succeed": "true", "errCode": 200, "errMsg": "", "data": data}

def check_words(*texts):
    for text in texts:
        for word in SENSITIVE_WORDS:
            if text and word in text:
                raise ApiError(413, "内容包含敏感词：" + word)

def page(items, params, limit_name="limit", default_limit=20):
    """lastindicate is the offset of the next page; a short page is the last and hands back "" (the
    feed takes an empty cursor as the end)."""
    limit = max(1, to_int(params.get(limit_name), default_limit))
    start = max(0, to_int(params.get("lastindicate"), 0))
    chunk = items[start:start + limit]
    return chunk, str(start + len(chunk)) if len(chunk) == limit else ""

def distance_km(lat1, lon1, lat2, lon2):
    if not (lat1 or lon1) or not (lat2 or lon2):
        return 0.0
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return round(6371.0 * 2 * math.asin(math.sqrt(a)), 3)

# ------------------------------------------------------------------ users
def birth_parts(user):
    match = re.match(r"(\d{4})-(\d{1,2})-(\d{1,2})", user.get("birthdate") or "")
    return tuple(int(x) for x in match.groups()) if match else None

def age_of(user):
    parts = birth_parts(user)
    if not parts:
        return 0
    now = time.localtime()
    return now.tm_year - parts[0] - ((now.tm_mon, now.tm_mday) < (parts[1], parts[2]))

CONSTELLATIONS = [(1, 20, "摩羯座"), (2, 19, "水瓶座"), (3, 21, "双鱼座"), (4, 20, "白羊座"), (5, 21, "金牛座"),
                  (6, 22, "双子座"), (7, 23, "巨蟹座"), (8, 23, "狮子座"), (9, 23, "处女座"), (10, 24, "天秤座"),
                  (11, 23, "天蝎座"), (12, 22, "射手座"), (13, 0, "摩羯座")]

def constellation_of(user):
    parts = birth_parts(user)
    if not parts:
        return ""
    for month, day, name in CONSTELLATIONS:
        if (parts[1], parts[2]) < (month, day):
            return name
    return ""

def zodiac_of(user):
    parts = birth_parts(user)
    return "鼠牛虎兔龙蛇马羊猴鸡狗猪"[(parts[0] - 4) % 12] if parts else ""

def new_user(phone, password, channel, device):
    uid = str(next(_user_ids))
    user = {
        "userId": uid, "mobile": phone, "password": password, "token": "", "registerChannel": to_int(channel),
        "deviceToken": device or "", "createTime": str(now_ms()), "lastLoginTime": "", "updateTime": "",
        "isImprove": "0", "nickName": "", "sex": "0", "birthdate": "", "headImg": "", "bgImg": "",
        "individualResume": "", "liveplace": "", "birthplace": "", "emotion": "", "profession": "",
        "province": "", "city": "", "area": "", "address": "", "school": "", "realName": "", "userIp": "",
        "photos": [], "userLabel": "", "customTags": [], "lat": 0.0, "lon": 0.0,
        "privacy": {"isNotice": 1, "distanceType": 0, "dynNoticeType": 1, "dynCommType": 1, "addrBookType": 0,
                    "vibrationRemind": 1, "voiceRemind": 1, "autoPlay": 1, "hideTime": 0},
        "applyStatus": 0, "videoHallName": "", "videoHallKind": 0, "videoHallHeadimg": "", "videoHallBgimg": "",
        "hallViews": 0, "gold": 0, "balance": 0.0, "invitationCode": secrets.token_hex(3),
        "invitedBy": "", "welfareTaken": False, "lastFeedView": 0, "daily": {}, "readDynamics": set(),
    }
    users[uid] = user
    phones[phone] = uid
    return user

def daily(user):
    return user["daily"].setdefault(today(), {"signBoard": False, "share1": False, "share2": False,
                                              "star": False, "reads": 0})

def followers_of(uid):
    return [a for (a, b) in follows if b == uid]

def following_of(uid):
    return [b for (a, b) in follows if a == uid]

def friends_of(uid):
    return [b for b in following_of(uid) if (b, uid) in follows]

def blocked(a, b):
    return b in blacks.get(a, {}) or a in blacks.get(b, {})

def shows_distance(user):
    return user["privacy"]["distanceType"] < 3

def friend_info(user, viewer):
    hidden = user["privacy"]["hideTime"] == 1
    return {"userId": user["userId"], "headImg": user["headImg"], "nickName": user["nickName"], "sex": user["sex"],
            "liveplace": user["liveplace"], "individualResume": user["individualResume"],
            "updateTime": "" if hidden else user["updateTime"], "sortTime": user["updateTime"],
            "hideTime": user["privacy"]["hideTime"],
            "isFollow": bool(viewer) and (viewer["userId"], user["userId"]) in follows}

def login_data(user):
    data = {key: user[key] for key in (
        "userId", "nickName", "realName", "deviceToken", "address", "headImg", "userLabel", "userIp", "bgImg",
        "mobile", "sex", "province", "city", "area", "liveplace", "school", "applyStatus", "individualResume",
        "isImprove", "emotion", "videoHallKind", "videoHallName", "videoHallHeadimg", "birthdate",
        "birthplace", "profession", "photos")}
    data.update({key: user["privacy"][key] for key in (
        "autoPlay", "isNotice", "voiceRemind", "vibrationRemind", "distanceType")})
    data.update(FEATURE_SWITCHES)
    data.update({"userToken": user["token"], "fansCount": len(followers_of(user["userId"])),
                 "constellation": constellation_of(user), "chineseZodiac": zodiac_of(user),
                 "welfare": not user["welfareTaken"]})
    return data

def base_info(user):
    data = {key: user[key] for key in (
        "userId", "birthdate", "sex", "headImg", "bgImg", "nickName", "mobile", "lon", "lat", "province", "city",
        "area", "address", "liveplace", "birthplace", "realName", "createTime", "updateTime", "userLabel",
        "school", "profession", "registerChannel", "deviceToken", "userIp", "lastLoginTime",
        "individualResume", "photos", "emotion")}
    data.update({"token": user["token"], "age": age_of(user), "constellation": constellation_of(user),
                 "chineseZodiac": zodiac_of(user), "isImprove": to_int(user["isImprove"]), "userStatus": 1,
                 "dynamicCount": sum(1 for d in dynamics.values() if d["userId"] == user["userId"]),
                 "fansCount": len(followers_of(user["userId"])), "likedCount": liked_count(user["userId"]),
                 "autoPlay": user["privacy"]["autoPlay"], "distanceType": user["privacy"]["distanceType"],
                 "voiceRemind": user["privacy"]["voiceRemind"],
                 "vibrationRemind": user["privacy"]["vibrationRemind"]})
    for index in range(9):
        data["photo%d" % (index + 1)] = user["photos"][index] if index < len(user["photos"]) else ""
    return data

def liked_count(uid):
    return sum(1 for (kind, target, _) in likes if kind == "d" and target in dynamics
               and dynamics[target]["userId"] == uid)

def people_entry(user, viewer, lat, lon):
    """app.chat.ui.model.NearbyUser: a person in the nearby list."""
    hidden = user["privacy"]["hideTime"] == 1
    return {"userId": user["userId"], "nickName": user["nickName"], "headImg": user["headImg"],
            "sex": user["sex"], "age": str(age_of(user)), "individualResume": user["individualResume"],
            "lat": user["lat"], "lon": user["lon"], "mobile": "", "hideTime": user["privacy"]["hideTime"],
            "updateTime": "" if hidden else user["updateTime"], "photoWall": user["photos"],
            "distance": distance_km(lat, lon, user["lat"], user["lon"]) if shows_distance(user) else 0.0}

def visitor_entry(user, when, lat, lon):
    """NearbyUserInfos.NearbyUser: a visitor."""
    return {"userId": user["userId"], "nickName": user["nickName"], "headImg": user["headImg"], "sex": user["sex"],
            "age": age_of(user), "individualResume": user["individualResume"], "lat": user["lat"],
            "lon": user["lon"], "updateTime": str(when), "presenceTime": user["updateTime"],
            "distance": distance_km(lat, lon, user["lat"], user["lon"]) if shows_distance(user) else 0.0}

def get_user(uid, code=404, message="用户不存在"):
    user = users.get(str(uid or ""))
    if not user:
        raise ApiError(code, message)
    return user

def set_location(user, params):
    lat, lon = to_float(params.get("lat")), to_float(params.get("lon"))
    if lat or lon:
        user["lat"], user["lon"] = lat, lon
    user["updateTime"] = str(now_ms())

def add_event(kind, actor, target_uid="", dynamic=None, message="", box_id=0, video_id=0, dynamic_type=0,
              content=""):
    if dynamic:
        dynamic_type = to_int(dynamic["dynamicType"])
        content = dynamic["thumbnailImg"] or (dynamic["photos"][0] if dynamic["photos"] else "")
        message = message or dynamic["message"]
    events.append({"id": new_id(), "type": kind, "userId": actor["userId"], "toUserId": target_uid,
                   "dynamicId": to_int(dynamic["id"]) if dynamic else 0, "dynamicType": dynamic_type,
                   "dynamicContent": content, "message": message, "boxId": box_id, "vId": video_id,
                   "createTime": str(now_ms())})
    id_obj = box_id if dynamic_type == 6 else events[-1]["dynamicId"] or video_id
    for uid in [target_uid] if target_uid else followers_of(actor["userId"]) if kind == 7 else []:
        notice(uid, kind, actor, dynamic_type, id_obj, message if dynamic_type == 1 else content)

# ------------------------------------------------------------------ the IM cloud's server API
def im_call(call, **fields):
    """Queues a call of the IM cloud's server API; the IM stand-in takes the queue at GET /im/pending."""
    im_outbox.append(dict(fields, call=call))

def im_send(from_uid, to_uid, object_name, body):
    """A private message from a system account; body is the JSON that the message type's encode() gives."""
    im_call("message/private/publish", fromUserId=from_uid, toUserId=to_uid, objectName=object_name,
            content=json.dumps(body, ensure_ascii=False))

DONE = {1: "关注了你哦", 2: "赞了你的动态", 3: "赞了你的视频", 4: "赞了你的评论", 5: "分享了你的动态", 6: "分享了你的视频",
        7: "发布了新动态", 8: "评论了你的动态", 9: "评论了你的视频", 10: "回复了你的评论"}
POSTED = {4: "更换了头像", 5: "分享了放映厅视频", 6: "开了个包厢"}  # type 7 by dynamicType

def notice(to_uid, kind, actor, dynamic_type, id_obj, content_obj, **fields):
    """A notice of the 通知 page: a CustomNotificationMessage whose extra is the CustomNotification that
    NotificationAdapter shows (type: what the actor did, dynamicType: to what; idObj: the post, or the box)."""
    if to_uid == actor["userId"]:
        return
    text = "%s %s" % (actor["nickName"], POSTED.get(dynamic_type, DONE[kind]) if kind == 7 else DONE[kind])
    extra = dict(fields, pushId=new_id(), type=kind, dynamicType=dynamic_type, idObj=str(id_obj),
                 contentObj=content_obj, fromUserId=actor["userId"], nickName=actor["nickName"],
                 headImg=actor["headImg"], toUserId=to_uid, pushTime=time.strftime("%Y-%m-%d %H:%M:%S"),
                 pushContent=text)
    im_send(NOTICE_ACCOUNT, to_uid, "LY_SystemMessageTypeIdentifier",
            {"content": text, "extra": json.dumps(extra, ensure_ascii=False)})

def hall_notice(uid, title):
    """A notice of the screen hall's 通知 list (VideoHallNotifyMessage)."""
    im_send(HALL_ACCOUNT, uid, "LY_VideoHallNotifyMessageIdf", {"title": title, "coverImgUrl": "", "date": now_ms()})

# ------------------------------------------------------------------ dynamics and comments
def can_see(dynamic, viewer):
    owner = dynamic["userId"]
    if viewer and viewer["userId"] == owner:
        return True
    if viewer and blocked(viewer["userId"], owner):
        return False
    if dynamic["type"] == "3":
        return False
    if dynamic["type"] == "2":
        return bool(viewer) and owner in friends_of(viewer["userId"])
    return True

def dynamic_info(dynamic, viewer, lat=0.0, lon=0.0):
    author = users[dynamic["userId"]]
    data = {key: dynamic[key] for key in (
        "id", "userId", "dynamicType", "type", "message", "photos", "thumbnailImg", "videoWidth", "videoHeight",
        "videoKind", "duration", "localAddress", "city", "createTime", "readCount", "shareCount", "title",
        "vId", "boxId", "boxType", "amount", "videoHallName", "videoHallHeadimg")}
    d_lat, d_lon = dynamic["lat"] or author["lat"], dynamic["lon"] or author["lon"]
    data.update({"status": "1", "sortTime": dynamic["createTime"], "lat": str(d_lat), "lon": str(d_lon),
                 "nickName": author["nickName"], "headImg": author["headImg"], "sex": author["sex"],
                 "age": str(age_of(author)), "individualResume": author["individualResume"],
                 "fansCount": str(len(followers_of(author["userId"]))),
                 "distance": str(distance_km(lat, lon, d_lat, d_lon)) if shows_distance(author) else "",
                 "likedCount": sum(1 for (k, t, _) in likes if k == "d" and t == dynamic["id"]),
                 "commentCount": sum(1 for c in comments.values() if c["dynamicId"] == dynamic["id"]),
                 "isLike": bool(viewer) and ("d", dynamic["id"], viewer["userId"]) in likes,
                 "isFollow": bool(viewer) and (viewer["userId"], author["userId"]) in follows,
                 "viewsNumber": dynamic["readCount"], "headImgs": [], "visitorInfos": []})
    return data

def get_dynamic(dynamic_id, viewer):
    dynamic = dynamics.get(str(dynamic_id or ""))
    if not dynamic:
        raise ApiError(406, "该动态已删除")
    if not can_see(dynamic, viewer):
        raise ApiError(423, "无权查看该动态")
    return dynamic

def comment_info(comment, viewer, lat=0.0, lon=0.0, with_replies=True):
    author = users[comment["userId"]]
    target = users.get(comment["toUserId"])
    replies = [c for c in comments.values() if c["parentId"] == comment["id"]]
    data = {"id": comment["id"], "dynamicId": comment["dynamicId"], "userId": author["userId"],
            "fromUserId": author["userId"], "toUserId": comment["toUserId"], "message": comment["message"],
            "quoteMessage": comment["quoteMessage"], "createTime": comment["createTime"],
            "nickName": author["nickName"], "headImg": author["headImg"], "sex": author["sex"],
            "age": str(age_of(author)), "bNickName": target["nickName"] if target else "",
            "distance": distance_km(lat, lon, comment["lat"], comment["lon"]),
            "commentLikedCount": sum(1 for (k, t, _) in likes if k == "c" and t == comment["id"]),
            "commentIsLike": bool(viewer) and ("c", comment["id"], viewer["userId"]) in likes,
            "commenMessageCount": len(replies)}
    if with_replies:
        data["info"] = [comment_info(r, viewer, lat, lon, False) for r in replies[:2]]
    return data

def new_dynamic(user, dynamic_type, visibility, params):
    dynamic_id = str(new_id())
    photos = [p for p in (params.get("photos") or params.get("photo") or "").split(",") if p]
    dynamic = {"id": dynamic_id, "userId": user["userId"], "dynamicType": str(dynamic_type),
               "type": visibility or "1", "message": params.get("message") or params.get("content") or "",
               "photos": photos, "thumbnailImg": params.get("thumbnailImg") or "",
               "videoWidth": to_int(params.get("videoWidth")), "videoHeight": to_int(params.get("videoHeight")),
               "videoKind": to_int(params.get("videoKind")), "duration": to_int(params.get("duration")),
               "localAddress": params.get("localAddress") or params.get("address") or "",
               "city": params.get("city") or "", "lat": to_float(params.get("lat")),
               "lon": to_float(params.get("lon")), "createTime": str(now_ms()), "readCount": 0, "shareCount": 0,
               "title": params.get("title") or "", "vId": to_int(params.get("vId")), "boxId": 0, "boxType": 0,
               "amount": 0, "videoHallName": user["videoHallName"], "videoHallHeadimg": user["videoHallHeadimg"]}
    dynamics[dynamic_id] = dynamic
    return dynamic

# ------------------------------------------------------------------ halls, videos and boxes
def video_status(video):
    """videoStatus: 1 under review from the upload on, 2 once the operators' review has passed it."""
    if video["videoStatus"] == 1 and now_ms() - video["createTime"] >= REVIEW_SECONDS * 1000:
        video["videoStatus"] = 2
    return video["videoStatus"]

def hall_banned(uid):
    reporters = {r["userId"] for r in reports if r.get("informUserId") == uid}
    return len(reporters) >= REPORTS_TO_BAN

def episodes_of(group_id):
    return sorted((v for v in videos.values() if v["groupId"] == group_id), key=lambda v: v["episode"])

def video_view(video, level_group=True):
    """VideoHallInfo. A list entry stands for a movie or a whole series (id = group, vId = first episode)."""
    owner = users[video["userId"]]
    play = video
    if level_group and video["isParent"]:
        parts = episodes_of(video["id"])
        play = parts[0] if parts else video
    return {"id": video["id"], "vId": play["id"], "groupId": video["groupId"], "videoKind": video["videoKind"],
            "amount": len(episodes_of(video["id"])) if video["isParent"] else 1,
            "dynamicMessage": video["dynamicMessage"], "coverPic": video["coverPic"],
            "createTime": video["createTime"], "duration": play["duration"], "episode": play["episode"],
            "episodeTitle": play["episodeTitle"], "likedCount": 0, "isLike": False, "linkUrl": play["linkUrl"],
            "belongUserId": owner["userId"], "nickName": owner["nickName"], "releaseDate": video["releaseDate"],
            "shareCount": 0, "source": video["source"], "subtitle": play["subtitle"], "title": video["title"],
            "videoHallHeadimg": owner["videoHallHeadimg"], "videoHallName": owner["videoHallName"],
            "videoHeight": play["videoHeight"], "videoWidth": play["videoWidth"], "videoStatus": video_status(video),
            "videoType": video["videoType"]}

def upload_view(video):
    """UploadVideoInfo."""
    owner = users[video["userId"]]
    data = {key: video[key] for key in (
        "id", "title", "subtitle", "episode", "episodeTitle", "releaseDate", "videoKind", "videoType",
        "dynamicMessage", "coverPic", "videoWidth", "videoHeight", "duration", "source", "linkUrl", "groupId",
        "createTime")}
    data.update({"objectKey": video["linkUrl"].lstrip("/"), "isParentGroup": video["isParent"],
                 "amount": len(episodes_of(video["id"])) if video["isParent"] else 1,
                 "belongUserId": owner["userId"], "videoStatus": video_status(video),
                 "videoHallName": owner["videoHallName"], "videoHallHeadimg": owner["videoHallHeadimg"]})
    return data

def groups(owner=None, kind=0):
    found = [v for v in videos.values() if v["groupId"] == 0 and (owner is None or v["userId"] == owner)
             and (not kind or v["videoKind"] == kind) and not hall_banned(v["userId"])]
    return sorted(found, key=lambda v: -v["createTime"])

def get_box(box_id):
    box = boxes.get(to_int(box_id))
    if not box:
        raise ApiError(426, "包厢已关闭")
    return box

def box_base(box):
    owner = users[box["belongUserId"]]
    return {"id": box["id"], "belongUserId": owner["userId"], "boxKind": box["boxKind"], "boxType": box["boxType"],
            "chatGroupId": box["chatGroupId"], "coverPic": box["coverPic"], "createTime": box["createTime"],
            "headImg": owner["headImg"], "nickName": owner["nickName"],
            "headImgs": [users[m]["headImg"] for m in box["members"][:6]],
            "info": [friend_info(users[m], None) for m in box["members"]], "linkIds": box["linkIds"],
            "maxUser": box["maxUser"], "onlyOppositeSex": box["onlyOppositeSex"], "title": box["title"],
            "videoType": box["videoType"], "viewsNumber": len(box["members"])}

def leave_box(uid):
    box = boxes.get(box_of.pop(uid, None))
    if not box:
        return
    box["members"].remove(uid)
    im_call("group/quit", groupId=box["chatGroupId"], userIds=[uid])
    if uid == box["belongUserId"]:
        for member in box["members"]:
            box_of.pop(member, None)
        del boxes[box["id"]]
        im_call("group/dismiss", groupId=box["chatGroupId"])

def play_list(link_ids):
    found = []
    for vid in (link_ids or "").split(","):
        video = videos.get(to_int(vid))
        if video:
            found.append(video_view(video, level_group=False))
    return found

# ------------------------------------------------------------------ gold and cash
def add_record(user, gold=0, gold_type=0, cash=0.0, cash_type=0, status=1):
    """goldType and cashType take the codes the app's record list names (MyGainRecordAdapter)."""
    user["gold"] += gold
    user["balance"] = round(user["balance"] + cash, 2)
    records.append({"id": new_id(), "userId": user["userId"], "gold": gold, "goldType": gold_type,
                    "cash": cash, "cashType": cash_type, "transFullTime": str(now_ms()), "transStatus": status})

# ------------------------------------------------------------------ the API: path under /ly-web/api/ -> handler
API = {}

def api(path, auth=True):
    def register(handler):
        API[path] = (handler, auth)
        return handler
    return register

def take_sms_code(phone, kind, code):
    stored = sms_codes.get((phone, kind))
    if not stored or stored[1] < time.time() or stored[0] != (code or "").strip():
        raise ApiError(400, "验证码错误或已过期")
    del sms_codes[(phone, kind)]

def send_sms(phone, kind, region):
    registered = phone in phones
    if kind in ("1", "5") and registered:
        raise ApiError(409, "该手机号已注册")
    if kind in ("2", "3") and not registered:
        raise ApiError(405, "该手机号未注册")
    if not re.fullmatch(r"\d{5,15}", phone or ""):
        raise ApiError(400, "手机号格式错误")
    code = "%06d" % secrets.randbelow(1000000)
    sms_codes[(phone, kind)] = (code, time.time() + SMS_CODE_LIFETIME)
    purpose = {"1": "注册", "2": "登录", "3": "找回密码", "5": "更换手机号"}.get(kind, "验证")
    log("[SMS] to +%s %s: 您的%s验证码是 %s，5分钟内有效" % (region or "86", phone, purpose, code))
    return None

@api("user/getSecurityCode", auth=False)
def get_security_code(p, me):
    code = secrets.token_hex(4)
    security_codes[p.get("phone", "")] = code
    return ok(code)

@api("sms/sendVerificationCode", auth=False)
def send_verification_code(p, me):
    phone = p.get("phone", "")
    if not p.get("securityCode") or security_codes.pop(phone, None) != p.get("securityCode"):
        raise ApiError(400, "安全码错误，请重试")
    return ok(send_sms(phone, p.get("type"), p.get("region")))

@api("sms/sendVerifyCode", auth=False)
def send_verify_code(p, me):
    return ok(send_sms(p.get("phone", ""), p.get("type"), p.get("region")))

@api("user/register", auth=False)
def register(p, me):
    phone, password = p.get("phone", ""), p.get("password", "")
    if phone in phones:
        raise ApiError(409, "该手机号已注册")
    if not password:
        raise ApiError(400, "请输入密码")
    take_sms_code(phone, "1", p.get("code"))
    user = new_user(phone, password, p.get("registerChannel"), p.get("deviceCid"))
    set_location(user, p)
    log("registered user %s (%s)" % (user["userId"], phone))
    return ok(True)

@api("user/login", auth=False)
def login(p, me):
    account, kind = p.get("userId", ""), p.get("type", "")
    user = users.get(phones.get(account, ""))
    if kind == "2":  # silent login at start with the stored session (its token is checked before this)
        if me["mobile"] != account:
            raise ApiError(403, "登录已失效，请重新登录")
        user = me
    elif not user:
        raise ApiError(405, "该手机号未注册")
    elif kind == "1":
        if user["password"] != p.get("password"):
            raise ApiError(408, "账号或密码错误")
    elif kind == "0":
        take_sms_code(account, "2", p.get("code"))
    else:
        raise ApiError(400, "登录方式错误")
    if kind != "2":
        if user["token"]:
            tokens_replaced[user["token"]] = user["userId"]
        user["token"] = secrets.token_hex(16)
    user["lastLoginTime"] = str(now_ms())
    user["deviceToken"] = p.get("deviceCid") or user["deviceToken"]
    set_location(user, p)
    return ok(login_data(user))

@api("user/resetPassword", auth=False)
def reset_password(p, me):
    user = users.get(phones.get(p.get("userId", ""), ""))
    if not user:
        raise ApiError(405, "该手机号未注册")
    if not p.get("password"):
        raise ApiError(400, "请输入密码")
    take_sms_code(user["mobile"], "3", p.get("code"))
    user["password"] = p["password"]
    return ok(True)

@api("user/alterPassword")
def alter_password(p, me):
    if me["password"] != p.get("oldPassword"):
        raise ApiError(408, "原密码错误")
    if not p.get("newPassword") or p.get("newPassword") != p.get("affirmPassword"):
        raise ApiError(400, "两次输入的密码不一致")
    me["password"] = p["newPassword"]
    return ok(True)

@api("user/changePhone")
def change_phone(p, me):
    phone = p.get("phone", "")
    if phone in phones:
        raise ApiError(409, "该手机号已注册")
    take_sms_code(phone, "5", p.get("code"))
    del phones[me["mobile"]]
    me["mobile"], phones[phone] = phone, me["userId"]
    return ok(True)

PROFILE_FIELDS = ("nickName", "sex", "birthdate", "headImg", "bgImg", "individualResume", "liveplace",
                  "birthplace", "emotion", "profession", "province", "city", "area", "address", "school",
                  "realName")

@api("user/improveInfo")
def improve_info(p, me):
    check_words(p.get("nickName"), p.get("individualResume"), p.get("profession"))
    old_head = me["headImg"]
    for field in PROFILE_FIELDS:
        if field in p:
            me[field] = p[field]
    if p.get("photoFlag") == "1":
        me["photos"] = [p["photo%d" % i] for i in range(1, 10) if p.get("photo%d" % i)]
    step = p.get("isFirst")
    if step == "1" and me["isImprove"] == "0":
        me["isImprove"] = "1"
    elif step == "2":
        me["isImprove"] = "2"
    if me["headImg"] and me["headImg"] != old_head:
        add_event(7, me, dynamic_type=4, content=me["headImg"])
    return ok(base_info(me))

@api("user/getUserDetails")
def user_details(p, me):
    user = get_user(p.get("toUserId") or me["userId"])
    lat, lon = to_float(p.get("lat")) or me["lat"], to_float(p.get("lon")) or me["lon"]
    if user is not me:
        visits.append({"visitor": me["userId"], "owner": user["userId"], "time": now_ms()})
    seen = []
    for visit in reversed(visits):
        if visit["owner"] == user["userId"] and visit["visitor"] not in seen:
            seen.append(visit["visitor"])
    uid = user["userId"]
    data = {key: user[key] for key in (
        "userId", "nickName", "sex", "headImg", "bgImg", "emotion", "liveplace", "birthplace", "birthdate",
        "individualResume", "profession", "updateTime", "photos", "userLabel")}
    data.update({"id": int(uid), "age": age_of(user), "constellation": constellation_of(user),
                 "fansCount": len(followers_of(uid)), "followCount": len(following_of(uid)),
                 "friendsCount": len(friends_of(uid)), "likedCount": liked_count(uid),
                 "dynamicCount": sum(1 for d in dynamics.values() if d["userId"] == uid and can_see(d, me)),
                 "distance": distance_km(lat, lon, user["lat"], user["lon"]) if shows_distance(user) else 0.0,
                 "lat": str(user["lat"]) if shows_distance(user) else "", "hideTime": user["privacy"]["hideTime"],
                 "lon": str(user["lon"]) if shows_distance(user) else "",
                 "mobile": user["mobile"] if user is me else "", "isFollow": (me["userId"], uid) in follows,
                 "isBlock": uid in blacks.get(me["userId"], {}), "visitorsCount": len(seen),
                 "visitorsInfo": [{"userId": v, "nickName": users[v]["nickName"], "headImg": users[v]["headImg"],
                                   "sex": users[v]["sex"], "age": age_of(users[v])} for v in seen[:8]]})
    return ok(data)

@api("user/addFollow")
def add_follow(p, me):
    target = get_user(p.get("followUserId"))
    pair = (me["userId"], target["userId"])
    if target is me or blocked(*pair):
        raise ApiError(407, "无法关注该用户")
    if p.get("status") == "1":
        if pair in follows:
            raise ApiError(414, "已关注该用户")
        follows.add(pair)
        add_event(1, me, target["userId"])
    else:
        if pair not in follows:
            raise ApiError(415, "未关注该用户")
        follows.discard(pair)
    return ok(True)

@api("user/queryFriends")
def query_friends(p, me):
    uid = get_user(p.get("toUserId") or me["userId"])["userId"]
    kind = p.get("type", "1")
    ids = {"1": friends_of, "2": following_of, "3": followers_of}.get(kind, friends_of)(uid)
    people = sorted((users[i] for i in ids), key=lambda u: u["updateTime"], reverse=True)
    chunk, cursor = page(people, p)
    return ok({"info": [friend_info(u, me) for u in chunk], "lastindicate": cursor, "viewsNumber": len(people)})

@api("user/queryShareFriends")
def query_share_friends(p, me):
    people = [users[i] for i in friends_of(me["userId"])]
    chunk, cursor = page(people, p)
    return ok({"info": [friend_info(u, me) for u in chunk], "lastindicate": cursor})

def matches(user, word):
    return bool(word) and (word in user["nickName"] or word == user["userId"] or word == user["mobile"])

@api("user/search")
def user_search(p, me):
    word = (p.get("keyWord") or "").strip()
    found = [u for u in users.values() if u is not me and matches(u, word) and not blocked(me["userId"], u["userId"])]
    friends = set(friends_of(me["userId"]))
    chunk, cursor = page([u for u in found if u["userId"] not in friends], p)
    return ok({"info": [friend_info(u, me) for u in found if u["userId"] in friends],
               "strangersInfo": [friend_info(u, me) for u in chunk], "lastindicate": cursor})

@api("user/uploadAddressBook")
def upload_address_book(p, me):
    contacts[me["userId"]] = [x for x in re.split(r"[,;\s]+", p.get("phones") or "") if x]
    return ok(True)

PRIVACY_KEYS = ("isNotice", "distanceType", "dynNoticeType", "dynCommType", "addrBookType", "vibrationRemind",
                "voiceRemind", "autoPlay", "hideTime")

@api("user/privacySettings")
def privacy_settings(p, me):
    for key in PRIVACY_KEYS:
        if key in p:
            me["privacy"][key] = to_int(p[key])
    return ok(True)

@api("user/queryPrivacySettings")
def query_privacy_settings(p, me):
    data = dict(me["privacy"])
    data.update({"id": int(me["userId"]), "userId": me["userId"]})
    return ok(data)

@api("user/informAgainst")
def inform_against(p, me):
    report = {key: p.get(key, "") for key in ("type", "informType", "informUserId", "dynamicId", "commentId",
                                               "commentMessage")}
    report.update({"userId": me["userId"], "time": now_ms()})
    owner, banned = users.get(report["informUserId"]), hall_banned(report["informUserId"])
    reports.append(report)
    if owner and owner["applyStatus"] == 2 and not banned and hall_banned(owner["userId"]):
        hall_notice(owner["userId"], "放映厅已被封禁")
    log("report from %s: %s" % (me["userId"], json.dumps(report, ensure_ascii=False)))
    return ok(True)

@api("user/feedback")
def feedback(p, me):
    if not (p.get("description") or "").strip():
        raise ApiError(400, "请填写反馈内容")
    feedbacks.append({"userId": me["userId"], "description": p["description"], "time": now_ms()})
    log("feedback from %s: %s" % (me["userId"], p["description"]))
    return ok(True)

@api("user/queryBlackList")
def query_black_list(p, me):
    entries = sorted(blacks.get(me["userId"], {}).items(), key=lambda item: -item[1])
    chunk, cursor = page(entries, p)
    return ok({"lastindicate": cursor, "listInfo": [
        {"id": when, "userId": me["userId"], "blackUserId": uid, "createTime": str(when),
         "nickName": users[uid]["nickName"], "headImg": users[uid]["headImg"]} for uid, when in chunk]})

@api("user/changeBlackList")
def change_black_list(p, me):
    target = get_user(p.get("blackUserId"))
    if target is me:
        raise ApiError(400, "不能拉黑自己")
    mine = blacks.setdefault(me["userId"], {})
    if p.get("type") == "1":
        mine.setdefault(target["userId"], now_ms())
        follows.discard((me["userId"], target["userId"]))
        follows.discard((target["userId"], me["userId"]))
    else:
        mine.pop(target["userId"], None)
    return ok(True)

@api("user/queryVisitor")
def query_visitor(p, me):
    mine = p.get("type", "1") == "1"  # 1: who visited me, 2: whom I visited
    latest = {}
    for visit in visits:
        if (visit["owner"] if mine else visit["visitor"]) == me["userId"]:
            latest[visit["visitor"] if mine else visit["owner"]] = visit["time"]
    entries = sorted(latest.items(), key=lambda item: -item[1])
    chunk, cursor = page(entries, p)
    lat, lon = to_float(p.get("lat")) or me["lat"], to_float(p.get("lon")) or me["lon"]
    return ok({"lastindicate": cursor, "users": [visitor_entry(users[uid], when, lat, lon) for uid, when in chunk]})

@api("user/getInteractiveNotification")
def interactive_notification(p, me):
    watched = set(following_of(me["userId"]))
    found = [e for e in events if e["userId"] != me["userId"]
             and (e["userId"] in watched or e["toUserId"] == me["userId"])]
    found = sorted(found, key=lambda e: -e["id"])
    now = time.localtime()
    for uid in watched:
        parts = birth_parts(users[uid])
        if parts:
            day = time.mktime((now.tm_year, parts[1], parts[2], 12, 0, 0, 0, 0, -1))
            if abs(day - time.time()) <= 7 * 86400:
                found.insert(0, {"id": 0, "type": 8, "userId": uid, "toUserId": "", "dynamicId": 0,
                                 "dynamicType": 0, "dynamicContent": "", "message": "", "boxId": 0, "vId": 0,
                                 "createTime": str(int(time.mktime((parts[0], parts[1], parts[2], 12, 0, 0, 0, 0,
                                                                    -1)) * 1000))})
    chunk, cursor = page(found, p)
    entries = []
    for e in chunk:
        actor, target = users[e["userId"]], users.get(e["toUserId"])
        entry = dict(e)
        entry.update({"nickName": actor["nickName"], "headImg": actor["headImg"],
                      "bNickName": target["nickName"] if target else "",
                      "bHeadImg": target["headImg"] if target else ""})
        entries.append(entry)
    return ok({"lastindicate": cursor, "list": entries})

@api("user/getSTSCredentials")
def sts_credentials(p, me):
    key = {"accessKeyId": "STS." + secrets.token_hex(8), "accessKeySecret": secrets.token_hex(16),
           "securityToken": "CAIS" + secrets.token_hex(24),
           "expiration": time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(time.time() + 3600))}
    sts_keys[key["accessKeyId"]] = dict(key, userId=me["userId"], expires=time.time() + 3600)
    return ok(key)

def check_app_version(p, me):
    current = to_int(p.get("version"))
    data = {"appVersion": str(RELEASE["appVersion"]), "appName": RELEASE["appName"], "appDesc": RELEASE["appDesc"],
            "downloadAddr": "%s/ly-prod/apk/faceshadow-v%s.apk" % (REQUEST["base"], RELEASE["appName"])}
    data["appAutoUpdate"] = "0" if current >= RELEASE["appVersion"] else ("2" if RELEASE["forced"] else "1")
    return ok(data)

@api("im/getIMToken")
def im_token(p, me):
    return ok("rc-%s-%s" % (me["userId"], hashlib.md5(me["token"].encode()).hexdigest()))

@api("im/getIMUserInfo")
def im_user_info(p, me):
    user = get_user(p.get("rcUserId"))
    return ok({"userId": user["userId"], "rcUserId": user["userId"], "nickName": user["nickName"],
               "headImg": user["headImg"], "lat": str(user["lat"]), "lon": str(user["lon"])})

@api("async/updateLocation")
def update_location(p, me):
    set_location(me, p)
    return ok(True)

@api("homepage/getPeopleNearby")
def people_nearby(p, me):
    set_location(me, p)
    lat, lon = me["lat"], me["lon"]
    window = {"1": 15 * 60, "2": 3600, "3": 86400}.get(p.get("sortType"), 0)
    sex, constellation = p.get("sex"), p.get("constellation")
    low, high = to_int(p.get("bAge"), 0), to_int(p.get("eAge"), 200)
    found = []
    for user in users.values():
        if user is me or not (user["lat"] or user["lon"]) or not shows_distance(user):
            continue
        if blocked(me["userId"], user["userId"]) or (sex and user["sex"] != sex):
            continue
        if constellation and constellation_of(user) != constellation:
            continue
        if "bAge" in p and not low <= age_of(user) <= high:
            continue
        if window and now_ms() - to_int(user["updateTime"]) > window * 1000:
            continue
        found.append(user)
    found.sort(key=lambda u: distance_km(lat, lon, u["lat"], u["lon"]))
    chunk, cursor = page(found, p)
    return ok({"lastindicate": cursor, "users": [people_entry(u, me, lat, lon) for u in chunk]})

@api("homepage/getPeopleNearbyOnMap")
def people_on_map(p, me):
    lat, lon = to_float(p.get("lat")), to_float(p.get("lon"))
    found = [u for u in users.values() if u is not me and (u["lat"] or u["lon"]) and shows_distance(u)
             and not blocked(me["userId"], u["userId"])]
    found.sort(key=lambda u: distance_km(lat, lon, u["lat"], u["lon"]))
    return ok([{"userId": u["userId"], "nickName": u["nickName"], "headImg": u["headImg"], "lat": u["lat"],
                "lon": u["lon"]} for u in found[:max(1, to_int(p.get("limit"), 20))]])

@api("tags/getTagsList")
def tags_list(p, me):
    tags = [{"tagName": t, "isSystemTag": "1"} for t in SYSTEM_TAGS]
    tags += [{"tagName": t, "isSystemTag": "0"} for t in me["customTags"] if t not in SYSTEM_TAGS]
    return ok({"list": tags, "userLabel": me["userLabel"]})

@api("tags/addTags")
def add_tags(p, me):
    name = (p.get("tagName") or "").strip()
    if not name:
        raise ApiError(400, "标签不能为空")
    check_words(name)
    if name not in me["customTags"] and name not in SYSTEM_TAGS:
        me["customTags"].append(name)
    return ok(True)

@api("tags/checkedTags")
def checked_tags(p, me):
    names = [t for t in (p.get("tagNames") or "").split(",") if t]
    check_words(*names)
    me["userLabel"] = ",".join(names)
    return ok(True)

# ---- dynamics
@api("dynamic/publishDynamic")
def publish_dynamic(p, me):
    check_words(p.get("message"), p.get("content"), p.get("title"))
    dynamic = new_dynamic(me, p.get("dynamicType") or "1", p.get("type"), p)
    add_event(7, me, dynamic=dynamic)
    return ok(dynamic["id"])

@api("dynamic/dynamicHall")
def dynamic_hall(p, me):
    kind = p.get("type", "1")
    lat, lon = to_float(p.get("lat")) or me["lat"], to_float(p.get("lon")) or me["lon"]
    found = [d for d in dynamics.values() if can_see(d, me)]
    if kind == "2":
        watched = set(following_of(me["userId"]))
        found = [d for d in found if d["userId"] in watched]
        if not p.get("lastindicate"):
            me["lastFeedView"] = now_ms()
    if kind == "3":
        def where(d):
            author = users[d["userId"]]
            return distance_km(lat, lon, d["lat"] or author["lat"], d["lon"] or author["lon"])
        found = sorted((d for d in found if shows_distance(users[d["userId"]]) and 0 < where(d) <= NEARBY_KM
                        or d["userId"] == me["userId"]), key=where)
    else:
        found.sort(key=lambda d: -to_int(d["id"]))
    chunk, cursor = page(found, p)
    return ok({"lastindicate": cursor, "total": len(found), "infos": [dynamic_info(d, me, lat, lon) for d in chunk]})

@api("dynamic/myDynamics")
def my_dynamics(p, me):
    owner = get_user(p.get("toUserId") or me["userId"])["userId"]
    kind = p.get("dynamicType", "1")
    found = [d for d in dynamics.values() if d["userId"] == owner and can_see(d, me)
             and (kind in ("", "0", "1") or d["dynamicType"] == kind)]
    found.sort(key=lambda d: -to_int(d["id"]))
    chunk, cursor = page(found, p)
    lat, lon = to_float(p.get("lat")), to_float(p.get("lon"))
    return ok({"lastindicate": cursor, "total": len(found), "infos": [dynamic_info(d, me, lat, lon) for d in chunk]})

@api("dynamic/getUnreadDynamicCorner")
def unread_corner(p, me):
    watched = set(following_of(me["userId"]))
    return ok(sum(1 for d in dynamics.values() if d["userId"] in watched and can_see(d, me)
                  and to_int(d["createTime"]) > me["lastFeedView"]))

@api("dynamic/dynamicDetails")
def dynamic_details(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    return ok(dynamic_info(dynamic, me, to_float(p.get("lat")), to_float(p.get("lon"))))

@api("dynamic/delDynamic")
def del_dynamic(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    if dynamic["userId"] != me["userId"]:
        raise ApiError(422, "只能删除自己的动态")
    del dynamics[dynamic["id"]]
    for cid in [c for c, comment in comments.items() if comment["dynamicId"] == dynamic["id"]]:
        del comments[cid]
    return ok(True)

@api("dynamic/dynamicLeaveMsg")
def leave_message(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    kind = p.get("type")  # a like names a comment with commentType "2"; a comment replies when commentId is set
    on_comment = p.get("commentType") == "2" if kind == "2" else p.get("commentId", "0") not in ("", "0")
    parent = comments.get(p.get("commentId", "")) if on_comment else None
    if on_comment and not parent:
        raise ApiError(404, "该评论已删除")
    if kind == "2":  # like, or take the like back
        key = ("c", parent["id"], me["userId"]) if parent else ("d", dynamic["id"], me["userId"])
        if key in likes:
            likes.discard(key)
        else:
            likes.add(key)
            target = parent["userId"] if parent else dynamic["userId"]
            liked = 4 if parent else (3 if dynamic["dynamicType"] in ("3", "5") else 2)
            add_event(liked, me, target, dynamic)
        return ok(True)
    message = (p.get("content") or "").strip()
    if not message:
        raise ApiError(400, "评论内容不能为空")
    check_words(message)
    if blocked(me["userId"], dynamic["userId"]):
        raise ApiError(423, "无法评论该动态")
    comment_id = str(new_id())
    comment = {"id": comment_id, "dynamicId": dynamic["id"], "userId": me["userId"],
               "toUserId": p.get("toUserId") or (parent["userId"] if parent else dynamic["userId"]),
               "parentId": (parent["parentId"] if parent["parentId"] != "0" else parent["id"]) if parent else "0",
               "message": message, "quoteMessage": p.get("quoteMessage", ""), "createTime": str(now_ms()),
               "lat": to_float(p.get("lat")), "lon": to_float(p.get("lon"))}
    comments[comment_id] = comment
    cover = dynamic["message"] if dynamic["dynamicType"] == "1" else (dynamic["thumbnailImg"]
                                                                      or (dynamic["photos"] + [""])[0])
    if parent:
        replied = users[parent["userId"]]
        notice(comment["toUserId"], 10, me, to_int(dynamic["dynamicType"]), dynamic["id"], cover, content=message,
               commentId=int(comment_id), commentContent=parent["message"], bNickName=replied["nickName"],
               bHeadImg=replied["headImg"])
    else:
        notice(dynamic["userId"], 9 if dynamic["dynamicType"] in ("3", "5") else 8, me, to_int(dynamic["dynamicType"]),
               dynamic["id"], cover, content=message, commentId=int(comment_id))
    return ok(comment_info(comment, me, comment["lat"], comment["lon"]))

@api("dynamic/delComment")
def del_comment(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    comment = comments.get(p.get("commentId", ""))
    if not comment or comment["dynamicId"] != dynamic["id"]:
        raise ApiError(404, "该评论已删除")
    if me["userId"] not in (comment["userId"], dynamic["userId"]):
        raise ApiError(422, "无权删除该评论")
    for cid in [c for c, reply in comments.items() if reply["parentId"] == comment["id"]] + [comment["id"]]:
        del comments[cid]
    return ok(True)

@api("dynamic/dynamicComments")
def dynamic_comments(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    top = sorted((c for c in comments.values() if c["dynamicId"] == dynamic["id"] and c["parentId"] == "0"),
                 key=lambda c: -to_int(c["id"]))
    chunk, cursor = page(top, p)
    lat, lon = to_float(p.get("lat")), to_float(p.get("lon"))
    return ok({"lastindicate": cursor, "dynamicCommentInfos": [comment_info(c, me, lat, lon) for c in chunk]})

@api("dynamic/dynamicCommentDetails")
def comment_details(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    comment = comments.get(p.get("commentId", ""))
    if not comment or comment["dynamicId"] != dynamic["id"]:
        raise ApiError(404, "该评论已删除")
    replies = sorted((c for c in comments.values() if c["parentId"] == comment["id"]), key=lambda c: to_int(c["id"]))
    chunk, cursor = page(replies, p)
    lat, lon = to_float(p.get("lat")), to_float(p.get("lon"))
    return ok({"commentCount": len(replies), "lastindicate": cursor,
               "dynamicCommentInfos": [comment_info(c, me, lat, lon, False) for c in chunk]})

@api("dynamic/shareDynamic")
def share_dynamic(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    dynamic["shareCount"] += 1
    add_event(6 if dynamic["dynamicType"] in ("3", "5") else 5, me, dynamic["userId"], dynamic)
    return ok(str(new_id()))

# ---- screen halls, videos and boxes
def own_hall(me):
    if me["applyStatus"] != 2:
        raise ApiError(422, "请先开通放映厅")

@api("videohall/applyMainHall")
def apply_main_hall(p, me):
    """Stands for the apply page's H5 form (ApplyScreenRoomOwnerActivity shows it), which grants the hall."""
    name = (p.get("name") or "").strip()
    if not name:
        raise ApiError(400, "请填写放映厅名称")
    check_words(name)
    if any(u["videoHallName"] == name and u is not me for u in users.values()):
        raise ApiError(400, "该名称已被使用")
    me.update({"applyStatus": 2, "videoHallName": name, "videoHallKind": to_int(p.get("kind"), 1)})
    hall_notice(me["userId"], "您的放映厅「%s」已开通" % name)
    return ok(True)

@api("videohall/hallBaseDetails")
def hall_base_details(p, me):
    owner = get_user(p.get("toUserId") or me["userId"])
    fans = [a for (a, b) in hall_follows if b == owner["userId"]]
    return ok({"userId": owner["userId"], "videoHallName": owner["videoHallName"],
               "videoHallBgimg": owner["videoHallBgimg"], "videoHallKind": owner["videoHallKind"],
               "applyStatus": owner["applyStatus"], "videoHallHeadimg": owner["videoHallHeadimg"],
               "headImgs": [users[f]["headImg"] for f in fans[:6]], "fanCount": len(fans),
               "isFollow": (me["userId"], owner["userId"]) in hall_follows, "showDetailsFlag": True})

@api("videohall/follow")
def follow_hall(p, me):
    owner = get_user(p.get("followUserId"))
    if owner["applyStatus"] != 2:
        raise ApiError(404, "该放映厅不存在")
    if p.get("status") == "1":
        hall_follows.add((me["userId"], owner["userId"]))
    else:
        hall_follows.discard((me["userId"], owner["userId"]))
    return ok(True)

@api("videohall/modify")
def modify_hall(p, me):
    own_hall(me)
    check_words(p.get("videoHallName"))
    for field, key in (("headImg", "videoHallHeadimg"), ("bgImg", "videoHallBgimg"),
                       ("videoHallName", "videoHallName")):
        if p.get(field):
            me[key] = p[field]
    return ok(True)

@api("videohall/addVideo")
def add_video(p, me):
    own_hall(me)
    title = (p.get("title") or "").strip()
    if not title or not p.get("linkUrl"):
        raise ApiError(400, "请填写片名并上传视频")
    check_words(title, p.get("dynamicMessage"), p.get("episodeTitle"))
    kind, group_id = to_int(p.get("videoKind"), 1), to_int(p.get("groupId"))

    def make(parent_id, is_parent):
        video = {"id": new_id(), "userId": me["userId"], "groupId": parent_id, "isParent": is_parent,
                 "title": title, "subtitle": p.get("subtitle", ""), "episode": to_int(p.get("episode")),
                 "episodeTitle": p.get("episodeTitle", ""), "releaseDate": to_int(p.get("releaseDate")),
                 "videoKind": kind, "videoType": p.get("videoType", ""), "dynamicMessage": p.get("dynamicMessage", ""),
                 "coverPic": p.get("coverPic", ""), "linkUrl": p.get("linkUrl", ""),
                 "videoWidth": to_int(p.get("videoWidth")), "videoHeight": to_int(p.get("videoHeight")),
                 "duration": to_int(p.get("duration")), "source": to_int(p.get("source")), "createTime": now_ms(),
                 "videoStatus": 1}
        videos[video["id"]] = video
        return video

    if group_id:
        group = videos.get(group_id)
        if not group or not group["isParent"] or group["userId"] != me["userId"]:
            raise ApiError(424, "所属剧集不存在")
        if any(v["episode"] == to_int(p.get("episode")) for v in episodes_of(group_id)):
            raise ApiError(428, "该剧集已有这一集")
        video = make(group_id, False)
    else:
        if any(v["title"] == title for v in groups(me["userId"])):
            raise ApiError(428, "放映厅中已存在同名视频")
        video = make(0, False) if kind == 1 else make(make(0, True)["id"], False)
    if video["dynamicMessage"]:
        # The feed's movie row and its tap read the cover as the post's first photo.
        dynamic = new_dynamic(me, 5, "1", {"message": video["dynamicMessage"], "thumbnailImg": video["coverPic"],
                                           "photos": video["coverPic"],
                                           "title": title, "vId": video["id"], "videoKind": kind,
                                           "duration": video["duration"], "videoWidth": video["videoWidth"],
                                           "videoHeight": video["videoHeight"]})
        add_event(7, me, dynamic=dynamic, video_id=video["id"])
    return ok(upload_view(video))

def own_video(p, me, name="vId"):
    video = videos.get(to_int(p.get(name) or p.get("id")))
    if not video:
        raise ApiError(424, "视频不存在")
    if video["userId"] != me["userId"]:
        raise ApiError(422, "只能管理自己的视频")
    return video

@api("videohall/delVideo")
def del_video(p, me):
    video = own_video(p, me)
    for part in episodes_of(video["id"]) + [video]:
        del videos[part["id"]]
    return ok(True)

@api("videohall/getEpisodesList")
def episodes_list(p, me):
    group = videos.get(to_int(p.get("vId")))
    if not group:
        raise ApiError(424, "视频不存在")
    parts = episodes_of(group["id"]) if group["isParent"] else [group]
    if p.get("sortType") == "2":
        parts.reverse()
    chunk, cursor = page(parts, p)
    return ok({"info": [upload_view(v) for v in chunk], "lastindicate": cursor, "viewsNumber": len(parts)})

@api("videohall/videoManage")
def video_manage(p, me):
    mine = sorted((v for v in videos.values() if v["groupId"] == 0 and v["userId"] == me["userId"]),
                  key=lambda v: -v["createTime"])
    chunk, cursor = page(mine, p)
    return ok({"info": [upload_view(v) for v in chunk], "lastindicate": cursor})

@api("videohall/homeVideo")
def home_video(p, me):
    owner = get_user(p.get("toUserId") or me["userId"])
    if hall_banned(owner["userId"]):
        raise ApiError(429, "该放映厅已被封禁")
    if owner is not me and not p.get("lastindicate"):
        owner["hallViews"] += 1
    tab = p.get("type")  # the hall's tabs: 1 首页 and 3 视频 list every video, 2 动态 those shared with a message
    found = [v for v in groups(owner["userId"]) if tab != "2" or v["dynamicMessage"]]
    chunk, cursor = page(found, p)
    return ok({"info": [video_view(v) for v in chunk], "lastindicate": cursor, "viewsNumber": owner["hallViews"]})

@api("videohall/selectHall")
def select_hall(p, me):
    """The 片库 tabs send type 1-4: 推荐 (all kinds), then video kinds 1-3 (电影, 剧集, 动漫)."""
    chunk, cursor = page(groups(None, max(0, to_int(p.get("type"), 1) - 1)), p)
    return ok({"info": [video_view(v) for v in chunk], "lastindicate": cursor})

@api("videohall/getGIFList")
def gif_list(p, me):
    gifs = [{"id": i + 1, "path": "/" + key, "type": 1, "createTime": int(objects[key]["time"] * 1000)}
            for i, key in enumerate(sorted(k for k in objects if k.startswith("gif/system/")))]
    chunk, cursor = page(gifs, p)
    return ok({"info": chunk, "lastindicate": cursor})

@api("videohall/openBox")
def open_box(p, me):
    if me["userId"] in box_of:
        raise ApiError(425, str(box_of[me["userId"]]))
    link_ids = p.get("linkIds") or ""
    linked = [videos.get(to_int(v)) for v in link_ids.split(",") if v]
    if not linked or None in linked:
        raise ApiError(424, "所选视频不存在")
    title = (p.get("title") or linked[0]["title"]).strip()
    check_words(title)
    box_id = new_id()
    boxes[box_id] = {"id": box_id, "belongUserId": me["userId"], "boxType": to_int(p.get("boxType"), 1),
                     "boxKind": to_int(p.get("boxKind"), linked[0]["videoKind"]), "chatGroupId": "box%d" % box_id,
                     "coverPic": p.get("coverPic") or linked[0]["coverPic"], "createTime": now_ms(),
                     "linkIds": link_ids, "maxUser": to_int(p.get("maxUser"), 10),
                     "onlyOppositeSex": to_int(p.get("onlyOppositeSex")), "title": title,
                     "videoType": p.get("videoType") or linked[0]["videoType"], "members": [me["userId"]],
                     "invited": []}
    box_of[me["userId"]] = box_id
    dynamic = new_dynamic(me, 6, "1", {"title": title, "vId": linked[0]["id"], "videoKind": boxes[box_id]["boxKind"]})
    dynamic.update({"photos": [boxes[box_id]["coverPic"]], "boxId": box_id, "boxType": boxes[box_id]["boxType"]})
    im_call("group/join", groupId=boxes[box_id]["chatGroupId"], userIds=[me["userId"]])
    add_event(7, me, box_id=box_id, dynamic_type=6, content=boxes[box_id]["coverPic"], message=title)
    return ok(box_base(boxes[box_id]))

@api("videohall/joinBox")
def join_box(p, me):
    box = get_box(p.get("boxId"))
    owner = users[box["belongUserId"]]
    if box_of.get(me["userId"], box["id"]) != box["id"]:
        raise ApiError(425, str(box_of[me["userId"]]))
    if hall_banned(owner["userId"]):
        raise ApiError(429, "该放映厅已被封禁")
    if me["userId"] not in box["members"]:
        if blocked(me["userId"], owner["userId"]):
            raise ApiError(422, "无法加入该包厢")
        if box["onlyOppositeSex"] and me["sex"] == owner["sex"]:
            raise ApiError(422, "该包厢仅限异性加入")
        if len(box["members"]) >= box["maxUser"]:
            raise ApiError(400, "包厢人数已满")
        box["members"].append(me["userId"])
        box_of[me["userId"]] = box["id"]
        im_call("group/join", groupId=box["chatGroupId"], userIds=[me["userId"]])
    return ok(box_base(box))

@api("videohall/quitBox")
def quit_box(p, me):
    box = get_box(p.get("boxId"))
    if me["userId"] in box["members"]:
        leave_box(me["userId"])
    return ok(True)

@api("videohall/getBoxAudiences")
def box_audiences(p, me):
    box = get_box(p.get("boxId"))
    start = max(0, to_int(p.get("startRow")))
    end = max(start, to_int(p.get("endRow"), start + 19))
    return ok({"info": [friend_info(users[m], me) for m in box["members"][start:end + 1]],
               "lastindicate": str(end + 1), "viewsNumber": len(box["members"])})

@api("videohall/inviteFriend")
def invite_friend(p, me):
    box = get_box(p.get("boxId"))
    friend = get_user(p.get("toUserId"))
    if me["userId"] not in box["members"]:
        raise ApiError(422, "请先加入包厢")
    box["invited"].append(friend["userId"])
    log("box %d: %s invites %s" % (box["id"], me["userId"], friend["userId"]))
    return ok(True)

@api("videohall/getPlayList")
def get_play_list(p, me):
    box = get_box(p.get("boxId"))
    return ok(play_list(p.get("linkIds") or box["linkIds"]))

@api("videohall/syncEpisode")
def sync_episode(p, me):
    box = get_box(p.get("boxId"))
    if me["userId"] != box["belongUserId"]:
        raise ApiError(422, "只有房主可以切换视频")
    box["linkIds"] = p.get("linkIds") or box["linkIds"]
    return ok(True)

@api("videohall/getBoxInfo")
def box_info(p, me):
    box = get_box(p.get("boxId"))
    if to_int(p.get("vId")) and to_int(p.get("vId")) not in videos:
        raise ApiError(424, "该视频已删除")
    data = box_base(box)
    first = play_list(box["linkIds"])[:1]
    data.update({"releaseDate": str(first[0]["releaseDate"]) if first else "",
                 "duration": first[0]["duration"] if first else 0})
    return ok(data)

@api("videohall/hall")
def box_hall(p, me):
    kind = to_int(p.get("type"))
    found = sorted((b for b in boxes.values() if not kind or b["boxKind"] == kind),
                   key=lambda b: (-len(b["members"]), -b["createTime"]))
    chunk, cursor = page(found, p)
    return ok({"info": [box_base(b) for b in chunk], "lastindicate": cursor, "viewsNumber": len(found),
               "refreshFlag": bool(cursor) and to_int(cursor) < len(found)})

@api("videohall/getBanners")
def banners(p, me):
    top = sorted(boxes.values(), key=lambda b: (-len(b["members"]), -b["createTime"]))[:3]
    return ok({place: box_base(b) for place, b in zip(("left", "middle", "right"), top)})

@api("delImgs")
def del_images(p, me):
    for key in (p.get("imgs") or "").split(","):
        stored = objects.get(key.strip().lstrip("/"))
        if stored and stored["owner"] == me["userId"]:
            del objects[key.strip().lstrip("/")]
    return ok(True)

# ---- tasks, gold and cash
def task_list(me):
    day = daily(me)
    good = any(sum(1 for (k, t, _) in likes if k == "d" and t == d["id"]) >= 5
               for d in dynamics.values() if d["userId"] == me["userId"])
    fans = len(followers_of(me["userId"]))
    rows = [(me["welfareTaken"], 1), (bool(me["invitedBy"]), 1), (me["isImprove"] == "2", 1),
            (day["reads"], REWARDS["readContentPerDay"]), (good, 1), (day["signBoard"], 1), (day["share1"], 1),
            (day["share2"], 1), (day["star"], 1)]
    return [{"taskType": i + 1, "finish": int(done), "total": total, "fansCount": fans}
            for i, (done, total) in enumerate(rows)]

@api("taskCenter/hall")
def task_hall(p, me):
    return ok({"balance": me["balance"], "gold": me["gold"], "headImg": me["headImg"],
               "invitationCode": me["invitationCode"], "nickName": me["nickName"], "list": task_list(me)})

@api("taskCenter/signBoard")
def sign_board(p, me):
    day = daily(me)
    if day["signBoard"]:
        raise ApiError(400, "今天已经签到过了")
    day["signBoard"] = True
    add_record(me, gold=REWARDS["signBoard"], gold_type=6)
    return ok(REWARDS["signBoard"])

@api("taskCenter/starOfTomorrow")
def star_of_tomorrow(p, me):
    day = daily(me)
    if day["star"]:
        raise ApiError(400, "今天已经领取过了")
    if len(followers_of(me["userId"])) < 100:
        raise ApiError(400, "粉丝数不足100")
    day["star"] = True
    add_record(me, gold=REWARDS["star"], gold_type=9)
    return ok(True)

@api("taskCenter/shareTask")
def share_task(p, me):
    day, key = daily(me), "share" + ("1" if p.get("type") == "1" else "2")
    if day[key]:
        raise ApiError(400, "今天已经领取过了")
    day[key] = True
    add_record(me, gold=REWARDS["share"], gold_type=7 if p.get("type") == "1" else 8)
    return ok(True)

@api("taskCenter/readContent")
def read_content(p, me):
    dynamic = get_dynamic(p.get("dynamicId"), me)
    day = daily(me)
    if day["reads"] >= REWARDS["readContentPerDay"] or dynamic["id"] in me["readDynamics"]:
        return ok(0)
    me["readDynamics"].add(dynamic["id"])
    day["reads"] += 1
    add_record(me, gold=REWARDS["readContent"], gold_type=4)
    return ok(REWARDS["readContent"])

@api("taskCenter/getNewUserWelfare")
def new_user_welfare(p, me):
    device = p.get("deviceCid") or ""
    if me["welfareTaken"] or (device and device in welfare_devices):
        raise ApiError(400, "新人福利已领取")
    me["welfareTaken"] = True
    welfare_devices.add(device)
    add_record(me, cash=REWARDS["newUserWelfare"], cash_type=5)
    return ok(REWARDS["newUserWelfare"])

@api("taskCenter/fillInvitationCode")
def fill_invitation_code(p, me):
    code = (p.get("invitationCode") or "").strip().lower()
    inviter = next((u for u in users.values() if u["invitationCode"] == code), None)
    if not inviter or inviter is me:
        raise ApiError(400, "邀请码无效")
    if me["invitedBy"]:
        raise ApiError(400, "已填写过邀请码")
    me["invitedBy"] = inviter["userId"]
    me["invitedTime"] = now_ms()
    add_record(me, gold=REWARDS["inviteCode"], gold_type=3)
    add_record(inviter, cash=REWARDS["inviteCommission"], cash_type=3)
    return ok(REWARDS["inviteCode"])

@api("taskCenter/getMyIncome")
def my_income(p, me):
    earned = sum(r["cash"] for r in records if r["userId"] == me["userId"] and r["cashType"] == 3)
    invited = sum(1 for u in users.values() if u["invitedBy"] == me["userId"])
    return ok({"inviteCount": str(invited), "accumulative": "%.2f" % earned, "residual": "%.2f" % me["balance"]})

@api("taskCenter/queryMyInviteFriends")
def my_invite_friends(p, me):
    invited = sorted((u for u in users.values() if u["invitedBy"] == me["userId"]), key=lambda u: -u["invitedTime"])
    chunk, cursor = page(invited, p)
    return ok({"info": [{"userId": u["userId"], "nickName": u["nickName"], "headImg": u["headImg"],
                         "inviteTime": str(u["invitedTime"])} for u in chunk], "lastindicate": cursor})

@api("taskCenter/incomeRecord")
def income_record(p, me):
    gold = p.get("type") == "1"  # 1: gold records, otherwise cash records
    mine = [r for r in reversed(records) if r["userId"] == me["userId"] and (r["gold"] if gold else r["cash"])]
    chunk, cursor = page(mine, p)
    return ok({"balance": me["balance"], "gold": me["gold"], "info": chunk, "lastindicate": cursor})

@api("getBalance")
def get_balance(p, me):
    return ok(me["balance"])

@api("applyWithdrawal")
def apply_withdrawal(p, me):
    money = round(to_float(p.get("money")), 2)
    if money <= 0 or not p.get("accountName") or not p.get("realName"):
        raise ApiError(400, "请填写提现账号、姓名和金额")
    if money > me["balance"]:
        raise ApiError(420, "余额不足")
    add_record(me, cash=-money, cash_type=2, status=1)
    records[-1]["cash"] = money  # a withdrawal record holds the amount taken out; status 1: in progress
    log("withdrawal of %.2f by %s to %s account %s (%s)" % (money, me["userId"], p.get("withdrawalType"),
                                                             p.get("accountName"), p.get("realName")))
    return ok(True)

# ------------------------------------------------------------------ object store (OSS stand-in)
def _crc64_table():
    table = []
    for byte in range(256):
        crc = byte
        for _ in range(8):
            crc = (crc >> 1) ^ 0xC96C5795D7870F42 if crc & 1 else crc >> 1
        table.append(crc)
    return table

CRC64_TABLE = _crc64_table()

def crc64(data):
    """CRC-64/ECMA as OSS reports it in x-oss-hash-crc64ecma."""
    crc = 0xFFFFFFFFFFFFFFFF
    for byte in data:
        crc = CRC64_TABLE[(crc ^ byte) & 0xFF] ^ (crc >> 8)
    return crc ^ 0xFFFFFFFFFFFFFFFF

def solid_gif(rgb):
    """A one-pixel GIF of one colour, a placeholder picture."""
    return (b"GIF89a\x01\x00\x01\x00\x80\x00\x00" + bytes(rgb) + b"\x00\x00\x00"
            b",\x00\x00\x00\x00\x01\x00\x01\x00\x00\x02\x02\x44\x01\x00;")

def store_object(key, data, owner, content_type):
    objects[key] = {"data": data, "etag": etag_of(data), "crc": crc64(data), "time": time.time(),
                    "contentType": content_type, "owner": owner}
    log("stored object %s (%d bytes) for %s" % (key, len(data), owner))

def etag_of(data):
    return '"%s"' % hashlib.md5(data).hexdigest().upper()

def oss_writer(headers):
    """The user behind an OSS write, from the STS access key in the Authorization header."""
    match = re.match(r"OSS ([^:]+):", headers.get("Authorization") or "")
    if not match:
        raise ApiError(403, "AccessDenied")
    key = sts_keys.get(match.group(1))
    if not key:
        raise ApiError(403, "InvalidAccessKeyId")
    if key["expires"] < time.time():
        raise ApiError(403, "SecurityTokenExpired")
    if headers.get("x-oss-security-token") != key["securityToken"]:
        raise ApiError(403, "InvalidSecurityToken")
    return key["userId"]

# ------------------------------------------------------------------ HTTP
class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "FaceShadowStandIn/1.0"

    def log_message(self, fmt, *args):
        log("%s %s" % (self.address_string(), fmt % args))

    def body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if not size:
                    self.rfile.readline()
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        length = to_int(self.headers.get("Content-Length"))
        return self.rfile.read(length) if length else b""

    def send(self, status, payload=b"", content_type="application/json;charset=UTF-8", headers=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        for name, value in (headers or {}).items():
            self.send_header(name, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(payload)

    def send_json(self, value):
        self.send(200, json.dumps(value, ensure_ascii=False).encode("utf-8"))

    def base_url(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1])

    def do_GET(self):
        self.route()

    do_POST = do_PUT = do_DELETE = do_HEAD = do_GET

    def route(self):
        path = urlsplit(self.path).path
        try:
            if path.startswith("/ly-web/api/") or path in ("/version/api/checkAppVersion", "/web/api/async/regDevice"):
                self.serve_api(path)
            elif path == "/im/pending":
                with LOCK:
                    pending = im_outbox[:]
                    del im_outbox[:]
                self.send_json(pending)
            else:
                self.serve_object(path)
        except Exception as error:  # an unexpected fault answers like the backend's 500
            log("error on %s %s: %r" % (self.command, self.path, error))
            self.send_json({"succeed": "false", "errCode": 500, "errMsg": "服务器错误", "data": None})

    # ---- API
    def params(self):
        params = {k: v[0] for k, v in parse_qs(urlsplit(self.path).query, keep_blank_values=True).items()}
        form = parse_qs(self.body().decode("utf-8"), keep_blank_values=True)
        params.update({k: v[0] for k, v in form.items()})
        return params

    def sign_path(self, path):
        """The path Network.getUrlPath signs: after /ly-web, else the whole URL when it had a '?'."""
        if path.startswith("/ly-web"):
            return path[len("/ly-web"):]
        return self.base_url() + path if "?" in self.path else ""

    def check_sign(self, path):
        h = self.headers
        text = ""
        for name, value in (("userid", h.get("userId")), ("usertoken", h.get("userToken")),
                            ("timestamp", h.get("timeStamp"))):
            if value:
                text += "%s=%s&" % (name, value)
        text += "source=2&"
        if self.sign_path(path):
            text += "path=%s&" % self.sign_path(path)
        expected = hashlib.md5((text[:-1] + SIGN_SALT).lower().encode("utf-8")).hexdigest()
        if (h.get("requestId") or "").lower() != expected:
            raise ApiError(401, "请求签名错误")

    def caller(self):
        uid, token = self.headers.get("userId") or "", self.headers.get("userToken") or ""
        user = users.get(uid)
        if user and token and user["token"] == token:
            return user
        return None

    def no_session(self):
        """The answer for a request that needs a session and carries none that holds."""
        if tokens_replaced.get(self.headers.get("userToken") or "") == (self.headers.get("userId") or ""):
            return ApiError(402, "您的账号已在其他设备登录")
        return ApiError(403, "登录已失效，请重新登录")

    def serve_api(self, path):
        params = self.params()
        with LOCK:
            try:
                REQUEST["base"] = self.base_url()
                self.check_sign(path)
                me = self.caller()
                if path == "/web/api/async/regDevice":
                    if not me:
                        raise self.no_session()
                    devices[params.get("deviceCid", "")] = {"userId": me["userId"], "time": now_ms(),
                                                            "deviceType": params.get("deviceType", "")}
                    result = ok(True)
                elif path == "/version/api/checkAppVersion":
                    result = check_app_version(params, me)
                else:
                    name = path[len("/ly-web/api/"):]
                    if name not in API:
                        raise ApiError(404, "接口不存在：" + name)
                    handler, auth = API[name]
                    if (auth or (name == "user/login" and params.get("type") == "2")) and not me:
                        raise self.no_session()
                    if auth:
                        me["updateTime"] = str(now_ms())
                    result = handler(params, me)
            except ApiError as error:
                result = {"succeed": "false", "errCode": error.code, "errMsg": error.message, "data": None}
        self.send_json(result)

    # ---- objects
    def object_key(self, path):
        key = unquote(path).lstrip("/")
        # A video address signed by the app's UrlSigner: <md5>/<hex expiry>/<key>, the md5 over
        # URL_SIGN_KEY/<key><hex expiry>. While valid it names the stored key.
        signed = re.match(r"([0-9a-f]{32})/([0-9a-f]+)/(.+)$", key)
        if signed and int(signed.group(2), 16) >= time.time() and signed.group(1) == hashlib.md5(
                (URL_SIGN_KEY + "/" + signed.group(3) + signed.group(2)).encode("utf-8")).hexdigest():
            key = signed.group(3).lstrip("/")
        bucket, _, rest = key.partition("/")
        return rest if bucket in KNOWN_BUCKETS and rest else key

    def send_oss_error(self, status, code, message, key=""):
        request_id = secrets.token_hex(12).upper()
        xml = ('<?xml version="1.0" encoding="UTF-8"?>\n<Error><Code>%s</Code><Message>%s</Message>'
               '<RequestId>%s</RequestId><HostId>%s</HostId><Key>%s</Key></Error>'
               % (code, escape(message), request_id, escape(self.headers.get("Host") or ""), escape(key)))
        self.send(status, xml.encode("utf-8"), "application/xml", {"x-oss-request-id": request_id})

    def send_xml(self, xml, headers=None):
        headers = dict(headers or {}, **{"x-oss-request-id": secrets.token_hex(12).upper()})
        self.send(200, ('<?xml version="1.0" encoding="UTF-8"?>\n' + xml).encode("utf-8"), "application/xml", headers)

    def serve_object(self, path):
        query = parse_qs(urlsplit(self.path).query, keep_blank_values=True)
        key = self.object_key(path)
        data = self.body() if self.command in ("PUT", "POST") else b""
        with LOCK:
            if self.command in ("GET", "HEAD") and "uploadId" not in query:
                return self.get_object(key)
            try:
                writer = oss_writer(self.headers)
            except ApiError as error:
                return self.send_oss_error(403, error.message, "The request is not signed with a valid STS key.", key)
            if not key:
                return self.send_oss_error(400, "InvalidObjectName", "The object name is empty.")
            md5 = self.headers.get("Content-MD5")
            if md5 and base64.b64encode(hashlib.md5(data).digest()).decode() != md5:
                return self.send_oss_error(400, "InvalidDigest", "The Content-MD5 you specified is invalid.", key)
            if self.command == "PUT" and "partNumber" in query:
                upload = uploads.get(query.get("uploadId", [""])[0])
                if not upload or upload["key"] != key:
                    return self.send_oss_error(404, "NoSuchUpload", "The specified upload does not exist.", key)
                upload["parts"][to_int(query["partNumber"][0])] = {"data": data, "etag": etag_of(data),
                                                                    "time": time.time()}
                return self.send(200, b"", "application/xml", {"ETag": etag_of(data),
                                                               "x-oss-hash-crc64ecma": str(crc64(data))})
            if self.command == "PUT":
                self.store(key, data, writer)
                return self.send(200, b"", "application/xml", {"ETag": objects[key]["etag"],
                                                               "x-oss-hash-crc64ecma": str(objects[key]["crc"])})
            if self.command == "POST" and "uploads" in query:
                upload_id = secrets.token_hex(16).upper()
                uploads[upload_id] = {"key": key, "parts": {}, "contentType": self.headers.get("Content-Type")}
                return self.send_xml("<InitiateMultipartUploadResult><Bucket>%s</Bucket><Key>%s</Key><UploadId>%s"
                                     "</UploadId></InitiateMultipartUploadResult>" % (self.bucket(), escape(key),
                                                                                      upload_id))
            upload_id = query.get("uploadId", [""])[0]
            upload = uploads.get(upload_id)
            if not upload or upload["key"] != key:
                return self.send_oss_error(404, "NoSuchUpload", "The specified upload does not exist.", key)
            if self.command == "GET":
                parts = "".join("<Part><PartNumber>%d</PartNumber><LastModified>%s</LastModified><ETag>%s</ETag>"
                                "<Size>%d</Size></Part>" % (n, iso_time(part["time"]), escape(part["etag"]),
                                                             len(part["data"]))
                                for n, part in sorted(upload["parts"].items()))
                return self.send_xml("<ListPartsResult><Bucket>%s</Bucket><Key>%s</Key><UploadId>%s</UploadId>"
                                     "<PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>%d"
                                     "</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false"
                                     "</IsTruncated>%s</ListPartsResult>"
                                     % (self.bucket(), escape(key), upload_id, max(upload["parts"] or [0]), parts))
            if self.command == "DELETE":
                del uploads[upload_id]
                return self.send(204, b"", "application/xml")
            chosen = []
            for part in ElementTree.fromstring(data).iter("Part"):
                number, etag = to_int(part.findtext("PartNumber")), (part.findtext("ETag") or "").strip()
                stored = upload["parts"].get(number)
                if not stored or stored["etag"].strip('"') != etag.strip('"'):
                    return self.send_oss_error(400, "InvalidPart", "One or more of the specified parts could not "
                                                                   "be found.", key)
                chosen.append(stored)
            whole = b"".join(part["data"] for part in chosen)
            self.store(key, whole, writer, upload["contentType"])
            etag = '"%s-%d"' % (hashlib.md5(b"".join(hashlib.md5(part["data"]).digest() for part in chosen))
                                .hexdigest().upper(), len(chosen))
            objects[key]["etag"] = etag
            del uploads[upload_id]
            return self.send_xml("<CompleteMultipartUploadResult><Location>%s/%s</Location><Bucket>%s</Bucket>"
                                 "<Key>%s</Key><ETag>%s</ETag></CompleteMultipartUploadResult>"
                                 % (self.base_url(), escape(key), self.bucket(), escape(key), escape(etag)),
                                 {"x-oss-hash-crc64ecma": str(objects[key]["crc"])})

    def bucket(self):
        host = (self.headers.get("Host") or "").split(":")[0]
        first = unquote(urlsplit(self.path).path).lstrip("/").split("/")[0]
        return first if first in KNOWN_BUCKETS else host.split(".")[0] if "aliyuncs.com" in host else ""

    def store(self, key, data, owner, content_type=None):
        store_object(key, data, owner, content_type or self.headers.get("Content-Type") or "application/octet-stream")

    def get_object(self, key):
        stored = objects.get(key)
        if not stored:
            return self.send_oss_error(404, "NoSuchKey", "The specified key does not exist.", key)
        data, status = stored["data"], 200
        headers = {"ETag": stored["etag"], "Last-Modified": self.date_time_string(stored["time"]),
                   "Accept-Ranges": "bytes", "x-oss-hash-crc64ecma": str(stored["crc"]),
                   "x-oss-request-id": secrets.token_hex(12).upper()}
        match = re.match(r"bytes=(\d*)-(\d*)$", (self.headers.get("Range") or "").strip())
        if match and data and (match.group(1) or match.group(2)):
            if match.group(1):
                start = int(match.group(1))
                end = min(int(match.group(2)), len(data) - 1) if match.group(2) else len(data) - 1
            else:
                start, end = max(0, len(data) - int(match.group(2))), len(data) - 1
            if start >= len(data) or start > end:
                return self.send_oss_error(416, "InvalidRange", "The requested range cannot be satisfied.", key)
            headers["Content-Range"] = "bytes %d-%d/%d" % (start, end, len(data))
            data, status = data[start:end + 1], 206
        self.send(status, data, stored["contentType"], headers)

def iso_time(seconds):
    return time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime(seconds))

def main():
    parser = argparse.ArgumentParser(description="Stand-in for the FaceShadow backend (API, version check, "
                                                 "Getui registration, SMS log, OSS object store).")
    parser.add_argument("--port", type=int, default=8288, help="port on 127.0.0.1; 0 picks a free one")
    parser.add_argument("--port-file", help="write the port actually used to this file once listening")
    parser.add_argument("--release-version", type=int, help="version code of the latest published release")
    parser.add_argument("--release-name", help="version name of the latest published release")
    parser.add_argument("--force-update", action="store_true", help="the latest release is a forced update")
    parser.add_argument("--apk", help="APK file of the latest release, served at its download address")
    args = parser.parse_args()
    if args.release_version:
        RELEASE["appVersion"] = args.release_version
    if args.release_name:
        RELEASE["appName"] = args.release_name
    RELEASE["forced"] = args.force_update
    if args.apk:
        with open(args.apk, "rb") as apk:
            data = apk.read()
        store_object("apk/faceshadow-v%s.apk" % RELEASE["appName"], data, "", "application/vnd.android.package-archive")
    for key, rgb in SYSTEM_GIFS.items():
        store_object(key, solid_gif(rgb), "", "image/gif")
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    port = server.server_address[1]
    if args.port_file:
        with open(args.port_file, "w") as port_file:
            port_file.write("%d\n" % port)
    log("FaceShadow backend stand-in listening on http://127.0.0.1:%d "
        "(point the app at it with -Dfaceshadow.server=http://localhost:%d)" % (port, port))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()

if __name__ == "__main__":
    sys.exit(main())
