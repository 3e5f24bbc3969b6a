"""Account-side modes of the older client (com.evronor.tupVisionCh): its home pages (tv_home,
tv_home_page), profiles (tv_myprofile, tv_userprofile), the new-item badges (tp_newiconcheck), the
number of rounds its statistics cover (tp_setroundcnt), active areas, the QR web error log, and the
old names of the settings modes (tp_modifysubinfo, tp_modifynickname, tp_modifyprofile,
tv_modify_activearea), which take the same fields."""
import math

import store
from store import now
from handlers.home import running_competitions
from handlers.old_score import course
from handlers.settings import AREAS, modify_activearea, modifynickname, modifyprofile, modifysubinfo

NEW_ICON_SECTIONS = ("scorecard", "swingmovie", "competition", "friend", "event", "course", "shop", "notice", "setting")
# friends rows (accountId's view of userAccountId; "Ready" = userAccountId asked to be friends) ->
# the profile's relation codes ("1" friend, "3" asked, "4" blocked, "0" none)
RELATION_CODES = {"Friend": "1", "Ready": "3", "Block": "4"}


def number(value):
    """Numbers as the service writes them: 81.0 -> "81", 81.25 -> "81.3"."""
    value = round(value, 1)
    return str(int(value)) if value == int(value) else "%.1f" % value


def km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def relation(db, account_id, other_id):
    row = next((f for f in db.get("friends", []) if f["accountId"] == account_id and f["userAccountId"] == other_id), None)
    return RELATION_CODES.get(row["relation"], "0") if row else "0"


# ------------------------------------------------------------------ rounds of an account

def played_rounds(db, acc):
    """The account's finished stroke rounds (no team rounds), newest first; tp_setroundcnt limits
    them to the last n rounds (0 = all)."""
    rounds = [r for r in db["rounds"] if r.get("accountId") == acc["accountId"] and r.get("completed") == "1"
              and not r.get("teams")]
    rounds.sort(key=lambda r: r.get("endTime", ""), reverse=True)
    count = int(acc.get("setroundcnt") or 0)
    return rounds[:count] if count > 0 else rounds


def to_par(r):
    return sum(h["shotCnt"] - h["parCnt"] for h in r.get("holes", []))


def stat_of(r, code, key):
    row = next((s for s in r.get("statistics", []) if s.get("code") == code), None)
    return float(row[key]) if row and row.get(key) not in (None, "") else None


def average(values):
    values = [v for v in values if v is not None]
    return number(sum(values) / len(values)) if values else "null"


def same_level_shots(db, r):
    """Mean score of the other players' finished rounds over as many holes."""
    others = [o["totalShotCnt"] for o in db["rounds"] if o.get("accountId") != r.get("accountId")
              and o.get("completed") == "1" and len(o.get("holes", [])) == len(r.get("holes", [])) and not o.get("teams")]
    return average(others) if others else str(r.get("totalShotCnt", ""))


def round_card(db, r):
    """RD of tv_myprofile: the round's holes with the course's pictures."""
    cc = course(db, r.get("ccId"))
    return {
        "score": [{"holeNo": str(h["holeNo"]), "parCnt": str(h["parCnt"]), "shotCnt": str(h["shotCnt"]),
                   "score": str(h["shotCnt"] - h["parCnt"])} for h in r.get("holes", [])],
        "roundId": r["roundId"], "charRoundId": r["charRoundId"], "ccId": r.get("ccId", ""),
        "ccNm_E": cc.get("ccNm_E", r.get("roundNmE", "")), "shotCnt": str(r.get("totalShotCnt", "")),
        "sameLvShotCnt": same_level_shots(db, r),
        "introImg": cc.get("introImg", store.media("cc_intro_" + str(r.get("ccId", "")))),
        "logoImg": cc.get("logoImg", store.media("cc_logo_" + str(r.get("ccId", "")))),
    }


def live_round(db, acc):
    return next((r for r in db.get("liveRounds", []) if r.get("accountId") == acc["accountId"]), None)


def simple_profile(db, acc):
    rounds = played_rounds(db, acc)
    live = live_round(db, acc)
    return {
        "avgShotCnt": average([r["totalShotCnt"] for r in rounds if len(r.get("holes", [])) == 18]),
        "avgFairwayHit": average([stat_of(r, "me", "fairwayHit") for r in rounds]),
        "avgGIR": average([stat_of(r, "me", "gir") for r in rounds]),
        "avgPuttCnt": average([sum(h.get("puttCnt", 0) for h in r["holes"]) for r in rounds
                               if len(r.get("holes", [])) == 18]),
        "itemRoundFlag": "1" if live and live.get("items") else "0",
        "roundId": live["roundId"] if live else "0",
        "roundSeeFlag": acc.get("openRoundFlag", "1"),
    }


