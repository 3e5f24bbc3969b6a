"""Older client's settings (com.evronor.tupVisionCh Setup* screens): game options and ball colour,
the club bag with its distances and averages, push settings, profile openness, and surveys."""

import store
from store import now

# The older client builds club labels from English names ("7 Iron") and picks the putter dialog by "Putter".
CLUB_NAMES = {"D": "Driver", "W": "Wood", "H": "Hybrid", "I": "Iron", "WG": "Wedge", "P": "Putter"}
# modifyfield of tp_modifygameinfo (older and CN client names) -> key of the account's game settings
GAME_FIELDS = {"teedist": "teebox", "teebox": "teebox", "teeheight": "teeheight", "handtype": "islefthandedness",
               "islefthandedness": "islefthandedness", "difficulty": "difficulty", "ballcolor": "ballcolor"}
OLD_PUSH_KEYS = ("notice", "competition", "branchcompetition", "friend", "round")


def tp_modifygameinfo(db, form, files):
    acc = store.by_login(db, form.get("id") or form.get("qrloginid"))
    if acc is None:
        return store.fail("Non-existent ID")
    key = GAME_FIELDS.get(form.get("modifyfield", ""))
    value = form.get("modifyvalue", "")
    if key is None or not value.isdigit():
        return store.fail("Wrong Parameter")
    game = acc.setdefault("game", {}).setdefault("T1", {})
    if key == "ballcolor":
        color = next((c for c in db["ballColors"] if c["colorId"] == value), None)
        if color is None:
            return store.fail("Wrong Parameter")
        game["ballcolorImgUrl"] = color["imgUrl"]
    game[key] = value
    return store.ok({})


def tp_ballcolorlist(db, form, files):
    return store.ok(db["ballColors"])


def club_row(club):
    row = dict(club)
    row["clubNm"] = CLUB_NAMES.get(club["clubType"], club.get("clubNm", ""))
    return row


