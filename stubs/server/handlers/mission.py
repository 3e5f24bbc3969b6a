"""Missions and achievements, points and cash, the friends store, events and notices:
tv2_missionlist, tv2_successmissionlist, tv2_achievelist, tv2_lifebesthistory, tv2_pointhistory,
tv2_membercashinfo, tv2_cashhistory, tv2_storeuserinfo, tv2_usergetstoreitem,
tv2_insertscreenstoreitem, tv2_deletescreenstoreitem, tv2_setrepresentativeitem, tv2_eventlist,
tv2_noticelist and tp_noticelist; the web pages of a notice (/web/notice?no=N) and of the events
(/web/event, /web/event/N)."""
import calendar
import datetime

import store

PERIODS = ("daily", "weekly", "monthly")
MISSION_KEYS = ("indexNum", "missionTitle", "completed", "point", "cashPoint", "getMissionDt", "updateDt")
SI_KEYS = ("storeItemId", "storeItemNm", "salePoint", "saleType", "expiryDays", "saleTypeGroup", "saleOpenDt",
           "saleCloseDt", "newflag", "mainPageNm", "playerProfileNm", "storeButton1Nm", "storeButton2Nm",
           "storeButton3Nm", "storeButton1Motion1Nm", "storeButton1Motion2Nm", "storeButton2Motion1Nm",
           "storeButton2Motion2Nm", "storeButton3Motion1Nm", "storeButton3Motion2Nm", "storeColorBg",
           "storeColorLine", "buyGroupItem")
NOT_ENOUGH_POINTS = "-110"
STAMP = "%Y-%m-%d %H:%M:%S"


def now():
    return datetime.datetime.now().replace(microsecond=0)


def period_end(period, today):
    """The last second of the current day, week (Sunday) or month."""
    day = today.date()
    if period == "weekly":
        day += datetime.timedelta(days=6 - day.weekday())
    elif period == "monthly":
        day = day.replace(day=calendar.monthrange(day.year, day.month)[1])
    return datetime.datetime.combine(day, datetime.time(23, 59, 59)).strftime(STAMP)


def rows(items, form):
    """The 1-based window startrow..endrow of a list."""
    try:
        start, end = int(form.get("startrow") or 1), int(form.get("endrow") or len(items))
    except ValueError:
        return items
    return items[max(start, 1) - 1:end]


def account(db, form):
    acc = store.by_account_id(db, form.get("accountid"))
    return acc, (None if acc else store.fail("Non-existent ID"))


def kakao_account(db, form):
    acc = store.by_kakao(db, form.get("kakaoid"))
    return acc, (None if acc else store.fail("Non-existent ID"))


def mine(db, key, acc):
    return [e for e in db.get(key, []) if e.get("accountId") == acc["accountId"]]


# ---------------------------------------------------------------- missions and achievements

def tv2_missionlist(db, form, files):
    acc, err = account(db, form)
    if err:
        return err
    missions = mine(db, "missions", acc)
    if not missions:
        return store.fail("Empty Data")
    today = now()
    data = {}
    for period in PERIODS:
        end = period_end(period, today)
        data[period] = [dict({key: str(m.get(key, "")) for key in MISSION_KEYS},
                             missionEndDt=end, periodEndDt=end, list=m["list"])
                        for m in missions if m["period"] == period]
    return store.ok({"data": data})


def achieve_state(a):
    done, goal = int(a["successCnt"]), int(a["goalCnt"])
    return "completed" if done >= goal else ("ing" if done > 0 else "nonecompleted")


def tv2_achievelist(db, form, files):
    """type ing (started), completed (goal reached) or nonecompleted (not started)."""
    acc, err = account(db, form)
    if err:
        return err
    found = [a for a in mine(db, "achievements", acc) if achieve_state(a) == form.get("type")]
    if not found:
        return store.fail("Empty Data")
    items = [{"title": a["title"], "goalCnt": a["goalCnt"], "successCnt": a["successCnt"], "point": a["point"],
              "achieveType": a.get("achieveType", ""), "completed": "1" if achieve_state(a) == "completed" else "0",
              "completeDt": a.get("completeDt", ""), "ccNm": a.get("ccNm", "")} for a in found]
    # MissionLevelActivity takes only "" for none: it parses any other drivedist as a number
    best = store.best(db, acc, none="")
    return store.ok({"data": {"best": best, "totalCnt": str(len(items)), "list": rows(items, form)}})


def tv2_successmissionlist(db, form, files):
    """What a round earned: the missions and achievements it completed and their points."""
    acc, err = account(db, form)
    if err:
        return err
    reward = next((r for r in mine(db, "roundRewards", acc) if r["roundId"] == form.get("roundid")), None)
    if reward is None:
        return store.fail("Empty Data")
    earned = sum(int(e["point"]) for e in reward["Achieve"] + reward["Mission"])
    return store.ok({"data": {"point": {"total": str(int(acc.get("points", 0))), "round": str(earned)},
                              "list": {"Achieve": reward["Achieve"], "Mission": reward["Mission"]}}})


