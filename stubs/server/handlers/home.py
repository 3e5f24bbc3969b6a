"""Home screen modes: tv2_home pages 1-4 (page 0 = page 1), tv2_emoney, tv2_alarm_list."""
import datetime
import math

import store
from handlers.record import summary

NO_RANK = {"friendRank": "-", "friendCnt": "0", "genderRank": "-", "gradeRank": "-"}
NO_AI = {"title": "", "comment1": "", "comment2": ""}


def account_rounds(db, acc):
    rounds = [r for r in db["rounds"] if r.get("accountId") == acc["accountId"]]
    return sorted(rounds, key=lambda r: r.get("startTime", ""), reverse=True)


def round_card(r):
    holes = r.get("holes", [])
    return {
        "serviceNm": r.get("serviceNm", ""), "charRoundId": r["charRoundId"], "roundId": r["roundId"],
        "totalShotCnt": str(r.get("totalShotCnt", "")), "playerCnt": str(r.get("playerCnt", "1")),
        "startTime": r.get("startTime", ""), "difficulty": r.get("difficulty", ""), "ccNm": r.get("ccNm", ""),
        "outCourseNm": r.get("outCourseNm", ""), "inCourseNm": r.get("inCourseNm", ""),
        "branchNm": r.get("branchNm", ""),
        "inShotCnt": str(sum(h["shotCnt"] for h in holes if h["holeNo"] > 9)),
        "outShotCnt": str(sum(h["shotCnt"] for h in holes if h["holeNo"] <= 9)),
        "hole": [{"holeSeq": h["holeNo"], "score": h["shotCnt"] - h["parCnt"]} for h in holes],
        "roundType": r.get("roundType", ""), "roundNm": r.get("roundNm", ""),
        "roundRuleType": r.get("roundRuleType", ""),
    }


def page1(db, acc, form):
    home = db["home"]
    data = {
        "existFlag": {"existFlag": acc.get("existFlag", "1")},
        "thandi": {"t1": store.handicap(db, acc, "tupvision") or "-",
                   "t2": store.handicap(db, acc, "tupvision2") or "-", "roundCnt": str(len(account_rounds(db, acc)))},
        "msg": acc.get("homeMsg") or home["msg"],
        "roundTop5": [round_card(r) for r in account_rounds(db, acc)[:5]],
        "bannerList": home["bannerList"],
    }
    if acc.get("storeItem"):
        data["storeItem"] = {"idx": acc["storeItem"]["idx"], "name": acc["storeItem"]["name"]}
    return data


def competition_card(c, acc):
    """A running competition as the home's card reads it: the account's entry and best score, days to its end."""
    scores = [int(e["totalShotCnt"]) for e in c.get("entries", []) if e["accountId"] == acc["accountId"]]
    end = datetime.date.fromisoformat(c["endTime"][:10])
    return {"competitionId": c["competitionId"], "competitionPlanId": c["competitionId"],
            "competitionNm": c["competitionPlanTitle"], "startTime": c["startTime"], "closeTime": c["endTime"],
            "serviceNm": c.get("serviceNm", ""), "CompetitionAlias": c.get("competitionAlias", ""), "competitionFlag": "1",
            "roundJoinFlag": "1" if scores else "0", "minScore": str(min(scores)) if scores else "-",
            "competitionDday": str((end - datetime.date.today()).days)}


def running_competitions(db):
    """The event and Masters competitions whose time from start to end holds now."""
    today = store.now()
    return [c for c in db.get("competitions", []) if c.get("competitionType") in ("event", "Masters")
            and c.get("startTime", "") <= today <= c.get("endTime", "9")]


def page2(db, acc, form):
    home = db["home"]
    running = running_competitions(db)
    return {"competitionTop3": [competition_card(c, acc) for c in running[:3]], "myRank": acc.get("rank", NO_RANK),
            "kakaofriendsItem": home["kakaofriendsItem"]}


def swing_item(db, s, keys):
    owner = store.by_account_id(db, s.get("accountId")) or {}
    item = {key: str(s.get(key, "")) for key in keys}
    item.update({"likeCnt": str(len(s.get("likes", []))), "replyCnt": str(len(s.get("comments", []))),
                 "nickNm": owner.get("nickNm", ""), "gender": owner.get("gender", "1")})
    return item