def golf_profile(db, acc):
    rounds = played_rounds(db, acc)
    holes = [h["shotCnt"] - h["parCnt"] for r in rounds for h in r.get("holes", [])]
    data = {"avgScore": "", "statistic": "", "bestRound": "", "lastRound": "", "scoreList": []}
    if rounds:
        data["avgScore"] = {
            "avgShotCnt": average([r["totalShotCnt"] for r in rounds if len(r.get("holes", [])) == 18]),
            "underEagleCnt": str(sum(1 for s in holes if s <= -2)), "birdieCnt": str(holes.count(-1)),
            "parCnt": str(holes.count(0)), "bogeyCnt": str(holes.count(1)), "doubleBogeyCnt": str(holes.count(2)),
            "overTripleBogeyCnt": str(sum(1 for s in holes if s >= 3)),
        }
        full = [r for r in rounds if len(r.get("holes", [])) == 18] or rounds
        data["bestRound"] = round_card(db, min(full, key=to_par))
        data["lastRound"] = dict(round_card(db, rounds[0]), roundType=rounds[0].get("roundType", ""))
        data["scoreList"] = [{"roundId": r["roundId"], "charRoundId": r["charRoundId"],
                              "ccNm_E": course(db, r.get("ccId")).get("ccNm_E", r.get("roundNmE", "")),
                              "shotCnt": str(r["totalShotCnt"]), "score": str(to_par(r)),
                              "date": r.get("endTime", "")[:10]} for r in rounds[:10]]
    measured = [r for r in rounds if r.get("statistics")]
    if measured:
        def averages(code):
            return {"driverDist": average([stat_of(r, code, "drivingDistance") for r in measured]),
                    "gir": average([stat_of(r, code, "gir") for r in measured]),
                    "fairwayHit": average([stat_of(r, code, "fairwayHit") for r in measured]),
                    "puttCnt": average([stat_of(r, code, "averagePutts") for r in measured]),
                    "scrambling": average([stat_of(r, code, "parSave") for r in measured]),
                    "sandSave": average([stat_of(r, code, "sandSave") for r in measured])}
        data["statistic"] = {"percentileRankAll": acc.get("rank", {}).get("gradeRank", "-"),
                             "myAvg": averages("me"), "sameLvAvg": averages("same")}
    data["swingMovie"] = [{
        "movieType": "swing", "movieId": s["movieId"], "movieUrl": s.get("movieUrl", ""),
        "thumbnail": s.get("thumbnail", ""), "club": s.get("shotKind", ""), "distance": s.get("dist", ""),
        "branchNm": next((r.get("branchNm", "") for r in db["rounds"] if r["roundId"] == s.get("roundId")), ""),
        "createDate": s.get("createDt", ""), "holeNo": s.get("holeSeq", ""),
    } for s in sorted((s for s in db["swings"] if s.get("accountId") == acc["accountId"]),
                      key=lambda s: s.get("createDt", ""), reverse=True)]
    return data


def setting_profile(acc):
    return {"profileUseFlag": acc.get("openProfileFlag", "1"), "roundlistSeeFlag": acc.get("openRoundListFlag", "1"),
            "movielistSeeFlag": acc.get("openSwingmovieFlag", "1"), "roundSeeFlag": acc.get("openRoundFlag", "1")}


def profile(db, acc, kind):
    if kind == "simple":
        return simple_profile(db, acc)
    if kind == "golf":
        return golf_profile(db, acc)
    if kind == "setting":
        return setting_profile(acc)
    return None


def tv_myprofile(db, form, files):
    acc, err = store.check_token(db, form.get("accountid"), form.get("token"))
    if err:
        return err
    data = profile(db, acc, form.get("profiletype"))
    return store.fail("Wrong Parameter") if data is None else store.ok(data)


def tv_userprofile(db, form, files):
    me = store.by_account_id(db, form.get("accountid"))
    user = store.by_account_id(db, form.get("useraccountid"))
    if me is None or user is None:
        return store.fail("Non-existent ID")
    data = profile(db, user, form.get("profiletype"))
    if data is None:
        return store.fail("Wrong Parameter")
    if form.get("profiletype") == "simple":
        data.update({"nickNm": user.get("nickNm", ""), "profile": user.get("profile", ""),
                     "thandicap": store.old_handicap(db, user),
                     "openProfileFlag": user.get("openProfileFlag", "1"),
                     "relationMe": relation(db, me["accountId"], user["accountId"]),
                     "relationUser": relation(db, user["accountId"], me["accountId"]),
                     "openSwingmovieFlag": user.get("openSwingmovieFlag", "1"),
                     "openRoundListFlag": user.get("openRoundListFlag", "1"),
                     "openRoundFlag": user.get("openRoundFlag", "1")})
    return store.ok(data)


