"""Score card modes: tv2_roundlist (an account's rounds, paged) and tv2_roundrank_v2 (one round's
players or teams with their hole scores, its statistics and its course picture).

Data: db["rounds"], one entry per account and round (players of one round share its roundId and
each has its own charRoundId). Team rounds (roundType "40"/"60") carry "teams":
[{teamNm, teamNmKR, members [accountId], holes [{holeNo, parCnt, shotCnt}]}]; roundRuleType "1"
is match play, where each hole is won (UP), lost (DN) or halved (A/S) against the other team.
"""
import store

TEAM_TYPES = ("40", "60")


def is_team(r):
    return r.get("roundType") in TEAM_TYPES and bool(r.get("teams"))


def team_of(r, account_id):
    for team in r.get("teams", []):
        if account_id in team.get("members", []):
            return team
    return r["teams"][0]


def hole_results(r, team):
    """Match result of each played hole of `team` against the other team, by holeNo."""
    other = next((t for t in r["teams"] if t is not team), None)
    theirs = {h["holeNo"]: h["shotCnt"] for h in (other or {}).get("holes", [])}
    results = {}
    for h in team.get("holes", []):
        mine, against = h["shotCnt"], theirs.get(h["holeNo"], 0)
        if mine == 0 or against == 0 or mine == against:
            results[h["holeNo"]] = "A/S"
        else:
            results[h["holeNo"]] = "UP" if mine < against else "DN"
    return results


def standing(r, account_id):
    """(scoreType, holes up or down) of the account's team in a match round."""
    value = 0
    for result in hole_results(r, team_of(r, account_id)).values():
        value += {"UP": 1, "DN": -1}.get(result, 0)
    if value == 0:
        return "A/S", 0
    return ("UP" if value > 0 else "DN"), abs(value)


def shots(holes):
    return sum(h["shotCnt"] for h in holes)


def list_row(r, account_id):
    score_type, total = r.get("scoreType", "stroke"), r.get("totalShotCnt", "")
    if is_team(r):
        if r.get("roundRuleType") == "1":
            score_type, total = standing(r, account_id)
        else:
            total = shots(team_of(r, account_id)["holes"])
    keys = ("charRoundId", "roundId", "roundType", "roundRuleType", "playerCnt", "roundNm", "roundNmE", "ccId",
            "branchNm", "startTime", "endTime", "difficulty", "parCnt", "completed", "holeOut", "serviceNm", "isOpen")
    row = {key: str(r.get(key, "")) for key in keys}
    row.update({"scoreType": score_type, "totalShotCnt": str(total)})
    return row


def against_par(r):
    return int(r.get("totalShotCnt") or 0) - int(r.get("parCnt") or 0)


def tv2_roundlist(db, form, files):
    """roundtype All (newest first), best (stroke rounds by score against par) or open (shared
    rounds); startrow/endrow is a 1-based inclusive window."""
    kind = form.get("roundtype", "All")
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    rounds = [r for r in db["rounds"] if r.get("accountId") == acc["accountId"]]
    if kind == "open":
        rounds = [r for r in rounds if r.get("isOpen") == "1"]
    rounds.sort(key=lambda r: r.get("endTime", ""), reverse=True)
    if kind == "best":
        rounds = sorted((r for r in rounds if r.get("roundRuleType") != "1" and not is_team(r)), key=against_par)
    start, end = int(form.get("startrow") or 1), int(form.get("endrow") or 15)
    page = rounds[start - 1:end]
    if not page:
        return store.fail("Empty Data")
    return store.ok({"totalCnt": str(len(rounds)), "data": [list_row(r, form.get("accountid")) for r in page]})


def member(db, account_id, asking):
    acc = store.by_account_id(db, account_id) or {}
    friends = (store.by_account_id(db, asking) or {}).get("friends", [])
    return {"accountId": str(account_id), "storeItemId": (acc.get("storeItem") or {}).get("storeItemId", ""),
            "myRoundFlag": "1" if account_id == asking else "0", "nickNm": acc.get("nickNm", ""),
            "friendFlag": "1" if account_id in friends else "0"}


def stroke_holes(holes):
    return [{"holeSeq": h["holeNo"], "shotCnt": h["shotCnt"], "parCnt": h["parCnt"],
             "score": h["shotCnt"] - h["parCnt"] if h["shotCnt"] else 0} for h in holes]


def tv2_roundrank_v2(db, form, files):
    """data.round {isFourSome, ccImg}; a stroke round adds player [..] and statistics [..], a team
    round (roundsubtype foursome) adds team [..] with per-hole score, or result in match play."""
    asking = form.get("accountid")
    players = [r for r in db["rounds"] if r["roundId"] == form.get("roundid")]
    if not players:
        return store.fail("Empty Data")
    first = next((r for r in players if r.get("accountId") == asking), players[0])
    data = {"round": {"isFourSome": "1" if first.get("roundType") in TEAM_TYPES else "0",
                      "ccImg": store.media("cc_" + str(first.get("ccId", "")))}}
    if form.get("roundsubtype") == "foursome" and is_team(first):
        teams = []
        for team in first["teams"]:
            holes = stroke_holes(team["holes"])
            if first.get("roundRuleType") == "1":
                results = hole_results(first, team)
                holes = [{"holeSeq": h["holeSeq"], "shotCnt": h["shotCnt"], "parCnt": h["parCnt"],
                          "result": results[h["holeSeq"]]} for h in holes]
            teams.append({"teamNm": team["teamNm"], "teamNmKR": team.get("teamNmKR", team["teamNm"]),
                          "member": [member(db, m, asking) for m in team["members"]], "hole": holes})
        data["team"] = teams
    else:
        players.sort(key=lambda r: shots(r.get("holes", [])))
        data["player"] = [{"nickNm": (store.by_account_id(db, r["accountId"]) or {}).get("nickNm", ""),
                           "member": member(db, r["accountId"], asking), "hole": stroke_holes(r.get("holes", []))}
                          for r in players]
        data["statistics"] = first.get("statistics", "")
    return store.ok({"data": data})


MODES = {
    "tv2_roundlist": tv2_roundlist,
    "tv2_roundrank_v2": tv2_roundrank_v2,
}
