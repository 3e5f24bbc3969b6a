"""Older client's friends (ranks, lists, search, add/cut/block, address-book sync), its timeline of
alarms (read marks) and its swing videos with their community (com.evronor.tupVisionCh)."""

import store
from store import now
from handlers.home import record_statistics
from handlers.old_score import course

RELATIONS = ("Friend", "Ready", "Block")


def record(acc, key):
    stats = record_statistics(acc, "tupvision2")
    return stats["list"][key]["record"] if stats else "-"


# tv_friend_rank: ranktype -> (score field of the answer, value of the account, lower is better)
RANK_TYPES = {
    "Thandi": ("thandicap", lambda db, acc: store.old_handicap(db, acc), True),
    "BestScore": ("shotCnt", lambda db, acc: store.best(db, acc)["score"], True),
    "DrDist": ("distance", lambda db, acc: store.best(db, acc)["drivedist"], False),
    "GIR": ("gir", lambda db, acc: record(acc, "gir"), False),
    "FIR": ("fir", lambda db, acc: record(acc, "fairwayHit"), False),
}


def number(value):
    try:
        return float(value)
    except (TypeError, ValueError):
        return None


# ---------------------------------------------------------------- friends

def relation_row(db, account_id, other_id):
    return next((f for f in db["friends"] if f["accountId"] == account_id and f["userAccountId"] == other_id), None)


def relation_of(db, account_id, other_id):
    row = relation_row(db, account_id, other_id)
    return row["relation"] if row else ""


def relation_code(db, account_id, other_id):
    """Search/timeline relation: "1" friend, "100" blocked, "0" none."""
    return {"Friend": "1", "Block": "100"}.get(relation_of(db, account_id, other_id), "0")


def set_relation(db, account_id, other_id, relation):
    row = relation_row(db, account_id, other_id)
    if relation is None:
        if row:
            db["friends"].remove(row)
    elif row:
        row["relation"] = relation
    else:
        db["friends"].append({"accountId": account_id, "userAccountId": other_id, "relation": relation})


def person(acc):
    return {"accountId": acc["accountId"], "profile": acc.get("profile", ""), "nickNm": acc.get("nickNm", "")}