# ------------------------------------------------------------------ home

def located(form):
    try:
        lat, lng = float(form.get("latitude") or 0), float(form.get("longitude") or 0)
    except ValueError:
        return None
    return (lat, lng) if lat or lng else None


def recommend_users(db, acc):
    """Other active accounts that are neither friends nor blocked, nor asked already."""
    users = [a for a in db["accounts"] if a is not acc and a.get("status") == "active"
             and relation(db, acc["accountId"], a["accountId"]) == "0"]
    return [{"nickNm": a.get("nickNm", ""), "profile": a.get("profile", ""), "accountId": a["accountId"]}
            for a in users[:3]]


def competition_rank(db, c):
    entries = sorted(c.get("entries", []), key=lambda e: int(e["totalShotCnt"]))[:3]
    rows = []
    for i, e in enumerate(entries):
        player = store.by_account_id(db, e["accountId"]) or {}
        rows.append({"rank": str(i + 1), "profile": player.get("profile", ""), "nickNm": player.get("nickNm", ""),
                     "shotCnt": e["totalShotCnt"]})
    return rows


# The older home compares the status with its own English labels (challenge_mode0/1/3).
STATUS_NAMES = {"Ing": "In progress", "Yet": "Upcoming", "End": "Ended"}


def competition_card(db, c):
    cc = course(db, c.get("ccId"))
    info = {"title": c.get("competitionPlanTitle", ""), "type": "event" if c.get("competitionType") == "event" else "masters",
            "id": c["competitionId"], "startDate": c.get("startDate", ""), "endDate": c.get("endDate", ""),
            "ccId": c.get("ccId", ""), "ccNm_E": cc.get("ccNm_E", ""), "outCourseNm_E": cc.get("outCourseNm_E", ""),
            "inCourseNm_E": cc.get("inCourseNm_E", ""), "status": STATUS_NAMES.get(c.get("competitionStatusNm", ""), ""),
            "finalFlag": c.get("finalFlag", "0"), "finalCompetitionId": c.get("finalCompetitionId", ""),
            "finalStartDate": c.get("finalStartTime", "")[:10], "finalEndDate": c.get("finalEndTime", "")[:10],
            "introImg": c.get("introImg", ""), "logoImg": c.get("logoImg", "")}
    return {"info": info, "rank": competition_rank(db, c)}


def course_card(db, cc, keys):
    rounds = [r for r in db["rounds"] if r.get("ccId") == cc["ccId"] and r.get("completed") == "1" and not r.get("teams")]
    card = {key: cc.get(key, "") for key in keys}
    card["region"] = cc.get("stateNm", "")
    if "sameLvAvgScore" in keys:
        card["sameLvAvgScore"] = average([r["totalShotCnt"] for r in rounds])
    return card


def home_page1(db, acc, form):
    running = running_competitions(db)
    played = {}
    for r in db["rounds"]:
        played[r.get("ccId")] = played.get(r.get("ccId"), 0) + 1
    hit = sorted(db.get("courses", []), key=lambda c: played.get(c["ccId"], 0), reverse=True)[:3]
    live = live_round(db, acc)
    keys = ("ccId", "outCourseId", "inCourseId", "ccNm_E", "introImg", "logoImg", "sameLvAvgScore",
            "outCourseNm_E", "inCourseNm_E")
    return {
        "bannerList": [{key: b.get(key, "") for key in ("bannerImg", "boardType", "targetFlag", "bannerUrl", "eventCode")}
                       for b in db["home"]["bannerList"]],
        "competition": [competition_card(db, c) for c in running[:2]],
        "itemRoundId": live["roundId"] if live and live.get("items") else "0",
        "hitCourse": [course_card(db, c, keys) for c in hit],
    }


def movie_card(db, s):
    owner = store.by_account_id(db, s.get("accountId")) or {}
    return {"movieId": s["movieId"], "movieType": "commu", "communityId": s.get("communityId", ""),
            "title": s.get("title", ""), "nickNm": owner.get("nickNm", ""), "likeCnt": str(len(s.get("likes", []))),
            "replyCnt": str(len(s.get("comments", []))), "movieUrl": s.get("movieUrl", ""),
            "thumbnail": s.get("thumbnail", "")}