def tv2_lifebesthistory(db, form, files):
    acc, err = account(db, form)
    if err:
        return err
    found = [{"lbvalue": b["lbvalue"], "ccnm": b["ccnm"], "date": b["date"]}
             for b in mine(db, "lifeBest", acc) if b["type"] == form.get("type")]
    if not found:
        return store.fail("Empty Data")
    return store.ok({"data": {"totalCnt": str(len(found)), "list": found}})


# ---------------------------------------------------------------- points and cash

def expiring(entries, date_key, amount_key, today):
    """Amount saved that expires within 30 days and the first such date ("0", "" when none)."""
    limit = (today + datetime.timedelta(days=30)).strftime(STAMP)
    soon = [e for e in entries if today.strftime(STAMP) <= e[date_key] <= limit]
    if not soon:
        return "0", ""
    return str(sum(int(e[amount_key]) for e in soon)), min(e[date_key] for e in soon)


def tv2_pointhistory(db, form, files):
    acc, err = account(db, form)
    if err:
        return err
    kind = form.get("type")
    history = sorted((h for h in mine(db, "pointHistory", acc) if h["type"] == kind),
                     key=lambda h: h.get("saveDt") or h.get("useDt"), reverse=True)
    saves = [h for h in mine(db, "pointHistory", acc) if h["type"] == "save"]
    soon, soon_dt = expiring(saves, "expiryDt", "point", now())
    items = []
    for n, h in enumerate(history, 1):
        if kind == "save":
            items.append({"rowNum": str(n), "saveDt": h["saveDt"], "expiryDt": h["expiryDt"],
                          "saveCodeNm": h["saveCodeNm"], "point": h["point"]})
        else:
            items.append({"rowNum": str(n), "useDt": h["useDt"], "useCodeNm": h["useCodeNm"],
                          "storeItemId": h.get("storeItemId", ""), "point": h["point"],
                          "storeItemNm": h.get("storeItemNm", "")})
    point = {"total": str(sum(int(h["point"]) for h in saves)), "useblePoint": str(int(acc.get("points", 0))),
             "expiredPoint": soon, "expiredDt": soon_dt}
    return store.ok({"data": {"totalCnt": str(len(items)), "point": point, "list": rows(items, form)}})


def tv2_membercashinfo(db, form, files):
    acc, err = kakao_account(db, form)
    if err:
        return err
    saves = [h for h in mine(db, "cashHistory", acc) if h["type"] == "save"]
    soon, soon_dt = expiring(saves, "expireDt", "saveCash", now())
    return store.ok({"total": str(sum(int(h["saveCash"]) for h in saves)), "usebleCash": int(acc.get("cash", 0)),
                     "expiredCash": int(soon), "expiredDt": soon_dt})


CASH_KEYS = {"save": ("saveDt", "saveFromType", "saveFromName", "orderNumber", "saveInfo", "saveCash", "expireDt"),
             "use": ("useDt", "useFromType", "useFromName", "orderNumber", "useInfo", "useCash")}


def tv2_cashhistory(db, form, files):
    acc, err = kakao_account(db, form)
    if err:
        return err
    keys = CASH_KEYS.get(form.get("type"))
    if keys is None:
        return store.fail("Wrong Parameter")
    history = sorted((h for h in mine(db, "cashHistory", acc) if h["type"] == form["type"]),
                     key=lambda h: h[keys[0]], reverse=True)
    items = [{key: str(h.get(key, "")) for key in keys} for h in history]
    return store.ok({"totalCnt": str(len(items)), "list": rows(items, form)})


# ---------------------------------------------------------------- friends store

def catalog_item(db, item_id):
    return next((i for i in db["storeItems"] if i["storeItemId"] == item_id), None)


def owned(db, acc, item_id):
    return next((o for o in mine(db, "storeOwned", acc) if o["storeItemId"] == item_id), None)


def tv2_storeuserinfo(db, form, files):
    acc, err = account(db, form)
    if err:
        return err
    items = []
    for item in db["storeItems"]:
        mine_ = owned(db, acc, item["storeItemId"])
        used = {}
        if mine_:
            used = {"expiryDays": mine_["expiryDays"], "expiryDt": mine_["expiryDt"],
                    "slotSetFlag": mine_["slotSetFlag"], "screenViewFlag": mine_["screenViewFlag"]}
        items.append({"storeItem": {key: str(item.get(key, "")) for key in SI_KEYS}, "used": used})
    return store.ok({"data": {"user": {"point": str(int(acc.get("points", 0)))}, "storeItemList": items}})


