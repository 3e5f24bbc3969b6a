"""Round modes of the older client (com.evronor.tupVisionCh): rounds list by kind (tp_roundlist), one
round's score card (tp_roundinfo, tp_roundrank, tp_roundstatistic), a hole's shots (tp_shotinfo),
watching a round being played (tv_watch_round, tv_move_hole) and the item pad of an item round
(tv_open_itempad, tv_use_item, tv_item_manual).

Round kinds as the older client names them: roundType "40" is a foursome (two teams of two), "50" an
item round; rounds with teams keep the team's holes. Rounds being played are under "liveRounds";
recorded shots under "shots" (by charRoundId and holeNo); the items under "itemManual"."""
import store

ROUND_TYPES = {"ALL": None, "Stroke": "stroke", "Item": "item", "Competition": "competition"}
STAT_KEYS = ("scoreTShotCnt", "scoreEagleUnderCnt", "scoreBirdieCnt", "scoreParCnt", "scoreBogeyCnt",
             "scoreDBogeyCnt", "scoreTBogeyOverCnt", "avgDistDriver", "perFIR", "maxDistDriver",
             "avgTrajectoryDriver", "avgSideSpinDriver", "avgBallSpeedDriver", "avgBackSpinDriver", "avgPerGIR",
             "avgPerPar3GIR", "avgPerPar4GIR", "avgPerPar5GIR", "avgPerFairwayGIR", "avgPerRoughGIR",
             "avgPerBunkerGIR", "totalPuttCnt", "avgHolePuttCnt", "maxDistPutt", "per2MPutt", "per2_5MPutt",
             "per5_10MPutt", "threeOverPuttCnt", "perScrambling", "perSaneSave", "avgTryCntGIR",
             "avgSuccessCntGIR")
SHOT_KEYS = ("shotSeq", "shotType", "club", "position_E", "ballFlight", "distance")
# the length (m) of a hole that the course's data doesn't describe: a usual one for its par
PAR_LENGTH = {3: "150", 4: "350", 5: "470"}


def number(value):
    """81.0 -> "81", 81.256 -> "81.26"; None -> "null" (the app shows "-" or null for it)."""
    if value is None:
        return "null"
    value = round(value, 2)
    return str(int(value)) if value == int(value) else str(value)


def percent(part, whole):
    return None if not whole else 100.0 * part / whole


def course(db, cc_id):
    return next((c for c in db.get("courses", []) if c["ccId"] == str(cc_id)), {})


def find_round(db, char_round_id):
    for r in db["rounds"] + db.get("liveRounds", []):
        if r.get("charRoundId") == str(char_round_id):
            return r
    return None


def team_of(r, account_id):
    return next((t for t in r.get("teams", []) if account_id in t.get("members", [])), None)


def holes_of(r, account_id=None):
    """The holes the account played in the round: its team's holes in a team round."""
    team = team_of(r, account_id or r.get("accountId"))
    return (team or r).get("holes", [])


def hole_score(h):
    return str(h["shotCnt"] - h["parCnt"]) if h.get("shotCnt") else "-"


def course_id(cc, hole_no):
    """Holes 1-9 lie on the out course, 10-18 on the in course."""
    return cc.get("outCourseId" if hole_no <= 9 else "inCourseId", "")


def course_par(cc, hole_no):
    """The hole's par in the course's data (4 where it has none)."""
    return next((int(x["parCnt"]) for x in cc.get("holes", []) if x["courseId"] == course_id(cc, hole_no)
                 and int(x["holeNo"]) == (hole_no - 1) % 9 + 1), 4)


def round_hole_id(r, hole_no):
    return "%s%02d" % (r["charRoundId"], hole_no)


def hole_of(r, form, account_id=None):
    """The hole named by roundholeid (charRoundId + 2-digit hole number)."""
    rhid = str(form.get("roundholeid", ""))
    if not rhid.startswith(r["charRoundId"]):
        return None
    number_ = rhid[len(r["charRoundId"]):]
    return next((h for h in holes_of(r, account_id) if number_.isdigit() and h["holeNo"] == int(number_)), None)


def shots_of(db, char_round_id, hole_no):
    return sorted((s for s in db.get("shots", []) if s["charRoundId"] == char_round_id and s["holeNo"] == hole_no),
                  key=lambda s: int(s["shotSeq"]))


