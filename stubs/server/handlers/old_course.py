"""Older client's courses (list, info, ranks, reviews, hole yardage), competitions with their ranks
and prizes, the shop map and a shop's page (com.evronor.tupVisionCh)."""
import math
import time

import store
from store import now


def window(items, form):
    try:
        start, end = int(form.get("startrow", "1")), int(form.get("endrow", "10000"))
    except ValueError:
        start, end = 1, 10000
    return items[max(start, 1) - 1:end]


def page(rows, form):
    if not rows:
        return store.fail("Empty Data")
    return store.ok({"totalCnt": str(len(rows)), "data": window(rows, form)})


# ---------------------------------------------------------------- courses

LIST_KEYS = ("ccId", "ccNm_E", "outCourseId", "outCourseNm_E", "inCourseId", "inCourseNm_E", "stateNm",
             "ccDifficulty", "puttDifficulty", "logoImg")
# The region buttons of the course screen, in the order of its buttons.
REGIONS = (("전체", "all"), ("수도권", "sudo"), ("강원", "kangwon"), ("충청", "chungcheong"), ("전라", "jeolla"),
           ("경상", "gyeongsang"), ("제주", "jeju"), ("해외/기타", "foreign"))
INFO_KEYS = ("introImg", "ccNm_E", "outCourseNm_E", "inCourseNm_E", "ccDifficulty", "puttDifficulty", "address",
             "tel", "homepage", "description", "logoImg")


def find_course(db, form):
    return next((c for c in db["courses"] if c["ccId"] == form.get("ccid")), None)


def course_rounds(db, course):
    return [r for r in db["rounds"] if r.get("ccId") == course["ccId"] and r.get("completed") == "1"]


def tp_coursemain(db, form, files):
    newest = sorted(db["courses"], key=lambda c: c.get("createDt", ""), reverse=True)
    count = int(form.get("newcount", "3") or 3)
    counts = [{"stateNm": name, "stateAlias": alias,
               "count": str(sum(1 for c in db["courses"] if alias in ("all", c["stateAlias"])))}
              for name, alias in REGIONS]
    return store.ok({
        "new_list": [{"introImg": c["introImg"], "ccNm_E": c["ccNm_E"], "courseNm_E": c["outCourseNm_E"] + "," + c["inCourseNm_E"],
                      "stateNm": c["stateNm"], "ccId": c["ccId"], "outCourseId": c["outCourseId"],
                      "inCourseId": c["inCourseId"], "logoImg": c["logoImg"]} for c in newest[:count]],
        "count_list": counts})


def tp_courselist(db, form, files):
    """searchkeyword matches the course name or its region; sorttype abc (name), trycnt (rounds played)
    or dod (difficulty)."""
    word = form.get("searchkeyword", "").strip().lower()
    courses = [c for c in db["courses"] if not word or word in c["ccNm_E"].lower()
               or word in c["stateAlias"].lower() or word in c["stateNm"].lower()]
    if form.get("sorttype") == "trycnt":
        courses.sort(key=lambda c: (-len(course_rounds(db, c)), c["ccNm_E"]))
    elif form.get("sorttype") == "dod":
        courses.sort(key=lambda c: (-int(c["ccDifficulty"]), c["ccNm_E"]))
    else:
        courses.sort(key=lambda c: c["ccNm_E"].lower())
    return page([{key: c[key] for key in LIST_KEYS} for c in courses], form)


def tp_courseinfo(db, form, files):
    course = find_course(db, form)
    if course is None:
        return store.fail("Empty Data")
    return store.ok({key: course[key] for key in INFO_KEYS})


def best_rounds(db, course):
    """Each player's best (fewest shots) completed round on the course, best first."""
    best = {}
    for r in course_rounds(db, course):
        mark = best.get(r["accountId"])
        if mark is None or r["totalShotCnt"] - r["parCnt"] < mark["totalShotCnt"] - mark["parCnt"]:
            best[r["accountId"]] = r
    return sorted(best.values(), key=lambda r: (r["totalShotCnt"] - r["parCnt"], r.get("startTime", "")))


def to_par(r):
    return "%+d" % (r["totalShotCnt"] - r["parCnt"]) if r["totalShotCnt"] != r["parCnt"] else "0"