def tv_friend_list(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    kind = form.get("relationtype")
    if kind not in RELATIONS:
        return store.fail("Wrong Parameter")
    rows = []
    for f in db["friends"]:
        other = store.by_account_id(db, f["userAccountId"])
        if f["accountId"] == acc["accountId"] and f["relation"] == kind and other is not None:
            row = person(other)
            if kind == "Friend":
                row["roundFlag"] = other.get("roundFlag", "0")
            rows.append(row)
    if not rows:
        return store.fail("Empty Data")
    return store.ok(rows)


def tv_friend_rank(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if form.get("ranktype") not in RANK_TYPES:
        return store.fail("Wrong Parameter")
    field, value_of, ascending = RANK_TYPES[form["ranktype"]]
    people = [acc] + [store.by_account_id(db, f["userAccountId"]) for f in db["friends"]
                      if f["accountId"] == acc["accountId"] and f["relation"] == "Friend"]
    people = [p for p in people if p is not None]
    values = [value_of(db, p) for p in people]
    ranked = [(p, v) for p, v in zip(people, values) if number(v) is not None]
    ranked.sort(key=lambda pv: number(pv[1]), reverse=not ascending)
    unranked = [(p, v) for p, v in zip(people, values) if number(v) is None]
    rows = []
    for i, (p, v) in enumerate(ranked + unranked):
        row = person(p)
        row.update({"rank": str(i + 1) if i < len(ranked) else "-", "roundFlag": p.get("roundFlag", "0"),
                    "isMe": "1" if p is acc else "0", field: str(v)})
        rows.append(row)
    return store.ok(rows)


def tv_search_friend(db, form, files):
    """relationtype Friend searches the account's friends; any other (TupVision) every account."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    word = form.get("searchkeyword", "").strip().lower()
    if not word:
        return store.fail("Not Exist Required Parameter")
    rows = []
    for other in db["accounts"]:
        if other is acc or other.get("status") == "asleep" or word not in other.get("nickNm", "").lower():
            continue
        if form.get("relationtype") == "Friend" and relation_of(db, acc["accountId"], other["accountId"]) != "Friend":
            continue
        row = person(other)
        row["relation"] = relation_code(db, acc["accountId"], other["accountId"])
        rows.append(row)
    if not rows:
        return store.fail("Empty Data")
    return store.ok(rows)


def tv_update_friend(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    other = store.by_account_id(db, form.get("useraccountid"))
    if acc is None or other is None:
        return store.fail("Non-existent ID")
    if other is acc:
        return store.fail("Wrong Parameter")
    kind = form.get("updatetype")
    if kind == "Add":
        set_relation(db, acc["accountId"], other["accountId"], "Friend")
    elif kind == "Cut":
        set_relation(db, acc["accountId"], other["accountId"], None)
    elif kind == "Block":
        set_relation(db, acc["accountId"], other["accountId"], "Block")
    elif kind == "UnBlock":
        if relation_of(db, acc["accountId"], other["accountId"]) == "Block":
            set_relation(db, acc["accountId"], other["accountId"], None)
    else:
        return store.fail("Wrong Parameter")
    return store.ok({"userPhonenumber": other.get("phone", "")})


def tv_sync_friend(db, form, files):
    """Accounts whose phone is among the numbers sent become friends, except blocked ones."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    numbers = {store.digits(n) for n in form.get("phonenumbers", "").split(",") if n.strip()}
    added = []
    for other in db["accounts"]:
        if other is acc or not other.get("phone") or store.digits(other["phone"]) not in numbers:
            continue
        if relation_of(db, acc["accountId"], other["accountId"]) in ("Friend", "Block"):
            continue
        set_relation(db, acc["accountId"], other["accountId"], "Friend")
        added.append(other["accountId"])
    return store.ok({"addCnt": str(len(added))})


# ---------------------------------------------------------------- timeline

ALARM_KEYS = ("keyId", "iconImg", "userAccountId", "ccNm", "region", "introImg", "logoImg", "roundFlag",
              "shopNm", "address", "shopImg", "rank", "shotCnt")


def tv_alarm_list(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    alarms = sorted((a for a in db["alarms"] if a.get("accountId") == acc["accountId"]),
                    key=lambda a: a.get("alarmTime", ""), reverse=True)
    if not alarms:
        return store.fail("Empty Data")
    rows = []
    for alarm in alarms:
        row = {key: str(alarm.get(key, "")) for key in ALARM_KEYS}
        row.update({"alarmType": alarm["alarmType"], "message": alarm.get("message", ""),
                    "alarmTime": alarm.get("alarmTime", ""), "accountId": alarm["accountId"],
                    "readFlag": alarm.get("readFlag", "0"),
                    "relation": relation_code(db, acc["accountId"], alarm.get("userAccountId", ""))})
        rows.append(row)
    return store.ok(rows)


def round_info(db, round_id):
    """A finished round, or one being played (round_fr_s): then its holes so far."""
    r = next((r for r in db["rounds"] + db.get("liveRounds", []) if r.get("roundId") == round_id), None)
    if r is None:
        return None
    holes = r.get("holes", [])
    return {"roundId": r["roundId"], "charRoundId": r.get("charRoundId", ""),
            "parCnt": str(r.get("parCnt", sum(h["parCnt"] for h in holes))),
            "shotCnt": str(r.get("totalShotCnt", sum(h["shotCnt"] for h in holes))),
            "foursomeRoundFlag": "1" if r.get("roundType") == "40" else "0",
            "itemRoundFlag": "1" if r.get("roundType") == "50" else "0"}


def tv_read_alarm(db, form, files):
    """Marks the alarm read and answers what the screen it opens needs."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    kind, key = form.get("alarmtype"), form.get("keyid")
    alarm = next((a for a in db["alarms"] if a.get("accountId") == acc["accountId"]
                  and a.get("alarmType") == kind and str(a.get("keyId")) == key), None)
    if alarm is None:
        return store.fail("Empty Data")
    alarm["readFlag"] = "1"
    if kind == "notice":
        return store.ok({"noticeNo": key})
    if kind == "shop":
        return store.ok({"shopIdx": key})
    if kind == "course":
        cc = course(db, key)
        return store.ok({"ccId": key, "outCourseId": cc.get("outCourseId", ""), "inCourseId": cc.get("inCourseId", "")})
    if kind in ("round_e", "score_best", "round_fr_e", "round_fr_s"):
        data = round_info(db, key)
        if data is None:
            return store.fail("Empty Data")
        if kind in ("round_fr_e", "round_fr_s"):
            player = store.by_account_id(db, alarm.get("userAccountId")) or {}
            data.update({"userAccountId": player.get("accountId", ""), "nickNm": player.get("nickNm", "")})
        if kind == "round_fr_s":
            data.update({"openRoundFlag": player.get("openRoundFlag", "1"), "openProfileFlag": player.get("openProfileFlag", "1"),
                         "relationMe": "1" if relation_of(db, acc["accountId"], player.get("accountId")) == "Friend" else "0",
                         "relationUser": "1" if relation_of(db, player.get("accountId"), acc["accountId"]) == "Friend" else "0",
                         "openSwingmovieFlag": player.get("openSwingmovieFlag", "1"),
                         "openRoundListFlag": player.get("openRoundListFlag", "1"), "nowRoundId": key})
        return store.ok(data)
    if kind in ("challenge_s", "challenge_e", "challenge_branch_s", "challenge_branch_e"):
        c = next((c for c in db.get("competitions", []) if c["competitionId"] == key), None)
        if c is None:
            return store.fail("Empty Data")
        return store.ok({"competitionId": key, "title": c["competitionPlanTitle"], "finalFlag": c.get("finalFlag", "0"),
                         "startDate": c["startDate"], "endDate": c["endDate"],
                         "finalCompetitionId": c.get("finalCompetitionId", ""),
                         "finalStartDate": c.get("finalStartTime", "")[:10], "finalEndDate": c.get("finalEndTime", "")[:10]})
    return store.ok({"url": alarm.get("url", "{base}/web/" + kind + "/" + key)})


# ---------------------------------------------------------------- swing videos

def round_of(db, swing):
    return next((r for r in db["rounds"] if r.get("roundId") == swing.get("roundId")), {})


def window(items, form):
    try:
        start, end = int(form.get("startrow", "1")), int(form.get("endrow", "10000"))
    except ValueError:
        start, end = 1, 10000
    return items[max(start, 1) - 1:end]


def in_community(swing):
    return swing.get("communityId", "0") not in ("", "0") and swing.get("isOpen") == "1"


def thumb(s):
    """The older service's thumbnails are 260 px square; its screens crop a 20 px border off."""
    return s.get("thumbnail", "") + "?size=260"


def my_row(db, s):
    r = round_of(db, s)
    cc = course(db, r.get("ccId"))
    half = "outCourseNm_E" if int(s.get("holeSeq") or 1) <= 9 else "inCourseNm_E"
    return {"movieId": s["movieId"], "movieType": "my", "thumbnail": thumb(s),
            "ccNm_E": s.get("ccNm_E") or cc.get("ccNm_E", r.get("roundNmE", s.get("ccNm", ""))),
            "courseNm_E": s.get("courseNm_E") or cc.get(half, r.get("roundNmE", "")), "holeNo": s.get("holeSeq", ""),
            "shotNo": s.get("shotNo", "1"), "club": s.get("shotKind", ""), "distance": s.get("dist", ""),
            "branchNm": r.get("branchNm", ""), "communityId": s.get("communityId", "0") if in_community(s) else "0",
            "createDt": s.get("createDt", ""), "sortType": "Commu" if in_community(s) else "Swing"}


def comm_row(db, s):
    owner = store.by_account_id(db, s["accountId"]) or {}
    return {"movieId": s["movieId"], "communityId": s["communityId"], "accountId": s["accountId"],
            "accounNickNm": owner.get("nickNm", ""), "titleNm": s.get("title", ""), "likeCnt": str(len(s.get("likes", []))),
            "replyCnt": str(len(s.get("comments", []))), "regDt": s.get("openDt", s.get("createDt", "")),
            "gender": owner.get("gender", "1"), "thumbnail": thumb(s), "titleDesc": s.get("titleDesc", "")}


def tp_swingmovielist(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if form.get("movietype") == "my":
        # sorttype: all, swing (kept to oneself) or commu (moved to the community)
        swings = [s for s in db["swings"] if s["accountId"] == acc["accountId"]
                  and form.get("sorttype", "all") in ("all", "commu" if in_community(s) else "swing")]
        swings.sort(key=lambda s: s.get("createDt", ""), reverse=True)
        rows = [my_row(db, s) for s in swings]
    else:
        # sorttype: all, male or female (the owner's gender)
        wanted = {"male": "1", "female": "2"}.get(form.get("sorttype"))
        swings = [s for s in db["swings"] if in_community(s)
                  and (wanted is None or (store.by_account_id(db, s["accountId"]) or {}).get("gender") == wanted)]
        swings.sort(key=lambda s: s.get("openDt", s.get("createDt", "")), reverse=True)
        rows = [comm_row(db, s) for s in swings]
    return store.ok({"totalCnt": str(len(rows)), "data": window(rows, form)})


def find_movie(db, movie_id):
    return next((s for s in db["swings"] if s["movieId"] == movie_id), None)


def tp_swingmovieinfo(db, form, files):
    s = find_movie(db, form.get("movieid"))
    if s is None:
        return store.fail("Empty Data")
    if form.get("movietype") == "commu":
        s["clickCnt"] = str(int(s.get("clickCnt", "0") or 0) + 1)
    r = round_of(db, s)
    owner = store.by_account_id(db, s["accountId"]) or {}
    row = my_row(db, s)
    row.update({"profile": owner.get("profile", ""), "movieUrl": s.get("movieUrl", ""), "ccLogo": store.media("cc_logo_" + r.get("ccId", "0")),
                "communityId": s.get("communityId", "0"), "ballFlight": s.get("ballFlight", "Straight"),
                "titleNm": s.get("title", ""), "titleDesc": s.get("titleDesc", ""), "accountNickNm": owner.get("nickNm", ""),
                "accountId": s["accountId"], "clickCnt": str(s.get("clickCnt", "0"))})
    return store.ok(row)


def find_community(db, community_id):
    return next((s for s in db["swings"] if in_community(s) and s["communityId"] == community_id), None)


def tp_swingmovieupdatelike(db, form, files):
    """isExist: "1" already liked, "100" own video, "0" liked now."""
    s = find_community(db, form.get("communityid"))
    if s is None:
        return store.fail("Empty Data")
    account_id = form.get("accountid", "")
    if store.by_account_id(db, account_id) is None:
        return store.fail("Non-existent ID")
    likes = s.setdefault("likes", [])
    if account_id == s["accountId"]:
        flag = "100"
    elif account_id in likes:
        flag = "1"
    else:
        likes.append(account_id)
        flag = "0"
    return store.ok({"likeCnt": str(len(likes)), "isExist": flag})


def reply_rows(db, s, account_id):
    rows = []
    for c in sorted(s.get("comments", []), key=lambda c: c.get("regDt", ""), reverse=True):
        writer = store.by_account_id(db, c["accountId"]) or {}
        rows.append({"communityReplyId": c["commentId"], "communityId": s["communityId"], "accountId": c["accountId"],
                     "accountNickNm": writer.get("nickNm", ""), "gender": writer.get("gender", "1"),
                     "replyDesc": c.get("replyDesc", ""), "regDt": c.get("regDt", ""),
                     "isMe": "1" if c["accountId"] == account_id else "0", "profile": writer.get("profile", "")})
    return rows


def tp_swingmovieinsertreplylist(db, form, files):
    s = find_community(db, form.get("communityid"))
    if s is None:
        return store.fail("Empty Data")
    rows = reply_rows(db, s, form.get("accountid", ""))
    if not rows:
        return store.fail("Empty Data")
    return store.ok({"totalCnt": str(len(rows)), "data": window(rows, form)})


def tp_swingmovieinsertreply(db, form, files):
    s = find_community(db, form.get("communityid"))
    if s is None:
        return store.fail("Empty Data")
    if store.by_account_id(db, form.get("accountid")) is None:
        return store.fail("Non-existent ID")
    text = form.get("replydesc", "").strip()
    if not text:
        return store.fail("Not Exist Required Parameter")
    comments = s.setdefault("comments", [])
    ids = [int(c["commentId"]) for c in comments if str(c.get("commentId", "")).isdigit()]
    comments.append({"commentId": str(max(ids + [0]) + 1), "accountId": form["accountid"], "storeItemId": "",
                     "replyDesc": text, "regDt": now(), "badWordFlag": "0"})
    return store.ok({"replyCnt": str(len(comments))})


def own_movie(db, form):
    s = find_movie(db, form.get("movieid"))
    if s is None or s["accountId"] != form.get("accountid"):
        return None
    return s


def tp_swingmoviedelete(db, form, files):
    """A video in the community leaves it; one kept to oneself is deleted."""
    s = own_movie(db, form)
    if s is None:
        return store.fail("Empty Data")
    if in_community(s):
        s["isOpen"] = "0"
    else:
        db["swings"].remove(s)
    return store.ok({})


def tp_swingmoviemovecommunity(db, form, files):
    s = own_movie(db, form)
    if s is None:
        return store.fail("Empty Data")
    title = form.get("titleNm", "").strip()
    if not title:
        return store.fail("Not Exist Required Parameter")
    if s.get("communityId", "0") in ("", "0"):
        ids = [int(x["communityId"]) for x in db["swings"] if str(x.get("communityId", "")).isdigit()]
        s["communityId"] = str(max(ids + [5000]) + 1)
    s.update({"isOpen": "1", "title": title, "titleDesc": form.get("titleDesc", ""), "openDt": now()})
    return store.ok({})


MODES = {
    "tv_friend_list": tv_friend_list,
    "tv_friend_rank": tv_friend_rank,
    "tv_search_friend": tv_search_friend,
    "tv_update_friend": tv_update_friend,
    "tv_sync_friend": tv_sync_friend,
    "tv_alarm_list": tv_alarm_list,
    "tv_read_alarm": tv_read_alarm,
    "tp_swingmovielist": tp_swingmovielist,
    "tp_swingmovieinfo": tp_swingmovieinfo,
    "tp_swingmovieupdatelike": tp_swingmovieupdatelike,
    "tp_swingmovieinsertreplylist": tp_swingmovieinsertreplylist,
    "tp_swingmovieinsertreply": tp_swingmovieinsertreply,
    "tp_swingmoviedelete": tp_swingmoviedelete,
    "tp_swingmoviemovecommunity": tp_swingmoviemovecommunity,
}
