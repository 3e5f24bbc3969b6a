"""Swing video modes: the community list, one's own swings, a swing's view, comments, likes,
publishing (tv2_openswingmine) and hiding (tv2_closeswingmine).

A swing in db["swings"] is shared in the community while "isOpen" is "1"; its "communityId" is
then the post's id ("0" while hidden). "shotType" is t (tee shot), s (second), a (approach) or
p (putt); "best" is "1" for a best shot. "likes" holds the liking account ids, "comments" the
comments with their own ids.
"""

import store
from store import now

def rows(items, form):
    """The startrow..endrow window (1-based, inclusive) of the items."""
    try:
        start, end = int(form.get("startrow") or 1), int(form.get("endrow") or 10)
    except ValueError:
        start, end = 1, 10
    return items[max(start, 1) - 1:max(end, 0)]


def owner(db, s):
    return store.by_account_id(db, s.get("accountId")) or {}


def counts(s):
    return {"likeCnt": str(len(s.get("likes", []))), "replyCnt": str(len(s.get("comments", [])))}


def by_community(db, community_id):
    for s in db["swings"]:
        if s.get("isOpen") == "1" and str(s.get("communityId")) == str(community_id or ""):
            return s
    return None


def tv2_swingcommunity_v2(db, form, files):
    shot_type, gender = form.get("shottype", "all"), form.get("gender", "0")
    found = []
    for s in db["swings"]:
        if s.get("isOpen") != "1":
            continue
        if shot_type == "b" and s.get("best") != "1":
            continue
        if shot_type not in ("all", "b") and s.get("shotType") != shot_type:
            continue
        if gender in ("1", "2") and owner(db, s).get("gender") != gender:
            continue
        found.append(s)
    sort = form.get("sorttype", "last")
    if sort == "like":
        found.sort(key=lambda s: len(s.get("likes", [])), reverse=True)
    elif sort == "click":
        found.sort(key=lambda s: int(s.get("clickCnt") or 0), reverse=True)
    else:
        found.sort(key=lambda s: s.get("regDt") or s.get("createDt", ""), reverse=True)
    start = int(form.get("startrow") or 1)
    page = []
    for i, s in enumerate(rows(found, form)):
        item = {"RowId": str(start + i), "communityId": s["communityId"], "movieId": s["movieId"],
                "accountId": s["accountId"], "dist": s["dist"], "movieUrl": s["movieUrl"],
                "thumbnail": s["thumbnail"], "gender": owner(db, s).get("gender", "1"),
                "shotKind": s["shotKind"], "status": s["status"], "holeSeq": s["holeSeq"]}
        item.update(counts(s))
        page.append(item)
    return store.ok({"data": {"total": str(len(found)), "list": page}})


def mine_item(s):
    item = {"shotKind": s["shotKind"], "dist": s["dist"], "communityId": s["communityId"], "movieId": s["movieId"],
            "movieUrl": s["movieUrl"], "thumbnail": s["thumbnail"], "shotMovieType": s.get("shotType", ""),
            "roundId": s["roundId"], "status": s["status"], "holeSeq": s["holeSeq"], "title": s.get("title", "")}
    item.update(counts(s))
    return item


def round_of(db, round_id):
    for r in db["rounds"]:
        if r.get("roundId") == round_id:
            return r
    return {}