def tp_clubbaglist(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    clubs = [club_row(c) for c in acc.get("clubs", []) if c.get("activeFlag", "1") == "1"]
    if not clubs:
        return store.fail("Empty Data")
    return store.ok(clubs)


def own_club(acc, club_id):
    return next((c for c in acc.get("clubs", []) if c["clubId"] == club_id), None)


def tp_updateclubdist(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    club = own_club(acc, form.get("clubid"))
    if club is None or not form.get("distance", "").isdigit():
        return store.fail("Wrong Parameter")
    club["distance"] = form["distance"]
    club["modifyDt"] = now()
    return store.ok({})


def tp_updateputtstep(db, form, files):
    """The putter's step size (cm) is kept as the putter's distance."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    putter = next((c for c in acc.get("clubs", []) if c["clubType"] == "P"), None)
    if putter is None or not form.get("stepsize", "").isdigit():
        return store.fail("Wrong Parameter")
    putter["distance"] = form["stepsize"]
    putter["activeFlag"] = form.get("activeflag", "1")
    putter["modifyDt"] = now()
    return store.ok({})


def tp_updateclubbag(db, form, files):
    """Replaces club deleteclubid by addclubinfo "type,head,num,distM" (head for W/H/I, num for D/WG)."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    parts = form.get("addclubinfo", "").split(",")
    if len(parts) != 4 or parts[0] not in CLUB_NAMES or not parts[3].isdigit():
        return store.fail("Wrong Parameter")
    kind, head, num, dist = parts
    old = own_club(acc, form.get("deleteclubid"))
    if old is not None:
        acc["clubs"].remove(old)
    ids = [int(c["clubId"]) for c in acc.get("clubs", []) if c["clubId"].isdigit()]
    stamp = now()
    acc.setdefault("clubs", []).append({
        "clubId": str(max(ids + [0]) + 1), "clubType": kind,
        "clubNm": old["clubNm"] if old and old["clubType"] == kind else CLUB_NAMES[kind],
        "clubNum": head if head != "0" else num, "clubNickNm": "", "distance": dist, "activeFlag": "1",
        "createDt": old["createDt"] if old else stamp, "modifyDt": stamp})
    return store.ok({})


def tp_clubavgdist(db, form, files):
    for avg in db.get("clubAverages", []):
        if (avg["accountId"] == form.get("accountid") and avg["clubType"] == form.get("clubtype")
                and avg["clubSubType"] == form.get("clubsubtype")):
            return store.ok({"avgDistance": avg["avgDistance"]})
    return store.fail("Empty Data")


def tv_pushinfo(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    push = acc.get("push", {})
    return store.ok({key: push.get(key, "1") for key in OLD_PUSH_KEYS})


def tv_update_pushinfo(db, form, files):
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    push = acc.setdefault("push", {})
    for key in OLD_PUSH_KEYS:
        if form.get(key) in ("0", "1"):
            push[key] = form[key]
    return store.ok({})


def tv_modify_openflag(db, form, files):
    acc, err = store.check_token(db, form.get("accountid"), form.get("token"))
    if err:
        return err
    if form.get("profile") not in ("0", "1", "2", "3"):
        return store.fail("Wrong Parameter")
    acc["openProfileFlag"] = form["profile"]
    for field, key in (("round", "openRoundFlag"), ("roundlist", "openRoundListFlag"),
                       ("swingmovie", "openSwingmovieFlag")):
        if form.get(field) in ("0", "1"):
            acc[key] = form[field]
    return store.ok({})


# ---------------------------------------------------------------- surveys

def find_survey(db, number):
    return next((s for s in db["surveys"] if s["surveyNo"] == number), None)


def join_flag(survey, account_id):
    """"0" not answered, "1" answered, "2" turned down."""
    answer = next((a for a in survey["answers"] if a["accountId"] == account_id), None)
    if answer is None:
        return "0"
    return "1" if answer["complete"] == "1" else "2"


def tv_survey_list(db, form, files):
    surveys = [s for s in db["surveys"] if s.get("isDisplay") == "1"]
    if not surveys:
        return store.fail("Empty Data")
    return store.ok([{"surverNo": s["surveyNo"], "title": s["title"], "startDate": s["startDate"],
                      "endDate": s["endDate"], "status": s["status"]} for s in surveys])


def tv_survey_content(db, form, files):
    survey = find_survey(db, form.get("surveyno"))
    if survey is None:
        return store.fail("Empty Data")
    account_id = form.get("accountid", "")
    done = [a for a in survey["answers"] if a["complete"] == "1"]
    counts = {i["itemNo"]: sum(i["itemNo"] in a["items"] for a in done) for i in survey["items"]}
    top = max(counts.values() or [0])
    mine = next((a["items"] for a in done if a["accountId"] == account_id), [])
    items = [{"itemNo": i["itemNo"], "itemName": i["itemName"], "selectedCnt": str(counts[i["itemNo"]]),
              "selectedRatio": "%.1f" % (100.0 * counts[i["itemNo"]] / len(done)) if counts[i["itemNo"]] else "0",
              "isMaxFlag": "1" if top and counts[i["itemNo"]] == top else "0",
              "mySelectedFlag": "1" if i["itemNo"] in mine else "0"} for i in survey["items"]]
    return store.ok({"title": survey["title"], "content": survey["content"], "endDate": survey["endDate"],
                     "multipleCnt": survey["multipleCnt"], "joinCnt": str(len(done)),
                     "joinFlag": join_flag(survey, account_id), "isDisplay": survey["isDisplay"], "itemList": items})


def tv_join_survey(db, form, files):
    """answerlist: "itemNo,text|itemNo,text"; complete "0" turns the survey down."""
    survey = find_survey(db, form.get("surveyno"))
    if survey is None or survey["status"] != "Ing":
        return store.fail("Wrong Parameter")
    account_id = form.get("accountid", "")
    if store.by_account_id(db, account_id) is None:
        return store.fail("Non-existent ID")
    if join_flag(survey, account_id) == "1":
        return store.fail("Duplicated")
    items = [p.split(",")[0] for p in form.get("answerlist", "").split("|") if p]
    known = {i["itemNo"] for i in survey["items"]}
    if form.get("complete") == "1" and (not items or not set(items) <= known):
        return store.fail("Not Exist Required Parameter")
    survey["answers"] = [a for a in survey["answers"] if a["accountId"] != account_id]
    survey["answers"].append({"accountId": account_id, "complete": "1" if form.get("complete") == "1" else "0",
                              "items": items})
    return store.ok({"surveyNo": survey["surveyNo"], "joinFlag": join_flag(survey, account_id)})


def tv_check_survey(db, form, files):
    """The newest running survey and whether the account has answered it."""
    running = [s for s in db["surveys"] if s["status"] == "Ing" and s.get("isDisplay") == "1"]
    if not running:
        return store.fail("Empty Data")
    survey = running[0]
    return store.ok({"joinFlag": join_flag(survey, form.get("accountid", "")), "surveyNo": survey["surveyNo"]})


MODES = {
    "tp_modifygameinfo": tp_modifygameinfo,
    "tp_ballcolorlist": tp_ballcolorlist,
    "tp_clubbaglist": tp_clubbaglist,
    "tp_updateclubdist": tp_updateclubdist,
    "tp_updateputtstep": tp_updateputtstep,
    "tp_updateclubbag": tp_updateclubbag,
    "tp_clubavgdist": tp_clubavgdist,
    "tv_pushinfo": tv_pushinfo,
    "tv_update_pushinfo": tv_update_pushinfo,
    "tv_modify_openflag": tv_modify_openflag,
    "tv_survey_list": tv_survey_list,
    "tv_survey_content": tv_survey_content,
    "tv_join_survey": tv_join_survey,
    "tv_check_survey": tv_check_survey,
}