def tp_coursemyround(db, form, files):
    course = find_course(db, form)
    if course is None:
        return store.fail("Empty Data")
    mine = [r for r in course_rounds(db, course) if r["accountId"] == form.get("accountid")]
    month = [r for r in mine if r.get("startTime", "").startswith(time.strftime("%Y-%m"))]
    data = {}
    for name, rounds in (("monthScore", month), ("bestScore", mine)):
        best = min(rounds, key=lambda r: r["totalShotCnt"] - r["parCnt"]) if rounds else None
        data[name] = str(best["totalShotCnt"]) if best else "null"
        data[name + "CharroundId"] = best["charRoundId"] if best else ""
        data[name + "RoundId"] = best["roundId"] if best else ""
    full = [r for r in mine if len(r.get("holes", [])) == 18]
    data["dreamScore"] = str(sum(min(r["holes"][i]["shotCnt"] for r in full) for i in range(18))) if full else "null"
    others = [r["totalShotCnt"] for r in course_rounds(db, course) if r["accountId"] != form.get("accountid")
              and len(r.get("holes", [])) == 18]
    avg = "%.1f" % (sum(others) / len(others)) if others else "null"
    high = "%.1f" % min(others) if others else "null"
    data.update({"sameLevelAvgShotCnt": avg, "sameLevelAvgScore": avg, "highLevelAvgShotCnt": high, "highLevelAvgScore": high})
    return store.ok(data)


def tp_courseroundrank(db, form, files):
    course = find_course(db, form)
    if course is None:
        return store.fail("Empty Data")
    rows = []
    for i, r in enumerate(best_rounds(db, course)):
        player = store.by_account_id(db, r["accountId"]) or {}
        rows.append({"rank": str(i + 1), "accountid": r["accountId"], "accountNickNm": player.get("nickNm", ""),
                     "profile": player.get("profile", ""), "shotCnt": str(r["totalShotCnt"]), "score": to_par(r),
                     "branchNm": r.get("branchNm", "")})
    return page(rows, form)


def course_reviews(db, form):
    return [v for v in db["courseReviews"] if v["ccId"] == form.get("ccid")]


def tp_coursereview(db, form, files):
    rows = []
    for v in sorted(course_reviews(db, form), key=lambda v: v["createDt"], reverse=True):
        writer = store.by_account_id(db, v["accountId"]) or {}
        rows.append({"accountNickNm": writer.get("nickNm", ""), "accountId": v["accountId"], "comment": v["comment"],
                     "createDt": v["createDt"], "commentId": v["commentId"], "profile": writer.get("profile", "")})
    return page(rows, form)


def tp_courseinsertreview(db, form, files):
    """commentid "0" writes a new review; an existing one's id with a comment edits it, with none deletes it."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    course = find_course(db, form)
    if course is None:
        return store.fail("Empty Data")
    text = form.get("comment", "").strip()
    old = next((v for v in course_reviews(db, form) if v["commentId"] == form.get("commentid")
                and v["accountId"] == acc["accountId"]), None)
    if old is not None:
        if text:
            old.update({"comment": text, "createDt": now()})
        else:
            db["courseReviews"].remove(old)
        return store.ok({})
    if not text:
        return store.fail("Not Exist Required Parameter")
    ids = [int(v["commentId"]) for v in db["courseReviews"] if v["commentId"].isdigit()]
    db["courseReviews"].append({"commentId": str(max(ids + [0]) + 1), "ccId": course["ccId"],
                                "outCourseId": form.get("outcourseid", course["outCourseId"]),
                                "inCourseId": form.get("incourseid", course["inCourseId"]),
                                "accountId": acc["accountId"], "comment": text, "createDt": now()})
    return store.ok({})


def tp_holeinfo(db, form, files):
    course = find_course(db, form)
    hole = next((h for h in (course or {}).get("holes", []) if h["courseId"] == form.get("courseid")
                 and h["holeNo"] == form.get("holeno")), None)
    if hole is None:
        return store.fail("Empty Data")
    return store.ok({"parCnt": hole["parCnt"], "holeImg": store.media("hole_%s_%s" % (hole["courseId"], hole["holeNo"])),
                     "teeInfo": hole["teeInfo"]})


# ---------------------------------------------------------------- competitions

def km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def find_competition(db, competition_id):
    return next((c for c in db["competitions"] if c["competitionId"] == competition_id), None)


def status(start, end):
    """"Yet", "Ing" or "End" as now stands to the times from start to end."""
    today = now()
    return "Yet" if today < start else "End" if today > end else "Ing"


def masters_status(c):
    """The Masters list's form: the final's status once its start has come, else the qualifier's."""
    if c.get("finalCompetitionId") and c.get("finalStartTime") and now() >= c["finalStartTime"]:
        return "Final_" + status(c["finalStartTime"], c.get("finalEndTime", ""))
    return "NonFinal_" + status(c["startTime"], c["endTime"])