def tv2_usergetstoreitem(db, form, files):
    """Buys an item with points: "-110" when the account has too few, else the points left."""
    acc, err = account(db, form)
    if err:
        return err
    item = catalog_item(db, form.get("storeitemid"))
    if item is None:
        return store.fail("Wrong Parameter")
    price = int(item["salePoint"])
    if int(acc.get("points", 0)) < price:
        return store.ok({"point": NOT_ENOUGH_POINTS})
    acc["points"] = int(acc.get("points", 0)) - price
    today = now()
    days = int(item["expiryDays"])
    db.setdefault("storeOwned", []).append({
        "accountId": acc["accountId"], "storeItemId": item["storeItemId"], "expiryDays": str(days),
        "expiryDt": (today + datetime.timedelta(days=days)).strftime(STAMP), "slotSetFlag": "0",
        "screenViewFlag": "0"})
    db.setdefault("pointHistory", []).append({
        "accountId": acc["accountId"], "type": "use", "useDt": today.strftime(STAMP), "useCodeNm": "캐릭터 구매",
        "storeItemId": item["storeItemId"], "point": str(price), "storeItemNm": item["storeItemNm"]})
    return store.ok({"point": str(acc["points"])})


def owned_item(db, form):
    acc, err = account(db, form)
    if err:
        return None, None, err
    mine_ = owned(db, acc, form.get("storeitemid"))
    if mine_ is None:
        return None, None, store.fail("Wrong Parameter")
    return acc, mine_, None


def screen_flag(value):
    def change(db, form, files):
        acc, mine_, err = owned_item(db, form)
        if err:
            return err
        mine_["screenViewFlag"] = value
        return store.ok({"checkFlag": "0"})
    return change


def tv2_setrepresentativeitem(db, form, files):
    """Equips the item: it becomes the account's character on the home screen and at the simulator."""
    acc, mine_, err = owned_item(db, form)
    if err:
        return err
    for other in mine(db, "storeOwned", acc):
        other["slotSetFlag"] = "0"
    mine_["slotSetFlag"] = "1"
    item = catalog_item(db, mine_["storeItemId"])
    acc["storeItem"] = {"idx": item["idx"], "name": item["playerProfileNm"], "storeItemId": item["storeItemId"]}
    return store.ok({"checkFlag": "0"})


# ---------------------------------------------------------------- events and notices

def tv2_eventlist(db, form, files):
    events = sorted(db["events"], key=lambda e: e["creatDt"], reverse=True)
    if not events:
        return store.fail("Empty Data")
    return store.ok({"total": str(len(events)), "list": rows(events, form)})


def noticelist(db, form, files):
    """One shape for both clients: the new one reads data [{subject,createDate,serviceNm,no}], the old
    one also totalCnt and hitCnt. Row 0 counts as the first row."""
    notices = sorted(db["notices"], key=lambda n: n["createDate"], reverse=True)
    items = [{"no": n["no"], "subject": n["subject"], "createDate": n["createDate"],
              "serviceNm": n.get("serviceNm", ""), "hitCnt": str(n.get("hitCnt", "0"))} for n in notices]
    form = dict(form, startrow=str(max(int(form.get("startrow") or 1), 1)))
    return store.ok({"totalCnt": str(len(items)), "data": rows(items, form)})


def notice_page(db, parts, params):
    n = next((n for n in db["notices"] if n["no"] == params.get("no")), None)
    return (n["subject"], [n["createDate"], n.get("content", "")]) if n else None


def event_page(db, parts, params):
    """One event, or without a number the list of events."""
    if not parts:
        return ("Events", ["%s (%s ~ %s)" % (e["title"], e["eventStartDt"], e["eventEndDt"]) for e in db["events"]])
    e = next((e for e in db["events"] if e["boardNo"] == parts[0]), None)
    return (e["title"], ["%s ~ %s" % (e["eventStartDt"], e["eventEndDt"])]) if e else None


def store_page(db, parts, params):
    """The online store's page; the app's title bar shows its title."""
    return ("Online store", ["Signed in as %s" % params.get("account_id", "")])


MODES = {
    "tv2_missionlist": tv2_missionlist,
    "tv2_achievelist": tv2_achievelist,
    "tv2_successmissionlist": tv2_successmissionlist,
    "tv2_lifebesthistory": tv2_lifebesthistory,
    "tv2_pointhistory": tv2_pointhistory,
    "tv2_membercashinfo": tv2_membercashinfo,
    "tv2_cashhistory": tv2_cashhistory,
    "tv2_storeuserinfo": tv2_storeuserinfo,
    "tv2_usergetstoreitem": tv2_usergetstoreitem,
    "tv2_insertscreenstoreitem": screen_flag("1"),
    "tv2_deletescreenstoreitem": screen_flag("0"),
    "tv2_setrepresentativeitem": tv2_setrepresentativeitem,
    "tv2_eventlist": tv2_eventlist,
    "tv2_noticelist": noticelist,
    "tp_noticelist": noticelist,
}

WEB = {
    "notice": notice_page,
    "event": event_page,
    "kakaogolf": store_page,
}