def tv2_swingmine_v2(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    mine = [s for s in db["swings"] if s.get("accountId") == acc["accountId"]
            and (form.get("shottype") != "b" or s.get("best") == "1")]
    mine.sort(key=lambda s: s.get("createDt", ""))
    groups = []
    for s in mine:
        for g in groups:
            if g["roundId"] == s["roundId"]:
                g["swing"].append(mine_item(s))
                break
        else:
            r = round_of(db, s["roundId"])
            groups.append({"roundId": s["roundId"], "createDt": s.get("createDt", ""),
                           "ccNm": s.get("ccNm") or r.get("ccNm", ""), "roundType": r.get("roundType", "0"),
                           "swing": [mine_item(s)]})
    groups.sort(key=lambda g: g["createDt"], reverse=True)
    start = int(form.get("startrow") or 1)
    page = rows(groups, form)
    for i, g in enumerate(page):
        g["rowId"] = str(start + i)
    return store.ok({"data": {"total": str(len(groups)), "list": page}})


def tv2_swingmineview(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    mine = sorted((s for s in db["swings"] if s.get("accountId") == acc["accountId"]
                   and s.get("roundId") == form.get("roundid")), key=lambda s: s.get("createDt", ""))
    if not mine:
        return store.fail("Empty Data")
    return store.ok({"roundId": mine[0]["roundId"], "createDt": mine[0].get("createDt", ""),
                     "ccNm": mine[0].get("ccNm") or round_of(db, mine[0]["roundId"]).get("ccNm", ""),
                     "swing": [mine_item(s) for s in mine]})


def tv2_swingview(db, form, files):
    s = by_community(db, form.get("communityid"))
    if s is None:
        return store.ok({"data": ""})
    s["clickCnt"] = str(int(s.get("clickCnt") or 0) + 1)
    data = {"communityId": s["communityId"], "movieId": s["movieId"], "accountId": s["accountId"],
            "nickNm": owner(db, s).get("nickNm", ""), "title": s.get("title", ""), "dist": s["dist"],
            "movieUrl": s["movieUrl"], "thumbnail": s["thumbnail"], "ccNm": s.get("ccNm", ""),
            "shotKind": s["shotKind"], "regDt": s.get("regDt") or s.get("createDt", ""), "status": s["status"]}
    data.update(counts(s))
    return store.ok({"data": data})


def tv2_swingcomment(db, form, files):
    s = by_community(db, form.get("communityid"))
    if s is None:
        return store.fail("Empty Data")
    data = []
    for c in s.get("comments", []):
        writer = store.by_account_id(db, c["accountId"]) or {}
        data.append({"commentId": c["commentId"], "regDt": c["regDt"], "accountId": c["accountId"],
                     "storeItemId": c.get("storeItemId", ""), "nickNm": writer.get("nickNm", ""),
                     "replyDesc": c["replyDesc"], "badWordFlag": c.get("badWordFlag", "0")})
    return store.ok({"data": data})


def tv2_writeswingcomment(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    s = by_community(db, form.get("communityid"))
    if s is None:
        return store.fail("Empty Data")
    if not form.get("replydesc", "").strip():
        return store.fail("Not Exist Required Parameter")
    ids = [int(c["commentId"]) for sw in db["swings"] for c in sw.get("comments", [])]
    s.setdefault("comments", []).append({
        "commentId": str(max(ids + [0]) + 1), "accountId": acc["accountId"],
        "storeItemId": form.get("storeitemid", ""), "replyDesc": form["replydesc"], "regDt": now(),
        "badWordFlag": "0"})
    return store.ok({"replyCnt": str(len(s["comments"]))})


def tv2_deleteswingcomment(db, form, files):
    for s in db["swings"]:
        for c in s.get("comments", []):
            if c["commentId"] == form.get("commentid"):
                if c["accountId"] != form.get("accountid"):
                    return store.fail("Access Denied")
                s["comments"].remove(c)
                return store.ok({"replyCnt": str(len(s["comments"]))})
    return store.fail("Empty Data")


def tv2_recommendswingcommunity(db, form, files):
    s = by_community(db, form.get("communityid"))
    if s is None:
        return store.fail("Empty Data")
    account_id = form.get("accountid")
    likes = s.setdefault("likes", [])
    if account_id == s["accountId"]:
        exist = "100"
    elif account_id in likes:
        exist = "1"
    else:
        likes.append(account_id)
        exist = "0"
    return store.ok({"likeCnt": str(len(likes)), "isExist": exist})


def own_swing(db, form):
    for s in db["swings"]:
        if s.get("movieId") == form.get("movieid") and s.get("accountId") == form.get("accountid"):
            return s
    return None


def tv2_openswingmine(db, form, files):
    s = own_swing(db, form)
    if s is None:
        return store.fail("Empty Data")
    if not form.get("titleNm", "").strip():
        return store.fail("Not Exist Required Parameter")
    if s.get("isOpen") != "1":
        ids = [int(sw["communityId"]) for sw in db["swings"] if str(sw.get("communityId", "0")).isdigit()]
        s.update({"isOpen": "1", "communityId": str(max(ids + [5000]) + 1), "regDt": now(), "likes": [],
                  "comments": []})
    s.update({"title": form["titleNm"], "titleDesc": form.get("titleDesc", ""), "category": form.get("category", "")})
    return store.ok()


def tv2_closeswingmine(db, form, files):
    s = own_swing(db, form)
    if s is None:
        return store.fail("Empty Data")
    s.update({"isOpen": "0", "communityId": "0", "likes": [], "comments": []})
    return store.ok()


MODES = {
    "tv2_swingcommunity_v2": tv2_swingcommunity_v2,
    "tv2_swingmine_v2": tv2_swingmine_v2,
    "tv2_swingmineview": tv2_swingmineview,
    "tv2_swingview": tv2_swingview,
    "tv2_swingcomment": tv2_swingcomment,
    "tv2_writeswingcomment": tv2_writeswingcomment,
    "tv2_deleteswingcomment": tv2_deleteswingcomment,
    "tv2_recommendswingcommunity": tv2_recommendswingcommunity,
    "tv2_openswingmine": tv2_openswingmine,
    "tv2_closeswingmine": tv2_closeswingmine,
}
