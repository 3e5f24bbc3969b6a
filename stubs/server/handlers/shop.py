"""Shop map and QR login at a simulator: tv2_searchshop_v2, tv2_playshop, tv2_shopinfo, tv2_gamelogin
(tp_gamelogin for CN), tv2_qrerrorlog (tp_qrerrorlog), the Friends screen G login (no mode, path
/gswingqr) and tv2_eventqrlogincash."""
import math

import store

LIST_KEYS = ("shopIdx", "shopNm", "tel", "xPos", "yPos", "addr1", "addr2", "shopImg", "t1Flag", "t2Flag", "rFlag",
             "gFlag", "newflag")
INFO_KEYS = ("shopImg", "shopNm", "tel", "introduce", "lefthandBoxFlag", "weekdayOpenTime", "weekdayCloseTime",
             "weekendOpenTime", "weekendCloseTime", "parking", "swingPlateFlag", "aiStickFlag")
# game login failures: resultData carries the error code string the app names
NO_ID, NO_SIMULATOR, WRONG_KEY = "-1", "-2", "-3"


def km(lat1, lng1, lat2, lng2):
    """Great-circle distance in km."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def position(form):
    try:
        return float(form.get("latitude") or 0), float(form.get("longitude") or 0)
    except ValueError:
        return 0.0, 0.0


def distance(shop, lat, lng):
    return km(lat, lng, float(shop["xPos"]), float(shop["yPos"]))


def shop_row(shop, lat, lng):
    row = {key: str(shop.get(key, "")) for key in LIST_KEYS}
    row["remainKmDist"] = "%.2f" % distance(shop, lat, lng)
    return row


def tv2_searchshop_v2(db, form, files):
    """ADDRESS: shops whose address or name holds the keyword; GPS: shops within radius metres.
    Both nearest first."""
    lat, lng = position(form)
    if form.get("searchtype") == "ADDRESS":
        word = form.get("searchkeyword", "").strip()
        if not word:
            return store.fail("Not Exist Required Parameter")
        shops = [s for s in db["shops"] if word in s["addr1"] + " " + s["addr2"] or word in s["shopNm"]]
    else:
        try:
            radius = float(form.get("radius") or 0) / 1000
        except ValueError:
            return store.fail("Wrong Parameter")
        shops = [s for s in db["shops"] if distance(s, lat, lng) <= radius]
    shops.sort(key=lambda s: distance(s, lat, lng))
    return store.ok({"data": [shop_row(s, lat, lng) for s in shops]})


def tv2_playshop(db, form, files):
    """Shops where the account has played a round, nearest first."""
    acc = store.by_account_id(db, form.get("accountid"))
    if acc is None:
        return store.fail("Non-existent ID")
    lat, lng = position(form)
    played = {r.get("shopIdx") for r in db["rounds"] if r.get("accountId") == acc["accountId"]}
    shops = sorted((s for s in db["shops"] if s["shopIdx"] in played), key=lambda s: distance(s, lat, lng))
    return store.ok({"data": [shop_row(s, lat, lng) for s in shops]})


def tv2_shopinfo(db, form, files):
    shop = next((s for s in db["shops"] if s["shopIdx"] == form.get("shopidx")), None)
    if shop is None:
        return store.fail("Empty Data")
    data = {key: str(shop.get(key, "")) for key in INFO_KEYS}
    data.update({
        "address": (shop["addr1"] + " " + shop["addr2"]).strip(),
        "latitude": shop["xPos"], "longitude": shop["yPos"],
        "sensorCnt": shop.get("sensorCnt", {"camera": "0", "ray": "0", "trc": "0"}),
        "tupVisionFlag": shop["t1Flag"], "tupVision2Flag": shop["t2Flag"], "tupRangeFlag": shop["rFlag"],
        "gswginFlag": shop["gFlag"], "gswginCnt": shop.get("gswginCnt", {"multi": "0", "pro": "0"}),
    })
    return store.ok({"data": data})


def simulator(db, simulator_id):
    return next((m for m in db["simulators"] if m.get("simulatorId") == simulator_id), None)


def gamelogin(db, form, files):
    """Signs the account (by its QR login id) in at the simulator whose code was scanned."""
    acc = store.by_login(db, form.get("id"))
    if acc is None:
        return store.fail("Non-existent ID", NO_ID)
    machine = simulator(db, form.get("simulator"))
    if machine is None:
        return store.fail("Wrong Parameter", NO_SIMULATOR)
    if machine.get("randkey") != form.get("randkey"):
        return store.fail("Wrong Parameter", WRONG_KEY)
    if machine.get("loginAccountId") == acc["accountId"]:
        return store.envelope("E104", "Already Logged In", {})
    machine["loginAccountId"] = acc["accountId"]
    event = machine.get("event", {})
    return store.ok({"imgUrl": event.get("imgUrl", ""), "eventUrl": event.get("eventUrl", ""),
                     "eventYn": event.get("eventYn", "0")})


def qrerrorlog(db, form, files):
    db.setdefault("qrErrorLogs", []).append({key: form.get(key, "") for key in
                                             ("accountid", "device", "osversion", "errormsg", "logtime", "app")})
    return store.ok({})


def gswing_login(db, form, files):
    """Friends screen G login (no envelope): "-99" when the player never logged in on the web, else a
    positive login code that tv2_eventqrlogincash takes."""
    machine = next((m for m in db["simulators"] if m.get("shopCode") == form.get("shopCode")
                    and m.get("machineCode") == form.get("machineCode")), None)
    if machine is None:
        return {"result": "-2"}
    acc = store.by_account_id(db, form.get("authAccountId"))
    if acc is None or acc["accountId"] not in machine.get("webLoginAccounts", []):
        return {"result": "-99"}
    logins = db.setdefault("gswingLogins", [])
    logins.append({"code": str(len(logins) + 1), "accountId": acc["accountId"],
                   "simulatorId": machine["simulatorId"]})
    machine["loginAccountId"] = acc["accountId"]
    return {"result": logins[-1]["code"]}


def tv2_eventqrlogincash(db, form, files):
    login = next((g for g in db.get("gswingLogins", []) if g["code"] == form.get("code")), None)
    if login is None:
        return store.fail("Wrong Parameter")
    event = simulator(db, login["simulatorId"]).get("event", {})
    return store.ok({"eventUrl": event.get("eventUrl", "")})


MODES = {
    "tv2_searchshop_v2": tv2_searchshop_v2,
    "tv2_playshop": tv2_playshop,
    "tv2_shopinfo": tv2_shopinfo,
    "tv2_gamelogin": gamelogin,
    "tp_gamelogin": gamelogin,
    "tv2_qrerrorlog": qrerrorlog,
    "tp_qrerrorlog": qrerrorlog,
    "tv2_eventqrlogincash": tv2_eventqrlogincash,
}

PATHS = {
    "/gswingqr": gswing_login,
}