def course_of(db, c):
    return next((x for x in db["courses"] if x["ccId"] == c.get("ccId")), {})


def competition_row(db, c, form):
    course = course_of(db, c)
    row = {key: c.get(key, "") for key in ("competitionId", "competitionPlanTitle", "competitionStatusNm", "startTime",
                                           "endTime", "branchNm", "position", "tel")}
    row.update({"ccNm_E": course.get("ccNm_E", ""), "outCourseNm_E": course.get("outCourseNm_E", ""),
                "inCourseNm_E": course.get("inCourseNm_E", ""), "dist": c.get("dist", "0")})
    try:
        row["dist"] = "%.1f" % km(float(form["latitude"]), float(form["longitude"]), float(c["xPos"]), float(c["yPos"]))
    except (KeyError, ValueError):
        pass
    if c["competitionType"] == "Masters":
        row.update({key: c.get(key, "") for key in ("finalFlag", "finalCompetitionId", "finalStartTime", "finalEndTime")})
        row["competitionStatusNmNew"] = masters_status(c)
    return row


def tp_competitionlist(db, form, files):
    kind = form.get("competitiontype")
    if kind == "JoinCompe":
        joined = [c for c in db["competitions"] if any(e["accountId"] == form.get("accountid") for e in c["entries"])]
        rows = []
        for c in joined:
            row = competition_row(db, c, form)
            course = course_of(db, c)
            row.update({"competitionTypeNm": c["competitionType"], "outCourseNm": course.get("outCourseNm_E", ""),
                        "inCourseNm": course.get("inCourseNm_E", "")})
            rows.append(row)
        return page(rows, form)
    if kind not in ("event", "Masters", "Branch"):
        return store.fail("Wrong Parameter")
    word = form.get("searchkeyword", "").strip().lower()
    found = [c for c in db["competitions"] if c["competitionType"] == kind
             and (not word or word in (c["competitionPlanTitle"] + " " + c.get("branchNm", "")).lower())]
    return page([competition_row(db, c, form) for c in found], form)


def tp_competitioninfo(db, form, files):
    c = find_competition(db, form.get("competitionid"))
    if c is None:
        return store.fail("Empty Data")
    course = course_of(db, c)
    data = {key: c.get(key, "") for key in ("competitionType", "competitionId", "competitionPlanTitle", "competitionStatus",
                                            "startDate", "endDate", "startTime", "endTime", "branchNm", "introImg",
                                            "logoImg", "weather", "greenspeed", "windStatus", "concedeDist", "mulliganCnt",
                                            "difficulty", "maleTeeNm", "femaleTeeNm", "caddieCnt")}
    data.update({"ccNm_E": course.get("ccNm_E", ""), "outCourseNm_E": course.get("outCourseNm_E", ""),
                 "inCourseNm_E": course.get("inCourseNm_E", "")})
    return store.ok(data)


# prizetype -> (entry field ranked, lower is better, extra answer key)
PRIZES = {"1": ("totalShotCnt", True, None), "2": ("newperioScore", True, "newperioScore"),
          "3": ("distance", False, "distance"), "4": ("distance", False, "distance"), "5": ("distance", False, "distance"),
          "6": ("scramblingCnt", False, "scramblingCnt"), "7": ("tryCnt", False, "tryCnt")}


def tp_competitionrank(db, form, files):
    """ranktype List: the ranking; My: the asking account's own row (rank "0" when it has not joined)."""
    c = find_competition(db, form.get("competitionid"))
    if c is None:
        return store.fail("Empty Data")
    field, ascending, extra = PRIZES.get(form.get("prizetype", "1"), PRIZES["1"])
    entries = [e for e in c["entries"] if e.get(field, "") != ""]
    entries.sort(key=lambda e: float(e[field]), reverse=not ascending)
    rows = []
    for i, e in enumerate(entries):
        player = store.by_account_id(db, e["accountId"]) or {}
        shots, par = int(e["totalShotCnt"]), int(e["parCnt"])
        row = {"rank": str(i + 1), "accountid": e["accountId"], "nickNm": player.get("nickNm", ""),
               "charRoundId": e["charRoundId"], "totalShotCnt": e["totalShotCnt"],
               "score": "%+d" % (shots - par) if shots != par else "0", "endTime": e["endTime"],
               "branchNm": e["branchNm"], "position": e["position"], "parCnt": e["parCnt"],
               "profile": player.get("profile", ""), "gender": player.get("gender", "1"), "roundId": e["roundId"],
               "asleepFlag": "1" if player.get("status") == "asleep" else "0", "prizeRank": str(i + 1) if i < 3 else "0"}
        if extra:
            row[extra] = e[extra]
        rows.append(row)
    joined = any(e["accountId"] == form.get("accountid") for e in c["entries"])
    if form.get("ranktype") == "My":
        rows = [r for r in rows if r["accountid"] == form.get("accountid")]
    return store.ok({"totalCnt": str(len(rows)), "joinFlag": "1" if joined else "0", "data": window(rows, form)})