def home_page2(db, acc, form):
    keys = ("introImg", "logoImg", "ccId", "outCourseId", "inCourseId", "ccNm_E", "outCourseNm_E", "inCourseNm_E")
    newest = sorted(db.get("courses", []), key=lambda c: c.get("createDt", ""), reverse=True)[:2]
    best = {}
    for gender, name in (("1", "male"), ("2", "female")):
        shared = [s for s in db["swings"] if s.get("isOpen") == "1"
                  and (store.by_account_id(db, s.get("accountId")) or {}).get("gender") == gender]
        best[name] = movie_card(db, max(shared, key=lambda s: len(s.get("likes", [])))) if shared else ""
    return {"newCourse": [course_card(db, c, keys) for c in newest], "bestMovie": best}


def home_page3(db, acc, form):
    data = {"recommendUser": recommend_users(db, acc), "nearShopInfo": "", "nearShopCompetition": []}
    where = located(form)
    if where:
        def dist(lat, lng):
            return km(where[0], where[1], float(lat), float(lng))
        shop = min(db["shops"], key=lambda s: dist(s["xPos"], s["yPos"]))
        data["nearShopInfo"] = {"shopIdx": shop["shopIdx"], "shopNm": shop["shopNm"], "tel": shop["tel"],
                                "address": (shop.get("addr1", "") + " " + shop.get("addr2", "")).strip(),
                                "latitude": shop["xPos"], "longitude": shop["yPos"],
                                "remainDist": "%.3f" % dist(shop["xPos"], shop["yPos"]), "shopImg": shop["shopImg"]}
        data["nearShopCompetition"] = [
            {"shopNm": c.get("branchNm", ""), "title": c.get("competitionPlanTitle", ""),
             "remainDist": "%.3f" % dist(c["xPos"], c["yPos"])}
            for c in db.get("competitions", []) if c.get("xPos") and dist(c["xPos"], c["yPos"]) <= 20]
    return data


HOME_PAGES = {"1": home_page1, "2": home_page2, "3": home_page3}


def tv_home(db, form, files):
    acc, err = store.check_token(db, form.get("accountid"), form.get("token"))
    return err or store.ok({"recommendUser": recommend_users(db, acc)})


def tv_home_page(db, form, files):
    acc, err = store.check_token(db, form.get("accountid"), form.get("token"))
    if err:
        return err
    page = HOME_PAGES.get(form.get("pageno"))
    return store.fail("Wrong Parameter") if page is None else store.ok(page(db, acc, form))


# ------------------------------------------------------------------ badges, settings, logs

def tp_newiconcheck(db, form, files):
    """type top: {top} ("1" while an alarm is unread); type more: one flag per menu section, from the
    account's newIcons, and friend while a friend request to the account waits for its answer."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if form.get("type") == "top":
        unread = any(a.get("accountId") == acc["accountId"] and a.get("readFlag") != "1" for a in db["alarms"])
        return store.ok({"top": "1" if unread else "0"})
    flags = {key: acc.get("newIcons", {}).get(key, "0") for key in NEW_ICON_SECTIONS}
    asked = any(f["accountId"] == acc["accountId"] and f["relation"] == "Ready" for f in db.get("friends", []))
    if asked:
        flags["friend"] = "1"
    return store.ok(flags)


def tp_setroundcnt(db, form, files):
    acc, err = store.check_token(db, form.get("accountid"), form.get("token"))
    if err:
        return err
    count = form.get("setroundcnt", "")
    if not count.isdigit():
        return store.fail("Wrong Parameter")
    acc["setroundcnt"] = count
    return store.ok({})


def tv_activearea_list(db, form, files):
    """[0] is "no area" (code 0), then the areas in the order of the area dialog's buttons."""
    return store.ok([{"areaCd": "0", "areaNm": "-"}] + [{"areaCd": code, "areaNm": name} for code, name in AREAS.items()])


def tp_qrweberrorlog(db, form, files):
    if not form.get("qrdata"):
        return store.fail("Not Exist Required Parameter")
    db.setdefault("qrErrorLog", []).append({"qrdata": form["qrdata"], "logtime": now()})
    return store.ok({})


MODES = {
    "tv_home": tv_home,
    "tv_home_page": tv_home_page,
    "tv_myprofile": tv_myprofile,
    "tv_userprofile": tv_userprofile,
    "tp_newiconcheck": tp_newiconcheck,
    "tp_setroundcnt": tp_setroundcnt,
    "tv_activearea_list": tv_activearea_list,
    "tp_qrweberrorlog": tp_qrweberrorlog,
    "tp_modifysubinfo": modifysubinfo,
    "tp_modifynickname": modifynickname,
    "tp_modifyprofile": modifyprofile,
    "tv_modify_activearea": modify_activearea,
}