def record_statistics(acc, service):
    """The account's newest five records of the service, as tv2_statistics sums them up; None without any."""
    entry = acc.get("records", {}).get(service) or {}
    records = entry.get("rounds", [])[:5]
    return summary(entry, records) if records else None


def page3(db, acc, form):
    ai = acc.get("statistics", {}).get("ai", NO_AI)
    t2, t1 = record_statistics(acc, "tupvision2"), record_statistics(acc, "tupvision")
    swing_keys = ("communityId", "roundId", "movieId", "title", "clickCnt", "movieUrl", "thumbnail", "status",
                  "holeSeq", "dist", "shotKind")
    mine = sorted((s for s in db["swings"] if s.get("accountId") == acc["accountId"]),
                  key=lambda s: s.get("createDt", ""), reverse=True)
    hot = sorted((s for s in db["swings"] if s.get("isOpen") == "1"), key=lambda s: len(s.get("likes", [])),
                 reverse=True)
    data = {
        "best": store.best(db, acc),
        "nRoundStatistics": "",
        "nRoundStatisticsV1": "",
        "youtubeMovie": db["home"]["youtubeMovie"],
        "mySwing": [swing_item(db, s, swing_keys) for s in mine[:3]],
        "hotSwing": [swing_item(db, s, swing_keys) for s in hot[:3]],
    }
    if t2:
        data["nRoundStatistics"] = {"ai": ai, "statistics": t2}
    if t1:
        list_v1 = {k: v for k, v in t1["list"].items() if k != "sandsave"}
        data["nRoundStatisticsV1"] = {"ai": {"comment1": ai["comment1"], "comment2": ai["comment2"]},
                                      "statistics": {"list": list_v1, "equality": t1["equality"]}}
    return data


def km(lat1, lng1, lat2, lng2):
    """Great-circle distance in km."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def page4(db, acc, form):
    try:
        lat, lng = float(form.get("latitude") or 0), float(form.get("longitude") or 0)
    except ValueError:
        lat, lng = 0.0, 0.0
    located = lat != 0 or lng != 0

    def shop4(shop):
        dist = "%.1f" % km(lat, lng, float(shop["xPos"]), float(shop["yPos"])) if located else "-"
        return {"shopImg": shop["shopImg"], "shopIdx": shop["shopIdx"], "shopNm": shop["shopNm"], "tel": shop["tel"],
                "xPos": shop["xPos"], "yPos": shop["yPos"], "remainKmDist": dist}

    played = []
    for r in account_rounds(db, acc):
        if r.get("shopIdx") and r["shopIdx"] not in played:
            played.append(r["shopIdx"])
    play_branch = [shop4(s) for idx in played for s in db["shops"] if s["shopIdx"] == idx]
    near = []
    if located:
        near = sorted((s for s in db["shops"] if km(lat, lng, float(s["xPos"]), float(s["yPos"])) <= 20),
                      key=lambda s: km(lat, lng, float(s["xPos"]), float(s["yPos"])))
    return {"playBranch": play_branch, "GPSNearBranch": [shop4(s) for s in near[:5]]}


PAGES = {"0": page1, "1": page1, "2": page2, "3": page3, "4": page4}


def tv2_home(db, form, files):
    acc, err = store.check_token(db, form.get("accountid"), form.get("token"))
    if err:
        return err
    page = PAGES.get(form.get("pageno", "1"))
    if page is None:
        return store.fail("Wrong Parameter")
    return store.ok(page(db, acc, form))


def tv2_emoney(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    item = acc.get("storeItem") or {}
    data = {"itemIdx": item.get("idx", "0"),
            "emoney": {"point": str(int(acc.get("points", 0))), "cash": str(int(acc.get("cash", 0)))}}
    if item.get("storeItemId"):
        data["storeItemId"] = item["storeItemId"]
    return store.ok(data)


def tv2_alarm_list(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    alarms = [a for a in db["alarms"] if a.get("accountId") == acc["accountId"]]
    if not alarms:
        return store.fail("Empty Data")
    return store.ok(sorted(alarms, key=lambda a: a.get("alarmTime", ""), reverse=True))


MODES = {
    "tv2_home": tv2_home,
    "tv2_emoney": tv2_emoney,
    "tv2_alarm_list": tv2_alarm_list,
}