def tp_competitionprizelist(db, form, files):
    c = find_competition(db, form.get("competitionid"))
    if c is None:
        return store.fail("Empty Data")
    return store.ok({str(n): "true" if str(n) in c.get("prizes", ["1"]) else "false" for n in range(1, 8)})


# ---------------------------------------------------------------- shops

def tp_searchshop(db, form, files):
    """ADDRESS: shops whose name or address holds the keyword; GPS: shops within radius metres."""
    if form.get("searchtype") == "ADDRESS":
        word = form.get("searchkeyword", "").strip()
        shops = [s for s in db["shops"] if word and (word in s["shopNm"] or word in s["addr1"] + " " + s["addr2"])]
    elif form.get("searchtype") == "GPS":
        try:
            lat, lng, radius = float(form["latitude"]), float(form["longitude"]), float(form.get("radius", "2000"))
        except (KeyError, ValueError):
            return store.fail("Wrong Parameter")
        shops = [s for s in db["shops"] if km(lat, lng, float(s["xPos"]), float(s["yPos"])) * 1000 <= radius]
    else:
        return store.fail("Wrong Parameter")
    if not shops:
        return store.fail("Empty Data")
    return store.ok([{"idx": s["shopIdx"], "shopname": s["shopNm"], "tel": s["tel"], "xpos": s["xPos"],
                      "ypos": s["yPos"], "address1": s["addr1"], "address2": s["addr2"], "shopImg": s["shopImg"]}
                     for s in shops])


def tv_shop_info(db, form, files):
    s = next((s for s in db["shops"] if s["shopIdx"] == form.get("shopidx")), None)
    if s is None:
        return store.fail("Empty Data")
    info = {"shopNm": s["shopNm"], "tel": s["tel"], "address": s["addr1"] + " " + s["addr2"],
            "weekdayOpenTime": s.get("weekdayOpenTime", "09:00"), "weekdayCloseTime": s.get("weekdayCloseTime", "02:00"),
            "weekdayNextdayFlag": s.get("weekdayNextdayFlag", "1"), "weekendOpenTime": s.get("weekendOpenTime", "08:00"),
            "weekendCloseTime": s.get("weekendCloseTime", "24:00"),
            "sensorCnt": {"camera": s["sensorCnt"]["camera"], "ray": s["sensorCnt"]["ray"]},
            "parking": s.get("parking", "1"), "lefthandBoxFlag": s.get("lefthandBoxFlag", "1"),
            "swingPlateFlag": s.get("swingPlateFlag", "0"), "introduce": s.get("introduce", s["shopNm"]),
            "shopImg": s["shopImg"], "longitude": s["yPos"], "latitude": s["xPos"]}
    competitions = [{"competitionId": c["competitionId"], "competitionPlanId": c["competitionId"],
                     "title": c["competitionPlanTitle"], "startDate": c["startDate"], "endDate": c["endDate"],
                     "status": status(c["startTime"], c["endTime"])}
                    for c in db["competitions"] if c.get("branchNm") and c["branchNm"] == s["shopNm"]]
    return store.ok({"info": info, "competition": competitions})


MODES = {
    "tp_coursemain": tp_coursemain,
    "tp_courselist": tp_courselist,
    "tp_courseinfo": tp_courseinfo,
    "tp_coursemyround": tp_coursemyround,
    "tp_courseroundrank": tp_courseroundrank,
    "tp_coursereview": tp_coursereview,
    "tp_courseinsertreview": tp_courseinsertreview,
    "tp_holeinfo": tp_holeinfo,
    "tp_competitionlist": tp_competitionlist,
    "tp_competitioninfo": tp_competitioninfo,
    "tp_competitionrank": tp_competitionrank,
    "tp_competitionprizelist": tp_competitionprizelist,
    "tp_searchshop": tp_searchshop,
    "tv_shop_info": tv_shop_info,
}