# ------------------------------------------------------------------ rounds list

def competition_of(db, r):
    return next((c for c in db.get("competitions", []) for e in c.get("entries", [])
                 if e.get("roundId") == r["roundId"] and e.get("accountId") == r.get("accountId")), None)


def kind_matches(db, r, kind):
    if kind == "item":
        return r.get("roundType") == "50"
    if kind == "competition":
        return competition_of(db, r) is not None
    if kind == "stroke":
        return r.get("roundType") not in ("40", "50") and r.get("scoreType", "stroke") == "stroke"
    return True


def tp_roundlist(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    if form.get("roundtype") not in ROUND_TYPES:
        return store.fail("Wrong Parameter")
    kind = ROUND_TYPES[form["roundtype"]]
    rounds = sorted((r for r in db["rounds"] if (r.get("accountId") == acc["accountId"] or team_of(r, acc["accountId"]))
                     and kind_matches(db, r, kind)), key=lambda r: r.get("endTime", ""), reverse=True)
    start, end = int(form.get("startrow") or 1), int(form.get("endrow") or 30)
    rows = []
    for r in rounds[max(start, 1) - 1:end]:
        competition = competition_of(db, r)
        rows.append({"charRoundId": r["charRoundId"], "roundId": r["roundId"], "roundType": r.get("roundType", ""),
                     "roundAlias": competition.get("competitionPlanTitle", "") if competition else "",
                     "roundNm_E": r.get("roundNmE", ""), "branchNm": r.get("branchNm", ""),
                     "endTime": r.get("endTime", ""), "parCnt": str(r.get("parCnt", "")),
                     "completed": r.get("completed", "0"), "totalShotCnt": str(r.get("totalShotCnt", "")),
                     "ccLogo": course(db, r.get("ccId")).get("logoImg", "")})
    return store.ok({"totalCnt": len(rounds), "data": rows})


# ------------------------------------------------------------------ score card

def movie_url(db, r, hole_no):
    swing = next((s for s in db["swings"] if s.get("roundId") == r["roundId"]
                  and s.get("accountId") == r.get("accountId") and str(s.get("holeSeq")) == str(hole_no)), None)
    return swing.get("movieUrl", "") if swing else ""


def partner(db, r, account_id):
    team = team_of(r, account_id) or {}
    other = next((m for m in team.get("members", []) if m != account_id), None)
    return store.by_account_id(db, other) or {}


def tp_roundinfo(db, form, files):
    r = find_round(db, form.get("charroundid"))
    if r is None:
        return store.fail("Empty Data")
    player = store.by_account_id(db, form.get("accountid")) or store.by_account_id(db, r.get("accountId")) or {}
    cc = course(db, r.get("ccId"))
    holes = holes_of(r, player.get("accountId"))
    # a finished round's card holds the holes it played; a round being played holds every hole (holeOut,
    # 18 where it doesn't say), the ones not played yet with no shots, so their holeScore is "-"
    played = {h["holeNo"]: h for h in holes}
    last = int(r.get("holeOut") or 18) if any(r is x for x in db.get("liveRounds", [])) else 0
    card = [played.get(n) or {"holeNo": n, "parCnt": course_par(cc, n)}
            for n in range(1, max([last] + list(played)) + 1)]
    data = {
        "ccNm_E": cc.get("ccNm_E", r.get("roundNmE", "")), "branchNm": r.get("branchNm", ""),
        "outCourseNm_E": cc.get("outCourseNm_E", ""), "inCourseNm_E": cc.get("inCourseNm_E", ""),
        "teeNm": r.get("teeNm", ""), "windStatusCd": r.get("windStatusCd", "0"), "endTime": r.get("endTime", ""),
        "parCnt": str(sum(h["parCnt"] for h in holes)), "shotCnt": str(sum(h.get("shotCnt", 0) for h in holes)),
        "roundHandiLevel": r.get("roundHandiLevel", "null"), "charNm": player.get("nickNm", ""),
        "holeData": [{"holeScore": hole_score(h), "parCnt": str(h["parCnt"]), "puttCnt": str(h.get("puttCnt", 0)),
                      "movieUrl": movie_url(db, r, h["holeNo"]), "charRoundId": r["charRoundId"],
                      "ccId": r.get("ccId", ""), "courseId": course_id(cc, h["holeNo"]),
                      "roundHoleId": round_hole_id(r, h["holeNo"]),
                      "holeId": "%s%02d" % (course_id(cc, h["holeNo"]), h["holeNo"])} for h in card],
    }
    if form.get("roundsubtype") == "foursome":
        mate = partner(db, r, player.get("accountId"))
        data.update({"partnerNickNm": mate.get("nickNm", ""), "partnerHandicap": store.old_handicap(db, mate),
                     "partnerCharRoundId": r["charRoundId"]})
    return store.ok(data)


def skins(r):
    """Per hole of a two-team round, 1 for the team with fewer shots (a halved hole carries over)."""
    teams = r.get("teams", [])
    won = {t["teamNm"]: {} for t in teams}
    carry = 0
    for i in range(len(teams[0]["holes"]) if teams else 0):
        shots = [t["holes"][i]["shotCnt"] for t in teams]
        carry += 1
        for t in teams:
            won[t["teamNm"]][i] = 0
        if shots.count(min(shots)) == 1:
            won[teams[shots.index(min(shots))]["teamNm"]][i] = carry
            carry = 0
    return won


def tp_roundrank(db, form, files):
    me = form.get("accountid", "")
    rounds = [r for r in db["rounds"] if r["roundId"] == form.get("roundid")]
    if not rounds:
        return store.fail("Empty Data")
    if form.get("roundsubtype") == "foursome":
        r = rounds[0]
        won = skins(r)
        cc = course(db, r.get("ccId"))
        rows = []
        for t in r.get("teams", []):
            players = [store.by_account_id(db, m) or {} for m in t["members"]]
            # the card has 18 holes; a hole not played has 0 shots
            scores = {str(n): {"parCnt": str(course_par(cc, n)), "shotCnt": "0", "score": "0", "skins": ""}
                      for n in range(1, 19)}
            scores.update({str(h["holeNo"]): {"parCnt": str(h["parCnt"]), "shotCnt": str(h["shotCnt"]),
                                              "score": hole_score(h), "skins": str(won[t["teamNm"]][i])}
                           for i, h in enumerate(t["holes"])})
            rows.append({
                "playerList": [{"nickNm": p.get("nickNm", ""), "accountId": p.get("accountId", ""),
                                "charRoundId": r["charRoundId"]} for p in players],
                "teamNm": t["teamNm"], "completed": r.get("completed", "0"),
                "skinsCnt": str(sum(won[t["teamNm"]].values())), "skins": str(sum(1 for v in won[t["teamNm"]].values() if v)),
                "scoreList": scores})
        return store.ok(rows)
    players = []
    for r in rounds:
        for account_id in (r.get("teams") and [m for t in r["teams"] for m in t["members"]]) or [r["accountId"]]:
            holes = holes_of(r, account_id)
            players.append((sum(h["shotCnt"] - h["parCnt"] for h in holes), account_id, r, holes))
    players.sort(key=lambda p: p[0])
    rows = []
    for rank, (_, account_id, r, holes) in enumerate(players, 1):
        acc = store.by_account_id(db, account_id) or {}
        rows.append({"rank": str(rank), "myRoundFlag": "1" if account_id == me else "0", "accountId": account_id,
                     "nickNm": acc.get("nickNm", ""), "charRoundId": r["charRoundId"], "completed": r.get("completed", "0"),
                     "totalShotCnt": str(sum(h["shotCnt"] for h in holes)), "totalParCnt": str(sum(h["parCnt"] for h in holes)),
                     "holeData": {str(h["holeNo"]): {"score": hole_score(h), "shotCnt": str(h["shotCnt"]),
                                                     "parCnt": str(h["parCnt"])} for h in holes}})
    return store.ok(rows)


def round_statistic(db, r):
    """The 32 figures of tp_roundstatistic, from the round's holes and its recorded shots."""
    holes = holes_of(r)
    scores = [h["shotCnt"] - h["parCnt"] for h in holes]
    on_green = [h for h in holes if h["shotCnt"] - h.get("puttCnt", 0) <= h["parCnt"] - 2]
    by_par = {p: [h for h in holes if h["parCnt"] == p] for p in (3, 4, 5)}
    shots = [s for s in db.get("shots", []) if s["charRoundId"] == r["charRoundId"]]
    drives = [s for s in shots if s["club"] == "DR"]
    putts = [s for s in shots if s["club"] == "PT" and s["position_E"] != "Concede"]
    missed = [h for h in holes if h not in on_green]
    me = next((s for s in r.get("statistics", []) if s.get("code") == "me"), {})

    def drive_avg(key):
        values = [float(s[key]) for s in drives if s.get(key)]
        return sum(values) / len(values) if values else None

    def gir_from(position):
        # holes whose shot into the green was played from that lie (recorded shots only)
        tries = [h for h in holes if any(s["holeNo"] == h["holeNo"] and s["position_E"] == position for s in shots)]
        return percent(sum(1 for h in tries if h in on_green), len(tries))

    def putts_within(low, high):
        tried = [s for s in putts if low < float(s["distance"]) <= high]
        return percent(sum(1 for s in tried if int(s["shotSeq"]) == max(int(x["shotSeq"]) for x in shots
                                                                       if x["holeNo"] == s["holeNo"])), len(tried))

    return {
        "scoreTShotCnt": sum(h["shotCnt"] for h in holes), "scoreEagleUnderCnt": sum(1 for s in scores if s <= -2),
        "scoreBirdieCnt": scores.count(-1), "scoreParCnt": scores.count(0), "scoreBogeyCnt": scores.count(1),
        "scoreDBogeyCnt": scores.count(2), "scoreTBogeyOverCnt": sum(1 for s in scores if s >= 3),
        "avgDistDriver": drive_avg("distance") or (float(me["drivingDistance"]) if me.get("drivingDistance") else None),
        "perFIR": percent(sum(1 for s in drives if s["position_E"] == "Fairway"), len(drives))
        if drives else (float(me["fairwayHit"]) if me.get("fairwayHit") else None),
        "maxDistDriver": max([float(s["distance"]) for s in drives] or [float(me.get("drivingMaxdistance") or 0)]) or None,
        "avgTrajectoryDriver": drive_avg("launchAngle"), "avgSideSpinDriver": drive_avg("sideSpin"),
        "avgBallSpeedDriver": drive_avg("ballSpeed"), "avgBackSpinDriver": drive_avg("backSpin"),
        "avgPerGIR": percent(len(on_green), len(holes)),
        "avgPerPar3GIR": percent(sum(1 for h in by_par[3] if h in on_green), len(by_par[3])),
        "avgPerPar4GIR": percent(sum(1 for h in by_par[4] if h in on_green), len(by_par[4])),
        "avgPerPar5GIR": percent(sum(1 for h in by_par[5] if h in on_green), len(by_par[5])),
        "avgPerFairwayGIR": gir_from("Fairway"), "avgPerRoughGIR": gir_from("Rough"),
        "avgPerBunkerGIR": gir_from("Bunker"),
        "totalPuttCnt": sum(h.get("puttCnt", 0) for h in holes),
        "avgHolePuttCnt": sum(h.get("puttCnt", 0) for h in holes) / len(holes) if holes else None,
        "maxDistPutt": max([float(s["distance"]) for s in putts] or [0]) or None,
        "per2MPutt": putts_within(0, 2), "per2_5MPutt": putts_within(2, 5), "per5_10MPutt": putts_within(5, 10),
        "threeOverPuttCnt": sum(1 for h in holes if h.get("puttCnt", 0) >= 3),
        "perScrambling": percent(sum(1 for h in missed if h["shotCnt"] <= h["parCnt"]), len(missed)),
        "perSaneSave": percent(sum(1 for h in holes if any(s["holeNo"] == h["holeNo"] and s["position_E"] == "Bunker"
                                                          for s in shots) and h["shotCnt"] <= h["parCnt"]),
                               sum(1 for h in holes if any(s["holeNo"] == h["holeNo"] and s["position_E"] == "Bunker"
                                                           for s in shots))),
        "avgTryCntGIR": len(holes), "avgSuccessCntGIR": len(on_green),
    }


def mean_statistic(stats):
    """Each figure averaged over the rounds that have it (null when none has)."""
    out = {}
    for key in STAT_KEYS:
        values = [s[key] for s in stats if s.get(key) is not None]
        out[key] = sum(values) / len(values) if values else None
    return out


def tp_roundstatistic(db, form, files):
    """[me, the same level (other players' rounds of as many holes), the high ranks (the best of those)]."""
    r = find_round(db, form.get("charroundid"))
    if r is None:
        return store.fail("Empty Data")
    others = [o for o in db["rounds"] if o.get("accountId") != r.get("accountId") and o.get("completed") == "1"
              and not o.get("teams") and len(o.get("holes", [])) == len(holes_of(r))]
    rows = [round_statistic(db, r), mean_statistic([round_statistic(db, o) for o in others]),
            mean_statistic([round_statistic(db, o) for o in sorted(others, key=lambda o: o["totalShotCnt"])[:1]])]
    return store.ok([{key: number(row[key]) for key in STAT_KEYS} for row in rows])


# ------------------------------------------------------------------ holes and shots

def tee_info(cc, r, hole_no, par):
    hole = next((h for h in cc.get("holes", []) if h["courseId"] == course_id(cc, hole_no)
                 and int(h["holeNo"]) == (hole_no - 1) % 9 + 1), None)
    tees = hole.get("teeInfo", []) if hole else [{"teeNm": r.get("teeNm", ""), "distance": PAR_LENGTH.get(par, "350")}]
    return [{"teeNm": t["teeNm"], "myTeeFlag": "1" if t["teeNm"] == r.get("teeNm") else "0",
             "distance": t.get("distance", "")} for t in tees]


def hole_info(db, r, h):
    cc = course(db, r.get("ccId"))
    mine = next((t for t in tee_info(cc, r, h["holeNo"], h["parCnt"]) if t["myTeeFlag"] == "1"), {})
    return {"holeNo": str(h["holeNo"]), "parCnt": str(h["parCnt"]),
            "distance": mine.get("distance") or PAR_LENGTH.get(h["parCnt"], "350"),
            "score": hole_score(h), "ongreenShotCnt": str(h["shotCnt"] - h.get("puttCnt", 0)),
            "puttCnt": str(h.get("puttCnt", 0)), "holeinoneFlag": "1" if h["shotCnt"] == 1 else "0",
            "holeoutFlag": "1" if h.get("holeOut") else "0",
            "doubleparFlag": "1" if h["shotCnt"] >= 2 * h["parCnt"] else "0",
            "mapUrl": store.media("hole_%s_%02d" % (course_id(cc, h["holeNo"]) or r.get("ccId", ""), h["holeNo"]))}


def item_use(db, use):
    item = next((i for i in db.get("itemManual", []) if i["id"] == use["itemId"]), {})
    target = store.by_account_id(db, use.get("targetAccountId")) or {}
    user = store.by_account_id(db, use.get("useAccountId")) or {}
    return {"useFlag": use.get("useFlag", "1"), "img": item.get("img", ""), "useCnt": use.get("useCnt", "1"),
            "targetNickNm": target.get("nickNm", ""), "useNickNm": user.get("nickNm", ""), "name": item.get("name", "")}


def shot_rows(db, r, h, partner_round=None):
    rows = []
    for s in shots_of(db, r["charRoundId"], h["holeNo"]):
        row = {key: s.get(key, "") for key in SHOT_KEYS}
        if s.get("items"):
            row["itemList"] = [item_use(db, use) for use in s["items"]]
        if partner_round is not None:
            player = store.by_account_id(db, s.get("accountId", r.get("accountId"))) or {}
            row.update({"playerProfile": player.get("profile", ""), "playerNickNm": player.get("nickNm", "")})
        rows.append(row)
    return rows


def tp_shotinfo(db, form, files):
    r = find_round(db, form.get("charroundid"))
    if r is None:
        return store.fail("Empty Data")
    h = hole_of(r, form)
    if h is None:
        return store.fail("Empty Data")
    partner_round = find_round(db, form["partnercharroundid"]) if form.get("partnercharroundid") else None
    return store.ok({"holeInfo": hole_info(db, r, h), "shotInfo": shot_rows(db, r, h, partner_round),
                     "teeInfo": tee_info(course(db, r.get("ccId")), r, h["holeNo"], h["parCnt"])})


# ------------------------------------------------------------------ watching a round

def live_round(db, form):
    return next((r for r in db.get("liveRounds", []) if r["roundId"] == form.get("roundid")
                 and r["accountId"] == form.get("accountid")), None)


def not_live(db, form):
    """A round that has ended (it is among the finished rounds) answers "Bad Request", any other "Empty Data"."""
    ended = any(r["roundId"] == form.get("roundid") for r in db["rounds"])
    return store.fail("Bad Request" if ended else "Empty Data")


def watch_header(db, r):
    acc = store.by_account_id(db, r["accountId"]) or {}
    return {"nickNm": acc.get("nickNm", ""), "thandicap": store.old_handicap(db, acc),
            "playHoleNo": r["playHoleNo"], "profile": acc.get("profile", "")}


def tv_watch_round(db, form, files):
    r = live_round(db, form)
    if r is None:
        return not_live(db, form)
    data = watch_header(db, r)
    data.update({"charRoundId": r["charRoundId"], "ccNm_E": course(db, r.get("ccId")).get("ccNm_E", r.get("roundNmE", ""))})
    return store.ok(data)


def tv_move_hole(db, form, files):
    """A finished hole with its shots; the hole in play (or one not reached) has shotInfo ""."""
    r = live_round(db, form)
    if r is None:
        return not_live(db, form)
    number_ = int(form.get("holeno") or 0)
    h = next((h for h in r["holes"] if h["holeNo"] == number_), None)
    data = watch_header(db, r)
    if h is None:
        par = course_par(course(db, r.get("ccId")), number_)
        info = hole_info(db, r, {"holeNo": number_, "parCnt": par, "shotCnt": 0, "puttCnt": 0})
        data["roundData"] = {"holeInfo": info, "shotInfo": ""}
    else:
        data["roundData"] = {"holeInfo": hole_info(db, r, h), "shotInfo": shot_rows(db, r, h)}
    return store.ok(data)


# ------------------------------------------------------------------ item pad

def item_slots(db, r):
    rows = []
    for slot in r.get("items", []):
        item = next((i for i in db.get("itemManual", []) if i["id"] == slot["itemId"]), {})
        rows.append({"slotNo": slot["slotNo"], "itemId": slot["itemId"], "name": item.get("name", ""),
                     "img": item.get("img", ""), "gameaccountid": r.get("gameaccountid", ""),
                     "simulatorid": r.get("simulatorid", "")})
    return rows


def tv_open_itempad(db, form, files):
    r = live_round(db, form)
    if r is None or not r.get("items"):
        return store.fail("Empty Data")
    return store.ok(item_slots(db, r))


def tv_use_item(db, form, files):
    """The item of the slot goes to the simulator once; a used slot answers returnCode "0"."""
    r = live_round(db, form)
    if r is None:
        return store.fail("Empty Data")
    if form.get("simulatorid") != r.get("simulatorid") or form.get("gameaccountid") != r.get("gameaccountid"):
        return store.fail("Wrong Parameter")
    slot = next((s for s in r.get("items", []) if s["slotNo"] == form.get("slotno")), None)
    if slot is None:
        return store.fail("Wrong Parameter")
    item = next((i for i in db.get("itemManual", []) if i["id"] == slot["itemId"]), {})
    if slot.get("used") == "1":
        return store.ok({"returnCode": "0", "returnMsg": "이미 사용한 아이템입니다."})
    slot["used"] = "1"
    return store.ok({"returnCode": "1", "returnMsg": "%s 아이템을 사용했습니다." % item.get("name", "")})


def tv_item_manual(db, form, files):
    return store.ok([{key: i.get(key, "") for key in ("id", "name", "alias", "img", "description", "activeFlag")}
                     for i in db.get("itemManual", [])])


MODES = {
    "tp_roundlist": tp_roundlist,
    "tp_roundinfo": tp_roundinfo,
    "tp_roundrank": tp_roundrank,
    "tp_roundstatistic": tp_roundstatistic,
    "tp_shotinfo": tp_shotinfo,
    "tv_watch_round": tv_watch_round,
    "tv_move_hole": tv_move_hole,
    "tv_open_itempad": tv_open_itempad,
    "tv_use_item": tv_use_item,
    "tv_item_manual": tv_item_manual,
}
